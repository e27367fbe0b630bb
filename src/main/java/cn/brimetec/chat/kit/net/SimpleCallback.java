package cn.brimetec.chat.kit.net;

/**
 * Callback for OKHttpHelper; both methods are called on the main thread. The subclass's type argument T decides
 * how the response is parsed.
 */
public abstract class SimpleCallback<T> {

    public abstract void onUiSuccess(T t);

    public abstract void onUiFailure(int code, String msg);
}
