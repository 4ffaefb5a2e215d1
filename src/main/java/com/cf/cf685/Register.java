/*
 * Keeps a small registry of people (phone, name, email, weixin, gender flag, address, date,
 * detail) in eight parallel lists that mirror a JSON file, mlgs2.txt, on external storage, and
 * edits it through a form screen. onCreate writes a one-record seed file if none exists, parses
 * the file into the lists and binds a spinner to the phone list. Spinner selection and search copy
 * a record into the form, while register, save and delete change the lists and then rewrite the
 * whole file through SaveConfigure. The eight lists must keep the same length and order, and
 * mCount must not exceed it, because getJSONObject reads all of them by position up to mCount.
 * Other buttons start a call, the email screen, the Video screen or a reset back to
 * FacedetectActivity, and connection settings come from SharedPreferences before the Video
 * hand-off.
 */
package com.cf.cf685;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity
{
	ArrayList<String> strlist = new ArrayList<String>();
	 
 	ArrayList<User> village = new ArrayList<User>();

 	 
    
	/**
	 * Form fields, bound in onCreate after the layout is set; every handler reads their current
	 * text rather than keeping its own copy.
	 */
	public EditText phone;
	public EditText uname;
	public EditText email;
	public EditText weixin;
	public EditText address;
	public EditText date;
	public EditText detail;

 


 
 
	/**
	 * Parallel columns of the registry: index i in each list is the same person. phone_list also
	 * backs the spinner adapter, so any change to it is followed by notifyDataSetChanged.
	 */
	private List<String> phone_list;
	private List<String> name_list;
	private List<String> email_list;
	private List<String> weixin_list;
	private List<String> male_list;
	private List<String> address_list;
	private List<String> date_list;
	private List<String> detail_list;
	
 

	/**
	 * Number of records: taken from the file's "count", raised by register, lowered by delete, and
	 * passed to getJSONObject as how many entries to write.
	 */
	private int mCount;

	/**
	 * Phone number as a long, parsed from the phone field before login and delete and stored by
	 * SaveNoConfig; 13500000000 is also the phone of the seeded default record, which the delete
	 * dialog refuses to remove.
	 */
	long currentNo = 13500000000L;
    /**
     * Overwritten by ReadNetConfig at the start of onCreate and again before login, so these
     * initial values only matter until then.
     */
    int currentlanguage=0;
    int currentresolution=0;
    String currentip="192.168.1.115";
    int currenvideo=0;
    int currentvideoformat=0;
    int currentworkmode=0;
  
    /**
     * Filled in onCreate and passed to Video as "width" and "high".
     */
    int screen_width ;
    int screen_height;
  
    /**
     * "0" while the man radio is checked and "1" for women; stored unchanged in male_list with
     * each record.
     */
    String g_male = "0";
    
    /**
     * Position of the record shown in the form; spinner selection and search set it, and save
     * writes over the record at this position.
     */
    int g_currentcount=0;
    
	/**
	 * Built in parseJson over phone_list itself, so adding to or removing from that list changes
	 * what the spinner shows once it is notified.
	 */
	private ArrayAdapter<String> adapter_name;
	
	 private Spinner mSpinner1;
	
	private RadioGroup RadioGenderGroup;
	 private RadioButton radioBtn1;
	 private RadioButton radioBtn2;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	    DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);  
        // Taken crosswise: screen_width receives heightPixels and screen_height receives
        // widthPixels.
        screen_width = metric.heightPixels;
        screen_height= metric.widthPixels;
        Log.e("iMVR", "screen_width1:" + screen_width);
		Log.e("iMVR", "screen_height1:" + screen_height);
		// Must come before setContentView, because currentlanguage decides the layout: 0 gives
		// register, any other value registercn.
		ReadNetConfig();
		if(currentlanguage==0)
	    setContentView(R.layout.register);
		else
			setContentView(R.layout.registercn);
		phone = (EditText) this.findViewById(R.id.phone);
		uname = (EditText) this.findViewById(R.id.uname);
		email = (EditText) this.findViewById(R.id.email);
		weixin = (EditText) this.findViewById(R.id.weixin);
 
		address = (EditText) this.findViewById(R.id.address);
		date = (EditText) this.findViewById(R.id.date);
		detail = (EditText) this.findViewById(R.id.detail);
		
		
		mSpinner1 = (Spinner) findViewById(R.id.Spinner);  
		
		RadioGenderGroup = (RadioGroup) findViewById(R.id.myworkmodeGroup);       
 
		
		// The lists are created before parseJson fills them, and parseJson also needs mSpinner1
		// already bound.
		phone_list = new ArrayList<String>();
		name_list = new ArrayList<String>();
		email_list= new ArrayList<String>();
		weixin_list= new ArrayList<String>();
 
		male_list= new ArrayList<String>();
		address_list= new ArrayList<String>();
		date_list= new ArrayList<String>();
		detail_list= new ArrayList<String>();
 
		// Numeric input keeps the phone text parseable by Long.parseLong in the login and delete
		// paths.
		phone.setInputType(InputType.TYPE_CLASS_NUMBER);      
		 
		
		final Button registerbtn = (Button) this.findViewById(R.id.registerbtn);
		final Button delbtn = (Button) this.findViewById(R.id.delbtn);
		final Button savebtn = (Button) this.findViewById(R.id.savebtn);
		final Button loginbtn = (Button) this.findViewById(R.id.loginbtn);
		final Button callbtn = (Button) this.findViewById(R.id.callbtn);
		final Button emailbtn = (Button) this.findViewById(R.id.emailbtn);
		final Button defaultbtn = (Button) this.findViewById(R.id.loaddefaultbtn);
		final Button searchbtn = (Button) this.findViewById(R.id.searchbtn);
		 // On first run there is no file, so a seed with one record (phone 13500000000, name
		 // "test", count 1) is written, and the parse below then finds one entry.
		 File  file = new File(Environment.getExternalStorageDirectory() + "/mlgs2.txt");
   		 if (!file.getParentFile().exists()) {
   			 file.getParentFile().mkdirs();
   		 }
   		 if(!file.exists()){
   			 writeJSONObjectToSdCard(createJSONObject());
   		 }
       	String path = Environment.getExternalStorageDirectory() + "/mlgs2.txt";
    	// readJson returns "" when the file cannot be read; parseJson then catches the
    	// JSONException, leaving the lists empty and mCount at 0, but it still installs the
    	// adapter.
    	String strResult = Register.readJson(path);
		parseJson(strResult);
		 
	

	 
		
	   RadioGenderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){   
           
	            @Override   
	            public void onCheckedChanged(RadioGroup group, int checkedId) {   
	                  // Checking a button from code in fillEdits also fires this listener, so
	                  // g_male follows the record on display.
	                  if(R.id.man==checkedId){  
	                	   g_male = "0";
	                   
	                    }  
	                  if(R.id.women==checkedId){              
	                	  g_male = "1";
	                               
	                 
	                    }   
	         }              
	} ); 	
	  
		 
		// Only appends when both phone and name are non-empty; otherwise the click does nothing.
		// Duplicate phone numbers are accepted, and search and delete then act on the first match.
		registerbtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                  if(phone.getText().toString().equals(""))
                  {
                  }
                  else 
                  if(uname.getText().toString().equals(""))
                  {
                  }
                  else
                  {

					 
                	  phone_list.add(phone.getText().toString());
					 adapter_name.notifyDataSetChanged();
                	
                	  name_list.add(uname.getText().toString());
                	  email_list.add(email.getText().toString());
                	  weixin_list.add(weixin.getText().toString());
                	 
                	  male_list.add(g_male);
                	  address_list.add(address.getText().toString());
                	  date_list.add(date.getText().toString());
                	  detail_list.add(detail.getText().toString());
                	  
                	  // The count rises after all eight lists have grown, so updateEdits(mCount-1)
                	  // selects the new last entry, e.g. three records become four and index 3 is
                	  // shown.
                	  mCount++;
					  updateEdits(mCount-1);
                	  
                	  SaveConfigure();
                	
					
					
                  }
			}
		});

		delbtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 
					 // The dialog performs the delete only after the user confirms.
					 ShowDelUserHintDialog();
				
			}
		});
		
		defaultbtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                 
				 // Asks before wiping the registry file.
				 loaddefaultdlg();
				
			}
		});
		
				emailbtn.setOnClickListener(new Button.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
		                 // Passes the form's email text as "sendto" and closes this screen, so
		                 // returning here means building it again from the file.
		                 Intent intent = new Intent();
						 	intent.setClass(Register.this, EmailActivity.class);
			   	            Bundle bundle = new Bundle();
						    bundle.putString("sendto",  email.getText().toString());
						          
			   	             intent.putExtras(bundle);
			   	          startActivity(intent);
			   	           Register.this.finish();
						 
					}
				});
		
		
		
		savebtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty registry has no user to write over.
				if(g_currentcount >= mCount)
					return;
				// Overwrites every column at the shown position in place; the phone list may
				// change, so the spinner is notified.
				phone_list.set(g_currentcount, phone.getText().toString());
				adapter_name.notifyDataSetChanged();
				name_list.set(g_currentcount, uname.getText().toString());
				email_list.set(g_currentcount, email.getText().toString());
				weixin_list.set(g_currentcount, weixin.getText().toString());
				male_list.set(g_currentcount, g_male);
				address_list.set(g_currentcount, address.getText().toString());
				date_list.set(g_currentcount, date.getText().toString());
				detail_list.set(g_currentcount, detail.getText().toString());
				SaveConfigure();
			}
		});
		


		callbtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					 // ACTION_CALL dials at once without a dialer step, which Android permits only
					 // with the CALL_PHONE permission; the phone text is put into the tel: URI as
					 // typed.
					 Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    		+ phone.getText().toString()));
            startActivity(in);
			}
		});
	

		searchbtn.setOnClickListener(new Button.OnClickListener()
        {
                @Override
                public void onClick(View v)
                {
                    
                	// Search reads the saved file, not the in-memory lists, and relies on each
                	// change having already been written at the same positions.
                	String numid=phone.getText().toString();
                	String path = Environment.getExternalStorageDirectory() + "/mlgs2.txt";
					String strResult = Register.readJson(path);
					
					
					// The first record whose phone equals the typed text exactly gives its
					// position; no match or a parse error gives -1.
					int currenid=getcurrentjson(strResult,numid);
					
					if(currenid==-1)
					{
						Toast toast = Toast.makeText(Register.this.getApplicationContext(), "No user!", Toast.LENGTH_LONG);
				    	toast.setGravity(Gravity.CENTER, 0, 0);
				    	toast.show();
					}
					else
					{
						// The record is shown before g_currentcount is set, so save then targets
						// the found record.
						updateEdits(currenid);
						g_currentcount=currenid;
					}
                       
                              
                  
                }
        });
	      
		loginbtn.setOnClickListener(new Button.OnClickListener()
        {
                @Override
                public void onClick(View v)
                {
                	// getSDPath needs a mounted card, so the card check comes before any path is
                	// built.
                	if(noCard())
                		return;
                	try
                	{
                    // Empty, non-digit or overlong input throws here and ends the click with a
                    // toast; for example "13512345678" gives 13512345678L.
                    currentNo=Long.parseLong(phone.getText().toString());
                	}
                	catch(NumberFormatException e)
                	{
                		Toast toast = Toast.makeText(Register.this.getApplicationContext(), "No user!", Toast.LENGTH_LONG);
                		toast.setGravity(Gravity.CENTER, 0, 0);
                		toast.show();
                		return;
                	}
                	SaveNoConfig();
                	 // A directory named after the phone, e.g. <storage>/13512345678, is created
                	 // under the storage root; the delete dialog removes the same path.
                	 String tmppath=getSDPath()+"/"+phone.getText().toString();
                	
                	 File Dir = new File(tmppath);
                	 if (!Dir.exists())
                	 {
                		 Dir.mkdirs();
                	 }
                	 
                	 // Settings are reloaded so any change made since onCreate reaches Video.
                	 ReadNetConfig();
                	
                    Intent intent = new Intent();
           	            intent.setClass(Register.this, Video.class);
           	         Bundle bundle = new Bundle();
           	            bundle.putInt("type", 1);
           	            bundle.putString("IP", currentip);
           	            bundle.putString("PORT", "40003");
           	            bundle.putInt("CHANNELS",currenvideo);
           	            // Video receives type 1, the stored IP, port "40003", the video type as
           	            // CHANNELS and the phone number as CHANNEL.
           	            bundle.putLong("CHANNEL",currentNo);
           	         
           	            bundle.putInt("width", screen_width);
           	            bundle.putInt("high", screen_height);
           	          intent.putExtras(bundle); 
           	            startActivity(intent);
           	           Register.this.finish();
                         
                }
        });
 
		
		 
		  
		    mSpinner1.setOnItemSelectedListener(new OnItemSelectedListener() 
		    {  
		        @Override  
		         
		  		public void onItemSelected(AdapterView<?> parent, View view,
		  				int position, long id) {
		  			// Selection sets the target of save and refills the form; a selection made
		  			// from code in updateEdits also arrives here.
		  			g_currentcount=position;
		  			fillEdits(position);
		  		}
		  
		  		@Override
		  		public void onNothingSelected(AdapterView<?> parent) {
		  			
		  		}  
		   }); 
 
	}
	/**
	 * Returns the position of the first "User" entry whose "phone" equals numid, or -1 when none
	 * matches or the text does not parse. It also resets mCount to the file's "count".
	 */
	private int getcurrentjson(String strResult,String numid)
	{
		try {

			mCount = new JSONObject(strResult).getInt("count");
			 Log.e("iMVR", "count:" + mCount);
			JSONArray jsonObjs = new JSONObject(strResult).getJSONArray("User");
 
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObject2 = jsonObjs.getJSONObject(i);
				 String phone=jsonObject2.getString("phone");
				 if(phone.equals(numid))
					 return i;
			   
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();

		}
		return -1;
	}
	 /**
	  * On Yes, deletes mlgs2.txt and returns to FacedetectActivity; the next time this screen
	  * opens, onCreate writes the one-record seed again. No does nothing.
	  */
	 private void loaddefaultdlg()  
	    {
		    
			 new AlertDialog.Builder(this).setTitle("").setMessage("loaddefault?").setIcon(R.drawable.icon).setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			    {
			    	 public void onClick(DialogInterface dialog, int whichButton) 
			    	 {
  			    	
 			    		String tmppath=Environment.getExternalStorageDirectory()+"/mlgs2.txt";
 			    	
 			    		 File destDir = new File(tmppath);
 			    		 
 			    		 deleteFile(destDir);
 			    		
 			    		 Intent intent = new Intent();
 			    			
 			   	            intent.setClass(Register.this, FacedetectActivity.class);
 			   	          startActivity(intent);
 			   	           
 			   	           Register.this.finish();
			    	  }
 			    	 
			    }).setNegativeButton("No", new DialogInterface.OnClickListener()
			    {
			         public void onClick(DialogInterface dialog, int whichButton) 
			         {
			        	 
			         }
			    }).create().show();
			    
		 
		 
	    }
	/**
	 * Back and Home both return to FacedetectActivity and finish this screen; returning true marks
	 * the key as handled, while other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
        	Intent intent = new Intent();
 	            intent.setClass(Register.this, FacedetectActivity.class);
 	          startActivity(intent);
 	           
 	           Register.this.finish();
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}
	
	 /**
	  * Says "No SD card！" and returns true when the card is not mounted: getSDPath has no path then.
	  */
	 private boolean noCard()
	 {
		 if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			 return false;
		 Toast toast = Toast.makeText(getApplicationContext(), "No SD card！", Toast.LENGTH_LONG);
		 toast.setGravity(Gravity.CENTER, 0, 0);
		 toast.show();
		 return true;
	 }
	 /**
	  * Returns the external storage root as a string, and gives a path only while the card is
	  * mounted; callers check noCard first.
	  */
	 public String getSDPath(){ 
		  File sdDir = null; 
		  boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		  if   (sdCardExist)   
		  {                               
		      sdDir = Environment.getExternalStorageDirectory();
		  }   
		  return sdDir.toString(); 
		  
		}
	 /**
	  * Stores currentNo under "No" in the "MLGNowifi" preferences; commit writes synchronously,
	  * and the method returns true whatever commit reports.
	  */
	 private boolean SaveNoConfig() {
			SharedPreferences sharedata = getSharedPreferences(
					"MLGNowifi", MODE_PRIVATE);
			
 
			
			sharedata.edit().putLong("No", currentNo).commit();
			return true;
	 }
	 
	 /**
	  * Loads the settings from the "MLGwifi0" preferences, using the second argument of each
	  * getter as its default when the key is absent; it always returns true.
	  */
	 private boolean ReadNetConfig() {
			SharedPreferences sharedata = getSharedPreferences(
					"MLGwifi0", MODE_PRIVATE);
			currentip=sharedata.getString("netip", "192.168.1.115");
			
			currenvideo  = sharedata.getInt("videotype", 0);
			currentvideoformat = sharedata.getInt("formattype",1);
			currentlanguage=sharedata.getInt("languagetype",0);
			currentresolution=sharedata.getInt("resolution",0);
			currentworkmode=sharedata.getInt("workmode",0);
			 
			return true;
	 }
	 
		/**
		 * Serialises the first mCount records and overwrites the file, showing a toast and
		 * returning false when the write fails.
		 */
		private boolean SaveConfigure() {
			
			
			if(writeJSONObjectToSdCard(getJSONObject(mCount)))
				return true;
			Toast toast = Toast.makeText(getApplicationContext(), "save failed！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		 
		}
		
		/**
		 * Shows record iret when it exists, otherwise the last record, otherwise clears the form;
		 * for example, with mCount 3 a call with 3 shows index 2, and with mCount 0 the form is
		 * emptied.
		 */
		private void updateEdits(int iret)
		{
			if(iret<mCount)
			{
				 
				mSpinner1.setSelection(iret);
				fillEdits(iret);
			}
			else
			{
				if(mCount>0)
				{
					 
					mSpinner1.setSelection(mCount-1);
					fillEdits(mCount-1);
				}
				else
				{
					// Also brings a negative count back to zero, since this branch runs for any
					// mCount of 0 or less.
					mCount=0;
					 
					fillEdits(-1);
				}
			}
		}
		
		 /**
		  * Copies the record at index into the form; -1 clears the text fields but leaves the
		  * gender radio as it was. A non-negative index must be below the list size.
		  */
		 private void fillEdits(int index)
		 {
			  
			 if(index>=0)
			 {
			  
			 phone.setText(phone_list.get(index));
			 uname.setText(name_list.get(index));
			 email.setText(email_list.get(index));
			 weixin.setText(weixin_list.get(index));
			 // Any value other than "0" checks women.
			 if(male_list.get(index).equals("0"))
			 {
				 RadioGenderGroup.check(R.id.man);
			 }
			 
			 else
			 {
				 RadioGenderGroup.check(R.id.women);
			 }
			 address.setText(address_list.get(index));
			 date.setText(date_list.get(index));
			 detail.setText(detail_list.get(index));
			 }
			 else
			 {
				  phone.setText("");
				 uname.setText("");
				 email.setText("");
				 weixin.setText("");
				
				 address.setText("");
				 date.setText("");
				 detail.setText("");
			 }
		 }
		 
		 /**
		  * Appends every "User" entry to the lists without clearing them first, so it is called
		  * once, when they are still empty.
		  */
		 private void parseJson(String strResult)
			{
			 
	    		 
				try
				{
					
					
					JSONObject jsonObject=new JSONObject(strResult);
					
					mCount =jsonObject.getInt("count");
					 Log.e("iMVR", "count:" + mCount);
					 JSONArray jsonObjs = new JSONObject(strResult)
					 .getJSONArray("User");
 
					 for (int i = 0; i < jsonObjs.length(); i++)
					 {
							// All eight getString calls run before any add, so an entry missing a
							// key throws before touching the lists, and they keep equal length;
							// entries added earlier stay.
							JSONObject jsonObject2 = jsonObjs.getJSONObject(i);
							String phone = jsonObject2.getString("phone");
							String name = jsonObject2.getString("name");
							String email = jsonObject2.getString("email");
							String weixin = jsonObject2.getString("weixin");
							String male = jsonObject2.getString("male");
							String address = jsonObject2.getString("address");
							String date = jsonObject2.getString("date");
							String detail = jsonObject2.getString("detail");


							phone_list.add(phone);
							name_list.add(name);
							email_list.add(email);
							weixin_list.add(weixin);
							male_list.add(male);
							address_list.add(address);
							date_list.add(date);
							detail_list.add(detail);
							

						}

				 

				} catch (JSONException e)
				{
					System.out
							.println("Jsons parse error !");
					e.printStackTrace();

				}
				 // The adapter is installed even after a parse error, so register and save can
				 // always notify it.
				 adapter_name = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, phone_list);
				 adapter_name
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpinner1.setAdapter(adapter_name);
			 
		}
	 /**
	  * Joins the file's lines with no separator, which does not matter for JSON; a missing or
	  * unreadable file gives "" or whatever was read before the error.
	  */
	 public static String readJson(String path) {
	        BufferedReader reader = null;
	        File file = new File(path);
	        StringBuffer data = new StringBuffer();
	 
	        try {
	            reader = new BufferedReader(new FileReader(file));
	            String temp = null;
	            while ((temp = reader.readLine()) != null) {
	                data.append(temp);
	            }
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (reader != null) {
	                try {
	                    reader.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return data.toString();
	    }
	 
	 /**
	  * Replaces the file's content with sets followed by a line separator.
	  */
	 public void writeFile(String filePath, String sets) throws IOException {
 		FileWriter fw = new FileWriter(filePath);
 		PrintWriter out = new PrintWriter(fw);
 		out.write(sets);
 		out.println();
 		fw.close();
 		out.close();
 	}
	 
	  /**
	   * Builds {"count":count,"User":[...]} from the first count entries of the lists, e.g. count
	   * 2 gives two user objects; count must not exceed the list size. A negative count gives
	   * null.
	   */
	  private JSONObject getJSONObject(int count){
		    JSONObject root=null;
		    Log.e("iMVR", "count:" + count);
		    if(count<0)
		    {
		    	
		    }
		    else
		    {
		    	  root = new JSONObject();
		    	  try {
			  
					 JSONArray userlist=new JSONArray();
					 for (int i = 0; i < count; i++)
					 {
							JSONObject oneUser=new JSONObject();
							oneUser.put("phone", phone_list.get(i));
							oneUser.put("name", name_list.get(i));
							oneUser.put("email", email_list.get(i));
							
							oneUser.put("weixin", weixin_list.get(i));
							oneUser.put("male", male_list.get(i)); 
							oneUser.put("address", address_list.get(i));
							oneUser.put("date", date_list.get(i));
							oneUser.put("detail", detail_list.get(i));
						 
			        	
							userlist.put(oneUser);
						}
					 root.put("count", count);
					 root.put("User", userlist);
					 
					 
					 
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    }
		    return root;
	  } 
	  /**
	   * Builds the seed registry: count 1 and a single user with phone 13500000000, name "test",
	   * male "0" and empty other fields.
	   */
	  private JSONObject createJSONObject(){
		    JSONObject root=null;
		     
		   		
		    	  root = new JSONObject();
		    	  try {
			  
					 JSONArray userlist=new JSONArray();
					 {
							JSONObject oneUser=new JSONObject();
							oneUser.put("phone", "13500000000");
							oneUser.put("name", "test");
							oneUser.put("email", "");
							
							oneUser.put("weixin", "");
							oneUser.put("male", "0"); 
							oneUser.put("address","");
							oneUser.put("date", "");
							oneUser.put("detail", ""); 
			        	
							userlist.put(oneUser);
						}
					 root.put("count", 1);
					 root.put("User", userlist);
					 
					 
					 
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		   
		    return root;
	  }
	  
	  /**
	   * Truncates and rewrites mlgs2.txt with the object's JSON text. PrintStream hides
	   * IOExceptions, so checkError is what reports a failed write; a file that cannot be opened
	   * gives false.
	   */
	  private boolean writeJSONObjectToSdCard(JSONObject person) {
	       File file = new File(Environment.getExternalStorageDirectory() + "/mlgs2.txt");
		   if (!file.getParentFile().exists()) {
			   file.getParentFile().mkdirs();
		   }

		  Log.e("iMVR", "file:" + file);
		 
	        PrintStream outputStream = null;
	        try {
	            outputStream = new PrintStream(new FileOutputStream(file));
	            outputStream.print(person.toString());
	            return !outputStream.checkError();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            return false;
	        } finally {
	            if (outputStream != null) {
	                outputStream.close();
	            }
	        }
	  }
	    
	    
	   
	    /**
	     * On Yes: checks the card, parses the phone field, refuses the default number, and
	     * otherwise removes the phone's directory and, when the number is in the list, that record
	     * from all eight lists and the file.
	     */
	    private void ShowDelUserHintDialog()
		{
			
		
			new AlertDialog.Builder(Register.this).setTitle("").setMessage("Delete User?").setIcon(R.drawable.icon).setPositiveButton("Yes", new DialogInterface.OnClickListener() {


		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  if(noCard())
		        		  return;
		        	  try
		        	  {
		        	  currentNo = Long.parseLong(phone.getText().toString());
		        	  }
		        	  catch(NumberFormatException e)
		        	  {
		        		  Toast toast = Toast.makeText(getApplicationContext(), "no user！", Toast.LENGTH_LONG);
		        		  toast.setGravity(Gravity.CENTER, 0, 0);
		        		  toast.show();
		        		  return;
		        	  }
		        	// The seeded default record cannot be deleted; only a toast is shown.
		        	if(currentNo == 13500000000L)
		        	{
		        		Toast toast = Toast.makeText(
	                			getApplicationContext(),
	                			"delete user invalid！",
	                			Toast.LENGTH_LONG);
				        toast.setGravity(Gravity.CENTER, 0, 0);
				        toast.show();
		        		 
		        	}
		        	else
		        	{
		        		SaveNoConfig();
	        	 
		        	// This is the directory the login button creates for the same phone.
		        	String tmppath=getSDPath()+"/"+phone.getText().toString();
		        	
		        	File destDir = new File(tmppath);
		        	
		        	boolean del=deleteFile(destDir);
		        	
		        	
		        	// deleteFile returns true whenever the directory existed, so the success toast
		        	// can appear for a number not in the list; the search below then finds no
		        	// match, and the lists stay unchanged.
		        	if(del || phone_list.contains(phone.getText().toString()))
		        	{
		        		
		        		Toast toast = Toast.makeText(
                    			getApplicationContext(),
                    			"delete user successful！",
                    			Toast.LENGTH_LONG);
				        toast.setGravity(Gravity.CENTER, 0, 0);
				        toast.show();
				        String str=phone.getText().toString();
				        // This loop only tests for presence; getPosition then gives the first
				        // equal item, which is the same first match.
				        int i=0;
						for (; i < adapter_name.getCount(); i++) {

							if (str.equals(adapter_name.getItem(i)))
							{
								break;
								 
							}
						}
						if (i < adapter_name.getCount()) {
							int iret = adapter_name.getPosition(phone.getText().toString());
						
							// The same index is removed from every list to keep them aligned.
							// updateEdits(iret) then shows the record that moved into the slot, or
							// the new last record; for example, deleting index 3 of 4 leaves
							// mCount 3 and shows index 2.
							phone_list.remove(iret);
							adapter_name.notifyDataSetChanged();
			                	
							name_list.remove(iret);
		                	  email_list.remove(iret);
		                	  weixin_list.remove(iret);
		                	 
		                	  male_list.remove(iret);
		                	  address_list.remove(iret);
		                	  date_list.remove(iret);
		                	  detail_list.remove(iret);
		                      mCount--;
		                      updateEdits(iret);
		                      SaveConfigure();
						 }
		        	}
		        	else
		        	{
		        		Toast toast = Toast.makeText(
                    			getApplicationContext(),
                    			"no user！",
                    			Toast.LENGTH_LONG);
				        toast.setGravity(Gravity.CENTER, 0, 0);
				        toast.show();
		        		 
		        	}
		        	}
		          }
		        
		      }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		          }
		      }).create().show();
			
					
		}
		
		 
		   /**
		    * Removes a file, or a directory with all its contents depth-first, and returns true
		    * whenever the path existed, whether or not each delete succeeded; a missing path gives
		    * false.
		    */
		   public boolean deleteFile(File file)
		   {
	            if(file.exists())
	            {
	            	if(file.isFile())
	            	{
	            		file.delete();
	            	}
	            	else
	            	{
	            		if(file.isDirectory())
	            		{
	            			File[] files = file.listFiles();
		                    for(int i=0;i<files.length;i++)
		                    {
		                       deleteFile(files[i]);
		                    }
	            		}
	            		
	            	}
	            	// Runs for files too, where the file is already gone, and for a directory only
	            	// after its children have been removed, since a non-empty directory cannot be
	            	// deleted.
	            	file.delete();	
	            	return true;
	            }
	            else
	            {
	            	 return false;
	            }
	             
	        }
 
 
  
}
