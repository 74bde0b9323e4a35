/*
 * Runs TestActivity on tests opened from MainActivity's list, against the loopback API server. It
 * checks answering, scoring, reopening, the offline case and the dictionary links inside a
 * question. TestActivity gets its questions through a sync, so each start waits until a question
 * is shown. Answers, results and statuses are then read straight from the app's database.
 */
package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.welvotor.englishvocabularytestpro.dictionary.DictionaryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends ServerTestBase {

    /** Opens the first test of the first category, as a tap on its row does. */
    private TestActivity openFirstTest(MainActivity main) throws InterruptedException {
        MainActivityTest.tap(main, R.id.listTests, 0);
        // Starts the activity from the intent that the row tap fired, as the system would.
        return start(shadowOf(main).getNextStartedActivity());
    }

    private TestActivity start(Intent intent) throws InterruptedException {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Waits until the questions sync puts text in the question view.
        waitUntil(() -> question(activity).length() > 0);
        return activity;
    }

    private static String question(Activity activity) {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }

    private static String answers() {
        // Joins all answers of test 1 with no separator, so three answers give e.g. "AAC";
        // unanswered rows add nothing.
        return scalar("SELECT group_concat(USER_ANSWER, '') FROM QUESTIONS WHERE TEST_ID = 1");
    }

    @Test
    public void answersAreStoredWithResultAndStatusAndTheRowShowsThem() throws InterruptedException {
        ActivityController<MainActivity> main = MainActivityTest.openFirstCategory();
        TestActivity activity = openFirstTest(main.get());
        assertEquals("Morning", activity.getTitle());
        assertTrue(question(activity).startsWith("I eat breakfast"));

        // Each answer is saved at once. A right first answer gives result 1, and status 1 while
        // the test is unfinished.
        activity.findViewById(R.id.answer_a).performClick();
        assertEquals("A", answers());
        assertEquals("1 1", scalar("SELECT result || ' ' || STATUS FROM TESTS WHERE _id = 1"));
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.answer_a).performClick();
        activity.findViewById(R.id.next).performClick();
        // After the last question the status becomes 2 and the result counts the two right
        // answers. Each answer is stamped with an answer date, and a toast gives the score.
        activity.findViewById(R.id.answer_c).performClick();
        assertEquals("AAC", answers());
        assertEquals("2 2", scalar("SELECT result || ' ' || STATUS FROM TESTS WHERE _id = 1"));
        assertEquals("3", scalar("SELECT COUNT(answer_date) FROM QUESTIONS WHERE TEST_ID = 1"));
        assertEquals("Your score: 2 of 3", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        // Pausing and resuming MainActivity reloads the list, whose progress field then shows the
        // finished test.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Finished: 2 correct;Not started;",
                MainActivityTest.titles(main.get(), R.id.listTests, R.id.test_progress));
    }

    @Test
    public void aReopenedTestStartsAtTheFirstUnansweredAndTheSyncKeepsAnswers() throws InterruptedException {
        MainActivity main = MainActivityTest.openFirstCategory().get();
        // Answers only the first question.
        openFirstTest(main).findViewById(R.id.answer_b).performClick();
        // makes the server send all three questions again
        MainActivity.db.execSQL("UPDATE QUESTIONS SET updated = ?", new Object[]{""});

        // Stored answers make the tap ask first; the positive button keeps them and opens the
        // test.
        MainActivityTest.tap(main, R.id.listTests, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestActivity activity = start(shadowOf(main).getNextStartedActivity());
        // The test reopens on the second question, the first one left unanswered.
        assertTrue(question(activity).startsWith("Take an umbrella"));
        // The questions sync sent every row again, yet the stored answer survived it.
        assertEquals("B", answers());
    }

    @Test
    public void offlineWithoutQuestionsItSaysSoAndCloses() throws InterruptedException {
        MainActivity main = MainActivityTest.openFirstCategory().get();
        // Goes offline before opening the second test, so its questions can't be fetched.
        setOffline();
        MainActivityTest.tap(main, R.id.listTests, 1);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With no questions the activity finishes at once and says so in a toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_questions),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void eachWordOfAQuestionOpensTheDictionaryOnIt() throws InterruptedException {
        TestActivity activity = openFirstTest(MainActivityTest.openFirstCategory().get());
        TextView questionView = (TextView) activity.findViewById(R.id.question);
        Spanned text = (Spanned) questionView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // "I eat breakfast at seven. Breakfast is the first ___ of the day." has 12 words
        assertEquals(12, spans.length);
        // Spans come in text order, so the third one covers the first "breakfast".
        ClickableSpan third = spans[2];
        assertEquals("breakfast", text.subSequence(text.getSpanStart(third), text.getSpanEnd(third)).toString());

        // Clicking a word's span opens and shows a DictionaryDialog on that word.
        third.onClick(questionView);
        DictionaryDialog dialog = (DictionaryDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("breakfast", ((TextView) dialog.findViewById(R.id.dict_current_word)).getText().toString());
    }
}
