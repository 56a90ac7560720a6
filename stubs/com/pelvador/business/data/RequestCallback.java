// Stands in for the SDK's business module: how a request ended.
package com.pelvador.business.data;

public interface RequestCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
