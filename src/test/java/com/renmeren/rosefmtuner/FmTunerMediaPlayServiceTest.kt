/*
 * Drives the tuner service through the interface the activity binds. Each test first calls
 * tuner(), which launches the activity and sends the service three of the directory's stations by
 * broadcast. The test then calls play, skip, power, favourite, region and country methods and
 * checks the service's getters, SharedPrefManager and the broadcasts recorded since setup. Checks
 * on a newly started channel come after idle(), which runs what the main looper has queued.
 */
package com.renmeren.rosefmtuner

import android.content.Intent
import android.os.Binder
import android.os.Parcel
import android.view.WindowManager
import android.widget.TextView
import com.google.gson.Gson
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.dialog.CustomDialog
import com.renmeren.rosefmtuner.network.data.FmTunerCurData
import com.renmeren.rosefmtuner.network.data.RadioChannels
import com.renmeren.rosefmtuner.service.FmTunerMediaPlayService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

class FmTunerMediaPlayServiceTest : TunerTestBase() {
    /**
     * Set by tuner(); tests index it to compare names and stream URLs with what the service
     * reports.
     */
    private lateinit var channels: ArrayList<RadioChannels>

    /** The service as the activity binds it, holding three of the directory's stations. */
    private fun tuner(): IFmTunerMediaPlayService {
        launch()
        // Uses the first three directory streams, so indices 0 to 2 are Station 0 to 2 at 90, 91
        // and 92 (90f + i). Each uses a stream URL that PlayerHost gave ShadowMediaPlayer media
        // info for, so MediaPlayer can play it.
        channels = ArrayList(player.directory.streamUrls.take(3).mapIndexed { i, url ->
            RadioChannels().apply { name = "Station $i"; frequency = 90f + i; streamUrl = url }
        })
        // The channel list reaches the service only through this broadcast; idle() lets the
        // receiver run before any test calls into the service.
        app.sendBroadcast(Intent(Define.ACTION_FM_TUNER_CHANNELS_SET).putExtra(FmTunerMediaPlayService.FM_TUNER_ITEM_ARR, channels))
        idle()
        // Clearing the recorded broadcasts makes sent() in each test count only what that test
        // caused, not the setup broadcast.
        shadowOf(app).clearBroadcastIntents()
        return service
    }

    @Test
    fun tunesAChannelKeepsItOnNoiseIdx0AndGoesOffStationWithNoise() {
        val tuner = tuner()
        tuner.setTunerStart(1, false)
        idle()
        assertTrue(tuner.isPlaying)
        assertEquals(1, tuner.tunerIdx)
        assertEquals(1, tuner.currentPlayPosition())
        assertEquals("Station 1", tuner.currentPlayTitle())
        // Channel 1 was given frequency 90f + 1, hence "91.0 MHz"; streamTitle is compared with
        // the raw stream URL.
        assertEquals("91.0 MHz", tuner.trackInfo)
        assertEquals(channels[1].streamUrl, tuner.streamTitle)
        assertEquals(1, sent(Define.ACTION_FM_TUNER_NOTI).size)

        tuner.setTunerStart(FmTunerMediaPlayService.NOISE_IDX_0, false)
        assertTrue(tuner.isPlaying)

        tuner.setTunerStart(FmTunerMediaPlayService.NOISE_IDX_3, false)
        assertFalse(tuner.isPlaying)
        assertEquals(FmTunerMediaPlayService.NOISE_IDX_3, tuner.tunerIdx)
        // single() fails unless exactly one noise broadcast was sent, so the NOISE_IDX_0 call
        // above must not have sent one.
        assertEquals(3, sent(Define.ACTION_FM_TUNER_NOISE).single().getIntExtra(Define.VALUE, 0))
        assertEquals("", tuner.currentPlayTitle())
    }

    @Test
    fun nextAndPrevWrapAroundTheListAndAnnounceTheChange() {
        val tuner = tuner()
        tuner.setTunerStart(2, false)
        idle()
        // From index 2 of three channels, next() wraps to 0, and prev() below wraps from 0 back to
        // 2.
        tuner.next()
        idle()
        assertEquals(0, tuner.currentPlayPosition())
        assertEquals(0, tuner.tunerIdx)
        assertTrue(tuner.isPlaying)
        assertEquals(channels[0].streamUrl, tuner.streamTitle)
        tuner.prev()
        idle()
        assertEquals(2, tuner.tunerIdx)
        assertEquals("Station 2", tuner.currentPlayTitle())
        // The count covers every channel-change broadcast since tuner(), setTunerStart(2, false)
        // included.
        assertEquals(2, sent(Define.ACTION_FM_TUNER_CHANNEL_CHANGE).size)
    }

