/*
 * A menu screen that places four image buttons at fractions of the screen size. Two buttons start
 * MainActivity in random or weekly mode, and two open the settings and about dialogs. The settings
 * dialog reads the music, sound and vibration switches from AppConfig preferences and writes them
 * back only when OK is pressed. onCreate also adds a banner ad, then loads and shows a spot ad.
 * Back opens ExitActivity and finishes this screen, and resume and pause are reported to
 * MobclickAgent.
 */
package evmelio.game.letfindbeautyhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brabetix.game.beauty.util.AdManager;
import com.brabetix.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import evmelio.game.letfindbeautyhd.view.SwitcherView;

public class LauncherActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        ImageButton btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The screen size is read once and reused to place all four buttons.
        int screenW = ScreenUtil.getScreenWidth(getApplicationContext());
        int screenH = ScreenUtil.getScreenHeight(getApplicationContext());
        // The left edge is a fraction of the screen width minus a scaled offset. For a
        // 1280-px-wide screen where getScalePx(64, …) returned 96, it is 0.25*1280 − 96 = 224.
        params.leftMargin = (int) (screenW * 0.25 - ScreenUtil.getScalePx(64,
                getApplicationContext()));
        params.topMargin = (int) (screenH * 0.43 - ScreenUtil.getScalePx(20,
                getApplicationContext()));
        // Setting new params replaces those from the XML layout, so any layout rules given there
        // for this button no longer apply.
        btnPlay.setLayoutParams(params);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                intent.setClass(LauncherActivity.this, MainActivity.class);
                // The game mode travels under the "type" extra: GAME_TYPE_RANDOM here,
                // GAME_TYPE_WEEKLY for the weekly button.
                intent.putExtra("type", MainActivity.GAME_TYPE_RANDOM);
                startActivity(intent);
            }
        });

        ImageButton btnWeekly = (ImageButton) findViewById(R.id.btnWeekly);
        // Each button gets a new params object. Reusing the first one would also move btnPlay,
        // which still holds it.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (screenW * 0.375 - ScreenUtil.getScalePx(68,
                getApplicationContext()));
        params.topMargin = (int) (screenH * 0.7 - ScreenUtil.getScalePx(20,
                getApplicationContext()));
        btnWeekly.setLayoutParams(params);

        btnWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                intent.setClass(LauncherActivity.this, MainActivity.class);
                intent.putExtra("type", MainActivity.GAME_TYPE_WEEKLY);
                startActivity(intent);
            }
        });

        ImageButton btnSetting = (ImageButton) findViewById(R.id.btnSetting);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (screenW * 0.54 - ScreenUtil.getScalePx(53,
                getApplicationContext()));
        params.topMargin = (int) (screenH * 0.46 - ScreenUtil.getScalePx(20,
                getApplicationContext()));
        btnSetting.setLayoutParams(params);

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The layout is inflated with no parent, so the layout_ attributes on its root
                // element are not applied.
                View layout = getLayoutInflater().inflate(R.layout.setting,
                        null);
                final AlertDialog myDialog = new AlertDialog.Builder(
                        LauncherActivity.this).create();
                // The dialog is shown first so it installs its own window content, which the
                // custom layout then replaces. After that, findViewById on the dialog finds the
                // switches in the custom layout.
                myDialog.show();
                myDialog.getWindow().setContentView(layout);

                final SwitcherView swMusic = (SwitcherView) myDialog
                        .findViewById(R.id.switch_music);
                final SwitcherView swSound = (SwitcherView) myDialog
                        .findViewById(R.id.switch_sound);
                final SwitcherView swVibrate = (SwitcherView) myDialog
                        .findViewById(R.id.switch_vibrate);

                // When nothing is stored, music and sound default to on and vibration to off, the
                // same as the GameParams initial values.
                final AppConfig appCfg = new AppConfig(getBaseContext());
                swMusic.setSwitchState(appCfg.sp
                        .getBoolean(getString(R.string.cfgEnableMusic), true));
                swSound.setSwitchState(appCfg.sp
                        .getBoolean(getString(R.string.cfgEnableSound), true));
                swVibrate.setSwitchState(appCfg.sp.getBoolean(
                        getString(R.string.cfgEnableVibrate), false));

                // Cancel only closes the dialog, so any switch changes are discarded.
                myDialog.findViewById(R.id.btnCancel).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                myDialog.dismiss();
                            }
                        });
                myDialog.findViewById(R.id.btnOK).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Each switch is saved under its string-resource key; the
                                // GameParams flags are not changed here.
                                appCfg.saveConfig(
                                        getString(R.string.cfgEnableMusic),
                                        Boolean.valueOf(swMusic.getSwitchState()));
                                appCfg.saveConfig(
                                        getString(R.string.cfgEnableSound),
                                        Boolean.valueOf(swSound.getSwitchState()));
                                appCfg.saveConfig(
                                        getString(R.string.cfgEnableVibrate),
                                        Boolean.valueOf(swVibrate.getSwitchState()));

                                myDialog.dismiss();
                            }
                        });
            }
        });

        ImageButton btnAbout = (ImageButton) findViewById(R.id.btnAbout);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (screenW * 0.75 - ScreenUtil.getScalePx(53,
                getApplicationContext()));
        params.topMargin = (int) (screenH * 0.6 - ScreenUtil.getScalePx(20,
                getApplicationContext()));
        btnAbout.setLayoutParams(params);

        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                View layout = getLayoutInflater().inflate(R.layout.about, null);
                final AlertDialog myDialog = new AlertDialog.Builder(
                        LauncherActivity.this).create();
                myDialog.show();
                myDialog.getWindow().setContentView(layout);

                myDialog.findViewById(R.id.btnOK).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                myDialog.dismiss();
                            }
                        });
            }
        });

        /** initialize ads */
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.adcontainer);
        // Add domob ad
        AdManager.initAd(LauncherActivity.this, adContainer);
        // The spot ad is loaded and then shown at once. The static once-only flag means a later
        // launch of this screen in the same process shows none.
        AdManager.initDaoyoudao(getApplicationContext());
        AdManager.showDaoyoudao(getApplicationContext());
    }

    /**
     * Calling finish() after starting ExitActivity removes this menu from the back stack.
     */
    private void showExit() {
        Intent mainIntent = new Intent(LauncherActivity.this, ExitActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes Back so the default handling does not also finish the activity.
        // Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so each period this screen is in the foreground
        // is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
