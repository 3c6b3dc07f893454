package com.brabetix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {

	/**
	 * Decodes an image from the assets folder; returns null when the asset cannot be read.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String path) {
		Bitmap image = null;
		try {
			InputStream is = context.getAssets().open(path);
			// decodeStream also returns null for data it cannot decode, so callers must check for
			// null either way.
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
}
