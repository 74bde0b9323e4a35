/*
 * Inflates its layout into itself when built, so the title view exists before setCat is called;
 * setCat can be called again to reuse the cell for another category.
 */
package com.welvotor.englishvocabularytestpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvotor.englishvocabularytestpro.R;
import com.welvotor.englishvocabularytestpro.model.Cat;

/**
 * A grid cell that shows a category's title.
 */
public class CatItemView extends FrameLayout {
    private TextView title;

    public CatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, the inflated children are attached directly under the
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_cat_item, this);
        title = findViewById(R.id.cat_title);
    }

    public void setCat(Cat cat) {
        title.setText(cat.getTitle());
    }
}
