/*
 * These tests drive the tuner screen end to end against the test directory: power, the country and
 * region dialogs, the dial wheel, next and prev, favourites, dim and the info popup. Small helpers
 * read views by id. nextDialog and pickAndApply wrap the dialog flows, and waitUntil waits for
 * loading and playback, which finish asynchronously. In the country that launchPlaying uses, the
 * dial counts 0.1 MHz steps from 86.0: dial 71 is 93.1 MHz.
 */
package com.renmeren.rosefmtuner

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.rosefmtuner.ArcPointer.ArcPointerView
import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.common.SharedPrefManager
import com.renmeren.rosefmtuner.dialog.CountryListDialog
import com.renmeren.rosefmtuner.dialog.CustomDialog
import com.renmeren.rosefmtuner.dialog.RegionsListDialog
import com.renmeren.rosefmtuner.ui.FmTunerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FmTunerDefaultViewTest : TunerTestBase() {
    private lateinit var activity: FmTunerActivity

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * The six labels are read in order; an empty slot reads as its M label.
     */
    private val favs get() = listOf(R.id.tv_fav_1, R.id.tv_fav_2, R.id.tv_fav_3, R.id.tv_fav_4, R.id.tv_fav_5, R.id.tv_fav_6).map(::text)
    private val dial get() = (view(R.id.sb_fm_needle) as SeekBar).progress

    /** Runs the action and waits for the dialog that it opens to finish loading. */
    private fun nextDialog(action: () -> Unit): Dialog {
        // The previous dialog is remembered so the wait holds out for a new one.
        val before = ShadowDialog.getLatestDialog()
        action()
        waitUntil {
            val dialog = ShadowDialog.getLatestDialog()
            dialog != before && dialog.findViewById<ProgressBar>(R.id.pb_loading).visibility == View.GONE
        }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps a row of a list dialog, then Apply. */
    private fun pickAndApply(dialog: Dialog, row: Int) {
        val list = dialog.findViewById<RecyclerView>(R.id.rv_select_content_list)
        // The row is scrolled to first because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        dialog.findViewById<View>(R.id.tv_apply_btn).performClick()
    }

    private fun countryDialog() = nextDialog { view(R.id.iv_country_btn).performClick() }

    @Test
    fun powerOnLoadsTheSavedCountryAtItsBandFillsFavouritesAndResumesTheLastStation() {
        SharedPrefManager.setCountryId(app, 2)
        SharedPrefManager.setLastHz(app, 80.0f)
        activity = launch()
        view(R.id.ll_on_off).performClick()
        // Two quick clicks must still give one power change; the second is caught by the click
        // guard.
        view(R.id.ll_on_off).performClick()
        waitUntil { service.isPlaying }
        assertEquals(1, sent(Define.ACTION_FM_TUNER_POWER_CHANGE).size)
        assertTrue(view(R.id.ll_on_off).isSelected)
        assertEquals("Japan", text(R.id.tv_contry_name))
        assertEquals(168, (view(R.id.sb_fm_needle) as SeekBar).max)
        // Dial 54 for 80.0 MHz and dial 168 for 91.4 MHz, in the test below, both put this
        // country's dial zero at 74.6 MHz.
        assertEquals(54, dial)
        assertEquals(listOf("76.1", "80.0", "81.3", "82.5", "84.7", "89.7"), favs)
        assertEquals("Kanto Classic", service.currentPlayTitle())

        Thread.sleep(1600) // the click guard reads the wall clock
        view(R.id.ll_on_off).performClick()
        idle()
        assertFalse(service.isPlaying)
        assertFalse(SharedPrefManager.getFmOnOff(app))
        assertFalse(view(R.id.ll_on_off).isSelected)
        // Power off clears the country name and the station line.
        assertEquals("", text(R.id.tv_contry_name))
        assertEquals("", text(R.id.tv_epg_info))
        assertEquals(listOf("M1", "M2", "M3", "M4", "M5", "M6"), favs)
    }

    @Test
    fun countryDialogPagesInMoreCountriesAndApplyLoadsTheChosenCountryOrOpensItsRegions() {
        activity = launchPlaying()
        val countries = countryDialog() as CountryListDialog
        val list = countries.findViewById<RecyclerView>(R.id.rv_select_content_list)
        // The first page has 10 countries; dragging up to the end loads the second page, giving
        // 13.
        assertEquals(10, list.adapter!!.itemCount)
        drag(list, 0f, -2000f)
        waitUntil { list.adapter!!.itemCount == 13 }
        // Row 10 is the eleventh country, Netherlands, with id 11.
        pickAndApply(countries, 10)
        waitUntil { favs[0] == "90.8" }
        assertEquals("Netherlands", text(R.id.tv_contry_name))
        assertEquals(11, SharedPrefManager.getCountryId(app))
        // Netherlands has two channels, so slots 3 to 6 keep their labels.
        assertEquals(listOf("90.8", "99.6", "M3", "M4", "M5", "M6"), favs)

        val again = countryDialog()
        // Row 2 is a country with regions, so Apply opens a RegionsListDialog instead of loading
        // channels.
        val regions = nextDialog { pickAndApply(again, 2) }
        assertTrue(regions is RegionsListDialog)
        assertEquals(2, regions.findViewById<RecyclerView>(R.id.rv_select_content_list).adapter!!.itemCount)
    }

    @Test
    fun regionApplySavesRegionAndCityAndLoadsItsChannelsWithoutARegionTheCountrys() {
        activity = launchPlaying()
        val countries = countryDialog()
        // Country row 2 and region row 1 pick United States, id 3, and California, id 202.
        pickAndApply(nextDialog { pickAndApply(countries, 2) }, 1)
        // With a region chosen, the name reads as country, dash, region.
        waitUntil { text(R.id.tv_contry_name) == "United States - California" && favs[0] == "91.7" }
        assertEquals(3, SharedPrefManager.getCountryId(app))
        assertEquals(202, SharedPrefManager.getRegionId(app))
        assertEquals("California", SharedPrefManager.getCityName(app))
        assertEquals(listOf("91.7", "97.3", "103.7", "M4", "M5", "M6"), favs)

        // Germany says it has regions but lists none: Apply loads the country's channels
        val again = countryDialog()
        val regions = nextDialog { pickAndApply(again, 4) }
        regions.findViewById<View>(R.id.tv_apply_btn).performClick()
        waitUntil { text(R.id.tv_contry_name) == "Germany" && favs[0] == "89.4" }
        assertEquals(5, SharedPrefManager.getCountryId(app))
        // Falling back to the country also clears the region id and the city.
        assertEquals(0, SharedPrefManager.getRegionId(app))
        assertEquals("", SharedPrefManager.getCityName(app))
    }

    @Test
    fun dialDragTunesTheStationItStopsOnAndGoesOffStationBetweenStations() {
        activity = launchPlaying()
        val wheel = view(R.id.rv_scroll_list) as RecyclerView
        val cell = wheel.getChildAt(0).width
        // Touch slop is added because a finger movement below the slop does not scroll; the rest
        // counts whole wheel cells.
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        // a finger to the right tunes up, one wheel cell a 0.1 MHz step: 93.3 has no station
        drag(wheel, 2f * cell + slop, 0f)
        // 71 + 2 = 73, which is 86.0 + 7.3 = 93.3 MHz.
        assertEquals(73, dial)
        assertFalse(service.isPlaying)
        assertEquals("No Channel", text(R.id.tv_epg_info))
        assertFalse(view(R.id.iv_led_tuning).isSelected)
        val needle = (view(R.id.tune_top) as ArcPointerView).value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Off-station, the tuning needle keeps moving as time passes.
        assertNotEquals(needle, (view(R.id.tune_top) as ArcPointerView).value)

        // 26 more cells take the dial from 73 to 99, which is 95.9 MHz, Morning Calm.
        drag(wheel, 26f * cell + slop, 0f)
        waitUntil { service.isPlaying }
        assertEquals(99, dial)
        assertTrue(view(R.id.iv_led_tuning).isSelected)
        assertEquals("Morning Calm  -  95.9 MHz", text(R.id.tv_epg_info))
    }

    @Test
    fun nextAndPrevAnimateTheDialToTheStationThatPlays() {
        activity = launchPlaying()
        view(R.id.rl_next).performClick()
        // next goes from 93.1 to the following station, 95.9, dial 99.
        waitUntil { service.isPlaying && !activity.isFinishing && dial == 99 }
        assertEquals("Morning Calm", service.currentPlayTitle())
        view(R.id.rl_prev).performClick()
        // Two steps back go 95.9 → 93.1 → 89.1, dial 31.
        view(R.id.rl_prev).performClick()
        waitUntil { service.isPlaying && dial == 31 }
        assertEquals("Han River FM", service.currentPlayTitle())
        assertTrue(view(R.id.iv_led_tuning).isSelected)
    }

    @Test
    fun favouritesSaveTheDialOnLongPressTuneOnClickAndToastWhenEmpty() {
        SharedPrefManager.setFav(app, arrayOf(89.1f, 0f, 0f, 0f, 0f, 0f))
        activity = launchPlaying()
        assertEquals(listOf("89.1", "M2", "M3", "M4", "M5", "M6"), favs)
        // A long press stores the dial's 93.1 in slot 2.
        view(R.id.ll_fav_2).performLongClick()
        assertEquals("93.1", text(R.id.tv_fav_2))
        assertEquals(93.1f, SharedPrefManager.getFav(app)[1])
        assertEquals(app.getString(R.string.fav_save_toast), ShadowToast.getTextOfLatestToast())

        // Slot 3 is 0, so clicking it only shows a toast.
        view(R.id.ll_fav_3).performClick()
        assertEquals(app.getString(R.string.no_ch_title), ShadowToast.getTextOfLatestToast())

        // Slot 1 holds 89.1, which is dial 31.
        view(R.id.ll_fav_1).performClick()
        waitUntil { service.isPlaying && dial == 31 }
        assertEquals("Han River FM", service.currentPlayTitle())
    }

    @Test
    fun aFavouriteOutsideTheBandStopsTheDialAtItsEnd() {
        SharedPrefManager.setFmOnOff(app, true)
        SharedPrefManager.setCountryId(app, 2)
        SharedPrefManager.setLastHz(app, 80.0f)
        SharedPrefManager.setFav(app, arrayOf(98.1f, 0f, 0f, 0f, 0f, 0f))
        activity = launch()
        waitUntil { service.isPlaying }
        // 98.1 lies above this band's top, so the dial can only get as far as its maximum.
        view(R.id.ll_fav_1).performClick()
        // bounded: a dial that never reaches its target reposts itself at 0 ms for ever
        repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(168, dial)
        // 74.6 + 168 × 0.1 = 91.4 MHz is saved as the last position.
        assertEquals(91.4f, SharedPrefManager.getLastHz(app), 0.01f)
    }

    @Test
    fun dimTogglesAndPersists() {
        activity = launchPlaying()
        view(R.id.ll_dim).performClick()
        assertTrue(view(R.id.ll_dim).isSelected)
        // Dim also selects the frequency image and the station line.
        assertTrue(view(R.id.iv_fm_fre).isSelected)
        assertTrue(view(R.id.tv_epg_info).isSelected)
        assertEquals(1, SharedPrefManager.getFmDim(app))
        view(R.id.ll_dim).performClick()
        assertFalse(view(R.id.ll_dim).isSelected)
        assertEquals(0, SharedPrefManager.getFmDim(app))
    }

    @Test
    fun infoPopupTellsHowTheTunerIsUsed() {
        activity = launch()
        view(R.id.iv_info_q).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CustomDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.fm_tuner_info_content), dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        // The info popup shows no cancel button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel_btn).visibility)
    }
}
