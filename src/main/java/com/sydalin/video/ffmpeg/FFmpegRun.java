/*
 * Runs a command array through native code, either synchronously via run or through an AsyncTask
 * in runAsync that reports the start and the returned code to an optional listener.
 */
package com.sydalin.video.ffmpeg;

import android.os.AsyncTask;

public class FFmpegRun {

    static {
        // Both libraries load once when the class initializes, before any call to the native run
        // method.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ffmpeginvoke");
    }

    public interface RunListener {
        void onStart();

        void onEnd(int result);
    }

    public static void runAsync(final String[] commands, final RunListener listener) {
        new AsyncTask<String[], Void, Integer>() {

            @Override
            protected void onPreExecute() {
                // A null listener is allowed; both callbacks are then skipped.
                if (listener != null)
                    listener.onStart();
            }

            @Override
            protected Integer doInBackground(String[]... params) {
                return runInBackground(params);
            }

            @Override
            protected void onPostExecute(Integer result) {
                notifyEnd(result);
            }

            protected Integer runInBackground(String[]... commands) {
                // execute passes the commands array as the single varargs element, so index 0
                // holds the whole command line.
                return run(commands[0]);
            }

            protected void notifyEnd(Integer result) {
                if (listener != null)
                    listener.onEnd(result);
            }
        }.execute(commands);
    }

    // Runs the given ffmpeg command line in native code and returns its exit code.
    public native static int run(String[] cmds);

}
