/*
 * Gives a single region's channel reply its nullable channel list, alongside NetworkStats.
 */
package com.renmeren.rosefmtuner.network

import com.renmeren.rosefmtuner.network.data.RadioChannels
import java.util.ArrayList

class RadioRegionChannelResponse : NetworkStats() {
    var radioChannels: ArrayList<RadioChannels>? = null
}
