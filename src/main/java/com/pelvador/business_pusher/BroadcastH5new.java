/*
 * Runs a live broadcast for an H5-style room through one of two pushers chosen at construction:
 * the V2 pusher supplied by the builder, or a VHLivePusher built from the builder's captures and
 * config. setWebinarInfo stores the room data, and until it has done so start only reports error
 * 20102. It also joins the chat room through NewH5ImManager unless the webinar is director-run,
 * starts the beauty permission check, and on the V2 path sets up the pusher, its license and its
 * retry timers. start asks the server to begin the live session and then starts, pauses or resumes
 * pushing, while the V2 observer reports status, retries failed connections and relays bitrate.
 * destroy cancels the pending timers and leaves the chat room.
 */
package com.pelvador.business_pusher;

import android.os.Handler;
import android.text.TextUtils;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.ChatServer;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.VHEventManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.framework.PelvadorBaseSDK;
import com.pelvador.logmanager.VLog;
import com.pelvador.lss.push.VHLivePusher;
import com.pelvador.lss_v2.VHV2LiveDef;
import com.pelvador.lss_v2.push.VHV2PusherObserver;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

class BroadcastH5new extends Push {
    private static final String TAG = "BroadcastH5";
    private VHLivePusher mPelvadorPushLive;
    /**
     * Counts the automatic restarts made by rePushRunnable; pushStream resets it, and so does
     * reaching config.pushReconnectTimes.
     */
    private int rePushCount = 0;
    /**
     * These three handlers are created in setWebinarInfo with new Handler(), so they run on the
     * looper of the thread that made that call; they stay null until then, which is why each use
     * checks for null.
     */
    private Handler rePushHandler;
    private Handler netStateHandler;
    private Handler beautyCheckerHandler;
    /**
     * Set only from the server's beauty permission; while it is false, the periodic check forces
     * beauty off again.
     */
    private boolean enableBeauty = false;
    private Runnable beautyCheckRun;
    private Runnable rePushRunnable, netStateRunnable;
    /**
     * Holds the last status the V2 observer delivered; onStartV2 reads it to choose between pause,
     * resume and a fresh start.
     */
    private VHV2LiveDef.VHV2LivePushStatus pushStreamState = VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_IDLE;

    /**
     * Stays null until setWebinarInfo receives data with a non-null WebinarInfoData.
     */
    private WebinarInfoData roomInfo;
    /**
     * Maps chat connection states to chatCallback; states other than these three are ignored.
     */
    private IVssCallBackListener iVssCallBackListener = new IVssCallBackListener() {
        @Override
        public void onStateChanged(ConnectServer.State state, int code) {
            switch (state) {
                case STATE_CONNECTED:
                    if (chatCallback != null) {
                        chatCallback.onChatServerConnected();
                    }
                    break;
                case STATE_DISCONNECT:
                    if (chatCallback != null) {
                        chatCallback.onChatServerClosed();
                    }
                    break;
                case STATE_KICK_OFF:
                    if (chatCallback != null) {
                        chatCallback.onChatServerKickOff();
                    }
                    break;
            }
        }

        @Override
        public void onError(int error_code, String error) {
            if (chatCallback != null) {
                chatCallback.onConnectFailed();
            }
        }
    };

    /**
     * Built on the first setWebinarInfo call for a non-director room and reused on later calls.
     */
    private H5MessageChange iMessageListener = null;


    @Override
    public void setWebinarInfo(final WebinarInfo webinarInfo) {
        // Null input reports 20102 and leaves the stored webinarInfo and roomInfo as they were.
        if (webinarInfo == null) {
            if (listener != null) {
                listener.onError(20102, 0, "error data");
            }
            return;
        }
        this.webinarInfo = webinarInfo;
        roomInfo = webinarInfo.getWebinarInfoData();
        if (roomInfo != null) {
            //连接聊天
            if (roomInfo.webinar.is_director != 1) {
                NewH5ImManager.getInstance().enterRoom(roomInfo);
                if (iMessageListener == null) {
                    // dataChange feeds updated room data back into setWebinarInfo, which repeats
                    // the whole setup: new handlers, the beauty init and, on V2, initLivePusherV2.
                    iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                        @Override
                        public void dataChange(WebinarInfo data) {
                            setWebinarInfo(data);
                        }

                        @Override
                        public void kickedOut() {
                        }

                    });
                }
                NewH5ImManager.getInstance().setMessageListener(iMessageListener);
                NewH5ImManager.getInstance().setVssCallBackListener(iVssCallBackListener);
            }

