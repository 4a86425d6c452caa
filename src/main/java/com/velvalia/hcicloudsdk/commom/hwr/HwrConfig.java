/*
 * Bundles five integer settings for handwriting recognition: recognition mode, candidate count,
 * width mode, range and the code page of the result. Every setting is zero when the no-argument
 * constructor is used.
 */
package com.velvalia.hcicloudsdk.commom.hwr;

/**
 * 手写识别配置
 */
public class HwrConfig {
    private int mHwrRecogMode = 0;
    private int mCandidateCount = 0;
    private int mHwrWidthMode = 0;
    private int mHwrRange = 0;
    private int mHwrCodePage = 0;

    public HwrConfig() {}

    /**
     * Parameters are assigned in declaration order, so callers must pass mode, candidate count,
     * width mode, range and code page in that sequence; none are checked.
     */
    public HwrConfig(int nHwrRecogMode, int nCandidateCount, int nHwrWidthMode, int nHwrRange,
            int nHwrCodePage) {

        mHwrRecogMode = nHwrRecogMode;
        mCandidateCount = nCandidateCount;
        mHwrWidthMode = nHwrWidthMode;
        mHwrRange = nHwrRange;
        mHwrCodePage = nHwrCodePage;

    }

    /**
     * 获取手写识别模式
     */
    public int getHwrRecogMode() {
        return mHwrRecogMode;
    }

    public void setHwrRecogMode(int nHwrRecogMode) {
        mHwrRecogMode = nHwrRecogMode;
    }

    /**
     * 手写候选词数量
     */
    public int getCandidateCount() {
        return mCandidateCount;
    }

    /**
     * The count is stored as given; zero or negative values are not rejected.
     */
    public void setCandidateCount(int nCandidateCount) {
        mCandidateCount = nCandidateCount;
    }

    public int getHwrWidthMode() {
        return mHwrWidthMode;
    }

    public void setHwrWidthMode(int nHwrWidthMode) {
        mHwrWidthMode = nHwrWidthMode;
    }

    public int getHwrRange() {
        return mHwrRange;
    }

    public void setHwrRange(int nHwrRange) {
        mHwrRange = nHwrRange;
    }

    /**
     * 识别结果的代码页
     */
    public int getHwrCodePage() {
        return mHwrCodePage;
    }

    public void setHwrCodePage(int nHwrCodePage) {
        mHwrCodePage = nHwrCodePage;
    }
}
