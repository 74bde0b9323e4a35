package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welvotor.englishvocabularytestpro.helper.AppConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import vocabapi.VocabApiServer;

/** Starts the API replacement on loopback and points the app at it. */
public abstract class ServerTestBase {
    protected VocabApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new VocabApiServer(0);
        AppConfig.SERVER_LINK = server.link();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper in short steps, for Ion's callbacks, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first column of the first row that the query gives on the app's database. */
    public static String scalar(String sql, String... args) {
        try (Cursor cursor = MainActivity.db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static void setOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
