package com.welvotor.englishvocabularytestpro;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.welvotor.englishvocabularytestpro.fragment.CatsFragment;
import com.welvotor.englishvocabularytestpro.fragment.TestsListFragment;
import com.welvotor.englishvocabularytestpro.helper.DaoMaster;
import com.welvotor.englishvocabularytestpro.helper.DaoSession;
import com.welvotor.englishvocabularytestpro.helper.DatabaseOpenHelper;
import com.welvotor.englishvocabularytestpro.model.Cat;

/**
 * Opens the database, copied from the asset of the same name on the first start, and shows the
 * categories. The fragments read db and daoSession when they are built, so both are set first.
 */
public class MainActivity extends Activity {
    public static final String DB_NAME = "vocabulary.db";

    public static SQLiteDatabase db;
    public static DaoSession daoSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWritableDatabase runs onUpgrade on a database of an older schema.
        db = new DatabaseOpenHelper(this, DB_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new CatsFragment()).commit();
        }
    }

    public void setTestsFragment(Cat cat) {
        TestsListFragment fragment = new TestsListFragment();
        Bundle args = new Bundle();
        args.putLong("cat_id", cat.getId());
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }
}
