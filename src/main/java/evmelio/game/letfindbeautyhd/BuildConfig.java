package evmelio.game.letfindbeautyhd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
