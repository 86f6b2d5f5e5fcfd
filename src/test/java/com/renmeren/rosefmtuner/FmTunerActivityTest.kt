package com.renmeren.rosefmtuner

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FmTunerActivityTest : TunerTestBase() {
    @Test
    fun opensTheScreenWithTheSavedStateAndTheServiceBound() {
        val activity = launch()
        assertFalse(service.isPlaying)
        assertFalse(activity.findViewById<android.view.View>(R.id.ll_on_off).isSelected)
        assertEquals("M1", activity.findViewById<TextView>(R.id.tv_fav_1).text.toString())
    }
}
