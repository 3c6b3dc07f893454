package evmelio.game.letfindbeautyhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {

	/**
	 * Size of a map picture in its own pixels; the right image starts at IMG_MIDDLE.
	 */
	public static final float IMG_WIDTH = 800;
	public static final float IMG_HEIGHT = 480;
	/**
	 * 400: the right image fills the picture's right half, at the same y as the left one.
	 */
	public static final float IMG_MIDDLE = IMG_WIDTH / 2;

	public SharedPreferences sp;

	public AppConfig(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void saveConfig(String key, Boolean value) {
		// commit writes before returning, so a read right after sees the value.
		sp.edit().putBoolean(key, value).commit();
	}
}
