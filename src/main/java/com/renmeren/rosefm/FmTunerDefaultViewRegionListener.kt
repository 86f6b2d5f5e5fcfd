/*
 * Saves the location picked in the region dialog to shared preferences, then asks the view for
 * channels.
 */
package com.renmeren.rosefm

import android.content.Context

import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.dialog.RegionsListDialog
import com.renmeren.rosefmtuner.network.data.Regions

class FmTunerDefaultViewRegionListener(private val context: Context, private val view: FmTunerDefaultView) : RegionsListDialog.OnListener{
    override fun successPopup(result: Int, item: Regions) {
        if (result == Define.POPUP_ACCEPT) {
            // Country and name are saved only when present, so a null one keeps its earlier stored
            // value.
            item.country?.let {
                SharedPrefManager.setCountryId(context, it.id)
            }
            item.name?.let {
                SharedPrefManager.setCityName(context, it)
            }
            SharedPrefManager.setRegionId(context, item.id)
            view.radioRegionChannelAPI()
        }
    }

    override fun failedPopup(result: Int) {
        // The failure code itself is stored as the country id, and city and region are cleared
        // before the general channel list is requested.
        SharedPrefManager.setCountryId(context, result)
        SharedPrefManager.setCityName(context,"")
        SharedPrefManager.setRegionId(context, 0)
        view.radioChannelAPI()
    }
}
