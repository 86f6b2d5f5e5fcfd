/*
 * Drives the default FM tuner screen. It has a dial the user scrolls, a read-only seek bar used as
 * the frequency needle, three arc meters, six favourite slots, and power, dim, next, previous and
 * country buttons. Scrolling the dial or receiving a broadcast changes the seek bar progress;
 * findFrequencyStart turns that progress into a frequency, matches it against mFrequency and tells
 * the bound FmTunerMediaPlayService which channel index or noise level to use. Power-on and
 * country or region changes start ApiCall requests whose channel lists end in setRadioChannel,
 * which loads favourites, sets the band and restores the last channel. Static fields on the
 * service, such as start_frequency, and broadcasts in both directions carry the shared state,
 * while two Handlers run the needle and seek animations until destroy clears them.
 */
package com.renmeren.rosefm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.rosefmtuner.ArcPointer.ArcPointerView
import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.common.ClickTimeCheckManager
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.LogUtil
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.common.Util
import com.renmeren.rosefmtuner.dialog.CountryListDialog
import com.renmeren.rosefmtuner.dialog.CustomDialog
import com.renmeren.rosefmtuner.dialog.RegionsListDialog
import com.renmeren.rosefmtuner.network.RadioChannelsResponse
import com.renmeren.rosefmtuner.network.RadioCountryResponse
import com.renmeren.rosefmtuner.network.RadioRegionChannelResponse
import com.renmeren.rosefmtuner.network.RadioRegionCheckResponse
import com.renmeren.rosefmtuner.network.data.Countries
import com.renmeren.rosefmtuner.network.data.FmTunerCurData
import com.renmeren.rosefmtuner.network.data.RadioChannels
import com.renmeren.rosefmtuner.service.FmTunerMediaPlayService
import com.renmeren.rosefmtuner.ui.FmTunerActivity
import com.renmeren.rosefmtuner.ui.FmTunerBaseView
import com.renmeren.rosefmtuner.ui.ScrollAdapter
import com.renmeren.roseqobuz.network.ApiCall
import com.google.gson.Gson

/**
 * The context must be non-null because it is passed on with !!. The view is its own click and
 * long-click listener, so every button registered in initLayout arrives in onClick and
 * onLongClick.
 */
class FmTunerDefaultView(context: Context?, pType:Int) : FmTunerBaseView(context!!), View.OnClickListener, View.OnLongClickListener {

    private val TAG = "FmTunerDefaultView"

    /**
     * Window of 1500 given to ClickTimeCheckManager. onClick toggles power only when checkTime()
     * returns false.
     */
    private val mClickTimeCheckFm = ClickTimeCheckManager(1500)
    /**
     * Frequency in MHz of the last channel matched by findFrequencyStart. The noise bands are
     * measured around it when the needle sits between channels. It starts at the band start read
     * when the view is built.
     */
    var mLastCh = FmTunerMediaPlayService.start_frequency
    /**
     * Mirrors the power state and is assigned only in setOnOff. Most setters and handlers return
     * early or force resting values while it is false.
     */
    private var mIsPowerOn = false
    /**
     * 1 means dimmed. The dim button toggles it between 0 and 1.
     */
    private var mDimMode = 0
    /**
     * Value from setSeq. findFrequencyStart compares its Long distance from Int.MAX_VALUE with 5.
     */
    private var nSeqVal: Long? = 0
    /**
     * Country list from the last successful country request. findCountryName and getCheckRegion
     * search it.
     */
    var mAllCountryData: RadioCountryResponse? = null

    /**
     * Latest track text from updateInfo. setFindChannelState shows it again whenever a real
     * channel is tuned.
     */
    private var mCurTrackInfo: String? = null
    /**
     * Six favourite frequencies in MHz, where 0f marks an empty slot. Index i matches label i in
     * mTvFavList.
     */
    private var mCurFavArr: Array<Float?>? = null
    /**
     * Country matched by the last findCountryName call. setFrequencyRange picks the band from its
     * minimum frequency.
     */
    private var mCurCountryData: Countries?= null
    /**
     * Last stereo value passed to setStereo, where "2" means stereo. A broadcast goes out only
     * when this value changes.
     */
    private var mCurChannels = ""

    /**
     * Progress counts tenths of a MHz above start_frequency. For example, progress 121 with a
     * start of 86 reads 98.1.
     */
    private var mFmSeekBar: SeekBar? = null
    /**
     * The left meter; the right meter and the tuning meter follow. The tuning meter rests at 0.9.
     */
    private var mVuBottom: ArcPointerView? = null
    private var mVuRightBottom: ArcPointerView? = null
    private var mTuneTop: ArcPointerView? = null
    /**
     * Effectively endless horizontal dial. Only the change in its first visible item moves the
     * needle.
     */
    private var mRvScrollList: RecyclerView? = null
    private var mLinearManager: LinearLayoutManager? = null

    /**
     * Filled in order tv_fav_1 to tv_fav_6, so index i is slot i+1.
     */
    private val mTvFavList: ArrayList<TextView> = ArrayList<TextView>()

    /**
     * Target progress for the seek animation, in the same tenths-of-MHz units as the seek bar.
     */
    private var mMovePos = 0
    /**
     * Frequencies of the loaded channels in MHz, in list order. Channels without a frequency are
     * left out.
     */
    private var mFrequency = ArrayList<Float>()
    /**
     * First visible dial item at the previous scroll callback. It is -1 until the first callback,
     * which only records a position.
     */
    private var mOldPos = -1
    /**
     * True while the dial is being dragged or the seek animation is still stepping.
     */
    private var mIsMoving = false

    protected var mPbLoading: ProgressBar? = null

    /**
     * Because attachToRoot is true, inflate returns the root passed in, which is this view.
     */
    override fun initParentView(): View {
        return LayoutInflater.from(mContext).inflate(R.layout.view_fm_type_defult, this, true)
    }

