package com.renmeren.rosefmtuner.network.data

import java.io.Serializable

/**
 * A station: its name, its FM frequency in MHz and the URL of its stream.
 */
class RadioChannels : Serializable {
    var name: String? = null
    var frequency: Float? = null
    var streamUrl: String? = null
}
