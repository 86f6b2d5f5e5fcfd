/*
 * These tests check that each ApiCall request reaches the directory at the URL the shared provider
 * reports, that its answer comes back mapped to the right response type, and that an error answer
 * ends in onfailed. fetch turns ApiCall's callback style into a return value by waiting with
 * waitUntil until one of the two callbacks has fired. The expected names, counts and ids come from
 * the data that player.directory serves.
 */
package com.renmeren.rosefmtuner

import com.renmeren.rosefmtuner.database.RoseWareSharedProvider
import com.renmeren.rosefmtuner.network.RadioChannelsResponse
import com.renmeren.rosefmtuner.network.RadioCountryResponse
import com.renmeren.rosefmtuner.network.RadioRegionChannelResponse
import com.renmeren.rosefmtuner.network.RadioRegionCheckResponse
import com.renmeren.rosefmtuner.network.RadioRegionResponse
import com.renmeren.roseqobuz.network.ApiCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiCallTest : TunerTestBase() {
    /** The answer handed to requestData, or null when the call ended in onfailed. */
    private fun fetch(call: (ApiCall.Companion.InfoListener) -> Unit): Any? {
        // answer stays null on failure, so a null return means onfailed or a requestData that was
        // handed null.
        var answer: Any? = null
        var failed = false
        call(object : ApiCall.Companion.InfoListener {
            override fun requestData(response: Any?) { answer = response }
            override fun onfailed() { failed = true }
        })
        // Either callback ends the wait.
        waitUntil { answer != null || failed }
        return answer
    }

    @Test
    fun eachCallReachesTheDirectoryAtTheProvidersBaseUrlAndMapsItsAnswer() {
        assertEquals(player.directory.baseUrl, RoseWareSharedProvider.getRoseApiUrl(app))

        // Page 0 holds 10 of the 13 countries and page 1 holds the last three, ids 11 to 13: pages
        // count from 0 with ten items each.
        val countries = fetch { ApiCall.getRadioCountry(app, 0, null, it) } as RadioCountryResponse
        assertEquals(10, countries.countries!!.size)
        assertEquals(13, countries.page!!.totalCount)
        assertEquals("Japan", countries.countries!![1].name)
        assertEquals(76f, countries.countries!![1].frequency!!.min)
        val secondPage = fetch { ApiCall.getRadioCountry(app, 1, null, it) } as RadioCountryResponse
        assertEquals(listOf(11, 12, 13), secondPage.countries!!.map { it.id })

        val channels = fetch { ApiCall.getRadioChannel(app, 1, null, it) } as RadioChannelsResponse
        assertEquals(7, channels.radioChannels!!.size)
        assertEquals("Classic 93", channels.radioChannels!![1].name)
        assertEquals(93.1f, channels.radioChannels!![1].frequency)
        // Stream URLs also point back at the directory's base URL.
        assertTrue(channels.radioChannels!![1].streamUrl!!.startsWith(player.directory.baseUrl))

        val regions = fetch { ApiCall.getRadioRegion(app, 3, null, it) } as RadioRegionResponse
        assertEquals(listOf("New York", "California"), regions.regions!!.map { it.name })
        assertEquals(3, regions.regions!![0].country!!.id)

        val regionChannels = fetch { ApiCall.getRegionChannel(app, 202, null, it) } as RadioRegionChannelResponse
        assertEquals("Golden Gate FM", regionChannels.radioChannels!![0].name)

        // The region check is true for country 3, which has regions, and false for country 1.
        assertTrue((fetch { ApiCall.getRegionCheck(app, 3, null, it) } as RadioRegionCheckResponse).result!!)
        assertFalse((fetch { ApiCall.getRegionCheck(app, 1, null, it) } as RadioRegionCheckResponse).result!!)
    }

    @Test
    fun anErrorAnswerEndsInOnfailed() {
        // Region 0 and country 99 are both answered with errors.
        assertNull(fetch { ApiCall.getRegionChannel(app, 0, null, it) })
        assertNull(fetch { ApiCall.getRadioChannel(app, 99, null, it) })
    }
}
