package evmelio.game.letfindbeautyhd;

public final class R {

    public static final class anim {
        public static final int shake = 2130968576;
    }

    public static final class attr {
        public static final int adSize = 2130771972;
        public static final int adUnitId = 2130771973;
        public static final int backAlpha = 2130771970;
        public static final int backColor = 2130771968;
        public static final int textColor = 2130771969;
        public static final int titleColor = 2130771971;
    }

    public static final class drawable {
        public static final int bg_dialog = 2130837504;
        public static final int bg_game_over = 2130837505;
        public static final int bg_launcher = 2130837506;
        public static final int bg_tip = 2130837507;
        public static final int bg_tip_left = 2130837508;
        public static final int bg_tip_top = 2130837509;
        public static final int bg_title = 2130837510;
        public static final int bg_weekly = 2130837511;
        public static final int btn = 2130837512;
        public static final int btn_about = 2130837513;
        public static final int btn_about_normal = 2130837514;
        public static final int btn_about_pressed = 2130837515;
        public static final int btn_exit_game = 2130837516;
        public static final int btn_exit_game_normal = 2130837517;
        public static final int btn_exit_game_pressed = 2130837518;
        public static final int btn_hl = 2130837519;
        public static final int btn_next_game = 2130837520;
        public static final int btn_next_game_normal = 2130837521;
        public static final int btn_next_game_pressed = 2130837522;
        public static final int btn_play = 2130837523;
        public static final int btn_play_normal = 2130837524;
        public static final int btn_play_pressed = 2130837525;
        public static final int btn_setting = 2130837526;
        public static final int btn_setting_normal = 2130837527;
        public static final int btn_setting_pressed = 2130837528;
        public static final int btn_weekly = 2130837529;
        public static final int btn_weekly_normal = 2130837530;
        public static final int btn_weekly_pressed = 2130837531;
        public static final int button_hl_normal = 2130837532;
        public static final int button_hl_pressed = 2130837533;
        public static final int button_normal = 2130837534;
        public static final int button_pressed = 2130837535;
        public static final int close = 2130837536;
        public static final int ic_launcher = 2130837537;
        public static final int icon = 2130837538;
        public static final int logo = 2130837539;
        public static final int map_00 = 2130837540;
        public static final int map_01 = 2130837541;
        public static final int map_02 = 2130837542;
        public static final int map_03 = 2130837543;
        public static final int map_04 = 2130837544;
        public static final int map_05 = 2130837545;
        public static final int map_06 = 2130837546;
        public static final int map_07 = 2130837547;
        public static final int map_08 = 2130837548;
        public static final int map_09 = 2130837549;
        public static final int map_10 = 2130837550;
        public static final int map_11 = 2130837551;
        public static final int map_12 = 2130837552;
        public static final int map_13 = 2130837553;
        public static final int map_14 = 2130837554;
        public static final int map_15 = 2130837555;
        public static final int map_16 = 2130837556;
        public static final int map_17 = 2130837557;
        public static final int map_18 = 2130837558;
        public static final int map_19 = 2130837559;
        public static final int map_20 = 2130837560;
        public static final int pop = 2130837561;
        public static final int progress = 2130837562;
        public static final int setting_bg = 2130837563;
        public static final int splash = 2130837564;
        public static final int switcher_point = 2130837565;
        public static final int switcher_selected = 2130837566;
        public static final int switcher_unselect = 2130837567;
        public static final int dialogBgColor = 2130837568;
        public static final int blackColor = 2130837569;
        public static final int whiteColor = 2130837570;
    }

