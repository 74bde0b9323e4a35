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

    private final DaoConfig CatDaoConfig;
    private final DaoConfig TestDaoConfig;
    private final DaoConfig QuestionDaoConfig;

    private final CatDao CatDao;
    private final TestDao TestDao;
    private final QuestionDao questionDao;

    /**
     * Each DAO gets a clone of the master config, so its identity scope belongs to this session
     * alone. A DAO class not registered in DaoMaster makes get return null and clone throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        CatDaoConfig = daoConfigMap.get(CatDao.class).clone();
        CatDaoConfig.initIdentityScope(type);

        TestDaoConfig = daoConfigMap.get(TestDao.class).clone();
        TestDaoConfig.initIdentityScope(type);

        QuestionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        QuestionDaoConfig.initIdentityScope(type);

        // Configs must be cloned and scoped before the DAOs are built on them.
        CatDao = new CatDao(CatDaoConfig, this);
        TestDao = new TestDao(TestDaoConfig, this);
        questionDao = new QuestionDao(QuestionDaoConfig, this);

        registerDao(Cat.class, CatDao);
        registerDao(Test.class, TestDao);
        registerDao(Question.class, questionDao);
    }
    
    /**
     * Empties all three identity scopes, so later loads read from the database instead of
     * returning cached entities.
     */
    public void clear() {
        CatDaoConfig.getIdentityScope().clear();
        TestDaoConfig.getIdentityScope().clear();
        QuestionDaoConfig.getIdentityScope().clear();
    }

    public CatDao getCatDao() {
        return CatDao;
    }

    public TestDao getTestDao() {
        return TestDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

}
