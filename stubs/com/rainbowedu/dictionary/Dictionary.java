// Part of a small working replacement for the com.rainbowedu.dictionary translator: the terms of
// one part of speech in a TranslateResponse.
package com.rainbowedu.dictionary;

public class Dictionary {
    public String pos;
    public String[] terms;

    public Dictionary(String pos, String[] terms) {
        this.pos = pos;
        this.terms = terms;
    }
}
