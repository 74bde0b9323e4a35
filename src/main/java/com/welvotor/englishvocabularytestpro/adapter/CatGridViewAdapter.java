package com.welvotor.englishvocabularytestpro.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvotor.englishvocabularytestpro.model.Cat;
import com.welvotor.englishvocabularytestpro.view.CatItemView;

import java.util.List;

/**
 * Grid adapter that shows each Cat in a CatItemView. It keeps the list reference it was given, not
 * a copy, so later changes to that list show after the adapter is notified.
 */
public class CatGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Cat> cats;

	// Gets the context so it can be used later
	public CatGridViewAdapter(Context c) {
		mContext = c;
	}

	public CatGridViewAdapter(Context c, List<Cat> cats_source) {
		mContext = c;
		cats = cats_source;
	}

	public int getCount() {
		return cats.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// Create a CatItemView for each item referenced by the Adapter
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) { // if it's not recycled, initialize some
			// attributes
            convertView = new CatItemView(mContext, null);
		}
        // The cast without a check holds because every view this adapter hands out is a
        // CatItemView.
        CatItemView cv = (CatItemView) convertView;
		
		// position runs from 0 to getCount() - 1, so it indexes cats directly.
		Cat cat = cats.get(position);
		cv.setCat(cat);
		return convertView;
	}
}
