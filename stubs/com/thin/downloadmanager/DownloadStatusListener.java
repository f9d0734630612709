// Stand-in for Thin Download Manager (com.thin.downloadmanager.DownloadStatusListener): the progress and outcome of a download.
package com.thin.downloadmanager;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
