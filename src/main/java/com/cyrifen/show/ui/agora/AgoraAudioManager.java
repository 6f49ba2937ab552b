/*
 * Wraps one Agora RtcEngine for voice channels behind a process-wide singleton: init stores the
 * Application, initEngine builds and configures the engine, and the channel methods (join, switch,
 * renew token, mute, leave) pass calls to it. One IRtcEngineEventHandler receives the SDK
 * callbacks, logs each one under DEBUG, and forwards it to one of five listener groups, each held
 * in a single replaceable field, so at most one listener per group hears an event. The required
 * order is init, then initEngine, then joinChannel, with destroyEngine releasing the engine. Until
 * an engine exists, or after it is destroyed or fails to build, every engine call here does
 * nothing.
 */
package com.cyrifen.show.ui.agora;

import android.app.Application;

import com.google.gson.Gson;

import com.cyrifen.mana.log.Logger2;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraAudioManager {
    /**
     * With DEBUG false, the Logger2 calls here stay quiet, all but the engine's init failure. Flip
     * it to trace SDK callbacks.
     */
    private final static boolean DEBUG = false;

    /**
     * Prefix put before every log line from this class, including those from the event handler.
     */
    private final static String LOG_TAG = "!!! ### AgoraAudioManager ";

    /**
     * Agora project identifier passed to RtcEngine.create; every engine that initEngine builds
     * uses this same value.
     */
    private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Built eagerly when the class loads, so getInstance never returns null, but its engine stays
     * null until initEngine runs.
     */
    private static final AgoraAudioManager INSTANCE = new AgoraAudioManager();

    /**
     * Static so that init can be called before anything touches the instance; initEngine reads it,
     * so init must come first.
     */
    private static Application appContext;

    /**
     * Null before initEngine, after destroyEngine, and after a failed initEngine; each public
     * method checks it, so calls made in those states are silent no-ops.
     */
    private RtcEngine rtcEngine;

    /**
     * The five listener fields are read when each callback fires, so replacing one takes effect
     * from the next event, and a null field drops that group's events.
     */
    private ChannelListener channelListener;

    private LocalMediaListener localMediaListener;

    private RemoteUserListener remoteUserListener;

    private StatsListener statsListener;

    private AudioStatusListener audioStatusListener;

    /**
     * Holds the uid passed to the last join call. It is never updated from the uid that
     * onJoinChannelSuccess reports, so the two can differ.
     */
    private int channelUid;

    public static AgoraAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the context; no engine is created until initEngine.
     */
    public static void init(Application application) {
        AgoraAudioManager.appContext = application;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public int getChannelUid() {
        return channelUid;
    }

    /**
     * Falls back to the disconnected constant when there is no engine, so callers get a valid
     * state without checking for null themselves.
     */
    public int getConnectionState() {
        if (rtcEngine != null) {
            return rtcEngine.getConnectionState();
        }

        return Constants.CONNECTION_STATE_DISCONNECTED;
    }

    /**
     * Rebuilds the engine from scratch. Any existing engine first leaves its channel and is
     * destroyed, so at most one engine exists, and a second call drops the current channel.
     */
    public void initEngine() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }

        try {
            // The eventHandler field is already set when this runs, because it is filled in while
            // INSTANCE is constructed, so every engine reports to the same handler.
            rtcEngine = RtcEngine.create(appContext,
                    AGORA_APP_ID,
                    eventHandler);

            // Communication profile with the audience role; both are set before any join, so they
            // apply to the first channel joined.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

            rtcEngine.enableAudio();

            rtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT,
                    Constants.AUDIO_SCENARIO_DEFAULT);

            // Sets only the default route; setSpeakerphoneEnabled can switch it later while the
            // engine is alive.
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

            // 200 is the interval in milliseconds between onAudioVolumeIndication callbacks, about
            // five a second; 3 is the smoothing factor; true asks for voice activity in each
            // entry's vad field.
            rtcEngine.enableAudioVolumeIndication(200, 3, true);

            Logger2.log(DEBUG, LOG_TAG,
                    "initAgoraEngine success");
        } catch (Exception e) {
            e.printStackTrace();

            // A failure can come after create succeeded, for example in a setter call, so the
            // half-configured engine is destroyed and rtcEngine ends as null rather than partly
            // set up.
            if (rtcEngine != null) {
                RtcEngine.destroy();
                rtcEngine = null;
            }

            // Logs with true instead of DEBUG, so this failure is reported even with tracing off.
            Logger2.log(true, LOG_TAG,
                    "initAgoraEngine NEED TO check rtc sdk init fatal error. exception："
                            + e.toString());
        }
    }

    /**
     * Leaves the channel before the static destroy. A second call with no engine does nothing.
     * Listeners are kept, so a later initEngine delivers events to them again.
     */
    public void destroyEngine() {
        Logger2.log(DEBUG, LOG_TAG,
                "destroyEngine");

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

    /**
     * Tells the engine to stop or resume sending the local stream. Only a mute that the engine
     * accepts (return 0), with an audio listener set, triggers a made-up volume report. Unmuting
     * sends nothing from here; the listener waits for the engine's next volume callback.
     */
    public void muteLocalAudio(boolean muted) {
        Logger2.log(DEBUG, LOG_TAG,
                "muteLocalAudioStream muted：" + muted);

        if (rtcEngine != null) {
            int ret = rtcEngine.muteLocalAudioStream(muted);
            if (ret == 0 && audioStatusListener != null) {
                if (muted) {
                    // report silence to the listener while muted
                    speakerVolumes[0] = new SpeakerVolume(0, 0, 0);
                    // Worked case: after muteLocalAudio(true) returns 0, the listener gets a
                    // one-element array whose entry has uid 0, volume 0 and vad 0, plus
                    // totalVolume 0, the same shape as an engine report.
                    int totalVolume = 0;
                    Logger2.log(DEBUG, LOG_TAG,
                            "muteLocalAudioStream onAudioVolumeIndication " +
                                    String.format(" speakers：%s totalVolume：%s ",
                                            new Gson().toJson(speakerVolumes),
                                            totalVolume));
                    // The same shared array object is passed on every mute, with a fresh entry in
                    // its only slot, so a listener that keeps the array sees it change on later
                    // mutes.
                    audioStatusListener.onAudioVolumeIndication2(speakerVolumes, totalVolume);
                }
            }
        }
    }

    /**
     * Pass-through with no state kept here; without an engine the request is dropped, not queued.
     */
    public void setSpeakerphoneEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    /**
     * Fills optionalInfo with a fixed string, so callers needing other info call
     * joinChannelWithOptions directly.
     */
    public void joinChannel(final String token,
                            final String channelName,
                            final int optionalUid) {
        joinChannelWithOptions(token, channelName, "Extra Optional Data",
                optionalUid);
    }

    public void joinChannelWithOptions(final String token,
                                       final String channelName,
                                       final String optionalInfo,
                                       final int optionalUid) {
        Logger2.log(DEBUG, LOG_TAG,
                "joinChannel " +
                        String.format(" token：%s channelName：%s optionalInfo：%s optionalUid：%s",
                                "***", channelName, optionalInfo, optionalUid));

        // Stored before the engine check, so a join attempted with no engine still changes
        // getChannelUid.
        channelUid = optionalUid;

        if (rtcEngine != null) {
            // The engine's return code is not checked here; callers learn the outcome only through
            // the forwarded onJoinChannelSuccess2 or onError callbacks.
            rtcEngine.joinChannel(token, channelName, optionalInfo, optionalUid);
        }
    }

    /**
     * Leaves channelUid unchanged, so getChannelUid keeps the uid from the last join after a
     * switch.
     */
    public void switchChannel(String token, String channelName) {
        Logger2.log(DEBUG, LOG_TAG,
                "switchChannel" + String.format(" token：%s channelName：%s",
                        "***", channelName));

        if (rtcEngine != null) {
            rtcEngine.switchChannel(token, channelName);
        }
    }

    /**
     * Pairs with the ChannelListener token events: a fresh token fetched after
     * onTokenPrivilegeWillExpire2 or onRequestToken2 is handed back through this method. Tokens
     * are masked as *** in every log here.
     */
    public void renewToken(String token) {
        Logger2.log(DEBUG, LOG_TAG,
                "renewToken token：" + "***");

        if (rtcEngine != null) {
            rtcEngine.renewToken(token);
        }
    }

    /**
     * Leaves the current channel but keeps the engine, so joinChannel can be called again.
     */
    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Pass-through to the engine; like the others, dropped when there is no engine.
     */
    public void enableWebSdkInteroperability(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableWebSdkInteroperability(enabled);
        }
    }

    /**
     * Each setter replaces the previous listener outright; there is one slot per group, and
     * passing null stops forwarding for that group.
     */
    public void setChannelListener(final ChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    public void setLocalMediaListener(final LocalMediaListener localMediaListener) {
        this.localMediaListener = localMediaListener;
    }

    public void setRemoteUserListener(final RemoteUserListener remoteUserListener) {
        this.remoteUserListener = remoteUserListener;
    }

    public void setStatsListener(StatsListener listener) {
        this.statsListener = listener;
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        this.audioStatusListener = listener;
    }

    /**
     * Receives channel membership, connection, token and role events, including onLeaveChannel2,
     * which carries the final RtcStats.
     */
    public interface ChannelListener {
        void onJoinChannelSuccess2(String channel, int uid, int elapsed);

        void onRejoinChannelSuccess2(String channel, int uid, int elapsed);

        void onUserOffline2(int uid, int reason);

        void onLeaveChannel2(IRtcEngineEventHandler.RtcStats stats);

        void onNetworkTypeChanged2(int type);

        void onConnectionStateChanged2(int state, int reason);

        void onConnectionLost();

        void onTokenPrivilegeWillExpire2(String token);

        void onRequestToken2();

        void onUserJoined2(int uid, int elapsed);

        void onClientRoleChanged2(int oldRole, int newRole);
    }

    /**
     * Local capture events; the handler forwards the first-local-video callback to the method
     * without the 2 suffix.
     */
    public interface LocalMediaListener {
        void onLocalVideoStateChanged2(int localVideoState, int error);

        void onLocalAudioStateChanged2(int state, int error);

        void onFirstLocalAudioFrame2(int elapsed);

        void onFirstLocalVideoFrame(int width, int height, int elapsed);
    }

    /**
     * Per-remote-user events, each keyed by the remote uid the engine reports.
     */
    public interface RemoteUserListener {
        void onRemoteVideoStateChanged2(int uid, int state, int reason, int elapsed);

        void onRemoteAudioStateChanged2(int uid, int state, int reason, int elapsed);

        void onUserMuteAudio2(int uid, boolean muted);

        void onUserMuteVideo2(int uid, boolean muted);

        void onFirstRemoteAudioFrame2(int uid, int elapsed);

        void onFirstRemoteAudioDecoded2(int uid, int elapsed);

        void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed);
    }

    /**
     * Periodic quality and statistics reports, passed through as the SDK objects.
     */
    public interface StatsListener {
        void onNetworkQuality2(int uid, int txQuality, int rxQuality);

        void onLocalVideoStats2(IRtcEngineEventHandler.LocalVideoStats stats);

        void onLocalAudioStats2(IRtcEngineEventHandler.LocalAudioStats stats);

        void onRtcStats2(IRtcEngineEventHandler.RtcStats stats);

        void onRemoteVideoStats2(IRtcEngineEventHandler.RemoteVideoStats stats);

        void onRemoteAudioStats2(IRtcEngineEventHandler.RemoteAudioStats stats);
    }

    /**
     * Besides volume and routing events, this group also receives every onWarning and onError from
     * the engine, so engine errors reach only this listener.
     */
    public interface AudioStatusListener {
        void onAudioVolumeIndication2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

        void onAudioRouteChanged2(int routing);

        void onApiCallExecuted2(int error, String api, String result);

        void onLastmileQuality2(int quality);

        void onLastmileProbeResult2(IRtcEngineEventHandler.LastmileProbeResult result);

        void onActiveSpeaker2(int uid);

        void onWarning(int warn);

        void onError(int error);
    }

    /**
     * Package-visible one-slot buffer reused by muteLocalAudio; its slot stays null until the
     * first successful mute and is then replaced on each mute.
     */
    SpeakerVolume[] speakerVolumes = new SpeakerVolume[1];

    /**
     * Inner subclass that fills the SDK's public uid, volume and vad fields, letting this class
     * build a volume entry itself instead of receiving one from the engine.
     */
    private class SpeakerVolume extends IRtcEngineEventHandler.AudioVolumeInfo {
        public SpeakerVolume(int uid, int volume, int vad) {
            this.uid = uid;
            this.volume = volume;
            this.vad = vad;
        }
    }

    /**
     * Single handler given to every engine that initEngine creates. Each override calls super,
     * logs under DEBUG, and forwards to its listener only if that listener field is not null.
     */
    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onJoinChannelSuccess " +
                            String.format(" channel：%s uid：%s elapsed：%s ",
                                    channel, uid, elapsed));

            if (channelListener != null) {
                // The uid here is the one the engine reports for this join; channelUid keeps the
                // value that was passed to the join call.
                channelListener.onJoinChannelSuccess2(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRejoinChannelSuccess " +
                            String.format(" channel：%s uid：%s elapsed：%s ",
                                    channel, uid, elapsed));

            if (channelListener != null) {
                channelListener.onRejoinChannelSuccess2(channel, uid, elapsed);
            }
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);

            // getErrorDescription only enriches the log text; the listener gets the raw warning
            // code.
            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onWarning " +
                            String.format(" warn：%s=%s ",
                                    warn, RtcEngine.getErrorDescription(warn)));

            if (audioStatusListener != null) {
                audioStatusListener.onWarning(warn);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onError " +
                            String.format(" err：%s=%s",
                                    err, RtcEngine.getErrorDescription(err)));

            // Engine errors go to the audio-status listener, not the channel listener, so channel
            // code that wants join failures must register both.
            if (audioStatusListener != null) {
                audioStatusListener.onError(err);
            }

        }

        @Override
        public void onApiCallExecuted(int error, String api, String result) {
            super.onApiCallExecuted(error, api, result);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onApiCallExecuted " +
                            String.format(" error：%s=%s api：%s result：%s ",
                                    error, RtcEngine.getErrorDescription(error), api, result));

            if (audioStatusListener != null) {
                // Forwards every API-call result, the engine's own setter calls included, so this
                // listener can see results of calls made in initEngine.
                audioStatusListener.onApiCallExecuted2(error, api, result);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLastmileQuality " +
                            String.format(" quality：%s ", quality));

            if (audioStatusListener != null) {
                audioStatusListener.onLastmileQuality2(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            super.onLastmileProbeResult(result);

            // The JSON text is built before Logger2.log is called, so the serialization runs on
            // each callback even when DEBUG keeps the log quiet.
            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLastmileProbeResult " +
                            String.format(" LastmileProbeResult：%s ",
                                    new Gson().toJson(result)));

            if (audioStatusListener != null) {
                audioStatusListener.onLastmileProbeResult2(result);
            }
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onActiveSpeaker " +
                            String.format(" uid：%s ",
                                    uid));

            if (audioStatusListener != null) {
                audioStatusListener.onActiveSpeaker2(uid);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);

            // With the 200 ms interval set in initEngine, this callback fires about five times a
            // second, and the Gson and format work in its log argument runs each time.
            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onAudioVolumeIndication " +
                            String.format(" speakers：%s totalVolume：%s ",
                                    new Gson().toJson(speakers),
                                    totalVolume));

            if (audioStatusListener != null) {
                // Passes on the engine's array itself; the mute path in muteLocalAudio feeds the
                // same listener method with the speakerVolumes buffer instead.
                audioStatusListener.onAudioVolumeIndication2(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onAudioRouteChanged " +
                            String.format(" routing：%s ",
                                    routing));

            if (audioStatusListener != null) {
                // Routing changes caused by setSpeakerphoneEnabled or the default route set in
                // initEngine both arrive here.
                audioStatusListener.onAudioRouteChanged2(routing);
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRequestToken ");

            if (channelListener != null) {
                // This event carries no token; a new one can be supplied through renewToken or a
                // fresh joinChannel.
                channelListener.onRequestToken2();
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onTokenPrivilegeWillExpire " +
                            String.format(" token：%s ",
                                    "***"));

            if (channelListener != null) {
                // The token is forwarded unmasked to the listener; only the log line masks it.
                channelListener.onTokenPrivilegeWillExpire2(token);
            }
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            super.onNetworkTypeChanged(type);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onNetworkTypeChanged " +
                            String.format(" type：%s ",
                                    type));

            if (channelListener != null) {
                // Forwarded as the engine's raw type value, with no mapping done here.
                channelListener.onNetworkTypeChanged2(type);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onConnectionStateChanged " +
                            String.format(" state：%s=%s reason：%s=%s",
                                    state, RtcEngine.getErrorDescription(state),
                                    reason, RtcEngine.getErrorDescription(reason)));

            if (channelListener != null) {
                // The same state values are what getConnectionState returns while an engine
                // exists.
                channelListener.onConnectionStateChanged2(state, reason);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onConnectionLost ");

            if (channelListener != null) {
                // Forwarded to the ChannelListener method that lacks the 2 suffix, unlike the rest
                // of that interface.
                channelListener.onConnectionLost();
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onClientRoleChanged " +
                            String.format(" oldRole：%s newRole：%s ",
                                    oldRole, newRole));

            if (channelListener != null) {
                // Roles are the raw SDK constants; initEngine starts the engine as audience.
                channelListener.onClientRoleChanged2(oldRole, newRole);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRemoteVideoStateChanged " +
                            String.format(" uid：%s state：%s=%s reason：%s=%s elapsed：%s",
                                    uid,
                                    state, RtcEngine.getErrorDescription(state),
                                    reason, RtcEngine.getErrorDescription(reason),
                                    elapsed));

            if (remoteUserListener != null) {
                // Video events are forwarded even though initEngine enables only audio, so the
                // remote listener must implement them.
                remoteUserListener.onRemoteVideoStateChanged2(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRemoteAudioStateChanged " +
                            String.format(" uid：%s state：%s=%s reason：%s=%s elapsed：%s",
                                    uid,
                                    state, RtcEngine.getErrorDescription(state),
                                    reason, RtcEngine.getErrorDescription(reason),
                                    elapsed));

            if (remoteUserListener != null) {
                // Per-user remote audio state, keyed by the uid the engine reports.
                remoteUserListener.onRemoteAudioStateChanged2(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onUserMuteAudio " +
                            String.format(" uid：%s muted：%s",
                                    uid,
                                    muted));

            if (remoteUserListener != null) {
                // Reports a remote user's mute; the local mute made through muteLocalAudio does
                // not pass through here.
                remoteUserListener.onUserMuteAudio2(uid, muted);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onUserMuteVideo " +
                            String.format(" uid：%s muted：%s",
                                    uid,
                                    muted));

            if (remoteUserListener != null) {
                // Forwarded unchanged like the audio mute above, keyed by the remote uid.
                remoteUserListener.onUserMuteVideo2(uid, muted);
            }
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            super.onLocalVideoStateChanged(localVideoState, error);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLocalVideoStateChanged " +
                            String.format(" localVideoState：%s error：%s=%s",
                                    localVideoState,
                                    error, RtcEngine.getErrorDescription(error)));

            if (localMediaListener != null) {
                // Local video state goes to the local media listener along with the audio events,
                // in the same group.
                localMediaListener.onLocalVideoStateChanged2(localVideoState, error);
            }
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLocalAudioStateChanged " +
                            String.format(" state：%s=%s error：%s=%s",
                                    state, RtcEngine.getErrorDescription(state),
                                    error, RtcEngine.getErrorDescription(error)));

            if (localMediaListener != null) {
                // Local audio capture state changes, forwarded with the raw state and error codes.
                localMediaListener.onLocalAudioStateChanged2(state, error);
            }
        }

        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onFirstRemoteAudioDecoded " +
                            String.format(" uid：%s elapsed：%s",
                                    uid,
                                    elapsed));

            if (remoteUserListener != null) {
                // Decoded and received first-frame events are separate callbacks and reach
                // separate listener methods.
                remoteUserListener.onFirstRemoteAudioDecoded2(uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onFirstRemoteAudioFrame " +
                            String.format(" uid：%s elapsed：%s",
                                    uid,
                                    elapsed));

            if (remoteUserListener != null) {
                // Time to the first received remote audio frame, with the engine's uid and elapsed
                // values unchanged.
                remoteUserListener.onFirstRemoteAudioFrame2(uid, elapsed);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onFirstLocalAudioFrame " +
                            String.format(" elapsed：%s ",
                                    elapsed));

            if (localMediaListener != null) {
                // Fires for local capture; muting through muteLocalAudio does not produce it.
                localMediaListener.onFirstLocalAudioFrame2(elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onFirstLocalVideoFrame " +
                            String.format(" width：%s height：%s elapsed：%s ",
                                    width, height,
                                    elapsed));

            if (localMediaListener != null) {
                // Unlike its neighbours, this listener method has no 2 suffix.
                localMediaListener.onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onFirstRemoteVideoFrame " +
                            String.format(" uid：%s width：%s height：%s elapsed：%s",
                                    uid,
                                    width, height, elapsed));

            if (remoteUserListener != null) {
                // Remote video dimensions are forwarded unchanged with the remote uid.
                remoteUserListener.onFirstRemoteVideoFrame2(uid, width, height, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // leaveChannel, destroyEngine and initEngine all ask the engine to leave; the session
            // stats for a left channel come to the ChannelListener here, not to the StatsListener.
            super.onLeaveChannel(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLeaveChannel " +
                            String.format("RtcStats：%s",
                                    new Gson().toJson(stats)));

            if (channelListener != null) {
                channelListener.onLeaveChannel2(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onUserJoined " +
                            String.format(" uid：%s elapsed：%s ",
                                    uid,
                                    elapsed));

            if (channelListener != null) {
                // Presence events go to the ChannelListener, while per-user media events go to the
                // RemoteUserListener.
                channelListener.onUserJoined2(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onUserOffline " +
                            String.format(" uid：%s reason：%s=%s ",
                                    uid,
                                    reason, RtcEngine.getErrorDescription(reason)));

            if (channelListener != null) {
                // The reason code reaches the listener unchanged; only the log adds a description.
                channelListener.onUserOffline2(uid, reason);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRtcStats " +
                            String.format("RtcStats：%s",
                                    new Gson().toJson(stats)));

            if (statsListener != null) {
                // Periodic session stats go to the StatsListener, unlike the leave-time stats sent
                // through onLeaveChannel2.
                statsListener.onRtcStats2(stats);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onNetworkQuality " +
                            String.format(" uid：%s txQuality：%s=%s rxQuality：%s=%s ",
                                    uid,
                                    txQuality,
                                    RtcEngine.getErrorDescription(txQuality),
                                    rxQuality,
                                    RtcEngine.getErrorDescription(rxQuality)));

            if (statsListener != null) {
                // Quality values reach the listener as the raw SDK numbers; only the log adds
                // descriptions.
                statsListener.onNetworkQuality2(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRemoteVideoStats " +
                            String.format("RemoteVideoStats：%s",
                                    new Gson().toJson(stats)));

            if (statsListener != null) {
                // Remote video stats are forwarded whole, so the listener reads the SDK object's
                // fields directly.
                statsListener.onRemoteVideoStats2(stats);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onRemoteAudioStats " +
                            String.format("RemoteAudioStats：%s",
                                    new Gson().toJson(stats)));
            if (statsListener != null) {
                // Per-remote-user audio stats are passed through without copying.
                statsListener.onRemoteAudioStats2(stats);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLocalVideoStats " +
                            String.format("LocalVideoStats：%s",
                                    new Gson().toJson(stats)));

            if (statsListener != null) {
                // Local video stats are forwarded just like the audio ones below.
                statsListener.onLocalVideoStats2(stats);
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);

            Logger2.log(DEBUG, LOG_TAG,
                    "IRtcEngineEventHandler onLocalAudioStats " +
                            String.format("LocalAudioStats：%s",
                                    new Gson().toJson(stats)));

            if (statsListener != null) {
                // Last of the forwarded stats callbacks; engine callbacks with no override here
                // never reach any listener.
                statsListener.onLocalAudioStats2(stats);
            }
        }

    };
}
