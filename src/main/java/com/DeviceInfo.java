/*
 * Static helpers shared across the app, most of which depend on state that init fills from a
 * Context: the private storage path, the external-storage flag, the status-bar height, the sound
 * pool, pixel offsets, preference flags and the server endpoint strings. init must therefore run
 * before getPath, getP, jietu, play_vadio or setState rely on that state. getPath and getP build
 * folders under one storage root, and jietu saves screenshots into the getP folder. setState and
 * mi_or_mei_6 adjust the status bar by platform level and system checks, and getUIPath maps lesson
 * arguments to relative image paths. sync_c pulls feedback replies and passes them to
 * showReplyNotification.
 */
package com;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brasaro.sixlianzi.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.view.custom.CustomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
	/**
	 * Sound id returned by sp.load in init; play_vadio plays it.
	 */
	private static int music;
	/**
	 * -1 means the density is not read yet; px2dip caches it on its first call and reuses it
	 * afterwards.
	 */
	private static float mScale=-1;
	public static final int DEVICE_SDK_VERSION = Build.VERSION.SDK_INT;
	public static final String DEVICE_VERSION = android.os.Build.MODEL;//设备型号
	/**
	 * Height in pixels, set by init and read by setState to undo or remove status-bar padding.
	 */
	public static int status_bar_height;//手机状态栏高度
	

	/**
	 * Six label rows with 4, 6, 2, 2, 2 and 2 entries, the same counts getUIPath gives for the
	 * single arguments "1" to "6".
	 */
	public static final String[][] names={
		{"横","竖","圈","斜"},
		{"2字符","3字符","7字符","八字符2","钩字符","半圈"},
		{"竖类","竖提类"},
		{"斜提","反提"},
		{"八字符5","人字符"},
		{"长撇类","圈类"},
	};		
	

     /**
      * Picks the SD root when is_SD is set, or the files dir otherwise, so both fields must
      * already be set by init. It creates the six_hours folder when it is missing and returns the
      * path with a trailing slash, ready for a file name.
      */
     public static String getPath(Context con) {	
StringBuffer s =new StringBuffer();				
				if(is_SD){
					s.append(Environment.getExternalStorageDirectory().getPath());					
				}else{
					s.append(data);
				}
				s.append("/six_hours");
				File file=new File(s.toString());
				if(!file.exists()||file.isFile()){
					file.mkdir();
				}
				s.append("/");
				return s.toString();
			}   
    
    /**
     * Absolute path of the app's private files dir, set in init and used when no SD card is
     * mounted.
     */
    private static String data;
    static boolean is_SD = false;//判断是否插入SD卡
	public static void init (Context context){
		//app存储路径	
		data =context.getFilesDir().getAbsolutePath();
		//状态栏高度
		int status_bar_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system dimen is absent, and getDimensionPixelOffset
		// then throws Resources.NotFoundException.
		status_bar_height = context.getResources().getDimensionPixelOffset(status_bar_id);
		//判断是否插入了SD卡
		is_SD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);	
				
		// Allows up to 10 streams at once on the system audio stream.
		sp = new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
        
        music = sp.load(context, R.raw.sound, 1);
       
        // Converts fixed dp offsets to pixels for this screen; at density 2.0, 147.26 dp gives
        // (int)(294.52 + 0.5) = 295.
        TWO_TOP = dip2px(context,147.26f);
        THREE_TOP = dip2px(context,120.26f);
        FOUR_TOP = dip2px(context,67.2f);
        
        // This local sp hides the static SoundPool field of the same name until the end of init.
        SharedPreferences sp = context.getSharedPreferences("six_hours", context.MODE_PRIVATE);
        sp.edit();
        // Both flags default to true when the key has never been saved.
        MUSIC_TAG = sp.getBoolean("MUSIC_TAG",true);
        BUTTON_MUSIC_TAG = sp.getBoolean("BUTTON_MUSIC_TAG",true);
        // Base URL of the content server (FixHourPractice), ending in "/".
        String server = sp.getString("server", "http://203.0.113.1:80/");
        // Each endpoint is the server base plus a fixed path ending at a parameter name or '?', so
        // the value is appended directly after it.
        PreOrLastIp = server + "FixHourPractice/getAroundWord?id=";
        IP = server + "FixHourPractice/downloadImg?";
        CharIP = server + "FixHourPractice/downloadWords?word=";
        VideoIP = server + "FixHourPractice/downloadVideo?word=";
        LessonIP = server + "FixHourPractice/downloadDirectory?word=";
        DocIP = server + "FixHourPractice/downloadDoc?";
        PreOrLastLessonIp = server + "FixHourPractice/getPreThreeWord?part=";
	}
    
 
    public static SoundPool sp;
    public static boolean MUSIC_TAG = true;
    public static boolean BUTTON_MUSIC_TAG = true;
    /**
     * Plays only while BUTTON_MUSIC_TAG is set, at full left and right volume, priority 0, no loop
     * and normal rate. It needs init to have created sp.
     */
    public static void play_vadio(){
    	if(BUTTON_MUSIC_TAG){
    		sp.play(music, 1, 1, 0, 0, 1);
    	}
    }
    
	

	/**
	 * Divides by the cached density and adds 0.5 to round. At density 3.0, 300 px gives
	 * (int)(100.5) = 100 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		if (mScale == -1)
			mScale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / mScale + 0.5f);
	}
	
	//根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value can give more
        // pixels than dip2px would.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

	
	/**
	 * Pixel offsets set by init from 147.26, 120.26 and 67.2 dp.
	 */
	public static float TWO_TOP;
	public static float THREE_TOP;
	public static float FOUR_TOP;
	// The content server's endpoints: init builds them from the "server" setting.
	public static String PreOrLastIp;
	public static String IP;
	public static String CharIP;
	public static String VideoIP;
	public static String LessonIP;
	public static final int INTET_SUCCESS = 200;
	public static final int INTET_FAIL = 199;
	public static final int DATABASE_SUCCESS = 201;
	public static final int INTET_SUCCESS_DOC=202;	
	public static String DocIP;
	public static final int PRE_TEXT = 203;
	public static final int LAST_TEXT = 204;
	/**
	 * Shared, mutable lesson key; any holder of this buffer can change it in place.
	 */
	public static StringBuffer LESSON = new StringBuffer("1/01/1_1");
	
	public static String PreOrLastLessonIp;
	/**
	 * 根据课程的名字找到图片的地址
	 */
	public static String[][] getUIPath(Context context,String... s){
		// Stays null for argument counts other than one or two, and for an unmatched first
		// argument when there are two.
		String[][] path = null;
		StringBuffer s1 = new StringBuffer("1");
		// With one argument, a digit "1"..."6" picks a method index, which sets the row count cha.
		// Any other string gives method -1, cha 0 and an empty array.
		if(s.length==1){
			 int method = 0,cha = 0;
			switch (s[0]) {
				case "1":
					method = 0;
					break;
				case "2":
					method = 1;
					break;
				case"3":
					method = 2;
					break;
				case"4":
					method = 3;
					break;
				case"5":
					method = 4;
					break;
				case"6":
					method = 5;
					break;					
				default:
					method = -1;
					break;
			}
			
			switch (method) {
				case 0:
					cha=4;
					break;
				case 1:
					cha =6;
					break;
				// Case 2 falls through into default, which only breaks, so cha stays 2.
				case 2: case 3: case 4:case 5:
					cha =2;
				default:
					break;
			}
			
			// Each row holds two names. For s = {"2"}, row 0 is "102/1_1.png" and "102/1_2.png".
			path = new String[cha][2];
			for(int i=0;i<cha;i++){
				for(int j=0;j<2;j++){					
						path[i][j] = s1.toString()+"0"+s[0]+"/"+(i+1)+"_"+(j+1)+".png";
				}
			}			
		}else if(s.length==2){
			// With two arguments, s[0] picks the folder "1/0" + s[0]. Each row is a list of
			// numbered images under a subfolder /1, /2 and so on.
			switch (s[0]) {
				case "1":
					path = new String[2][];
					s1.append("/01");
					// For "1", "2" or "4" the rows hold 4 and 16 names, and for "3" they hold 6
					// and 16. Any other s[1] leaves both rows null.
					switch(s[1]){
					 case"1":
					 case"2":
					 case"4":					 
						 s1.append("/"+s[1]);
						 path[0]=new String[4];
						 for(int i=1;i<5;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[16];
						 for(int i =1;i<17;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
						 break;
					 case "3":
						 s1.append("/3");
						 path[0]=new String[6];
						 for(int i=1;i<7;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[16];
						 for(int i =1;i<17;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
						 break;
					}
					break;
				case "2":
					s1.append("/02");
					// Group "2" ignores s[1] and always gives six rows of 8, 4, 8, 6, 8 and 8
					// names, for example "1/02/4/6.png".
					path = new String[6][];
					path[0]=new String[8];
					 for(int i=1;i<9;i++)
						 path[0][i-1] = s1.toString()+"/1/"+i+".png";
					 path[1] = new String[4];
					 for(int i =1;i<5;i++)
						 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					 path[2]=new String[8];
					 for(int i=1;i<9;i++)
						 path[2][i-1] = s1.toString()+"/3/"+i+".png";
					 path[3] = new String[6];
					 for(int i =1;i<7;i++)
						 path[3][i-1] = s1.toString()+"/4/"+i+".png";
					 path[4]=new String[8];
					 for(int i=1;i<9;i++)
						 path[4][i-1] = s1.toString()+"/5/"+i+".png";
					 path[5]=new String[8];
					 for(int i=1;i<9;i++)
						 path[5][i-1] = s1.toString()+"/6/"+i+".png";
					 break;
					
				case "3":
					s1.append("/03");
					path = new String[2][];
					// s[1] "1" gives two rows of 8 names and "2" gives two rows of 10. Other
					// values leave both rows null.
					if(s[1].equals("1")){
						 s1.append("/1");
						 path[0]=new String[8];
						 for(int i=1;i<9;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[8];
						 for(int i =1;i<9;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					}if(s[1].equals("2")){
						 s1.append("/2");
						 path[0]=new String[10];
						 for(int i=1;i<11;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[10];
						 for(int i =1;i<11;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					}					
					 break;
				case "4":
					s1.append("/04");
					path = new String[2][];
					// s[1] "1" gives two rows of 12 names and "2" gives two rows of 8. Other
					// values leave both rows null.
					if(s[1].equals("1")){
						 s1.append("/1");
						 path[0]=new String[12];
						 for(int i=1;i<13;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[12];
						 for(int i =1;i<13;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					}if(s[1].equals("2")){
						 s1.append("/2");
						 path[0]=new String[8];
						 for(int i=1;i<9;i++)
							 path[0][i-1] = s1.toString()+"/1/"+i+".png";
						 path[1] = new String[8];
						 for(int i =1;i<9;i++)
							 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					}					
					 break;
				case "5":
					s1.append("/05");
					path = new String[2][];
					// Groups "5" and "6" put s[1] into the path as given, with no check, for
					// example "1/05/3/1/1.png".
					s1.append("/"+s[1]);//划号
					path[0]=new String[8];//每个生字的前四笔数量
					for(int i=1;i<9;i++)
						 path[0][i-1] = s1.toString()+"/1/"+i+".png";
					 path[1] = new String[8]; //每个生字后四笔数量
					 for(int i =1;i<9;i++)
						 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					 break;
				case "6":
					s1.append("/06");
					path = new String[2][];
					s1.append("/"+s[1]);//划号
					// Group "6" has 9 names per row, not 8.
					path[0]=new String[9];//每个生字的前四笔数量
					for(int i=1;i<10;i++)
						 path[0][i-1] = s1.toString()+"/1/"+i+".png";
					 path[1] = new String[9]; //每个生字后四笔数量
					 for(int i =1;i<10;i++)
						 path[1][i-1] = s1.toString()+"/2/"+i+".png";
					 break;	
				}
			}			
		 return path;
	}
	

	/**
	 * Makes the status bar see-through so content draws under it. It reads status_bar_height, so
	 * init must run first. Level 21 takes only the first branch, and levels above 21 take only the
	 * second.
	 */
	public static void setState(Activity activity){		
		
	    
	    //版本在4.4到5.0之间
	    if (DEVICE_SDK_VERSION >=19&&DEVICE_SDK_VERSION<=21) {
	    	//获得activity对应的窗口(手机屏幕的展示界面)
	    	Window window = activity.getWindow();
	    	//获得屏幕显示界面内部对应的View区域
	    	ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
	    	//获取显示界面的第一个view
	    	View mChildView = mContentView.getChildAt(0);
	    	//子View不适应系统窗口大小
	    	if (mChildView != null) {
	    		ViewCompat.setFitsSystemWindows(mChildView, false);
	    	}
	    	
	    	//获得上方状态栏的高度
	    	int statusBarHeight = status_bar_height;
	    	
	    	//设置透明状态栏
	    	window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    	// A first child exactly as tall as the status bar is taken as a spacer view. It is
	    	// removed, and the next child takes its place.
	    	if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
	    		   // 移除虚假的View
	    		   mContentView.removeView(mChildView);
	    		   mChildView = mContentView.getChildAt(0);
	    	}
	    	if (mChildView != null) {
	    		// The cast assumes the content parent uses FrameLayout params; any other type
	    		// throws ClassCastException.
	    		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
	    		// Removes the top margin equal to the status bar height only when the margin is at
	    		// least that tall, so it never turns negative.
	    		if (lp != null && lp.topMargin >= statusBarHeight) {
	    			lp.topMargin -= statusBarHeight;
	    			mChildView.setLayoutParams(lp);
	    		}
	    	}
	    }
	    
	    
	    if (DEVICE_SDK_VERSION > 21) {
	        Window window = activity.getWindow();
	        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect.
	        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

	        if (Build.VERSION.SDK_INT >= 21) {
	            // Alpha 0x00 makes the color fully transparent.
	            window.setStatusBarColor(0x00ffffff);
	        }
	    	ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
	    	//获取显示界面的第一个view
	    	View mChildView = mContentView.getChildAt(0);
	    	//子View不适应系统窗口大小
	    	if (mChildView != null) {
	    		ViewCompat.setFitsSystemWindows(mChildView, false);
	    	}
      }
	    	
	    	

	}
	
	/**
	 * Captures the root view's drawing cache, stamps a line of text on it and saves it as a PNG.
	 * The name is taken from the current time and the file goes in the getP folder. The path is
	 * returned even when no bitmap was captured or the write failed.
	 */
	public static String jietu(View v){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);		
		String fname = getP()+sdf.format(new Date())+".png";
		View cv = v.getRootView();
	  cv.setDrawingCacheEnabled(true);//启用绘图缓存
	  cv.buildDrawingCache();//构建绘图缓存
	  Bitmap bitmap = cv.getDrawingCache();//获取绘图缓存中的内容
	  
       
       if(bitmap!=null){
		  
		  System.out.println("bitmap got!");
		  try{
			  Canvas canvas = new Canvas(bitmap);
			  Paint paint=new Paint();  
			  paint.setColor(0xFF683C00);
			  // Draws the text at x = 200 px and 80% down the image. On a 1920-pixel-high capture,
			  // the baseline falls at y = 1536.
			  canvas.drawText("6小时练字APP，欢迎下载体验", 200, (bitmap.getHeight()*8/10), paint);				  
			  FileOutputStream out= new FileOutputStream(fname);
			  // PNG is lossless, so the quality value 100 has no effect on the output.
			  bitmap.compress(Bitmap.CompressFormat.PNG, 100,out);
			  out.close();
			  System.out.println("file "+fname+"output done."); 
		  }catch(Exception e){
			  e.printStackTrace();
		  }
	  }else{
		  System.out.println("bitmap is NULL!");
	  }
	  return fname;
	}
	
	/**
	 * Same root rule as getPath, but the folder is SixHoursImage. init must run first.
	 */
	private static String getP(){
		StringBuffer s =new StringBuffer();				
		if(is_SD){
			s.append(Environment.getExternalStorageDirectory().getPath());					
		}else{
			s.append(data);
		}
		s.append("/SixHoursImage");
		File file=new File(s.toString());
		if(!file.exists()||file.isFile()){
			file.mkdir();
		}
		s.append("/");
		return s.toString();
	}	
	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetAvailable(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, where getActiveNetworkInfo returns null, counts as unavailable.
		if(info != null&&info.isAvailable()){
			return true;
		}
		return false;
	}
	
	
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	/**
	 * True if any of the three system properties is present. A read failure (IOException) leaves
	 * the result false.
	 */
	public static boolean isMIUI() {
		boolean result = false;
		try {
			BuildProperties prop = BuildProperties.newInstance();
			if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
				result = true;
			}
		} catch (IOException e) {
		}
		return result;
	}

	public static boolean isFlyme() {
		boolean result = false;
		try {

			// getMethod throws NoSuchMethodException when Build has no public hasSmartBar, and the
			// catch then leaves the result false.
			Method method = Build.class.getMethod("hasSmartBar");

			if (method != null) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * dark selects dark status-bar icons. Each system check uses reflection and ignores every
	 * failure. On API 23 and above the decor view gets the light-status-bar flag together with
	 * layout fullscreen, whatever the value of dark.
	 */
	public static void mi_or_mei_6(Window window,boolean dark) {

		/**
		 * MIUI和Flyme通过反射设置状态栏字体颜色，
		 * 6.0以上通过 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) 修改状态栏文字颜色
		 */
		if (isMIUI() && window != null) {
			Class clazz = window.getClass();

			try {
				Class layoutParams = Class
						.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams
						.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The field is static, so the object passed to getInt is not used.
				int darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
						int.class);
				// 状态栏透明且黑色字体
				if (dark) {
					// setExtraFlags(value, mask) sets or clears only the bits in the mask; passing
					// 0 with the flag as mask clears the flag.
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
				}
				// 清除黑色字体
				else {
					extraFlagField.invoke(window, 0, darkModeFlag);
				}
			} catch (Exception e) {
			}

		}

		if (isFlyme() && window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// getInt(null) reads a static constant; the flags value is then read from this
				// window's attributes.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// Editing the flags field alone changes nothing until the attributes are set back
				// on the window.
				window.setAttributes(lp);
			} catch (Exception e) {
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}
	
	/**
	 * Starts an async sync of the default feedback conversation. Developer replies reach the
	 * listener, which shows a notification when at least one arrives. User-reply callbacks are
	 * ignored.
	 */
	public static void sync_c( final Context con){
		SyncListener listener = new SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replies) {
				
			}
			
			@Override
			public void onReceiveDevReply(List<Reply> reply) {
				if(reply != null&&reply.size()>=1)
					showReplyNotification(con,reply);
				
			}
		};
		
		FeedbackAgent agen = new FeedbackAgent(con);
		Conversation conversation = agen.getDefaultConversation();
		conversation.sync(listener);
	};
	
	/**
	 * 显示反馈回复通知
	 */
	
	public static void showReplyNotification(Context con,
			List<Reply> notifications) {
		// Shows a fixed title and does not read the replies. The fixed id 1 makes each new
		// notification replace the one already shown.
		NotificationManager mNotificationManager = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con);
		
		Intent intent = new Intent(con, CustomActivity.class);
		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(con, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		mBuilder.setContentTitle("您有一条反馈信息").setContentIntent(pendingIntent)
		 .setTicker("测试通知来啦")
		 .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
		 .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
		 .setSmallIcon(R.mipmap.ic_launcher);
		mNotificationManager.notify(1, mBuilder.build());
	}
}
