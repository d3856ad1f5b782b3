package com.preference.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the PreferenceProvider library's content provider (com.preference.provider), which
 * no registry here serves. Like the library's provider it keeps the application context, set when
 * the provider is created, in a static field that the app's preference holders read.
 */
public class PreferenceProvider extends ContentProvider {

    /** The application context, or null before the provider was created. */
    public static android.content.Context 䀍;

    @Override
    public boolean onCreate() {
        䀍 = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
