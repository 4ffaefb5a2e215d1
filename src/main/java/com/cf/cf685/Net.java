/*
 * Lets the user view and change a small set of saved settings: an IP address, a quality level, a
 * video format, a language and a resolution. onCreate loads the stored values with ReadNet, shows
 * them in the views, and then attaches listeners that update the matching field and call SaveNet
 * on every change. Both methods use the same preferences file and keys, so the values persist
 * between visits to the screen. Back or Home opens FacedetectActivity and closes this screen.
 */
package com.cf.cf685;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class Net extends Activity implements OnClickListener  {
	private RadioGroup RadioGroupQuality,RadioGroupVideo,RadioGroupResolution,RadioGroupLanguage;
	private EditText  mEditIp;
    private Button mButtonSetIp;
    String currentip="192.168.1.115";
    /**
     * Each setting is an index into its radio group's order, e.g. quality High=0, Mid=1, Low=2;
     * currentworkmode has no control on this screen.
     */
    private int currenvideo=0,currentvideoformat=0,currentlanguage=0,currentresolution=0;
    private int currentworkmode=0;
    
	 @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示
        // requestWindowFeature only takes effect if it runs before setContentView, so it must stay
        // above the layout choice.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
    	DisplayMetrics metric = new DisplayMetrics();  
    	this.getWindowManager().getDefaultDisplay().getMetrics(metric);  
    	int screen_width = metric.widthPixels;  
       // Only a width strictly above 1024 gets the larger layout: a 1280-pixel-wide screen uses
       // net1920x1080, while a 1024-pixel-wide one uses net1024x768.
       if(screen_width>1024)
        setContentView(R.layout.net1920x1080);
       else
        setContentView(R.layout.net1024x768);
        RadioGroupQuality = (RadioGroup) this.findViewById(R.id.myRadioGroup);
        mButtonSetIp = (Button) this.findViewById(R.id.button1); 
        RadioGroupVideo = (RadioGroup) this.findViewById(R.id.myRadioGroupVideo);
        RadioGroupLanguage = (RadioGroup) this.findViewById(R.id.myRadioGroupLanguage);
        RadioGroupResolution = (RadioGroup) this.findViewById(R.id.myRadioGroupResolution);
        mEditIp = (EditText)findViewById(R.id.edittext2);
        mEditIp.setInputType(InputType.TYPE_CLASS_TEXT);
        
        // ReadNet must run before the views are filled, or they would show the field initializers
        // instead of the stored values.
        ReadNet();
        mEditIp.setText(currentip);
		// A stored code outside the listed values, such as quality 3, matches no branch, so that
		// group is left with nothing checked.
		if(currenvideo==0)
			RadioGroupQuality.check(R.id.High);
		else if(currenvideo==1)
			RadioGroupQuality.check(R.id.Mid);
		else if(currenvideo==2)
			RadioGroupQuality.check(R.id.Low);
		// On first launch ReadNet's default for formattype is 1, so PAL is checked even though the
		// field starts at 0.
		if(currentvideoformat==0)
			RadioGroupVideo.check(R.id.NTSC);
		else if(currentvideoformat==1)
			RadioGroupVideo.check(R.id.PAL);
		if(currentlanguage==0)
			RadioGroupLanguage.check(R.id.English);
		else if(currentlanguage==1)
			RadioGroupLanguage.check(R.id.Chinese);
		if(currentresolution==0)
			RadioGroupResolution.check(R.id.D1);
		else if(currentresolution==1)
			RadioGroupResolution.check(R.id.VGA);
		// The listeners are attached only after the initial check calls, so restoring saved values
		// does not trigger SaveNet.
		RadioGroupResolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
				// A checkedId matching neither button leaves the field unchanged, but SaveNet
				// still rewrites all values.
				if(R.id.D1 == checkedId)
						currentresolution=0;
				if(R.id.VGA == checkedId)
						currentresolution=1;
				SaveNet();
			}
		}); 
        RadioGroupQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
				if(R.id.High == checkedId)
						currenvideo=0;
				if(R.id.Mid == checkedId)
						currenvideo=1;
				if(R.id.Low == checkedId)
						currenvideo=2;
				SaveNet();
			}
		});     
        RadioGroupVideo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
				if(R.id.NTSC == checkedId)
						currentvideoformat=0;
				if(R.id.PAL == checkedId)
						currentvideoformat=1;
				SaveNet();
			}
		});   
        RadioGroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
				if(R.id.English == checkedId)
						currentlanguage=0;
				if(R.id.Chinese == checkedId)
						currentlanguage=1;
				SaveNet();
			}
		});

        // The IP is saved only on this button press and is stored exactly as typed, an empty
        // string included, with no format check.
        mButtonSetIp.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				currentip = mEditIp.getText().toString();
				SaveNet();
			}
		});                        
    }

	 public void onClick(View arg0) {
	 }
	/**
	 * For Back or Home this starts FacedetectActivity and finishes this activity, then still
	 * passes the key to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {  
    	if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME)
    	{    	        	        	
    		Intent intent = new Intent();
    		intent.setClass(Net.this, FacedetectActivity.class);
    		startActivity(intent);
    		finish();        		
    	}   	  	
    	return super.onKeyDown(keyCode, event);
    }
	 /**
	  * Every call writes all six values, not just the one that changed; commit writes
	  * synchronously, and SaveNet returns true whatever commit reports.
	  */
	 private boolean SaveNet()
	    {		    	
	  
	    	// The file name and keys must match ReadNet; MODE_PRIVATE makes the file private to the app.
	    	SharedPreferences  sharedata = getSharedPreferences("MLGwifi0", MODE_PRIVATE);
	    	Editor  editor = sharedata.edit();
	    			
	    		editor.putString("netip", currentip);	    
	    		editor.putInt("videotype", currenvideo);
	    		editor.putInt("formattype", currentvideoformat);
	    		editor.putInt("languagetype", currentlanguage);
	    		editor.putInt("resolution", currentresolution);
	    		// workmode is written back exactly as ReadNet loaded it, so saving from this
	    		// screen keeps its stored value.
	    		editor.putInt("workmode", currentworkmode);
	    		
	    		editor.commit();  		
			return true;
	    }
	 private boolean ReadNet()
	    {
	  
	    	SharedPreferences  sharedata = getSharedPreferences("MLGwifi0", MODE_PRIVATE);
	    	
	    	currentip = sharedata.getString("netip", "192.168.1.115");	    
	    	currenvideo = sharedata.getInt("videotype", 0);
	    	currentvideoformat = sharedata.getInt("formattype", 1);
	    	currentlanguage = sharedata.getInt("languagetype", 0);
	    	currentresolution = sharedata.getInt("resolution", 0);
	    	currentworkmode = sharedata.getInt("workmode", 0);
	    				
			return true;
	    }
}
