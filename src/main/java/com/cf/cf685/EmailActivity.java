/*
 * Lets the user write an email with a picked file attached and hands it to an installed mail app.
 * On creation it reads the stored language to choose between two layouts, then fills the recipient
 * from the launching intent's sendto extra and sets a default subject and body. The attach button
 * opens a file dialog whose callback writes the chosen path into the attachment field. The send
 * button packs all four fields into an ACTION_SEND intent. Back or Home leaves for the Register
 * screen.
 */
package com.cf.cf685;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class EmailActivity extends Activity {
	public EditText receiver;
	public EditText subject;
	public EditText content;
	public EditText attachment;
	int screen_width=0;
	int screen_height=0;
	long currentNo=13500000000l;
	int currentlanguage=0;
	int currentresolution=0;
	String currentip="192.168.1.115";
	int currenvideo=0;
	int currentvideoformat=0;
	int currentworkmode=0;
 	/**
 	 * Dialog id passed to showDialog; onCreateDialog builds the file picker only for this value.
 	 */
 	private static int openfileDialogId = 0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	   
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics metric = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    
	    // The width field takes heightPixels and the height field takes widthPixels; both are only
	    // logged in this class.
	    screen_width = metric.heightPixels;
	    screen_height = metric.widthPixels;
	    
	    Log.e("iMVR","screen_width1:"+screen_width);
	    Log.e("iMVR","screen_height1:"+screen_height);
	    // Must run before setContentView, because the language value it loads picks the layout: 0
	    // gives the email layout and any other value gives emailcn.
	    ReadNetConfig();
	 	if(currentlanguage==0)
     {
   		setContentView(R.layout.email);
     }
 	 else
 	 {
    		setContentView(R.layout.emailcn);
 	 }
	    Button emailfilebtn = (Button) findViewById(R.id.emailfilebtn);
		Button sendtobtn = (Button) findViewById(R.id.sendtobtn);
		receiver=(EditText)findViewById(R.id.sendto);
		subject=(EditText)findViewById(R.id.emailsubject);
		content=(EditText)findViewById(R.id.emailbody);
		attachment=(EditText)findViewById(R.id.emailfile);
		// The launching intent must carry extras with a sendto string, which becomes the prefilled
		// recipient.
		Bundle bd = getIntent().getExtras();
		String sendto = bd.getString("sendto");
		receiver.setText(sendto);
		subject.setText("hello");
		content.setText("bmp file");
		emailfilebtn.setOnClickListener(new Button.OnClickListener() {
  			public void onClick(View v) {	
  				// The first call makes the Activity run onCreateDialog, and later calls reuse that
  				// dialog.
  				showDialog(openfileDialogId);
  			}
  		});
		sendtobtn.setOnClickListener(new Button.OnClickListener() {
  			public void onClick(View v) {	
  				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);   
  			     String[] tos = { receiver.getText().toString() }; 
  			    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);   
  			   emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content.getText().toString());  
  			   emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject.getText().toString());
  			   emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+attachment.getText().toString()));
  			   emailIntent.setType("image/*");      
  			 emailIntent.setType("message/rfc822");       
  			    startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));     
  			}
  		});
	}
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null; 
		if(id == openfileDialogId)
		{
			Map<String, Integer> images = new HashMap<String, Integer>();
			// 下面几句设置各文件类型的图标， 需要你先把图标添加到资源文件夹
			images.put("/", R.drawable.icon);	// 根目录图标
			images.put("..", R.drawable.icon);	//返回上一层的图标
			images.put(".", R.drawable.icon);	//文件夹图标
			images.put("bmp", R.drawable.icon);	//bmp文件图标
			images.put("", R.drawable.icon);	//其他文件统一图标
			// The callback takes the chosen file's path from the bundle's path key and puts it in
			// the attachment field, which the send button later turns into a file URI.
			dialog = OpenFileDialog.createDialog(id, this, "打开文件", new CallbackBundle() 
			{
				@Override
				public void callback(Bundle bundle)
				{
					String filepath = bundle.getString("path");
       				attachment.setText(filepath);
				}
			}, 
					".bmp;", 
			images);
		}
		return dialog;
	}
	/**
	 * Back or Home opens Register and finishes this activity; returning true stops the default key
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME)
    	{
    		Intent intent = new Intent();
			intent.setClass(EmailActivity.this,Register.class);
			startActivity(intent);     
			EmailActivity.this.finish();
			return true;
    	}
 		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Loads the shared network settings that FacedetectActivity also writes, with the same
	 * defaults, and always returns true.
	 */
	private boolean ReadNetConfig()
	{
		SharedPreferences sharedata = getSharedPreferences("MLGwifi0", MODE_PRIVATE);
		currentip=sharedata.getString("netip", "192.168.1.115");
		currenvideo = sharedata.getInt("videotype", 0);
		currentvideoformat = sharedata.getInt("formattype", 1);
		currentlanguage = sharedata.getInt("languagetype", 0);
		currentresolution = sharedata.getInt("resolution", 0);
		currentworkmode = sharedata.getInt("workmode", 0);
 		return true;
	}
}
