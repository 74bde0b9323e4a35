// Part of a small working replacement for the com.rainbowedu.dictionary translator: one
// translated sentence of a TranslateResponse.
package com.rainbowedu.dictionary;

public class Sentence {
    public String orig;
    public String trans;

    public Sentence(String orig, String trans) {
        this.orig = orig;
        this.trans = trans;
    }
}
