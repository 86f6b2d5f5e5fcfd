/*
 * Gives the region listing reply its nullable region list, alongside NetworkStats.
 */
package com.renmeren.rosefmtuner.network

import com.renmeren.rosefmtuner.network.data.Regions
import java.util.ArrayList

class RadioRegionResponse : NetworkStats() {
    var regions: ArrayList<Regions>? = null
}
