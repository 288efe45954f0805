/*
 * Static logging facade that sends messages to the Android console, the file logger, or both,
 * chosen by a LeLogMode. Debug and info output exist only in developer mode, while errors always
 * log. File writes also need the sdcard-log flag. Console copies of file-mode messages use the
 * shared tag "LeFileLogger" unless the tag is filtered. Helpers build a thread and version prefix,
 * turn throwables into text, and dump recent logcat lines for the player tags.
 */
package com.lecloud.leutils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.lecloud.config.LeCloudPlayerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.DONUT)
public class LeLog {

	/**
	 * In file modes these tags still reach the file log but get no console copy under the shared
	 * tag.
	 */
	private static Set<String> filterTag = new HashSet<String>();
	static {
		filterTag.add("console");
		filterTag.add("JSBridge");
		filterTag.add("JavaJsProxy");
	}
	/**
	 * One file logger shared by every call, including freeLogFiles.
	 */
	private static LeFileLogger fileLog = new LeFileLogger();
	/**
	 * Banner text uses "<br>" as line breaks; console output swaps them for newlines, while the
	 * file copy keeps them.
	 */
	public static String shenshou = new StringBuilder()
	.append("<br>") 
	.append("  ┃＼╭╭╭╭╭／┃<br>") 
	.append("  ┃　　　　　　　┃ 　<br>") 
	.append("  ┃　　　━　　　┃<br>") 
	.append("  ┃　┳┛　┗┳　┃糟糕，憋不住拉出来了啦～<br>") 
	.append("  ┃　　　　　　　┃<br> ") 
	.append(" ┃　  ╰┬┬┬╯　 ┃<br> ") 
	.append(" ┃　　 ╰—╯　  ┃ <br> ") 
	.append(" ┗━┓　　　┏━┛<br>")
	.append("　　  ┃　　　┃　　<br> ") 
	.append("　　 ┃　　　┃ <br>")
	.append("　　  ┃　　　┗━━━┓ <br>") 
	.append("　　  ┃　　　　　　　┣━━━━┓ <br>")
	.append("　　  ┃　　　　　　　┏━━━━┛ 　　◢<br> ") 
	.append("　　 ┗┓┓┏━┳┓┏┛ 　　　　　　◢◤◢◣<br>")
	.append("　　 　 ┃┫┫　┃┫┫ 　　　　　　◢◣◢◤█◣<br> ") 
	.append("　　 　┗┻┛　┗┻┛ 　　　　　◢█◢◣◥◣█◣<br> ").toString();
	
