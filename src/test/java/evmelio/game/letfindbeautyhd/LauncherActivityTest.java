/*
 * Drives LauncherActivity under Robolectric through five checks. Its four buttons sit at fractions
 * of the screen size, with a banner in the ad container, and Play and Weekly start MainActivity
 * with a type extra of 1 and 2. The settings dialog shows three switches from default shared
 * preferences and writes them only on OK. About opens and closes a dialog, and Back finishes the
 * launcher and opens ExitActivity, whose Cancel starts the launcher again.
 */
package evmelio.game.letfindbeautyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.domob.android.ads.DomobAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import evmelio.game.letfindbeautyhd.view.SwitcherView;

/** Starting this class's launcher is the program's start in its Robolectric host. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh, fully set-up
     * launcher.
     */
    private final LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);

    /**
     * fx and fy are the screen fractions where the button's centre goes, and halfW and halfH are
     * half its size in dp. The expected margin is the screen fraction minus the scaled half-size.
     * For example, a width of 1080, density 2, fx 0.25 and halfW 64 give 270 - 128 = 142.
     */
    private void assertMargins(int id, double fx, int halfW, double fy, int halfH) {
        DisplayMetrics m = launcher.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) launcher.findViewById(id).getLayoutParams();
        // For positive sizes, Math.round on the scaled half-size agrees with the
        // add-0.5-and-truncate rounding of ScreenUtil.getScalePx.
        assertEquals((int) (m.widthPixels * fx - Math.round(halfW * m.density)), p.leftMargin);
        assertEquals((int) (m.heightPixels * fy - Math.round(halfH * m.density)), p.topMargin);
        // each offset is half of the button's drawn size
        assertEquals(Math.round(halfW * m.density) * 2, launcher.findViewById(id).getBackground().getIntrinsicWidth());
    }

    @Test
    public void opensWithButtonsPlacedByScreenFractionsAndTheBanner() {
        // Play is 128 x 40 dp, centred at a quarter of the width and 43% of the height; the other
        // three buttons follow the same scheme.
        assertMargins(R.id.btnPlay, 0.25, 64, 0.43, 20);
        assertMargins(R.id.btnWeekly, 0.375, 68, 0.7, 20);
        assertMargins(R.id.btnSetting, 0.54, 53, 0.46, 20);
        assertMargins(R.id.btnAbout, 0.75, 53, 0.6, 20);
        // The banner view must be the first child of the ad container.
        ViewGroup ads = launcher.findViewById(R.id.adcontainer);
        assertTrue(ads.getChildAt(0) instanceof DomobAdView);
    }

    @Test
    public void playAndWeeklyStartTheGameInTheirModes() {
        launcher.findViewById(R.id.btnPlay).performClick();
        // getNextStartedActivity consumes the recorded intent, so the next call sees only
        // Weekly's.
        Intent play = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        // The "type" extra selects the mode: 1 for Play's random mode and 2 for Weekly. A default
        // of 0 makes a missing extra fail the check.
        assertEquals(1, play.getIntExtra("type", 0));
        launcher.findViewById(R.id.btnWeekly).performClick();
        assertEquals(2, shadowOf(launcher).getNextStartedActivity().getIntExtra("type", 0));
    }

    /**
     * Each click builds a new dialog, and getLatestAlertDialog returns the most recent one.
     */
    private AlertDialog openSettings() {
        launcher.findViewById(R.id.btnSetting).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private SwitcherView switcher(AlertDialog dialog, int id) {
        return (SwitcherView) dialog.findViewById(id);
    }

    /**
     * The tests rely on a single ACTION_DOWN at (1, 1) toggling the switcher, and no up event is
     * sent.
     */
    private static void press(SwitcherView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void settingsShowTheSavedValuesAndOnlyOkStoresThem() {
        AlertDialog dialog = openSettings();
        // With nothing stored yet, music and sound start on and vibrate starts off.
        assertTrue(switcher(dialog, R.id.switch_music).getSwitchState());
        assertTrue(switcher(dialog, R.id.switch_sound).getSwitchState());
        assertFalse(switcher(dialog, R.id.switch_vibrate).getSwitchState());

        press(switcher(dialog, R.id.switch_music));
        press(switcher(dialog, R.id.switch_vibrate));
        // Cancel after two toggles must close the dialog and write no preference key.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(launcher);
        assertFalse(sp.contains(launcher.getString(R.string.cfgEnableMusic)));

        // A new dialog shows the stored defaults again, so the same two presses turn music off and
        // vibrate on.
        dialog = openSettings();
        press(switcher(dialog, R.id.switch_music));
        press(switcher(dialog, R.id.switch_vibrate));
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        // Each default argument is the opposite of the expected value, which proves every key was
        // written, sound included though it was not toggled.
        assertFalse(sp.getBoolean(launcher.getString(R.string.cfgEnableMusic), true));
        assertTrue(sp.getBoolean(launcher.getString(R.string.cfgEnableSound), false));
        assertTrue(sp.getBoolean(launcher.getString(R.string.cfgEnableVibrate), false));

        // Reopening must show the saved state, not the defaults.
        dialog = openSettings();
        assertFalse(switcher(dialog, R.id.switch_music).getSwitchState());
        assertTrue(switcher(dialog, R.id.switch_vibrate).getSwitchState());
    }

    @Test
    public void aboutOpensAndItsOkClosesIt() {
        launcher.findViewById(R.id.btnAbout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // onKeyDown is called directly. Back finishes the launcher and starts ExitActivity instead
        // of leaving at once.
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(launcher.isFinishing());
        Intent exit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // Two separate ExitActivity instances built from the same intent let each button be tested
        // on a fresh screen.
        ExitActivity confirm = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertTrue(confirm.isFinishing());

        ExitActivity cancel = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        cancel.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancel.isFinishing());
        // Cancel's started intent is read from the ExitActivity's shadow, not the launcher's.
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }
}
