package vn.zentalin;

import unnamed.Downloader;

final class DownloadThread extends Thread{
    
    private UpdateScreen screen;

    DownloadThread(UpdateScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The listener is the current instance, which is the same object the thread was given.
        Downloader downloader = new Downloader(UpdateScreen.peekInstance());
        try {
            downloader.open();
            downloader.requestData();
            downloader.close();
            // Data is delivered only after a full open, request and close; a failure is printed and
            // the connection closed.
            UpdateScreen.deliverData(screen, downloader.getResponse());
        } catch (Exception e) {
            e.printStackTrace();
            downloader.close();
        }
    }
}
