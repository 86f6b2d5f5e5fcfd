/*
 * A single-choice picker dialog. Each constructor stores a title, the choices (plain strings or
 * countries) and the starting selected index. It then calls init to build the view and the row
 * list, and initList to attach a RecyclerView adapter. The inner adapter and its row holders share
 * the dialog's mFocus: a row tap rewrites it, and binding colours the row at that position gold.
 * The apply button passes mFocus to the registered finish listener, while cancel and the close
 * icon only dismiss.
 */
package com.renmeren.rosefmtuner.dialog

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.network.data.Countries
import com.renmeren.rosefmtuner.network.data.SelectPopupItem

class ListViewSelectDialog : BaseDialog, View.OnClickListener {
    private val LOG_TAG = "ListViewSelectDialog"
    private lateinit var mRvList: RecyclerView
    private lateinit var mTvTitle: TextView
    private lateinit var mIvClose: ImageView

    private lateinit var mTvApplyBtn: TextView
    private lateinit var mTvCancelBtn: TextView
    private var mAdapter: ListViewSelectDialogAdapter? = null
    /**
     * Selected row position, read and written by the inner adapter; -1 means nothing is selected,
     * and a value matching no row highlights no row.
     */
    private var mFocus = 0
    private var mItemList: Array<String>? = null
    private var mArr: ArrayList<SelectPopupItem>? = null
    private var mListener: ListViewSelectDialogFinishListener? = null
    private var mTitle: String? = null
    private var mStyle = 0
    private var mCountryList: ArrayList<Countries>? = null
    private fun init() {
        // While the dialog is shown, the volume keys act on the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        setContentView(R.layout.dialog_listview_select)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = mTitle
        mTvApplyBtn = findViewById(R.id.tv_apply_btn)
        mTvCancelBtn = findViewById(R.id.tv_cancel_btn)
        mIvClose = findViewById(R.id.iv_popup_close)
        mTvApplyBtn.setText(R.string.alert_dialog_ok)
        mTvCancelBtn.setText(R.string.close)
        mTvApplyBtn.setOnClickListener(this)
        mTvCancelBtn.setOnClickListener(this)
        mIvClose.setOnClickListener(this)
        // The row list is rebuilt from scratch on each init call, so it never carries rows from an
        // earlier build.
        mArr = ArrayList()
        // A non-empty country list wins. Otherwise the rows come from mItemList, which only the
        // string-array constructors set; without either the list stays empty.
        if (mCountryList != null && mCountryList!!.size > 0) {
            for (item in mCountryList!!) {
                // Country rows take the name as title and the id, as text, as the second argument;
                // a null name throws here because of the !!.
                mArr!!.add(SelectPopupItem(item.name!!, item.id.toString()))
            }
        } else if (mItemList != null) {
            for (i in mItemList!!.indices) {
                mArr!!.add(SelectPopupItem(mItemList!![i]))
            }
        }
    }

    private fun initList() {
        mRvList = findViewById(R.id.rv_select_content_list)
        mRvList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mAdapter = if (mContext == null) null else ListViewSelectDialogAdapter(mContext!!)
        // The adapter keeps this same list object rather than a copy, so later changes to mArr
        // show after a notify.
        mAdapter!!.setData(mArr)
        mRvList.adapter = mAdapter
    }

    fun setListViewSelectDialogFinishListener(listener: ListViewSelectDialogFinishListener?) {
        mListener = listener
    }

    constructor(
        context: Context,
        title: String,
        itemList: Array<String>,
        focus: Int
    ) : super(context, R.style.CustomDialogTheme) {
        // The context must be set before initList, which builds the layout manager and the adapter
        // from mContext.
        setContext(context)
        this.mTitle = title
        mItemList = itemList
        mFocus = focus
        // init has to run before initList: it inflates the layout holding rv_select_content_list
        // and fills mArr, which initList hands to the adapter.
        init()
        initList()
    }

    constructor(
        context: Context,
        title: String,
        itemList: Array<String>,
        focus: Int,
        style: Int
    ) : super(context, R.style.CustomDialogTheme) {
        setContext(context)
        this.mTitle = title
        mItemList = itemList
        mFocus = focus
        mStyle = style
        init()
        initList()
    }

    constructor(
        context: Context,
        title: String,
        country: ArrayList<Countries>?,
        focus: Int
    ) : super(context, R.style.CustomDialogTheme) {
        setContext(context)
        this.mTitle = title
        mCountryList = country
        mFocus = focus
        init()
        initList()
    }

    fun setContext(context: Context) {
        mContext = context
    }

    interface ListViewSelectDialogFinishListener {
        /**
         * Called with Define.POPUP_ACCEPT and the selected row position.
         */
        fun FinishPopup(result: Int, param: Int)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_apply_btn -> {
                // Only a chosen row reports back, with result POPUP_ACCEPT and its position in list
                // order. For the country list that is the index into the country list, not the
                // country id. When nothing is selected, apply just closes.
                if (mFocus != -1) mListener!!.FinishPopup(
                    Define.POPUP_ACCEPT,
                    mFocus
                )
                // The dialog closes after the listener has been told.
                dismiss()
            }
            R.id.tv_cancel_btn, R.id.iv_popup_close -> dismiss()
        }
    }

    /**
     * Declared inner so that binding and row taps work on the dialog's own mFocus.
     */
    inner class ListViewSelectDialogAdapter(mContext: Context) :
        RecyclerView.Adapter<ListViewSelectDialogAdapter.ViewHolder>() {
        private val mContext: Context
        private var mArr: ArrayList<SelectPopupItem>? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v: View = LayoutInflater.from(parent.context).inflate(
                R.layout.row_select_listview_item,
                parent, false
            )
            return ViewHolder(v)
        }

        fun setData(pList: ArrayList<SelectPopupItem>?) {
            mArr = pList
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // A null list counts as zero rows, so nothing is bound.
            return mArr?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding happens only for positions below getItemCount, so the list is set by the
            // time this runs.
            val item = mArr!![position]
            if (mFocus == position) {
                holder.tvTitle.setTextColor(mContext.resources.getColor(R.color.gold))
                holder.ivSelect.isSelected = true
                // Input focus moves to the highlighted row's view, not just its colours.
                holder.itemView.requestFocus()
            } else {
                holder.tvTitle.setTextColor(Color.WHITE)
                holder.ivSelect.isSelected = false
            }
            holder.tvTitle.text = item.title
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivSelect: ImageView
            var tvTitle: TextView

            init {
                ivSelect = itemView.findViewById(R.id.iv_select)
                tvTitle = itemView.findViewById(R.id.tv_title)
                // Tapping a row moves the selection to it and redraws the list
                itemView.setOnClickListener {
                    // Tapping the third row sets mFocus to 2, and the full refresh rebinds every
                    // row, so the old row turns white and row 2 gold. If the position is not yet
                    // known, adapterPosition is -1, which reads as no selection.
                    mFocus = adapterPosition
                    notifyDataSetChanged()
                }
            }
        }

        init {
            this.mContext = mContext
        }
    }

}
