/*
 * Lets the package installer read a downloaded package through a content uri. getUri takes the
 * authority from the manifest entry for this class and uses the file's absolute path as the uri
 * path. openFile and query map the uri back through fileOf, which canonicalizes the path and
 * accepts only an .apk file under the app's files, cache or external files folder. Every write
 * operation throws.
 */
package com.norvarel.framework.update.basic;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lends a downloaded package to the installer (a file:// uri may not leave the app from Android 7
 * on): content://authority/absolute path, read-only, only .apk files in the app's own folders,
 * and only to whom the install intent grants it (the provider is not exported).
 */
public class UpdateFileProvider extends ContentProvider {

    public static Uri getUri(Context context, File file) {
        try {
            // Reading the authority from the manifest means the class doesn't need the authority
            // string in its code; a missing entry becomes an IllegalStateException, which
            // UpdateManager.finish catches as an install failure.
            String authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, UpdateFileProvider.class), 0).authority;
            return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("UpdateFileProvider is not in the manifest", e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        try {
            // The canonical form resolves ".." and symbolic links before the prefix test, so a
            // path like files/../other/a.apk is refused.
            File file = new File(uri.getPath()).getCanonicalFile();
            Context context = getContext();
            // getExternalFilesDir may return null when external storage is unavailable; the loop
            // skips such roots.
            File[] roots = {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null)};
            for (File root : roots) {
                if (root != null && file.getName().endsWith(".apk")
                        && file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            }
        } catch (IOException e) {
            // not a readable path
        }
        throw new FileNotFoundException("not shared: " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read-only, whatever mode the caller asks for.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            // A uri that isn't shared gives a null cursor instead of an exception.
            return null;
        }
        // One row with the display name and size, which the installer can show.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
