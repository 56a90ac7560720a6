// Stands in for the SDK's network module: how a request to the platform's server ended.
package com.pelvador.vhss;

public interface CallBack<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
