/*
 * Replaces the height spec with an AT_MOST spec of maxHeight pixels once a limit is set; with the
 * default of -1 the parent's spec passes through unchanged.
 */
package com.welvotor.englishvocabularytestpro.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView never taller than the height given to changeMaxHeight, in dp.
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight = -1;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels by the screen density, so 200 dp at density 2 gives 400 px.
     * requestLayout makes the new limit take effect on the next measure.
     */
    public void changeMaxHeight(int maxHeightDp) {
        maxHeight = (int) (maxHeightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight >= 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
