package com.renmeren.rosefmtuner.network.data

/**
 * A country of the directory. frequency.min is the bottom of its FM band in MHz.
 */
class Countries {
    var id: Int = 0
    var name: String? = null
    var frequency: Frequency? = null

    class Frequency {
        var min: Float? = null
    }
}
