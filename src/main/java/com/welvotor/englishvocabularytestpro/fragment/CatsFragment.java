/*
 * Shows the word-test categories in a grid and keeps them in step with the server. onCreateView
 * fills a mutable list from the local greenDAO store, hands that same list to the adapter, scrolls
 * back to the last tapped cell and then calls _syncCats. The sync callback inserts or updates each
 * category it receives, then refills the shared list in place and notifies the adapter. Tapping a
 * cell saves its position and asks MainActivity to open the tests of that category.
 */
package com.welvotor.englishvocabularytestpro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.englishvocabularytestpro.MainActivity;
import com.welvotor.englishvocabularytestpro.R;
import com.welvotor.englishvocabularytestpro.adapter.CatGridViewAdapter;
import com.welvotor.englishvocabularytestpro.helper.AppConfig;
import com.welvotor.englishvocabularytestpro.helper.DaoSession;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;
import com.welvotor.englishvocabularytestpro.model.Cat;
import com.welvotor.englishvocabularytestpro.model.CatDao;
import com.welvotor.englishvocabularytestpro.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatsFragment extends Fragment {

    private CatDao catDao;
    private List<Cat> cats;
    private CatGridViewAdapter catAdapter = null;
    TrungstormsixHelper helper;
    public Model model;

    /**
     * Read once, when the fragment object is built, so MainActivity.daoSession must already be set
     * by then.
     */
    DaoSession daoSession = MainActivity.daoSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        helper = new TrungstormsixHelper(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_list_cats, container, false);
        catDao = daoSession.getCatDao();
        // greenDAO answers an empty, fixed list when nothing is stored; the sync refills this one.
        cats = new ArrayList<Cat>(catDao.loadAll());
        GridView gv = rootView.findViewById(R.id.gridView1);
        catAdapter = new CatGridViewAdapter(getActivity(), cats);
        gv.setAdapter(catAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Saved so that the smoothScrollToPosition call below returns to this cell the
                // next time the grid is created.
                helper.setIntPref("scrollCatPos", position);
                // The cast assumes this fragment is hosted by MainActivity; any other host throws
                // ClassCastException here.
                MainActivity activity = (MainActivity) getActivity();
                activity.setTestsFragment(cats.get(position));
            }
        });
        gv.smoothScrollToPosition(helper.getIntPref("scrollCatPos"));
        this._syncCats();
        return rootView;
    }
    public void _syncCats() {
        model = new Model(MainActivity.db);
        if(helper.isInternetConnected()) {
            // The newest category date known locally is sent as maxDate alongside the request
            // type.
            String maxDate = model.getMaxDateCat();
            Ion.with(this).load(AppConfig.SERVER_LINK)
                    .setBodyParameter("type", "getCats")
                    .setBodyParameter("maxDate", maxDate)
                    .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    // A thrown exception, a null result or any status other than 200 is dropped
                    // silently, and the grid keeps what the store held.
                    if (result != null && result.getHeaders().code() == 200) {
                        String cats_string = result.getResult();
                        try {
                            JSONArray json = new JSONArray(cats_string);
                            int numb = json.length();
                            for(int i = 0; i < numb; i++) {
                                JSONObject json_cat = json.getJSONObject(i);
                                Cat cat = new Cat();
                                cat.setId(json_cat.getLong("id"));
                                cat.setTitle(json_cat.getString("title"));
                                cat.setUpdated(json_cat.getString("updated"));
                                // Looking the id up first chooses between insert and update, so a
                                // category sent again overwrites its row instead of failing on a
                                // duplicate key.
                                Cat cQuery = catDao.loadByRowId(cat.getId());
                                if (cQuery == null) {
                                    catDao.insert(cat);
                                } else {
                                    catDao.update(cat);
                                }
                            }
                            // When nothing arrives, the list is left untouched. Otherwise the same
                            // list instance the adapter holds is cleared and refilled, and the
                            // session cache is cleared first so loadAll returns fresh rows rather
                            // than cached entities.
                            if(numb > 0) {
                                cats.clear();
                                daoSession.clear();
                                cats.addAll(catDao.loadAll());
                                catAdapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e1) {
                            // Categories stored before the bad element stay in the database, but
                            // the grid is not refreshed until the next sync.
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
