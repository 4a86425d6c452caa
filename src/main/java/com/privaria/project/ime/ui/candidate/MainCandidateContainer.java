/*
 * Builds the function row of the input method's candidate bar. initialize() looks up child buttons
 * already inside this FrameLayout, sizes them from the screen dimensions and the current skin
 * value, and wires every click handler. Three buttons choose the input mode and are kept mutually
 * exclusive through their selected and clickable flags. Most other buttons hide the keyboard
 * through the owning IME service and then start an activity in a new task. The user-center button
 * toggles a PopupWindow of four plugin buttons; its click handler, the popup's dismiss listener
 * and its touch interceptor share isnotShow, dismissTime and mPopupWindow.
 */
package com.privaria.project.ime.ui.candidate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.capture.activity.CaptureActivity;
import com.privaria.project.foxdownload.games.GameListActivity;
import com.privaria.project.hotwords.WordListViewActivity;
import com.privaria.project.ime.Environment;
import com.privaria.project.ime.IME;
import com.privaria.project.ime.InputModeSwitcher;
import com.privaria.project.ime.R;
import com.privaria.project.ime.skin.MyButton;
import com.privaria.project.ime.skin.SkinActivity;
import com.privaria.project.ime.ui.activity.SettingsActivity;
import com.privaria.project.ime.utils.Utils;

public class MainCandidateContainer extends FrameLayout {

	private static final String TAG = MainCandidateContainer.class.getSimpleName();
	private static final boolean DBG = true;

	/**
	 * Assigned in initialize. The mode handlers refer to each other's buttons, including ones
	 * looked up after the handler is attached. This works because clicks only arrive once every
	 * findViewById has run.
	 */
	private MyButton mEdit, mBSettings, mBHwr, mBKeyboard, mIBMore, mIBHide,
			mBHotWords, mBDay_recommend, bfamousGame, bCapture, mBActivity,
			mBusercenter, mBAsr;
	private InputMethodService mService;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Paging direction for the More button: false means taps page right, true means taps page
	 * left. It flips each time a page scroll at an edge reports no movement.
	 */
	private boolean isleft = false;
	private InputModeSwitcher mInputModeSwitcher;
	private PopupWindow mPopupWindow;
	/**
	 * True while the plugin popup is not showing. popMenu clears it, and both dismissal paths set
	 * it back.
	 */
	private boolean isnotShow=true;
	/**
	 * Time in milliseconds of the last popup dismissal. Starting at 0 lets the very first tap pass
	 * the 300 ms reopen guard.
	 */
	private long dismissTime=0;
	/**
	 * Inflated once in initialize and reused as the content of every popup that popMenu creates.
	 */
	private View menuView_plugin = null;
	private Button mBtn_plugin_capture, mBtn_plugin_skin, mBtn_plugin_hotwords, mBtn_plugin_foxcenter;;


