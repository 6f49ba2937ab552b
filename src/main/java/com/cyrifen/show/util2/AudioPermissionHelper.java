/*
 * Checks microphone recording permission and, when it is missing, starts the system request under
 * code 4098. Before API 23 it probes the microphone with a short AudioRecord session; from API 23
 * on it uses the runtime permission check. The callback is kept in a static field shared by
 * requestRecordPermission and onRequestPermissionsResult. The host must forward its permission
 * results to onRequestPermissionsResult after calling requestRecordPermission with a non-null
 * callback.
 */
package com.cyrifen.show.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AudioPermissionHelper {

    /**
     * Lets onRequestPermissionsResult pick out this helper's request; CameraPermissionHelper uses
     * 4097.
     */
    private static final int REQUEST_CODE = 4098;

    public interface ResultCallback {
        void onResult(boolean granted);
    }

    private static ResultCallback callback;


    /**
     * 测试是否可以录音
     *
     * @return 是否可以录音
     */
    public static boolean canRecordAudio() {
        int		sampleRate = 44100;
        // Asks for the smallest buffer that fits 44.1 kHz stereo 16-bit PCM, the format the probe
        // records in.
        int		bufSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        //该语句创建了一个 AudioRecord实例，创建所需的最小缓存大小由 AudioRecord.getMinBufferSize()函数来确定。
        AudioRecord	recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
        try {
            recorder.startRecording();
            //允许已初始化的 AudioRecord开始录制。该方法和audioTrack 中的play 类似，不过不同的是如果该AudioRecord 没有成功初始化，则会抛出 IllegalStateException异常
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On this path and the state check below, the recorder is released before returning.
            recorder.release();
            return false;
        }
        // Checked as well because startRecording can return without throwing yet leave the
        // recorder stopped, for example while another client holds the microphone.
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //返回当前 AudioRecord 的状态
            recorder.release();
            return false;
        }
        // Stopping and releasing frees the microphone, so the probe leaves no recording running.
        recorder.stop();
        recorder.release();
        return true;
    }


    /**
     * 请求录音权限。
     *
     * @param context activity
     * @param callback 请求的结果
     * @return 是否已经有权限
     */
    public static boolean requestRecordPermission(Context context, ResultCallback callback) {
        // Overwritten on every call, so a later call with null, as onRequestPermissionsResult
        // makes, clears the saved callback.
        AudioPermissionHelper.callback = callback;
        boolean permitted = false;
        // Below API 23 permissions are granted at install and checkSelfPermission cannot reflect a
        // denial, so a real recording attempt is used.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){
            permitted = AudioPermissionHelper.canRecordAudio();
        }else{
            permitted = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED;
        }
        // The system dialog is shown only with a non-null callback and an Activity; otherwise the
        // method only reports the current state.
        if (!permitted && AudioPermissionHelper.callback != null&& context instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE);
        }

        // Called at once with the current state, before the user answers; if a request was
        // started, the callback is called again from onRequestPermissionsResult.
        if (callback != null) {
            callback.onResult(permitted);
        }
        return permitted;
    }

    /**
     * grantResults is ignored; the state is checked again, so the reported value is what the
     * system holds now.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // 先保存回调，重新检查时会把静态回调清空
                ResultCallback resultCallback = AudioPermissionHelper.callback;
                if (resultCallback != null) {
                    // Passing null clears the static callback and keeps the re-check from opening
                    // another dialog.
                    boolean result = AudioPermissionHelper.requestRecordPermission(context, null);
                    resultCallback.onResult(result);
                }
            }
            break;
        }
    }
}