    /**
     * Runs from the init block at the end of the class, so every property above, including both
     * handlers and the receiver, is already set. initLayout reads the saved power state and may
     * start a country request before registerReceiver runs.
     */
    override fun init() {
        Log.d("FM_DEBUG", "[UI] init() START isPowerOn=${SharedPrefManager.getFmOnOff(mContext!!)} service=${FmTunerActivity.mFmTunerService != null}")
        super.init()
        initLayout()
        registerReceiver()
    }

    /**
     * Ignored while power is off. A tunerIdx above NOISE_IDX_0 means the needle is on noise, so
     * the no-channel title replaces the text. The track text is still kept for
     * setFindChannelState.
     */
    @Throws(RemoteException::class)
    override fun updateInfo(info: String?)
    {
        if (!mIsPowerOn)
            return

        if (FmTunerActivity.mFmTunerService != null) {
            mCurTrackInfo = info
            val mFmStartPosition = FmTunerActivity.mFmTunerService!!.tunerIdx
            if (mFmStartPosition > FmTunerMediaPlayService.NOISE_IDX_0) {
                mView!!.findViewById<TextView>(R.id.tv_epg_info).text = context.getString(R.string.no_channel_title)
            }
            else {
                mView!!.findViewById<TextView>(R.id.tv_epg_info).text = mCurTrackInfo
            }
        }
    }

    /**
     * With power off the stereo LED goes dark and the value is forced to "0". The LED lights only
     * for "2". The stereo flag is broadcast only when the value differs from mCurChannels, so
     * repeated identical calls send nothing.
     */
    override fun setStereo(value: String?) {
        var mValue = value
        if (!mIsPowerOn) {
            (findViewById<ImageView>(R.id.iv_led_stereo)).isSelected = false
            mValue = "0"
        }
        else
            (findViewById<ImageView>(R.id.iv_led_stereo)).isSelected = mValue == "2"

        if (mValue != null && mCurChannels != mValue) {
            mCurChannels = mValue
            if( mContext != null){
                mContext?.sendBroadcast(Intent().setAction(Define.ACTION_FM_TUNER_STEREO_CHANGE).putExtra(Define.VALUE, mCurChannels == "2"))
            }
        }
    }

    override fun refresh() {
    }

    /**
     * Forwards play or stop to the service. It does nothing while power is off or no service is
     * bound.
     */
    @Throws(RemoteException::class)
    override fun setIsPlaying(isPlaying: Boolean)
    {
        if (!mIsPowerOn) {
            return;
        }
        if (mContext != null) {
            if (FmTunerActivity.mFmTunerService != null) {
                if (isPlaying)
                    FmTunerActivity.mFmTunerService?.play()
                else
                    FmTunerActivity.mFmTunerService?.stop()
            }
        }
    }

    /**
     * Mirrors mIsMoving: true during a drag or while the seek animation steps.
     */
    override fun isMoving(): Boolean {
        return mIsMoving;
    }

    override fun setPeak(isPeak: Boolean) {
    }

    /**
     * Returns 0 until the meter view has been found.
     */
    override fun getLeftVuVal(): Float {
        return if (mVuBottom == null) {
            0f
        } else mVuBottom!!.value
    }

    /**
     * Power off pins the left meter at 0 whatever value arrives. It uses !!, so it must not run
     * before initLayout.
     */
    override fun setLeftVuVal(value: Float) {
        if (!mIsPowerOn)
            mVuBottom!!.value = 0f
        else
            mVuBottom!!.value = value
    }

    override fun getRightVuVal(): Float {
        return if (mVuRightBottom == null) {
            0f
        } else mVuRightBottom!!.value
    }

    override fun setRightVuVal(value: Float) {
        if (!mIsPowerOn)
            mVuRightBottom?.value = 0f
        else
            mVuRightBottom?.value = value
    }

    /**
     * Falls back to 0.9, the tuning meter's rest position, before the view exists.
     */
    override fun getTuningVuVal(): Float {
        return if(mTuneTop == null)
            0.9f
        else
            mTuneTop!!.value

    }

    /**
     * Power off pins the tuning meter at 0.9, so neither tuning animation can move it then.
     */
    override fun setTuningVuVal(value: Float) {
        if (!mIsPowerOn)
            mTuneTop?.value = 0.9f
        else
            mTuneTop?.value = value
    }

    override fun setSeq(nSeq: Long?) {
        this.nSeqVal = nSeq
    }

    /**
     * Set when a channel-change broadcast arrives or a favourite is tapped, and never reset.
     * lastCh then restores from the service's tunerIdx instead of the saved lastHz.
     */
    private var mUserSelectedChannel = false

