/*
 * These are Robolectric tests of FmTunerActivity against the test player from TunerTestBase.
 * launch and launchPlaying open the screen, service reports the tuner's playback, sent lists the
 * broadcasts made for an action, and idle runs the main looper. Each test acts through views,
 * provider writes or broadcasts, then checks views, the service or the broadcasts sent.
 */
package com.renmeren.rosefmtuner

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renmeren.audio.RoseVuItem
import com.renmeren.remotecontrol.CurrentStateItem
import com.renmeren.remotecontrol.RoseAudioItem
import com.renmeren.remotecontrol.RoseAudioTrackItem
import com.renmeren.rosefmtuner.ArcPointer.ArcPointerView
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.dialog.CustomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

class FmTunerActivityTest : TunerTestBase() {
    @Test
    fun opensTheScreenWithTheSavedStateAndTheServiceBound() {
        // Dim is saved as on, but the tuner is off, so the dim control must not be selected.
        SharedPrefManager.setFmDim(app, 1)
        val activity = launch()
        assertFalse(service.isPlaying)
        assertFalse(activity.findViewById<View>(R.id.ll_on_off).isSelected)
        // An empty favourite slot shows its label, M1 to M6.
        assertEquals("M1", activity.findViewById<TextView>(R.id.tv_fav_1).text.toString())
        // dim shows only while the tuner is on
        assertFalse(activity.findViewById<View>(R.id.ll_dim).isSelected)
    }

    @Test
    fun showsTheStationTitleAndTrackInfoWhenAStationStarts() {
        val activity = launchPlaying()
        // The line is the station name, then two spaces, a dash and two spaces, then the track
        // info.
        assertEquals("Classic 93  -  93.1 MHz", activity.findViewById<TextView>(R.id.tv_epg_info).text.toString())
    }

    @Test
    fun vuNeedlesMoveTowardTheMeterLevelScaledByTheVolumeAndTheStereoLedLights() {
        player.vu.levels = RoseVuItem().apply { l_meter = -2000; r_meter = -4000 }
        val activity = launchPlaying()
        // The volume index is written through the player's provider URI.
        app.contentResolver.update(Uri.parse("content://com.renmeren.roseware.RoseWareProvider/volume"),
            ContentValues().apply { put("volume_master_value_index", 75) }, null, null)
        idle()
        player.audio.audio = RoseAudioItem().apply {
            state = "playing"
            // A source with two channels is what lights the stereo LED.
            src = RoseAudioTrackItem().apply { channels = "2" }
        }
        val left = activity.findViewById<ArcPointerView>(R.id.vu_bottom)
        val right = activity.findViewById<ArcPointerView>(R.id.vu_right_bottom)
        // the animation reposts itself at 0 ms: step it by hand, from the next poll on
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        val looper = shadowOf(Looper.getMainLooper())
        // Tasks run until the left needle first moves, at most 100, so the count below starts at
        // the first animation step.
        repeat(100) { if (left.value == 0f) looper.runOneTask() }
        repeat(14) { looper.runOneTask() }
        // 15 of the 30 steps at speed 0: half way to 90 % of the level at volume 75 (60 % and 45 %)
        assertEquals(0.27f, left.value, 0.02f)
        // 0.9 × 0.6 / 2 = 0.27 and 0.9 × 0.45 / 2 = 0.2025.
        assertEquals(0.2025f, right.value, 0.02f)
        assertTrue(activity.findViewById<ImageView>(R.id.iv_led_stereo).isSelected)
    }

    @Test
    fun homeBroadcastsTheHomeCommand() {
        launch().findViewById<View>(R.id.iv_home).performClick()
        // single() also fails if the home command was broadcast more than once.
        assertEquals(Define.ACTION_HOME_COMMAND_EVENT, sent(Define.ACTION_ROSE_SERVICE).single().getStringExtra(Define.BR_KEY))
    }

    @Test
    fun forwardsKeyCodesOnceEachFromTheScreenAndItsDialogs() {
        val activity = launch()
        val dialog = CustomDialog(activity, CustomDialog.FM_TUNER_INFO).apply { show() }
        for (keyCode in listOf(KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_MEDIA_NEXT)) {
            // Each window gets both the down and the up event. The expected list holds each key
            // twice, once from the screen and once from the dialog, so each window forwards a key
            // only once, not for both events.
            for (window in listOf(activity::onKeyDown, dialog::onKeyDown)) window(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            for (window in listOf(activity::onKeyUp, dialog::onKeyUp)) window(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
        assertEquals(listOf(KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT),
            sent(Define.ACTION_ROSE_KEY_CODE).map { it.getIntExtra(Define.VALUE, 0) })
    }

    @Test
    fun closesWhenThePlayerSwitchesToAnotherSource() {
        val activity = launch()
        fun switchTo(type: String) {
            // The play type travels as a CurrentStateItem in the currentState extra.
            app.sendBroadcast(Intent(Define.ACTION_ROSE_PLAY_TYPE_CHANGE)
                .putExtra("currentState", CurrentStateItem().apply { playType = type }))
            idle()
        }
        switchTo("FM_TUNER")
        switchTo("NONE")
        // FM_TUNER and NONE keep the screen open; only a switch to CD closes it.
        assertFalse(activity.isFinishing)
        switchTo("CD")
        assertTrue(activity.isFinishing)
    }
}
