package com.telvato.callback;

/**
 * How the SDK answers the game: a result code and its value.
 */
public interface CallbackListener<T> {
    void callback(int code, T result);
}
