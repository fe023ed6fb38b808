/*
 * Keeps one process-wide SQLiteDatabase opened from a file shipped in the assets.
 * getDBAdapterInstance builds the manager on the first call, and the constructor copies the asset
 * to the database path only when no file exists there. Later runs therefore reuse the copied file
 * and any writes made to it. rawQuery hands out cursors on that handle, or null when SQL fails.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One shared handle on the bundled SQLite file. On first use the file is copied from the assets
 * to the app's database path and opened there.
 */
public class DataBaseManager {
    private static final String TAG = "DataBaseManager";
    private static final String DB_NAME = "sneakers.sqlite";
    private static DataBaseManager dataBaseManager;
    private final SQLiteDatabase database;

    private DataBaseManager(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        // An existing file is never replaced, so a changed asset reaches only installs that have
        // no copy yet.
        if (!dbFile.exists()) {
            copyDataBase(context, dbFile);
        }
        database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static synchronized DataBaseManager getDBAdapterInstance(Context context) {
        if (dataBaseManager == null) {
            // The application context is stored so that the lifelong singleton does not hold the
            // calling activity; synchronized keeps two threads from both constructing it.
            dataBaseManager = new DataBaseManager(context.getApplicationContext());
        }
        return dataBaseManager;
    }

    private static void copyDataBase(Context context, File dbFile) {
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read gives -1 at the end of the stream, and the > 0 test also stops on a read of
            // zero bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.e(TAG, "copying " + DB_NAME, e);
        }
    }

    /**
     * The query's cursor, or null when the query cannot run.
     */
    public Cursor rawQuery(String query) {
        try {
            // The caller owns the returned cursor and must close it.
            return database.rawQuery(query, null);
        } catch (SQLException e) {
            Log.e(TAG, query, e);
            return null;
        }
    }
}
