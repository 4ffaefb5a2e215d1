/*
 * Runs the landscape start screen. The user enters a numeric user id, picks a work mode and
 * chooses Register, Config or Enter from a three-item toolbar, or more actions from the options
 * menu. State lives in fields that are loaded at creation from two SharedPreferences files: the id
 * from MLGNowifi, and the network, language and work-mode settings from MLGwifi0. SaveNoConfig and
 * SaveNet write these fields back. Enter prepares folders on external storage, checks that a
 * folder named after the id exists and then starts Video with the connection settings in a Bundle.
 * Moving to another screen of the app starts it and finishes this one.
 */
package com.cf.cf685;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页
 */
public class FacedetectActivity extends Activity implements View.OnClickListener
{
	int screen_width=0;
	int screen_height=0;
 	/**
 	 * User id shown in the number field; it is replaced by the stored value in ReadNoConfig and by
 	 * the parsed text on Enter.
 	 */
 	long currentNo=13500000000l;
 	/**
 	 * Language 0 selects English labels, and onCreate treats any other value as Chinese.
 	 */
 	int currentlanguage=0;
	/**
	 * This field, the next four and currentlanguage mirror the MLGwifi0 preferences. SaveNet
	 * writes all six back at once, so ReadNetConfig has to load them before any save, or stored
	 * values get replaced by these initial ones.
	 */
	int currentresolution=0;
	String currentip="192.168.1.115";
	int currenvideo=0;
	int currentvideoformat=0;
	int currentworkmode=0;
	private EditText mEditNo;
	private EditText mEditSex;
	private RadioButton radioBtn1;
	private RadioButton radioBtn2;
	private RadioButton radioBtn3;
	private RadioGroup RadioworkGroup;
	/**
	 * Grid positions of the toolbar items; the first three line up with the three names and images
	 * built in onCreate.
	 */
	private final int TOOLBAR_ITEM_ADD = 0;
	private final int TOOLBAR_ITEM_CONFIG = 1;
	private final int TOOLBAR_ITEM_ENTER = 2;
	private final int TOOLBAR_ITEM_PLAY = 3;
	private final int TOOLBAR_ITEM_DELETE = 4;
    String[] menu_toolbar_name_array;
    /**
     * Toolbar icons, paired with menu_toolbar_name_array by index.
     */
    int[] menu_toolbar_image_array = {  R.drawable.tab11_nor,
    		R.drawable.tab12_nor,
    		R.drawable.tab13_nor };
    private GridView toolbarGrid;//布局文件中的GridView
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);  
        // Landscape is requested here; the width and height read just after are passed on to Video
        // and Play.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       DisplayMetrics metric = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    
	    screen_width = metric.widthPixels;
	    screen_height = metric.heightPixels;
	    
	    Log.e("iMVR","screen_width1:"+screen_width);
	    Log.e("iMVR","screen_height1:"+screen_height);

	    Log.e("iMVR",Integer.toString(screen_width));
	    Log.e("iMVR",Integer.toString(screen_height));
 	    setContentView(R.layout.login);	      
	    radioBtn1 = (RadioButton) findViewById(R.id.tooth);
		radioBtn2 = (RadioButton) findViewById(R.id.scalp);
		radioBtn3 = (RadioButton) findViewById(R.id.skin);
	    mEditNo = (EditText) findViewById(R.id.login_phone);
	    mEditSex = (EditText) findViewById(R.id.login_sex);
	    mEditNo.setInputType(InputType.TYPE_CLASS_NUMBER);    
		// Both reads come before any widget is filled, because the labels, the checked radio
		// button and the number text all come from the loaded fields.
		ReadNoConfig();
		ReadNetConfig();
  		menu_toolbar_name_array= new String[3] ;
  		// Language 0 gives English labels; every other value gives the Chinese ones.
  		if(currentlanguage==0)
   	     {
      		 menu_toolbar_name_array[0] = "Register"; 
    		 menu_toolbar_name_array[1] = "Config";  
    		 menu_toolbar_name_array[2] = "Enter";   
    		 radioBtn1.setText("tooth");
  	   		 radioBtn2.setText("scalp");
  	   		 radioBtn3.setText("skin");
   	     }
   		else
   		{
      		 menu_toolbar_name_array[0] = "注册"; 
      		 menu_toolbar_name_array[1] = "配置";  
      		 menu_toolbar_name_array[2] = "登录";   
      		 radioBtn1.setText("牙科");
  	    	 radioBtn2.setText("头皮");
  	    	 radioBtn3.setText("皮肤");
        }
  	    
 		RadioworkGroup = (RadioGroup) findViewById(R.id.myworkmodeGroup);
  	    // Work mode 0 checks tooth, 1 checks scalp and any other value checks skin.
  	    if(currentworkmode==0)
  	    {
  	    	RadioworkGroup.check(R.id.tooth);
  	    }
  	    else if(currentworkmode==1)
  	    {
  	    	RadioworkGroup.check(R.id.scalp);
  	    }
  	    else
  	    {
  	    	RadioworkGroup.check(R.id.skin);
  	    }
  	   // Each change maps the checked button back to 0, 1 or 2 and saves all network settings at
  	   // once, so the choice is kept for the next start.
  	   RadioworkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	         public void onCheckedChanged(RadioGroup group, int checkedId) {
	      	   if(R.id.tooth==checkedId) currentworkmode=0;
	       	   if(R.id.scalp==checkedId) currentworkmode=1;
	       	   if(R.id.skin==checkedId) currentworkmode=2;
	        	   SaveNet();
	         }
	       });
  	    // Shows the stored id; with nothing saved yet, the field holds the ReadNoConfig default.
  	    mEditNo.setText(Long.toString(currentNo));
   		toolbarGrid = (GridView) findViewById(R.id.GridView_toolbar);
 		toolbarGrid.setSelector(R.drawable.toolbar_menu_item);
		toolbarGrid.setBackgroundResource(R.drawable.menu_bg2);
		// Three columns for three items put the whole toolbar on one row.
		toolbarGrid.setNumColumns(3);
 		toolbarGrid.setGravity(Gravity.CENTER);
		toolbarGrid.setVerticalSpacing(10);
		toolbarGrid.setHorizontalSpacing(10);
		toolbarGrid.setAdapter(getMenuAdapter(menu_toolbar_name_array,
		menu_toolbar_image_array));//设置菜单Adapter
  		toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  
        	public void onItemClick(AdapterView<?> parent,   View view,   int position,   long id)
        	{
       		    // The position is the index into the name and image arrays, so the cases follow
       		    // the order of menu_toolbar_name_array.
       		    switch(position)
        		{
 	      	   // Register and Config each open their screen and finish this one.
 	      	   case TOOLBAR_ITEM_ADD://注册
		   		      Intent intent = new Intent();
						intent.setClass(FacedetectActivity.this,Register.class);
						startActivity(intent);     
						FacedetectActivity.this.finish();
						break;
	      	   case TOOLBAR_ITEM_CONFIG://配置
	  	   		      Intent intentbnet = new Intent();
		  	   		    intentbnet.setClass(FacedetectActivity.this,Net.class);
						startActivity(intentbnet);   //配置网络  
						FacedetectActivity.this.finish();
						 break;	      											
		       		case TOOLBAR_ITEM_ENTER://进入
		   		    	// No card, no user folders: getSDPath has no path to give.
		   		    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		   		    	{
		   		    		Toast toast = Toast.makeText(getApplicationContext(), "No SD card！", Toast.LENGTH_LONG);
		   		    		toast.setGravity(Gravity.CENTER,0,0);
		   		    		toast.show();
		   		    		break;
		   		    	}
		   		    	// Makes sure a folder named with the same number as the ReadNoConfig
		   		    	// default exists under the storage root; mkdirs also creates missing
		   		    	// parents.
		   		    	String tmppath = getSDPath()+"/"+"13500000000";
		   				File destDir2 = new File(tmppath);
		   				if (!destDir2.exists())
		   			 {
		   					destDir2.mkdirs();
		   				}
		   				// The 8888 folder is created when absent and otherwise emptied, which
		   				// leaves the folder itself in place.
		   				String bakbmp=getSDPath()+"/"+"8888";
		   				File destDir3 = new File(bakbmp);
		   				if (!destDir3.exists())
		   			    {
		   					destDir3.mkdirs();
		   				}
		   				else
		   				{
						deleteAllFiles(destDir3);	//删除指定路径文件
		   				}
		  	   		    // Empty text or a value outside the long range names no user.
		  	   		    try
		  	   		    {
		  	   		    currentNo=Long.parseLong(mEditNo.getText().toString());
		  	   		    }
		  	   		    catch (NumberFormatException e)
		  	   		    {
		  	   		    	Toast toast = Toast.makeText(getApplicationContext(), "No User！please press ‘Register’ button", Toast.LENGTH_LONG);
		  	   		    	toast.setGravity(Gravity.CENTER,0,0);
		  	   		    	toast.show();
		  	   		    	break;
		  	   		    }
			   			// Only a parsed id is stored, so bad text never overwrites the saved one.
			   			SaveNoConfig();
		    	     // The folder name comes from the raw text, not from currentNo. For example,
		    	     // text 007 parses to 7 and is saved as 7, yet the check looks for the folder
		    	     // 007.
		    	     tmppath = getSDPath()+"/"+mEditNo.getText().toString();
		   				File destDir = new File(tmppath);
							// A missing folder keeps the user on this screen with a hint to
							// register.
							if (!destDir.exists())
							{
								Toast toast = Toast.makeText(getApplicationContext(), "No User！please press ‘Register’ button", Toast.LENGTH_LONG);   
								toast.setGravity(Gravity.CENTER,0,0);  
								toast.show();     
							}     			 
							else
							{
							    
			 		   			// Reloads the settings just before the launch, so the bundle
			 		   			// carries what is stored now.
			 		   			ReadNetConfig();
								 Intent intentpl = new Intent();
								intentpl.setClass(FacedetectActivity.this,Video.class);
								Bundle bdpl = new Bundle();
								// Video receives type 1, the stored IP, port 40003, the video type
								// as CHANNELS, the id as CHANNEL and the screen size as width and
								// high.
								bdpl.putInt("type",1);
								bdpl.putString("IP", currentip);
								bdpl.putString("PORT", "40003");
								bdpl.putInt("CHANNELS", currenvideo);
								bdpl.putLong("CHANNEL", currentNo);
								bdpl.putInt("width", screen_width);
								bdpl.putInt("high",screen_height);
								intentpl.putExtras(bdpl);
								startActivity(intentpl);		
								FacedetectActivity.this.finish();
							}
						break;
		        	// Opens Play for the current id with dellabel 1 after reloading the settings;
		        	// the delete case below does the same with dellabel 0.
		        	case TOOLBAR_ITEM_PLAY://播放
		 		      ReadNetConfig();
					   Intent intensplay = new Intent();
					intensplay.setClass(FacedetectActivity.this,Play.class);
					Bundle bpl = new Bundle();
					bpl.putInt("Video", currenvideo);
					bpl.putInt("width", screen_width);
					bpl.putInt("high",screen_height);
					bpl.putLong("userid", currentNo);
					bpl.putInt("dellabel", 1);
					intensplay.putExtras(bpl);
					startActivity(intensplay);
					FacedetectActivity.this.finish();
					break;
		            case TOOLBAR_ITEM_DELETE://删除用户
		 		      ReadNetConfig();
					   Intent intendel = new Intent();
					   intendel.setClass(FacedetectActivity.this,Play.class);
					   Bundle dpl = new Bundle();
					   dpl.putInt("Video", currenvideo);
					   dpl.putInt("width", screen_width);
					   dpl.putInt("high",screen_height);
					   dpl.putLong("userid", currentNo);
					   dpl.putInt("dellabel", 0);
					   intendel.putExtras(dpl);
					  startActivity(intendel);
					   FacedetectActivity.this.finish();
					break;
        		}
        	}
        });
	}

    
	
	/**
	 * Builds one map per menu name and pairs it with the image at the same index under the keys
	 * itemImage and itemText. SimpleAdapter binds these keys to item_image and item_text in
	 * item_menu. The image array must be at least as long as the name array, or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray, 
            int[] imageResourceArray)
	{
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i=0; i<menuNameArray.length; i++)
		{ 
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, 
				R.layout.item_menu,
      	new String[] {"itemImage","itemText"},
        new int[] {R.id.item_image,R.id.item_text});
		
		return simpleAdapter;
	}
    /**  
     * 提示对话框
     */  
    private void ShowDelUserHintDialog() { 
        // Asks before deleting. Yes parses and saves the id from the number field, removes its
        // folder tree under the storage root and reports success whenever that folder existed,
        // because deleteFile returns true for any existing path.
        AlertDialog.Builder normalDia = new AlertDialog.Builder(FacedetectActivity.this);   
        normalDia.setIcon(R.drawable.icon);  
        normalDia.setTitle("");  
        normalDia.setMessage("Delete User?");  
        normalDia.setPositiveButton("Yes",    
                new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
         		currentNo=Long.parseLong(mEditNo.getText().toString());
    			SaveNoConfig();
    		     String tmppath = getSDPath()+"/"+mEditNo.getText().toString();
    			File destDir = new File(tmppath);
     		boolean del=deleteFile(destDir);
		        	if(del==true)
					{
			        	Toast toast = Toast.makeText(getApplicationContext(), "delete user successful！", Toast.LENGTH_LONG);   
						toast.setGravity(Gravity.CENTER,0,0);  
						toast.show();  
					}
					else
					{
			        	Toast toast = Toast.makeText(getApplicationContext(), "no user！", Toast.LENGTH_LONG);   
						toast.setGravity(Gravity.CENTER,0,0);  
						toast.show();  
					}
            }  
        });  
        // No only closes the dialog.
        normalDia.setNegativeButton("No",    
                new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {   
            }  
        });  
        normalDia.create().show();  
    }  
    /**  
     * 提示对话框
     */  
    private void ShowHintDialog() { 
        // Asks before quitting. Yes shows the home screen and then ends the whole process with
        // System.exit, not just this activity.
        AlertDialog.Builder normalDia = new AlertDialog.Builder(FacedetectActivity.this);   
        normalDia.setIcon(R.drawable.icon);  
        normalDia.setTitle("");  
        normalDia.setMessage("Exit system?");  
        normalDia.setPositiveButton("Yes",    
                new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {   
    			Intent intent= new Intent(Intent.ACTION_MAIN);
    			intent.addCategory(Intent.CATEGORY_HOME);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);
    			System.exit(0);
            }  
        });  
        normalDia.setNegativeButton("No",    
                new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {   
            }  
        });  
        normalDia.create().show();  
    }  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back or Home bypasses the activity stack: the home screen is shown and the process is
    	// ended, so no other screen of the app resumes.
    	if (keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME)
		{
 			Intent intent= new Intent(Intent.ACTION_MAIN);
 			intent.addCategory(Intent.CATEGORY_HOME);
 			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 			startActivity(intent);
 			System.exit(0);
 		}
 		return super.onKeyDown(keyCode, event);
	}
	public void onClick(View v)
    {
	}
	 /**
	  * Deletes a file or a directory tree depth-first, children before their parent, because
	  * File.delete only removes empty directories. Returns true whenever the path existed at the
	  * start, even if some deletes failed, and false only when it did not exist. It overloads
	  * Context.deleteFile(String) with a File parameter.
	  */
	 public boolean deleteFile(File file)  
	    {  
	        boolean result = false;  
	        if(file.exists())  
	        {  
	            if(file.isFile())  
	            {  
	                file.delete();  
	            }  
	            else if(file.isDirectory())  
	            {  
	                File files[] = file.listFiles();  
	                for(int i=0;i<files.length;i++)  
	                {  
	                    this.deleteFile(files[i]);  
	                }  
	            }  
	            file.delete();   
	            result = true;  
	        }  
	        return result;  
	    } 
	 /**
	  * Returns the external storage root as a string. Callers need the storage mounted; otherwise
	  * sdDir stays null and toString throws NullPointerException, which is why Enter checks the
	  * state first.
	  */
	 public String getSDPath() 
	    { 
	        File sdDir = null; 
	        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
	        if (sdCardExist) 
	        {                               
	            sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
	        }  
	   
	        return sdDir.toString(); 
	     
	    }
		/**
		 * Empties root without deleting root itself: subfolders are emptied recursively and then
		 * deleted. For a plain file listFiles returns null, so the recursive call on it does
		 * nothing before the delete. Exceptions from delete are ignored.
		 */
		private void deleteAllFiles(File root) 
		{
	        File files[] = root.listFiles();
	        if (files != null)
	        {
	        for (File f : files) 
	        {
				if (f.isDirectory()) 
				{ 			// 判断是否为文件夹
					deleteAllFiles(f);
					try 
					{
						f.delete();
					} 
					catch (Exception e) 
					{
					}
				} 
				else 
				{
					if (f.exists())
					{
						deleteAllFiles(f);  
						try 
						{
							f.delete();
						} catch (Exception e) 
						{
						}
					}
				}
			}
	        }
	    }
		/**
		 * Stores currentNo under the key No in MLGNowifi. commit writes synchronously, and its
		 * result is not checked, so this always returns true.
		 */
		private boolean SaveNoConfig()
		{
			SharedPreferences sharedata = getSharedPreferences("MLGNowifi", MODE_PRIVATE);
			SharedPreferences.Editor  editor=sharedata.edit();
	      	editor.putLong("No", currentNo);	      						
	    	editor.commit();	    
	    	return true;
		}
		/**
		 * Loads the id, falling back to the same number currentNo starts with when nothing is
		 * stored.
		 */
		private boolean ReadNoConfig()
		{
			SharedPreferences sharedata = getSharedPreferences("MLGNowifi", MODE_PRIVATE);
	    	currentNo = sharedata.getLong("No", 13500000000l);	
	    	
			return true;
		}  
		/**
		 * Writes all six settings in one commit, so any field not loaded first overwrites its
		 * stored value.
		 */
		private boolean SaveNet()
		{
			SharedPreferences sharedata = getSharedPreferences("MLGwifi0", MODE_PRIVATE);
			SharedPreferences.Editor  editor=sharedata.edit();
			editor.putString("netip", currentip);
	      	editor.putInt("videotype", currenvideo);
 	    	editor.putInt("formattype", currentvideoformat);
 	    	editor.putInt("languagetype", currentlanguage);
 	    	editor.putInt("resolution", currentresolution);
 	        editor.putInt("workmode", currentworkmode);
 	    	editor.commit();
	    	return true;
		}
		/**
		 * Loads the six settings, with a default of 1 for the format type and 0 for the other
		 * numbers. The keys match those read in EmailActivity.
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
		/**
		 * Menu.FIRST is 1, so the four item ids run from 1 to 4.
		 */
		public static final int NET_ID = Menu.FIRST;  
	    public static final int PLAY_ID = Menu.FIRST + 1;  
	    public static final int DEL_ID = Menu.FIRST + 2;
	    public static final int EXIT_ID = Menu.FIRST + 3; 
		public boolean onCreateOptionsMenu(Menu menu)
		{
	       	super.onCreateOptionsMenu(menu);		
     	// Language 0 adds the English strings and 1 adds the alternate set. Any other value adds
     	// no items but still returns true.
     	switch(currentlanguage)
	     {
	    	        case 0:
	    	        	menu.add(0, NET_ID, 0, R.string.net);									
	    				menu.add(0, PLAY_ID, 1, R.string.play);	    
	    				menu.add(0, DEL_ID, 2, R.string.del);	
		    			menu.add(0, EXIT_ID, 3, R.string.exit);	
 	    		   break;      	   			    
	    		case 1:
	    			menu.add(0, NET_ID, 0, R.string.netc);									
	    			menu.add(0, PLAY_ID, 1, R.string.playc);	   
	    			menu.add(0, DEL_ID, 2, R.string.delc);
	    			menu.add(0, EXIT_ID, 3, R.string.exitc);
  	    		break;
	    		default:
	    		break;  	
 	     }
		return true;
		}
		public boolean onOptionsItemSelected(MenuItem item)
		{
		    // Each handled item returns true; unknown ids go to the superclass.
		    switch (item.getItemId())
		    { 	    	  
		    case NET_ID:
      			Intent intent = new Intent();
				intent.setClass(FacedetectActivity.this,Net.class);
				startActivity(intent);  
				FacedetectActivity.this.finish();
			break;
		    
		    // The menu's play item opens Play with dellabel 0 and its delete item uses dellabel 1,
		    // each after reloading the settings.
		    case PLAY_ID:
		    	ReadNetConfig();
     			Intent intent2 = new Intent();
				intent2.setClass(FacedetectActivity.this,Play.class);
				Bundle bpl = new Bundle();
				bpl.putInt("Video", currenvideo);
				bpl.putInt("width", screen_width);
				bpl.putInt("high",screen_height);
				bpl.putLong("userid", currentNo);
				bpl.putInt("dellabel", 0);
				intent2.putExtras(bpl);
				startActivity(intent2);
				FacedetectActivity.this.finish();
			break;
		           	    
		    case DEL_ID:
		    	ReadNetConfig();
     			Intent intent3 = new Intent();
				intent3.setClass(FacedetectActivity.this,Play.class);
				Bundle bpl2 = new Bundle();
				bpl2.putInt("Video", currenvideo);
				bpl2.putInt("width", screen_width);
				bpl2.putInt("high",screen_height);
				bpl2.putLong("userid", currentNo);
				bpl2.putInt("dellabel", 1);
				intent3.putExtras(bpl2);
				startActivity(intent3);
				FacedetectActivity.this.finish();
			break;
		    
		       // Exit only finishes this activity, while Back ends the whole process.
		       case EXIT_ID:
				finish();	 
				break;					    
		       default:
				return super.onOptionsItemSelected(item);
		   }    
		    return true;	
		}
}
