package androidx.room;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.Statement;

/**
 * R8-merged shared statement of the app's DAOs: one compiled statement reused while nobody else
 * holds it; a caller that finds it in use gets a fresh one.
 */
public class SharedStatement {

    public final u8b0_2 database;
    public final String sql;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private Statement statement;

    public SharedStatement(u8b0_2 database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    /** Acquires the statement. */
    public Statement 㗒() {
        database.㰧();
        if (!inUse.compareAndSet(false, true)) {
            return database.compileStatement(sql);
        }
        if (statement == null) {
            statement = database.compileStatement(sql);
        }
        return statement;
    }

    /** Releases a statement acquired with 㗒. */
    public void ঽ(Statement released) {
        if (released == statement) {
            inUse.set(false);
        }
    }
}
