/*
 * Keeps one in-memory volume: query answers it whatever the URI or selection, and update without
 * that value returns 0 without notifying.
 */
package com.renmeren.roseware

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Stand-in for the player's settings provider: the master volume (0 to 100) at volume, under
 * volume_master_value_index. query answers it; update changes it and notifies the URI.
 */
class RoseWareProvider : ContentProvider() {
    private var volume = 50

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(VOLUME_MASTER_VALUE_INDEX)).apply { addRow(arrayOf(volume)) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        volume = values?.getAsInteger(VOLUME_MASTER_VALUE_INDEX) ?: return 0
        context!!.contentResolver.notifyChange(uri, null)
        return 1
    }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.renmeren.roseware.RoseWareProvider"
        const val VOLUME_MASTER_VALUE_INDEX = "volume_master_value_index"
    }
}
