/*
 * Keeps a SQLite table of image files keyed by path, with name, size, MD5 checksum, and columns
 * for a compressed copy path and an image id. insert queues pooled Image records and writes them
 * in one transaction once 100 are waiting. flush writes whatever is queued, so callers must call
 * it after their last insert. Lookups and updates find rows by path, and each one closes the
 * database it opened.
 */
package com.solsanex.ndt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.util.Pools;

import com.solsanex.lib.util.EncryptUtil;
import com.solsanex.ndt.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片路径数据库
 */
public class ImageDB extends SQLiteOpenHelper {
    private static final String NAME = "image";
    private static final int VERSION = 1;
    private final String TABLE_NAME = "image_path";
    private final String PATH = "path";
    private final String IMAGE_NAME = "name";
    private final String IMAGE_SIZE = "size";
    private final String IMAGE_MD5 = "checksum";
    private final String IMAGE_COMPRESSED = "compressed";
    private final String IMAGE_ID = "image_id";

    /**
     * The batch threshold and the pool capacity share this value, so every Image released during a
     * full flush fits back in the pool.
     */
    private final int POOL_SIZE = 100;
    private Pools.SimplePool<Image> mPool = new Pools.SimplePool<>(POOL_SIZE);

    /**
     * Holds the Images waiting to be written; flush locks on this list while draining it.
     */
    private final List<Image> pendingInsert = new ArrayList<>();

    public ImageDB(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + "("
                + PATH + " varchar primary key,"
                + IMAGE_NAME + " varchar,"
                + IMAGE_SIZE + " integer,"
                + IMAGE_MD5 + " varchar,"
                + IMAGE_COMPRESSED + " varchar,"
                + IMAGE_ID + " varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(File image) {
        Image i = mPool.acquire();
        if (i == null) {
            i = new Image();
        }
        // Only path, name and length are set, and all three are overwritten on an object reused
        // from the pool.
        i.length = image.length();
        i.name = image.getName();
        i.path = image.getPath();
        pendingInsert.add(i);
        check();
    }

    private void check() {
        if (pendingInsert.size() >= POOL_SIZE) {
            flush();
        }
    }

    public void flush() {
        synchronized (pendingInsert) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            final ContentValues values = new ContentValues();
            // One ContentValues is reused: each row overwrites the same four keys, so compressed
            // and image_id stay null for new rows. An existing path makes insert return -1 without
            // throwing, so that row is skipped and the batch continues.
            for (int i = 0; i < pendingInsert.size(); i++) {
                final Image image = pendingInsert.get(i);
                values.put(PATH, image.path);
                values.put(IMAGE_NAME, image.name);
                values.put(IMAGE_SIZE, image.length);
                // The checksum is computed at flush time by reading each file, not when insert is
                // called.
                values.put(IMAGE_MD5, EncryptUtil.getFileMD5(new File(image.path)));
                sqLiteDatabase.insert(TABLE_NAME, null, values);
                // Returns the Image to the pool once its row is written, so a later insert can
                // reuse it.
                mPool.release(image);
            }
            pendingInsert.clear();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 查询所有文件
     *
     * @return 所有文件的路径
     */
    public List<String> getAllImages() {
        final List<String> list = new ArrayList<>();
        final SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        final Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{PATH},
                null, null, null, null, null);
        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(PATH)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * 通过文件路径返回文件的图片id
     *
     * @param path 文件路径
     * @return 文件Id
     */
    public String getImageId(String path) {
        final SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        final Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{IMAGE_ID},
                PATH + "=?", new String[]{path}, null, null, null);
        // Stays null when no row has this path or its image_id was never set.
        String id = null;
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex(IMAGE_ID));
        }
        cursor.close();
        sqLiteDatabase.close();
        return id;
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
        db.close();
    }

    public boolean addCompressedFile(String path, String query) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGE_COMPRESSED, path);
        int count = db.update(TABLE_NAME, values, PATH + "=?", new String[]{query});
        db.close();
        // Path is the primary key, so count is 0 or 1; true means a row with path query existed
        // and now holds the compressed path.
        return count == 1;
    }

    public boolean addImageId(String id, String query) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGE_ID, id);
        int count = db.update(TABLE_NAME, values, PATH + "=?", new String[]{query});
        db.close();
        // As with addCompressedFile, true only when the row for query was found and updated.
        return count == 1;
    }
}
