package com.welvotor.englishvocabularytestpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvotor.englishvocabularytestpro.R;
import com.welvotor.englishvocabularytestpro.model.Test;

/**
 * A list row that shows a test's title, description and progress: status 1 is under way, 2 is
 * finished, and result counts the correct answers.
 */
public class TestItemView extends LinearLayout {
    private TextView title;
    private TextView description;
    private TextView progress;

    /**
     * The orientation is set in code, so the inflated rows stack vertically whatever the layout
     * file's root uses.
     */
    public TestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_test_item, this);
        title = findViewById(R.id.test_title);
        description = findViewById(R.id.test_description);
        progress = findViewById(R.id.test_progress);
    }

    public void setTest(Test test) {
        title.setText(test.getTitle());
        description.setText(test.getDescription());
        // A null status or result counts as 0, so a test never opened shows the new text.
        int status = test.getStatus() == null ? 0 : test.getStatus();
        int result = test.getResult() == null ? 0 : test.getResult();
        // Example: status 2 with result 7 formats test_done with 7. Any status other than 1 or 2,
        // including 0, falls through to test_new.
        if (status == 2) {
            progress.setText(getContext().getString(R.string.test_done, result));
        } else if (status == 1) {
            progress.setText(getContext().getString(R.string.test_ongoing, result));
        } else {
            progress.setText(R.string.test_new);
        }
    }
}
