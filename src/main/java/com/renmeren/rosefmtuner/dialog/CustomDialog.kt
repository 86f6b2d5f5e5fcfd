/*
 * Shows one of two fixed message dialogs, chosen by the type given to the constructor. onCreate
 * inflates the layout and binds the views, then initDialogType fills the title and message and
 * sets the content area's height from the screen size. Any click dismisses the dialog, and only
 * the apply button also calls onConfirmListener.onConfirm first.
 */
package com.renmeren.rosefmtuner.dialog

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renmeren.rosefmtuner.R

class CustomDialog(context: Context, type : Int) : BaseDialog(context, R.style.CustomDialogTheme), View.OnClickListener {
    private lateinit var mTvTitle   : TextView
    private lateinit var mLlContent : LinearLayout
    private lateinit var mTvCancel  : TextView
    private lateinit var mTvApply   : TextView
    private lateinit var mTvContent : TextView

    private var listener: onConfirmListener? = null
    private var mPopupType = 0
    /**
     * Height multipliers for the content area, each step one sixth of the screen height.
     */
    private val CONTENT_LINE_1 = 1
    private val CONTENT_LINE_2 = 2
    private val CONTENT_LINE_3 = 3
    private val CONTENT_LINE_4 = 4

    init{
        mPopupType = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base_custom)

        mLlContent   = findViewById(R.id.ll_main)
        mTvTitle     = findViewById(R.id.tv_title)
        mTvContent   = findViewById(R.id.tv_dialog_content)
        mTvCancel    = findViewById(R.id.tv_cancel_btn)
        mTvApply     = findViewById(R.id.tv_apply_btn)

        mTvApply.setText(R.string.confirm)
        mTvCancel.setText(R.string.cancel)

        // Must follow the findViewById calls, because the lateinit views are used inside it.
        initDialogType()
        mTvApply.setOnClickListener(this)
        mTvCancel.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_popup_close).setOnClickListener(this)
    }

    companion object{
        const val ERROR_POPUP = 0
        const val FM_TUNER_INFO = 1
    }
    private fun initDialogType(){
        // Any other type value leaves the title, message and height as the layout defines them.
        when(mPopupType){
            ERROR_POPUP     -> showError()
            FM_TUNER_INFO   -> showFmTunerInfo()
        }
    }

    private fun showError(){
        // If mContext is null, the layout's default texts stay in place.
        mContext?.let {
            mTvTitle.text   = it.getString(R.string.quitDialogTitle)
            mTvContent.text = it.getString(R.string.radio_chanel_not_open_stream)
        }

        setContentLine(CONTENT_LINE_2)
        mTvContent.gravity = Gravity.CENTER
    }

    private fun showFmTunerInfo(){
        mContext?.let {
            mTvTitle.text   = it.getString(R.string.quitDialogTitle)
            mTvContent.text = it.getString(R.string.fm_tuner_info_content)
        }

        setContentLine(CONTENT_LINE_4)
        // The info dialog hides cancel, leaving confirm and the close icon.
        mTvCancel.visibility = View.GONE
        findViewById<TextView>(R.id.tv_dialog_content).gravity = Gravity.NO_GRAVITY
    }

    private fun setContentLine(step : Int){
        val dm = DisplayMetrics()
        window !!.windowManager.defaultDisplay.getMetrics(dm)
        val layoutParams = (mLlContent.layoutParams as LinearLayout.LayoutParams)
        // Division happens before multiplying: a 1920 px tall screen gives 320 × 4 = 1280 px for
        // CONTENT_LINE_4, and 1000 px gives 166 × 2 = 332 px for CONTENT_LINE_2.
        layoutParams.height = (dm.heightPixels/6) * step
        mLlContent.layoutParams = layoutParams
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_apply_btn -> listener?.onConfirm()
        }

        // Runs for every clicked view, so cancel, close and apply all end the dialog.
        dismiss()
    }

    fun setListener(listener: onConfirmListener?) {
        this.listener = listener
    }
    interface onConfirmListener {
         fun onConfirm()
    }
}
