/*
 * Answers image queries from the static ROWS list, and addPhoto writes a real 60x60 PNG for each
 * row so the picker can decode the path it reads. Tests clear ROWS, add photos and register the
 * provider. query() reads ROWS each time it runs, so rows added later show up on the next query.
 * The insert, update and delete methods change nothing.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's MediaStore images table for the tests: rows of _id, _data, bucket_id,
 * bucket_display_name and date_added, filtered by "bucket_id=?" as the picker asks.
 */
public class TestMedia extends ContentProvider {
    /**
     * Order matches the Object[] built in addPhoto. query() maps each projected name to its index
     * with indexOf; a name not listed gives -1 and an out-of-bounds error.
     */
    static final List<String> COLUMNS = Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name", "date_added");
    public static final List<Object[]> ROWS = new ArrayList<>();

    /** Writes a 60x60 picture of one colour and adds its row to the album. */
    public static String addPhoto(File dir, String album, int color) throws Exception {
        // The row count in the name keeps files apart within an album. For example, two Party
        // photos after one Trips photo become Party1.png and Party2.png.
        File file = new File(dir, album + ROWS.size() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // _id starts at 1, bucket_id is "id-" plus the album name, and date_added falls by one per
        // row: 1000, then 999. So the first photo added has the newest date.
        ROWS.add(new Object[]{ROWS.size() + 1, file.getPath(), "id-" + album, album, 1000 - ROWS.size()});
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // projection must not be null, since its length and names are read below.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            // Any non-null selection is treated as "bucket_id=?". Its text is not parsed; only
            // args[0] is compared with the bucket id. sortOrder is ignored, so rows come back in
            // the order they were added.
            if (selection == null || row[2].equals(args[0])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
