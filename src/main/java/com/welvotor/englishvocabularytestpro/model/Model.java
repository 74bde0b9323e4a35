package com.welvotor.englishvocabularytestpro.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Raw queries for the sync requests. Each max date is the newest stored "updated" text, or ""
 * when there is none, since it is posted as maxDate.
 */
public class Model {
    private SQLiteDatabase db;

    public Model(SQLiteDatabase db) {
        this.db = db;
    }

    public String getMaxDateCat() {
        return maxDate("SELECT MAX(updated) FROM CATS", new String[]{});
    }

    public String getMaxDateTest(Long catId) {
        return maxDate("SELECT MAX(updated) FROM TESTS WHERE CAT_ID = ?", new String[]{Long.toString(catId)});
    }

    public String getMaxDateQuestion(Long testId) {
        return maxDate("SELECT MAX(updated) FROM QUESTIONS WHERE TEST_ID = ?", new String[]{Long.toString(testId)});
    }

    private String maxDate(String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
