package com.galvovex.chat.app.net.dowmload;

/**
 * 下载回调，都在主线程执行
 */
public interface DownloadListener {
    void onStart();

    /**
     * @param progress 百分比 0-100
     */
    void onProgress(int progress);

    void onSuccess(String path);

    void onFail(String msg);
}
