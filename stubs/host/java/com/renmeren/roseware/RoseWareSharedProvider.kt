package com.renmeren.roseware

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Stand-in for the player's shared settings provider: insert on rose_api_url answers a Uri whose
 * path carries the radio directory's base URL, taken from the system property roseware.api.url
 * (PlayerHost points it at the directory stand-in on this machine).
 */
class RoseWareSharedProvider : ContentProvider() {
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        if (uri.lastPathSegment == ROSE_API_URL) Uri.parse("$uri/${System.getProperty(API_URL_SETTING)}") else null

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.renmeren.roseware.RoseWareSharedProvider"
        const val API_URL_SETTING = "roseware.api.url"
        private const val ROSE_API_URL = "rose_api_url"
    }
}