	/**
	 * The capture handlers cast mContext to IME, so this view has to be created with the IME
	 * service as its context.
	 */
	public MainCandidateContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

	}

	public void setService(InputMethodService service) {
		mService = service;
	}
	
	public void setInputModeSwitcher(InputModeSwitcher switcher) {
		mInputModeSwitcher = switcher;
	}

	/**
	 * Requires setService and setInputModeSwitcher to have been called first: the mode switcher is
	 * read at the end, and every handler casts mService to IME.
	 */
	public void initialize() {
		int skinValue = SkinActivity.getSkinValue(mContext);

		Environment env = Environment.getInstance();
		
		float scaleheight=0,scalewidth=0;;

		// Skin 0 divides by 800 and 480, any other skin by 480 and 320. The larger screen side
		// always feeds scaleheight, so both orientations give the same scales. Example: skin 0 at
		// 720x1280 gives scaleheight 1.6 and scalewidth 1.5, and 1280x720 gives the same.
		if(skinValue==0){
		if(env.getScreenHeight()>env.getScreenWidth())
		{
		 scaleheight=env.getScreenHeight()/(float)800;
		 scalewidth=env.getScreenWidth()/(float)480;
		}
		else{
			 scaleheight=env.getScreenWidth()/(float)800;
			 scalewidth=env.getScreenHeight()/(float)480;
		}
		}else{
			if(env.getScreenHeight()>env.getScreenWidth())
			{
			 scaleheight=env.getScreenHeight()/(float)480;
			 scalewidth=env.getScreenWidth()/(float)320;
			}
			else{
				 scaleheight=env.getScreenWidth()/(float)480;
				 scalewidth=env.getScreenHeight()/(float)320;
			}
		}
		
		
		
		// findViewById searches this container's children, so the layout that defines these ids
		// must already be inflated into it.
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		mIBMore = (MyButton) findViewById(R.id.ibMore);

		// With the skin 0 scales above, the width is 62*1.5 = 93. The height is 62*1.6 = 99.2, and
		// the int cast truncates it to 99.
		if (skinValue == 0) {
			mIBMore.setWidth((int)(62 * scalewidth));
			mIBMore.setHeight((int)(62 * scaleheight));
		} else {
			mIBMore.setWidth((int)(48 * scalewidth));
			mIBMore.setHeight((int)(38 * scaleheight));
		}

		mIBMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// pageScroll returns false when it cannot move any further. At that edge the
				// handler pages back the other way and flips isleft, so repeated taps sweep right
				// to the end and then left to the start.
				if (!isleft) {

					if (!mHorizontalScrollView.pageScroll(View.FOCUS_RIGHT)) {
						mHorizontalScrollView.pageScroll(View.FOCUS_LEFT);
						isleft = true;
					}
				} else {

					if (!mHorizontalScrollView.pageScroll(View.FOCUS_LEFT)) {
						mHorizontalScrollView.pageScroll(View.FOCUS_RIGHT);
						isleft = false;
					}
				}

			}
		});

		// Shared by all standard function buttons. At skin 0 with scales 1.6 and 1.5 this gives 99
		// high by 129 wide.
		int btnHeight;
		int btnWidth;
		if (skinValue == 0) {
			btnHeight = (int)(62 * scaleheight);
			btnWidth = (int)(86 * scalewidth);
		} else {
			btnHeight = (int)(40 * scaleheight);
			btnWidth = (int)(75 * scalewidth);
		}
		
		mBKeyboard = (MyButton) findViewById(R.id.bKeyboard);
		mBKeyboard.setHeight(btnHeight);
		mBKeyboard.setWidth(btnWidth);
		// Switches the IME to a fixed mode code. The button is then made selected and unclickable
		// so it cannot be pressed again while active, and whichever other mode button held that
		// state is released.
		mBKeyboard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).switchInputMode(285212672);
				mBKeyboard.setSelected(true);
				mBKeyboard.setClickable(false);
				if (mBHwr.isSelected()) {
					mBHwr.setSelected(false);
					mBHwr.setClickable(true);
				}
				if (mBAsr.isSelected()) {
					mBAsr.setSelected(false);
					mBAsr.setClickable(true);
				}
			}
		});

		mBHwr = (MyButton) findViewById(R.id.bHwr);
		mBHwr.setHeight(btnHeight);
		mBHwr.setWidth(btnWidth);
		mBHwr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).switchInputMode(1610612736);
				mBHwr.setSelected(true);
				mBHwr.setClickable(false);
				if (mBKeyboard.isSelected()) {
					mBKeyboard.setSelected(false);
					mBKeyboard.setClickable(true);
				}
				if (mBAsr.isSelected()) {
					mBAsr.setSelected(false);
					mBAsr.setClickable(true);
				}
			}
		});
		
		mBAsr = (MyButton) findViewById(R.id.bAsr);
		mBAsr.setHeight(btnHeight);
		mBAsr.setWidth(btnWidth);
		mBAsr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the speech component is not installed, the IME shows its install dialog and
				// the selection state of all three mode buttons stays unchanged.
				if (Utils.isASRInstalled(mContext)) {
						
					((IME) mService).switchInputMode(Integer.MIN_VALUE);
					mBAsr.setSelected(true);
					mBAsr.setClickable(false);
					if (mBKeyboard.isSelected()) {
						mBKeyboard.setSelected(false);
						mBKeyboard.setClickable(true);
					}
					if (mBHwr.isSelected()) {
						mBHwr.setSelected(false);
						mBHwr.setClickable(true);
					}
				} else {
					((IME)mService).showASRInstallDialog();
				}

			}
		});

		mEdit = (MyButton) findViewById(R.id.bEdit);
		mEdit.setHeight(btnHeight);
		mEdit.setWidth(btnWidth);
		mEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mBSettings = (MyButton) findViewById(R.id.bSettings);
		mBSettings.setHeight(btnHeight);
		mBSettings.setWidth(btnWidth);
		mBSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).requestHideSelf(0);

				Intent i = new Intent(mContext, SettingsActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
				// context rather than from an activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);

			}
		});

		mIBHide = (MyButton) findViewById(R.id.ibHide);
		if (skinValue == 0) {
			mIBHide.setWidth((int)(70 * scalewidth));
			mIBHide.setHeight((int)(62 * scaleheight));
		} else {
			mIBHide.setWidth((int)(56 * scalewidth));
			mIBHide.setHeight((int)(38 * scaleheight));
		}
		// Only hides the keyboard. The 0 argument passes no hide flags.
		mIBHide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).requestHideSelf(0);
			}
		});

		mBHotWords = (MyButton) findViewById(R.id.hotwords);
		mBHotWords.setHeight(btnHeight);
		mBHotWords.setWidth(btnWidth);
		mBHotWords.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				((IME) mService).requestHideSelf(0);
				Intent intent = new Intent(mContext,
						WordListViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);

			}
		});

		mBDay_recommend = (MyButton) findViewById(R.id.bday_recommend);
		mBDay_recommend.setHeight(btnHeight);
		mBDay_recommend.setWidth(btnWidth);
		mBDay_recommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).requestHideSelf(0);
				Intent intent = new Intent(mContext, SkinActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);

			}
		});

		bfamousGame = (MyButton) findViewById(R.id.bfamousGame);
		bfamousGame.setHeight(btnHeight);
		bfamousGame.setWidth(btnWidth);

		bfamousGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).requestHideSelf(0);
				Intent intent = new Intent(mContext, GameListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);

			}
		});

		bCapture = (MyButton) findViewById(R.id.bCapture);
		bCapture.setHeight(btnHeight);
		bCapture.setWidth(btnWidth);
		bCapture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((IME) mService).requestHideSelf(0);

				Intent intent = new Intent(mContext, CaptureActivity.class);
				// Before launching, the service's current input connection is stored in the static
				// IME.iconn; the cast means mContext must be the IME.
				IME.iconn = ((IME) mContext).getCurrentInputConnection();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);

			}
		});

		mBActivity = (MyButton) findViewById(R.id.bActivity);
		mBActivity.setHeight(btnHeight);
		mBActivity.setWidth(btnWidth);
		mBActivity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((IME) mService).requestHideSelf(0);

				Intent intent = new Intent(mContext, CaptureActivity.class);
				// Starts the same capture activity as bCapture, with the same hand-off of the
				// input connection.
				IME.iconn = ((IME) mContext).getCurrentInputConnection();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});

		mBusercenter = (MyButton) findViewById(R.id.busercenter);
		// Skin 0 uses 70 times scalewidth. Other skins take 70/480 of the raw screen width, so a
		// screen width of 720 gives 105.
		if (skinValue == 0) {
			mBusercenter.setHeight(btnHeight);
			mBusercenter.setWidth((int)(70 * scalewidth));
		} else {
			mBusercenter.setHeight(btnHeight);
			mBusercenter.setWidth((int)(env.getScreenWidth() * 70 / 480.0F));
		}
		// Inflated without a parent. The four plugin buttons are looked up inside it here and keep
		// their listeners across every popup built from it.
		menuView_plugin = View.inflate(mContext, R.layout.plugin_listview,
                null);
		mBtn_plugin_capture = (Button) menuView_plugin
                .findViewById(R.id.plugin_capture);
		mBtn_plugin_skin = (Button) menuView_plugin
	              .findViewById(R.id.plugin_skin);
		mBtn_plugin_hotwords = (Button) menuView_plugin
                .findViewById(R.id.plugin_hotwords);
		mBtn_plugin_foxcenter = (Button) menuView_plugin
                .findViewById(R.id.plugin_foxcenter);
		mBusercenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {								
				// The 300 ms guard matters when a tap lands on this button while the popup is
				// open. The interceptor dismisses the popup on the outside touch and records
				// dismissTime, so the click that follows falls inside the window and does not
				// reopen it at once.
				if (isnotShow && (System.currentTimeMillis()-dismissTime)>300) {					
					popMenu(menuView_plugin, v);
				}else if(!isnotShow && mPopupWindow!=null){					
					mBusercenter.setBackgroundResource(R.drawable.user_default_norm);
					mPopupWindow.dismiss();
				}
			}
		});
		mBtn_plugin_capture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing fires the dismiss listener, which restores the user-center state.
				// Nulling the reference makes getmPopupWindow return null until popMenu runs
				// again.
				if(mPopupWindow != null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mPopupWindow=null;
				}
				((IME) mService).requestHideSelf(0);

				Intent intent = new Intent(mContext, CaptureActivity.class);
				IME.iconn = ((IME) mContext).getCurrentInputConnection();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);
			}
		});
		// Same dismiss, hide and launch sequence as the capture entry, opening the skin activity.
		mBtn_plugin_skin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPopupWindow != null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mPopupWindow=null;
				}
				((IME) mService).requestHideSelf(0);
				Intent intent = new Intent(mContext, SkinActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// Same sequence again, opening the word list activity.
		mBtn_plugin_hotwords.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPopupWindow != null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mPopupWindow=null;
				}
				((IME) mService).requestHideSelf(0);
				Intent intent = new Intent(mContext,
						WordListViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(intent);
			}
		});
		mBtn_plugin_foxcenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mPopupWindow != null && mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mPopupWindow=null;
				}
				((IME) mService).requestHideSelf(0);
				// Opens MainActivity with a fixed web address as its intent data.
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setData(Uri
						.parse("http://www.portal.example/release/mobile/zone/index.html?tn=ime"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		
		
		
		int currentSkin = SkinActivity.getSkinValue(mContext);
		// Only skins other than 0 get these backgrounds. MyButton.setbg receives three drawable
		// names per button, and the user-center button gets a plain resource instead.
		if(currentSkin > 0){
			MainCandidateContainer.this.mIBMore.setbg("more_options_nopad","more_options_press_nopad","more_options_press_nopad");
			mBKeyboard.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBHwr.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBAsr.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBSettings.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mIBHide.setbg("hide_n_nopad","hide_hl_nopad","hide_hl_nopad");
			mBHotWords.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBDay_recommend.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			bfamousGame.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			bCapture.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBActivity.setbg("func_button_n","func_button_hl","func_button_s_nopad");
			mBusercenter.setBackgroundResource(R.drawable.user_default_norm);	
			
		}
		// Checked in order: speech first, then either handwriting variant, otherwise the keyboard.
		// Exactly one mode button starts out selected and unclickable.
		if(mInputModeSwitcher.isAsr()){
			mBAsr.setSelected(true);
			mBAsr.setClickable(false);
		}else if(mInputModeSwitcher.isHalfHwr() || mInputModeSwitcher.isFullHwr()){
			mBHwr.setSelected(true);
			mBHwr.setClickable(false);
		}else{
			mBKeyboard.setSelected(true);
			mBKeyboard.setClickable(false);
		}
		
		// Buttons were resized above, so layout and drawing are requested again.
		invalidate();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored. Width is forced to the full screen width and
		// height to the top padding plus the candidate height, both EXACTLY.
		Environment env = Environment.getInstance();
		int width = env.getScreenWidth();
		int height = getPaddingTop();
		height += env.getHeightForCandidates();

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
	/**
	 * Returns the stored flag from the private preferences file, or false when the key is absent.
	 */
	private boolean isDisplayLottery() {

		SharedPreferences isFirstPrefs = mContext.getSharedPreferences("isAds",
				Context.MODE_PRIVATE);
		boolean isFirst = isFirstPrefs.getBoolean(
				"browser_lottery_selected", false);
		return isFirst;
	}
	public void popMenu(View menuView, View pView) {
		// A new window is built on every call, filling its parent in both dimensions. The false
		// argument makes it non-focusable.
		mPopupWindow = new PopupWindow(menuView, 
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, false);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          @Override
          public void onDismiss()
          {
            mBusercenter.setBackgroundResource(R.drawable.user_default_norm);
            System.out.println("popWindow dismiss");
            MainCandidateContainer.this.isnotShow = true;
            MainCandidateContainer.this.dismissTime = System.currentTimeMillis();
          }
        });
				
		// The transparent drawable gives the window a background without tinting the menu layout.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(pView,0,0);
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	          // Only ACTION_OUTSIDE returns true. Every other event returns false, so the popup's
	          // own buttons still receive their touches.
	          boolean bool = true;
	          // consume touches outside the popup
	          if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
	          {
	            if (MainCandidateContainer.this.mPopupWindow.isShowing())
	            {
	              MainCandidateContainer.this.mBusercenter.setBackgroundResource(R.drawable.user_default_norm);
	              MainCandidateContainer.this.mPopupWindow.dismiss();
	              // Clears outside touches on the dismissed window; it is not shown again, because
	              // popMenu always builds a new one.
	              MainCandidateContainer.this.mPopupWindow.setOutsideTouchable(false);
	              MainCandidateContainer.this.dismissTime = System.currentTimeMillis();
	              MainCandidateContainer.this.isnotShow = true;
	            }
	          }     
	          else
	          {
	            bool = false;
	          }
	          return bool;
	        }

		});
		// With isnotShow now false, the next user-center tap takes the dismiss branch.
		mBusercenter.setBackgroundResource(R.drawable.user_press);
		isnotShow=false;
	}
	

	/**
	 * Returns null before the first popMenu call and after any plugin button has dismissed the
	 * popup.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}
	/**
	 * Overrides the flag that the user-center click handler uses to decide between showing and
	 * dismissing.
	 */
	public void setIsnotShow(boolean isnotShow) {
		this.isnotShow = isnotShow;
	}
	/**
	 * Feeds the 300 ms reopen guard: a value close to the current time blocks reopening for that
	 * window.
	 */
	public void setDismissTime(long dismissTime) {
		this.dismissTime = dismissTime;
	}
	
}
