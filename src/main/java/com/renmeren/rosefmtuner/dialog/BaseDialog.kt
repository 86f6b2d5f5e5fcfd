/*
 * Dialog base class that keeps its context, forwards hardware key codes as ACTION_ROSE_KEY_CODE
 * broadcasts with the code under Define.VALUE, and dismisses itself when its window loses focus.
 * Both key handlers broadcast first and then always fall through to Dialog's default handling, so
 * subclasses still get normal key behaviour.
 */
package com.renmeren.rosefmtuner.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import com.renmeren.rosefmtuner.common.Define

/**
 * Base class for dialogs.
 *
 */
open class BaseDialog : Dialog {

    /**
     * Taken from getContext() after the superclass constructor has run; the key handlers skip
     * broadcasting while it is null.
     */
    protected var mContext: Context? = null

    /**
     * A null context throws at construction through the !! check.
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
     * Keys F10 and F11 are forwarded on press and every other key on release, so each key is
     * broadcast once. Default handling still runs afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mContext != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_F11 -> {
                    val intent = Intent(Define.ACTION_ROSE_KEY_CODE)
                    intent.putExtra(Define.VALUE, keyCode)
                    mContext!!.sendBroadcast(intent)
                }
                else -> {
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * F10 and F11 are ignored here because onKeyDown has already sent them on press.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (mContext != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_F11 -> {
                }
                else -> {
                    val intent = Intent(Define.ACTION_ROSE_KEY_CODE)
                    intent.putExtra(Define.VALUE, keyCode)
                    mContext!!.sendBroadcast(intent)
                }
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Any loss of focus closes the dialog; the superclass call still runs after dismiss.
        if (!hasFocus) {
            dismiss()
        }

        super.onWindowFocusChanged(hasFocus)
    }
}
