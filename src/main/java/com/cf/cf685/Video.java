/*
 * Connects on a background thread to the address from the starting intent and shows each frame it
 * reads until the screen is left or the stream fails. The thread only reads and decodes, and every
 * view change is posted to the UI thread. mRunning and mSocket are shared between the two threads.
 * onKeyDown stops the loop by clearing mRunning and closing the socket, which unblocks the pending
 * read.
 */
package com.cf.cf685;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 实时视频: live view of the Wi-Fi camera at IP:PORT. The camera sends frames, each a 4-byte
 * big-endian length and then that many bytes of one BMP picture.
 */
public class Video extends Activity
{
	private ImageView mPicture;
	private volatile Socket mSocket;
	private volatile boolean mRunning = true;
	String currentip;
	int currentport;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video);
		Bundle bd = getIntent().getExtras();
		currentip = bd.getString("IP");
		// PORT arrives as a string extra and is parsed here; a value that is not a number throws
		// during creation.
		currentport = Integer.parseInt(bd.getString("PORT"));
		mPicture = (ImageView) findViewById(R.id.mypicture);
		ViewGroup.LayoutParams params = mPicture.getLayoutParams();
		params.width = bd.getInt("width");
		params.height = bd.getInt("high");
		mPicture.setLayoutParams(params);
		new Thread(new Runnable() {
			public void run() {
				receive();
			}
		}).start();
	}

	private void receive()
	{
		String error = "Connect " + currentip + ":" + currentport + " failed!";
		try
		{
			mSocket = new Socket(currentip, currentport);
			// Changed once connected, so a failure reports which stage broke: connecting or
			// receiving.
			error = "Connection lost!";
			DataInputStream in = new DataInputStream(mSocket.getInputStream());
			while (mRunning)
			{
				// readInt reads the four length bytes big-endian, so 00 00 04 36 gives a 1078-byte
				// frame. A stream that ends here throws EOFException, which is reported as a lost
				// connection.
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				final Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
				runOnUiThread(new Runnable() {
					public void run() {
						mPicture.setImageBitmap(bitmap);
					}
				});
			}
		}
		catch (IOException e)
		{
			// A stop from onKeyDown closes the socket and makes the read throw. With mRunning
			// false that exception is expected and no toast is shown.
			if (!mRunning) return;
			final String text = error;
			runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back or Home closes the connection, opens FacedetectActivity and closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		{
			mRunning = false;
			try
			{
				if (mSocket != null) mSocket.close();
			}
			catch (IOException e)
			{
			}
			Intent intent = new Intent();
			intent.setClass(Video.this, FacedetectActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
