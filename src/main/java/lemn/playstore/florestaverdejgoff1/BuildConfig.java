package lemn.playstore.florestaverdejgoff1;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
