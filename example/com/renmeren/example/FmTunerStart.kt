package com.renmeren.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.renmeren.player.PlayerHost
import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.service.FmTunerMediaPlayService
import com.renmeren.rosefmtuner.ui.FmTunerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): does the host's part, then opens the tuner as the launcher does, lets it
 * settle, prints what the screen shows and saves a picture of it in target/fm-tuner.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
class FmTunerStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // the player's side: directory, settings providers, audio and VU services, stream media info
        PlayerHost(app)
        // VU poll every 300 ms: at the default speed it reposts at 0 ms and the looper never idles
        SharedPrefManager.setFmLevelSpeed(app, 0)
        val activity = Robolectric.buildActivity(FmTunerActivity::class.java).setup().get()
        // let it settle: five seconds on its clock
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(40)
        }

        fun text(id: Int) = activity.findViewById<TextView>(id).text
        fun state(id: Int) = if (activity.findViewById<View>(id).isSelected) "on" else "off"
        val dial = FmTunerMediaPlayService.start_frequency + activity.findViewById<SeekBar>(R.id.sb_fm_needle).progress / 10f
        println("Power: ${state(R.id.ll_on_off)}   Dim: ${state(R.id.ll_dim)}")
        println("Country: ${text(R.id.tv_contry_name)}")
        println("Station: ${text(R.id.tv_epg_info)}")
        println("Dial: %.1f MHz   Tuned: %s   Stereo: %s".format(dial, state(R.id.iv_led_tuning), state(R.id.iv_led_stereo)))
        println("Favourites: " + listOf(R.id.tv_fav_1, R.id.tv_fav_2, R.id.tv_fav_3, R.id.tv_fav_4, R.id.tv_fav_5, R.id.tv_fav_6).joinToString("  ") { text(it) })

        val screen = activity.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        File("target/fm-tuner.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/fm-tuner.png")
    }
}
