/*
 * Builds and runs a bottom share chooser: a grid of share targets plus a cancel control, inside a
 * BaseChooser view. A showShare overload or showVideoShare turns ShareType values into ShareItem
 * rows through addItem, then hands them to one adapter that both paths share. A grid tap goes from
 * the adapter to setItemClick, which throttles the tap, checks whether a client is installed for
 * some targets, and reports the choice to the OnShareListener. Taps on the root frame or the
 * cancel text go through onClick and report onCancel instead. Each show call also sends a
 * shareEnter statistic.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.ShareItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareChooser extends BaseChooser implements View.OnClickListener {

    /**
     * Callbacks to the host. onShare(type, channel) is used for the platform targets, and the
     * channel is a ShareSDK platform NAME or null. onShare(type) is used for every other item.
     */
    public interface OnShareListener {
        void onCancel();
        void onShare(ShareType type);
        void onShare(ShareType type, String channel);
    }

    /**
     * Cached from getContext() in init; addItem uses it for label strings and setItemClick uses it
     * for toasts.
     */
    private Context context;

    private FrameLayout rootFrame;
    private WrapGridView shareGrid;
    /**
     * Created lazily by the first showShare or showVideoShare call, then reused, so later calls
     * only swap its items.
     */
    private ShareChooserAdapter adapter;
    private TextView cancelText;

    /**
     * May be null; every callback site checks it before calling, so taps without a listener do
     * nothing beyond throttling and statistics.
     */
    OnShareListener shareListener;

    public ShareChooser(@NonNull Context context) {
        this(context, null);
    }

    public ShareChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The layout is inflated into this view, so the findViewById lookups below only work after
        // this step.
        this.context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_share, this);

        rootFrame = (FrameLayout) this.findViewById(R.id.rootFrame);
        shareGrid = (WrapGridView) this.findViewById(R.id.wrapGridView);
        cancelText = (TextView) this.findViewById(R.id.cancelText);

        // The root frame and the cancel text share one handler, so a tap on either one cancels the
        // chooser.
        rootFrame.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * 设置分享监听
     *
     * @param listener 监听
     */
    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    /**
     * 设置分享选项
     *
     * @param type1 分享类型
     * @param types 分享类型
     */
    public void showShare(ShareType type1, ShareType... types) {
        // Each shorter overload fills its next fixed slot with Share_None and calls the next
        // longer one, down to the five-slot version; addItem drops every Share_None. Example:
        // showShare(Share_Local) yields Local, QQ, QQ_Zone, Wechat, Wechat_Circle, Sina.
        showShare(type1, ShareType.Share_None, types);
    }

    /**
     * 设置分享选项
     *
     * @param type1 分享类型
     * @param type2 分享类型
     * @param types 分享类型
     */
    public void showShare(ShareType type1, ShareType type2, ShareType... types) {
        showShare(type1, type2, ShareType.Share_None, types);
    }

    /**
     * 设置分享选项
     *
     * @param type1 分享类型
     * @param type2 分享类型
     * @param type3 分享类型
     * @param types 分享类型
     */
    public void showShare(ShareType type1, ShareType type2, ShareType type3, ShareType... types) {
        showShare(type1, type2, type3, ShareType.Share_None, types);
    }

    /**
     * 设置分享选项
     *
     * @param type1 分享类型
     * @param type2 分享类型
     * @param type3 分享类型
     * @param type4 分享类型
     * @param types 分享类型
     */
    public void showShare(ShareType type1, ShareType type2, ShareType type3, ShareType type4, ShareType... types) {
        showShare(type1, type2, type3, type4, ShareType.Share_None, types);
    }

    /**
     * 设置分享选项
     *
     * @param type1 分享类型
     * @param type2 分享类型
     * @param type3 分享类型
     * @param type4 分享类型
     * @param type5 分享类型
     * @param types 分享类型
     */
    public void showShare(ShareType type1, ShareType type2, ShareType type3, ShareType type4, ShareType type5, ShareType... types) {
        // Sent on every call, including calls that only refresh the items of an existing adapter.
        StatisticsHelper.sendCalculation(context, StatisticsHelper.shareEnter);

        List<ShareItem> shareItems = buildShareItems(type1, type2, type3, type4, type5, types);

        // On the first call the adapter is built and its click callback is wired to setItemClick.
        // Later calls keep that adapter and its callback, and replace only the list.
        if (adapter == null) {
            adapter = new ShareChooserAdapter(context, shareItems);
            adapter.setOnShareClickListener(new ShareChooserAdapter.ShareChooserListener() {
                @Override
                public void onShare(ShareItem item) {
                    setItemClick(item);
                }
            });
            shareGrid.setAdapter(adapter);
        } else {
            adapter.setShareItems(shareItems);
        }
    }

    /**
     * 添加自定义的分享栏目
     *
     * @param types 分享类型
     */
    public void setShareCustomData(ShareType... types) {
        // Passing Share_None as the first type leaves only the fixed platform items, followed by
        // the given custom types.
        showShare(ShareType.Share_None, types);
    }

    /**
     * 获取要分享的选项
     *
     * @param type1 分享类型
     * @param type2 分享类型
     * @param type3 分享类型
     * @param type4 分享类型
     * @param type5 分享类型
     * @param types 分享类型
     * @return List
     */
    private List<ShareItem> buildShareItems(ShareType type1, ShareType type2, ShareType type3, ShareType type4, ShareType type5, ShareType... types) {
        // Order is fixed: the five leading slots, then the five platform targets, then the
        // trailing varargs. No duplicates are removed, so a platform type passed as a leading or
        // trailing argument appears twice.
        List<ShareItem> shareItems = new ArrayList<>();

        addItem(shareItems, type1);
        addItem(shareItems, type2);
        addItem(shareItems, type3);
        addItem(shareItems, type4);
        addItem(shareItems, type5);

        addItem(shareItems, ShareType.Share_QQ);
        addItem(shareItems, ShareType.Share_QQ_Zone);
        addItem(shareItems, ShareType.Share_Wechat);
        addItem(shareItems, ShareType.Share_Wechat_Circle);
        addItem(shareItems, ShareType.Share_Sina);

        // A null varargs array would throw here; an empty one adds nothing.
        for (ShareType type : types) {
            addItem(shareItems, type);
        }

        return shareItems;
    }


    /**
     * 添加
     *
     * @param shareItems List
     * @param shareType ShareType
     */
    private void addItem(List<ShareItem> shareItems, ShareType shareType) {
        // Stays null for Share_None and for any ShareType that has no branch below, so those types
        // add no grid item.
        ShareItem shareItem = null;

        if (shareType != ShareType.Share_None) {
            if (shareType == ShareType.Share_Normal) {
                // Share_Normal gets a transparent drawable and no visible label, so it can fill a
                // grid slot without showing a target.
                shareItem = new ShareItem(R.drawable.shape_transparent, "", shareType);
            } else if (shareType == ShareType.Share_Wechat) {
                shareItem = new ShareItem(R.drawable.icon_share_wechat, context.getString(R.string.menu_share_wechat), shareType);
            } else if (shareType == ShareType.Share_Wechat_Circle) {
                shareItem = new ShareItem(R.drawable.icon_share_wechat_circle, context.getString(R.string.menu_share_wechat_circle), shareType);
            } else if (shareType == ShareType.Share_QQ) {
                shareItem = new ShareItem(R.drawable.icon_share_qq, context.getString(R.string.menu_share_qq), shareType);
            } else if (shareType == ShareType.Share_QQ_Zone) {
                shareItem = new ShareItem(R.drawable.icon_share_qqzone, context.getString(R.string.menu_share_qq_zone), shareType);
            } else if (shareType == ShareType.Share_Sina) {
                shareItem = new ShareItem(R.drawable.icon_share_sina, context.getString(R.string.menu_share_sina), shareType);
            } else if (shareType == ShareType.Share_Douyin) {
                shareItem = new ShareItem(R.mipmap.image_icon_share_douyin, context.getString(R.string.menu_share_douyin), shareType);
            } else if (shareType == ShareType.Share_Kwai) {
                shareItem = new ShareItem(R.mipmap.image_icon_share_kwai, context.getString(R.string.menu_share_kwai), shareType);
            } else if (shareType == ShareType.Share_Local) {
                shareItem = new ShareItem(R.drawable.icon_share_save, context.getString(R.string.menu_save_local), shareType);
            } else if (shareType == ShareType.Share_Report) {
                shareItem = new ShareItem(R.drawable.icon_share_report, context.getString(R.string.menu_share_report), shareType);
            } else if (shareType == ShareType.Share_Video_Delete) {
                // Both delete variants share the same icon and label; only the ShareType carried
                // to the listener tells them apart.
                shareItem = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_share_delete), shareType);
            } else if (shareType == ShareType.Share_Video_User_Delete) {
                shareItem = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_share_delete), shareType);
            } else if (shareType == ShareType.Share_Delete) {
                shareItem = new ShareItem(R.drawable.icon_share_delete, context.getString(R.string.menu_delete), shareType);
            } else if (shareType == ShareType.Share_Publish_Unaccess) {
                shareItem = new ShareItem(R.mipmap.image_icon_share_publish_unaccess, context.getString(R.string.menu_my_channel), shareType);
            } else if (shareType == ShareType.Share_Publish) {
                shareItem = new ShareItem(R.mipmap.image_icon_share_publish, context.getString(R.string.menu_my_channel), shareType);
            }
        }

        if (shareItem != null) {
            shareItems.add(shareItem);
        }
    }

    // 处理点击的条目
    private void setItemClick(ShareItem shareItem) {
        // Taps that ClickThrottle.isFastClick(1000) flags are dropped before any client check or
        // listener call.
        if (ClickThrottle.isFastClick(1000)) {
            return;
        }

        if (shareItem.getShareMode() == ShareType.Share_Wechat) {
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            // If the client check fails, the user sees a toast and the listener is not notified at
            // all.
            if (weChat.isClientValid()) {
                if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), Wechat.NAME);
            } else {
                ToastUtil2.showShortRes(context, R.string.apk_installed_wechat);
            }
        } else if (shareItem.getShareMode() == ShareType.Share_Wechat_Circle) {
            Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
            if (weChat.isClientValid()) {
                if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), WechatMoments.NAME);
            } else {
                ToastUtil2.showShortRes(context, R.string.apk_installed_wechat);
            }
        } else if (shareItem.getShareMode() == ShareType.Share_QQ) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            if (qq.isClientValid()) {
                if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), QQ.NAME);
            } else {
                ToastUtil2.showShortRes(context, R.string.apk_installed_QQ);
            }
        } else if (shareItem.getShareMode() == ShareType.Share_QQ_Zone) {
            // QQ 空间分享依赖 QQ 客户端
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            if (qq.isClientValid()) {
                // The client check above uses the QQ platform, but the channel reported to the
                // listener is QZone.NAME.
                if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), QZone.NAME);
            } else {
                ToastUtil2.showShortRes(context, R.string.apk_installed_QQ);
            }
        } else if (shareItem.getShareMode() == ShareType.Share_Sina) {
            // Unlike the other platform targets, this one has no client check, so it always
            // reaches the listener.
            if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), SinaWeibo.NAME);
        } else if (shareItem.getShareMode() == ShareType.Share_Douyin || shareItem.getShareMode() == ShareType.Share_Kwai) {
            // These two types carry no ShareSDK channel, so the two-argument callback gets null.
            if (shareListener != null) shareListener.onShare(shareItem.getShareMode(), null);
        } else {
            // Every remaining type, such as Local, Report, the delete variants and the publish
            // types, uses the one-argument callback.
            if (shareListener != null) shareListener.onShare(shareItem.getShareMode());
        }
    }

    /**
     * 设置短视频分享选项
     */
    public void showVideoShare(SnapShowApplication app, VideoItem videoItem, int viewMode) {
        StatisticsHelper.sendCalculation(context, StatisticsHelper.shareEnter);

        // Same adapter reuse as showShare: this path and showShare write into one shared adapter
        // field.
        List<ShareItem> shareItems = buildVideoShareItems(app, videoItem, viewMode);

        if (adapter == null) {
            adapter = new ShareChooserAdapter(context, shareItems);
            adapter.setOnShareClickListener(new ShareChooserAdapter.ShareChooserListener() {
                @Override
                public void onShare(ShareItem item) {
                    setItemClick(item);
                }
            });
            shareGrid.setAdapter(adapter);
        } else {
            adapter.setShareItems(shareItems);
        }
    }

    /**
     * Seven platform targets always come first. Report and delete items are added only when
     * videoItem is non-null, and they depend on viewMode, the logged-in user and the video owner.
     */
    private List<ShareItem> buildVideoShareItems(SnapShowApplication app, VideoItem videoItem, int viewMode) {
        List<ShareItem> shareItems = new ArrayList<>();
        addItem(shareItems, ShareType.Share_Kwai);
        addItem(shareItems, ShareType.Share_Douyin);
        addItem(shareItems, ShareType.Share_QQ);
        addItem(shareItems, ShareType.Share_QQ_Zone);
        addItem(shareItems, ShareType.Share_Wechat);
        addItem(shareItems, ShareType.Share_Wechat_Circle);
        addItem(shareItems, ShareType.Share_Sina);

        if (videoItem != null) {
            UserData userData = AppUtils.getUserData(app.getUserToken());

            // 非本人的视频才可举报
            if (viewMode != 4 && (userData == null || videoItem.getOwner() == null || userData.getId() != videoItem.getOwner().getId())) {
                addItem(shareItems, ShareType.Share_Report);
            }

            // Only viewMode 1 or 2 can add a delete item, and at most one of the two variants.
            if (viewMode == 1 || viewMode == 2) {
                final int permissions = AppUtils.getAuthType(app.getUserToken());
                // Holding the combined permission wins: it adds Share_Video_Delete even when the
                // user owns the video. Without it, an owner with a matching id gets
                // Share_Video_User_Delete. Example: viewMode 1, user id 9, owner id 9, no
                // permission gives no Report and adds Share_Video_User_Delete.
                if (AppPermissions.getComplexPermission(permissions, AppPermissions.base_member, AppPermissions.patrol)) {
                    addItem(shareItems, ShareType.Share_Video_Delete);
                } else if (userData != null && videoItem.getOwner() != null && userData.getId() == videoItem.getOwner().getId()) {
                    addItem(shareItems, ShareType.Share_Video_User_Delete);
                }
            }
        }
        return shareItems;
    }

    @Override
    public boolean isZoomRequired() {
        // Returns false to BaseChooser for this chooser.
        return false;
    }

    @Override
    public boolean isPaneShown() {
        // Returns false to BaseChooser for this chooser.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelText:
            case R.id.rootFrame: {
                // The 500 throttle here is shorter than the 1000 throttle on grid items. A
                // throttled tap sends no statistic either.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (shareListener != null) {
                    shareListener.onCancel();
                }

                // Logged after the listener call and even when no listener is set.
                StatisticsHelper.sendCalculation(context, StatisticsHelper.shareBackClick);

                break;
            }

        }
    }
}
