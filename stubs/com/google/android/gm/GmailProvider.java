/*
 * Stand-in for the Gmail app's content provider (authority com.google.android.gm), which lives in
 * another app: content://com.google.android.gm/<account>/labels lists the labels of an account with
 * their canonical name ("^i" for the inbox) and unread conversation count, from the counts the
 * start or a test gives it. Reading needs the Gmail read permission. The start or test registers it
 * (Robolectric.setupContentProvider), as installing the Gmail app would.
 */
package com.google.android.gm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GmailProvider extends ContentProvider {

    public static final String AUTHORITY = "com.google.android.gm";
    public static final String READ_PERMISSION = "com.google.android.gm.permission.READ_CONTENT_PROVIDER";

    private final Map<String, Map<String, Integer>> mUnread = new HashMap<>();

    /** Sets the unread conversation count of an account's label (stand-in only). */
    public synchronized void setUnread(String account, String canonicalName, int count) {
        Map<String, Integer> labels = mUnread.get(account);
        if (labels == null)
            mUnread.put(account, labels = new LinkedHashMap<>());
        labels.put(canonicalName, count);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(READ_PERMISSION) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("Permission Denial: requires " + READ_PERMISSION);
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2 || !"labels".equals(segments.get(1)))
            return null;
        MatrixCursor cursor = new MatrixCursor(new String[]{"canonicalName", "numUnreadConversations"});
        Map<String, Integer> labels = mUnread.get(segments.get(0));
        if (labels != null)
            for (Map.Entry<String, Integer> label : labels.entrySet())
                cursor.addRow(new Object[]{label.getKey(), label.getValue()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
