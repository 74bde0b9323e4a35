/*
 * Callback that receives a tapped word to be translated.
 */
package com.welvotor.englishvocabularytestpro.dictionary;

public interface TranslateWordListenner {
	public void translateWord(String word);
}
