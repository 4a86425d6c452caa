/*
 * Carries the local handwriting dictionaries for single-character, multi-word and association
 * recognition, each as raw bytes paired with its own code page. Every field starts at zero or null
 * until set.
 */
package com.velvalia.hcicloudsdk.commom.hwr;

/**
 * 手写字库资源参数类
 */
public class DicParam {
    private int SingleDicCodepate;//本地单字识别字库代码页
    private int MultiDicCodepage;//本地词句识别代码页
    private int AssDicCodepage;//本地联想识别代码页
    private byte[] SingleDic;//本地单字识别字库
    private byte[] MultiDic;//本地词句识别词典
    private byte[] AssDic;//本地联想识别词典

    public int getSingleDicCodepate() {
        return SingleDicCodepate;
    }

    public void setSingleDicCodepate(int singleDicCodepate) {
        SingleDicCodepate = singleDicCodepate;
    }

    public int getMultiDicCodepage() {
        return MultiDicCodepage;
    }

    public void setMultiDicCodepage(int multiDicCodepage) {
        MultiDicCodepage = multiDicCodepage;
    }

    public int getAssDicCodepage() {
        return AssDicCodepage;
    }

    public void setAssDicCodepage(int assDicCodepage) {
        AssDicCodepage = assDicCodepage;
    }

    public byte[] getSingleDic() {
        return SingleDic;
    }

    public byte[] getMultiDic() {
        return MultiDic;
    }

    public byte[] getAssDic() {
        return AssDic;
    }

    /**
     * The setters keep the caller's array reference and the getters hand the same reference back,
     * so changing an array after setting it also changes what this object holds.
     */
    public void setSingleDic(byte[] singleDic) {
        SingleDic = singleDic;
    }

    public void setMultiDic(byte[] multiDic) {
        MultiDic = multiDic;
    }

    public void setAssDic(byte[] assDic) {
        AssDic = assDic;
    }


}
