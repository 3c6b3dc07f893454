/*
 * Runs MainActivity in weekly mode (type 2) against a local WeeklyServer that serves a picture, a
 * list of difference rectangles and a time of 90. waitFor polls the main looper, because the
 * download runs off it. The tests check the stored file, the progress text, the served spots and
 * time, reuse of a stored picture, and the progress view that stays when the answer is unusable or
 * the server is gone.
 */
package evmelio.game.letfindbeautyhd;

import static evmelio.game.letfindbeautyhd.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabetix.game.beauty.util.FileUtil;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weekly.WeeklyServer;

/** Weekly mode, started with the intent that the launcher's Weekly sends, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyModeTest {
    /**
     * Three spots as left, top, right and bottom in map pixels. The touches below hit their
     * centres at (50, 50), (230, 330) and (330, 70).
     */
    private static final int[][] SPOTS = {{20, 20, 80, 80}, {200, 300, 260, 360}, {300, 40, 360, 100}};
    private final Application app = RuntimeEnvironment.getApplication();
    private WeeklyServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void finish() {
        // The server is stopped after each test unless the test has already stopped it and set it
        // to null.
        controller.pause().stop().destroy();
        if (server != null) {
            server.stop();
        }
    }

    private void serve(int[][] spots) throws Exception {
        File picture = new File(getClass().getResource("/weekly.png").toURI());
        // The server listens on the port given by the weekly.port system property and reports a
        // time of 90.
        server = new WeeklyServer(Integer.getInteger("weekly.port"), picture, spots, 90);
    }

    private MainActivity startWeekly() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 2)).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to ten real seconds, running main-looper tasks on each pass so
        // that results posted from the download are applied. It fails if done is still false at
        // the end.
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String progressText(MainActivity game) {
        return ((TextView) game.mDownloadProgressView.findViewById(R.id.txt_progress)).getText().toString();
    }

    @Test
    public void downloadsThePictureThenPlaysTheServedSpots() throws Exception {
        serve(SPOTS);
        MainActivity game = startWeekly();
        // The progress view is detached once the picture is ready and the round begins.
        waitFor(() -> game.mDownloadProgressView.getParent() == null);
        File stored = new File(FileUtil.setMkdir(app), "weekly.png");
        // The picture is kept as weekly.png in the download folder, and a length equal to the
        // resource's shows that the whole body was written.
        assertEquals(new File(getClass().getResource("/weekly.png").toURI()).length(), stored.length());
        assertEquals(app.getString(R.string.lblDownloadPrecent) + "100%", progressText(game));
        assertEquals(90, ((ProgressBar) game.findViewById(R.id.pbGameTime)).getMax());

        controller.pause();
        GameParams.leftTime = 80;
        // With the clock paused at 80, the right-image twin of the first spot is a hit (80 + 2 =
        // 82), and (500, 470) is a miss (82 - 5 = 77).
        touch(game, 50 + AppConfig.IMG_MIDDLE, 50);
        touch(game, 500, 470);
        assertEquals(1, GameParams.hitCount);
        assertEquals(77, GameParams.leftTime);
        assertEquals("1/3 77s", ((TextView) game.findViewById(R.id.txtTitle)).getText().toString());
        // The last two spots complete the three, and a second later the pass screen shows.
        touch(game, 230, 330);
        touch(game, 330, 70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, game.btnNext.getVisibility());
        assertEquals("3 differences, 3 found", game.txtHitResult.getText().toString());
    }

    @Test
    public void aStoredPictureIsPlayedWithoutDownloadingItAgain() throws Exception {
        serve(SPOTS);
        MainActivity first = startWeekly();
        waitFor(() -> first.mDownloadProgressView.getParent() == null);
        controller.pause().stop().destroy();

        // The second activity finds weekly.png already stored.
        MainActivity second = startWeekly();
        waitFor(() -> second.mDownloadProgressView.getParent() == null);
        // No download runs, so the progress text is never set and stays empty.
        assertEquals("", progressText(second));
        assertTrue(GameParams.isGameing);
        // At the start of the round, all three served spots are shown as left to find.
        assertEquals("3 ", ((TextView) second.findViewById(R.id.txtResult)).getText().toString());
        assertNotNull(((ImageView) second.findViewById(R.id.img1)).getDrawable());
    }

    @Test
    public void anUnusableAnswerKeepsTheProgressViewAndItsExitFinishes() throws Exception {
        // An empty spot list is an unusable answer, so a second later the progress view is still
        // attached.
        serve(new int[0][]);
        MainActivity game = startWeekly();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(game.mDownloadProgressView.getParent());
        controller.pause().stop().destroy();

        // With the server stopped, the request fails: the progress view stays and no picture is
        // set.
        server.stop();
        server = null;
        game = startWeekly();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(game.mDownloadProgressView.getParent());
        assertNull(((ImageView) game.findViewById(R.id.img1)).getDrawable());
        // The exit button on the progress view finishes the activity.
        game.mDownloadProgressView.findViewById(R.id.btn_exit).performClick();
        assertTrue(game.isFinishing());
    }
}
