package com.brabetix.game.beauty.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

	/**
	 * The folder where downloads are kept, made if missing.
	 */
	public static String setMkdir(Context context) {
		// Under the app's private files directory, so no storage permission is involved.
		File dir = new File(context.getFilesDir(), "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
