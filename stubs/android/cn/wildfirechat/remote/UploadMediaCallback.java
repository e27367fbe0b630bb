package cn.wildfirechat.remote;

/**
 * Stand-in for the IM client SDK: the media upload callback, called on the main thread; the uploaded content
 * can be downloaded straight from remoteUrl.
 */
public interface UploadMediaCallback {
    void onSuccess(String remoteUrl);

    void onProgress(long uploaded, long total);

    void onFail(int errorCode);
}
