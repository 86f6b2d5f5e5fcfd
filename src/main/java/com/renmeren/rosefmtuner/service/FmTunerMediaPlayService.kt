/*
 * The channel list and the stereo flag arrive by broadcast; every other request comes through
 * mBinder. tune, step and play all lead to open. open replaces any MediaPlayer and prepares the
 * stream asynchronously; once it is prepared, the stream starts and ACTION_FM_TUNER_NOTI is
 * broadcast. Only releasePlayer sets mPlayer to null, and it clears mStreamUrl and mPrepared at
 * the same time, so position, duration and seek touch the player only after it is prepared.
 * Settings calls write SharedPrefManager and then broadcast the change.
 */
package com.renmeren.rosefmtuner.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.IBinder
import android.view.WindowManager
import com.google.gson.Gson
import com.renmeren.rosefmtuner.IFmTunerMediaPlayService
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.dialog.CustomDialog
import com.renmeren.rosefmtuner.network.data.FmTunerCurData
import com.renmeren.rosefmtuner.network.data.RadioChannels

/**
 * The tuner: holds the channel list that the panel sends, plays the tuned channel's stream and
 * answers IFmTunerMediaPlayService for the panel and for other apps. Tuner index i is channel i
 * of the list; an index above NOISE_IDX_0 is off-station, NOISE_IDX_1 nearest a station.
 */
class FmTunerMediaPlayService : Service() {

