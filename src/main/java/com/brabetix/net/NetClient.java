package com.brabetix.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetClient {

	/**
	 * GETs the url and returns the body as UTF-8 text, or null when the request fails.
	 */
	public static String downloadString(Context context, String url) {
		try {
			// Network access on the main thread throws on Android, so callers must run this on
			// another thread.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream input = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int read;
				while ((read = input.read(buf)) != -1) {
					out.write(buf, 0, read);
				}
				// Bytes are gathered first and decoded once, so a multi-byte character split
				// across two reads still decodes whole.
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
			return null;
		}
	}
}
