/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls.
 * HanziToPinyin: one token for the text, whose target is its Latin spelling (Chinese characters in
 * toneless pinyin) by the platform's ICU transliterator; where that is not available, or gives
 * nothing, the target is the text itself.
 */
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Answers one token for the whole text; the library splits text into tokens per run.
 */
public class HanziToPinyin {

    public static class Token {
        public String target;
    }

    private static HanziToPinyin sInstance;

    private Transliterator mTransliterator;
    private boolean mTried;

    private HanziToPinyin() {
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        Token token = new Token();
        token.target = input;
        Transliterator transliterator = transliterator();
        if (transliterator != null) {
            String latin = transliterator.transliterate(input).trim();
            if (!latin.isEmpty()) {
                token.target = latin;
            }
        }
        tokens.add(token);
        return tokens;
    }

    private synchronized Transliterator transliterator() {
        if (!mTried) {
            mTried = true;
            try {
                mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException | LinkageError e) {
                mTransliterator = null;
            }
        }
        return mTransliterator;
    }
}
