/*
 * Drives DictionaryDialog through its own views under Robolectric. It shows the dialog on a
 * starting word and checks the meanings view. Then it uses the enter-word switcher and the
 * language chooser and checks what gets looked up and shown. A known word shows its meanings, and
 * an unknown one shows the failed view in place of the content view.
 */
package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welvotor.englishvocabularytestpro.dictionary.DictionaryDialog;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDialogTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own dialog on an
     * activity that has been created, started and resumed.
     */
    private final DictionaryDialog dialog = new DictionaryDialog(Robolectric.setupActivity(Activity.class));

    /**
     * Reads the text of a TextView inside the dialog; the cast fails for any other kind of view.
     */
    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void aKnownWordShowsItsMeaningsAndAnEditedOneIsLookedUp() {
        // The word is set before show so that the first lookup, made on showing, uses it.
        dialog.setInitWord("Happy");
        dialog.show();
        assertEquals(View.VISIBLE, visibility(R.id.dictionary_content_view));
        assertEquals("Happy", text(R.id.dictionary_source_word));
        // Meanings list each part of speech with its terms, so both the part's name and one of its
        // terms must appear.
        assertTrue(text(R.id.dictionary_meaning).contains("adjective"));
        assertTrue(text(R.id.dictionary_meaning).contains("cheerful"));

        // The enter-word button flips the switcher to child 1, the edit field, which is prefilled
        // with the current word.
        dialog.findViewById(R.id.dict_btn_enter_word).performClick();
        assertEquals(1, ((ViewSwitcher) dialog.findViewById(R.id.switcher)).getDisplayedChild());
        EditText edit = (EditText) dialog.findViewById(R.id.dict_edit_view_word);
        assertEquals("Happy", edit.getText().toString());
        edit.setText("xyzzy");
        // Submitting with the Done action looks up the typed word and flips back to child 0. An
        // unknown word shows the failed view and hides the content view.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, ((ViewSwitcher) dialog.findViewById(R.id.switcher)).getDisplayedChild());
        assertEquals("xyzzy", text(R.id.dict_current_word));
        assertEquals(View.VISIBLE, visibility(R.id.dictionary_content_failed));
        assertEquals(View.GONE, visibility(R.id.dictionary_content_view));
    }

    @Test
    public void pickingALanguageRetranslatesIntoIt() {
        dialog.setInitWord("umbrella");
        dialog.show();
        assertTrue(text(R.id.dictionary_meaning).contains("folding cover"));
        dialog.findViewById(R.id.dict_btn_config).performClick();
        // The config button opens a list chooser. Item 1 is French, and the end of the test shows
        // that item 0 brings the English meanings back.
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("French", chooser.getItems()[1].toString());
        chooser.clickOnItem(1);
        // The pick is stored as a preference, read here with en as the fallback when it is unset.
        assertEquals("fr", TrungstormsixHelper.getPrefString("dictionary_target_code", "en"));
        assertTrue(text(R.id.dictionary_meaning).contains("parapluie"));

        dialog.findViewById(R.id.dict_btn_enter_word).performClick();
        EditText edit = (EditText) dialog.findViewById(R.id.dict_edit_view_word);
        edit.setText("happy");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An edited word is looked up in the language picked last, not the default one.
        assertTrue(text(R.id.dictionary_meaning).contains("heureux"));
        dialog.findViewById(R.id.dict_btn_config).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Compared in lower case so the check holds whatever case the dialog shows the word in.
        assertEquals("happy", text(R.id.dict_current_word).toLowerCase());
        assertTrue(text(R.id.dictionary_meaning).contains("cheerful"));
    }
}
