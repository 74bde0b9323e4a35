/*
 * Builds one greenDAO session over a database. Each registered DAO config is cloned and given its
 * own identity scope of the requested type, a DAO is built on it, and the DAO is registered
 * against its entity class. The constructor needs entries for all three DAO classes in the map,
 * which DaoMaster's constructor provides.
 */
package com.welvotor.englishvocabularytestpro.helper;

import android.database.sqlite.SQLiteDatabase;

import com.welvotor.englishvocabularytestpro.model.Cat;
import com.welvotor.englishvocabularytestpro.model.CatDao;
import com.welvotor.englishvocabularytestpro.model.Question;
import com.welvotor.englishvocabularytestpro.model.QuestionDao;
import com.welvotor.englishvocabularytestpro.model.Test;
import com.welvotor.englishvocabularytestpro.model.TestDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig catDaoConfig;
    private final DaoConfig testDaoConfig;
    private final DaoConfig questionDaoConfig;

    private final CatDao catDao;
    private final TestDao testDao;
    private final QuestionDao questionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions; a DAO class missing from the map makes get return null and the
        // clone call throw NullPointerException.
        catDaoConfig = daoConfigMap.get(CatDao.class).clone();
        catDaoConfig.initIdentityScope(type);

        testDaoConfig = daoConfigMap.get(TestDao.class).clone();
        testDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        catDao = new CatDao(catDaoConfig, this);
        testDao = new TestDao(testDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);

        // Registration maps each entity class to its DAO, which the base session uses for insert,
        // update, delete and load by entity type.
        registerDao(Cat.class, catDao);
        registerDao(Test.class, testDao);
        registerDao(Question.class, questionDao);
    }
    
    /**
     * Empties the cached entities of all three scopes, so later loads read from the database
     * again; objects callers already hold stay as they are.
     */
    public void clear() {
        catDaoConfig.getIdentityScope().clear();
        testDaoConfig.getIdentityScope().clear();
        questionDaoConfig.getIdentityScope().clear();
    }

    public CatDao getCatDao() {
        return catDao;
    }

    public TestDao getTestDao() {
        return testDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

}
