/*
 * Abstract list adapter over a raw List. Subclasses create row views in newView and fill them in
 * bindView. getView keeps a ViewHolder for each bound position in mVisibleView, so getViewHolder
 * and getPositionIsVisible can find the row now showing a position. It also tracks one clicked
 * position for bindView and, in the single or multiple choice modes, a sparse map of checked
 * positions. setChoiceMode must switch away from CHOICE_MODE_NONE before check states are stored
 * or reported.
 */
package com.privaria.project.browser.download;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DownloadBaseAdapter extends BaseAdapter {

	private static final String TAG = "DownloadBaseAdapter";
	private static final boolean DBG = true;

	protected Context mContext;

	/**
	 * Held by reference: setSource stores the caller's list, and the add, remove and clear methods
	 * change that same list.
	 */
	protected List mList;

	/**
	 * Maps a position to the holder of the row view last bound to it; getView keeps it current as
	 * views are recycled.
	 */
	protected HashMap mVisibleView;

	public List mAllView;

	private LayoutInflater mInflater;

	/**
	 * -1 means no row is marked; the row whose position matches is bound with isClick true.
	 */
	protected int currentClickedPosition = -1;

	private String mSkinMode;

	public final static int CHOICE_MODE_NONE = 0;
	public final static int CHOICE_MODE_SINGLE = 1;
	public final static int CHOICE_MODE_MULTIPLE = 2;
	private int mChoiceMode = CHOICE_MODE_NONE;

	public SparseBooleanArray mCheckStates;
	private String highLightText = "";
	private boolean showExpendTextView = false;

	public boolean isSortMode;
	public HashMap itemIdPositionMaps;
	public int groupPosition = -1;

	/**
	 * A null list is ignored; otherwise items are appended and the view refreshed.
	 */
	public void addSource(List go) {
		if (go != null) {
			mList.addAll(go);
			notifyDataSetChanged();
		}
	}

	public void deleteSourceByIndex(int index) {
		mList.remove(index);
		notifyDataSetChanged();
	}

	public abstract void bindView(View view, Context context, int position,
			Object temp, boolean isClick);

	public Context getAdapterContext() {
		return mContext;
	}

	public LayoutInflater getAdapterLayoutInflater() {
		return mInflater;
	}

	/**
	 * Only true entries count, in ascending key order: states {2:true, 5:false, 7:true} give [2,
	 * 7]. The result is empty while the mode is NONE or no states exist.
	 */
	public List getCheckedItemPositions() {
		List checkedItemPositions = new ArrayList(0);
		if (null != mCheckStates && mChoiceMode != CHOICE_MODE_NONE) {
			for (int i = 0; i < mCheckStates.size(); i++) {
				int position = mCheckStates.keyAt(i);
				if (mCheckStates.get(position))
					checkedItemPositions.add(Integer.valueOf(position));
			}
		}
		return checkedItemPositions;
	}

	/**
	 * Maps each checked position to its item, so a checked position at or beyond the list size
	 * throws.
	 */
	public List getCheckedItems() {
		List checkedItems = new ArrayList(0);
		if (mChoiceMode != CHOICE_MODE_NONE && null != mCheckStates) {
			for (int i = 0; i < mCheckStates.size(); i++) {
				int position = mCheckStates.keyAt(i);
				if (mCheckStates.get(position))
					checkedItems.add(getSourceByIndex(position));
			}
		}
		return checkedItems;
	}

	public SparseBooleanArray getCheckedStates() {
		return mCheckStates;
	}

	public int getChoiceMode() {
		return mChoiceMode;
	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public int getCurrentIndexOfDetail() {
		return currentClickedPosition;
	}

	public String getHighLightText() {
		return highLightText;
	}

	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	/**
	 * An item's id is its own value only for Integer items; null items, positions past the end and
	 * any other type, String included, give -1.
	 */
	public long getItemId(int position) {
		if (mList == null || position >= mList.size())
			return -1;

		Object temp = mList.get(position);
		if (temp == null)
			return -1;

		if (temp instanceof Integer)
			return ((Integer) temp).intValue();

		if ((!(temp instanceof String))) {
			return -1;
		}
		return -1;
	}

	public boolean getPositionIsVisible(int position) {
		return this.mVisibleView.containsKey(position);
	}

	public int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public List getSource() {
		return mList;
	}

	public Object getSourceByIndex(int index) {
		return mList.get(index);
	}

	/**
	 * Has three paths. A holder already cached for this position reuses its view and ignores
	 * convertView. With no cache and no convertView, newView builds a fresh row. A recycled
	 * convertView keeps its holder but first drops the mapping for the position it showed before,
	 * so that position no longer points at this view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) mVisibleView.get(position);
		if (holder == null) {
			if (convertView == null) {
				convertView = newView(convertView, mList.get(position));
				holder = new ViewHolder();
				holder.view = convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// viewId is -1 only for a holder that has never been bound.
				if (holder.viewId != -1)
					mVisibleView.remove(holder.viewId);
			}
		} else {
			convertView = holder.view;
		}

		boolean isClick = false;
		if (currentClickedPosition == position) {
			isClick = true;
		}
		bindView(holder.view, mContext, position, mList.get(position), isClick);

		// Recording the position here pairs with the removal above when the view is later
		// recycled.
		holder.viewId = position;
		mVisibleView.put(position, holder);

		return convertView;
	}

	public ViewHolder getViewHolder(int position) {
		return (ViewHolder) mVisibleView.get(position);
	}

	public boolean isShowExpendTextView() {
		return showExpendTextView;
	}

	public abstract View newView(View convertView, Object go);

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void refrushAdapter() {
		notifyDataSetChanged();
	}

	public void removeAllData() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Does nothing until setChoiceMode has created mCheckStates.
	 */
	public void setCheckedStateByIndex(int index, boolean checked) {
		if (null != mCheckStates)
			mCheckStates.put(index, checked);
	}

	/**
	 * Returning to NONE keeps the stored states; they are hidden from the getters and come back if
	 * a choice mode is set again.
	 */
	public void setChoiceMode(int mode) {
		mChoiceMode = mode;

		if (mChoiceMode != CHOICE_MODE_NONE) {
			if (null == mCheckStates)
				mCheckStates = new SparseBooleanArray();
		}
	}

	public void setHighLightText(String highLightText) {
		this.highLightText = highLightText;
	}

	/**
	 * An out-of-range index is silently ignored, and no refresh is triggered.
	 */
	public void setItem(int index, Object go) {
		if (index < mList.size() && index >= 0)
			mList.set(index, go);
	}

	public void setShowExpendTextView(boolean showExpendTextView) {
		this.showExpendTextView = showExpendTextView;
	}

	public void setSortMode(boolean isSortMode) {
		this.isSortMode = isSortMode;
	}

	/**
	 * The cache is cleared because its positions refer to the old list.
	 */
	public void setSource(List go) {
		mList = go;
		mVisibleView.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only records the position; call notifyDataSetChanged to rebind rows with the new click
	 * state.
	 */
	public void toggle(int clickedPosition) {
		currentClickedPosition = clickedPosition;
	}

	/**
	 * Inner class whose own data tag is separate from the View's tag, which holds this holder.
	 */
	public class ViewHolder {
		public int viewId = -1;
		public View view;
		Object data;

		public Object getTag() {
			return this.data;
		}

		public void setTag(Object data) {
			this.data = data;
		}

	}

	public DownloadBaseAdapter(Context context) {
		init(context, new ArrayList());
	}

	/**
	 * The list may be null: getCount then returns 0, but addSource, removeAllData and getView need
	 * a real list.
	 */
	public DownloadBaseAdapter(Context context, List list) {
		init(context, list);
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void init(Context context, List go) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemIdPositionMaps = new HashMap();
		mList = go;
		mVisibleView = new HashMap();
		mAllView = new ArrayList();
	}

}