            beautyCheckerHandler = new Handler();
            // Once first posted, this runnable reposts itself every 3 s. It is first posted only
            // after the permission response below contains saas_sdk_beauty_config.
            beautyCheckRun = new Runnable() {
                @Override
                public void run() {
                    VLog.i(TAG, "time run");
                    // While permission is absent, beauty that is switched on anywhere is switched
                    // off again at the next 3 s tick.
                    if (!enableBeauty) {
                        VHBeautifyKit.getInstance().setBeautifyEnable(false);
                    }
                    if (beautyCheckerHandler != null) {
                        // Removing before posting keeps at most one copy of the runnable pending
                        // on this handler.
                        beautyCheckerHandler.removeCallbacks(beautyCheckRun);
                        beautyCheckerHandler.postDelayed(beautyCheckRun, 3000);
                    }
                }
            };

            try {
                // Only after beauty init succeeds is the account's config list fetched to read the
                // beauty permission.
                PelvadorBaseSDK.getInstance().initBeautify(roomInfo.interact.paas_access_token, new IVHBeautifyInitListener() {
                    @Override
                    public void onSuccess() {
                        ActivityNetworkRequest.getConfigList(webinarInfo.webinar_id, webinarInfo.user_id, new CallBack<String>() {
                            @Override
                            public void onSuccess(String message) {
                                if (message != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(message);
                                        // optString returns an object's JSON text, so parsing its
                                        // result handles "data" whether it holds a nested object
                                        // or a string containing JSON.
                                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                                        if (!TextUtils.isEmpty(data.optString("permissions"))) {
                                            JSONObject permissions = new JSONObject(data.optString("permissions"));
                                            if (permissions.has("saas_sdk_beauty_config")) {
                                                // A non-numeric value makes parseInt throw; the
                                                // catch below then leaves enableBeauty unchanged and
                                                // does not start the checker.
                                                int saas_sdk_beauty_config = Integer.parseInt(permissions.optString("saas_sdk_beauty_config"));
                                                // Only the value 1 enables beauty; any other number
                                                // disables it and reports 30001 with the
                                                // beauty_permission text.
                                                if (saas_sdk_beauty_config == 1) {
                                                    enableBeauty = true;
                                                    VHBeautifyKit.getInstance().setBeautifyEnable(true);
                                                } else {
                                                    enableBeauty = false;
                                                    VHBeautifyKit.getInstance().setBeautifyEnable(false);
                                                    if (listener != null) {
                                                        listener.onError(30001, 0, PelvadorSDK.mContext.getString(R.string.beauty_permission));
                                                    }
                                                }
                                                if (beautyCheckerHandler != null) {
                                                    beautyCheckerHandler.removeCallbacks(beautyCheckRun);
                                                    beautyCheckerHandler.postDelayed(beautyCheckRun, 3000);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Beauty init failures are logged and passed to VHEventManager rather than
                        // to listener.
                        VLog.e("initBeautify", "onError  msg:   " + msg);
                        VHEventManager.share().notifyEvent(code, msg, "", null);
                    }
                });
            } catch (IllegalStateException e) {

            }
            if (isBuilderV2) {
                initLivePusherV2();
                rePushHandler = new Handler();
                // The counter is incremented before the retry, so it counts retries already
                // started. onPushStatusUpdate compares it with the limit.
                rePushRunnable = new Runnable() {
                    @Override
                    public void run() {
                        VLog.i(TAG, "time run");
                        if (vhLivePusherV2 != null) {
                            rePushCount++;
                            // Retries reuse the room id and token of the roomInfo current when the
                            // runnable runs.
                            vhLivePusherV2.startPush(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
                        }
                    }
                };
                netStateHandler = new Handler();
                // Each bad-network warning reposts this runnable, so event 6 (network ok) fires
                // only after 3 s pass with no further warning 1101.
                netStateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        VLog.i(TAG, "time run");
                        if (vhLivePusherV2 != null && listener != null) {
                            listener.onEvent(6, PelvadorSDK.mContext.getString(R.string.push_stream_network_ok));
                        }
                    }
                };
            } else {
                // The legacy pusher only gets its log-report room id here; pushing waits for start
                // or pushStream.
                if (mPelvadorPushLive != null) {
                    mPelvadorPushLive.setLogReportRoomId(roomInfo.getInteract().getInav_id());
                }
            }
        } else {
            // Data whose WebinarInfoData is null still replaces webinarInfo but leaves roomInfo
            // unchanged, and reports 20102.
            if (listener != null) {
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }

        }
    }

    /**
     * V2 copies every field, including the externally built pusher, from the builder. The legacy
     * branch builds the pusher in both modes, but with streamOnly it leaves videoCapture,
     * mAudioCapture and listener unset, so every listener call in this class is skipped.
     */
    public BroadcastH5new(Builder builder) {
        super();
        isBuilderV2 = builder.isBuilderV2;
        if (isBuilderV2) {
            licenseKey = builder.licenseKey;
            licenseUrl = builder.licenseUrl;
            streamOnly = builder.streamOnly;
            chatCallback = builder.chatCallback;
            messageCallback = builder.messageCallback;
            mContext = builder.mContext;
            videoCapture = builder.videoCapture;
            config = builder.config;
            listener = builder.listener;
            vhLivePusherV2 = builder.vhInteractiveV2;
        } else {
            mPelvadorPushLive = new VHLivePusher(builder.videoCapture, builder.audioCapture, builder.config);
            streamOnly = builder.streamOnly;
            chatCallback = builder.chatCallback;
            messageCallback = builder.messageCallback;
            if (!streamOnly) {
                videoCapture = builder.videoCapture;
                mAudioCapture = builder.audioCapture;
                listener = builder.listener;
                // Noise cancelling and the pusher's listener are applied only when not streamOnly.
                mPelvadorPushLive.openNoiseCancelling(builder.denoise);
                mPelvadorPushLive.setListener(listener);
            }
        }
    }

    @Override
    public void destroy() {
        // Only the legacy pusher is released here; the V2 pusher is not stopped by destroy.
        if (mPelvadorPushLive != null) {
            mPelvadorPushLive.release();
        }

        if (rePushHandler != null) {
            rePushHandler.removeCallbacks(rePushRunnable);
        }
        if (netStateHandler != null) {
            netStateHandler.removeCallbacks(netStateRunnable);
        }
        if (beautyCheckerHandler != null) {
            beautyCheckerHandler.removeCallbacks(beautyCheckRun);
        }
        // Unregisters the message listener and leaves the chat room that setWebinarInfo entered.
        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        NewH5ImManager.getInstance().leaveRoom();
    }

    @Override
    public void start(RequestCallback callback) {
        // Starts a normal live session, not a rehearsal.
        start(false, callback);
    }

    @Override
    public void start(boolean isRehearsal, RequestCallback callback) {
        if (roomInfo == null) {
            if (listener != null) {
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
            return;
        }
        if (isBuilderV2) {
            onStartV2(isRehearsal, callback);
        } else {
            // A legacy pusher that is already in START returns without touching the callback.
            if (mPelvadorPushLive.getState() == Constants.State.START)
                return;
            onStart(isRehearsal, callback);
        }

    }

    /**
     * Order matters: init picks the resolution mode, the license check runs asynchronously, the
     * observer is attached, and then view, quality, camera and microphone are set. Authentication
     * can therefore complete after the camera is already open.
     */
    private void initLivePusherV2() {
        VHV2LiveDef.VHV2LiveVideoResolutionMode mode = VHV2LiveDef.VHV2LiveVideoResolutionMode.VHV2LiveVideoResolutionMode_Landscape;
        // webinar_show_type 1 selects portrait; any other value keeps landscape.
        if (webinarInfo.webinar_show_type == 1) {
            mode = VHV2LiveDef.VHV2LiveVideoResolutionMode.VHV2LiveVideoResolutionMode_Portrait;
        }
        vhLivePusherV2.init(mode);
        PelvadorBaseSDK.getInstance().initLssV2(roomInfo.interact.paas_access_token, new PelvadorBaseSDK.InitCallback() {
            @Override
            public void onSuccess() {
                if (vhLivePusherV2 != null) {
                    String licenseUrl = PelvadorBaseSDK.getInstance().getLicenseUrl();
                    String licenseKey = PelvadorBaseSDK.getInstance().getLicenseKey();
                    // The builder's license is used only when both key and url are non-empty.
                    // Otherwise the pair held by PelvadorBaseSDK is used.
                    if (TextUtils.isEmpty(BroadcastH5new.this.licenseKey) || TextUtils.isEmpty(BroadcastH5new.this.licenseUrl)) {
                        vhLivePusherV2.authentication(licenseUrl, licenseKey);
                    } else {
                        vhLivePusherV2.authentication(BroadcastH5new.this.licenseUrl, BroadcastH5new.this.licenseKey);
                    }
                }
            }

            // A failed SDK init reports the license-key error as 20102 through listener.
            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_init_license_key));
                }
            }
        });

        vhLivePusherV2.setObserver(new VHV2PusherObserver() {
            @Override
            public void onGLContextCreated() {
                // Beauty is initialised again for each new GL context, and its result is ignored.
                PelvadorBaseSDK.getInstance().initBeautify(roomInfo.interact.paas_access_token, new IVHBeautifyInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });

                VHBeautifyKit.getInstance().loadFaceProcessor();
                if (null != mContext) {
                    VHBeautifyKit.getInstance().judgeDeviceLevel(new WeakReference<>(mContext));
                }
                // Uses the same portrait test as the resolution mode: 1 for show type 1, otherwise
                // 0.
                if (webinarInfo.webinar_show_type == 1) {
                    VHBeautifyKit.getInstance().setActivityOrientation(1);
                } else {
                    VHBeautifyKit.getInstance().setActivityOrientation(0);
                }
            }

            @Override
            public void onGLContextDestroyed() {
                // Beauty resources are released together with the GL context and reloaded in
                // onGLContextCreated.
                VHBeautifyKit.getInstance().release();
            }

            @Override
            public void onCaptureFirstAudioFrame() {

            }

            @Override
            public void onCaptureFirstVideoFrame() {

            }

            @Override
            public void onMicrophoneVolumeUpdate(int volume) {

            }

            @Override
            public void onError(int code, String msg) {
                VLog.e(TAG, code + " " + msg);
                // Codes -12, -4 and -5 are reported as the license-key error 20102; all other
                // errors are only logged.
                if (-12 == code || -4 == code || -5 == code) {
                    if (listener != null) {
                        listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_init_license_key));
                    }
                }
            }

            @Override
            public void onWarning(int code, String msg) {
                VLog.i(TAG, code + " " + msg);
                // Warning 1101 sends event 5 (network bad) and re-arms the 3 s netStateRunnable.
                // Both happen only when listener is set.
                if (code == 1101) {
                    if (listener != null) {
                        listener.onEvent(5, PelvadorSDK.mContext.getString(R.string.push_stream_network_bad));
                        if (netStateHandler != null) {
                            netStateHandler.removeCallbacks(netStateRunnable);
                            netStateHandler.postDelayed(netStateRunnable, 3000);
                        }
                    }
                }
            }

            @Override
            public void onPushStatusUpdate(VHV2LiveDef.VHV2LivePushStatus status, String s) {
                VLog.i(TAG, status + " " + s);
                // Stored before the switch, so onStartV2 sees every status, including those the
                // switch ignores.
                pushStreamState = status;
                switch (status) {
                    // Both a first connect and a resume report START.
                    case VHV2LivePushStatus_ConnectSuccess:
                    case VHV2LivePushStatus_RESUME:
                        if (listener != null) {
                            listener.onStateChanged(Constants.State.START);
                        }
                        break;
                    // Reconnecting is reported as 20212 without scheduling a retry of this class's
                    // own.
                    case VHV2LivePushStatus_Reconnecting:
                        if (listener != null) {
                            listener.onError(20212, 0, PelvadorSDK.mContext.getString(R.string.error_push_reconnecting));
                        }
                        break;
                    case VHV2LivePushStatus_Disconnected:
                    case VHV2LivePushStatus_ConnectError:
                        // With pushReconnectTimes 3, four failures in a row go like this: the
                        // first three each schedule a restart 1 s later and report 20212, and the
                        // fourth reports 20213. The counter is then reset so a later failure
                        // starts a fresh round of retries. Nothing is scheduled or reported while
                        // rePushHandler is null.
                        if (rePushCount < config.pushReconnectTimes) {
                            if (rePushHandler != null) {
                                rePushHandler.removeCallbacks(rePushRunnable);
                                rePushHandler.postDelayed(rePushRunnable, 1000);
                                if (listener != null) {
                                    listener.onError(20212, 0, PelvadorSDK.mContext.getString(R.string.error_push_reconnecting));
                                }
                            }
                        } else {
                            // 达到设定的最大重连次数，告知用户重连失败
                            rePushCount = 0;
                            if (listener != null) {
                                listener.onError(20213, 0, PelvadorSDK.mContext.getString(R.string.error_push_disconnect));
                            }
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onStatisticsUpdate(VHV2LiveDef.VHV2LivePusherStatistics statistics) {
                if (listener != null) {
                    // Event 4 carries videoBitrate as a decimal string, for example "1200".
                    listener.onEvent(4, String.valueOf(statistics.videoBitrate));
                }
            }
        });
        vhLivePusherV2.setRenderView(videoCapture);
        // screenOri 0 passes width then height; any other value swaps them, so a 1280x720 config
        // becomes 720x1280. The bitrate is divided by 1000 and passed as both bitrate arguments,
        // for example 1200000 becomes 1200.
        if (config.screenOri == 0) {
            vhLivePusherV2.setVideoQuality(config.getVideoWidth(), config.getVideoHeight(), config.videoFrameRate, config.videoBitrate / 1000, config.videoBitrate / 1000);
        } else {
            vhLivePusherV2.setVideoQuality(config.getVideoHeight(), config.getVideoWidth(), config.videoFrameRate, config.videoBitrate / 1000, config.videoBitrate / 1000);

        }
        vhLivePusherV2.setRenderFillMode(VHV2LiveDef.VHV2LiveFillMode.VHV2LiveFillMode_Fill);
        // The camera is opened with true here; setCamera opens it with the stored front_camera
        // value instead.
        vhLivePusherV2.startCamera(true);
        setMirror(false);
        vhLivePusherV2.startMicrophone();
        // Records that the microphone was started just above.
        is_audio_enable = true;
    }


    @Override
    public boolean pushStream(RequestCallback callback) {
        if (isBuilderV2) {
            // Resetting the counter gives a new push the full number of automatic retries.
            rePushCount = 0;
            // 启动push
            int ret = vhLivePusherV2.startPush(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);

            // The return value reflects only the V2 startPush result, and the callback is called
            // only when it returns 0. The legacy branch calls onSuccess and then reaches return
            // false.
            if (ret == 0) {
                if (callback != null)
                    callback.onSuccess();
                return true;
            }
        } else {
            mPelvadorPushLive.start(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
            if (callback != null)
                callback.onSuccess();
        }
        return false;
    }


    /**
     * Reapplies the stored camera choice and mirror flag to the V2 pusher and returns 0.
     */
    private int setCamera() {
        vhLivePusherV2.startCamera(front_camera);
        setMirror(isMirror);//设置是否镜像
        return 0;
    }

    private void onStartV2(final boolean isRehearsal, final RequestCallback callback) {

        // For director-run rooms nothing happens and the callback is not called.
        if (roomInfo.webinar.is_director != 1) {
            // Passes "2" as the last argument for a rehearsal and "0" otherwise.
            ActivityNetworkRequest.liveStart(webinarInfo.webinar_id, "", "3", isRehearsal ? "2" : "0", new CallBack<Object>() {
                @Override
                public void onSuccess(Object message) {
                    //开始推流
                    if (vhLivePusherV2 != null) {
                        // A live connection is paused, a paused one resumes, and any other state
                        // starts a fresh push; so calling start while connected pauses the stream.
                        if (pushStreamState == VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_ConnectSuccess) {
                            vhLivePusherV2.pausePush();
                        } else if (pushStreamState == VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_PAUSE) {
                            vhLivePusherV2.resumePush();
                        } else {
                            int ret = vhLivePusherV2.startPush(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
                            // Only -5 is turned into the license error. Any other startPush return
                            // value still reaches onSuccess below.
                            if (ret == -5) {
                                // license key 错误
                                if (callback != null) {
                                    callback.onError(20102, PelvadorSDK.mContext.getString(R.string.error_init_license_key));
                                }
                                return;
                            }
                        }
                        // The callback is not called when vhLivePusherV2 is null.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        }
    }

    private void onStart(final boolean isRehearsal, final RequestCallback callback) {
        // On this path mPelvadorPushLive is set by the constructor, so this check covers only a
        // null result there.
        if (mPelvadorPushLive == null) {
            if (listener != null) {
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
            return;
        }
        // Director-run rooms skip the server call and push directly, without calling the callback.
        if (roomInfo.webinar.is_director != 1) {
            ActivityNetworkRequest.liveStart(webinarInfo.webinar_id, "", "3", isRehearsal ? "2" : "0", new CallBack<Object>() {
                @Override
                public void onSuccess(Object message) {
                    mPelvadorPushLive.start(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        } else {
            mPelvadorPushLive.start(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
        }
    }

    @Override
    public void stop() {
        if (isBuilderV2) {
            if (vhLivePusherV2 != null) {
                // STOP is reported right after stopPush, without waiting for a status from the
                // observer.
                vhLivePusherV2.stopPush();
                if (listener != null) {
                    listener.onStateChanged(Constants.State.STOP);
                }
            }
        } else {
            if (mPelvadorPushLive != null) {
                // The legacy pusher is stopped only when it reports START.
                if (mPelvadorPushLive.getState() == Constants.State.START) {
                    mPelvadorPushLive.stop();
                }
            }
        }
    }


    @Override
    public void sendChat(String content, RequestCallback callback) {
        // In director-run rooms nothing is sent and the callback is not called.
        if (roomInfo.webinar.is_director != 1) {
            NewH5ImManager.getInstance().sendMsg(content, "", new CallBack<Object>() {
                @Override
                public void onSuccess(Object message) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void sendCustom(JSONObject content, RequestCallback callback) {

        // Custom messages go out by room and channel id whether or not the room is director-run,
        // using the JSON text of content.
        ChatNetworkRequest.sendCustomMessage(roomInfo.interact.room_id, roomInfo.interact.channel_id, content.toString(), new CallBack<Object>() {
            @Override
            public void onSuccess(Object message) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Chat connects and disconnects through setWebinarInfo and destroy, not through these methods.
     */
    @Override
    public void connectChatServer() {

    }

    @Override
    public void disconnectChatServer() {

    }

    @Override
    public void acquireChatRecord(boolean show_all, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Always requests page 1, with 100 records when show_all is set and 20 otherwise.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1, show_all ? 100 : 20, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData message) {
                if (chatRecordCallback != null) {
                    // The raw list is converted by chatHistoryNew before it reaches the caller.
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(message));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(int page, int limit, String msgId, String anchor_path, String is_role, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Clamps limit to 1..100, so 250 becomes 100 and 0 becomes 1. page and the other arguments
        // pass through unchanged.
        if (limit > 100) {
            limit = 100;
        }
        if (limit < 1) {
            limit = 1;
        }
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, page, limit, msgId, anchor_path, is_role, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData message) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(message));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public int PushAACDataTs(byte[] data, int size, int channels, long timeStamp) {
        // Raw AAC frames go only to the legacy pusher; on the V2 path this returns -1.
        if (mPelvadorPushLive != null) {
            return mPelvadorPushLive.pushAACDataTs(data, size, channels, timeStamp);
        } else {
            return -1;
        }
    }


    @Override
    public int PushH264DataTs(byte[] data, int size, int isKeyFrame, long timeStamp) {
        // Raw H264 frames follow the same rule: they go to the legacy pusher, or -1 is returned.
        if (mPelvadorPushLive != null) {
            return mPelvadorPushLive.pushH264DataTs(data, size, isKeyFrame, timeStamp);
        } else {
            return -1;
        }
    }

    @Override
    public int setVolumeAmplificateSize(float size) {
        // Volume amplification is forwarded to the legacy pusher; on the V2 path this returns -1.
        if (mPelvadorPushLive != null) {
            return mPelvadorPushLive.setVolumeAmplificateSize(size);
        } else {
            return -1;
        }
    }
}
