/*
 * Runs MainActivity against the loopback API server from ServerTestBase, which records every
 * posted form. It checks the category grid, the test list of a category and the opening of a test.
 * Syncs post a maxDate taken from the newest stored row, and the server returns only rows updated
 * after it. So the tests edit the database through MainActivity.db to make rows stale or answered,
 * then read the posted forms back. The helpers are static so that TestActivityTest can reuse them
 * to reach the same screens.
 */
package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvotor.englishvocabularytestpro.fragment.CatsFragment;
import com.welvotor.englishvocabularytestpro.helper.DatabaseOpenHelper;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    /**
     * Joins the title text of each child view the list has laid out, each followed by a semicolon,
     * so two rows give "Daily life;Travel;". Rows that aren't laid out are left out.
     */
    static String titles(MainActivity activity, int listId, int titleId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(titleId)).getText()).append(';');
        }
        return titles.toString();
    }

    /**
     * Clicks by position with no view, then runs the main looper so that fragment changes and
     * other posted work finish before the caller checks anything.
     */
    static void tap(MainActivity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back as the framework's Activity.onBackPressed does it: Robolectric's shadow only finishes. */
    static void back(MainActivity activity) {
        // Pops the fragment back stack at once rather than finishing the activity, so the category
        // grid comes back.
        activity.getFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Map<String, String>> testSyncs() {
        // Keeps only the forms posted by test syncs, in the order they were posted.
        return server.requests.stream().filter(form -> form.get("type").equals("getTests")).collect(Collectors.toList());
    }

    /** Starts online and opens the first category, whose two tests the sync brings. */
    static ActivityController<MainActivity> openFirstCategory() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits for the category sync, then again for the tests sync of the tapped category.
        waitUntil(() -> titles(activity, R.id.gridView1, R.id.cat_title).equals("Daily life;Travel;"));
        tap(activity, R.id.gridView1, 0);
        waitUntil(() -> titles(activity, R.id.listTests, R.id.test_title).equals("Morning;Feelings;"));
        return controller;
    }

    @Test
    public void offlineStartShowsStoredCategoriesAndNoDataForAnEmptyOne() {
        // Seeds a category straight into the app's database before the activity starts, so it is
        // the only stored row.
        SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), MainActivity.DB_NAME, null)
                .getWritableDatabase();
        db.execSQL("INSERT INTO CATS (_id, TITLE) VALUES (7, ?)", new Object[]{"Stored"});
        // With no active network the app must use stored rows and post nothing, as the last check
        // confirms.
        setOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Stored;", titles(activity, R.id.gridView1, R.id.cat_title));

        tap(activity, R.id.gridView1, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        // The opened fragment gets the tapped category's id as its cat_id argument, 7 here.
        assertEquals(7L, activity.getFragmentManager().findFragmentById(R.id.container).getArguments().getLong("cat_id"));

        back(activity);
        assertEquals("Stored;", titles(activity, R.id.gridView1, R.id.cat_title));
        assertEquals(0, server.requests.size());
    }

    @Test
    public void categorySyncUpsertsFromTheNewestStoredDate() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> titles(activity, R.id.gridView1, R.id.cat_title).equals("Daily life;Travel;"));
        // Nothing is stored on first start, so the first sync asks for all rows with an empty
        // maxDate.
        assertEquals("", server.requests.get(0).get("maxDate"));

        // Makes row 2 look old and renamed; the next sync must replace it with the server's row.
        MainActivity.db.execSQL("UPDATE CATS SET TITLE = ?, updated = ? WHERE _id = 2", new Object[]{"Old", "2000-01-01 00:00:00"});
        ((CatsFragment) activity.getFragmentManager().findFragmentById(R.id.container))._syncCats();
        waitUntil(() -> "Travel".equals(scalar("SELECT TITLE FROM CATS WHERE _id = 2")));
        assertEquals("getCats", server.requests.get(1).get("type"));
        // The second sync's maxDate is the newest stored updated value, not the old one just set
        // on row 2.
        assertEquals("2026-01-10 09:00:00", server.requests.get(1).get("maxDate"));
    }

    @Test
    public void testsOfACategorySyncAtMostOnceInTwoDays() throws InterruptedException {
        MainActivity activity = openFirstCategory().get();
        // The first category's id goes out as catId, with an empty maxDate because no tests are
        // stored yet.
        assertEquals("1", testSyncs().get(0).get("catId"));
        assertEquals("", testSyncs().get(0).get("maxDate"));
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());

        back(activity);
        tap(activity, R.id.gridView1, 0);
        // Gives any sync time to happen. The count stays at 1 because reopening within the two-day
        // window posts nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, testSyncs().size());

        // Zeroing the next-sync time of category 1 makes its tests due again.
        new TrungstormsixHelper(activity).setLongPref("nextSyncTests1", 0L);
        back(activity);
        tap(activity, R.id.gridView1, 0);
        waitUntil(() -> testSyncs().size() == 2);
        // The repeated sync asks only for tests newer than the newest one stored.
        assertEquals("2026-01-12 14:00:00", testSyncs().get(1).get("maxDate"));
    }

    @Test
    public void openingATestWithAnswersAsksAndResetClearsThem() throws InterruptedException {
        MainActivity activity = openFirstCategory().get();
        tap(activity, R.id.listTests, 0);
        // With no answers stored, a tap starts TestActivity at once and passes the test's id and
        // title.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("test_id", 0));
        assertEquals("Morning", started.getStringExtra("test_title"));

        // Two answered questions make the next tap ask before opening.
        MainActivity.db.execSQL("INSERT INTO QUESTIONS (_id, TEST_ID, USER_ANSWER) VALUES (1, 1, ?), (2, 1, ?)", new Object[]{"A", "B"});
        tap(activity, R.id.listTests, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button resets the test.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reset empties every answer, sets the test's result to 0 and its status to 1, and
        // still opens the test.
        assertEquals("0", scalar("SELECT COUNT(*) FROM QUESTIONS WHERE USER_ANSWER <> ''"));
        assertEquals("0 1", scalar("SELECT result || ' ' || STATUS FROM TESTS WHERE _id = 1"));
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(alert.isShowing());
    }
}
