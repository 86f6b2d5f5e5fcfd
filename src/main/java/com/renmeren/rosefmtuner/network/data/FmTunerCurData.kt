/*
 * Mutable holder for tuner state: favorite values, last frequency, stereo flag and country id.
 */
package com.renmeren.rosefmtuner.network.data

class FmTunerCurData {
    var favArr: Array<Float>? = null
    var lastHz: Float = 0f
    var isStereo: Boolean = false
    var countryId: Int = 0
}
