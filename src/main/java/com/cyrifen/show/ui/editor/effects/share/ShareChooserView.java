/*
 * Shows a share panel: a grid of ShareItem entries built from ShareType values, plus a cancel
 * text. The showShareModes overloads fill each missing slot with Share_None and all end in the
 * six-argument form, which builds the list and either creates the adapter once or swaps its items.
 * The list order is the caller's five slots, then QQ, Qzone, WeChat, Moments and Weibo, then any
 * custom modes. A tapped item is throttled and, for platforms with a client app, checked through
 * ShareSDK before the platform name goes to the ShareEventListener; other modes go to
 * onShareAction.
 */
package com.cyrifen.show.ui.editor.effects.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.ShareEventListener;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ShareItem;
import com.cyrifen.show.ui.view.ShareChooserAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareChooserView extends BaseChooser implements View.OnClickListener {
    private WrapGridView gridView;
    private ShareChooserAdapter adapter;
    private Context context;
    private TextView cancelText;
    /**
     * Set through setOnEditorEventListener; every share callback null-checks it, so without it a
     * tap only ever produces the missing-client toasts.
     */
    ShareEventListener listener;

    public ShareChooserView(@NonNull Context context) {
        this(context, null);
    }

    public ShareChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        context = getContext();
        // The two-argument inflate attaches the layout to this view, so the grid and cancel text
        // are found as its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_chooser_share_view, this);
        gridView = (WrapGridView) findViewById(R.id.mWrapGridView);
        cancelText = (TextView) findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void setOnEditorEventListener(ShareEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        if (null != this.controlListener) {
            this.controlListener.onCancel();
        }
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
    }

    @Override
    public boolean isPlayerNeedZoom() {
        return false;
    }

    @Override
    public boolean isShowSelectedView() {
        return false;
    }

    @Override
    public void onAdded() {
        super.onAdded();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelText) {
            if (ClickThrottle.isFastClick()) return;
            cancel();
        }
    }

    /**
     * Every fixed slot becomes Share_None; for example, setShareCustomData(Share_Local) yields QQ,
     * Qzone, WeChat, Moments, Weibo and then Local.
     */
    public void setShareCustomData(ShareType... customModes) {
        showShareModes(ShareType.Share_None, customModes);
    }

    public void showShareModes(ShareType local, ShareType... customModes) {
        showShareModes(local, ShareType.Share_None, customModes);
    }

    public void showShareModes(ShareType local, ShareType videoRemove, ShareType... customModes) {
        showShareModes(local, videoRemove, ShareType.Share_None, customModes);
    }

    public void showShareModes(ShareType local, ShareType videoRemove, ShareType videoReport, ShareType... customModes) {
        showShareModes(local, videoRemove, videoReport, ShareType.Share_None, customModes);
    }

    /**
     * Each shorter overload passes Share_None for the next slot, and addItem drops those, so
     * unused slots leave no gap in the grid.
     */
    public void showShareModes(ShareType local, ShareType videoRemove, ShareType videoReport, ShareType videoPublish, ShareType... customModes) {
        showShareModes(local, videoRemove, videoReport, videoPublish, ShareType.Share_None, customModes);
    }

    public void showShareModes(ShareType local, ShareType videoRemove, ShareType videoReport, ShareType videoPublish, ShareType videoFull, ShareType... customModes) {
        List<ShareItem> list = buildItems(local, videoRemove, videoReport, videoPublish, videoFull, customModes);
        // The adapter and its click listener are made only on the first call; later calls replace
        // the items and keep the same listener.
        if (null == adapter) {
            adapter = new ShareChooserAdapter(context, list);
            adapter.setOnShareClickListener(new ShareChooserAdapter.ShareChooserListener() {
                @Override
                public void onShare(ShareItem item) {
                    setItemClick(item);
                }
            });
            gridView.setAdapter(adapter);
        } else {
            adapter.setShareItems(list);
        }
    }

    private void setItemClick(ShareItem item) {
        // The throttle is keyed by "ShareItem", so repeat taps on any grid item within that window
        // are ignored.
        if (ClickThrottle.isFastClick("ShareItem",1000)) {
            return;
        }
        // Share_Normal cells are blank and do nothing when tapped.
        if (item.getShareMode() != ShareType.Share_Normal) {

            if (item.getShareMode() == ShareType.Share_Wechat) {
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // If ShareSDK reports the client as not valid, a toast is shown and the listener
                // is not called.
                if (platform.isClientValid()) {
                    if (null != listener) {
                        listener.onSharePlatform(item.getShareMode(), Wechat.NAME);
                    }
                } else {
                    ToastUtil2.showShortRes(context, R.string.apk_installed_wechat);
                }
            } else if (item.getShareMode() == ShareType.Share_Wechat_Circle) {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (platform.isClientValid()) {
                    if (null != listener) {
                        listener.onSharePlatform(item.getShareMode(), WechatMoments.NAME);
                    }
                } else {
                    ToastUtil2.showShortRes(context, R.string.apk_installed_wechat);
                }

            } else if (item.getShareMode() == ShareType.Share_QQ) {
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                if (platform.isClientValid()) {
                    if (null != listener) {
                        listener.onSharePlatform(item.getShareMode(), QQ.NAME);
                    }
                } else {
                    ToastUtil2.showShortRes(context, R.string.apk_installed_QQ);
                }
            } else if (item.getShareMode() == ShareType.Share_QQ_Zone) {
                // Qzone sharing goes through the QQ client
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                if (platform.isClientValid()) {
                    if (listener != null) {
                        listener.onSharePlatform(item.getShareMode(), QZone.NAME);
                    }
                } else {
                    ToastUtil2.showShortRes(context, R.string.apk_installed_QQ);
                }
            } else if (item.getShareMode() == ShareType.Share_Sina) {
                // Weibo gets no client check, so it is always reported to the listener.
                if (null != listener) {
                    listener.onSharePlatform(item.getShareMode(), SinaWeibo.NAME);
                }
            } else {
                if ((item.getShareMode() == ShareType.Share_Douyin)
                        || item.getShareMode() == ShareType.Share_Kwai) {
                    if (null != listener) {
                        // These two modes do not use a ShareSDK platform, so the listener receives
                        // null as the platform name and must handle that.
                        listener.onSharePlatform(item.getShareMode(), null);
                    }
                } else if (null != listener) {
                    // All remaining modes, such as saving locally, report, delete and publish, are
                    // actions rather than platforms and go to onShareAction.
                    listener.onShareAction(item.getShareMode());
                }
            }
        }
    }

    /**
     * Duplicates are not removed: a custom mode that repeats a fixed platform shows up twice in
     * the grid.
     */
    private List<ShareItem> buildItems(ShareType local, ShareType videoRemove, ShareType videoReport, ShareType videoPublish, ShareType videoFull, ShareType... customModes) {
        List<ShareItem> list = new ArrayList<>();
        addItem(list, local);
        addItem(list, videoRemove);
        addItem(list, videoReport);
        addItem(list, videoPublish);
        addItem(list, videoFull);
        addItem(list, ShareType.Share_QQ);
        addItem(list, ShareType.Share_QQ_Zone);
        addItem(list, ShareType.Share_Wechat);
        addItem(list, ShareType.Share_Wechat_Circle);
        addItem(list, ShareType.Share_Sina);
        for (ShareType mode : customModes) {
            addItem(list, mode);
        }
        return list;
    }

    private void addItem(List<ShareItem> list, ShareType shareMode) {
        ShareItem item = null;
        // Share_None, and any type not matched below, leaves item null, so nothing is added.
        if (shareMode != ShareType.Share_None) {
            if (shareMode == ShareType.Share_Normal) {
                // Creates a blank cell with a transparent icon and empty label, which setItemClick
                // ignores.
                item = new ShareItem(R.drawable.shape_transparent, "", shareMode);
            } else if (shareMode == ShareType.Share_Wechat) {
                item = new ShareItem(R.drawable.icon_share_wechat, context.getString(R.string.menu_share_wechat), shareMode);
            } else if (shareMode == ShareType.Share_Wechat_Circle) {
                item = new ShareItem(R.drawable.icon_share_wechat_circle, context.getString(R.string.menu_share_wechat_circle), shareMode);
            } else if (shareMode == ShareType.Share_QQ) {
                item = new ShareItem(R.drawable.icon_share_qq, context.getString(R.string.menu_share_qq), shareMode);
            } else if (shareMode == ShareType.Share_QQ_Zone) {
                item = new ShareItem(R.drawable.icon_share_qqzone, context.getString(R.string.menu_share_qq_zone), shareMode);
            } else if (shareMode == ShareType.Share_Sina) {
                item = new ShareItem(R.drawable.icon_share_sina, context.getString(R.string.menu_share_sina), shareMode);
            } else if (shareMode == ShareType.Share_Douyin) {
                item = new ShareItem(R.mipmap.image_icon_share_douyin, context.getString(R.string.menu_share_douyin), shareMode);
            } else if (shareMode == ShareType.Share_Kwai) {
                item = new ShareItem(R.mipmap.image_icon_share_kwai, context.getString(R.string.menu_share_kwai), shareMode);
            } else if (shareMode == ShareType.Share_Local) {
                item = new ShareItem(R.drawable.icon_share_save, context.getString(R.string.menu_save_local), shareMode);
            } else if (shareMode == ShareType.Share_Report) {
                item = new ShareItem(R.drawable.icon_share_report, context.getString(R.string.menu_share_report), shareMode);
            } else if (shareMode == ShareType.Share_Video_Delete) {
                item = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_share_delete), shareMode);
            } else if (shareMode == ShareType.Share_Video_User_Delete) {
                // Both video-delete modes share the same icon and label; only the mode passed back
                // on tap tells them apart.
                item = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_share_delete), shareMode);
            } else if (shareMode == ShareType.Share_Delete) {
                // Uses the same icon as the video deletes but a different label string.
                item = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_delete), shareMode);
            } else if (shareMode == ShareType.Share_Publish_Unaccess) {
                item = new ShareItem(R.mipmap.image_icon_share_publish_unaccess, context.getString(R.string.menu_my_channel), shareMode);
            } else if (shareMode == ShareType.Share_Publish) {
                item = new ShareItem(R.mipmap.image_icon_share_publish, context.getString(R.string.menu_my_channel), shareMode);
            }
        }
        if (item != null) {
            list.add(item);
        }
    }

}
