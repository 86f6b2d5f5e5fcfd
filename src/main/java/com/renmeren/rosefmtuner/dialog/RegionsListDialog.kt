/*
 * Shows a dialog listing the regions of one country, fetched through ApiCall.getRadioRegion, and
 * hands the chosen region to an OnListener. Construction wires the buttons and starts the request,
 * then builds the RecyclerView and adapter. The dialog and the adapter share one mArr list, which
 * the response callback appends to before refreshing the adapter. Tapping a row stores its index
 * in the dialog's mFocus, and Apply looks that index up in mCityList. A scroll listener asks for
 * more rows when the last row is visible and the adapter holds fewer rows than mTotalCnt.
 */
package com.renmeren.rosefmtuner.dialog

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.network.RadioRegionResponse
import com.renmeren.rosefmtuner.network.data.Regions
import com.renmeren.rosefmtuner.network.data.SelectPopupItem
import com.renmeren.roseqobuz.network.ApiCall

class RegionsListDialog(context: Context, countryId: Int) :
    BaseDialog(context, R.style.CustomDialogTheme), View.OnClickListener {
    private val LOG_TAG = RegionsListDialog::class.java.simpleName

    /**
     * Rows shown in the list. The adapter receives this same ArrayList instance through setData,
     * so rows appended in getCall show once setData refreshes it.
     */
    private var mArr: ArrayList<SelectPopupItem>? = null

    private var mCountryId: Int = 0
    private var mRvList: RecyclerView? = null
    private var mIvClose: ImageView? = null
    private var mTvApplyBtn: TextView? = null
    private var mTvCancelBtn: TextView? = null
    private var mPbLoading: ProgressBar? = null

    private var mTotalCnt = 0
    /**
     * Index of the highlighted row. ViewHolder clicks write it, and onBindViewHolder and the Apply
     * branch read it.
     */
    private var mFocus = 0
    private var mAdapter: ListViewSelectDialogAdapter? = null
    private var mListener: OnListener? = null
    /**
     * Regions from the latest response, indexed by mFocus on Apply. Each response replaces this
     * list, while mArr keeps every row appended so far.
     */
    private var mCityList: ArrayList<Regions>? = null

    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle and dragging states are checked, so a fling is evaluated only after it
            // stops or is grabbed again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                val lastItem = recyclerView.adapter!!.itemCount - 1
                val currentPagingCnt = mAdapter!!.itemCount
                // Needs at least two rows. With 10 rows, lastItem is 9; if position 9 is the last
                // visible one and 10 < mTotalCnt, getCall(1) runs.
                if (lastItem > 0) {
                    if (lastItem == layoutManager!!.findLastVisibleItemPosition()) {
                        if (currentPagingCnt < mTotalCnt) {
                            getCall(currentPagingCnt / 10)
                        }
                    }
                }
            }
        }
    }

    /**
     * init() starts the request before initList() creates the adapter. The callback's null-checked
     * mAdapter call and the shared mArr let rows appear once the adapter is attached.
     */
    init {
        mContext = context
        mCountryId = countryId
        init()
        initList()
    }

    private fun init() {
        volumeControlStream = AudioManager.STREAM_MUSIC
        setContentView(R.layout.dialog_listview_select)
        // 타이틀
        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.text = mContext?.getString(R.string.radio_state_modify)

        mTvApplyBtn = findViewById(R.id.tv_apply_btn)
        mTvCancelBtn = findViewById(R.id.tv_cancel_btn)
        mIvClose = findViewById(R.id.iv_popup_close)
        mPbLoading = findViewById(R.id.pb_loading)
        mTvApplyBtn!!.setText(R.string.alert_dialog_ok)
        mTvCancelBtn!!.setText(R.string.close)
        mTvApplyBtn!!.setOnClickListener(this)
        mTvCancelBtn!!.setOnClickListener(this)
        mIvClose!!.setOnClickListener(this)

        // Must exist before getCall and initList, which both use it with !! or pass it to setData.
        mArr = ArrayList()

        getCall(mCountryId)
    }

    private fun initList() {
        mRvList = findViewById(R.id.rv_select_content_list)
        mRvList!!.layoutManager = LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false)
        mRvList!!.addOnScrollListener(onScrollListener)
        mAdapter = mContext?.let { ListViewSelectDialogAdapter(it) }
        mAdapter!!.setData(mArr)
        mRvList!!.adapter = mAdapter
    }

    private fun getCall(countryId: Int) {
        // The loading spinner doubles as an in-flight guard, so repeated scroll events while it is
        // visible start no extra request.
        if (mPbLoading != null && mPbLoading!!.visibility == View.VISIBLE) return
        mPbLoading?.visibility = View.VISIBLE
        ApiCall.getRadioRegion(context, countryId, null, object : ApiCall.Companion.InfoListener {
            override fun requestData(listData: Any?) {
                if (mPbLoading != null) mPbLoading!!.visibility = View.GONE
                val data = listData as RadioRegionResponse
                val value = data.regions
                if (value != null) {
                    mCityList = value
                    for (city in value) {
                        // A region with a null name throws here. The name is used as both the
                        // title and the value of the row.
                        mArr!!.add(SelectPopupItem(city.name!!, city.name.toString()))
                    }
                    // setData resets the same list and calls notifyDataSetChanged, which redraws
                    // every row.
                    mAdapter?.setData(mArr)
                }
            }

            override fun onfailed() {
                // On failure the spinner is hidden and the rows stay as they were. This releases
                // the guard, so a later scroll can try again.
                if (mPbLoading != null) mPbLoading!!.visibility = View.GONE
            }
        })
    }

    fun setListener(listener: OnListener?) {
        mListener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_popup_close, R.id.tv_cancel_btn -> this.dismiss()
            R.id.tv_apply_btn -> {
                // mFocus starts at 0, so the first region is applied unless another row was
                // tapped. -1 is the adapter's no-position value. A listener must be set before
                // apply, or this throws.
                if (mCityList != null && mCityList!!.size > mFocus && mFocus != -1) {
                    mListener!!.successPopup(Define.POPUP_ACCEPT, mCityList!![mFocus])
                } else {
                    // The listener receives the dialog's country id, not an error code.
                    mListener!!.failedPopup(mCountryId)
                }
                // The dialog is dismissed after either listener call.
                dismiss()
            }
        }
    }

    interface OnListener {
        fun successPopup(result: Int, item: Regions)
        fun failedPopup(result: Int)
    }

    /**
     * Declared inner so it can read and write the dialog's mFocus.
     */
    inner class ListViewSelectDialogAdapter(private val mContext: Context) :
        RecyclerView.Adapter<ListViewSelectDialogAdapter.ViewHolder>() {

        private var mArr: ArrayList<SelectPopupItem>? = null

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val row: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_select_listview_item, viewGroup, false)
            return ViewHolder(row)
        }

        fun setData(pList: ArrayList<SelectPopupItem>?) {
            mArr = pList
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (mArr != null) mArr!!.size else 0
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val item: SelectPopupItem = mArr!![position]
            // Each bind compares its position with mFocus. The focused row gets gold text, a
            // selected icon and view focus, and every other row gets white text.
            if (mFocus == position) {
                viewHolder.tvTitle.setTextColor(mContext.resources.getColor(R.color.gold))
                viewHolder.ivSelect.isSelected = true
                viewHolder.itemView.requestFocus()
            } else {
                viewHolder.tvTitle.setTextColor(Color.WHITE)
                viewHolder.ivSelect.isSelected = false
            }
            viewHolder.tvTitle.text = item.title
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivSelect: ImageView
            var tvTitle: TextView

            init {
                ivSelect = itemView.findViewById(R.id.iv_select)
                tvTitle = itemView.findViewById(R.id.tv_title)
                itemView.setOnClickListener {
                    // adapterPosition can be -1 while the holder is being rebound, which is the
                    // value the Apply branch rejects. A full refresh clears the old highlight and
                    // draws the new one.
                    mFocus = adapterPosition
                    notifyDataSetChanged()
                }
            }
        }
    }
}
