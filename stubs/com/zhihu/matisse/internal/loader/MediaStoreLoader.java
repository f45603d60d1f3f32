// Stand-in for Matisse's album and media loaders: reads the device's images from MediaStore through the content resolver.
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zhihu.matisse.internal.entity.SelectionSpec;

/**
 * Matisse's AlbumLoader and AlbumMediaLoader are CursorLoaders that query in the background,
 * whereas these methods query at once on the calling thread.
 */
public final class MediaStoreLoader {
    public static final String COLUMN_BUCKET_ID = MediaStore.Images.ImageColumns.BUCKET_ID;
    public static final String COLUMN_NAME = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
    public static final String COLUMN_COUNT = "count";
    /** Album name and count as the album list shows them. */
    public static final String COLUMN_LABEL = "label";
    public static final String ALL_ALBUM_NAME = "All";

    private MediaStoreLoader() {
    }

    /**
     * One row per album of the selected types, newest first, after a first "All" row with a null
     * bucket id. Columns: _id (the row's position), bucket_id, bucket_display_name, count, label.
     */
    public static Cursor loadAlbums(Context context) {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        String[] projection = {COLUMN_BUCKET_ID, COLUMN_NAME};
        try (Cursor cursor = query(context, projection, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                names.put(id, cursor.getString(1));
                Integer count = counts.get(id);
                counts.put(id, count == null ? 1 : count + 1);
                total++;
            }
        }
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, COLUMN_BUCKET_ID, COLUMN_NAME, COLUMN_COUNT, COLUMN_LABEL});
        albums.addRow(new Object[]{0L, null, ALL_ALBUM_NAME, total, ALL_ALBUM_NAME + " (" + total + ")"});
        long row = 1;
        for (Map.Entry<String, String> album : names.entrySet()) {
            int count = counts.get(album.getKey());
            albums.addRow(new Object[]{row++, album.getKey(), album.getValue(), count, album.getValue() + " (" + count + ")"});
        }
        return albums;
    }

    /** The images of the selected types in one album (a null bucket id: all of them), newest first. */
    public static Cursor loadMedia(Context context, String bucketId) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        return query(context, projection, bucketId);
    }

    private static Cursor query(Context context, String[] projection, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            selection.append(args.isEmpty() ? "?" : ",?");
            args.add(type.mimeTypeName);
        }
        selection.append(")");
        if (bucketId != null) {
            selection.append(" AND ").append(COLUMN_BUCKET_ID).append("=?");
            args.add(bucketId);
        }
        // Only the images table is queried, so video types in the set match nothing here, unlike
        // Matisse, which queries the files table for both images and videos.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection.toString(), args.toArray(new String[0]), MediaStore.MediaColumns._ID + " DESC");
    }
}