    private var mChannels = ArrayList<RadioChannels>()
    /**
     * Starting at NOISE_IDX_5 keeps the service off-station until it is tuned, so tunedChannel
     * returns null.
     */
    private var mTunerIdx = NOISE_IDX_5
    /**
     * This keeps the last channel index while the tuner is off-station, and step moves on from it.
     */
    private var mPlayPosition = 0
    private var mPlayer: MediaPlayer? = null
    /**
     * Together with mPlayer, this lets tune keep a stream that is already open for the same URL.
     */
    private var mStreamUrl: String? = null
    /**
     * Only the prepared listener sets this; it guards the player calls in position, duration and
     * seek.
     */
    private var mPrepared = false
    /**
     * releasePlayer does not reset this, so getBuf goes on reporting the last stream's buffering
     * percent.
     */
    private var mBuf = 0
    private var mIsStereo = false

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Define.ACTION_FM_TUNER_CHANNELS_SET -> {
                    @Suppress("UNCHECKED_CAST", "DEPRECATION")
                    (intent.getSerializableExtra(FM_TUNER_ITEM_ARR) as? ArrayList<RadioChannels>)?.let { mChannels = it }
                }
                // Only getCurData reads this flag.
                Define.ACTION_FM_TUNER_STEREO_CHANGE -> mIsStereo = intent.getBooleanExtra(Define.VALUE, false)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(mReceiver, IntentFilter().apply {
            addAction(Define.ACTION_FM_TUNER_CHANNELS_SET)
            addAction(Define.ACTION_FM_TUNER_STEREO_CHANGE)
        })
    }

    override fun onDestroy() {
        // The receiver is unregistered before the player is released, so no channel list or stereo
        // broadcast arrives during teardown.
        unregisterReceiver(mReceiver)
        releasePlayer()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder = mBinder

    /**
     * The channel that plays, or null while the tuner is off-station.
     */
    private fun tunedChannel(): RadioChannels? =
        if (mTunerIdx > NOISE_IDX_0) null else mChannels.getOrNull(mPlayPosition)

    /**
     * A channel index tunes that channel, keeping its stream if it is already open; NOISE_IDX_0
     * keeps the station that plays; an index above it stops the stream and hands the noise level
     * (1 to 5) to the player's audio service.
     */
    private fun tune(idx: Int, mute: Boolean) {
        // NOISE_IDX_0 matches neither branch below, so the player and mPlayPosition stay as they
        // are.
        mTunerIdx = idx
        if (idx > NOISE_IDX_0) {
            releasePlayer()
            // The noise level is the offset from NOISE_IDX_0; for example, NOISE_IDX_3 sends 3.
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_NOISE).putExtra(Define.VALUE, idx - NOISE_IDX_0))
        } else if (idx in mChannels.indices) {
            mPlayPosition = idx
            val url = mChannels[idx].streamUrl
            // With a player open on the same URL, playback goes on and mute is ignored; mute
            // applies only when a new player is opened.
            if (mPlayer == null || url != mStreamUrl) open(url, mute)
        }
    }

    private fun step(direction: Int) {
        if (mChannels.isEmpty()) return
        // Adding size keeps the dividend from going negative, since Kotlin's % keeps the sign.
        // With 7 channels, -1 from position 0 gives (0 - 1 + 7) % 7 = 6, and +1 from 6 gives 0.
        tune((mPlayPosition + direction + mChannels.size) % mChannels.size, false)
        sendBroadcast(Intent(Define.ACTION_FM_TUNER_CHANNEL_CHANGE))
    }

    private fun open(url: String?, mute: Boolean) {
        // Releasing first keeps at most one MediaPlayer alive.
        releasePlayer()
        val player = MediaPlayer()
        mPlayer = player
        mStreamUrl = url
        try {
            // The listeners are set before setDataSource and prepareAsync so that no callback is
            // missed.
            player.setOnPreparedListener {
                mPrepared = true
                it.start()
                sendBroadcast(Intent(Define.ACTION_FM_TUNER_NOTI))
            }
            player.setOnBufferingUpdateListener { _, percent -> mBuf = percent }
            player.setOnErrorListener { _, _, _ ->
                streamError()
                true
            }
            // Muting zeroes both channels of this player only.
            if (mute) player.setVolume(0f, 0f)
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            // A failure while setting up, such as a bad or null URL, ends the same way as an error
            // reported later during playback.
            streamError()
        }
    }

    /**
     * The tuner stays on the channel, stopped. A service has no activity window, so the popup is
     * shown above other windows.
     */
    private fun streamError() {
        // The player is released first, so isPlaying already reads false while the popup is shown.
        releasePlayer()
        CustomDialog(this, CustomDialog.ERROR_POPUP).apply {
            setListener(RadioErrorPopupConfirmListener())
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            show()
        }
    }

    private fun releasePlayer() {
        mPlayer?.release()
        mPlayer = null
        mStreamUrl = null
        mPrepared = false
    }

    private val mBinder = object : IFmTunerMediaPlayService.Stub() {
        private val context: Context get() = this@FmTunerMediaPlayService

        // This is false while there is no player and while the stream is still preparing.
        override fun isPlaying(): Boolean = mPlayer?.isPlaying == true

        override fun stop() = releasePlayer()

        override fun play() {
            // Play acts only when no player exists; a stream that is preparing or playing is left
            // alone, and an off-station tuner does nothing.
            if (mPlayer == null) tunedChannel()?.let { open(it.streamUrl, false) }
        }

        override fun prev() = step(-1)

        override fun next() = step(1)

        // mPrepared true implies mPlayer is set, because releasePlayer clears both together.
        override fun position(): Long = if (mPrepared) mPlayer!!.currentPosition.toLong() else 0L

        override fun duration(): Long = if (mPrepared) mPlayer!!.duration.toLong() else 0L

        override fun seek(pos: Long): Long {
            if (mPrepared) mPlayer!!.seekTo(pos.toInt())
            // MediaPlayer seeks asynchronously, so the position returned here may still be the old
            // one.
            return position()
        }

        override fun currentPlayPosition(): Int = mPlayPosition

        override fun getBuf(): Int = mBuf

        override fun currentPlayTitle(): String = tunedChannel()?.name ?: ""

        // A channel at 93.1 gives "93.1 MHz".
        override fun getTrackInfo(): String = tunedChannel()?.let { "${it.frequency} MHz" } ?: ""

        override fun getStreamTitle(): String = tunedChannel()?.streamUrl ?: ""

        override fun getTunerIdx(): Int = mTunerIdx

        override fun setTunerFav(idx: Int, hz: Float, index: Int) {
            val saved = SharedPrefManager.getFav(context)
            // The saved favourites are padded or cut to six, with gaps set to 0f: a saved [89.1]
            // becomes [89.1, 0, 0, 0, 0, 0]. An idx outside 0 to 5 throws.
            val fav = Array<Float?>(FAV_COUNT) { saved.getOrNull(it) ?: 0f }
            fav[idx] = hz
            SharedPrefManager.setFav(context, fav)
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_FAV_SAVE))
        }

        override fun setTunerStart(idx: Int, mute: Boolean) = tune(idx, mute)

        override fun setTunerPlayFav(idx: Int) {
            // An index past the saved list, or a null entry, sends nothing; a stored 0f is still
            // broadcast.
            SharedPrefManager.getFav(context).getOrNull(idx)?.let {
                sendBroadcast(Intent(Define.ACTION_FM_TUNER_FAV_CHANGE).putExtra(Define.BR_VALUE, it))
            }
        }

        override fun setMoveHz(hz: Float) {
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_HZ_CHANGE).putExtra(Define.BR_VALUE, hz))
        }

        override fun setTunerCountry(index: Int) {
            SharedPrefManager.setCountryId(context, index)
            // Choosing a country clears the region and the city, so an earlier region is not kept.
            SharedPrefManager.setRegionId(context, 0)
            SharedPrefManager.setCityName(context, "")
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_COUNTRY_CHANGE))
        }

        override fun setTunerRegion(region: String?, lastPosition: Int, regionId: Int) {
            SharedPrefManager.setCityName(context, region ?: "")
            // lastPosition is stored as the country id.
            SharedPrefManager.setCountryId(context, lastPosition)
            SharedPrefManager.setRegionId(context, regionId)
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_REGION_CHANGE))
        }

        /**
         * hz is the dial position in 0.1 MHz steps from start_frequency.
         */
        override fun setLastHzPos(hz: Float) {
            // With start_frequency 86, hz 54 is stored as 91.4 MHz.
            SharedPrefManager.setLastHz(context, start_frequency + hz / 10)
        }

        override fun setPowerOnOff(isOn: Boolean) {
            SharedPrefManager.setFmOnOff(context, isOn)
            // Power off releases the player; power on does not start playback here.
            if (!isOn) releasePlayer()
            sendBroadcast(Intent(Define.ACTION_FM_TUNER_POWER_ON_OFF_CHANGE))
        }

        override fun getCurData(): String = Gson().toJson(FmTunerCurData().apply {
            // Null favourites are sent as 0f.
            favArr = SharedPrefManager.getFav(context).map { it ?: 0f }.toTypedArray()
            lastHz = SharedPrefManager.getLastHz(context)
            isStereo = mIsStereo
            countryId = SharedPrefManager.getCountryId(context)
        })
    }

    companion object {
        /** Extra key of the channel list in Define.ACTION_FM_TUNER_CHANNELS_SET. */
        const val FM_TUNER_ITEM_ARR = "FM_TUNER_ITEM_ARR"
        private const val FAV_COUNT = 6

        /** The dial: frequency_cnt steps of 0.1 MHz from start_frequency (MHz). */
        var start_frequency = 86f
        /**
         * With the defaults, the dial runs from 86.0 to 86 + 240 × 0.1 = 110.0 MHz. These are
         * mutable companion fields, shared by every user of the class.
         */
        var frequency_cnt = 240

        /** Tuner indices above every channel index: off-station, NOISE_IDX_1 nearest a station. */
        const val NOISE_IDX_0 = 1000
        /**
         * tune subtracts NOISE_IDX_0 from these, which gives noise levels 1 to 5.
         */
        const val NOISE_IDX_1 = 1001
        const val NOISE_IDX_2 = 1002
        const val NOISE_IDX_3 = 1003
        const val NOISE_IDX_4 = 1004
        const val NOISE_IDX_5 = 1005

        /** MHz: a station captures the dial within margin_range, the noise bands reach margin_noise_N. */
        const val margin_range = 0.05f
        /**
         * The margins grow from 0.05 to 2.0 MHz, so the bands nest: a dial 0.2 MHz from a station
         * lies past margin_range but within margin_noise_1.
         */
        const val margin_noise_1 = 0.3f
        const val margin_noise_2 = 0.6f
        const val margin_noise_3 = 1.0f
        const val margin_noise_4 = 1.5f
        const val margin_noise_5 = 2.0f
    }
}
