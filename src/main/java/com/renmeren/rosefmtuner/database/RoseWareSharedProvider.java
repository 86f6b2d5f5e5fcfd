/*
 * Reads an API base URL published by another app's content provider. It inserts empty values under
 * the rose_api_url path and rebuilds the URL from the path segments of the returned Uri.
 */
package com.renmeren.rosefmtuner.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

public class RoseWareSharedProvider {

    private static final String AUTHORITY = "com.renmeren.roseware.RoseWareSharedProvider";

    public static final String ROSE_API_URL = "rose_api_url";

    public static String getRoseApiUrl(Context context) {
        ContentResolver cr = context.getContentResolver();
        if(cr != null) {
            ContentValues values = new ContentValues();
            Uri uri = cr.insert(Uri.parse("content://" + AUTHORITY + "/" +ROSE_API_URL), values);
            List<String> pathSegments = uri.getPathSegments();
            // Needs at least four segments and skips the first. For example, segments a, b, c, d
            // give "b//c/d/". With fewer segments an empty string is returned.
            if(pathSegments != null && pathSegments.size() > 3) {
                return pathSegments.get(1) + "//" + pathSegments.get(2) + "/" + pathSegments.get(3) + "/";
            }
        }
        return "";
    }
}
