/*
 * Keeps one looping MediaPlayer for the bg_00 track for the whole life of the service. It is built
 * in onCreate, started by each start request that finds it silent, and stopped and released in
 * onDestroy.
 */
package com.brabetix.game.beauty.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import evmelio.game.letfindbeautyhd.R;

/**
 * Plays the background music in a loop from its start until it is destroyed.
 */
public class MusicService extends Service {
	private MediaPlayer mPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = MediaPlayer.create(this, R.raw.bg_00);
		mPlayer.setLooping(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start request while the music is playing leaves it running instead of
		// restarting it from the top.
		if (!mPlayer.isPlaying()) {
			mPlayer.start();
		}
		// START_STICKY asks the system to recreate the service if it is killed, which runs
		// onCreate again and builds a new player.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mPlayer.stop();
		mPlayer.release();
		super.onDestroy();
	}
}
