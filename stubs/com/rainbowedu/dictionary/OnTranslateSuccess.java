// Part of a small working replacement for the com.rainbowedu.dictionary translator, which no
// registry serves: the callback of GoogleTranslator.translateWord.
package com.rainbowedu.dictionary;

public interface OnTranslateSuccess {
    void onSucess(String response);

    void onFailed();
}
