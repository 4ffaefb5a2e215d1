/*
 * Lists every entry of one user's folder on external storage and, depending on dellabel from the
 * starting intent, shows or deletes the chosen one. refreshList fills mFiles and the list adapter
 * from the same sorted array. onItemClick indexes mFiles by the clicked row, so the two must be
 * rebuilt together.
 */
package com.cf.cf685;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 回放: the pictures in the user's folder <external storage>/<userid>. Choosing one shows it
 * when dellabel is 0, and deletes it when dellabel is 1.
 */
public class Play extends Activity implements AdapterView.OnItemClickListener
{
	private ListView mList;
	private ImageView mPicture;
	private File[] mFiles;
	String mPath;
	int dellabel = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.play);
		Bundle bd = getIntent().getExtras();
		dellabel = bd.getInt("dellabel");
		// The user id is a long joined to the storage root: userid 13500000000 gives
		// "<root>/13500000000".
		mPath = Environment.getExternalStorageDirectory() + "/" + bd.getLong("userid");
		((TextView) findViewById(R.id.mPath)).setText(mPath);
		mPicture = (ImageView) findViewById(R.id.mypicture);
		mList = (ListView) findViewById(R.id.ListView_catalog);
		mList.setOnItemClickListener(this);
		refreshList();
	}

	private void refreshList()
	{
		mFiles = new File(mPath).listFiles();
		// listFiles gives null for a missing or unreadable folder; the empty array then leaves the
		// list empty.
		if (mFiles == null) mFiles = new File[0];
		Arrays.sort(mFiles);
		ArrayList<String> names = new ArrayList<String>();
		for (File f : mFiles) names.add(f.getName());
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// Any dellabel other than 0 deletes.
		if (dellabel == 0)
		{
			// Entries are not filtered by type; decodeFile gives null for a file it cannot read as
			// a picture, which clears the view.
			mPicture.setImageBitmap(BitmapFactory.decodeFile(mFiles[position].getPath()));
		}
		else
		{
			mFiles[position].delete();
			// Rebuilt so that row positions match mFiles again once the deleted entry is gone.
			refreshList();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back or Home opens FacedetectActivity and closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		{
			Intent intent = new Intent();
			intent.setClass(Play.this, FacedetectActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
