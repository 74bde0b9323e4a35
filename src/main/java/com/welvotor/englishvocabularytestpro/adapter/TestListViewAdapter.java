/*
 * Supplies a list view with one TestItemView per Test in the list passed to the two-argument
 * constructor. The list widget calls getCount to size itself and getView for each visible row.
 * getView reuses a recycled row view when one is given and rebinds it to the Test at that
 * position, so the adapter keeps no state for each row.
 */
package com.welvotor.englishvocabularytestpro.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvotor.englishvocabularytestpro.model.Test;
import com.welvotor.englishvocabularytestpro.view.TestItemView;

import java.util.List;

public class TestListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Test> tests;

	// Gets the context so it can be used later
	public TestListViewAdapter(Context c) {
		mContext = c;
	}

	public TestListViewAdapter(Context c, List<Test> tests_source) {
		mContext = c;
		tests = tests_source;
	}

	public int getCount() {
		return tests.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// Create a TestItemView for each item referenced by the Adapter
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = new TestItemView(mContext, null);
		}
		// The cast relies on the list handing back only views that this method created.
		TestItemView testView = (TestItemView) convertView;
		
		// Any exception while fetching or binding the Test is caught and ignored, and the view is
		// returned as it stands.
		try {
			Test test = tests.get(position);
			testView.setTest(test);
		} catch (Exception e) {

		}
		return convertView;
	}
}
