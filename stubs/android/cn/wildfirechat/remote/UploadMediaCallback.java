package cn.wildfirechat.remote;

/**
 * 替身：IM 客户端 SDK 的媒体上传回调，在主线程回调；remoteUrl 可直接下载上传的内容。
 */
public interface UploadMediaCallback {
    void onSuccess(String remoteUrl);

    void onProgress(long uploaded, long total);

    void onFail(int errorCode);
}
