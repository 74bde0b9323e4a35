/*
 * Ships a prebuilt SQLite database. On construction it checks whether a file with the given name
 * opens in the app's database directory and, if not, lets SQLiteOpenHelper create the file and
 * then overwrites it with the asset of the same name. Version bumps are applied by onUpgrade as
 * ALTER TABLE steps keyed on the old version. openDatabase opens a second read-write handle that
 * getSqliteDatabase returns and close shuts together with the helper's own.
 */
package com.welvotor.englishvocabularytestpro.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Static, so the most recently constructed helper sets the path and name used by every
     * instance.
     */
    private static String DB_PATH;
    private static String DB_NAME;
    private SQLiteDatabase sqliteDatabase;
    private Context context;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);

        this.context = context;
        DB_NAME = name;
        // DB_PATH + DB_NAME rebuilds the full file path used by the open, exists and copy steps.
        DB_PATH = context.getDatabasePath(name).getParent() + "/";

        try {
            this.createDataBase();
        }
        catch (Exception e){
            // Any failure, including a rethrown copy failure, becomes an Error with a fixed
            // message and drops the original cause.
            throw new Error("Unable to create database");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Steps are cumulative: a file at version 1000 runs both blocks, one at 1001 runs only the
        // 1002 block, so each column is added once.
        if(oldVersion<1001){
            String sql = "ALTER TABLE \"QUESTIONS\" ADD 'answer_date' DATETIME;";
            db.execSQL(sql);

            String sql2 = "ALTER TABLE \"TESTS\" ADD 'result' INTEGER;";
            db.execSQL(sql2);
        }

        if(oldVersion<1002){

            // Add collection updated time
            String sql_cat = "ALTER TABLE \"CATS\" ADD 'updated' DATETIME;";
            db.execSQL(sql_cat);

            // Add test updated time
            String sql_test = "ALTER TABLE \"TESTS\" ADD 'updated' DATETIME;";
            db.execSQL(sql_test);

            // Add question/answer updated time
            String sql_question = "ALTER TABLE \"QUESTIONS\" ADD 'updated' DATETIME;";
            db.execSQL(sql_question);

        }

        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to " + newVersion);
    }

    public void openDatabase(){
        // This handle is separate from the base helper's, and close() shuts both.
        sqliteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if(sqliteDatabase != null && sqliteDatabase.isOpen()){
            sqliteDatabase.close();
        }
        super.close();
    }

    public SQLiteDatabase getSqliteDatabase(){
        return this.sqliteDatabase;
    }

    public void createDataBase() {
        boolean dbExist = databaseExists();

        if(!dbExist){
            // Opening and closing a writable database first makes sure the directory and file
            // exist; the copy then overwrites that file with the asset.
            this.getWritableDatabase().close();
            copyDataBase();
        }
    }

    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            // Any SQLiteException, such as for an absent file, counts as the database not
            // existing.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch (SQLiteException e){
            e.printStackTrace();
        }

        if(checkDB != null){
            checkDB.close();
        }

        return checkDB == null ? false : true;
    }

    /**
     * A failed copy deletes the partial file, so the next start copies again, and is rethrown, so
     * the constructor fails with "Unable to create database".
     */
    public void copyDataBase(){
        byte[] buffer = new byte[1024];
        String path = DB_PATH + DB_NAME;
        int length;

        try (InputStream mInput = context.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(path)) {

            // Reads in 1024-byte chunks until read signals end of stream; try-with-resources
            // closes both streams even when a read or write fails.
            while ((length = mInput.read(buffer)) > 0) {
                mOutput.write(buffer, 0, length);
                mOutput.flush();
            }
        }
        catch (IOException e) {
            context.deleteDatabase(DB_NAME);
            throw new RuntimeException(e);
        }
    }
}
