/*
 * One recognition result, as held in the list that hci_hwr_recog takes. The getters return the
 * stored arrays themselves, so a caller's changes to them are seen by this item.
 */
package com.velvalia.hcicloudsdk.commom;

public class RecogItem {
	private int[] mArrayPointsOffset;
	private char[] mArrayRecogValue;
	/**
	 * The length is kept apart from the char array and is never derived from it here, so the two
	 * can differ.
	 */
	private int mResultLength;

	public int[] getArrayPointsOffset() {
		return mArrayPointsOffset;
	}

	public void setArrayPointsOffset(int[] arrarOffset) {
		mArrayPointsOffset = arrarOffset;
	}

	public char[] getArrayRecogValue() {
		return mArrayRecogValue;
	}

	public void setArrayRecogValue(char[] arrayRecogValue) {
		mArrayRecogValue = arrayRecogValue;
	}

	public int getResultLength() {
		return mResultLength;
	}

	public void setResultLength(int resultLength) {
		this.mResultLength = resultLength;
	}

}