    @Test
    fun powerOffStopsTheStreamAndPersists() {
        val tuner = tuner()
        tuner.setPowerOnOff(true)
        tuner.setTunerStart(0, false)
        idle()
        // The power state is persisted through SharedPrefManager, not only held by the service.
        assertTrue(SharedPrefManager.getFmOnOff(app))
        tuner.setPowerOnOff(false)
        assertFalse(tuner.isPlaying)
        assertFalse(SharedPrefManager.getFmOnOff(app))
        // Counts every power broadcast since tuner(), the switch-on above included.
        assertEquals(2, sent(Define.ACTION_FM_TUNER_POWER_ON_OFF_CHANGE).size)
    }

    @Test
    fun curDataHoldsTheLastDialPositionFavouritesStereoAndCountry() {
        val tuner = tuner()
        // Favourites are written straight to SharedPrefManager, so curData has to read them from
        // there.
        SharedPrefManager.setFav(app, arrayOf(89.1f, 0f, 0f, 0f, 0f, 0f))
        app.sendBroadcast(Intent(Define.ACTION_FM_TUNER_STEREO_CHANGE).putExtra(Define.VALUE, true))
        idle()
        // With start_frequency 86 from TunerTestBase, dial position 121 must come out as 98.1,
        // that is 86 + 121 × 0.1.
        tuner.setLastHzPos(121f)
        // curData is a JSON string, parsed here with Gson into FmTunerCurData.
        val data = Gson().fromJson(tuner.curData, FmTunerCurData::class.java)
        assertEquals(98.1f, data.lastHz, 0.001f)
        assertArrayEquals(arrayOf(89.1f, 0f, 0f, 0f, 0f, 0f), data.favArr)
        assertTrue(data.isStereo)
        assertEquals(1, data.countryId)
    }

    @Test
    fun otherAppsCallsThroughTheBinderReachThePanelsBroadcastsAndSettings() {
        tuner()
        // a client in another process holds a proxy: every call is marshalled through onTransact
        val remote = IFmTunerMediaPlayService.Stub.asInterface(object : Binder() {
            // A plain Binder with no attached interface answers null to queryLocalInterface, so
            // asInterface returns the AIDL proxy. Each argument and reply is therefore parcelled.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) =
                service.asBinder().transact(code, data, reply, flags)
        })
        remote.setMoveHz(98.1f)
        assertEquals(98.1f, sent(Define.ACTION_FM_TUNER_HZ_CHANGE).single().getFloatExtra(Define.BR_VALUE, 0f))
        remote.setTunerFav(2, 95.9f, 0)
        // setTunerFav(2, 95.9f, 0) stores the frequency in slot 2 of the saved favourites array.
        assertEquals(95.9f, SharedPrefManager.getFav(app)[2])
        assertEquals(1, sent(Define.ACTION_FM_TUNER_FAV_SAVE).size)
        remote.setTunerPlayFav(2)
        // Playing favourite 2 broadcasts the frequency stored in that slot just above.
        assertEquals(95.9f, sent(Define.ACTION_FM_TUNER_FAV_CHANGE).single().getFloatExtra(Define.BR_VALUE, 0f))
        remote.setTunerStart(1, false)
        idle()
        assertTrue(remote.isPlaying)
        assertEquals("Station 1", remote.currentPlayTitle())
        // the region and country changes below make the panel load their channels from the directory
        remote.setTunerRegion("Ontario", 9, 901)
        assertEquals("Ontario", SharedPrefManager.getCityName(app))
        assertEquals(9, SharedPrefManager.getCountryId(app))
        assertEquals(901, SharedPrefManager.getRegionId(app))
        assertEquals(1, sent(Define.ACTION_FM_TUNER_REGION_CHANGE).size)
        remote.setTunerCountry(4)
        assertEquals(4, SharedPrefManager.getCountryId(app))
        // Changing the country clears the region id and city name stored by setTunerRegion above.
        assertEquals(0, SharedPrefManager.getRegionId(app))
        assertEquals("", SharedPrefManager.getCityName(app))
        assertEquals(1, sent(Define.ACTION_FM_TUNER_COUNTRY_CHANGE).size)
    }

    @Test
    fun aStreamThatCannotOpenShowsTheErrorPopupAndStaysOnTheChannel() {
        val tuner = tuner()
        // ShadowMediaPlayer throws this IOException when MediaPlayer is given channel 1's URL as
        // its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(channels[1].streamUrl), IOException("unreachable"))
        tuner.setTunerStart(1, false)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as CustomDialog
        assertTrue(dialog.isShowing)
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.window!!.attributes.type)
        assertEquals(app.getString(R.string.radio_chanel_not_open_stream), dialog.findViewById<TextView>(R.id.tv_dialog_content).text)
        assertFalse(tuner.isPlaying)
        // After the failure the service keeps the failed channel as current instead of moving on
        // or clearing it.
        assertEquals(1, tuner.tunerIdx)
        assertEquals(1, tuner.currentPlayPosition())
    }
}
