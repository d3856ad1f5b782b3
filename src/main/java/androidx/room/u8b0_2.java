package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import sqlite.Statement;

/**
 * R8-merged Room database object of the app's DAOs: the SQLite database with Room's transaction
 * steps under the names the DAOs call.
 */
public class u8b0_2 {

    public final SQLiteDatabase database;

    public u8b0_2(SQLiteDatabase database) {
        this.database = database;
    }

    /** Refuses to touch the database on the main thread. */
    public void 㰧() {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Begins a transaction. */
    public void ㅞ() {
        database.beginTransaction();
    }

    /** Marks the current transaction successful. */
    public void ʟ() {
        database.setTransactionSuccessful();
    }

    /** Ends the current transaction, committing it if it was marked successful. */
    public void ਪ() {
        database.endTransaction();
    }

    public Statement compileStatement(String sql) {
        return new Statement(database.compileStatement(sql));
    }
}
