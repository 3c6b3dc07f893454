/*
 * Plays MainActivity's random mode under Robolectric with native graphics. The shown map is
 * identified by a corner pixel, touches are given in map pixels and scaled to the view, and the
 * static GameParams state (hitCount, leftTime, isGameing) is read and set directly. Each test
 * builds a fresh activity in start and tears it down in finish. Pausing stops the countdown, so
 * the time effect of each touch can be counted exactly. Sound, vibration, the music service and
 * the countdown thread are checked through Robolectric shadows and thread names.
 */
package evmelio.game.letfindbeautyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabetix.game.beauty.util.MediaUtil;
import com.brabetix.game.beauty.util.MusicService;
import com.brabetix.game.beauty.util.Rotate3d;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Random mode, started with the intent that the launcher's Play sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private ImageView img;

    @Before
    public void start() {
        // Sounds are loaded into MediaUtil first, because touches play them from its static pool,
        // which sounds() reads.
        MediaUtil.loadSound(app);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 1)).setup();
        game = controller.get();
        img = game.findViewById(R.id.img1);
    }

    @After
    public void finish() {
        // Each test's activity is ended here, so tests that rebuild it must leave a live
        // controller for this call.
        controller.pause().stop().destroy();
    }

    /** Stops the countdown (it only runs while resumed) so that time changes come from touches alone. */
    private void freezeClock() {
        controller.pause();
    }

    /**
     * Converts a map coordinate to the shown bitmap's pixels by its ratio to 800 x 480. For
     * example, in a 1600-pixel-wide bitmap, map x 400 becomes pixel 800.
     */
    private int shownPixel(float x, float y) {
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        return shown.getPixel((int) (x * shown.getWidth() / AppConfig.IMG_WIDTH),
                (int) (y * shown.getHeight() / AppConfig.IMG_HEIGHT));
    }

    /** Which map is shown, told by its colour. */
    private int shownMap() {
        // Pixel (2, 2) is compared with the same pixel of each map drawable. Adding i to
        // R.drawable.map_00 relies on the map resources having consecutive ids.
        int pixel = shownPixel(2, 2);
        for (int i = 0; i < GameParams.MAP_COUNT; i++) {
            if (BitmapFactory.decodeResource(game.getResources(), R.drawable.map_00 + i).getPixel(2, 2) == pixel) {
                return i;
            }
        }
        // The test fails when no map's corner pixel matches the shown picture.
        throw new AssertionError("no map shown");
    }

    /** Touches the game's picture at a point given in the map's own pixels. */
    static void touch(MainActivity game, float x, float y) {
        ImageView img = game.findViewById(R.id.img1);
        long now = SystemClock.uptimeMillis();
        // Scales by the view's size, not the bitmap's, so with a 1600-wide view, map x 450 is
        // touched at 900.
        img.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                x * img.getWidth() / AppConfig.IMG_WIDTH, y * img.getHeight() / AppConfig.IMG_HEIGHT, 0));
    }

    /** The marked and result pictures are RGB_565: colours match to within its steps. */
    private static boolean near(int expected, int actual) {
        // Compares the blue, green and red bytes in turn (shifts 0, 8 and 16) and ignores alpha. A
        // gap above 8 in any one channel means no match, which leaves room for the 5- and 6-bit
        // channels of RGB_565.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    private SoundPool sounds() throws Exception {
        // soundPool is a private static field, so reflection reads it with a null receiver.
        Field pool = MediaUtil.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(null);
    }

    private TextView title() {
        return game.findViewById(R.id.txtTitle);
    }

    private void loseRound() {
        // With one second left, a touch at (399, 479), just left of the middle at the bottom edge,
        // lies outside every spot. The miss costs more than the second that is left, so the round
        // is lost.
        GameParams.leftTime = 1;
        touch(game, AppConfig.IMG_MIDDLE - 1, AppConfig.IMG_HEIGHT - 1);
    }

    @Test
    public void roundShowsAMapAndTheTitleCountsDown() throws Exception {
        shownMap();
        // the picture turns in (android.graphics.Camera draws nothing under Robolectric)
        assertTrue(img.getAnimation() instanceof Rotate3d);
        ProgressBar bar = game.findViewById(R.id.pbGameTime);
        assertEquals(160, bar.getMax());
        // Waits up to five real seconds, idling the main looper on each pass, because the
        // countdown ticks on a Timer thread and the title changes only once a tick reaches the
        // main thread.
        long until = System.currentTimeMillis() + 5000;
        while (title().getText().length() == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int left = GameParams.leftTime;
        // The round starts at 160, so any completed tick leaves less; the bar's progress follows
        // leftTime.
        assertTrue(left < 160);
        assertEquals(bar.getProgress(), left);
        // The title reads found/total and the seconds left, so the pattern accepts 150 to 169
        // seconds after a few ticks.
        assertTrue(title().getText().toString().matches("0/10 1[56]\\ds"));
    }

    @Test
    public void hitsMarkBothImagesAndMissesCostTime() throws Exception {
        freezeClock();
        RectF[] spots = HitRects.hitAreaList[shownMap()];
        int mapColour = shownPixel(spots[0].centerX(), spots[0].centerY());
        ProgressBar bar = game.findViewById(R.id.pbGameTime);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // the count shown at the round's start is hidden again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        touch(game, spots[0].centerX(), spots[0].centerY());
        // A hit adds 1 to hitCount. Its 2-second bonus is capped at the 160 maximum, so the time
        // stays at 160.
        assertEquals(1, GameParams.hitCount);
        assertEquals(160, GameParams.leftTime);
        assertEquals(160, bar.getProgress());
        // txtResult shows how many differences are left, with a trailing space: 10 - 1 = 9.
        assertEquals("9 ", ((TextView) game.findViewById(R.id.txtResult)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.txtResult).getVisibility());
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.right));
        // Both the touched spot and its twin, IMG_MIDDLE to the right, lose the map's colour,
        // while the untouched second spot keeps it.
        assertFalse(near(mapColour, shownPixel(spots[0].centerX(), spots[0].centerY())));
        assertFalse(near(mapColour, shownPixel(spots[0].centerX() + AppConfig.IMG_MIDDLE, spots[0].centerY())));
        assertTrue(near(mapColour, shownPixel(spots[1].centerX(), spots[1].centerY())));
        // Vibrate is off by default, so no pattern is recorded.
        assertNull(shadowOf(vibrator).getPattern());

        // the same spot on the right image is found already: a miss
        touch(game, spots[0].centerX() + AppConfig.IMG_MIDDLE, spots[0].centerY());
        // Touching the twin of a found spot counts as a miss: hitCount stays at 1 and 5 seconds
        // go, from 160 to 155.
        assertEquals(1, GameParams.hitCount);
        assertEquals(155, GameParams.leftTime);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.wrong));
        // A miss starts an AnimationSet on the picture.
        assertTrue(img.getAnimation() instanceof AnimationSet);

        touch(game, spots[1].centerX() + AppConfig.IMG_MIDDLE, spots[1].centerY());
        assertEquals(2, GameParams.hitCount);
        // A hit on the right image counts as well, and its 2-second bonus turns 155 into 157.
        assertEquals(157, GameParams.leftTime);
        // The left twin is marked even though the right image was touched.
        assertFalse(near(mapColour, shownPixel(spots[1].centerX(), spots[1].centerY())));

        touch(game, 1, AppConfig.IMG_HEIGHT - 1);
        // (1, 479) lies outside every spot, so the miss takes 157 down to 152.
        assertEquals(152, GameParams.leftTime);
        assertNull(shadowOf(vibrator).getPattern());
    }

    @Test
    public void touchesVibrateAndSoundAsTheSettingsSay() throws Exception {
        // The activity built in start is torn down so that a fresh one reads vibrate on and sound
        // off when start runs again.
        controller.pause().stop().destroy();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.cfgEnableVibrate), true)
                .putBoolean(app.getString(R.string.cfgEnableSound), false).commit();
        start();
        touch(game, 1, 1);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The recorded pattern has two values, a delay and one buzz, and no wrong sound plays
        // because sound is off.
        assertEquals(2, shadowOf(vibrator).getPattern().length);
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.wrong));
    }

    @Test
    public void tenthHitShowsThePassScreenASecondLater() {
        freezeClock();
        // Touches the centre of every spot of the shown map in the left image.
        for (RectF spot : HitRects.hitAreaList[shownMap()]) {
            touch(game, spot.centerX(), spot.centerY());
        }
        assertEquals(10, GameParams.hitCount);
        // The pass screen waits: Next stays hidden until a second has passed.
        assertEquals(View.INVISIBLE, game.btnNext.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, game.btnNext.getVisibility());
        assertEquals(View.VISIBLE, game.btnExit.getVisibility());
        assertEquals(game.getString(R.string.txtSuccess), game.txtGameResult.getText().toString());
        assertEquals("10 differences, 10 found", game.txtHitResult.getText().toString());
        // The round is no longer running after the win.
        assertFalse(GameParams.isGameing);
    }

    @Test
    public void runningOutOfTimeShowsTheReflectedPictureOnTheFailScreen() {
        freezeClock();
        shownMap();
        int mapColour = shownPixel(2, 2);
        // Pixel (1, 1) of bg_game_over is the background colour that the fail screen should show
        // around the picture.
        int ground = BitmapFactory.decodeResource(game.getResources(), R.drawable.bg_game_over).getPixel(1, 1);
        loseRound();
        assertEquals(game.getString(R.string.txtFail), game.txtGameResult.getText().toString());
        assertEquals(View.VISIBLE, game.btnNext.getVisibility());
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // the picture stands from (h/16, h/8) on bg_game_over
        int h = shown.getHeight();
        // The bitmap's top-left and bottom-right corners show the background. Just inside the
        // picture's corner at (h/16 + 4, h/8 + 4), the map's colour shows.
        assertTrue(near(ground, shown.getPixel(1, 1)));
        assertTrue(near(mapColour, shown.getPixel(h / 16 + 4, h / 8 + 4)));
        assertTrue(near(ground, shown.getPixel(shown.getWidth() - 2, h - 2)));
    }

    @Test
    public void nextPlaysEveryMapOnceThenShufflesAgainAndExitFinishes() {
        freezeClock();
        List<List<Integer>> shuffles = new ArrayList<>();
        // Two passes of MAP_COUNT rounds each are played, losing each round and pressing Next.
        // Each pass must show every map once, and the two orders must differ, which a new shuffle
        // makes all but certain.
        for (int shuffle = 0; shuffle < 2; shuffle++) {
            List<Integer> maps = new ArrayList<>();
            for (int round = 0; round < GameParams.MAP_COUNT; round++) {
                maps.add(shownMap());
                loseRound();
                game.btnNext.performClick();
                // Next after a loss starts the following round right away.
                assertTrue(GameParams.isGameing);
            }
            assertEquals(GameParams.MAP_COUNT, new HashSet<>(maps).size());
            shuffles.add(maps);
        }
        assertNotEquals(shuffles.get(0), shuffles.get(1));
        loseRound();
        // Exit on the result screen finishes the activity.
        game.btnExit.performClick();
        assertTrue(game.isFinishing());
    }

    /**
     * The countdown runs on a java.util.Timer, whose thread is named "Timer-" plus a number, so
     * timers are found by their names.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void destroyEndsTheCountdownThread() throws Exception {
        controller.pause().stop().destroy();
        // Timer threads that are already alive, such as those from earlier activities, are set
        // aside so that only the new activity's thread is counted.
        Set<Thread> others = timerThreads();
        start();
        Set<Thread> countdown = timerThreads();
        countdown.removeAll(others);
        assertEquals(1, countdown.size());
        controller.pause().stop().destroy();
        Thread thread = countdown.iterator().next();
        // Gives the thread up to two seconds to end after destroy.
        thread.join(2000);
        assertFalse(thread.isAlive());
        // Rebuilds an activity so that finish() has a live controller to tear down.
        start();
    }

    @Test
    public void musicPlaysWhileResumedWhenItIsOn() {
        // Music is on by default, so resuming starts MusicService and pausing stops it.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        controller.pause();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Robolectric's MediaPlayer needs media info for its source, given here as a 3000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the player that the service builds, so its state can be
        // read.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // startCommand passes flags 0 and start id 1.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        assertTrue(player[0].isLooping());
        assertEquals(R.raw.bg_00, shadowOf(player[0]).getSourceResId());
        assertTrue(player[0].isPlaying());
        music.destroy();
        // Destroying the service stops its player.
        assertFalse(player[0].isPlaying());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.cfgEnableMusic), false).commit();
        // The paused activity is stopped and destroyed, and recorded service starts are cleared,
        // so only the rebuilt activity's starts are seen.
        controller.stop().destroy();
        shadowOf(app).clearStartedServices();
        start();
        // With music off in preferences, resuming starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
