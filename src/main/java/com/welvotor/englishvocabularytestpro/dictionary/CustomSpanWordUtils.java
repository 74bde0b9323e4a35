/*
 * Turns each word of a TextView's text into a tappable span that passes the word to a
 * TranslateWordListenner. init splits the text with a US-English word BreakIterator and casts the
 * text to Spannable, so the TextView must already hold spannable text. Tapping a span calls the
 * listener, then briefly paints a light-blue background behind the word by setting a flag and
 * redrawing the view.
 */
package com.welvotor.englishvocabularytestpro.dictionary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils 
{


    public static ClickableSpan getClickableSpan(final String word, final TranslateWordListenner listenner)
    {

    	return new ClickableSpan()
        {
            // Set on each tap. Cleared both by updateDrawState once it has painted the highlight
            // and by the delayed runnable.
            boolean selected;
            final String mWord;
            ClearSelectedRunable clearSelected;
            {
                selected = false;
                clearSelected = new ClearSelectedRunable();
                mWord = word;
            }

            @Override
            public void onClick(View view)
            {
            	System.out.println(mWord);
                listenner.translateWord(mWord);

                selected = true;
                view.invalidate();
                // Dropping the pending clear first means rapid taps leave a single clear
                // scheduled, 500 ms after the latest tap.
                view.removeCallbacks(clearSelected);
                clearSelected.setView(view);
                view.postDelayed(clearSelected, 500);
            }

            class ClearSelectedRunable implements Runnable
            {
                private View view;

                public void run()
                {
                    selected = false;

                    if(view != null)
                        view.invalidate();
                }

                public void setView(View view)
                {
                    this.view = view;
                }

            }

            public void updateDrawState(TextPaint textPaint)
            {
                textPaint.setUnderlineText(false);

                if(selected)
                {
                    textPaint.bgColor = Color.parseColor("#a8d1ff");
                    selected = false;
                }
            }

        };
    }

    public static void init(final TextView text, final TranslateWordListenner listenner)
    {
        String content = text.getText().toString();
        // Without this movement method, taps on the text never reach the ClickableSpans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        int i = 0;
        Spannable spannable = (Spannable)text.getText();
        BreakIterator breakiterator = BreakIterator.getWordInstance(Locale.US);
        breakiterator.setText(content);
        // Each pair of boundaries [j, i) is one segment. next() returns BreakIterator.DONE after
        // the last one.
        for(int j = breakiterator.first(); (i = breakiterator.next()) != BreakIterator.DONE; j = i)
        {
            String word = content.substring(j, i);
            
            // The iterator also yields spaces and punctuation as segments, so only segments
            // starting with a letter or digit get a span; for "Hi, you" the spans cover "Hi" and
            // "you" but not ", ".
            if(Character.isLetterOrDigit(word.charAt(0)))
                spannable.setSpan(getClickableSpan(word, listenner), j, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
