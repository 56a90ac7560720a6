// Stands in for the platform's webinar server, in memory: answers on the main looper as the
// network would. liveStart records each webinar's live type; getConfigList answers the webinar's
// permissions, where saas_sdk_beauty_config is "0" (unpaid) unless setPermission changed it.
package com.pelvador.vhss.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.vhss.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ActivityNetworkRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> LIVE_TYPES = new HashMap<>();
    private static final Map<String, Map<String, String>> PERMISSIONS = new HashMap<>();

    public static void liveStart(String webinarId, String startType, String clientType, String liveType, CallBack<Object> callBack) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(webinarId)) {
                callBack.onError(10001, "webinar id is empty");
                return;
            }
            LIVE_TYPES.put(webinarId, liveType);
            callBack.onSuccess(null);
        });
    }

    /** The live type liveStart recorded: "0" live, "2" rehearsal, null never started. */
    public static String getLiveType(String webinarId) {
        return LIVE_TYPES.get(webinarId);
    }

    public static void setPermission(String webinarId, String name, String value) {
        permissions(webinarId).put(name, value);
    }

    public static void getConfigList(String webinarId, String userId, CallBack<String> callBack) {
        MAIN.post(() -> {
            try {
                JSONObject data = new JSONObject().put("permissions", new JSONObject(permissions(webinarId)).toString());
                callBack.onSuccess(new JSONObject().put("data", data.toString()).toString());
            } catch (JSONException e) {
                callBack.onError(10002, e.getMessage());
            }
        });
    }

    private static Map<String, String> permissions(String webinarId) {
        return PERMISSIONS.computeIfAbsent(webinarId, k -> new HashMap<>(Map.of("saas_sdk_beauty_config", "0")));
    }
}
