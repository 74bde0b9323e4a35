/*
 * Maps Test to the seven TESTS columns by position. Properties order, the 1-based slots in
 * bindValues and the cursor offsets in readEntity must stay aligned.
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
 * DAO for table "TESTS".
 */
public class TestDao extends AbstractDao<Test, Long> {

    public static final String TABLENAME = "TESTS";

    /**
     * Properties of entity Test, in column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cat_id = new Property(2, Long.class, "catId", false, "CAT_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        /**
         * The column names result and updated are lowercase in the table, as DatabaseTest expects.
         */
        public final static Property Result = new Property(5, Integer.class, "result", false, "result");
        public final static Property Updated = new Property(6, String.class, "updated", false, "updated");
    }

    public TestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Test entity) {
        // Clears the values left from the previous entity before this one is bound.
        stmt.clearBindings();
        // Slot n holds Properties ordinal n-1; the Integer status and result are bound as null
        // when unset.
        DatabaseUtils.bindObjectToProgram(stmt, 1, entity.getId());
        DatabaseUtils.bindObjectToProgram(stmt, 2, entity.getTitle());
        DatabaseUtils.bindObjectToProgram(stmt, 3, entity.getCatId());
        DatabaseUtils.bindObjectToProgram(stmt, 4, entity.getDescription());
        DatabaseUtils.bindObjectToProgram(stmt, 5, entity.getStatus());
        DatabaseUtils.bindObjectToProgram(stmt, 6, entity.getResult());
        DatabaseUtils.bindObjectToProgram(stmt, 7, entity.getUpdated());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Test readEntity(Cursor cursor, int offset) {
        Test entity = new Test();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Test entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
        // Read through readKey so a null CAT_ID stays null.
        entity.setCatId(readKey(cursor, offset + 2));
        entity.setDescription(cursor.getString(offset + 3));
        // Keeps a database NULL as null rather than 0, because getInt would return 0.
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setResult(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdated(cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Test entity, long rowId) {
        // Copies SQLite's row id into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Test entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