	/**
	 * Clears the logcat buffer through a shell command; any failure is only printed.
	 */
	public static void clearLogCate(){
		try {
			Runtime.getRuntime().exec("logcat -c");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A positive size replaces the 51200-char reader buffer, and zero or negative keeps it. "-d"
	 * makes logcat dump and exit, so the read loop ends. On IOException the result is the device
	 * header without the closing rule.
	 */
	public static String getCurrentLog(int size){
		int bufferSize = 1024 * 50;
		if(size>0) bufferSize = size;
		
		StringBuilder sb = new StringBuilder("");
		sb.append("===============================================================\n");
		sb.append("播放器sdk版本:"+"2016-03-29-16").append("\n");
		sb.append("设备名称:"+DataUtils.getDeviceName()).append("\n");
		sb.append("设备品牌:"+DataUtils.getBrandName()).append("\n");
		sb.append("android版本:"+android.os.Build.VERSION.SDK_INT).append("\n");
		// Flagged because d and i drop everything when developer mode is off.
		if(!LeCloudPlayerConfig.getInstance().isDeveloperMode()){
			sb.append("开发者设置关闭了developerMode 业务逻辑类的log有可能会缺失").append("\n");
		}
		try {
			List<String> cmdList = new ArrayList<String>();
			cmdList.add("logcat");cmdList.add("-d");cmdList.add("-v");cmdList.add("time");
			cmdList.add("-s");cmdList.add("cdelog");cmdList.add("LeFileLogger");cmdList.add("LECMediaPlayer");cmdList.add("LetvPlayer.java");cmdList.add("LecPlayerPlus.java");
			Process process = Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()), bufferSize);

			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			bufferedReader.close();
			process.destroy();
			sb.append("===============================================================\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * Thread name and id come first; for example, thread "main" with id 1 gives "[main-1]"
	 * followed by the version tag.
	 */
	public static String getPrefix(){
		StringBuilder sb = new StringBuilder("");
		sb.append("["+Thread.currentThread().getName()+"-"+Thread.currentThread().getId()+"]");
		sb.append("[ver:"+"2016-03-29-16"+"]");
		return sb.toString();
	}
	/**
	 * Walks the whole cause chain and returns "" if any link is an UnknownHostException, so such
	 * network errors log without a trace; null also gives "".
	 */
	public static String getStackTraceString(Throwable tr) {
        if (tr != null) {
        	Throwable err = tr;
			while(err != null){
        		if(err instanceof UnknownHostException) return "";
        		err = err.getCause();
        	}
        	
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
        return "";
    }
	
	/**
	 * Console only; the trace text follows the message after a newline.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		e(LeLogMode.KLogConsoleOnly, tag, msg + '\n' + getStackTraceString(tr));
	}

	private static void e(LeLogMode mode, String tag, String msg, Throwable tr) {
		e(mode, tag, msg + '\n' + getStackTraceString(tr));
	}

	public static void ePrint(String tag, String msg, Throwable tr) {
		e(LeLogMode.KLogConsoleFile, tag, msg, tr);
	}

	public static void ePrint(String tag, String msg) {
		e(LeLogMode.KLogConsoleFile, tag, msg);
	}
	

	/**
	 * Writes to both console and file no matter the filter, the sdcard flag or developer mode.
	 */
	public static void ePringShenShou(String tag, String msg) {
		String strLog = shenshou + getPrefix() + msg;
		Log.e(tag, strLog.replaceAll("<br>", "\n"));
		fileLog.e(tag, strLog);
	}

	/**
	 * Unlike d and i, errors are not gated by developer mode; in file mode the level and original
	 * tag go into the console message.
	 */
	private static void e(LeLogMode mode, String tag, String msg) {
		msg = getPrefix() + msg;
		if (LeLogMode.KLogConsoleFile == mode) {
			if(!filterTag.contains(tag)){
				Log.e("LeFileLogger", "[ERROR]["+ tag + "]" + msg.replaceAll("<br>", "\n"));
			}
			if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
				fileLog.e(tag, msg);
			}
		} else {
			Log.e(tag, msg.replaceAll("<br>", "\n"));
		}
	}

	public static void d(String tag, String msg) {
		d(LeLogMode.KLogConsoleOnly, tag, msg);
	}

	public static void dPrint(String tag, String msg) {
		d(LeLogMode.KLogConsoleFile, tag, msg);
	}

	/**
	 * Does nothing at all when developer mode is off.
	 */
	private static void d(LeLogMode mode, String tag, String msg) {
		if (LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			msg = getPrefix() + msg;
			if (LeLogMode.KLogConsoleFile == mode) {
				if(!filterTag.contains(tag)){
					Log.d("LeFileLogger", "[DEBUG]["+ tag + "]" + msg.replaceAll("<br>", "\n"));
				}
				
				if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
					fileLog.d(tag, msg);
				}
			} else {
				Log.d(tag, msg.replaceAll("<br>", "\n"));
			}
		}
	}

	/**
	 * Goes through the private d path, so output is at debug level and console only.
	 */
	public static void i(String tag, String msg) {
		d(LeLogMode.KLogConsoleOnly, tag, msg);
	}

	public static void iPrint(String tag, String msg) {
		i(LeLogMode.KLogConsoleFile, tag, msg);
	}

	private static void i(LeLogMode mode, String tag, String msg) {
		if (LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			msg = getPrefix() + msg;
			if (LeLogMode.KLogConsoleFile == mode) {
				if(!filterTag.contains(tag)){
					Log.i("LeFileLogger", "[INFO]["+ tag + "]" + msg.replaceAll("<br>", "\n"));
				}
				
				if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
					fileLog.i(tag, msg);
				}
			} else {
				Log.i(tag, msg.replaceAll("<br>", "\n"));
			}
		}
	}

	/**
	 * Appends every frame of the current thread's stack, one per indented line, then sends the
	 * text through d with the given mode.
	 */
	public static void logStackTrace(LeLogMode mode, String tag, String msg) {
		if (LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			StringBuilder sb = new StringBuilder(getPrefix() + msg
					+ " stacktrace:\n");
			StackTraceElement[] stackTraceElement = Thread.currentThread()
					.getStackTrace();
			for (StackTraceElement item : stackTraceElement) {
				sb.append("    " + item + "\n");
			}
			d(mode, tag, sb.toString());
		}
	}

	/**
	 * Delegates to the shared file logger's check-and-free routine.
	 */
	public static void freeLogFiles(){
		fileLog.checkAndFreeLogFiles();
	}
}
