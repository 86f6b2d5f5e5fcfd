/*
 * Gives the country listing reply its nullable country list, alongside NetworkStats.
 */
package com.renmeren.rosefmtuner.network

import com.renmeren.rosefmtuner.network.data.Countries
import java.util.ArrayList

class RadioCountryResponse : NetworkStats() {
    var countries: ArrayList<Countries>? = null
}
