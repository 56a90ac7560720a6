// Stands in for the SDK's framework module (sign-in, not rebuilt): initBeautify and initLssV2
// answer on the main looper as the network calls they are, and fail on an empty token. No licence
// url or key is held.
package com.pelvador.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.IVHBeautifyInitListener;

public class PelvadorBaseSDK {
    private static final PelvadorBaseSDK INSTANCE = new PelvadorBaseSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PelvadorBaseSDK getInstance() {
        return INSTANCE;
    }

    public void initBeautify(String accessToken, IVHBeautifyInitListener listener) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(accessToken)) {
                listener.onError(-1, "empty access token");
            } else {
                listener.onSuccess();
            }
        });
    }

    public void initLssV2(String accessToken, InitCallback callback) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(accessToken)) {
                callback.onFailure("empty access token");
            } else {
                callback.onSuccess();
            }
        });
    }

    public String getLicenseUrl() {
        return null;
    }

    public String getLicenseKey() {
        return null;
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(String message);
    }
}
