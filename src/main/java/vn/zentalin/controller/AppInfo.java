package vn.zentalin.controller;

/**
 * What the descriptor says of the app.
 */
public final class AppInfo {

    private final String version;

    /**
     * Built only inside this package, by IMainMIDlet on its first start.
     */
    AppInfo(String version) {
        this.version = version;
    }

    /** The descriptor's MIDlet-Version. */
    public String getVersion() {
        return version;
    }
}
