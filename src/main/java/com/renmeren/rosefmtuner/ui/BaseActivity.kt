/*
 * Keeps the activity as mContext and sends key presses out as ACTION_ROSE_KEY_CODE broadcasts,
 * with the key code in the VALUE extra. F10 and F11 go out on key down, and every other key goes
 * out on key up, so each press sends one broadcast.
 */
package com.renmeren.rosefmtuner.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.renmeren.rosefmtuner.common.Define

/**
 * Base activity that forwards key events as broadcasts
 */
open class BaseActivity : Activity() {
    protected var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key handlers dereference mContext with !!, so it must be set here before any key
        // event arrives.
        mContext = this
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // F10 and F11 are skipped here because onKeyDown has already broadcast them.
        if (keyCode != KeyEvent.KEYCODE_F10 && keyCode != KeyEvent.KEYCODE_F11) {
            val intent = Intent(Define.ACTION_ROSE_KEY_CODE)
            intent.putExtra(Define.VALUE, keyCode)
            mContext!!.sendBroadcast(intent)
        }
        // Only BACK reaches the default handling. Returning false for other keys marks them as not
        // consumed.
        return if (keyCode == KeyEvent.KEYCODE_BACK) super.onKeyUp(keyCode, event) else false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_F10 || keyCode == KeyEvent.KEYCODE_F11) {
            val intent = Intent(Define.ACTION_ROSE_KEY_CODE)
            intent.putExtra(Define.VALUE, keyCode)
            mContext!!.sendBroadcast(intent)
        }
        // Every key still goes to the superclass on down, so the framework can track BACK and
        // finish the activity on its key up.
        return super.onKeyDown(keyCode, event)
    }
}
