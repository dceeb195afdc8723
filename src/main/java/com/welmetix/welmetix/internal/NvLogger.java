/*
 * Routes SDK log entries to Logcat under the "WelmeTix" tag, optionally to a daily file on
 * external storage, and, when a JSON object is attached, optionally to the server. The four public
 * entry points differ only in whether a context or JSON is supplied, and all of them funnel into
 * logMessage. logMessage rebuilds the shared static config from manifest meta-data on every call
 * and decides whether to print. LogLevel.print writes to Logcat and then hands any JSON to
 * sendToServer, which reads both config and the "WelmeTix" preferences.
 */
package com.welmetix.welmetix.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import com.welmetix.welmetix.WelmeTixSdk;

import app.center.ErrorLogTask;
import app.datetime.NvUtils;

public class NvLogger {

	/**
	 * Set to true by any call whose config asks for a debug log file, and nothing here sets it
	 * back, so later calls in the process keep writing files.
	 */
	private static boolean loggingEnabled = false;
	/**
	 * Replaced on every logMessage call that has a context; print, sendToServer and the file
	 * thread read whichever instance was stored last.
	 */
	private static SdkConfig config = null;

	/**
	 * A null context falls back to the SDK application context; if that is null too, the entry is
	 * only printed.
	 */
	public static void log(Context context, LogLevel logLevel, final String tag, final String message, final int printFlag) {
		logMessage(context == null ? WelmeTixSdk.appContext : context, logLevel, tag, message, printFlag, null);
	}

	public static void logWithObject(Context context, LogLevel logLevel, final String tag, final String message, final int printFlag, JSONObject json) {
		logMessage(context == null ? WelmeTixSdk.appContext : context, logLevel, tag, message, printFlag, json);
	}

	public static void logWithoutContext(LogLevel logLevel, final String tag, final String message, final int printFlag) {
		logMessage(WelmeTixSdk.appContext, logLevel, tag, message, printFlag, null);
	}

	public static void logWithoutContextObject(LogLevel logLevel, final String tag, final String message, final int printFlag, JSONObject json) {
		logMessage(WelmeTixSdk.appContext, logLevel, tag, message, printFlag, json);
	}

