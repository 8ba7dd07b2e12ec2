package unnamed;

/**
 * Runs a downloader's live-report request on a thread of its own; its listener hears how it went.
 */
final class DownloadThread extends Thread {

    private final Downloader downloader;

    DownloadThread(Downloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        try {
            downloader.open();
            downloader.requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed whether the request succeeded or threw, and an exception is only printed.
        downloader.close();
    }
}
