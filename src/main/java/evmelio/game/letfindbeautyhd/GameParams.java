/*
 * Holds game constants and mutable static state shared across the game. This includes the time
 * left, the hit and click counters, and on/off flags for play state, music, sound and vibration.
 * It also holds two flags named isUseJifenqiang and isUseKuguo.
 */
package evmelio.game.letfindbeautyhd;

/**
 * Game params
 *
 */
public class GameParams {

    /* Static params */
    public static final int MAP_COUNT = 21;

    public static final int MAX_HIT_COUNT = 10;

    public static final int TIME_AWARD = 2;
    public static final int TIME_PUNISH = -5;

    public static int leftTime = 160;
    public static int hitCount = 0;
    public static int clickCount = 0;

    /**
     * These flags are boxed Booleans, so unlike the primitive flags below they can hold null.
     */
    public static Boolean isGameing = true;
    public static Boolean isMusic = true;
    public static Boolean isSound = true;
    public static Boolean isVibrate = false;

    public static boolean isUseJifenqiang = false;
    public static boolean isUseKuguo = true;
}