	private static void logMessage(Context context, LogLevel logLevel, final String tag, final String message, final int printFlag, final JSONObject json) {

		final Context context2;

		// Without a context no config or package checks are possible, so the entry is printed
		// unconditionally and never written to file.
		if (context == null) {
			logLevel.print(null, tag, message, json);
			return;
		}

		context2 = context;
		config = new SdkConfig(context2); // create an object or rewrite previous object values
		try {
			NvUtils nvUtils = new NvUtils(context2);

			// Only one branch runs. A matching package prints regardless of flag; otherwise flag 1
			// always prints, flag 0 prints only in debuggable apps with logs enabled, and any
			// other flag, e.g. 2, prints nothing.
			if (nvUtils.getPackageName().startsWith("com.tnpnv_")) { // logs cannot be deactivated from the manifest if the package name starts with com.tnpnv_
				logLevel.print(context2, tag, message, json);
				if (config.getWriteDebugLogFile().equals("yes")) {
					loggingEnabled = true;
				}
			} else if (printFlag == 1) { // internal logging (cannot be deactivated from the manifest if 'print flag' is 1)
				logLevel.print(context2, tag, message, json);
			} else if (printFlag == 0) { // logging for devs in debug mode
				if (config.getLogsDisabled() == null || !config.getLogsDisabled().equals("no")) { // logs deactivated from the manifest
					// logsDisabled is "no" only when the manifest omits welmetix_disable_log, so
					// any value there swaps the message for this fixed notice while the JSON still
					// goes on to print.
					logLevel.print(context2, tag, "Logs are disabled from Manifest File.", json);
				} else if ((context2.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) { // allow logging only if the app is debuggable
					logLevel.print(context2, tag, message, json);
					if (config.getWriteDebugLogFile().equals("yes")) {
						loggingEnabled = true;
					}
				}
			}
		} catch (Exception e) {
			// If NvUtils or a config lookup throws, the message is still printed at the requested
			// level.
			logLevel.print(context2, tag, message, json);
		}

		if (loggingEnabled) {
			// File writing also needs the storage check to return 0; each entry gets its own
			// thread so disk I/O stays off the caller.
			if (DeviceIdentifier.PermissionChecker.hasStoragePermission(context2) == 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						writeToFile(context2, tag, message, config.getBrandId());
					}
				}).start();
			}
		}
	}

	/**
	 * Synchronized so the per-entry threads append one at a time. Files land in
	 * <external>/Android/data/<package>/nv_logs_<brandId>/, e.g. brand id 0 gives nv_logs_0.
	 */
	@SuppressLint("SimpleDateFormat")
	private static synchronized void writeToFile(Context context, String tag, String message, int tenantId) { /* Appends the log line to a daily file nv_<date>.txt in external storage. */

		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			String onlyDateStr = sdf.format(cal.getTime());
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
			String dateWithTimeString = sdf.format(cal.getTime());

			String externalPath = Environment.getExternalStorageDirectory().toString();
			File appFolder = new File(externalPath, "/Android/data/" + context.getPackageName());

			// mkdir creates only the last level, so if a parent is missing the second exists check
			// skips the write silently.
			if (!appFolder.exists()) {
				appFolder.mkdir();
			}

			if (appFolder.exists()) {

				String directoryName = "nv_logs_" + tenantId;
				File logsDirectory = new File(appFolder, directoryName);
				if (!logsDirectory.exists()) {
					logsDirectory.mkdir();
				}

				String fileName = "nv_" + onlyDateStr + ".txt";
				File logsFile = new File(logsDirectory + "/" + fileName);

				// Appended entries start with a newline and a new file's first entry does not, so
				// entries sit one per line with no leading blank line.
				if (logsFile.exists()) {
					if (logsFile.exists()) {
						try {
							String str = "\n[" + dateWithTimeString + "]  " + tag + "  :  " + message;
							BufferedWriter buf = new BufferedWriter(new FileWriter(logsFile, true));
							buf.write(str);
							buf.flush();
							buf.close();
						} catch (Exception e) {
							logWithoutContext(LogLevel.ERROR, "NV-L", "Unable to read the nv_logsDebug.txt file.", 0);
						}
					}
				} else {
					try {
						logsFile.createNewFile();
						String str = "[" + dateWithTimeString + "]  " + tag + "  :  " + message;
						BufferedWriter buf = new BufferedWriter(new FileWriter(logsFile, true));
						buf.write(str);
						buf.close();

					} catch (IOException e) {
						e.printStackTrace();
						logWithoutContext(LogLevel.ERROR, "NV-L", "Error1 = " + e, 0);
					}
				}
			}
		} catch (Exception e) {
			logWithoutContext(LogLevel.ERROR, "NV-L", "Error2 = " + e, 0);
		}
	}

	/**
	 * Adds BrandID, Tag and Message to the caller's JSON object in place, then hands it to
	 * ErrorLogTask on the shared thread pool.
	 */
	private static void sendToServer(JSONObject json, String tag, String message, Context context) {

		try {
			// Brand id 0 means the manifest gave none, so the value stored under "bid" in the
			// WelmeTix preferences is used instead.
			int bid = (config != null) ? config.getBrandId() : 0;
			if (context != null && bid == 0) {
				SharedPreferences preferences = context.getSharedPreferences("WelmeTix", Context.MODE_PRIVATE);
				bid = preferences.getInt("bid", 0);
			}
			json.put("BrandID", bid);
			json.put("Tag", tag);
			json.put("Message", message);
			new ErrorLogTask(context, json).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			logWithoutContext(LogLevel.ERROR, "NV-L", "Error3 = " + e, 0);
		}
	}

	public enum LogLevel {

		ERROR, INFO, VERBOSE, DEBUG, WARN, WTF;

		/**
		 * Prints the tag in braces, e.g. tag "NV-L" with message "x" gives "{NV-L} x"; each of the
		 * six constants has a case.
		 */
		private void print(Context context, final String tag, final String message, JSONObject json) {

			switch (this) {
				case ERROR:
					Log.e("WelmeTix", "{" + tag + "} " + message);
					break;
				case DEBUG:
					Log.d("WelmeTix", "{" + tag + "} " + message);
					break;
				case VERBOSE:
					Log.v("WelmeTix", "{" + tag + "} " + message);
					break;
				case WTF:
					Log.wtf("WelmeTix", "{" + tag + "} " + message);
					break;
				case WARN:
					Log.w("WelmeTix", "{" + tag + "} " + message);
					break;
				case INFO:
					Log.i("WelmeTix", "{" + tag + "} " + message);
					break;
			}

			if (json != null) {
				if (config != null && "yes".equals(config.getLogsDisabled())) {
					return; // do not send the log to the server if logs are disabled from the manifest
				}

				Context ctx = null;
				SharedPreferences pref = null;
				if (context == null) {
					ctx = WelmeTixSdk.appContext;
				} else {
					ctx = context;
				}

				if (ctx != null) {
					pref = ctx.getSharedPreferences("WelmeTix", Context.MODE_PRIVATE);
				}
				boolean isNotStopServerLogs = false;

				if (pref != null) {
					// Upload happens only when IsStopServerLogs exists and equals "1"; a missing
					// key, "0" or any other value keeps the entry local.
					if (pref.contains("IsStopServerLogs")) {
						String IsStopLog = pref.getString("IsStopServerLogs", "1");
						if (IsStopLog != null && IsStopLog.equals("1")) {
							isNotStopServerLogs = true;
						} else {
							isNotStopServerLogs = false;
						}
					}
				}
				if (isNotStopServerLogs) {
					sendToServer(json, tag, message, ctx);
				}
			}
		}
	}
}
