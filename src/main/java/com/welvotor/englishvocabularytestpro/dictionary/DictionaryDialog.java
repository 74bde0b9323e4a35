/*
 * Shows a word's translation in a dialog, lets the user edit the word or choose a target language,
 * and speaks the word aloud. The caller sets the first word with setInitWord before the dialog is
 * created. onCreate then wires the views, translates that word and counts toward an interstitial
 * ad. Every translation goes through translateWord: it shows the loading panel, asks
 * GoogleTranslator for JSON in the saved target language, and on success fills the header and
 * meaning through fetchTranslateResult. Parse errors, empty results and request failures show the
 * failure panel instead.
 */
package com.welvotor.englishvocabularytestpro.dictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.welvotor.englishvocabularytestpro.R;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;
import com.rainbowedu.dictionary.Dictionary;
import com.rainbowedu.dictionary.GoogleTranslator;
import com.rainbowedu.dictionary.OnTranslateSuccess;
import com.rainbowedu.dictionary.Sentence;
import com.rainbowedu.dictionary.TranslateResponse;

import java.util.Arrays;

public class DictionaryDialog extends Dialog implements InterstitialAdListener {
	/**
	 * Preference key for the chosen target language code. It is read on every translation with
	 * "en" as default, so a new choice applies to the next request.
	 */
	static final String PREF_TARGET_CODE = "dictionary_target_code";

	private MaxHeightScrollView dictionaryMainContentScrollView;
	/**
	 * Child 0 shows the current word as text and child 1 the edit box. showNext and showPrevious
	 * toggle between them.
	 */
	private ViewSwitcher switcher;
	private View btnEditWord;
	private View btnConfig;
	private TextView currentWordView;
	private EditText editWordView;

	private TextView dictionaryTranslit;
	private View dictionarySpeaker;
	private View dictionaryLoadingView;
	private ViewGroup dictionaryContentFailed;
	private ViewGroup dictionaryContentView;
	private TextView dictionaryMeaning;

