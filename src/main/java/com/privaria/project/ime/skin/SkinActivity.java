/*
 * Shows six skins in a grid, marks the one whose index is stored in the "skinset" preferences, and
 * installs another when it is tapped. Installing runs in SkinCopyTask. A spinner dialog opens,
 * then the background step copies skinN.zip from the assets into the skin cache and unzips it into
 * the skin directory. Only on success do the grid flag move and the new index get saved. Index 0
 * needs no files. Storage problems come back from ZipUtils as handler messages, which show toasts.
 */
package com.privaria.project.ime.skin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.privaria.project.ime.R;
import com.privaria.project.ime.skin.adapter.SkinListImageAdapter;
import com.privaria.project.ime.utils.Common;
import com.privaria.project.ime.utils.MyR;

import java.util.ArrayList;
import java.util.List;

public class SkinActivity extends Activity
{
	/**
	 * Message code sent by ZipUtils.copyFamousApktoSD when external storage is not mounted; 102,
	 * sent when space is short, is handled as a literal.
	 */
	public final static int NOSDCARD = 101;
	public SkinListImageAdapter mAdapter;
	public GridView mGriView;
	List<SkinBean> list;
	ProgressDialog skinProgress;
	/**
	 * Created on the main thread, so messages sent from the background copy are handled here and
	 * the toasts run on the UI thread.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 102 :
					Toast.makeText(SkinActivity.this, "存储卡空间不足", Toast.LENGTH_LONG).show();
					break;
				case NOSDCARD :
					Toast.makeText(SkinActivity.this, "没有装载存储卡", Toast.LENGTH_LONG).show();
					break;
				default :
					break;
			}
		};
	};
	private Button btn_skin;
	private Button btn_skin2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin);
		mGriView = (GridView) findViewById(R.id.mySkinGrid);

		list = new ArrayList<SkinBean>();
		String[] skinName = new String[]
			{"默认皮肤", "尘封记忆", "粉色倾心", "迷幻圣诞", "节日感恩", "雪的印记"};
		// The bound must match the six entries of skinName and the drawables skin0 to skin5; index
		// i is also the value stored in preferences and the number in skinN.zip.
		for (int i = 0; i < 6; i++)
		{
			SkinBean bean = new SkinBean();
			bean.imageId = MyR.getResValue("drawable.skin" + i, getPackageName());
			bean.skinName = skinName[i];
			if (i == getSkinValue(SkinActivity.this))
			{
				bean.isskin = true;
			}
			list.add(bean);

		}

		mAdapter = new SkinListImageAdapter(SkinActivity.this, list);
		mGriView.setAdapter(mAdapter);
		mGriView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Tapping the current skin only shows a toast; any other position starts an
				// install, with the position used as the skin index.
				if (position == getSkinValue(SkinActivity.this))
				{
					Toast.makeText(SkinActivity.this, "当前已是该皮肤", Toast.LENGTH_SHORT).show();
				}
				else
					new SkinCopyTask().execute(position);

			}
		});

	}

	private class SkinCopyTask extends AsyncTask<Integer, Integer, Boolean>
	{

		/**
		 * Kept in the task so that onPostExecute knows which skin was installed.
		 */
		int pos = 0;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			skinProgress = new ProgressDialog(SkinActivity.this);
			skinProgress.setTitle("皮肤设置");
			skinProgress.setMessage("皮肤安装中...");
			skinProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			skinProgress.show();

		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			pos = params[0];
			// Skin 0 has no zip, so it succeeds without copying. Example: position 3 copies
			// skin/skin3.zip from the assets to SKINCACHE, then unzips SKINCACHE + "skin3.zip".
			if (pos != 0)
			{
				if (ZipUtils.copyFamousApktoSD(SkinActivity.this, "skin" + pos + ".zip",
						handler))
				{
					// Success needs both the copy and the unzip.
					return ZipUtils.Unzip(Common.SKINCACHE + "skin" + pos + ".zip", Common.SKIN_TARGETDIR,
							SkinActivity.this);
				}

			}
			else
				return true;
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			skinProgress.dismiss();
			// On failure the dialog closes and nothing else changes; any storage toast has already
			// come through the handler.
			if (result)
			{
				// The old flag is cleared using the stored index before writeskin overwrites it;
				// with the two steps swapped, the new item would be cleared instead and the old
				// one would stay marked.
				list.get(getSkinValue(SkinActivity.this)).isskin = false;
				list.get(pos).isskin = true;
				mAdapter.notifyDataSetChanged();
				writeskin(SkinActivity.this, pos);
				Toast.makeText(SkinActivity.this, "已成功选择该皮肤", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void writeskin(Context context, int skinvalue)
	{
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so a later getSkinValue call sees
		// the new index.
		SharedPreferences settings = context.getSharedPreferences("skinset", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("skin", skinvalue);
		editor.commit();
	}

	public static int getSkinValue(Context context)
	{
		SharedPreferences skinvalue = context.getSharedPreferences("skinset", 0);
		// Returns 0, the default skin, when nothing has been saved yet.
		int isDefault = skinvalue.getInt("skin", 0);
		return isDefault;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// After 100 ms, if a progress dialog has been created and is not showing, the whole
		// process ends; if no dialog exists yet, or one is still showing, nothing happens.
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (skinProgress != null && !skinProgress.isShowing())
				{
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}, 100);
	}

	public int getId()
	{
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

		int pid = 0;
		for (ActivityManager.RunningAppProcessInfo rai : appProcessInfos)
		{
			String processname = rai.processName;
			if (processname.equals("com.privaria.project.ime"))
			{
				continue;
			}
			System.out.println("ApplicationInfo-->" + processname);
			am.killBackgroundProcesses(processname);
			System.out.println("Killed -->PID:" + rai.pid + "--ProcessName:" + processname);
			pid = rai.pid;
			break;
		}
		return pid;

	}
}
