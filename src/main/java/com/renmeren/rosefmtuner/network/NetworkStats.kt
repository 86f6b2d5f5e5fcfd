package com.renmeren.rosefmtuner.network

/**
 * Base of the directory's responses: page tells how many items the whole list holds.
 */
open class NetworkStats {
    var page: Page? = null

    class Page {
        var totalCount: Int = 0
    }
}
