package com.yanzhenjie.album;

/** Stand-in for Album's result callback. */
public interface Action<T> {
    void onAction(T result);
}
