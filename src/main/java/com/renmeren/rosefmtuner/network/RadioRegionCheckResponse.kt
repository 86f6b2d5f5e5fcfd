/*
 * Carries the region check reply as a nullable flag that starts as false.
 */
package com.renmeren.rosefmtuner.network

class RadioRegionCheckResponse : NetworkStats() {
    val result: Boolean? = false
}
