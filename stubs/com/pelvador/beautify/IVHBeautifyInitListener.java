// Stands in for the SDK's beautify module: told how beautify initialisation ended.
package com.pelvador.beautify;

public interface IVHBeautifyInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