	/**
	 * Empty unless setInitWord is called before onCreate, which both displays and translates it.
	 */
	private String initWord = "";
	private View.OnClickListener showEditWordListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			editWordView.setText(currentWordView.getText());
			switcher.showNext();
			editWordView.selectAll();
			editWordView.requestFocus();
			showKeyBoard();
		}
	};
	/**
	 * Tapping the meaning leaves edit mode only while the edit box is showing; in normal view the
	 * tap does nothing.
	 */
	private View.OnClickListener cancelEditListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (switcher.getDisplayedChild() == 1) {
				cancelEnterWord();
			}
		}
	};

	private View.OnClickListener configDictionaryListener;

	private View.OnClickListener speakClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String textToSpeak = currentWordView.getText().toString();
			// Empty text is never sent to the speech call.
			if (textToSpeak.length() > 0)
				GoogleTranslator.speak(textToSpeak);
		}
	};

	private TextView.OnEditorActionListener editWordDoneListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				finishEnterWord();
			}
			// Returning false leaves the action unconsumed, so the editor's default handling of
			// Done still runs after finishEnterWord.
			return false;
		}
	};
	private InterstitialAd interstitialAd;
	private static final int ADS_DISPLAY_THRESHOLD = 3;
    /**
     * Static, so one count is shared by all dialog instances in the process rather than reset for
     * each dialog.
     */
    private static int currentAdsDisplayCount=0;
	
	public DictionaryDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DictionaryDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public DictionaryDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	private void setUpListeners() {
		configDictionaryListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String[] countryCodes = context.getResources()
						.getStringArray(R.array.dictionary_list_country_code);
				String current_code = TrungstormsixHelper.getPrefString(
						PREF_TARGET_CODE, "en");
				// indexOf returns -1 when the saved code is not in the array, and the chooser then
				// opens with no item checked.
				int position = Arrays.asList(countryCodes).indexOf(current_code);
				
				new AlertDialog.Builder(context)
						.setSingleChoiceItems(R.array.dictionary_list_country_name, position,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The name array and the code array are matched by index,
										// so both must list the languages in the same order.
										String targetCode = countryCodes[which];
										TrungstormsixHelper.setPrefString(
												PREF_TARGET_CODE, targetCode);
										// Choosing a language saves it and retranslates the shown
										// word at once. OK only closes the chooser.
										translateWord(currentWordView.getText().toString());
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// User clicked OK button
									}
								}).setNegativeButton(android.R.string.cancel, null)
						.show();
			}
		};
	}

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the window rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dictionary_dialog);
		setUpView();
		translateWord(initWord);
		loadInterstitialAd();
	}

	private void setUpView() {
		findAllViews();
		// Must come before btnConfig gets its listener, since configDictionaryListener is only
		// created here.
		setUpListeners();
		currentWordView.setOnClickListener(showEditWordListener);
		btnEditWord.setOnClickListener(showEditWordListener);
		btnConfig.setOnClickListener(configDictionaryListener);
		dictionarySpeaker.setOnClickListener(speakClickListener);
		dictionaryMainContentScrollView.changeMaxHeight(300);
		dictionaryMeaning.setOnClickListener(cancelEditListener);
		currentWordView.setText(initWord);
		editWordView.setOnEditorActionListener(editWordDoneListener);
	}

	private void findAllViews() {
		switcher = findViewById(R.id.switcher);
		btnEditWord = findViewById(R.id.dict_btn_enter_word);
		btnConfig = findViewById(R.id.dict_btn_config);
		currentWordView = findViewById(R.id.dict_current_word);
		editWordView = findViewById(R.id.dict_edit_view_word);
		dictionaryContentFailed = findViewById(R.id.dictionary_content_failed);
		dictionaryLoadingView = findViewById(R.id.dictionary_loading_view);
		dictionaryContentView = findViewById(R.id.dictionary_content_view);
		dictionaryTranslit = findViewById(R.id.dictionary_source_word);
		dictionaryMeaning = findViewById(R.id.dictionary_meaning);
		dictionarySpeaker = findViewById(R.id.dictionary_speaker);
		dictionaryMainContentScrollView = findViewById(R.id.dict_main_content_scrollview);
	}

	public void setInitWord(String word) {
		this.initWord = word;
	}

	protected void cancelEnterWord() {
		// Restores the edit box to the shown word, discarding whatever was typed.
		editWordView.setText(currentWordView.getText());
		switcher.showPrevious();
		hideKeyBoard();
	}

	protected void finishEnterWord() {
		// The typed text shows at once; when the translation returns, fetchTranslateResult
		// replaces it with the first sentence's orig field.
		currentWordView.setText(editWordView.getText());
		switcher.showPrevious();
		translateWord(editWordView.getText().toString());
	}

	private void translateWord(String word) {
		showLoading();
		String targetLanguageCode = TrungstormsixHelper.getPrefString(
				PREF_TARGET_CODE, "en");
		
		GoogleTranslator.translateWord(targetLanguageCode, word,
				new OnTranslateSuccess() {

					@Override
					public void onSucess(String json) {
						Gson gson = new Gson();
						TranslateResponse response = null;
						try {
							response = gson.fromJson(json,
									TranslateResponse.class);
						} catch (Exception e) {
							showFailed();
							return;
						}
						// A result is accepted only with at least one sentence, because
						// fetchTranslateResult reads sentences[0] unconditionally.
						if (response != null
								&& response.sentences != null
								&& response.sentences.length > 0) {
							fetchTranslateResult(response);
							showSucceed();
						} else {
							showFailed();
						}
					}

					@Override
					public void onFailed() {
						showFailed();
					}
				});
	}

	protected void fetchTranslateResult(TranslateResponse response) {
		// The first sentence supplies the source word for the transliteration view and the
		// fallback translation when no dictionary entries exist.
		Sentence sentence = response.sentences[0];

		Sentence originalSentence = null;
		if (response.sentences.length > 1)
			originalSentence = response.sentences[1];
		String originalWord = sentence.orig;

		dictionaryTranslit.setText(originalWord);

		String text = "";
		// Each part of speech becomes a coloured heading and each term an indented line. For
		// example, pos "noun" with terms "cat" and "dog" gives the heading, then
		// "&nbsp;x4cat<br/>&nbsp;x4dog<br/>".
		String format = "<br/><font color=\"#0ea3f9\" size='18'>%s</font><br/>";
		String format1 = "%s%s<br/>";
		if (response.dict != null)
			for (Dictionary dict : response.dict) {
				text += String.format(format, dict.pos);
				for (String meaning : dict.terms) {
					text += String.format(format1, "&nbsp;&nbsp;&nbsp;&nbsp;",
							meaning);
				}
			}
		// With no dictionary entries, the plain sentence translation is shown with the same indent
		// a term gets; trans "cat" gives four non-breaking spaces then "cat".
		if (text.length() == 0)
			text = "&nbsp;&nbsp;&nbsp;&nbsp;" + sentence.trans;
		// Drops the break after the last term so no blank line follows the list.
		if (text.endsWith("<br/>"))
			text = text.substring(0, text.length() - "<br/>".length());
		currentWordView.setText(sentence.orig);
		dictionaryMeaning.setText(Html.fromHtml(text));
	}

	protected void showFailed() {
		dictionaryLoadingView.setVisibility(View.GONE);
		dictionaryContentView.setVisibility(View.GONE);
		dictionaryContentFailed.setVisibility(View.VISIBLE);
	}

	private void showSucceed() {
		dictionaryLoadingView.setVisibility(View.GONE);
		dictionaryContentView.setVisibility(View.VISIBLE);
		dictionaryContentFailed.setVisibility(View.GONE);
	}

	private void showLoading() {
		dictionaryLoadingView.setVisibility(View.VISIBLE);
		dictionaryContentView.setVisibility(View.GONE);
		dictionaryContentFailed.setVisibility(View.GONE);
	}

	private void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editWordView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editWordView.getWindowToken(), 0);
	}
	
	// Shows an interstitial ad only on every third dialog opening
	private void loadInterstitialAd() {
		// The count is incremented before the test, so openings 1 and 2 return early, opening 3
		// loads an ad, and so on every third time.
		currentAdsDisplayCount++;
		if (currentAdsDisplayCount%ADS_DISPLAY_THRESHOLD!=0) 
			return;
		interstitialAd = new InterstitialAd(context,
				"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
		setOnDismissListener(listener);
	}

	DialogInterface.OnDismissListener listener = new OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
		}
	};
	@Override
	public void onError(Ad ad, AdError error) {}

	@Override
	public void onAdLoaded(Ad ad) {
		// The ad is shown as soon as it finishes loading, over the open dialog. Load errors reach
		// the empty onError and show nothing.
		interstitialAd.show();
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {}

	@Override
	public void onInterstitialDismissed(Ad ad) {			
	}
	

}
