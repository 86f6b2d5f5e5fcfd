/*
 * Dialog confirm listener whose confirm callback does nothing.
 */
package com.renmeren.rosefmtuner.service

import com.renmeren.rosefmtuner.dialog.CustomDialog

class RadioErrorPopupConfirmListener internal constructor() : CustomDialog.onConfirmListener {
    override fun onConfirm() {
    }
}
