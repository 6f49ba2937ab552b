/*
 * Builds a share sheet whose grid of targets comes from ShareType values and sends the user's pick
 * to a ShareListener. initView inflates the layout and sets up a five-column grid. The
 * showShareItems overloads pad the unused leading slots with Share_None and end in the five-slot
 * version. That version builds the items (leading slots, then QQ, QZone, WeChat, Moments and
 * Weibo, then any trailing extras) and puts them in a single adapter that is reused. Item taps go
 * through setItemClick, which checks that the client app is installed for some platforms before
 * calling the listener. The cancel text calls onCancel.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ShareItem;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.util2.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareRoomChooser extends BaseChooser implements View.OnClickListener {

	private ImageView coverImage;
	private RecyclerView recyclerView;
	private TextView cancelText;

	/**
	 * Set only in initView. addShareItem, setShareCoverData and the statistics calls all read it,
	 * so they need initView to have run first.
	 */
	private Context viewContext;
	/**
	 * Created on the first showShareItems call and kept afterwards. Later calls only swap its
	 * items, so the click listener is attached once.
	 */
	private ShareRoomAdapter adapter;
	private LinearLayout containerLayout;

	/**
	 * May be null. Every dispatch checks it first, so with no listener, taps and cancel do nothing
	 * except the toasts and statistics.
	 */
	ShareListener shareListener;


	public ShareRoomChooser(@NonNull Context context) {
		this(context, null);
	}

	public ShareRoomChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareRoomChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initView() {
		viewContext = getContext();
		LayoutInflater.from(viewContext).inflate(R.layout.layout_chooser_share_room, this);
		containerLayout = (LinearLayout) findViewById(R.id.container_layout);
		coverImage = (ImageView) findViewById(R.id.cover_image);
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		cancelText = (TextView) findViewById(R.id.cancelText);

		// The container gets a listener too, which makes it clickable so its taps stop there.
		// onClick acts only on cancelText, so those taps do nothing.
		containerLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		// The adapter below is built with the same count of 5.
		GridLayoutManager layoutManager = new GridLayoutManager(viewContext, 5);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(layoutManager);
		// Spacing is 20dp on both axes and the divider sizes are 14dp, all converted to pixels for
		// this context. No bottom edge is drawn under the last row.
		GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(viewContext)
				.setIncludeBottomEdge(false)
				.setSpacing(DensityUtils.dp2px(viewContext, 20.0F), DensityUtils.dp2px(viewContext, 20.0F))
				.setVerticalWidth(DensityUtils.dp2px(viewContext, 14.0F))
				.setHorizontalSize(DensityUtils.dp2px(viewContext, 14.0F));
		recyclerView.addItemDecoration(builder.build());
	}

	@Override
	public boolean isOptionEnabled() {
		return false;
	}

	@Override
	public boolean isExtraOptionEnabled() {
		return false;
	}

	public void resetShareCustomData() {
		// The single Share_None is dropped in addShareItem, so only the five fixed platforms are
		// left.
		setShareCustomData(ShareType.Share_None);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancelText) {
			// Taps on cancel less than 500 ms apart are ignored, so a double tap calls onCancel
			// only once.
			if (ClickThrottle.isFastClick(500))
				return;
			if (shareListener != null)
				shareListener.onCancel();
			// Sent even when no listener is set.
			StatisticsHelper.sendCalculation(viewContext,StatisticsHelper.shareBackClick);
		}
	}

	public void setOnShareListener(ShareListener listener) {
		this.shareListener = listener;
	}

	public void setShareCoverData(String coverUrl) {
		// A null or empty URL does nothing, so the image from an earlier call stays. Loads keep
		// the decoded resource in the disk cache and show a transparent placeholder until they
		// finish.
		if (!TextUtils.isEmpty(coverUrl)) {
			GlideImageLoader.with(viewContext).load(coverUrl)
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.shape_transparent))
					.into(coverImage);
		}
	}

	/**
	 * Every type passed here goes into the trailing vararg with all five leading slots set to
	 * Share_None. For example, (Share_Report, Share_Local) gives the five platforms, then Report,
	 * then Local.
	 */
	public void setShareCustomData(ShareType... shareList) {
		showShareItems(ShareType.Share_None, shareList);
	}

	/**
	 * Each shorter overload passes its arguments through and adds one Share_None. So
	 * showShareItems(Share_Local) reaches the five-slot version as (Local, None, None, None, None)
	 * with an empty trailing list.
	 */
	public void showShareItems(ShareType shareType1, ShareType... shareList) {
		showShareItems(shareType1, ShareType.Share_None, shareList);
	}

	public void showShareItems(ShareType shareType1, ShareType shareType2, ShareType... shareList) {
		showShareItems(shareType1, shareType2, ShareType.Share_None, shareList);
	}

	public void showShareItems(ShareType shareType1, ShareType shareType2, ShareType shareType3, ShareType... shareList) {
		showShareItems(shareType1, shareType2, shareType3, ShareType.Share_None, shareList);
	}

	public void showShareItems(ShareType shareType1, ShareType shareType2, ShareType shareType3, ShareType shareType4, ShareType... shareList) {
		showShareItems(shareType1, shareType2, shareType3, shareType4, ShareType.Share_None, shareList);
	}

	public void showShareItems(ShareType shareType1, ShareType shareType2, ShareType shareType3, ShareType shareType4, ShareType shareType5, ShareType... shareList) {
		// Logged on every call, including resets and refreshes, not just on the first show.
		StatisticsHelper.sendCalculation(viewContext,StatisticsHelper.shareEnter);
		List<com.cyrifen.show.model.entity.ShareItem> datas = buildShareItems(shareType1, shareType2, shareType3, shareType4, shareType5, shareList);

		if (adapter == null) {
			adapter = new ShareRoomAdapter(viewContext, datas, 5);
			adapter.setOnShareItemClickListener(new ShareRoomAdapter.ShareRoomListener() {
				@Override
				public void onShare(com.cyrifen.show.model.entity.ShareItem shareType) {
					setItemClick(shareType);
				}
			});
			recyclerView.setAdapter(adapter);
		} else {
			// Replaces the items in the existing adapter instead of setting a new one.
			adapter.replaceItems(datas);
		}
	}

	// Leading custom items, then the fixed social platforms, then any trailing extras.
	private List<com.cyrifen.show.model.entity.ShareItem> buildShareItems(
			ShareType shareType1, ShareType shareType2,
			ShareType shareType3, ShareType shareType4,
			final ShareType shareType5, ShareType... shareList) {
		// With all five leading slots None and no extras, the list holds 5 items. Passing
		// Share_Local in slot one gives 6 items, with Local first.
		List<com.cyrifen.show.model.entity.ShareItem> datas = new ArrayList<>();

		addShareItem(datas, shareType1);
		addShareItem(datas, shareType2);
		addShareItem(datas, shareType3);
		addShareItem(datas, shareType4);
		addShareItem(datas, shareType5);
		// The platforms are added whatever the arguments are. If a leading slot or an extra is
		// also a platform, such as Share_QQ, that item appears twice.
		addShareItem(datas, ShareType.Share_QQ);
		addShareItem(datas, ShareType.Share_QQ_Zone);
		addShareItem(datas, ShareType.Share_Wechat);
		addShareItem(datas, ShareType.Share_Wechat_Circle);
		addShareItem(datas, ShareType.Share_Sina);

		if (shareList.length > 0) {
			for (ShareType item : shareList) {
				addShareItem(datas, item);
			}
		}

		return datas;
	}

	/**
	 * Turns one ShareType into an icon, label and type. Share_None, null and any type without a
	 * branch add nothing, so callers can pad freely.
	 */
	private void addShareItem(List<com.cyrifen.show.model.entity.ShareItem> datas, ShareType shareType) {
		com.cyrifen.show.model.entity.ShareItem shareItem = null;
		if (shareType != ShareType.Share_None) {
			if (shareType == ShareType.Share_Normal) {
				// Share_Normal gives a blank cell with a transparent icon and an empty label. It
				// takes a grid position but shows nothing.
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.shape_transparent, "", shareType);
			} else if (shareType == ShareType.Share_Wechat) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_wechat, viewContext.getString(R.string.menu_share_wechat), shareType);
			} else if (shareType == ShareType.Share_Wechat_Circle) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_wechat_circle, viewContext.getString(R.string.menu_share_wechat_circle), shareType);
			} else if (shareType == ShareType.Share_QQ) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_qq, viewContext.getString(R.string.menu_share_qq), shareType);
			} else if (shareType == ShareType.Share_QQ_Zone) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_qqzone, viewContext.getString(R.string.menu_share_qq_zone), shareType);
			} else if (shareType == ShareType.Share_Sina) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_sina, viewContext.getString(R.string.menu_share_sina), shareType);
			} else if (shareType == ShareType.Share_Douyin) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.mipmap.image_icon_share_douyin, viewContext.getString(R.string.menu_share_douyin), shareType);
			} else if (shareType == ShareType.Share_Kwai) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.mipmap.image_icon_share_kwai, viewContext.getString(R.string.menu_share_kwai), shareType);
			} else if (shareType == ShareType.Share_Local) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_save, viewContext.getString(R.string.menu_save_local), shareType);
			} else if (shareType == ShareType.Share_Report) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_report, viewContext.getString(R.string.menu_share_report), shareType);
			} else if (shareType == ShareType.Share_Video_Delete) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_delete, viewContext.getString(R.string.menu_share_delete), shareType);
			} else if (shareType == ShareType.Share_Video_User_Delete) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_delete, viewContext.getString(R.string.menu_share_delete), shareType);
			} else if (shareType == ShareType.Share_Delete) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.drawable.icon_share_delete, viewContext.getString(R.string.menu_delete), shareType);
			} else if (shareType == ShareType.Share_Publish_Unaccess) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.mipmap.image_icon_share_publish_unaccess, viewContext.getString(R.string.menu_my_channel), shareType);
			} else if (shareType == ShareType.Share_Publish) {
				shareItem = new com.cyrifen.show.model.entity.ShareItem(R.mipmap.image_icon_share_publish, viewContext.getString(R.string.menu_my_channel), shareType);
			}
		}
		if (shareItem != null)
			datas.add(shareItem);
	}


	/**
	 * Sends a tapped item to the listener. For WeChat, Moments, QQ and QZone it passes a ShareSDK
	 * platform name only when the needed client is installed, and shows a toast otherwise.
	 */
	private void setItemClick(com.cyrifen.show.model.entity.ShareItem item) {
		// Ignores item taps less than one second after the previous one. The window is longer than
		// cancel's 500 ms.
		if (ClickThrottle.isFastClick(1000))
			return;
		if (item.getShareMode() == ShareType.Share_Wechat) {
			Platform wechatShare = ShareSDK.getPlatform(Wechat.NAME);
			if (wechatShare.isClientValid()) {
				if (shareListener != null)
					shareListener.onSharePlatform(item.getShareMode(), Wechat.NAME);
			} else {
				ToastUtil2.showShortRes(viewContext, R.string.apk_installed_wechat);
			}
		} else if (item.getShareMode() == ShareType.Share_Wechat_Circle) {
			// Moments is checked through its own platform entry, but a missing client shows the
			// same WeChat toast.
			Platform wechatShare = ShareSDK.getPlatform(WechatMoments.NAME);
			if (wechatShare.isClientValid()) {
				if (shareListener != null)
					shareListener.onSharePlatform(item.getShareMode(), WechatMoments.NAME);
			} else {
				ToastUtil2.showShortRes(viewContext, R.string.apk_installed_wechat);
			}
		} else if (item.getShareMode() == ShareType.Share_QQ) {
			Platform qqShare = ShareSDK.getPlatform(QQ.NAME);
			if (qqShare.isClientValid()) {
				if (shareListener != null)
					shareListener.onSharePlatform(item.getShareMode(), QQ.NAME);
			} else {
				ToastUtil2.showShortRes(viewContext, R.string.apk_installed_QQ);
			}
		} else if (item.getShareMode() == ShareType.Share_QQ_Zone) {
			// Qzone sharing goes through the QQ client
			Platform qqShare = ShareSDK.getPlatform(QQ.NAME);
			if (qqShare.isClientValid()) {
				if (shareListener != null)
					shareListener.onSharePlatform(item.getShareMode(), QZone.NAME);
			} else {
				ToastUtil2.showShortRes(viewContext, R.string.apk_installed_QQ);
			}
		} else if (item.getShareMode() == ShareType.Share_Sina) {
			// Weibo is not checked for an installed client, so the listener is called directly.
			if (shareListener != null)
				shareListener.onSharePlatform(item.getShareMode(), SinaWeibo.NAME);
		} else if (item.getShareMode() == ShareType.Share_Douyin || item.getShareMode() == ShareType.Share_Kwai) {
			// These two are sent through onSharePlatform with a null platform name, so
			// implementations must accept null there.
			if (shareListener != null)
				shareListener.onSharePlatform(item.getShareMode(), null);
		} else {
			// Everything else goes to onShare with no platform name: Share_Normal, local save,
			// report, the delete types, the publish types and any other value.
			if (shareListener != null)
				shareListener.onShare(item.getShareMode());
		}
	}

	/**
	 * onSharePlatform gets a ShareSDK platform name or null. onShare gets the non-platform
	 * actions. onCancel gets cancel taps.
	 */
	public interface ShareListener {
		void onSharePlatform(ShareType shareType, String platformType);

		void onShare(ShareType shareType);

		void onCancel();
	}
}
