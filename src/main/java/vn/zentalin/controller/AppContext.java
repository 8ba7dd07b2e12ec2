package vn.zentalin.controller;

/**
 * Where the screens find the running MIDlet.
 */
public final class AppContext {

    /**
     * Static, so every screen reaches the one running MIDlet through it.
     */
    public static IMainMIDlet App;
}
