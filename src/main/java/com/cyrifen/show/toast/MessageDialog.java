/*
 * Shows custom-layout toasts, either a single message or a title with a message, from strings or
 * string resource ids. All methods share one static Toast, created lazily from the application
 * context and then reused. Each call inflates a fresh view, sets it on that Toast and shows it, so
 * a new call replaces the content of the previous one. cancelToast() hides the shared Toast
 * without discarding it.
 */
package com.cyrifen.show.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrifen.show.R;

/**
 * 自定义Toast
 */
public class MessageDialog {


    /**
     * Created on first use and never set back to null. Gravity, duration and view set by one call
     * stay on it until a later call overwrites them.
     */
    private static Toast toast;

    /**
     * 显示普通toast
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message){
        // An offset of 0 skips setGravity in showTextToast, so Gravity.BOTTOM here has no effect.
        // The toast keeps the gravity last set on the shared instance; for example, it stays
        // CENTER after a title toast.
        showTextToast(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM,0);
    }
    public static void showToastRes(Context context, int message,int gravity){
        // -1 is non-zero, so setGravity runs with a y offset of -1 pixel.
        showResToast(context,message,Toast.LENGTH_SHORT,gravity,-1);
    }
    // 带高度偏移
    public static void showToastOffset(Context context, String message, int offY){
        showTextToast(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM, offY);
    }
    // 带位置
    public static void showToastGravity(Context context,String message,int gravity,int offX){
        // offX is passed on as the y offset. A value of 0 means the gravity is not applied.
        showTextToast(context, message, Toast.LENGTH_SHORT, gravity, offX);
    }

    public static void showToastResDefault(Context context,int message){
        showResToast(context,message,Toast.LENGTH_SHORT,Gravity.BOTTOM,-1);
    }

    public static void showToastResGravity(Context context,int message,int gravity,int offX){
        showResToast(context,message,Toast.LENGTH_SHORT,gravity,offX);
    }

    /**
     * The last argument becomes the y offset of setGravity, and x is always 0. The view is
     * inflated from the application context and replaces any earlier view on the shared Toast.
     */
    private static void showTextToast(Context context, String message, int duration,int gravity,int offX) {
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View toastView = inflater.inflate(R.layout.layout_toast_single_custom, null);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_message);
        textView.setText(message);
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        if(offX != 0){
            toast.setGravity(gravity, 0, offX);
        }

        toast.setDuration(duration);//toast 显示时长
        toast.setView(toastView);
        toast.show();
    }

    private static void showResToast(Context context, int message , int duration,int gravity,int offX) {
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View toastView = inflater.inflate(R.layout.layout_toast_single_custom, null);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_message);
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        textView.setText(context.getResources().getString(message));
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        if(offX != 0){
            toast.setGravity(gravity, 0, offX);
        }
        toast.setDuration(duration);//toast 显示时长
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示标题内容toast
     * @param context
     * @param title
     * @param message
     */
    /** Same as showTitleToast. */
    public static void show(Context context, String title, String message) {
        showTitleToast(context, title, message);
    }

    public static void showTitleToast(Context context, String title, String message){
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View toastView = inflater.inflate(R.layout.layout_toast_custom, null);
        TextView titleTextView = (TextView) toastView.findViewById(R.id.toast_title);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.toast_message);

        titleTextView.setText(title);
        messageTextView.setText(message);

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        // Title toasts always center with no offset. That gravity stays on the shared Toast for
        // later calls that skip setGravity.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);//toast 显示时长
        toast.setView(toastView);
        toast.show();
    }

    // toast res
    public static void showTitleResToast(Context context, int title, int message){
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View toastView = inflater.inflate(R.layout.layout_toast_custom, null);
        TextView titleTextView = (TextView) toastView.findViewById(R.id.toast_title);
        TextView messageTextView = (TextView) toastView.findViewById(R.id.toast_message);

        titleTextView.setText(context.getResources().getString(title));
        messageTextView.setText(context.getResources().getString(message));

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);//toast 显示时长
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 取消
     */
    public static void cancelToast(){
        // Does nothing if no toast has been created yet. The instance is kept for reuse by later
        // calls.
        if(null != toast) toast.cancel();
    }

}
