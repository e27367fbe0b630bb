package com.galvovex.chat.app.net.dowmload;

/**
 * Download callbacks, all run on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /**
     * @param progress percentage, 0-100
     */
    void onProgress(int progress);

    void onSuccess(String path);

    void onFail(String msg);
}
