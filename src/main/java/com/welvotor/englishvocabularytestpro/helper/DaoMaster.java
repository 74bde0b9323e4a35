/*
 * Registers CatDao, TestDao and QuestionDao with a greenDAO master at schema version 1002 and
 * hands out sessions built from that registration. The nested OpenHelper ties Android's SQLite
 * open and upgrade cycle to the same version number, so raising SCHEMA_VERSION makes subclasses
 * receive onUpgrade.
 */
package com.welvotor.englishvocabularytestpro.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvotor.englishvocabularytestpro.model.CatDao;
import com.welvotor.englishvocabularytestpro.model.QuestionDao;
import com.welvotor.englishvocabularytestpro.model.TestDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the master; a stored file with a lower version makes
     * Android call onUpgrade with its old number.
     */
    public static final int SCHEMA_VERSION = 1002;

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only logs; no tables are created here.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CatDao.class);
        registerDaoClass(TestDao.class);
        registerDaoClass(QuestionDao.class);
    }

    public DaoSession newSession() {
        // The default session uses a per-session identity scope, so an entity loaded twice by key
        // within one session comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
