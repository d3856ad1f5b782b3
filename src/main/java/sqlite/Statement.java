/*
 * Wraps a compiled SQLiteStatement and passes each bind and run call straight to it; parameter
 * indexes start at 1.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/** A compiled SQL statement with its parameters bound by index (from 1). */
public final class Statement {

    public final SQLiteStatement statement;

    public Statement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void execute() {
        statement.execute();
    }

    /**
     * Returns the new row's id, or -1 when the insert fails.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }
}
