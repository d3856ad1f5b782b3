package androidx.room;

import sqlite.Statement;

/** R8-merged insertion adapter of the app's DAOs: binds an entity to the insert statement and runs it. */
public abstract class EntityInserter extends SharedStatement {

    public EntityInserter(u8b0_2 database, String sql) {
        super(database, sql);
    }

    /** Binds the entity's columns to the statement. */
    protected abstract void bind(Statement statement, Object entity);

    /** Inserts the entity. */
    public final void insert(Object entity) {
        Statement statement = 㗒();
        try {
            statement.clearBindings();
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            ঽ(statement);
        }
    }
}
