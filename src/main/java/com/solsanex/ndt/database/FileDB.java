/*
 * Keeps a local SQLite index of downloaded standard files, keyed by remote URL, and serves it as a
 * request endpoint. request dispatches on fixed localhost URLs to add, look up, list, delete or
 * count entries, and accept returns true for those same five URLs. Each handler that touches a
 * single entry also checks the file on disk: an add needs an existing file, and a lookup that
 * finds the file gone drops the row. Results and failures are reported through the
 * RequestCallback.
 */
package com.solsanex.ndt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solsanex.ndt.model.Standards;
import com.solsanex.net.error.DataError;
import com.solsanex.net.request.Database;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.RequestCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDB extends Database {
    private static final String NAME = "file_db";
    /**
     * Schema version; an upgrade that targets 4 or lower runs the wipe in onUpgrade.
     */
    private static final int VERSION = 4;

    private final String TABLE_NAME = "standard";
    private final String FILE_REMOTE;
    private final String FILE_NAME;
    private final String FILE_LOCAL;
    private final String FILE_SIZE;
    private final String FILE_CREATE_TIME;

    public FileDB(Context context) {
        super(context, NAME, null, VERSION);

        FILE_REMOTE = "file_url";
        FILE_NAME = "file_name";
        FILE_LOCAL = "file_local_path";
        FILE_SIZE = "file_size";
        FILE_CREATE_TIME = "file_create_time";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The remote URL is the primary key, so a second insert for the same URL replaces the row.
        db.execSQL("create table "+TABLE_NAME+"("
                +FILE_REMOTE+" varchar primary key"
                +","+ FILE_LOCAL+" varchar"
                +","+ FILE_NAME +" varchar"
                +","+ FILE_SIZE+" integer"
                +","+FILE_CREATE_TIME+" varchar" +")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade to version 4 or lower first deletes every recorded local file that still
        // exists, then empties the table, so each download has to be added again.
        if (newVersion <= 4) {
            Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
            if (cursor.moveToFirst()) {
                do {
                    String local = cursor.getString(cursor.getColumnIndex(FILE_LOCAL));
                    File file = new File(local);
                    if (file.exists()) {
                        file.delete();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.delete(TABLE_NAME,null,null);
        }
    }

    @Override
    public void request(Params params, RequestCallback<Object> callback) {
        try {
            // add_file_address: the "data" parameter holds a Standards object as JSON, and the row
            // is written only when its local path names an existing regular file.
            if (params.url().equals("http://localhost/add_file_address")) {
                String json = params.params().get("data");
                if (!notNull(json,"参数出错",callback))
                    return;
                // A Gson parse error or a null local path ends in the catch block below.
                Standards standards = new Gson().fromJson(json, Standards.class);
                File file = new File(standards.getLocalFile());
                if (file.exists() && file.isFile()) {
                    ContentValues values = new ContentValues();
                    values.put(FILE_REMOTE,standards.getFileUrl());
                    values.put(FILE_LOCAL,standards.getLocalFile());
                    // The original size from getOriFileSize goes into the size column, and the
                    // lookups read it back through setFileSize. Creation time is stored as text
                    // and restored with setCreatedString.
                    values.put(FILE_SIZE,standards.getOriFileSize());
                    values.put(FILE_NAME,standards.getStandardName());
                    values.put(FILE_CREATE_TIME,standards.getCreated());
                    // A re-download of the same URL replaces its row with the new local path.
                    getWritableDatabase().insertWithOnConflict(TABLE_NAME,null,values,SQLiteDatabase.CONFLICT_REPLACE);
                    callback.onSuccess("操作成功");
                } else {
                    paramError("文件不存在",callback);
                }
            } else if (params.url().equals("http://localhost/query_file_address")) {
                String fileUrl = params.params().get("url");
                if (!notNull(fileUrl,"参数出错",callback))
                    return;

                // This handle is writable because the stale-row branch may delete.
                SQLiteDatabase db = getWritableDatabase();
                Cursor cursor = db.query(TABLE_NAME,null,FILE_REMOTE+"=?",new String[]{fileUrl},null,null,null);

                // There are three outcomes. If both the row and the file exist, a filled Standards
                // is returned. If the row exists but the file is gone, the row is deleted and code
                // 111 is reported. If there is no row, code 110 is reported. So after a download
                // is removed by hand, the first lookup gives 111 and a second gives 110.
                if (cursor.moveToFirst()) {
                    Standards standards = new Standards();

                    standards.setLocalFile(cursor.getString(cursor.getColumnIndex(FILE_LOCAL)));
                    File file = new File(standards.getLocalFile());
                    if (file.exists() && file.isFile()) {
                        standards.setFileUrl(fileUrl);
                        standards.setCreatedString(cursor.getString(cursor.getColumnIndex(FILE_CREATE_TIME)));
                        standards.setFileSize(cursor.getLong(cursor.getColumnIndex(FILE_SIZE)));
                        standards.setStandardName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                        cursor.close();

                        callback.onSuccess(standards);
                    } else {
                        cursor.close();
                        db.delete(TABLE_NAME,FILE_REMOTE+"=?",new String[]{fileUrl});
                        callback.onError(new DataError(111, "文件已失效"));
                    }
                } else {
                    cursor.close();
                    callback.onError(new DataError(110, "文件不存在"));
                }
            } else if (params.url().equals("http://localhost/query_all_files")) {
                String key = params.params().get("key");
                SQLiteDatabase db = getReadableDatabase();
                // The key is wrapped as %key%, so key "UT" matches both "UT-2" and "Basic UT"; a %
                // or _ typed in the key also acts as a wildcard.
                Cursor cursor = TextUtils.isEmpty(key)
                        ? db.query(TABLE_NAME,null,null,null,null,null,null)
                        : db.query(TABLE_NAME,null,FILE_NAME+" LIKE ?",new String[]{
                            "%"+key+"%"},null,null,null);
                if (cursor.moveToFirst()) {
                    List<Standards> list = new ArrayList<>();
                    do {
                        Standards standards = new Standards();

                        standards.setLocalFile(cursor.getString(cursor.getColumnIndex(FILE_LOCAL)));

                        standards.setFileUrl(cursor.getString(cursor.getColumnIndex(FILE_REMOTE)));
                        standards.setCreatedString(cursor.getString(cursor.getColumnIndex(FILE_CREATE_TIME)));
                        standards.setFileSize(cursor.getLong(cursor.getColumnIndex(FILE_SIZE)));
                        standards.setStandardName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));

                        list.add(standards);
                    } while (cursor.moveToNext());

                    cursor.close();
                    callback.onSuccess(list);
                } else {
                    cursor.close();
                    // An empty table or a key with no match is reported as an error, not as an
                    // empty list.
                    callback.onError(new DataError("暂无数据"));
                }
            } else if (params.url().equals("http://localhost/delete_file")) {
                // delete_file: selects rows by local path rather than URL, so every row pointing
                // at that path is removed.
                String localPath = params.params().get("local");
                if (!notNull(localPath,"参数缺失",callback))
                    return;

                File file = new File(localPath);
                // If the file is already missing, only the row is removed and success is still
                // reported. If the file exists but can't be deleted, the row is kept and an error
                // is returned.
                if (file.exists()) {
                    if (file.delete()) {
                        getWritableDatabase().delete(TABLE_NAME,FILE_LOCAL+"=?",new String[]{localPath});

                        callback.onSuccess("删除成功");
                    } else {
                        callback.onError(new DataError("无法删除文件"));
                    }
                } else {
                    getWritableDatabase().delete(TABLE_NAME,FILE_LOCAL+"=?",new String[]{localPath});
                    callback.onSuccess("删除成功");
                }
            } else if (params.url().equals("http://localhost/query_all_files_count")) {
                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
                int count = cursor.getCount();
                cursor.close();
                callback.onSuccess(String.valueOf(count));
            }
        } catch (Exception e) {
            // Any exception from JSON parsing, the file system or SQLite lands here and is
            // reported with a generic retry message.
            e.printStackTrace();
            callback.onError(new DataError("操作出错，请重试"));
        }
    }

    @Override
    public boolean accept(Params params) {
        // This list must match the URLs handled in request; a URL accepted here but not handled
        // there would get no callback.
        return params.url().equals("http://localhost/query_file_address")
                || params.url().equals("http://localhost/add_file_address")
                || params.url().equals("http://localhost/query_all_files")
                || params.url().equals("http://localhost/delete_file")
                || params.url().equals("http://localhost/query_all_files_count");
    }
}
