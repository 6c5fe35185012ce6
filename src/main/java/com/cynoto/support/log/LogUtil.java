/*
 * Sends app log messages to logcat under fixed tags, and each public method picks the level: user
 * traces at ERROR, server requests at WARN after line-breaking them, normal info and errors at
 * INFO and ERROR, and caller-tagged debug lines at DEBUG. Every public method passes through
 * logTrace, which drops null or empty text, and then through trace, which maps the level to the
 * matching Log call. A second path, writeLog and write2File, adds a timestamp and the calling
 * frame to a message and appends it to saveFile on external storage.
 */
package com.cynoto.support.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cynoto.support.uitl.DateFormatEum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogUtil {
	private static String LOG_FILE_NAME = "CYNOTO_LOG.log";
   private static File saveFile;
   private static String LOG_SAVE_DIR;
   private static long currentTime;
   /**
    * Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000.
    */
   private static long DEFAULT_LOG_TIME_LENGTH = 1000L * 60L * 60L * 24L * 7L;
   private static long lastLogFileCreateTime = 0L;

	//-------- TAG 分别定义 ---------//
	private static final String TAG_USER_TRACE = "TAG_USER_TRACE";
	private static final String TAG_SERVER_REQUEST = "TAG_SERVER_REQUEST";
	private static final String TAG_NORMAL = "TAG_NORMAL";
	//-------- TAG 分别定义 ---------//

	public static void logUserTrace(String message) {
		logTrace(Log.ERROR, LogUtil.TAG_USER_TRACE, message, true);
	}

	public static void logServerRequest(String url) {
		// Breaks the text after each brace and comma first, so a long JSON body spans several
		// logcat lines.
		String requestDesc = formatJson(url);
		logTrace(Log.WARN, LogUtil.TAG_SERVER_REQUEST, requestDesc, true);
	}

	public static void logNormalInfo(String message) {
		logTrace(Log.INFO, LogUtil.TAG_NORMAL, message, false);
	}

	public static void logNormalError(String message) {
		logTrace(Log.ERROR, LogUtil.TAG_NORMAL, message, false);
	}

	/**
	 * A debug line under the caller's own tag, not written to the file.
	 */
	public static void debug(String tag, String message) {
		logTrace(Log.DEBUG, tag, message, false);
	}

	/**
	 * 输出trace日志
	 * @param logLevel 日志输出level  不同type可以去相同的tag
	 * @param tag	TAG
	 * @param message
	 * @param isAllowWrite2File 是否允许写入file
	 */
	private static void logTrace(int logLevel, String tag, String message, boolean isAllowWrite2File) {
		// TextUtils.isEmpty is true for null as well as for an empty string, so neither reaches
		// logcat.
		if (!TextUtils.isEmpty(message)) {
			trace(logLevel, tag, message);
		}
	}

	/**
	 * Log日志输出.
	 * @param type	Log.Level
	 * @param tag	TAG
	 * @param message 输出的消息
	 */
	private static void trace(int type, String tag, String message) {
		// Only the five standard levels print; any other value, such as Log.ASSERT, matches no
		// case and is dropped without notice.
		switch (type) {
		case Log.DEBUG:
			Log.d(tag, message);
			break;
		case Log.INFO:
			Log.i(tag, message);
			break;
		case Log.VERBOSE:
			Log.v(tag, message);
			break;
		case Log.WARN:
			Log.w(tag, message);
			break;
		case Log.ERROR:
			Log.e(tag, message);
			break;
		}
	}
	
	private static void trace(int type, String tag, String message, Throwable throwable) {
		// The throwable's full stack trace is appended after a dash, so the message and the trace
		// arrive as one log entry.
		message += "-" + Log.getStackTraceString(throwable);
		switch (type) {
		case Log.DEBUG:
			Log.d(tag, message);
			break;
		case Log.INFO:
			Log.i(tag, message);
			break;
		case Log.VERBOSE:
			Log.v(tag, message);
			break;
		case Log.WARN:
			Log.w(tag, message);
			break;
		case Log.ERROR:
			Log.e(tag, message);
			break;
		}
	}
   private static void writeLog(String message) {
       // When external storage is not mounted, the message is dropped and no error is raised.
       if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               try {
                       Throwable ta = new Throwable();
                       StackTraceElement[] stes = ta.fillInStackTrace().getStackTrace();
                       // Frame 0 of a fresh Throwable's trace is writeLog itself and frame 1 is
                       // its caller, so index 2 names the method that called that caller; a
                       // shallower stack throws, and the catch below takes it.
                       StackTraceElement ste = stes[2];
                       // The line is built as a newline, the timestamp, the class name, " - ", the
                       // method name, "(): ", then the message; nothing is put between the
                       // timestamp and the class name.
                       message = "\n" + getDateformat(DateFormatEum.SS.getValue()) + ste.getClassName() + " - " + ste.getMethodName() + "(): " + message;
                       // Nothing is written unless saveFile is already set and exists; this method
                       // never creates the file.
                       if(saveFile != null && saveFile.exists()) {
                           write2File(saveFile, message);
                       }
               } catch (Exception ex) {
                       ex.printStackTrace();
               }
       }
   }
   private static void write2File(final File file, final String message) {
       // The append is wrapped in the call() of a SafeAsyncTask and handed off with execute().
       new SafeAsyncTask<Void>() {
           @Override
           public Void call() throws Exception {
                   try {
                           // The true flag opens the file in append mode, so earlier log lines are
                           // kept.
                           FileOutputStream fos = new FileOutputStream(file, true);// 写到sd卡中，可以选择写入具体文件的方法
                           try {
                                   // getBytes() encodes with the platform default charset.
                                   fos.write(message.getBytes());
                           } catch (IOException e) {
                                   e.printStackTrace();
                           } finally {
                                   if (fos != null) {
                                       try {
                                           fos.close();
                                   } catch (IOException e) {
                                           e.printStackTrace();
                                   }
                                   }
                           }
                   } catch (FileNotFoundException e) {
                           e.printStackTrace();
                   }
               return null;
           }
       }.execute();
   }

   private static String getDateformat(String dateFormat) {
       // A new SimpleDateFormat is made on each call, in the default locale, and formats the
       // current time with the given pattern.
       DateFormat format1 = new SimpleDateFormat(dateFormat);
       return format1.format(new Date());
}
   private static File createDir(String dirnname){
       File file=new File(dirnname);
       // The File is returned whether or not mkdirs succeeded.
       if (!file.exists()) {
               file.mkdirs();
       }
       return file;
}

	/**
	 * Puts a newline after every '{', ',' and '}' without parsing, so quoted commas break too;
	 * e.g. {"a":1,"b":2} becomes three lines, '{' then '"a":1,' then '"b":2}', followed by a final
	 * newline. Null or empty input gives "".
	 */
	private static String formatJson(String jsonContent) {
		String formatString = "";
		if (!TextUtils.isEmpty(jsonContent)) {
			final StringBuffer jsonBuffer = new StringBuffer();
			for (int i = 0; i < jsonContent.length(); i++) {
				final char c = jsonContent.charAt(i);
				jsonBuffer.append(c);
				if (c == '{' || c == ',' || c == '}') {
					jsonBuffer.append("\n");
				}
			}
			formatString = jsonBuffer.toString();
		}
		return formatString;
	}


}
