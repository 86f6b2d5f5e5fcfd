package com.renmeren.rosefmtuner

import android.os.Looper
import android.widget.TextView
import com.renmeren.player.PlayerHost
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.ui.FmTunerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FmTunerActivityTest {
    @Test
    fun opensTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        PlayerHost(app)
        SharedPrefManager.setFmLevelSpeed(app, 0)
        val activity = Robolectric.buildActivity(FmTunerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(FmTunerActivity.mFmTunerService)
        assertEquals("M1", activity.findViewById<TextView>(R.id.tv_fav_1).text.toString())
    }
}
