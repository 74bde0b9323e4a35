/*
 * Lists the tests of one category, read from the local store by the cat_id argument, and fetches
 * new or changed tests from the server. Each category syncs at most once per throttle window. A
 * tap checks whether any question of that test already has an answer. If so, a dialog offers to
 * continue or to reset the test; otherwise TestActivity starts directly. The tapped test and its
 * position are kept in fields so that startTest, showAlert and onResume act on the same row, and
 * onResume reloads that row to show what TestActivity changed.
 */
package com.welvotor.englishvocabularytestpro.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.englishvocabularytestpro.MainActivity;
import com.welvotor.englishvocabularytestpro.R;
import com.welvotor.englishvocabularytestpro.TestActivity;
import com.welvotor.englishvocabularytestpro.adapter.TestListViewAdapter;
import com.welvotor.englishvocabularytestpro.helper.AppConfig;
import com.welvotor.englishvocabularytestpro.helper.DaoSession;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;
import com.welvotor.englishvocabularytestpro.model.Model;
import com.welvotor.englishvocabularytestpro.model.Question;
import com.welvotor.englishvocabularytestpro.model.QuestionDao;
import com.welvotor.englishvocabularytestpro.model.Test;
import com.welvotor.englishvocabularytestpro.model.TestDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestsListFragment extends Fragment {
    Long cat_id;
    private TestDao testDao;
    private List<Test> tests;
    private TestListViewAdapter adapter = null;
    private TextView noData;
    /**
     * Stays -1 until a test is tapped; onResume reloads nothing while it is negative.
     */
    private int cPosition = -1;
    public Model model;
    QuestionDao question_dao;
    /**
     * The last tapped test. showAlert and startTest read it, so it must be set before either runs.
     */
    private Test test;
    ProgressDialog progress;
    TrungstormsixHelper helper;

    DaoSession daoSession = MainActivity.daoSession;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        helper = new TrungstormsixHelper(getActivity());

        // Falls back to category 1 when the argument is absent. A fragment created with no
        // arguments at all throws here.
        cat_id = getArguments().getLong("cat_id", 1L);
        testDao = daoSession.getTestDao();
        // greenDAO answers an empty, fixed list when nothing is stored; the sync refills this one.
        tests = new ArrayList<Test>(_getTestFromDatabase());

        View rootView = inflater.inflate(R.layout.fragment_list_tests, container, false);
        ListView lv = rootView.findViewById(R.id.listTests);
        noData = rootView.findViewById(R.id.noData);

        noData.setVisibility(View.GONE);
        // The empty-state text is shown only when nothing is stored and the device is offline.
        // When online, the sync may still fill the list.
        if((tests == null || tests.size() <=0) && !helper.isInternetConnected()) {
            noData.setVisibility(View.VISIBLE);
        }

        adapter = new TestListViewAdapter(getActivity(), tests);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The key carries the category id, so each category keeps its own scroll position;
                // category 3 uses "scrollTesttPos3".
                helper.setIntPref("scrollTesttPos" + cat_id, position);
                test = tests.get(position);
                cPosition = position;
                question_dao = daoSession.getQuestionDao();
                // An empty UserAnswer marks an unanswered question, so any row found here means
                // the test was already started.
                List<Question> questions = question_dao.queryBuilder()
                        .where(QuestionDao.Properties.Test_id.eq(test.getId()))
                        .where(QuestionDao.Properties.UserAnswer.notEq(""))
                        .orderAsc(QuestionDao.Properties.Id)
                        .list();

                if(questions.size() > 0) {
                    showAlert();
                } else {
                    startTest();
                }
            }
        });
        // Restores the row last tapped in this category.
        lv.setSelection(helper.getIntPref("scrollTesttPos" + cat_id));
        this.syncTests();
        return rootView;
    }
    private List<Test> _getTestFromDatabase() {
        return testDao.queryBuilder()
                .where(TestDao.Properties.Cat_id.eq(cat_id))
                .orderAsc(TestDao.Properties.Id)
                .list();
    }
    private void syncTests() {
        model = new Model(MainActivity.db);
        // Created on every call, even when no request is sent, so the dismiss in onStop never
        // finds a null dialog.
        progress=new ProgressDialog(getActivity());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);

        // Both conditions must hold: the device is online, and the time stored under
        // "nextSyncTests" plus the category id has passed.
        if(helper.isInternetConnected() && System.currentTimeMillis() > helper.getLongPref("nextSyncTests" + cat_id)) {
            // The spinner blocks the screen only when there is nothing to show. With tests already
            // listed, the message is set but the dialog is never shown, so the list stays usable.
            if(tests.size() == 0) {
                progress.setMessage("Getting Data ... ");
                progress.show();
            } else {
                progress.setMessage("Updating Data ... ");
            }
            String maxDate = model.getMaxDateTest(cat_id);
            Ion.with(this).load(AppConfig.SERVER_LINK)
                    .setBodyParameter("type", "getTests")
                    .setBodyParameter("maxDate", maxDate)
                    .setBodyParameter("catId", Long.toString(cat_id))
                    .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    // The throttle time is stored only on a 200 reply: now plus 172800000 ms,
                    // which is 48 × 3,600,000. A failed request leaves the old time, so the next
                    // visit tries again.
                    if (result != null && result.getHeaders().code() == 200) {
                        // next sync allowed after two days
                        helper.setLongPref("nextSyncTests" + cat_id, System.currentTimeMillis() + 172800000L);
                        String tests_string = result.getResult();
                        try {
                            JSONArray json = new JSONArray(tests_string);
                            int numb = json.length();
                            for(int i = 0; i < numb; i++) {
                                JSONObject json_test = json.getJSONObject(i);
                                Test test = new Test();
                                test.setId(json_test.getLong("id"));
                                test.setTitle(json_test.getString("title"));
                                test.setCatId(json_test.getLong("cat_id"));
                                test.setDescription(json_test.getString("description"));
                                test.setUpdated(json_test.getString("updated"));
                                // Insert or update by id, so a test sent again replaces its stored
                                // row.
                                Test cQuery = testDao.loadByRowId(test.getId());
                                if (cQuery == null) {
                                    testDao.insert(test);
                                } else {
                                    testDao.update(test);
                                }
                            }
                            // The session cache is cleared before the reload so the query returns
                            // the rows just written. The list is refilled in place because the
                            // adapter holds this same instance.
                            if(numb > 0) {
                                daoSession.clear();
                                tests.clear();
                                tests.addAll(_getTestFromDatabase());
                                if(tests != null && tests.size() > 0) {
                                    noData.setVisibility(View.GONE);
                                } else {
                                    noData.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Runs after every reply, including failures and JSON errors, so a shown
                    // spinner never stays up.
                    progress.dismiss();
                }
            });
        }
    }
    private void showAlert() {
        new AlertDialog.Builder(getActivity())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Ongoing Test!")
                .setMessage("Do you want to RESET this test or CONTINUE the test?")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startTest();
                    }
                })
                .setNegativeButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset blanks UserAnswer for every question of the chosen test, passing
                        // the values as bind arguments. It then stores result 0 and status 1 on
                        // the test before starting it again.
                        String updateQuery = "update QUESTIONS set " + QuestionDao.Properties.UserAnswer.columnName + "=? where " + QuestionDao.Properties.Test_id.columnName + "=?";
                        daoSession.getDatabase().execSQL(updateQuery, new Object[]{"", test.getId()});
                        test.setResult(0);
                        test.setStatus(1);
                        testDao.update(test);
                        startTest();
                    }
                })
                .show();
    }
    private void startTest() {
        Intent intent = new Intent(getActivity(), TestActivity.class);
        // TestActivity receives the test through these two extras.
        intent.putExtra("test_id", test.getId());
        intent.putExtra("test_title",test.getTitle());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out );
    }
    @Override
    public void onResume() {
        super.onResume();
        // After returning from TestActivity, only the tapped position is replaced. The session is
        // cleared first so loadByRowId reads the updated row from the database, not the cached
        // entity.
        if(cPosition >=0) {
            daoSession.clear();
            tests.set(cPosition, testDao.loadByRowId(test.getId()));
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // The progress dialog is always non-null here, since onCreateView calls syncTests, which
        // creates it before any early exit.
        progress.dismiss();
    }
}
