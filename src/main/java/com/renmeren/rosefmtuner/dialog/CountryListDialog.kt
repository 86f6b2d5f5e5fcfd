/*
 * Shows a selectable list of countries in a dialog and loads more of them from the network page by
 * page as the user scrolls to the end. The constructor stores the arguments, turns the given
 * countries into list rows in init(), and hands those rows to an inner adapter in initList(). A
 * scroll listener calls getCall, which appends fetched countries to the same row list and reports
 * them through OnListener.CountryAddData. Tapping a row updates mFocus and mId, and the apply
 * button reports them through OnListener.FinishPopup.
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
import com.renmeren.rosefmtuner.network.RadioCountryResponse
import com.renmeren.rosefmtuner.network.data.Countries
import com.renmeren.rosefmtuner.network.data.SelectPopupItem
import com.renmeren.roseqobuz.network.ApiCall

class CountryListDialog(context: Context, pTitle : String, country : ArrayList<Countries>?, focus : Int, id : Int,
                        totalCnt : Int) : BaseDialog(context, R.style.CustomDialogTheme), View.OnClickListener {

    private val LOG_TAG = "CountryListDialog"
    private var mItemList        : Array<String>? = null
    private var mTitle           : String
    private var mAdapter         : ListViewSelectDialogAdapter? = null
    private var mArr             : ArrayList<SelectPopupItem>? = null
    private var mCountryList        : ArrayList<Countries>? = null

    private var mIvClose        : ImageView? = null
    private var mTvApplyBtn     : TextView?  = null
    private var mTvCancelBtn    : TextView?  = null
    private var mPbLoading      : ProgressBar? = null

    /**
     * Index of the highlighted row; -1 means no row is selected, and apply then dismisses without
     * reporting.
     */
    private var mFocus = 0
    /**
     * Country id that belongs to the row at mFocus; a row click updates both together.
     */
    private var mId    = 0
    private var mRvList  : RecyclerView? = null
    /**
     * Total number of countries available, used as the limit for loading more pages.
     */
    private var mTotalCnt  = 0

    // Loads the next page once the last item is visible and more items remain
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The end-of-list check runs both when scrolling stops and when a drag starts, so
            // pulling at the bottom can trigger it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING){
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastItem = recyclerView.adapter !!.itemCount - 1
                val page = mAdapter !!.itemCount
                // A list with one row or none never asks for more.
                if(lastItem > 0) {
                    run {
                        if (lastItem == layoutManager !!.findLastVisibleItemPosition() && page < mTotalCnt) {
                            // The page number comes from the rows already loaded: with 20 rows,
                            // page 20 / 10 = 2 is requested.
                            getCall(page / 10)
                        }
                    }
                }
            }
        }
    }

    init{
        mContext = context
        mTitle   = pTitle
        mCountryList = country
        mFocus    = focus
        mId       = id
        mTotalCnt = totalCnt
        // init() must run before initList() because it builds mArr, which initList hands to the
        // adapter.
        init()
        initList()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_apply_btn -> {
                if(mFocus != -1){
                    mListener !!.FinishPopup(Define.POPUP_ACCEPT, mFocus, mId)
                }
                dismiss()
            }

            R.id.iv_popup_close, R.id.tv_cancel_btn ->  dismiss()
        }
    }

    private fun init() {
        // While the dialog is shown, the volume keys adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
        setContentView(R.layout.dialog_listview_select)
        findViewById<TextView>(R.id.tv_title).text = mTitle
        mTvApplyBtn     = findViewById(R.id.tv_apply_btn)
        mTvCancelBtn    = findViewById(R.id.tv_cancel_btn)
        mIvClose        = findViewById(R.id.iv_popup_close)
        mPbLoading      = findViewById(R.id.pb_loading)

        mTvApplyBtn !!.setText(R.string.alert_dialog_ok)
        mTvCancelBtn !!.setText(R.string.close)

        mTvApplyBtn !!.setOnClickListener(this)
        mTvCancelBtn !!.setOnClickListener(this)
        mIvClose !!.setOnClickListener(this)

        mArr = ArrayList()

        if(mCountryList != null && mCountryList !!.size > 0){
            for(value in mCountryList !!){
                // Each row keeps the country name as its title and the numeric id as text.
                mArr !!.add(SelectPopupItem(value.name !!, value.id.toString()))
            }
        }
        else if(mItemList != null) {
            for (index in mItemList !!.indices) {
                mArr !!.add(SelectPopupItem(mItemList !![index]))
            }
        }

    }

    /**
     * Expects init() to have set the content view and filled mArr already.
     */
    private fun initList(){
        mRvList = findViewById(R.id.rv_select_content_list)
        mRvList !!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRvList !!.addOnScrollListener(onScrollListener)

        mAdapter = if(mContext == null) null else ListViewSelectDialogAdapter(mContext !!)
        mAdapter !!.setData(mArr)
        mRvList !!.adapter = mAdapter
    }

    /**
     * An inner class, so rows read and write the dialog's mFocus, mId and mCountryList directly.
     */
    inner class ListViewSelectDialogAdapter(private val mContext: Context) : RecyclerView.Adapter<ListViewSelectDialogAdapter.ViewHolder>() {

        /**
         * Holds the same list object as the dialog's mArr, so rows added in getCall show up after
         * the next setData.
         */
        private var mArr: ArrayList<SelectPopupItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_select_listview_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = mArr !![position]

            // Only the row at mFocus is drawn gold and takes focus. Every other row is reset to
            // white because views are recycled.
            if(mFocus == position){
                holder.tvTitle.setTextColor(mContext.resources.getColor(R.color.gold))
                holder.ivSelect.isSelected = true
                // Moves focus to the selected row, which helps key and remote navigation.
                holder.itemView.requestFocus()
            }
            else{
                holder.tvTitle.setTextColor(Color.WHITE)
                holder.ivSelect.isSelected = false
            }

            holder.tvTitle.text = item.title
        }

        override fun getItemCount(): Int {
            // A null list shows no rows.
            return mArr?.size ?: 0
        }

        fun setData(pList: ArrayList<SelectPopupItem>?) {
            mArr = pList
            // Redraws every row, so the old highlight is cleared as well.
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

             var tvTitle  : TextView
             var ivSelect : ImageView

            init {
                tvTitle = itemView.findViewById(R.id.tv_title)
                ivSelect = itemView.findViewById(R.id.iv_select)

                itemView.setOnClickListener {
                    // The id is read from mCountryList at the same index as the clicked row. This
                    // relies on mCountryList staying index-aligned with the adapter rows, including
                    // rows appended from later pages.
                    mFocus = adapterPosition
                    mId = mCountryList !![adapterPosition].id
                    // A full refresh repaints the previously selected row white and the new one
                    // gold.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun getCall(page: Int){
        // A visible progress bar marks a request in flight; this stops repeated scroll events from
        // starting duplicate loads.
        if(mPbLoading != null && mPbLoading !!.visibility == View.VISIBLE){
            return
        }

        mPbLoading?.visibility = View.VISIBLE

        ApiCall.getRadioCountry(context, page, null, object : ApiCall.Companion.InfoListener{
            override fun requestData(data: Any?) {
                // The bar is hidden before the rows are processed, so the next scroll can request
                // again.
                mPbLoading?.visibility = View.GONE
                val result = (data as RadioCountryResponse).countries
                // If the response has no country list, nothing is appended and the listener is not
                // called.
                result?.let {
                    for(value in result){
                        mArr !!.add(SelectPopupItem(value.name !!, value.id.toString()))
                    }
                    mAdapter?.setData(mArr)
                    // Passes only the newly fetched countries, so the caller can extend its own
                    // copy.
                    mListener?.CountryAddData(result)
                }
            }

            override fun onfailed() {
                // On failure no rows are added; the next scroll to the end tries the same page
                // again.
                mPbLoading?.visibility = View.GONE
            }

        })
    }

    /**
     * Optional; when it is null, new-data notices are skipped.
     */
    private var mListener: OnListener? = null
    fun setListener(l: OnListener?) {
        mListener = l
    }

    interface OnListener {
        /**
         * The shown code always passes result POPUP_ACCEPT, with the selected position and its country id.
         */
        fun FinishPopup(result: Int, location : Int, id : Int)
        fun CountryAddData(arr : ArrayList<Countries>)
    }


}
