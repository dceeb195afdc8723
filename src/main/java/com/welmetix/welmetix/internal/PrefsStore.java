/*
 * Writes single values to the private "WelmeTix" preferences file, each put using its own editor
 * with apply(), which updates memory at once and saves to disk in the background. The
 * constructor's context is kept for the object's life; put methods check it for null and report
 * through NvLogger instead of throwing, and getPreferences returns the same file for reads.
 */
package com.welmetix.welmetix.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "WelmeTix" preferences file, the same one NvLogger reads "bid" and
 * "IsStopServerLogs" from.
 */
public class PrefsStore {
	private Context context;

	public PrefsStore(Context context) {
		this.context = context;
	}

	private SharedPreferences.Editor getEditor() {
		return this.context.getSharedPreferences("WelmeTix", 0).edit();
	}

	/**
	 * Unlike the puts there is no null check here; a null context throws inside the try and is
	 * logged, with NvLogger falling back to the SDK context.
	 */
	public void remove(String key) {
		try {
			getEditor().remove(key).apply();
		} catch (Exception e) {
			NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-PM", "Error5 = " + e, 0);
		}
	}

	public void putInt(String key, int value) {
		if (this.context != null) {
			try {
				getEditor().putInt(key, value).apply();
			} catch (Exception e) {
				NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-PM", "Error2 = " + e, 0);
			}
		} else {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PM", "Found Context NULL...", 0);
		}
	}

	public void putLong(String key, long value) {
		if (this.context != null) {
			try {
				getEditor().putLong(key, value).apply();
			} catch (Exception e) {
				NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-PM", "Error4 = " + e, 0);
			}
		} else {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PM", "Found Context NULL..", 0);
		}
	}

	public void putString(String key, String value) {
		if (this.context != null) {
			try {
				getEditor().putString(key, value).apply();
			} catch (Exception e) {
				NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-PM", "Error1 = " + e, 0);
			}
		} else {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PM", "Found Context NULL.", 0);
		}
	}

	public void putBoolean(String key, boolean value) {
		if (this.context != null) {
			try {
				getEditor().putBoolean(key, value).apply();
			} catch (Exception e) {
				NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-PM", "Error3 = " + e, 0);
			}
		} else {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PM", "Found Context NULL....", 0);
		}
	}

	/**
	 * No null guard, so a null context makes this throw to the caller.
	 */
	public SharedPreferences getPreferences() {
		return this.context.getSharedPreferences("WelmeTix", 0);
	}
}
