/*
 * Application object that starts the app's SDKs once per process, keeps one in-memory list of pen
 * points that screens share, and posts a notification when a developer reply to user feedback
 * arrives. onCreate creates the point list, then sets up device info, the player config and proxy,
 * analytics scenario (main process only), WeChat registration and the feedback sync. The sync's
 * listener drives showReplyNotification. Screens reach the shared list through getTempPath,
 * addNode and cleanStore on this singleton.
 */
package com;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brasaro.sixlianzi.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.view.custom.CustomActivity;

import java.util.ArrayList;
import java.util.List;

public class MApplication extends Application{
	public static final String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	private ArrayList<node> tempath;
	private FeedbackAgent agen;	
	/**
	 * A null or empty developer-reply batch is ignored; any other batch raises one notification.
	 */
	SyncListener listener = new SyncListener() {
		@Override
		public void onSendUserReply(List<Reply> reply) {
		}
		@Override
		public void onReceiveDevReply(List<Reply> reply) {
			if(reply == null || reply.size() < 1)return;
			else showReplyNotification(reply);
		}
	};		
	/**
	 * One sampled pen point with its style and timestamp; action holds one of the three codes
	 * below. Being a non-static inner class, a node can only be created through an MApplication
	 * instance.
	 */
	public class node{
		public static final  int ACTION_DOWN = 0;
		public static final  int ACTION_UP = 1;
		public static final  int ACTION_MOVE = 2;		
		public int penColor;
		public int penWidth;
		public int penStyle;
		public float x;
		public float y;
		public long time;
		public int action;
	}
	private void regToWx(){
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);			
	}
	/**
	 * Scans running processes for the pid and returns null if the system gives no list or no entry
	 * matches, so callers must handle null.
	 */
	public static String getProcessName(Context cxt, int pid) {
	    ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
	    List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
	    if (runningApps == null) {
	        return null;
	    }
	    for (RunningAppProcessInfo procInfo : runningApps) {
	        if (procInfo.pid == pid) {
	            return procInfo.processName;
	        }
	    }
	    return null;
	}
	@Override
	public void onCreate(){
		super.onCreate();
		// Created first so getTempPath never returns null once startup has run.
		tempath = new ArrayList<node>(); 
		DeviceInfo.init(this);
		// The "six_hour" database is dropped on every process start, so its data never outlives a
		// launch.
		getApplicationContext().deleteDatabase("six_hour");
		LeCloudPlayerConfig.getInstance().setPrintSdcardLog(true).setIsApp().setUseLiveToVod(true);
		LeCloudProxy.init(getApplicationContext());
		String processName = getProcessName(this, android.os.Process.myPid());
		// Only the main process, whose name equals the package name, sets the analytics scenario;
		// other processes, or a null name, skip it.
		if (getApplicationInfo().packageName.equals(processName)) {
		    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		}		
		regToWx();		
		agen = new FeedbackAgent(this);
		Conversation conversation = agen.getDefaultConversation();
		// Results arrive through listener, which may post a notification.
		conversation.sync(listener);			
	}	
	@SuppressWarnings("deprecation")
	public void showReplyNotification(List<Reply> reply) {
		NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		Intent intent = new Intent(this,CustomActivity.class);
		// Fixed request code 1 and notification id 1 with FLAG_UPDATE_CURRENT mean a new reply
		// replaces the previous notification instead of adding another.
		PendingIntent pendingIntent =PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentTitle("您有一条反馈信息").setContentIntent(pendingIntent)
		.setTicker("测试通知来啦").setWhen(System.currentTimeMillis())
		.setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
		.setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.ic_launcher);
		Notification notify2 = mBuilder.build();
		mNotificationManager.notify(1, notify2);
	}	
	/**
	 * Returns the live list, not a copy, so changes made by any caller are seen by all.
	 */
	public ArrayList<node> getTempPath(){
		return tempath;
	}	
	public void addNode(node tempnode){
		tempath.add(tempnode);
	}
	public void cleanStore(){
		tempath.clear();
	}	
}
