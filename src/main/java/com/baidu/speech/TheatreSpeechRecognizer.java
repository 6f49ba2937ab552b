/*
 * Wraps a speech recognition event manager created under the name "asr". The constructor registers
 * a status listener and may load offline command words. speechStart and speechLongStart build a
 * parameter map and send asr.start, while speechStop and speechCancel send asr.stop or asr.cancel,
 * and release unregisters the listener and drops the manager. Engine events come back through the
 * anonymous StatusRecogListener, which logs them and forwards partial text, final text, or an
 * empty string on error to the OnSpeechRecognizerListener. When a base path is set, fetchParams
 * has the engine record to temp_baidu_speech.pcm, the file onAsrFinalResult later reports, and
 * convertPcmToWave wraps any PCM file in a WAV header.
 */
package com.baidu.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.speech.core.mini.AutoCheck;
import com.baidu.speech.core.recog.RecogResult;
import com.baidu.speech.core.recog.listener.RecogEventAdapter;
import com.baidu.speech.core.recog.listener.StatusRecogListener;
import com.baidu.speech.uiasr.params.OfflineRecogParams;
import com.cyrifen.mana.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TheatreSpeechRecognizer {
    private static final String TAG = "!!! ### SpeechRecognizer ";
    private static final boolean enalbe_log = true;
    private OnSpeechRecognizerListener mOnSpeechRecognizerListener;
    private String mBasePath = null;
    private boolean mAudioSpeaking = false;
    /**
     * When true and a listener is set, each final result also triggers onSpeechFile with the
     * recording path.
     */
    private boolean mEnableAudioSpeaker = false;
    /**
     * Set by loadOfflineEngine so that release knows to send asr.kws.unload, and cleared once that
     * is sent.
     */
    private boolean isOfflineEngineLoaded = false;
    /**
     * True from the constructor until release; start, stop and cancel throw once it is false. It
     * is volatile, so a release made on one thread is seen by the others.
     */
    private volatile boolean isInited = false;
    /**
     * 16 kHz mono 16-bit PCM, the layout convertPcmToWave and the WAV header assume.
     */
    private static int audioRate = 16000;
    private static int audioChannel = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Computed once at class load from the three audio settings above; convertPcmToWave uses it
     * only as its copy buffer size.
     */
    private static int bufferSize = AudioRecord.getMinBufferSize(audioRate, audioChannel, audioFormat);
    private Context mContext;
    private boolean mEnableOffline;
    /**
     * 语音识别结果事件回调
     */
    private EventListener mEventListener;
    /**
     * 语音识别事件管理器
     */
    private EventManager mEventManager;
    /**
     * 识别监听器，用于反馈识别结果到UI层
     */
    private StatusRecogListener mStatusRecogListener = new StatusRecogListener() {
        /**
         * 用户说话结束的时间，用于统计识别耗时
         */
        private long speechEndTime = 0;

        private boolean needTime = true;

        @Override
        public void onAsrBegin() {
            super.onAsrBegin();
            sendLogMessage("asr.begin", "检测到用户说话");
        }

        @Override
        public void onAsrEnd() {
            super.onAsrEnd();
            // Marks when speech ended so the final or error callback can log the delay, e.g. an
            // end at t=1000 ms and a result at t=1350 ms logs 350ms.
            speechEndTime = System.currentTimeMillis();

            sendLogMessage("asr.end", "检测到用户说话结束");
        }



        @Override
        public void onAsrExit() {
            super.onAsrExit();
            sendLogMessage("asr.exit", "识别引擎结束并空闲中");
        }

        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            super.onAsrFinalResult(results, recogResult);
            // Only the first candidate is used, so results must hold at least one entry.
            String result = results[0];
            String info = "识别结束,结果是：" + result;

            if (speechEndTime > 0) {
                long to = System.currentTimeMillis() - speechEndTime;
                info += " 说话结束到识别结束耗时[" + to + "ms]";
            }
            // Reset so that a later result with no new asr.end does not report a delay measured
            // from this utterance.
            speechEndTime = 0;
            sendLogMessage("asr.partial", info + "；原始json：" + recogResult.getOrigalJson());
            String speechChat = result;
            sendCallbackMessage(speechChat);

            Logger2.log(TAG + "onAsrFinalResult speechChat：" + speechChat + " mOnSpeechRecognizerListener：" + mOnSpeechRecognizerListener + " mEnableAudioSpeaker：" + mEnableAudioSpeaker);
            // The audio path stays empty when no base path was set, or when the file is missing or
            // has zero length.
            if (mOnSpeechRecognizerListener != null && mEnableAudioSpeaker) {
                String audioPath = "";
                if (!TextUtils.isEmpty(mBasePath)) {
                    // This is the same file that fetchParams asks the engine to write through
                    // outfile.
                    File speechFile = new File(mBasePath + "/temp_baidu_speech" + ".pcm");
                    Logger2.log(TAG + "onSpeechFile exists：" + speechFile.exists() + " length：" + speechFile.length() + " path：" + speechFile.getAbsolutePath());
                    if (speechFile.exists() && speechFile.length() > 0) {
                        audioPath = speechFile.getAbsolutePath();
                    }
                }
                Logger2.log(TAG + "onSpeechFile speechChat：" + speechChat + " audioPath：" + audioPath);
                mOnSpeechRecognizerListener.onSpeechFile(speechChat, audioPath);
            }
        }

        @Override
        public void onAsrFinish(RecogResult recogResult) {
            super.onAsrFinish(recogResult);
            String result = "识别一段话结束。如果是长语音的情况会继续识别下段话。";
            sendLogMessage("asr.finish", result);
        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult recogResult) {
            super.onAsrFinishError(errorCode, subErrorCode, errorMessage, recogResult);
            String errorDesc = "【asr.finish事件】识别错误,"
                    + "错误码：" + errorCode + " / " + subErrorCode + " / "
                    + errorMessage;
            if (speechEndTime > 0) {
                long to = System.currentTimeMillis() - speechEndTime;
                errorDesc += "。说话结束到识别结束耗时[" + to + "ms]";
            }
            speechEndTime = 0;
            sendLogMessage("asr.partial", errorDesc + "；原始json：" + recogResult.getOrigalJson());
            // An error is forwarded as empty text through the same onSpeechRecognizer callback
            // used for results.
            sendCallbackMessage("");
        }

        @Override
        public void onAsrLongFinish() {
            super.onAsrLongFinish();
            String result = "长语音识别结束。";
            sendLogMessage("asr.long-speech.finish", result);
        }

        @Override
        public void onAsrOnlineNluResult(String nluResult) {
            super.onAsrOnlineNluResult(nluResult);
            if (!nluResult.isEmpty()) {
                sendLogMessage("asr.partial", "原始语义识别结果json：" + nluResult);
            }
        }

        @Override
        public void onAsrPartialResult(String[] results, RecogResult recogResult) {
            String result = "临时识别结果，结果是：" + results[0] + "；原始json："
                    + recogResult.getOrigalJson();
            sendLogMessage("asr.partial", result);
            super.onAsrPartialResult(results, recogResult);

            // Partial text goes through the same callback as final text, so the listener can tell
            // them apart only by the status passed with it.
            sendCallbackMessage(results[0]);
        }

        @Override
        public void onAsrReady() {
            super.onAsrReady();
            // Cleared at readiness so that no end time from an earlier session leaks into this
            // one's timing.
            speechEndTime = 0;
            sendLogMessage("wp.ready", "引擎就绪，可以开始说话。");
        }

        @Override
        public void onOfflineLoaded() {
            sendLogMessage("asr.loaded",
                    "离线资源加载成功。没有此回调可能离线语法功能不能使用。");
        }

        @Override
        public void onOfflineUnLoaded() {
            sendLogMessage("asr.unloaded", "离线资源卸载成功。");
        }

        /**
         * 发送识别回调
         */
        private void sendCallbackMessage(String callback) {
            // status is not declared in this class, so it comes from the StatusRecogListener base,
            // and it is passed unchanged as the listener's first argument.
            Logger2.log(TAG + "StatusRecogListener status：" + status + "sendCallbackMessage：" + callback);
            if (mOnSpeechRecognizerListener != null) {
                mOnSpeechRecognizerListener.onSpeechRecognizer(status, callback);
            }
        }

        private void sendLogMessage(String message, String description) {
            Logger2.log(TAG + "StatusRecogListener status：" + status + "【" + message + "事件】" + description);
        }
    };

    /**
     * release() returns at once here because the manager is still null. The manager is created and
     * the listener registered before any offline load, so the load's callbacks can reach the
     * listener.
     */
    public TheatreSpeechRecognizer(Context context, final boolean enableOffline) {
        Logger2.log(enalbe_log, TAG, "TheatreSpeechRecognizer isInited：" + isInited);
        release();
        if (isInited) {
            Logger2.log(TAG + "还未调用release()，请勿新建一个新类");
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        isInited = true;
        mContext = context;
        mEnableOffline = enableOffline;

        mEventListener = new RecogEventAdapter(mStatusRecogListener);
        mEventManager = EventManagerFactory.create(mContext, "asr");
        mEventManager.registerListener(mEventListener);
        if (mEnableOffline) {
            loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }

    /**
     * @param out         输出文件
     * @param pcmDataLen  pcm文件长度
     * @param totalDataLen totalAudioLen + 36
     * @param sampleRate  采样率
     * @param channels    声道
     * @param byteRate    每秒字节数
     */
    private void writeWaveFileHeader(FileOutputStream out, long pcmDataLen, long totalDataLen, long sampleRate, int channels,
                                     long byteRate) throws IOException {

        //新建一个byte数组用于上述的长度的数据大小
        byte[] header = new byte[44];
        // Lays out the canonical 44-byte header with each multi-byte field little-endian, low byte
        // first, keeping only the low 32 bits of each length. The RIFF size is the data length
        // plus 36, which is the 44 header bytes less the 8 taken by 'RIFF' and this field, so 2 s
        // of audio, 64000 bytes, gives 64036.
        header[0] = 'R'; // RIFF/WAVE header
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        header[12] = 'f'; // 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // format = 1
        header[21] = 0;

        //根据声道决定
        header[22] = (byte) channels;
        header[23] = 0;
        // 16000 is 0x3E80, so it is written as 0x80, 0x3E, 0x00, 0x00.
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);

        //每秒字节数
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);

        // Block align 2 and 16 bits per sample are fixed, so the header matches only mono 16-bit
        // PCM whatever channels is. Only the low byte of channels is written.
        header[32] = 2; // block align
        header[33] = 0;
        header[34] = 16; // bits per sample
        header[35] = 0;

        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // This is the raw PCM byte count, with no header included.
        header[40] = (byte) (pcmDataLen & 0xff);
        header[41] = (byte) ((pcmDataLen >> 8) & 0xff);
        header[42] = (byte) ((pcmDataLen >> 16) & 0xff);
        header[43] = (byte) ((pcmDataLen >> 24) & 0xff);

        // The header is written at the stream's current position, so it must come before any PCM
        // bytes.
        out.write(header, 0, 44);
    }

    private void cancel() {
        Logger2.log(enalbe_log, TAG, "cancel 取消识别 isInited：" + isInited);
        // release() calls this before clearing isInited, so the check passes there, while any call
        // made after release throws.
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        mEventManager.send("asr.cancel", "{}", null, 0, 0);
    }


    /**
     * 开始识别（开始说话）
     */
    private void start(Map<String, Object> params) {
        Logger2.log(enalbe_log, TAG, "start 开始识别 isInited：" + isInited);
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        // Each map entry becomes a JSON field, e.g. {"vad":"touch","accept-audio-volume":false}
        // when no base path is set, with key order following the HashMap.
        String json = new JSONObject(params).toString();
        Logger2.log(enalbe_log, TAG, "start 识别参数（反馈请带上此行日志）" + json);
        mEventManager.send("asr.start", json, null, 0, 0);
    }

    /**
     * 停止录音
     */
    private void stop() {
        Logger2.log(enalbe_log, TAG, "stop speechCancel 停止录音 isInited：" + isInited);
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        mEventManager.send("asr.stop", "{}", null, 0, 0);
        // Only stop() and speechCancel() clear mAudioSpeaking. cancel() leaves it true.
        mAudioSpeaking = false;
        Logger2.log(enalbe_log, TAG, "stop speechCancel 停止录音 isInited：" + isInited + " mAudioSpeaking：" + mAudioSpeaking);
    }

    /**
     * 将PCM格式文件转换成WAV格式文件
     */

    public void convertPcmToWave(String srcPcmPath, String pcmFile, String waveFile) {
        Logger2.log(TAG + " convertPcmToWave pcmFile：" + pcmFile + " waveFile：" + waveFile);
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = TheatreSpeechRecognizer.audioRate;
        int channels = 1;
        // Bits × rate × channels / 8 gives 16 × 16000 × 1 / 8 = 32000 bytes per second.
        long byteRate = 16 * TheatreSpeechRecognizer.audioRate * channels / 8;
        byte[] data = new byte[TheatreSpeechRecognizer.bufferSize];
        try {
            in = new FileInputStream(pcmFile);
            out = new FileOutputStream(waveFile);
            // The size read before copying fills both length fields, so the header assumes the PCM
            // file does not grow during the copy.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            writeWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int length;
            while ((length = in.read(data)) != -1) {
                out.write(data, 0, length);
            }
            // The streams are closed here so the WAV is complete before the listener hears of it;
            // the finally block closes them again, which changes nothing.
            in.close();
            out.close();
            // Reached only after a full copy, since any IOException is printed and then no
            // callback fires. srcPcmPath is passed in the speechText argument.
            if (mOnSpeechRecognizerListener != null) {
                mOnSpeechRecognizerListener.onSpeechFile(srcPcmPath, waveFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        Logger2.log(TAG + " convertPcmToWave pcmFile：" + pcmFile + " waveFile：" + waveFile);
    }

    /**
     * Skips null so the finally block works when a stream never opened, and it prints close errors
     * instead of throwing them.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves an empty file at pathName by making any missing parent directories and deleting an
     * existing file first, which discards the previous recording. Results of mkdirs and delete are
     * not checked, and only createNewFile errors are printed.
     */
    public void createFile(String parent, String pathName) {
        File f = new File(parent);
        if (!f.exists()) {
            f.mkdirs();
        }
        File outfile = new File(pathName);
        if (outfile.exists()) {
            outfile.delete();
        }
        try {
            outfile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取长语音识别的自定义参数，发送至语音sdk
     */
    protected Map<String, Object> fetchLongParams() {
        // Used by speechLongStart. Unlike fetchParams it never asks for audio data or an outfile,
        // so a long session writes no recording file.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vad", "dnn");
        params.put("disable-punctuation", true);
        params.put("accept-audio-volume", false);
        params.put("vad.endpoint-timeout", 0);
        return params;
    }


    /**
     * 获取一些自定义参数，发送至语音sdk
     */
    protected Map<String, Object> fetchParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("vad", "touch");
        params.put("accept-audio-volume", false);

        // Without a base path no recording is requested, and final results then report an empty
        // audio path.
        if (!TextUtils.isEmpty(mBasePath)) {
            // The file is recreated empty before every start, so the engine writes this session's
            // audio into a fresh file.
            createFile(mBasePath, mBasePath + "/temp_baidu_speech" + ".pcm");
            params.put("accept-audio-data", true);
            params.put("outfile", mBasePath + "/temp_baidu_speech" + ".pcm");
            Logger2.log(TAG + "fetchParams 语音录音文件将保存在：" + mBasePath + "/outfile.pcm");
        }

        return params;
    }

    public boolean isAudioSpeaking() {
        return mAudioSpeaking;
    }

    /**
     * 离线命令词初始化
     */
    public void loadOfflineEngine(Map<String, Object> params) {
        String json = new JSONObject(params).toString();
        Logger2.log(enalbe_log, TAG, "loadOfflineEngine 离线命令词初始化参数（反馈请带上此行日志）:" + json);
        // This needs a live manager, so it must not be called after release.
        mEventManager.send("asr.kws.load", json, null, 0, 0);
        // The flag is set as soon as the load is sent, without waiting for onOfflineLoaded, so
        // release sends the unload whenever a load was sent.
        isOfflineEngineLoaded = true;
    }

    public void release() {
        Logger2.log(enalbe_log, TAG, "release mEventManager：" + mEventManager);
        // This return makes repeated release calls, and the constructor's first call, do nothing.
        if (mEventManager == null) {
            return;
        }
        cancel();
        // 如果之前加载过离线命令词，调用卸载命令词。
        if (isOfflineEngineLoaded) {
            // The unload is sent while the listener is still registered, so its unloaded event can
            // still reach the listener.
            mEventManager.send("asr.kws.unload", null, null, 0, 0);
            isOfflineEngineLoaded = false;
        }
        // 取消监听器的注册
        mEventManager.unregisterListener(mEventListener);
        // Nulling the manager is what makes later release calls return early.
        mEventManager = null;
        isInited = false;
        Logger2.log(enalbe_log, TAG, "release isInited：" + isInited);
    }

    public void setEnableAudioSpeaker(boolean audioSpeaker) {
        Logger2.log(enalbe_log, TAG, "setEnableAudioSpeaker audioSpeaker：" + audioSpeaker);
        mEnableAudioSpeaker = audioSpeaker;
    }

    public void setOnSpeechRecognizerListener(OnSpeechRecognizerListener onSpeechRecognizerListener) {
        mOnSpeechRecognizerListener = onSpeechRecognizerListener;
    }

    public void setSaveBasePath(String basePath) {
        Logger2.log(enalbe_log, TAG, "setSaveBasePath basePath：" + basePath);
        mBasePath = basePath;
    }

    public void speechCancel() {
        Logger2.log(enalbe_log, TAG, "speechCancel 取消识别 isInited：" + isInited);
        // After release this throws before mAudioSpeaking is cleared.
        cancel();
        mAudioSpeaking = false;
    }

    public void speechLongStart() {
        mAudioSpeaking = true;
        Logger2.log(enalbe_log, TAG, "speechStart 开始识别 isInited：" + isInited + " mAudioSpeaking：" + mAudioSpeaking);
        Map<String, Object> params = fetchLongParams();
        Logger2.log(TAG + "设置的start输入参数：" + params);
        // new Handler() binds to the calling thread's Looper, so both start methods must run on a
        // thread that has one, such as the main thread. AutoCheck only logs its findings when
        // message 100 arrives, and start(params) is sent right after without waiting for the
        // check.
        new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    // The AutoCheck's error message is read while holding that object's own lock.
                    synchronized (autoCheck) {
                        Logger2.log(TAG + "AutoCheck：" + autoCheck.obtainErrorMessage());
                    }
                }
            }
        }, false).checkAsr(params);

        start(params);
    }

    // 开始录音
    public void speechStart() {
        mAudioSpeaking = true;
        Logger2.log(enalbe_log, TAG, "speechStart 开始识别 isInited：" + isInited + " mAudioSpeaking：" + mAudioSpeaking);
        Map<String, Object> params = fetchParams();
        Logger2.log(TAG + "设置的start输入参数：" + params);
        // Unlike speechLongStart, the offline flag given to AutoCheck here follows the
        // constructor's enableOffline.
        new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        Logger2.log(TAG + "AutoCheck：" + autoCheck.obtainErrorMessage());
                    }
                }
            }
        }, mEnableOffline).checkAsr(params);

        start(params);
    }

    // 停止录音
    public void speechStop() {
        Logger2.log(enalbe_log, TAG, "speechStop 取消识别 停止录音 isInited：" + isInited);
        // Delegates to stop(), which also clears mAudioSpeaking.
        stop();
    }

    /**
     * onSpeechRecognizer receives partial text, final text or an empty string on error, together
     * with the listener's status. onSpeechFile receives the final text and recording path, or,
     * from convertPcmToWave, the source PCM path and the WAV path.
     */
    public interface OnSpeechRecognizerListener {
        void onSpeechRecognizer(int status, String speechText);

        void onSpeechFile(String speechText, String audioPath);
    }
}
