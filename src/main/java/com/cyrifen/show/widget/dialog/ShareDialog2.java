package com.cyrifen.show.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyrifen.show.R;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.ui.main.share.ShareTask;
import com.cyrifen.show.ui.main.video_square.VideoInfo;

import java.io.File;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Bottom sheet for sharing a video: the user picks a platform; a server video is shared by its
 * URL, a local file is uploaded first (with the loading dialog, and the failure dialog offering a
 * retry). The listener then gets the share task.
 */
public class ShareDialog2 extends Dialog implements View.OnClickListener {

    /** What the screen does with the chosen share. */
    public interface ShareDialogListener {
        default void onStart() {
        }

        void onShare(boolean isLocal, ShareTask shareTask);

        default void onDismiss() {
        }
    }

    private boolean isLocal;
    private String path;
    private VideoInfo videoInfo;
    private LoadingDialog loadingDialog;
    private ShareDialog failedDialog;
    private ShareDialogListener listener;

    public ShareDialog2(Context context) {
        super(context, R.style.LoadTipDialog);
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_platforms);
        int[] ids = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_qzone, R.id.share_weibo, R.id.share_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * isLocal: path is a file on this device; otherwise path is the video's URL.
     */
    public void setup(boolean isLocal, String path, VideoInfo videoInfo) {
        this.isLocal = isLocal;
        this.path = path;
        this.videoInfo = videoInfo;
    }

    public void setShareInfo(boolean isLocal, String path, VideoInfo videoInfo) { setup(isLocal, path, videoInfo); }

    public void setShareData(boolean isLocal, String path, VideoInfo videoInfo) { setup(isLocal, path, videoInfo); }

    public void setDialogs(LoadingDialog loadingDialog, ShareDialog failedDialog) {
        this.loadingDialog = loadingDialog;
        this.failedDialog = failedDialog;
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void setShareDialogListener(ShareDialogListener listener) { setListener(listener); }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String platform = id == R.id.share_wechat ? Wechat.NAME : id == R.id.share_moments ? WechatMoments.NAME
                : id == R.id.share_qq ? QQ.NAME : id == R.id.share_qzone ? QZone.NAME : id == R.id.share_weibo ? SinaWeibo.NAME : null;
        dismiss();
        if (platform == null) {
            return;
        }
        ShareTask task = new ShareTask();
        task.setPlatform(platform);
        task.setVideoInfo(videoInfo);
        if (listener != null) {
            listener.onStart();
        }
        if (isLocal) {
            upload(task);
        } else {
            task.setUrl(path);
            deliver(task);
        }
    }

    private void upload(final ShareTask task) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        OssUploadUtil.uploadVideo(new File(path), new UploadListener() {
            @Override
            public void onProgress(String filePath, long total, long current) {
            }

            @Override
            public void onSuccess(String filePath, String key, String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                task.setUrl(key);
                deliver(task);
            }

            @Override
            public void onFailure(Exception e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (failedDialog != null) {
                    failedDialog.setOnRetryListener(() -> {
                        failedDialog.dismiss();
                        upload(task);
                    });
                    failedDialog.show();
                }
            }
        });
    }

    private void deliver(ShareTask task) {
        if (listener != null) {
            listener.onShare(isLocal, task);
        }
    }
}
