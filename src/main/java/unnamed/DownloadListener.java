package unnamed;

/**
 * Hears how a Downloader's work goes: 0 connecting, 1 begin, 2 data, 3 done, 4 network error,
 * 5 cancelled.
 */
public interface DownloadListener {

    /**
     * LoadingScreen treats only 3 as success and any other final status as cancelled.
     */
    void onStatusChanged(int status);
}
