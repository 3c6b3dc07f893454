/*
 * Plays short sound effects from a shared static SoundPool. It also starts and stops a background
 * music service and triggers a brief vibration. Each play method calls loadSound itself when the
 * pool is null, so callers need not load first. The three stored sound ids belong to the pool that
 * loadSound created, and loading again replaces all of them together.
 */
package com.brabetix.game.beauty.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import evmelio.game.letfindbeautyhd.R;

public class MediaUtil {

	private static SoundPool soundPool;
	private static int clickSuccessSound;
	private static int clickFailSound;
	private static int passSound;
	private static Intent intentMusic;

	public static void loadSound(Context mContext) {
		// At most 4 streams play at once, on the music audio stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		clickSuccessSound = soundPool.load(mContext, R.raw.right, 0);
		clickFailSound = soundPool.load(mContext, R.raw.wrong, 0);
		passSound = soundPool.load(mContext, R.raw.next, 0);
	}

	public static void playSuccessSound(Context mContext) {
		if (soundPool == null) {
			loadSound(mContext);
		}
		// Plays at full volume on both channels, with priority 0, no looping (0) and normal rate
		// (1).
		soundPool.play(clickSuccessSound, 1, 1, 0, 0, 1);
	}

	public static void playFailSound(Context mContext) {
		if (soundPool == null) {
			loadSound(mContext);
		}
		soundPool.play(clickFailSound, 1, 1, 0, 0, 1);
	}

	public static void playPassSound(Context mContext) {
		if (soundPool == null) {
			loadSound(mContext);
		}
		soundPool.play(passSound, 1, 1, 0, 0, 1);
	}

	public static void playMusic(Context mContext) {
		intentMusic = new Intent(mContext, MusicService.class);
		mContext.startService(intentMusic); // 启动后台服务
	}

	public static void stopMusic(Context mContext) {
		// A fresh Intent naming the same service class is enough to stop the service that
		// playMusic started.
		intentMusic = new Intent(mContext, MusicService.class);
		mContext.stopService(intentMusic);
	}

	public static void playVibrate(Activity activity) {
		try {
			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 10 ms, then vibrates for 30 ms; a repeat index of -1 plays the pattern once.
			long[] pattern = { 10L, 30L };
			vibrator.vibrate(pattern, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
