/*
 * Holds one handwriting point as its x and y coordinates plus a color value, all zero when built
 * with the no-argument constructor.
 */
package com.velvalia.hcicloudsdk.commom.hwr;

/**
 * 笔迹点的数据结构类
 */
public class ColorPoint {
    private int mXpos = 0;
    private int mYpos = 0;
    private int mPointColor = 0;

    public ColorPoint() {}

    /**
     * Values are stored as given, with no range check on coordinates or color.
     */
    public ColorPoint(int nXpos, int nYpos, int nPointColor) {
        mXpos = nXpos;
        mYpos = nYpos;
        mPointColor = nPointColor;
    }

    /**
     * 顶点的X坐标
     */
    public int getXpos() {
        return mXpos;
    }

    public void setXpos(int nXpos) {
        mXpos = nXpos;
    }

    /**
     * 顶点的Y坐标
     */
    public int getYpos() {
        return mYpos;
    }

    public void setYpos(int nYpos) {
        mYpos = nYpos;
    }

    /**
     * 顶点的颜色
     */
    public int getPointColor() {
        return mPointColor;
    }

    public void setPointColor(int nPointColor) {
        mPointColor = nPointColor;
    }
}
