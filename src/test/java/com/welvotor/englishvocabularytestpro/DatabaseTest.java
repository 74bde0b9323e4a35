/*
 * Runs DatabaseOpenHelper and Model under Robolectric. The tests cover copying the shipped
 * database, a failed copy, upgrading two older schemas and computing the max dates. The helper
 * columns turns a table's layout into one string, so each schema check is a single string
 * comparison.
 */
package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvotor.englishvocabularytestpro.helper.DaoMaster;
import com.welvotor.englishvocabularytestpro.helper.DatabaseOpenHelper;
import com.welvotor.englishvocabularytestpro.model.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String columns(SQLiteDatabase db, String table) {
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(1)).append(' ');
            }
        }
        return names.toString();
    }

    @Test
    public void firstStartCopiesTheShippedTables() {
        SQLiteDatabase db = new DatabaseOpenHelper(context, MainActivity.DB_NAME, null).getWritableDatabase();
        // The copied file must already carry the current schema version and columns.
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertEquals("_id TITLE updated ", columns(db, "CATS"));
        assertEquals("_id TITLE CAT_ID DESCRIPTION STATUS result updated ", columns(db, "TESTS"));
        assertTrue(columns(db, "QUESTIONS").endsWith("USER_ANSWER answer_date updated "));
    }

    @Test
    public void aFailedCopyFailsTheStartAndLeavesNoFile() {
        try {
            // Opening a name with no matching asset must throw an Error with this message and
            // leave no partial file in the databases directory.
            new DatabaseOpenHelper(context, "missing.db", null);
            fail();
        } catch (Error expected) {
            assertEquals("Unable to create database", expected.getMessage());
            assertFalse(context.getDatabasePath("missing.db").exists());
        }
    }

    @Test
    public void olderSchemasAreUpgradedOnOpen() {
        // Version 1001 already has result and answer_date, and version 1000 lacks them. Both must
        // end with the same current columns, including updated.
        for (int version : new int[]{1000, 1001}) {
            String name = "old" + version + ".db";
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
            old.execSQL("CREATE TABLE CATS (_id INTEGER PRIMARY KEY, TITLE TEXT)");
            old.execSQL("CREATE TABLE TESTS (_id INTEGER PRIMARY KEY, TITLE TEXT, CAT_ID INTEGER, DESCRIPTION TEXT, STATUS INTEGER"
                    + (version == 1001 ? ", result INTEGER)" : ")"));
            old.execSQL("CREATE TABLE QUESTIONS (_id INTEGER PRIMARY KEY, TEST_ID INTEGER, USER_ANSWER TEXT"
                    + (version == 1001 ? ", answer_date DATETIME)" : ")"));
            // The version is set below SCHEMA_VERSION, and the test expects the helper to move it
            // to SCHEMA_VERSION when opened.
            old.setVersion(version);
            old.close();

            SQLiteDatabase db = new DatabaseOpenHelper(context, name, null).getWritableDatabase();
            assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
            assertEquals("_id TITLE updated ", columns(db, "CATS"));
            assertTrue(columns(db, "TESTS").endsWith("result updated "));
            assertTrue(columns(db, "QUESTIONS").endsWith("answer_date updated "));
        }
    }

    @Test
    public void maxDatesAreTheNewestPerTableAndCategory() {
        SQLiteDatabase db = new DatabaseOpenHelper(context, MainActivity.DB_NAME, null).getWritableDatabase();
        Model model = new Model(db);
        // The test expects the freshly copied CATS to give "" here.
        assertEquals("", model.getMaxDateCat());
        // Values in one fixed format compare as text in date order, so MAX picks the later of the
        // two.
        db.execSQL("INSERT INTO CATS (_id, updated) VALUES (1, ?), (2, ?)", new Object[]{"2026-01-02 00:00:00", "2026-01-01 00:00:00"});
        db.execSQL("INSERT INTO TESTS (_id, CAT_ID, updated) VALUES (1, 1, ?), (2, 2, ?)", new Object[]{"2026-03-01 00:00:00", "2026-04-01 00:00:00"});
        db.execSQL("INSERT INTO QUESTIONS (_id, TEST_ID, updated) VALUES (1, 1, ?)", new Object[]{"2026-05-01 00:00:00"});
        assertEquals("2026-01-02 00:00:00", model.getMaxDateCat());
        // Only tests in category 1 count; the newer row in category 2 is ignored.
        assertEquals("2026-03-01 00:00:00", model.getMaxDateTest(1L));
        // A category with no tests gives "" rather than null.
        assertEquals("", model.getMaxDateTest(3L));
        assertEquals("2026-05-01 00:00:00", model.getMaxDateQuestion(1L));
        // Test 2 has no questions, so the result is "".
        assertEquals("", model.getMaxDateQuestion(2L));
    }
}
