// Part of a small working replacement for the com.rainbowedu.dictionary translator: the JSON
// answer of GoogleTranslator.translateWord, as read by Gson.
package com.rainbowedu.dictionary;

public class TranslateResponse {
    public Sentence[] sentences;
    public Dictionary[] dict;
}
