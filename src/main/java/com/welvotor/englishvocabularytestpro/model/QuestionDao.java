/*
 * Maps Question to the eleven QUESTIONS columns by position. The statement slots in bindValues are
 * 1-based and the cursor offsets in readEntity are 0-based from offset, and both follow the order
 * in Properties. TestActivity uses Properties.Test_id and Properties.Id to build its query, and
 * loadByRowId, insert and update to merge server rows.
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
 * DAO for table "QUESTIONS".
 */
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QUESTIONS";

    /**
     * Properties of entity Question, in column order.
     */
    public static class Properties {
        /**
         * Arguments: ordinal, Java type, field name, primary-key flag and column name; only the id
         * is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Test_id = new Property(1, Long.class, "test_id", false, "TEST_ID");
        public final static Property Question = new Property(2, String.class, "question", false, "QUESTION");
        public final static Property AnswerA = new Property(3, String.class, "answerA", false, "ANSWER_A");
        public final static Property AnswerB = new Property(4, String.class, "answerB", false, "ANSWER_B");
        public final static Property AnswerC = new Property(5, String.class, "answerC", false, "ANSWER_C");
        public final static Property AnswerD = new Property(6, String.class, "answerD", false, "ANSWER_D");
        public final static Property Correct = new Property(7, String.class, "correct", false, "CORRECT");
        public final static Property UserAnswer = new Property(8, String.class, "userAnswer", false, "USER_ANSWER");
        /**
         * The column names answer_date and updated are lowercase in the table, unlike the others.
         */
        public final static Property Answer_date = new Property(9, String.class, "answerDate", false, "answer_date");
        public final static Property Updated = new Property(10, String.class, "updated", false, "updated");
    }

    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Question entity) {
        // Clears the values left from the previous entity, so a null field is never written with
        // an old value.
        stmt.clearBindings();
        // Slot n holds Properties ordinal n-1, for example slot 9 holds userAnswer at ordinal 8.
        DatabaseUtils.bindObjectToProgram(stmt, 1, entity.getId());
        DatabaseUtils.bindObjectToProgram(stmt, 2, entity.getTest_id());
        DatabaseUtils.bindObjectToProgram(stmt, 3, entity.getQuestion());
        DatabaseUtils.bindObjectToProgram(stmt, 4, entity.getAnswerA());
        DatabaseUtils.bindObjectToProgram(stmt, 5, entity.getAnswerB());
        DatabaseUtils.bindObjectToProgram(stmt, 6, entity.getAnswerC());
        DatabaseUtils.bindObjectToProgram(stmt, 7, entity.getAnswerD());
        DatabaseUtils.bindObjectToProgram(stmt, 8, entity.getCorrect());
        DatabaseUtils.bindObjectToProgram(stmt, 9, entity.getUserAnswer());
        DatabaseUtils.bindObjectToProgram(stmt, 10, entity.getAnswerDate());
        DatabaseUtils.bindObjectToProgram(stmt, 11, entity.getUpdated());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Question readEntity(Cursor cursor, int offset) {
        Question entity = new Question();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Question entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // Read through readKey so a null TEST_ID stays null rather than becoming 0.
        entity.setTest_id(readKey(cursor, offset + 1));
        entity.setQuestion(cursor.getString(offset + 2));
        entity.setAnswerA(cursor.getString(offset + 3));
        entity.setAnswerB(cursor.getString(offset + 4));
        entity.setAnswerC(cursor.getString(offset + 5));
        entity.setAnswerD(cursor.getString(offset + 6));
        entity.setCorrect(cursor.getString(offset + 7));
        // Null in the column gives a null userAnswer, which TestActivity treats as unanswered.
        entity.setUserAnswer(cursor.getString(offset + 8));
        entity.setAnswerDate(cursor.getString(offset + 9));
        entity.setUpdated(cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(Question entity, long rowId) {
        // Copies SQLite's row id into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Question entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows update to be used, as the sync and answer steps both do.
        return true;
    }

}
