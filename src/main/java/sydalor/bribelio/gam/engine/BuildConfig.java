package sydalor.bribelio.gam.engine;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
