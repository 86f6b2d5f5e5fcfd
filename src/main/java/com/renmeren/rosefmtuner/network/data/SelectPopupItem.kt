/*
 * Holds a title and an optional value, both changeable after construction.
 */
package com.renmeren.rosefmtuner.network.data

class SelectPopupItem(var title: String, var value: String? = null)
