/*
 * A region of the directory, with its id, name and country.
 */
package com.renmeren.rosefmtuner.network.data

class Regions {
    var id: Int = 0
    var name: String? = null
    var country: Countries? = null
}
