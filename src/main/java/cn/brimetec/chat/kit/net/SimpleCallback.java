package cn.brimetec.chat.kit.net;

// OKHttpHelper 的回调，两个方法都在主线程调用。T 由子类的类型参数决定解析方式。
public abstract class SimpleCallback<T> {

    public abstract void onUiSuccess(T t);

    public abstract void onUiFailure(int code, String msg);
}