    /**
     * Every lookup except the right meter uses !!, so a missing view id throws here.
     */
    private fun initLayout()
    {
        mPbLoading = mView?.findViewById(R.id.pb_loading)!!
        mFmSeekBar = mView?.findViewById(R.id.sb_fm_needle)!!
        mVuBottom = mView?.findViewById(R.id.vu_bottom)!!
        mVuRightBottom = mView?.findViewById(R.id.vu_right_bottom)
        mTuneTop = mView?.findViewById(R.id.tune_top)!!
        mRvScrollList = findViewById(R.id.rv_scroll_list)!!
        mLinearManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mRvScrollList!!.layoutManager = mLinearManager
        // No adapter is set when mContext is null.
        val adapter = if(mContext == null) null else ScrollAdapter(mContext!!)
        mRvScrollList!!.adapter = adapter
        // start in the middle so the dial can scroll both ways
        mRvScrollList!!.scrollToPosition(Int.MAX_VALUE / 2)
        mRvScrollList!!.addOnScrollListener(onScrollListener)

        // Clearing first keeps exactly six labels if initLayout runs again.
        mTvFavList.clear()
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_1)!!)
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_2)!!)
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_3)!!)
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_4)!!)
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_5)!!)
        mTvFavList.add(mView?.findViewById(R.id.tv_fav_6)!!)

        mView?.findViewById<LinearLayout>(R.id.ll_fav_1)!!.setOnLongClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_2)!!.setOnLongClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_3)!!.setOnLongClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_4)!!.setOnLongClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_5)!!.setOnLongClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_6)!!.setOnLongClickListener(this)

        mView?.findViewById<LinearLayout>(R.id.ll_fav_1)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_2)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_3)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_4)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_5)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_fav_6)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_on_off)!!.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.ll_dim)!!.setOnClickListener(this)
        mView?.findViewById<RelativeLayout>(R.id.rl_next)!!.setOnClickListener(this)
        mView?.findViewById<RelativeLayout>(R.id.rl_prev)!!.setOnClickListener(this)
        mView?.findViewById<ImageView>(R.id.iv_info_q)!!.setOnClickListener(this)
        mView?.findViewById<ImageView>(R.id.iv_country_btn)!!.setOnClickListener(this)

        // Disabled so the user cannot drag it. Progress changes only through the dial, the seek
        // animation and lastCh.
        mFmSeekBar!!.isEnabled = false
        mVuBottom!!.setNotches(0)
        mVuRightBottom?.setNotches(0)
        mTuneTop!!.setNotches(0)
        // Dim is restored before power. setOnOff then overrides dim with 0 when off, or re-reads
        // the preference when on. Power-on also starts the country request.
        mContext?.let { setDimMode(SharedPrefManager.getFmDim(it)) }
        mContext?.let { setOnOff(SharedPrefManager.getFmOnOff(it)) }
        // Puts the tuning meter at rest. With power off, setTuningVuVal would force 0.9 anyway.
        setTuningVuVal(0.9f)
        Log.d("FM_DEBUG", "[UI] initLayout DONE seekMax=${mFmSeekBar?.max} start_frequency=${FmTunerMediaPlayService.start_frequency}")
    }

    /**
     * Handles the seven actions registered in registerReceiver. Power and favourite-save actions
     * re-read preferences rather than the intent. Tuning actions convert MHz to progress with
     * (f*10 - start*10).toInt(); for example, 98.1 with a start of 86 gives about 121, and toInt
     * truncates any fraction.
     */
    val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            if (action != null) {
                when (action) {
                    Define.ACTION_FM_TUNER_POWER_ON_OFF_CHANGE -> {
                        val isOnOff = SharedPrefManager.getFmOnOff(context)
                        setOnOff(isOnOff)
                    }
                    Define.ACTION_FM_TUNER_FAV_SAVE -> {
                        mCurFavArr = SharedPrefManager.getFav(context)
                        setFavText()
                    }
                    Define.ACTION_FM_TUNER_COUNTRY_CHANGE ->{
                        radioChannelAPI()
                    }
                    Define.ACTION_FM_TUNER_REGION_CHANGE ->{
                        radioRegionChannelAPI()
                    }
                    // Moves the needle to the service's current play position, but only when that
                    // position indexes mFrequency. dataAni animates from the current progress.
                    Define.ACTION_FM_TUNER_CHANNEL_CHANGE -> {
                        val curPos = FmTunerActivity.mFmTunerService?.currentPlayPosition()
                        val tIdx = FmTunerActivity.mFmTunerService?.tunerIdx
                        Log.d("FM_DEBUG", "[UI] ACTION_CHANNEL_CHANGE curPos=$curPos tunerIdx=$tIdx")

                        // Makes a later lastCh restore from tunerIdx instead of lastHz.
                        mUserSelectedChannel = true

                        val nPos = FmTunerActivity.mFmTunerService?.currentPlayPosition()
                        nPos?.let { it ->
                            findViewById<ImageView>(R.id.iv_led_tuning).setSelected(false)
                            if (mFrequency.size > it) {
                                val ch = mFrequency[it]

                                mMovePos = (ch * 10 - FmTunerMediaPlayService.start_frequency * 10).toInt()
                                findFrequencyStart(mMovePos)
                                dataAni(0)
                            }
                        }
                    }

                    // Favourite taps arrive here through startFavChannel's broadcast. The -1
                    // default and the > 0 check drop intents that carry no frequency.
                    Define.ACTION_FM_TUNER_FAV_CHANGE -> {
                        val data = intent.getFloatExtra(Define.BR_VALUE, -1f)
                        if (data > 0) {
                            mMovePos = (data * 10 - FmTunerMediaPlayService.start_frequency * 10).toInt()
                            findFrequencyStart(mMovePos)
                            dataAni(0)
                        }
                    }
                    // Unlike the other tuning actions, this one does not animate or move the seek
                    // bar. While powered it resolves the channel straight from the target and
                    // starts playback if the service is idle.
                    Define.ACTION_FM_TUNER_HZ_CHANGE -> {
                        val data = intent.getFloatExtra(Define.BR_VALUE, -1f)
                        if (data > 0) {
                            mMovePos = (data * 10 - FmTunerMediaPlayService.start_frequency * 10).toInt()
                            if (mIsPowerOn) {
                                findFrequencyStart(mMovePos)
                                FmTunerActivity.mFmTunerService?.let { it ->
                                    if (!it.isPlaying) {
                                        it.play()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * destroy must unregister this receiver from the same context.
     */
    fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(Define.ACTION_FM_TUNER_POWER_ON_OFF_CHANGE)
            addAction(Define.ACTION_FM_TUNER_FAV_SAVE)
            addAction(Define.ACTION_FM_TUNER_COUNTRY_CHANGE)
            addAction(Define.ACTION_FM_TUNER_REGION_CHANGE)
            addAction(Define.ACTION_FM_TUNER_CHANNEL_CHANGE)
            addAction(Define.ACTION_FM_TUNER_FAV_CHANGE)
            addAction(Define.ACTION_FM_TUNER_HZ_CHANGE)
        }
        context.registerReceiver(mIntentReceiver, filter)
    }

    /**
     * onScrolled fires many times per gesture, each time handing the list to moveScroll. mIsMoving
     * is true only in the dragging state, so it turns false once a fling is settling.
     */
    var onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            moveScroll(recyclerView)
        }
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            mIsMoving = newState == RecyclerView.SCROLL_STATE_DRAGGING
        }
    }

    /**
     * Moves the needle one step per dial item. If the first visible item goes from 1000 to 997,
     * the change is -3 and progress rises by 3; going from 1000 to 1004 lowers it by 4, and a
     * change of 0 subtracts nothing. The SeekBar clamps progress to 0..max, and the channel is
     * resolved from the clamped value.
     */
    private fun moveScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
        // The first callback has no earlier position, so it only records one.
        if (mOldPos != -1) {
            val changePos = firstVisibleItemPosition - mOldPos
            var nLevel = mFmSeekBar!!.progress
            if (changePos < 0) {
                nLevel += Math.abs(changePos)
                mFmSeekBar!!.progress = nLevel
            } else {
                nLevel -= Math.abs(changePos)
                mFmSeekBar!!.progress = nLevel
            }
            findFrequencyStart(mFmSeekBar!!.progress)
            // The service stores the clamped progress as the last position after each dial move.
            FmTunerActivity.mFmTunerService?.setLastHzPos(mFmSeekBar!!.progress.toFloat())
        }
        mOldPos = firstVisibleItemPosition
    }

    /**
     * TUNING_ANI re-posts every 200 ms and maps the service's noise index to a needle value.
     * TUNING_MINUS_ANI re-posts every 10 ms and eases the needle toward 0.9 by 0.001 per tick.
     * Both keep going until releaseTuningHandler removes them.
     */
    private val mTuningRefreshHandler: Handler = object:Handler(){
        // findFrequencyStart posts both messages together. TUNING_ANI resets the level every 200
        // ms while TUNING_MINUS_ANI pulls it back toward 0.9. From 0.82 it climbs about 0.02
        // before the next reset.
        override fun handleMessage(msg: Message) {
            when(msg.what){
                TUNING_ANI -> {
                    run {
                        val nActLevel: Int? = FmTunerActivity.mFmTunerService?.tunerIdx
                        // No service or an index outside the listed noise levels leaves the meter
                        // as it is, but the loop keeps running.
                        if (nActLevel != null && nActLevel == FmTunerMediaPlayService.NOISE_IDX_1) {
                            setTuningVuVal(0.91f)
                        } else if (nActLevel != null && nActLevel == FmTunerMediaPlayService.NOISE_IDX_2) {
                            setTuningVuVal(0.87f)
                        } else if (nActLevel != null && nActLevel == FmTunerMediaPlayService.NOISE_IDX_3) {
                            setTuningVuVal(0.85f)
                        } else if (nActLevel != null && nActLevel == FmTunerMediaPlayService.NOISE_IDX_4) {
                            setTuningVuVal(0.83f)
                        } else if (nActLevel != null && nActLevel == FmTunerMediaPlayService.NOISE_IDX_5) {
                            setTuningVuVal(0.82f)
                        }
                        tuningRefresh(TUNING_ANI, 200)
                    }
                }
                TUNING_MINUS_ANI -> {
                    if (getTuningVuVal() < 0.9f) {
                        setTuningVuVal(getTuningVuVal() + 0.001f)
                    } else if (getTuningVuVal() > 0.9f) {
                        setTuningVuVal(getTuningVuVal() - 0.001f)
                    } else {
                        setTuningVuVal(0.9f)
                    }
                    // Caps the meter at 1.0 after the step.
                    setTuningVuVal(if(getTuningVuVal() > 1.0f) 1.0f else getTuningVuVal())
                    tuningRefresh(TUNING_MINUS_ANI, 10)
                }
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the view. dataAni starts
     * it and destroy stops it.
     */
    private val mSeekMoveAniHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when(msg.what){
                // Steps the seek bar toward mMovePos and re-posts itself with no delay until the
                // two are equal. Gaps over 10 move 3 at a time, which can never overshoot. A gap
                // of 25 takes five steps of 3, then ten single steps. SeekBar clamps progress to
                // 0..max, so mMovePos is clamped the same way; a favourite saved under the other
                // band lies outside the dial, which then stops at its end.
                SEEK_BAR_ANI_REFRESH -> {
                    run {
                        val nProgress: Int = mFmSeekBar?.progress ?: return
                        mMovePos = mMovePos.coerceIn(0, mFmSeekBar!!.max)
                        LogUtil.logD(TAG, " SEEK_BAR_ANI_REFRESH  = " +nProgress + "  mMovePos = "+ mMovePos)
                        if (nProgress == mMovePos) {
                            mIsMoving = false
                            // Arrival refreshes the channel display and records the final position
                            // with the service. Both outside callers of dataAni already resolved
                            // the channel with findFrequencyStart before starting it.
                            setFindChannelState()
                            FmTunerActivity.mFmTunerService?.setLastHzPos(nProgress.toFloat())
                        } else {
                            mIsMoving = true
                            var nAdd = 1
                            if (Math.abs(nProgress - mMovePos) > 10) {
                                nAdd = 3
                            }
                            // Each step re-posts through dataAni with no delay, so the bar moves
                            // as fast as the message queue allows.
                            mFmSeekBar?.progress = if (nProgress < mMovePos) nProgress + nAdd else nProgress - nAdd
                            dataAni(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the seek level to MHz (start 86 and level 121 give 98.1) and looks for channels
     * within margin_range. Matches count only while a service is bound. Each match sets the result
     * to its index and mLastCh to its frequency, so the last match in list order wins. With no
     * match the result stays NOISE_IDX_5 and is refined by the noise bands around mLastCh. While
     * powered off it returns 0 without touching the service.
     */
    private fun findFrequencyStart(nCurSeekbarLevel: Int): Int {
        Log.d("FM_DEBUG", "[UI] findFrequencyStart ENTER curSeekPos=$nCurSeekbarLevel isPowerOn=$mIsPowerOn tunerIdx(before)=${FmTunerActivity.mFmTunerService?.tunerIdx}")
        if (!mIsPowerOn) {
            return 0
        }
        val fChangeHz = FmTunerMediaPlayService.start_frequency + nCurSeekbarLevel / 10f
        var nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_5
        if( mFrequency != null) {
            for ((idx, fData) in mFrequency.withIndex()) {
                if (fData + FmTunerMediaPlayService.margin_range >= fChangeHz && fData - FmTunerMediaPlayService.margin_range <= fChangeHz) {
                    LogUtil.logD(TAG, ">>>>> find pos =  $idx mFmStartPosition = $nFmStartPosition  nSeqVal= $nSeqVal")
                    if (FmTunerActivity.mFmTunerService != null) {
                        // The first test is reached only when the running result equals this
                        // index. nSeqVal is dereferenced only then, so it must be non-null at that
                        // point.
                        if (nFmStartPosition == idx && Math.abs(Int.MAX_VALUE - nSeqVal!!) >= 5) {
                            nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_0
                            mLastCh = fData
                        } else {
                            mLastCh = fData
                            nFmStartPosition = idx
                        }
                    }
                }
            }
            // Bands are tested from margin_noise_1 upward and the first one that contains the
            // frequency wins. Outside all of them the value stays NOISE_IDX_5.
            if (nFmStartPosition == FmTunerMediaPlayService.NOISE_IDX_5) {
                if (mLastCh + FmTunerMediaPlayService.margin_noise_1 >= fChangeHz && mLastCh - FmTunerMediaPlayService.margin_noise_1 <= fChangeHz) {
                    nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_1
                } else if (mLastCh + FmTunerMediaPlayService.margin_noise_2 >= fChangeHz && mLastCh - FmTunerMediaPlayService.margin_noise_2 <= fChangeHz) {
                    nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_2
                } else if (mLastCh + FmTunerMediaPlayService.margin_noise_3 >= fChangeHz && mLastCh - FmTunerMediaPlayService.margin_noise_3 <= fChangeHz) {
                    nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_3
                } else if (mLastCh + FmTunerMediaPlayService.margin_noise_4 >= fChangeHz && mLastCh - FmTunerMediaPlayService.margin_noise_4 <= fChangeHz) {
                    nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_4
                } else if (mLastCh + FmTunerMediaPlayService.margin_noise_5 >= fChangeHz && mLastCh - FmTunerMediaPlayService.margin_noise_5 <= fChangeHz) {
                    nFmStartPosition = FmTunerMediaPlayService.NOISE_IDX_5
                }
            }
            // The tuning LED is cleared here; only setFindChannelState lights it again, when a
            // channel is found.
            findViewById<ImageView>(R.id.iv_led_tuning).setSelected(false)
            if (FmTunerActivity.mFmTunerService != null) {
                Log.d("FM_DEBUG", "[UI] findFrequencyStart CALL setTunerStart fmStartPosition=$nFmStartPosition")
                FmTunerActivity.mFmTunerService?.setTunerStart(nFmStartPosition, false)
                Log.d("FM_DEBUG", "[UI] findFrequencyStart AFTER setTunerStart tunerIdx(after)=${FmTunerActivity.mFmTunerService?.tunerIdx}")
                setFindChannelState()
                // setFindChannelState has just cancelled the meter loops, so they are restarted
                // here, and only for noise.
                if (FmTunerActivity.mFmTunerService!!.tunerIdx > FmTunerMediaPlayService.NOISE_IDX_0) {
                    tuningRefresh(TUNING_ANI, 0)
                    tuningRefresh(TUNING_MINUS_ANI, 0)
                }
            }
        }
        return nFmStartPosition
    }

    /**
     * Stops the meter loops and rests the tuning meter at 0.9. Above NOISE_IDX_0 it shows "No
     * Channel" with the LED off; otherwise it shows the saved track text with the LED lit. With
     * power on but no service bound, the text and LED stay as they were.
     */
    private fun setFindChannelState(){
        releaseTuningHandler()
        setTuningVuVal(0.9f)
        if(!mIsPowerOn){
            findViewById<ImageView>(R.id.iv_led_tuning).setSelected(false)
        }else {
            if (FmTunerActivity.mFmTunerService != null) {
                if (FmTunerActivity.mFmTunerService!!.tunerIdx > FmTunerMediaPlayService.NOISE_IDX_0) {
                    mView!!.findViewById<TextView>(R.id.tv_epg_info).text = "No Channel"
                    findViewById<ImageView>(R.id.iv_led_tuning).setSelected(false)
                } else {
                    mView!!.findViewById<TextView>(R.id.tv_epg_info).text = mCurTrackInfo
                    findViewById<ImageView>(R.id.iv_led_tuning).setSelected(true)
                }
            }
        }
    }

    /**
     * A long press saves the current needle frequency into that slot and is ignored while powered
     * off. Returning true consumes the press, so no click follows it.
     */
    override fun onLongClick(view: View?): Boolean {
        if(mIsPowerOn){
            when(view?.id){
                R.id.ll_fav_1 -> saveCh(0)
                R.id.ll_fav_2 -> saveCh(1)
                R.id.ll_fav_3 -> saveCh(2)
                R.id.ll_fav_4 -> saveCh(3)
                R.id.ll_fav_5 -> saveCh(4)
                R.id.ll_fav_6 -> saveCh(5)
            }
        }
        return true
    }

    /**
     * Off clears the texts and undims without saving. It shows the M1 to M6 labels, stops the
     * meter loops and resets the stereo state to "0", so the first non-"0" stereo report after
     * power-on broadcasts. On restores dim from preferences and requests countries without opening
     * the picker.
     */
    private fun setOnOff(isOn: Boolean) {
        mIsPowerOn = isOn
        findViewById<LinearLayout>(R.id.ll_on_off).setSelected(mIsPowerOn)
        if(!mIsPowerOn){
            mView!!.findViewById<TextView>(R.id.tv_epg_info).text = ""
            mView!!.findViewById<TextView>(R.id.tv_contry_name).text = ""
            setDimMode(0)
            setFavText()
            releaseTuningHandler()
            setTuningVuVal(0.9f)
            mCurChannels = "0"
            findViewById<ImageView>(R.id.iv_led_tuning).setSelected(false)
            findViewById<ImageView>(R.id.iv_led_stereo).setSelected(false)
        }else{
            setDimMode(SharedPrefManager.getFmDim(context))
            radioCountryAPI(false)
        }
    }

    /**
     * The power and info buttons work in any power state. The power button asks the service to
     * switch and broadcasts the new state but does not call setOnOff; that happens when
     * ACTION_FM_TUNER_POWER_ON_OFF_CHANGE reaches the receiver. Without a bound service, power is
     * left alone. All other buttons act only while powered.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.ll_on_off) {
            if (!mClickTimeCheckFm.checkTime()) {
                val isOn: Boolean = !mIsPowerOn
                FmTunerActivity.mFmTunerService?.let {
                    it.setPowerOnOff(isOn)
                    mContext?.sendBroadcast(
                        Intent().setAction(Define.ACTION_FM_TUNER_POWER_CHANGE)
                            .putExtra(Define.VALUE, isOn)
                    )
                }
            }
        }
        else if (view.id == R.id.iv_info_q) {
            CustomDialog(mContext!!, CustomDialog.FM_TUNER_INFO).show()
        }

        if (mIsPowerOn) {
            when (view.id) {
                R.id.rl_next -> {
                    FmTunerActivity.mFmTunerService?.next()
                }
                R.id.rl_prev -> {
                    FmTunerActivity.mFmTunerService?.prev()
                }
                R.id.ll_dim -> {
                    // Saves the new value before applying it.
                    val setDimmode = if (mDimMode == 1) 0 else 1
                    SharedPrefManager.setFmDim(mContext, setDimmode)
                    setDimMode(setDimmode)
                }
                R.id.iv_country_btn -> radioCountryAPI(true)
                R.id.ll_fav_1 -> startFavChannel(0)
                R.id.ll_fav_2 -> startFavChannel(1)
                R.id.ll_fav_3 -> startFavChannel(2)
                R.id.ll_fav_4 -> startFavChannel(3)
                R.id.ll_fav_5 -> startFavChannel(4)
                R.id.ll_fav_6 -> startFavChannel(5)
            }
        }
    }
    /**
     * An empty slot (0f) or power off shows the slot name M1 to M6; otherwise the label shows the
     * frequency, such as 98.1. It does nothing before favourites are loaded, and the array must
     * not be longer than the six labels.
     */
    private fun setFavText(){
        mCurFavArr?.let {
            for((idx, ch) in it.withIndex()){
                mTvFavList[idx].text = if(ch == 0f || !mIsPowerOn) "M${idx + 1}" else "${ch}"
            }
        }
    }

    /**
     * Linear search by id that also sets mCurCountryData to the match. It returns an empty string
     * when the list is missing or no id matches, and mCurCountryData then keeps its earlier value.
     */
    private fun findCountryName(countryId: Int): String {
        var countryName: String? = ""
        mAllCountryData?.countries?.let {
            for(country in it){
                if(country.id.equals(countryId)) {
                    countryName = country.name
                    mCurCountryData = country
                    break
                }
            }
        }
        return countryName.toString()
    }

    /**
     * Only changes the selected state of four views. Saving the setting is left to the caller.
     */
    private fun setDimMode(isDim: Int){
        mDimMode = isDim
        findViewById<LinearLayout>(R.id.ll_dim).setSelected(mDimMode == 1)
        findViewById<ImageView>(R.id.iv_fm_fre).setSelected(mDimMode == 1)
        findViewById<ImageView>(R.id.iv_level).setSelected(mDimMode == 1)
        findViewById<TextView>(R.id.tv_epg_info).setSelected(mDimMode == 1)
    }

    /**
     * The empty-slot check reads preferences, but the value sent comes from mCurFavArr, so the two
     * must agree. This view's own receiver also gets the broadcast as ACTION_FM_TUNER_FAV_CHANGE.
     */
    private fun startFavChannel(idx: Int) {
        mUserSelectedChannel = true
        val ch = mCurFavArr?.get(idx)
        LogUtil.logD(TAG, "ACTION_FM_TUNER_PLAUY_FAV >>> idx= $idx   ch= $ch ")
        mContext?.let { context ->
            val favArr = SharedPrefManager.getFav(context)
            // An index outside the saved array skips the empty-slot test rather than failing.
            if (favArr.size > idx && idx >= 0) {
                val noCh = favArr[idx]!! == 0f
                if (noCh) {
                    Util.showToast(context, context.getString(R.string.no_ch_title))
                    return
                }
            }
        }
        mContext?.sendBroadcast(Intent().setAction(Define.ACTION_FM_TUNER_FAV_CHANGE).putExtra(Define.BR_VALUE, ch))
    }

    /**
     * Converts the needle to MHz (start 86 and progress 121 give 98.1), writes it into slot idx,
     * saves the whole array and updates the label. Nothing is saved before favourites are loaded.
     */
    @SuppressLint("SetTextI18n")
    private fun saveCh(idx: Int) {
        mContext?.let { context ->
            val ch = FmTunerMediaPlayService.start_frequency + mFmSeekBar!!.progress / 10f
            val favArr = mCurFavArr
            favArr?.let {
                it[idx] = ch
                SharedPrefManager.setFav(context, favArr)
                mTvFavList[idx].text = ch.toString()
                Util.showToast(context, context.getString(R.string.fav_save_toast))
            }
        }
    }

    /**
     * Fetches the country list and finds the saved country's position. With isSelectCountry the
     * picker opens at that position; otherwise the saved country's region status is checked. A
     * failed request does nothing.
     */
    private fun radioCountryAPI(isSelectCountry: Boolean) {
        mContext?.let { context ->
            ApiCall.getRadioCountry(context, 0, mPbLoading, object: ApiCall.Companion.InfoListener{
                override fun requestData(data: Any?) {
                    mAllCountryData = data as RadioCountryResponse
                    val totalCount = mAllCountryData?.page?.totalCount ?: 0
                    mAllCountryData?.countries?.let {
                        val countryId =SharedPrefManager.getCountryId(context)
                        var position = 0
                        for (c in it) {
                            if (countryId == c.id) {
                                break
                            }
                            position++
                        }
                        // The loop leaves position equal to the list size when the saved id is
                        // missing, so it falls back to the first country.
                        if (position > it.size-1) position = 0
                        if(isSelectCountry) {
                            val dlg = CountryListDialog(context, context.getResources().getString(R.string.radio_country_modify), it, position, id, totalCount)
                            dlg.setListener(FmTunerDefaultViewCountryListener(this@FmTunerDefaultView))
                            dlg.show()
                        }else {
                            ApiCall.getRegionCheck(context, countryId, mPbLoading, FmTunerDefaultViewRegionCheckListener(this@FmTunerDefaultView))
                        }
                    }
                }
                override fun onfailed() {}
            })
        }
    }

    /**
     * Used after a country is picked. A true result opens the region picker; false saves the
     * country at position and loads country-wide channels. position must index
     * mAllCountryData.countries. A null result or a failed request changes nothing.
     */
    fun getCheckRegion(countryId: Int, position: Int) {
        mContext?.let { context ->
            ApiCall.getRegionCheck(context, countryId, mPbLoading, object: ApiCall.Companion.InfoListener{
                override fun requestData(data: Any?) {
                    val resData = data as RadioRegionCheckResponse

                    resData.result?.let{
                        when(it){
                            true -> showRegionDialog(countryId)
                            else -> {
                                mAllCountryData?.countries?.let {
                                    val nCurData = it.get(position)
                                    nCurData?.let {
                                        // Region and city are cleared so the label and the channel
                                        // request use the country alone.
                                        SharedPrefManager.setCountryId(context, it.id)
                                        SharedPrefManager.setRegionId(context, 0)
                                        SharedPrefManager.setCityName(context, "")
                                        radioChannelAPI()
                                    }
                                }
                            }
                        }
                    }
                }
                override fun onfailed() {}
            })
        }
    }

    private fun showRegionDialog(id: Int) {

        val dlg = RegionsListDialog(context, id)
        mContext?.let {
            dlg.setListener(FmTunerDefaultViewRegionListener(it, this))
            dlg.show()
        }
    }

    /**
     * Sets the "country - region" label from saved preferences before the request, then passes
     * that region's channels to setRadioChannel. A failed request, or one with no channel list,
     * keeps the current channels.
     */
    fun radioRegionChannelAPI() {
        mContext?.let { context ->
            val regionName = SharedPrefManager.getCityName(context)
            val regionId = SharedPrefManager.getRegionId(context)
            val countryId = SharedPrefManager.getCountryId(context)
            findCountryName(countryId)
            mView!!.findViewById<TextView>(R.id.tv_contry_name).text = "${mCurCountryData?.name} - ${regionName}"
            ApiCall.getRegionChannel(context, regionId, mPbLoading, object: ApiCall.Companion.InfoListener{
                override fun requestData(data: Any?) {
                    val resData = data as RadioRegionChannelResponse
                    resData.radioChannels?.let{
                        setRadioChannel(it)
                    }
                }
                override fun onfailed() {}
            })
        }
    }
    /**
     * Country-wide counterpart of radioRegionChannelAPI. It labels with the country name alone and
     * loads the saved country's channels.
     */
    internal fun radioChannelAPI() {

        mContext?.let { context ->
            val countryId = SharedPrefManager.getCountryId(context)
            findCountryName(countryId)
            mView!!.findViewById<TextView>(R.id.tv_contry_name).text = mCurCountryData?.name
            ApiCall.getRadioChannel(context, countryId, mPbLoading, object: ApiCall.Companion.InfoListener{
                override fun requestData(data: Any?) {
                    val resData = data as RadioChannelsResponse
                    resData.radioChannels?.let {
                        setRadioChannel(it)
                    }
                }
                override fun onfailed() {}
            })
        }
    }
    /**
     * Favourites come from preferences, or from the first channels when none are saved.
     * setFrequencyRange must run before startLastCh, because lastCh converts frequencies with
     * start_frequency.
     */
    private fun setRadioChannel(pArr: ArrayList<RadioChannels>) {
        mFrequency.clear()

        for (c in pArr) {
            c.frequency?.let {
                mFrequency.add(it.toFloat())
            }
        }
        // The full list, including entries without a frequency, goes out under FM_TUNER_ITEM_ARR.
        // Indices in mFrequency match positions in this list only when every entry has a
        // frequency.
        Intent(Define.ACTION_FM_TUNER_CHANNELS_SET).also { broadcast ->
            broadcast.putExtra(
                FmTunerMediaPlayService.FM_TUNER_ITEM_ARR,
                pArr
            )
            context.sendBroadcast(broadcast)
        }
        val favArr = SharedPrefManager.getFav(context)
        // Null or empty saved favourites count as first use.
        if (favArr.isNullOrEmpty()) {
            firstFavSave(favArr)
        } else {
            mCurFavArr = favArr
        }
        setFavText()
        setFrequencyRange()
        startLastCh()
    }

    /**
     * Picks the band from the country's minimum frequency. Below 87 the dial starts at 74.6 with
     * 168 steps, reaching 91.4; otherwise it starts at 86 with 240 steps, reaching 110.0. Both
     * values are static on FmTunerMediaPlayService and shared by every conversion here. A missing
     * country, frequency or minimum leaves the band unchanged.
     */
    private fun setFrequencyRange(){
        mCurCountryData?.let{nCurCountry ->
            nCurCountry.frequency?.let{nCurFrequency->
                nCurFrequency.min?.let{nMinFrequency->
                    if(nMinFrequency < 87f) {
                        FmTunerMediaPlayService.start_frequency = 74.6f
                        FmTunerMediaPlayService.frequency_cnt = 168
                        mFmSeekBar?.max = FmTunerMediaPlayService.frequency_cnt
                        mView!!.findViewById<ImageView>(R.id.iv_fm_fre).setImageResource(R.drawable.fm_fre_jp_selector)
                    }else{
                        FmTunerMediaPlayService.frequency_cnt = 240
                        FmTunerMediaPlayService.start_frequency = 86f
                        mView!!.findViewById<ImageView>(R.id.iv_fm_fre).setImageResource(R.drawable.fm_fre_selector)
                    }
                    mFmSeekBar?.max = FmTunerMediaPlayService.frequency_cnt
                }
            }
        }
    }
    /**
     * Builds six empty slots and fills them in order from mFrequency, so three channels give [c1,
     * c2, c3, 0, 0, 0]. The break after the sixth keeps the index in range. The result is saved to
     * preferences.
     */
    private fun firstFavSave(favArr: Array<Float?>?) {
        var mFirstFavArr = arrayOfNulls<Float>(6)
        mFirstFavArr[0] = 0f
        mFirstFavArr[1] = 0f
        mFirstFavArr[2] = 0f
        mFirstFavArr[3] = 0f
        mFirstFavArr[4] = 0f
        mFirstFavArr[5] = 0f
        mCurFavArr = mFirstFavArr
        var nCurNum = 0
        for (ch in mFrequency) {
            mCurFavArr?.let{
                it[nCurNum++] = ch
            }
            if (nCurNum > 5) break
        }
        mCurFavArr?.let{
            SharedPrefManager.setFav(context, it)
        }
    }

    /**
     * Removing first keeps at most one pending message per type, so repeated calls restart the
     * delay instead of stacking loops.
     */
    private fun tuningRefresh(what: Int, timeMs: Long){
        mTuningRefreshHandler?.let {handler->
            handler.removeMessages(what)
            handler.sendEmptyMessageDelayed(what, timeMs)
        }
    }
    /**
     * Same single-pending rule for the seek animation. The message is obtained before removal, and
     * only queued messages are removed.
     */
    private fun dataAni(time: Long) {
        mSeekMoveAniHandler?.let {
            val msg = it.obtainMessage(SEEK_BAR_ANI_REFRESH)
            it.removeMessages(msg.what)
            it.sendMessageDelayed(msg, time)
        }
    }
    /**
     * With a bound service it waits 1000 ms before lastCh. Otherwise it retries every 2000 ms
     * until a service is bound, with no limit on attempts.
     */
    private fun startLastCh() {
        val isServiceOk = FmTunerActivity.mFmTunerService?.isPlaying
        val mPlayIdx = FmTunerActivity.mFmTunerService?.tunerIdx
        Log.d("FM_DEBUG", "[UI] lastCh ENTER isPlaying=$isServiceOk tunerIdx=$mPlayIdx")

        if (FmTunerActivity.mFmTunerService != null) {
            Handler().postDelayed({
                run {
                    lastCh()
                }
            }, 1000)
        } else {
            // service not bound yet, try again later
            Handler().postDelayed({
                startLastCh()
            },2000)
        }
    }

    /**
     * After a user choice, the needle jumps without animation to the service's tunerIdx entry in
     * mFrequency and the display is refreshed without re-tuning. Otherwise curData JSON supplies
     * lastHz (98.1 with start 86 gives progress 121), and findFrequencyStart tunes from the
     * clamped progress. An out-of-range tunerIdx falls through to lastHz, and missing curData
     * leaves the needle alone.
     */
    private fun lastCh() {
        FmTunerActivity.mFmTunerService?.let {fmTunerService ->

            if (mUserSelectedChannel) {
                val tIdx = fmTunerService.tunerIdx
                if (tIdx >= 0 && tIdx < mFrequency.size) {
                    val hz = mFrequency[tIdx]
                    val seekMove = (hz * 10 - FmTunerMediaPlayService.start_frequency * 10).toInt()
                    Log.d("FM_DEBUG", "[UI] lastCh APPLY (userSelected) tunerIdx=$tIdx hz=$hz seekMove=$seekMove")
                    mFmSeekBar?.setProgress(seekMove)
                    setFindChannelState()
                    return
                }
            }

            fmTunerService.curData?.let {
                val data = Gson().fromJson(it, FmTunerCurData::class.java)
                Log.d("FM_DEBUG", "[UI] lastCh DATA lastHz=${data.lastHz} isPlaying=${fmTunerService.isPlaying} tunerIdx=${fmTunerService.tunerIdx}")
                val seekMove = (data.lastHz * 10 - FmTunerMediaPlayService.start_frequency * 10).toInt()
                Log.d("FM_DEBUG", "[UI] lastCh APPLY seekMove=$seekMove")
                mFmSeekBar?.setProgress(seekMove)
                mFmSeekBar?.let { seekBar -> findFrequencyStart(seekBar.progress) }
            }
        }
    }

    /**
     * Unregisters the receiver and drops pending seek and meter messages, so neither handler
     * touches the view afterwards.
     */
    override fun destroy() {
        context.unregisterReceiver(mIntentReceiver)
        mSeekMoveAniHandler?.let {
            it.removeMessages(SEEK_BAR_ANI_REFRESH)
        }
        releaseTuningHandler()
    }

    /**
     * Cancels both meter loops. The meter keeps the value it last had.
     */
    private fun releaseTuningHandler(){
        mTuningRefreshHandler?.let {
            it.removeMessages(TUNING_ANI)
            it.removeMessages(TUNING_MINUS_ANI)
        }
    }

    /**
     * SEEK_BAR_ANI_REFRESH belongs to mSeekMoveAniHandler; the other two belong to
     * mTuningRefreshHandler.
     */
    companion object {
        private const val SEEK_BAR_ANI_REFRESH = 1
        private const val TUNING_ANI = 3
        private const val TUNING_MINUS_ANI = 4
    }

    /**
     * Placed last in the class body, so every property initializer above runs first, including the
     * handlers, receiver and scroll listener that init() uses.
     */
    init {
        init()
    }

}
