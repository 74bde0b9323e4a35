/*
 * Maps Cat to the CATS columns by position. The order in Properties, the 1-based statement slots
 * in bindValues and the 0-based cursor offsets in readEntity must all agree, so a column is added
 * to all three in the same place.
 */
package com.welvotor.englishvocabularytestpro.model;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.welvotor.englishvocabularytestpro.helper.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CATS".
 */
public class CatDao extends AbstractDao<Cat, Long> {

    public static final String TABLENAME = "CATS";

    /**
     * Properties of entity Cat, in column order.
     */
    public static class Properties {
        /**
         * Arguments: ordinal, Java type, field name, primary-key flag and column name. The column
         * names' case follows the table's own names, such as "updated".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Updated = new Property(2, String.class, "updated", false, "updated");
    }

    public CatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cat entity) {
        stmt.clearBindings();
        // Slots 1 to 3 follow the Properties order, and the id is bound as well so an update
        // writes the row with the same key.
        DatabaseUtils.bindObjectToProgram(stmt, 1, entity.getId());
        DatabaseUtils.bindObjectToProgram(stmt, 2, entity.getTitle());
        DatabaseUtils.bindObjectToProgram(stmt, 3, entity.getUpdated());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A null key column gives a null id rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Cat readEntity(Cursor cursor, int offset) {
        Cat entity = new Cat();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Cat entity, int offset) {
        // offset is where this entity's first column sits in the cursor, and the other columns
        // follow it in Properties order.
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setUpdated(cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Cat entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Cat entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
