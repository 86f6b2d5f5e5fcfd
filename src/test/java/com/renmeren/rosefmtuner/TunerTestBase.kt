package com.renmeren.rosefmtuner

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.renmeren.player.PlayerHost
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.service.FmTunerMediaPlayService
import com.renmeren.rosefmtuner.ui.FmTunerActivity
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The tuner as the player runs it: PlayerHost's stand-ins, the real service bound in-process, the
 * poll at speed 0 so that the main looper can idle. Statics that outlive a test are reset.
 */
@RunWith(RobolectricTestRunner::class)
abstract class TunerTestBase {
    lateinit var app: Application
    lateinit var player: PlayerHost

    @Before
    fun setUpPlayer() {
        app = RuntimeEnvironment.getApplication()
        FmTunerActivity.mFmTunerService = null
        FmTunerMediaPlayService.start_frequency = 86f
        FmTunerMediaPlayService.frequency_cnt = 240
        player = PlayerHost(app)
        SharedPrefManager.setFmLevelSpeed(app, 0)
    }

    val service get() = FmTunerActivity.mFmTunerService!!

    fun launch(): FmTunerActivity =
        Robolectric.buildActivity(FmTunerActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Powered on at Classic 93 (South Korea, dial step 71), the saved state. */
    fun launchPlaying(): FmTunerActivity {
        SharedPrefManager.setFmOnOff(app, true)
        SharedPrefManager.setLastHz(app, 93.1f)
        return launch().also { waitUntil { service.isPlaying } }
    }

    fun sent(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    /** Steps the clock until the condition holds; the directory answers on OkHttp's thread. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!condition()) {
            if (System.nanoTime() > end) fail("condition not met")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** A finger drag across the view, slow enough not to fling. */
    fun drag(view: View, dx: Float, dy: Float) {
        val x = view.width / 2f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1900, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle()
    }
}
