/*
 * Abstract SQLite helper that also acts as a data source with priority 0, so it is tried before
 * any source with a higher value. By default it accepts nothing and ignores requests and cancels,
 * so a subclass must override accept and request to serve data. Its helpers report invalid input
 * to the callback as a param error.
 */
package com.solsanex.net.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsanex.net.error.ErrorFactory;

import java.util.List;

public abstract class Database extends SQLiteOpenHelper implements DataSource
{
    public Database(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public int priority()
    {
        return 0;
    }

    protected void paramError(String msg, RequestCallback callback)
    {
        callback.onError(ErrorFactory.paramError(msg));
    }

    /**
     * Null, an empty List and an empty String each trigger one onError and return false;
     * notNull("", "name required", cb) reports "name required" and returns false.
     */
    protected boolean notNull(Object object, String errorMsg, RequestCallback callback)
    {
        if (object == null)
        {
            paramError(errorMsg, callback);
            return false;
        }
        if (object instanceof List && ((List) object).size() == 0)
        {
            paramError(errorMsg, callback);
            return false;
        }
        if ((object instanceof String) && ((String) object).length() == 0)
        {
            paramError(errorMsg, callback);
            return false;
        }
        return true;
    }

    @Override
    public boolean accept(Params params)
    {
        return false;
    }

    @Override
    public void request(Params params, RequestCallback<Object> callback)
    {

    }

    @Override
    public void cancel(Object group)
    {

    }

    @Override
    public void destroy()
    {
        // Closes the database obtained through getReadableDatabase, which opens it first if it is
        // not already open.
        getReadableDatabase().close();
    }

    /**
     * Does nothing, so raising the version keeps the existing schema and data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
