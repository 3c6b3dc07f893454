/*
 * Provides thin wrappers over android.util.Log that skip null or empty messages. Each level has an
 * overload that uses this class's simple name as the tag. The warn, error, info and verbose levels
 * also check LOGGABLE, while debug logs any non-empty message. A dump helper writes a string to a
 * file path.
 */
package com.brabetix.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;

public class LogUtil {

    /**
     * Gates w, e, i and v, but not d.
     */
    private static final boolean LOGGABLE = true;

    /**
     * Evaluates to "LogUtil".
     */
    public static final String DEFAULT_TAG = LogUtil.class.getSimpleName();

    public static void d(String TAG, String str) {
        // TextUtils.isEmpty is true for both null and "", so neither is logged.
        if (!TextUtils.isEmpty(str)) {
            Log.d(TAG, str);
        }
    }
    
    public static void d(String str) {
        if (!TextUtils.isEmpty(str)) {
        	Log.d(DEFAULT_TAG, str);
        }
    }

    public static void w(String TAG, String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
            Log.w(TAG, str);
        }
    }
    
    public static void w(String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
        	Log.w(DEFAULT_TAG, str);
        }
    }

    public static void e(String TAG, String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
            Log.e(TAG, str);
        }
    }
    
    public static void e(String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
        	Log.e(DEFAULT_TAG, str);
        }
    }

    public static void i(String TAG, String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
            Log.i(TAG, str);
        }
    }
    
    public static void i(String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
        	Log.i(DEFAULT_TAG, str);
        }
    }

    public static void v(String TAG, String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
            Log.v(TAG, str);
        }
    }
    
    public static void v(String str) {
        if (LOGGABLE && !TextUtils.isEmpty(str)) {
        	Log.v(DEFAULT_TAG, str);
        }
    }

	/**
	 * Writes the content with the platform default charset and overwrites any existing file. On an
	 * error the stack trace is printed. The stream is closed either way.
	 */
	public static void dump(String content, String fullfn) {
		FileOutputStream fout = null;
		try{
		    fout = new FileOutputStream(fullfn);
		    // If content is null, this throws a NullPointerException, which the catch below
		    // prints.
		    byte[] bytes = content.getBytes();
		    fout.write(bytes);
		}catch(Exception e){
		     e.printStackTrace();
		}finally{
		    // fout stays null when opening the file failed, so close is skipped in that case.
		    try{ if(fout != null) fout.close(); }catch(Exception e){ e.printStackTrace(); }
		}
	}
}
