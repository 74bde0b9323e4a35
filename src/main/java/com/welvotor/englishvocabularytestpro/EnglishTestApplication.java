package com.welvotor.englishvocabularytestpro;

import android.app.Application;

/**
 * Keeps the running application, for the preferences that are used without an Activity.
 */
public class EnglishTestApplication extends Application {
    private static EnglishTestApplication instance;

    public static EnglishTestApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
