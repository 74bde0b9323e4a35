// A small working replacement for the com.rainbowedu.dictionary online translator, which no
// registry serves. translateWord looks the word up, ignoring case, in the word list of the
// target language (words_<code>.json beside this file) and answers the JSON that a
// TranslateResponse reads; speak is a plain stand-in for speech output that logs the text.
package com.rainbowedu.dictionary;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GoogleTranslator {

    private GoogleTranslator() {
    }

    public static void translateWord(String targetCode, String word, OnTranslateSuccess callback) {
        Gson gson = new Gson();
        InputStream in = GoogleTranslator.class.getResourceAsStream("words_" + targetCode + ".json");
        Map<String, Map<String, String[]>> words = in == null ? null : gson.<Map<String, Map<String, String[]>>>fromJson(
                new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, String[]>>>() { }.getType());
        Map<String, String[]> meanings = words == null ? null : words.get(word.trim().toLowerCase(Locale.US));
        if (meanings == null) {
            callback.onFailed();
            return;
        }
        List<Dictionary> dict = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : meanings.entrySet()) {
            dict.add(new Dictionary(entry.getKey(), entry.getValue()));
        }
        TranslateResponse response = new TranslateResponse();
        response.sentences = new Sentence[]{new Sentence(word, dict.get(0).terms[0])};
        response.dict = dict.toArray(new Dictionary[0]);
        callback.onSucess(gson.toJson(response));
    }

    public static void speak(String text) {
        Log.i("GoogleTranslator", "speak: " + text);
    }
}
