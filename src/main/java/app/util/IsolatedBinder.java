package app.util;

import androidx.room.u8b0_2;

/** What a DAO adapter (kind 0) keeps beside its database: the DAO, the database and the role kind. */
public final class IsolatedBinder {

    public final Adapter dao;
    public final u8b0_2 database;
    public final int kind;

    public IsolatedBinder(Adapter dao, u8b0_2 database, int kind) {
        this.dao = dao;
        this.database = database;
        this.kind = kind;
    }
}