    public static final class id {
        public static final int BANNER = 2131230720;
        public static final int IAB_MRECT = 2131230721;
        public static final int IAB_BANNER = 2131230722;
        public static final int IAB_LEADERBOARD = 2131230723;
        public static final int txtVersion = 2131230724;
        public static final int ScrollView01 = 2131230725;
        public static final int txtGameRule = 2131230726;
        public static final int txtGameRule2 = 2131230727;
        public static final int txtMail = 2131230728;
        public static final int txtSayHi = 2131230729;
        public static final int widget30 = 2131230730;
        public static final int ImageView01 = 2131230731;
        public static final int btnOK = 2131230732;
        public static final int layMain = 2131230733;
        public static final int incView = 2131230734;
        public static final int btnConfirm = 2131230735;
        public static final int btnCancel = 2131230736;
        public static final int launcherLayout = 2131230737;
        public static final int adcontainer = 2131230738;
        public static final int btnPlay = 2131230739;
        public static final int btnWeekly = 2131230740;
        public static final int btnSetting = 2131230741;
        public static final int btnAbout = 2131230742;
        public static final int layout_container = 2131230743;
        public static final int img1 = 2131230744;
        public static final int pbGameTime = 2131230745;
        public static final int adlayout = 2131230746;
        public static final int txtTitle = 2131230747;
        public static final int txtPoint = 2131230748;
        public static final int txtResult = 2131230749;
        public static final int splashimg = 2131230750;
        public static final int pb = 2131230751;
        public static final int txt_progress = 2131230752;
        public static final int btn_exit = 2131230753;
        public static final int txtGameResult = 2131230754;
        public static final int switch_music = 2131230755;
        public static final int switch_sound = 2131230756;
        public static final int switch_vibrate = 2131230757;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int activity_exit = 2130903041;
        public static final int activity_launcher = 2130903042;
        public static final int activity_main = 2130903043;
        public static final int activity_splash = 2130903044;
        public static final int ads = 2130903045;
        public static final int download_progress_view = 2130903046;
        public static final int level_dialog = 2130903047;
        public static final int pointless = 2130903048;
        public static final int setting = 2130903049;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int version = 2131099649;
        public static final int cbEnableMusic = 2131099650;
        public static final int cbEnableSound = 2131099651;
        public static final int cbEnableVibrate = 2131099652;
        public static final int btnOK = 2131099653;
        public static final int btnCancel = 2131099654;
        public static final int cfgEnableMusic = 2131099655;
        public static final int cfgEnableSound = 2131099656;
        public static final int cfgEnableVibrate = 2131099657;
        public static final int totalTime = 2131099659;
        public static final int cfgIsFirstLoad = 2131099658;
        public static final int exitPrompt = 2131099660;
        public static final int quitDesc = 2131099661;
        public static final int btnNextGame = 2131099662;
        public static final int txtSuccess = 2131099663;
        public static final int txtFail = 2131099664;
        public static final int gameRule = 2131099665;
        public static final int gameRule2 = 2131099666;
        public static final int email = 2131099667;
        public static final int sayhi = 2131099668;
        public static final int txtBlog2 = 2131099669;
        public static final int btnNext = 2131099670;
        public static final int lblPoint = 2131099671;
        public static final int lblPointLess = 2131099672;
        public static final int lblAddPoint = 2131099673;
        public static final int txtHitResult = 2131099674;
        public static final int admobKey = 2131099675;
        public static final int lblAbout = 2131099676;
        public static final int lblConfig = 2131099677;
        public static final int loading = 2131099678;
        public static final int lblDownloadPrecent = 2131099679;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int ResultText = 2131165186;
        public static final int DialogItemText = 2131165187;
    }

    public static final class raw {
        public static final int bg_00 = 2131034112;
        public static final int next = 2131034113;
        public static final int right = 2131034114;
        public static final int wrong = 2131034115;
    }

    public static final class styleable {
        public static final int[] AdView = {R.attr.backColor, R.attr.textColor, R.attr.backAlpha, R.attr.titleColor};
        public static final int AdView_backColor = 0;
        public static final int AdView_textColor = 1;
        public static final int AdView_backAlpha = 2;
        public static final int AdView_titleColor = 3;
        public static final int[] com_google_ads_AdView = {R.attr.adSize, R.attr.adUnitId};
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
    }
}
