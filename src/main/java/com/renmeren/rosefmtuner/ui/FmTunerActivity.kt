/*
 * Shows an FM tuner screen with animated left and right VU meters and keeps them moving by polling
 * two remote services. Creating the screen binds the tuner service and builds the single meter
 * panel, which in turn binds the audio playback service. Once that connects, the VU meter service
 * is bound, and its connection starts a handler loop that keeps fetching the current audio item
 * and meter levels. Each poll turns the raw meter values into a 0 to 100 target, scaled by the
 * master volume read from a content provider, and a second handler eases the panel toward that
 * target in mInterval steps. Broadcasts update the track text or close the screen when playback
 * leaves the tuner.
 */
package com.renmeren.rosefmtuner.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renmeren.audio.IRoseAudioPlaybackService
import com.renmeren.audio.IVuMeterService
import com.renmeren.audio.RoseVuItem
import com.renmeren.remotecontrol.CurrentStateItem
import com.renmeren.remotecontrol.RoseAudioItem
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.rosefm.FmTunerDefaultView
import com.renmeren.rosefmtuner.IFmTunerMediaPlayService
import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.common.Util

class FmTunerActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {

    private val TAG = "FmTunerActivity"
    /**
     * Delay in milliseconds between polling passes; setSpeedSetting replaces it with 300 or 0
     * depending on the stored speed level.
     */
    private var mGetTime: Long = 200
    /**
     * Number of animation ticks over which one computed change is spread, so a larger value moves
     * the needles in smaller steps.
     */
    private var mInterval: Int = 6
    private lateinit var mRlPanel: RelativeLayout
    private var mCurrentPanel: FmTunerBaseView? = null
    private var conn: ServiceConnection? = null
    private var mFmTunerDefaultView: FmTunerDefaultView? = null
    private var mIvHome: ImageView? = null
    /**
     * Nonzero when Util reports that volume control is unsupported, in which case setPlayHandler
     * always scales the meters by volume.
     */
    private var mNotSupportVolume = 0
    private var mDigitalVol = false
    private var mOutputMode = 0
    private var mUseVuService = false
    /**
     * Master volume from the provider, kept current by VolumeObserver; it scales the meters and
     * lights the peak indicator at exactly 99.
     */
    private var mVolumeVal = 0
    private var mConnFmBounded = false
    private var mConnAudioBounded = false
    private var mConnVuBounded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vu)

        // Binding is asynchronous, so mFmTunerService stays null until onServiceConnected runs,
        // and readers such as the broadcast receiver check for null.
        initBinder()
        mRlPanel = findViewById(R.id.rl_panel)
        // Builds the panel and, through initReg, registers the receiver, binds the audio service
        // and starts volume tracking, so the broadcast sent below can already reach
        // receiveBroadcast.
        setCurrentView(0)
        // These flags are read once per creation; the volume flags pick the meter formula in
        // setPlayHandler.
        mNotSupportVolume = Util.getVolumeNotSupport()
        mDigitalVol = Util.getDigitalVol()
        mOutputMode = Util.getOutputMode()
        // Asks receiveBroadcast to fill in the title and track, which only shows something if the
        // tuner service is already connected.
        sendBroadcast(Intent().setAction(Define.ACTION_FM_TUNER_NOTI))
    }

    private fun initBinder() {
        val serviceIntent = Intent()
            .setComponent(
                ComponentName(
                    packageName,
                    "com.renmeren.rosefmtuner.service.FmTunerMediaPlayService"
                )
            )

        // The tuner service handle lives in the companion object, so it is shared by every
        // instance of this activity and cleared on disconnect.
        conn = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                mFmTunerService = null
                mConnFmBounded = false
            }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mFmTunerService = IFmTunerMediaPlayService.Stub.asInterface(service)
                mConnFmBounded = true
            }
        }
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy unbinds through the
        // same conn object.
        bindService(serviceIntent, conn!!, BIND_AUTO_CREATE)
    }

    /**
     * pType only takes effect the first time; later calls reuse the existing FmTunerDefaultView
     * and just reattach and refresh it, while initReg runs on every call.
     */
    private fun setCurrentView(pType: Int) {
        if (mRlPanel.childCount != 0)
            mRlPanel.removeAllViews()
        if (mFmTunerDefaultView == null)
            mFmTunerDefaultView = FmTunerDefaultView(mContext, pType)
        mCurrentPanel = mFmTunerDefaultView!!
        mRlPanel.addView(mCurrentPanel)
        mCurrentPanel!!.refresh()
        initReg()
    }

    private fun initReg() {
        mIvHome = findViewById(R.id.iv_home)
        mIvHome!!.setOnClickListener(this)
        registerBroadcast()
        initAudioBinder()
        setSpeedSetting()
        initVolumeObserver()
    }

    /**
     * Each DATA_REFRESH message animates from the data fetched on the previous pass, then
     * queueNextRefresh fetches fresh data and reposts, so the loop runs until onDestroy clears the
     * handler.
     */
    private var mRefreshHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DATA_REFRESH -> {
                    // With no audio item yet, neither branch runs and the loop just keeps polling;
                    // any state other than "playing" lets the meters fall.
                    mCurrentAudio?.let {
                        if ("playing" == it.state) setPlayHandler()
                        else setStopHandler()
                    }
                    queueNextRefresh(mGetTime)
                }
            }
        }
    }

    // Fetches the latest audio and VU data, then schedules the next refresh
    private fun queueNextRefresh(delay: Long) {
        // A RemoteException is only logged: whatever was fetched before it is kept and the next
        // message is still scheduled.
        try {
            mAudioPlaybackService?.let {
                mCurrentAudio = it.getAudioData()
            }
            mVuMeterService?.let {
                mVuData = it.getAudioData()
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        mRefreshHandler?.let {
            // Removing pending messages first keeps a single DATA_REFRESH queued even when both
            // the VU connection and the handler call this; with a delay of 0 the next pass still
            // waits behind pending UI messages.
            it.removeMessages(DATA_REFRESH)
            it.sendEmptyMessageDelayed(DATA_REFRESH, delay)
        }
    }

    val MAX_VOL = 100
    /**
     * Latest target levels in percent, 0 to 100, computed by isCalVolume from mVuData.
     */
    private var mCurrent_l_val = 0f
    private var mCurrent_r_val = 0f
    /**
     * Distance from the displayed level to 90% of the target, in percent; the animation adds one
     * mInterval-th of it on every tick.
     */
    var mLeftChangeVal = 0f
    var mRightChangeVal = 0f

    /**
     * Requires mVuData to be set. Volume scaling applies only when the caller asks for it and
     * Util.getVuMeterRef() is nonzero; otherwise raw meter values are used.
     */
    private fun isCalVolume(isCalVolume: Boolean) {
        var calVolume = false

        if (isCalVolume) {
            if (Util.getVuMeterRef() != 0) calVolume = true
        }

        mCurrent_l_val = vu_to_vol(mVuData!!.l_meter, mVolumeVal, calVolume)
        mCurrent_r_val = vu_to_vol(mVuData!!.r_meter, mVolumeVal, calVolume)
    }

    /**
     * Maps a meter value between -10000 and 0 onto 0 to 100. Without scaling, -2500 stays -2500
     * and returns 75. With scaling at volume 50, -2000 becomes -1000, then 5000 is subtracted for
     * the 50 missing volume steps, giving -6000 and a result of 40.
     */
    fun vu_to_vol(org_vu: Int, vol: Int, isCalVolume: Boolean): Float {
        var vo = vol
        var vu = 0

        if (isCalVolume) {
            // Volumes below 10 count as 10, so the volume offset never exceeds 9000 before the
            // clamp.
            if (vo < 10) vo = 10
            vu = org_vu * vo / MAX_VOL
            vu -= (MAX_VOL - vo) * 100
        } else {
            vu = org_vu * 100 / MAX_VOL
        }

        // Clamping to -10000..0 keeps the result within 0..100, and positive meter values show as
        // full scale.
        if (vu < -10000) {
            vu = -10000
        } else if (vu > 0) {
            vu = 0
        }

        return (vu.toFloat() * 0.01f) + 100
    }

    private fun setPlayHandler() {
        mCurrentAudio?.let {
            // Raw levels are used only when volume control is supported and the volume is digital;
            // every other case scales the levels by the master volume.
            if (mNotSupportVolume == 0) {
                if (mDigitalVol) {
                    isCalVolume(false)
                } else {
                    isCalVolume(true)
                }
            } else {
                isCalVolume(true)
            }

            // Panel levels are fractions from 0 to 1, so they are multiplied by 100 to compare
            // with the percent target. Example: a target of 80 gives 72 after the 0.9 factor, and
            // with the panel at 0.5 the change is 22.
            mLeftChangeVal = mCurrent_l_val * 0.9f - mCurrentPanel!!.getLeftVuVal() * 100
            mRightChangeVal = mCurrent_r_val * 0.9f - mCurrentPanel!!.getRightVuVal() * 100
            // Recording the played item lets the animation handler run and lets setStopHandler
            // lower the needles later.
            mOldAudio = mCurrentAudio
            setAniHandler()
            mCurrentPanel?.setStereo(mCurrentAudio?.src?.channels)
        }
    }

    /**
     * Starts an animation tick with no delay; dataAni skips it while the panel reports it is
     * moving.
     */
    private fun setAniHandler() {
        dataAni(0)
    }

    private fun setStopHandler() {
        // Before anything has played there is nothing to lower, and the tick posted below does
        // nothing because the animation handler requires mOldAudio.
        if (mOldAudio != null) {
            // Once both needles rest at zero no further ticks are posted, which ends the animation
            // while stopped.
            if (mCurrentPanel!!.getLeftVuVal() == 0f && mCurrentPanel!!.getRightVuVal() == 0f) {
                return
            }
            // A fixed change of -10 lowers each needle by 10/mInterval percent per tick, about
            // 1.67 with an interval of 6, until the clamp holds it at zero.
            mLeftChangeVal = -10f
            mRightChangeVal = -10f
        }
        setAniHandler()
    }

    /**
     * Each tick moves both needles by one mInterval-th of the current change and queues the next
     * tick at once, so they keep moving at that rate until the clamp stops them or the next poll
     * sets new changes.
     */
    private var mAniHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                VU_ANI_REFRESH ->
                    if (mOldAudio != null && mCurrentAudio != null) {
                        val leftVal =
                            (mLeftChangeVal / mInterval + mCurrentPanel!!.getLeftVuVal() * 100).toDouble()
                        val rightVal =
                            (mRightChangeVal / mInterval + mCurrentPanel!!.getRightVuVal() * 100).toDouble()

                        mCurrentPanel!!.setLeftVuVal(
                            ((if (leftVal < 0) 0.0 else if (leftVal > 100.0) 100.0 else leftVal) * 0.01f).toFloat())
                        mCurrentPanel!!.setRightVuVal(
                            ((if (rightVal < 0) 0.0 else if (rightVal > 100.0) 100.0 else rightVal) * 0.01f).toFloat())
                        // The peak indicator is off when both channels read below zero; otherwise
                        // it is on only when the volume is exactly 99.
                        mCurrentPanel!!.setPeak(if (mVuData!!.l_meter < 0 && mVuData!!.r_meter < 0) false else 99 == mVolumeVal)
                        mCurrentPanel?.setSeq(mCurrentAudio?.getnSeq())
                        dataAni(0)
                    }
            }
        }
    }

    /**
     * Nothing is posted when the handler was cleared in onDestroy, the panel is null or the panel
     * is moving; removing queued ticks first keeps at most one pending.
     */
    private fun dataAni(delay: Long) {
        mAniHandler?.let {
            if (mCurrentPanel?.isMoving() == false) {
                it.removeMessages(VU_ANI_REFRESH)
                it.sendEmptyMessageDelayed(VU_ANI_REFRESH, delay)
            }
        }
    }

    /**
     * mOldAudio is the last item shown while playing; mCurrentAudio and mVuData are overwritten on
     * every poll.
     */
    private var mOldAudio: RoseAudioItem? = null
    private var mCurrentAudio: RoseAudioItem? = null
    private var mVuData: RoseVuItem? = null

    fun unregisterBroadcast() {
        unregisterReceiver(receiveBroadcast)
    }

    /**
     * Both actions are handled by receiveBroadcast, and onDestroy unregisters it through
     * unregisterBroadcast.
     */
    private fun registerBroadcast() {
        val filter = IntentFilter()
        filter.addAction(Define.ACTION_FM_TUNER_NOTI)
        filter.addAction(Define.ACTION_ROSE_PLAY_TYPE_CHANGE)
        registerReceiver(receiveBroadcast, filter)
    }

    /**
     * Level 0 gives 30 ticks per change and 300 ms between polls, level 1 gives 12 ticks and 0 ms,
     * level 2 gives 6 ticks and 0 ms; any other value or a missing context keeps the defaults of 6
     * and 200 ms.
     */
    private fun setSpeedSetting() {
        val level = mContext?.let { SharedPrefManager.getFmLevelSpeed(it) }
        when (level) {
            0 -> {
                mInterval = 30
                mGetTime = 300
            }
            1 -> {
                mInterval = 12
                mGetTime = 0
            }
            2 -> {
                mInterval = 6
                mGetTime = 0
            }
        }
    }

    private var mAudioPlaybackService: IRoseAudioPlaybackService? = null
    private var mVuMeterService: IVuMeterService? = null
    private var connAudio: ServiceConnection? = null
    private var connVu: ServiceConnection? = null

    private fun initAudioBinder() {
        val serviceIntent = Intent()
            .setComponent(
                ComponentName(
                    "com.renmeren.multiscreen.mybox",
                    "com.renmeren.audio.RoseAudioPlayService"
                )
            )

        connAudio = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                mAudioPlaybackService = null
                mConnAudioBounded = false
            }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mAudioPlaybackService = IRoseAudioPlaybackService.Stub.asInterface(service)
                mConnAudioBounded = true
                // The VU service is bound only after the audio service connects. Its connection
                // starts the refresh loop, so polling begins once both services are connected. A
                // reconnect after the audio service restarts keeps the first VU binding.
                if (connVu == null) initVuBinder()
            }
        }
        bindService(serviceIntent, connAudio!!, BIND_AUTO_CREATE)
    }

    /**
     * Resets the flag first, so it returns true only when the audio service reports the CD play
     * type; a missing service or a RemoteException yields false.
     */
    private fun checkFmService(): Boolean {
        mUseVuService = false
        try {
            mAudioPlaybackService?.let {
                if (it.getMediaState().playType == (ControlConst.PLAY_TYPE.CD).toString()) {
                    mUseVuService = true
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        return mUseVuService
    }

    private fun initVuBinder() {
        val serviceIntent = Intent()
            .setComponent(
                ComponentName(
                    "com.renmeren.multiscreen.mybox",
                    "com.renmeren.server.VuMeterService"
                )
            )

        connVu = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                mVuMeterService = null
                mConnVuBounded = false
            }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mVuMeterService = IVuMeterService.Stub.asInterface(service)
                mConnVuBounded = true
                // A VU reconnect calls this again, and removeMessages in queueNextRefresh keeps it
                // from starting a second loop.
                queueNextRefresh(0)
            }
        }
        bindService(serviceIntent, connVu!!, BIND_AUTO_CREATE)

    }

    /**
     * Both the query and the observer use this URI; VolumeObserver compares the notified URI to it
     * as an exact string.
     */
    private val VOLUME_URL = "content://com.renmeren.roseware.RoseWareProvider/volume"

    /**
     * Created with a Handler on the activity thread, so onChange runs there and updates mVolumeVal
     * on that thread.
     */
    private var mVolumeObserver: VolumeObserver? = VolumeObserver(Handler())

    inner class VolumeObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // Self-triggered changes and notifications for other URIs, including descendants
            // delivered because of the registration flag, are ignored.
            if (selfChange == false && uri.toString().equals(VOLUME_URL)) {
                mVolumeVal = getVolumeInfoDB()
            }
        }
    }

    /**
     * Reads the master volume column from the first row and returns 0 when the query yields no
     * cursor; the cursor is closed in finally even if reading throws.
     */
    fun getVolumeInfoDB(): Int {
        var volume = 0
        val cursor: Cursor? = mContext?.contentResolver?.query(
            Uri.parse(VOLUME_URL),
            null,
            null,
            null,
            null
        )
        if (cursor != null) {
            try {
                cursor.moveToFirst()
                volume = cursor.getInt(cursor.getColumnIndex(VOLUME_MASTER_VALUE_INDEX))
            } finally {
                cursor.close()
            }
        }
        return volume
    }

    private fun initVolumeObserver() {
        // Reading before registering lets the meters scale correctly before the first change
        // notification arrives.
        mVolumeVal = getVolumeInfoDB()
        contentResolver?.let {
            it.registerContentObserver(
                Uri.parse(VOLUME_URL), true,
                mVolumeObserver!!
            )
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_home -> {
                mContext?.let { Util.homeEvent(it) }
            }
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
    }

    /**
     * Nulling the handlers after clearing their queues makes later calls to queueNextRefresh and
     * dataAni post nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCurrentPanel?.destroy()
        // Each service that bindService was called for is unbound, connected or not: the binding
        // outlives a disconnect and a connection that has not arrived yet.
        if (conn != null) {
            unbindService(conn!!)
            mConnFmBounded = false
        }
        mRefreshHandler?.let {
            it.removeMessages(DATA_REFRESH)
            mRefreshHandler = null
        }
        mAniHandler?.let {
            it.removeMessages(VU_ANI_REFRESH)
            mAniHandler = null
        }
        mVolumeObserver?.let {
            contentResolver.unregisterContentObserver(it)
            mVolumeObserver = null
        }
        if (connAudio != null) {
            unbindService(connAudio!!)
            mConnAudioBounded = false
        }
        if (connVu != null) {
            unbindService(connVu!!)
            mConnVuBounded = false
        }
        unregisterBroadcast()
    }

    var receiveBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                Define.ACTION_FM_TUNER_NOTI -> {
                    // Ignored until the tuner service is connected; the text is the title and
                    // track info joined by a spaced dash.
                    mFmTunerService?.let { service ->
                        mCurrentPanel?.updateInfo("${service.currentPlayTitle()}  -  ${service.getTrackInfo()}")
                    }
                }
                Define.ACTION_ROSE_PLAY_TYPE_CHANGE -> {
                    intent.extras?.let { bundle ->
                        val mCurrentState =
                            bundle.getParcelable<CurrentStateItem>("currentState")

                        // Requires the currentState extra whenever extras exist; the screen closes
                        // when playback switches to any type other than NONE or FM_TUNER.
                        if (mCurrentState!!.playType != (ControlConst.PLAY_TYPE.NONE).toString()
                            && mCurrentState.playType != (ControlConst.PLAY_TYPE.FM_TUNER).toString()
                        ) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var mFmTunerService: IFmTunerMediaPlayService? = null
        const val VOLUME_MASTER_VALUE_INDEX = "volume_master_value_index"
        private const val REFERENCE_VOLUME_FOR_0dB = 75
        const val VU_1 = 1
        /**
         * DATA_REFRESH is 1 and VU_ANI_REFRESH is 2; they go to different handlers, so
         * removeMessages on one never clears the other.
         */
        private const val VU_ANI_REFRESH = VU_1 shl 1
        private const val DATA_REFRESH = VU_1 shl 0

        /**
         * Shifts a meter value by the volume offset from the reference of 75 and clamps the result
         * to 0..12500. At volume 75 the offset is 0, so -2000 gives 6000. At volume 10 or below
         * the offset is (10-75)/4 = -16 after integer division, times 100 gives -1600, so -2000
         * gives 2800.
         */
        fun adjust_vu_meter_to_volume(org_vu_meter: Int, vol: Int): Int {
            var vu = 0
            var vo = vol

            if (vo < 10)
                vo = 10
            vo -= REFERENCE_VOLUME_FOR_0dB
            vo /= 4
            vo *= 100
            vu = (org_vu_meter + vo) * 2 + 10000
            if (vu < 0) {
                vu = 0
            } else if (vu > 12500) {
                vu = 12500
            }
            return vu
        }
    }
}
