/*
 * Holds a recognition result as a character buffer of 256 slots by default, with a separate count
 * of valid characters; the count is never checked against the buffer length.
 */
package com.velvalia.hcicloudsdk.commom.hwr;

/**
 * 手写识别结果
 */
public class Words {
    private static final int MAX_WORDS_LENGTH = 256;
    private int mWordsCount;
    private char[] mArrayWords;

    public Words() {
        mArrayWords = new char[MAX_WORDS_LENGTH];
    }

    public char[] getArrayWords() {
        return mArrayWords;
    }

    public void setArrayWords(char[] arrayWords) {
        this.mArrayWords = arrayWords;
    }

    /**
     * 识别结果的字符个数，最多 MAX_WORDS_LENGTH = 256个字符
     */
    public int getWordsCount() {
        return mWordsCount;
    }

    public void setWordsCount(int nWordsCount) {
        mWordsCount = nWordsCount;
    }
}
