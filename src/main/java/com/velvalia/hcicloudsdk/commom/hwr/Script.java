/*
 * Holds a batch of handwriting points in an array that starts with 4096 null slots, plus a
 * separate count of the slots in use.
 */
package com.velvalia.hcicloudsdk.commom.hwr;

/**
 * 笔迹矩阵的数据结构类
 */
public class Script {
    private static final int MAX_POINTS_COUNT = 4096;

    private int mPointsCount = 0;
    private ColorPoint[] mArrayPoints = new ColorPoint[MAX_POINTS_COUNT];

    public ColorPoint[] getArrayPoints() {
        return mArrayPoints;
    }

    /**
     * Replacing the array may change its capacity, and the count is not checked against the new
     * length.
     */
    public void setArrayPoints(ColorPoint[] colorPoints) {
        this.mArrayPoints = colorPoints;
    }

    /**
     * 每次传递数据的笔迹顶点个数,最大点数不能超过1024*4个点
     */
    public int getPointsCount() {
        return mPointsCount;
    }

    public void setPointsCount(int nPointsCount) {
        mPointsCount = nPointsCount;
    }

}
