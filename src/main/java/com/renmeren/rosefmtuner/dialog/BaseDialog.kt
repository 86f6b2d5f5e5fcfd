package com.renmeren.rosefmtuner.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent

/**
 * Base class for dialogs.
 *
 */
open class BaseDialog : Dialog {

    protected var mContext: Context? = null

    /**
     * A null context fails here through !!, so mContext is set whenever construction succeeds.
     */
    constructor(context: Context?) : super(context!!) {
        mContext = getContext()
    }

    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId) {
        mContext = getContext()
    }

    constructor(context: Context, cancelable: Boolean,
                cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        mContext = getContext()
    }

    /**
     * Keys 140 and 141 are forwarded on press and every other key on release, so each key is
     * broadcast once. Default handling still runs afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mContext != null) {
            when (keyCode) {
                140, 141 -> {
                    val intent = Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE")
                    intent.putExtra("Value", keyCode)
                    mContext!!.sendBroadcast(intent)
                }
                else -> {
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (mContext != null) {
            when (keyCode) {
                140, 141 -> {
                }
                else -> {
                    val intent = Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE")
                    intent.putExtra("Value", keyCode)
                    mContext!!.sendBroadcast(intent)
                }
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * The dialog closes as soon as it loses window focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            dismiss()
        }

        super.onWindowFocusChanged(hasFocus)
    }
}
