package com.renmeren.rosefmtuner.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * Basic view for same parent view of all view
 */
abstract class BaseView : RelativeLayout {
    protected var mContext: Context? = null
    protected var mView: View? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Stores the context and sets up the parent view
     */
    private fun initView(pContext: Context) {
        // This runs from the superclass constructor, before subclass properties are initialized.
        // initParentView must not depend on them.
        mContext = pContext
        mView = initParentView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when the view is inflated from XML. Views built purely in code
        // never reach init.
        if (mView != null) init()
    }

    /**
     * Mandatory override function to init view
     */
    protected abstract fun init()

    /**
     * Mandatory override function to setup parent view
     * @return View
     */
    protected abstract fun initParentView(): View
}
