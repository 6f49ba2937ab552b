/*
 * Shows a just-captured photo or looping video for preview, and drives both saving it to the
 * gallery and sharing it. setData picks the resource type from the path, and the SurfaceHolder
 * callbacks then create and release a MediaPlayer for videos. Saving and the share flow go through
 * one state machine in save(): a save tap hands the original file to the presenter's
 * saveToGallery, while a share request arriving over EventBus first has the presenter render a
 * watermarked output, then uploads it and replies with a MixVideoSucceedEvent. The flags saved,
 * converted, shareReady and shareRequested carry progress between these asynchronous callbacks,
 * and reset() clears them along with the files.
 */
package com.cyrifen.show.ui.main.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.show.util.StringUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.dialog.libbar.StatusBarFlag;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.ui.main.ResourceType;
import com.cyrifen.show.ui.main.share.MixVideoSucceedEvent;
import com.cyrifen.show.ui.main.share.ShareSuccessEvent;
import com.cyrifen.show.ui.main.share.ShareTask;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util2.FileUtil;
import com.cyrifen.show.util.SettingsUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.widget.dialog.ShareDialog;
import com.cyrifen.show.widget.dialog.ShareDialog2;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PreviewFragment extends BaseFragment<PreviewPresenter>
		implements
		SurfaceHolder.Callback,
		PreviewContract.View2 {
	/**
	 * EventBus tag that routes ShareSuccessEvent posts to onMixVideoEvent; a post without this
	 * exact tag does not reach that subscriber.
	 */
	public static final String mixVideoStartTag = "mix_video_start_message";
	private static final String argParam1Key = "param1";
	private static final String argParam2Key = "param2";
	/**
	 * Set in initView and released in onDestroyView.
	 */
	Unbinder unbinder;
	@BindView(R.id.img_preview)
	ImageView img_preview;
	@BindView(R.id.surfaceView)
	SurfaceView mSurfaceView;
	@BindView(R.id.img_back)
	ImageView img_back;
	@BindView(R.id.img_save_bg)
	ImageView img_save_bg;
	@BindView(R.id.img_save)
	ImageView img_save;
	@BindView(R.id.img_save_loading)
	ProgressBar img_save_loading;
	@BindView(R.id.img_save_success)
	ImageView img_save_success;
	@BindView(R.id.img_share)
	ImageView img_share;
	@BindView(R.id.logo)
	ImageView logo;
	/**
	 * Filled by injectComponent and handed out through getRxPermissions.
	 */
	@Inject
	RxPermissions rxPermissions;
	private String param1;
	private String param2;

	private FragmentInteractionListener listener;
	/**
	 * Created only in surfaceCreated for video resources, and released and set to null in
	 * surfaceDestroyed and reset, so it is null whenever no video surface is live.
	 */
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private int screenWidth, screenHeight;
	/**
	 * Path given to setData; reset deletes that file and sets this to an empty string.
	 */
	private String filePath;
	/**
	 * Output path from the presenter's generateOutput, the watermarked render; the upload and the
	 * second-stage gallery save both read it.
	 */
	private String savedPath;
	/**
	 * Value stored by the upload's onSuccess; it is meaningful only while shareReady is true.
	 */
	private String shareFilePath;
	private ResourceType resType = ResourceType.Res_Photo;
	/**
	 * True after a gallery save succeeds; later save taps then only show a toast.
	 */
	private boolean saved = false;
	/**
	 * True once an upload finished, so later share requests are answered at once without uploading
	 * again.
	 */
	private boolean shareReady = false;
	/**
	 * True once generateOutput has produced savedPath, so save() does not render again.
	 */
	private boolean converted = false;
	/**
	 * Marks a save() chain started by a share request: it makes save() upload instead of storing
	 * to the gallery, and makes a render failure post a null event instead of showing a toast.
	 */
	private boolean shareRequested = false;
	/**
	 * Set by setData so that the first playback afterwards reports the video length to analytics
	 * once.
	 */
	private boolean reportDuration = false;
	/**
	 * Drives both the buttons' look through setState and the branch save() takes: LOADING means a
	 * save tapped by the user.
	 */
	private SaveState state = SaveState.SAVE;
	/**
	 * Receives the result of the upload started in shareVideo; success and failure both answer the
	 * pending share request with a MixVideoSucceedEvent, whose file is null on failure.
	 */
	private UploadListener saveCallback = new UploadListener() {
		@Override
		public void onProgress(String filename, long progress, long count) {

		}

		@Override
		public void onSuccess(String filename, String statusCode, String statusMsg) {
			// The statusCode argument is what gets stored as the shareable path.
			shareFilePath = statusCode;
			shareReady = true;
			EventBus.getDefault().post(new MixVideoSucceedEvent(new File(shareFilePath)));
			// Clearing the request lets a later save() that is not share-driven take the gallery
			// branch again.
			shareRequested = false;
		}

		@Override
		public void onFailure(Exception ex) {
			EventBus.getDefault().post(new MixVideoSucceedEvent(null));
		}
	};
	protected StatusBarHelper loadingDialog;

	public PreviewFragment() {

	}

	/**
	 * The arguments travel in a Bundle so they survive the fragment being recreated; onCreate
	 * reads them back.
	 */
	public static PreviewFragment newInstance(String param1, String param2) {
		PreviewFragment fragment = new PreviewFragment();
		Bundle args = new Bundle();
		args.putString(argParam1Key, param1);
		args.putString(argParam2Key, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			param1 = getArguments().getString(argParam1Key);
			param2 = getArguments().getString(argParam2Key);
		}
	}

	@Override
	public void injectComponent(AppComponent appComponent) {
		// Builds the dependency graph and fills the @Inject fields such as rxPermissions; it must
		// run before getRxPermissions is used.
		FragmentComponentImpl.builder()
				.appComponent(appComponent)
				.fragmentModule(new FragmentModule(getActivity()))
				.build()
				.inject(this);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rtn = inflater.inflate(R.layout.fragment_preview, container, false);
		unbinder = ButterKnife.bind(this, rtn);
		// Makes sure the temporary directory exists before anything is written into it.
		FileUtil.createDir(BitmapUtil.getInstance().getDirPath(getContext(), BitmapUtil.DirType.TEMP));

		// Keeps the video surface behind the window's own views, so the overlaid buttons stay
		// visible, while stacking it above any regular SurfaceView.
		mSurfaceView.setZOrderOnTop(false);
		mSurfaceView.setZOrderMediaOverlay(true);
		surfaceHolder = mSurfaceView.getHolder();
		// Registers this fragment so that surfaceCreated and surfaceDestroyed start and stop
		// playback.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The screen size is later passed to createWatermarkFromView when the watermark is
		// rendered.
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		screenHeight = ScreenUtils.getScreenHeight(getActivity());

		return rtn;
	}

	/**
	 * 显示加载状态栏
	 */
	protected void showLoadingDialog() {
		// Held in a field so that the share dialog's onDismiss can reapply the hide-navigation-bar
		// flag.
		loadingDialog = StatusBarHelper.with(this);
		loadingDialog.init();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		showLoadingDialog();
	}

	@Override
	public void setData(Object data) {
		// data must be non-null; its string form is taken as a file path, and the .mp4 suffix
		// alone decides video versus photo. For example, a path ending in .mp4 shows the
		// SurfaceView, while one ending in .jpg is decoded at full size into img_preview.
		filePath = data.toString();
		if (filePath.endsWith(".mp4")) {
			resType = ResourceType.Res_Video;
			mSurfaceView.setVisibility(View.VISIBLE);
			img_preview.setVisibility(View.GONE);
		} else {
			resType = ResourceType.Res_Photo;
			Bitmap bmp = BitmapFactory.decodeFile(filePath);
			img_preview.setImageBitmap(bmp);
			img_preview.setVisibility(View.VISIBLE);
			mSurfaceView.setVisibility(View.GONE);
		}
		reportDuration = true;
	}

	@Override
	public void onSaveStart() {

	}


	@Override
	public void onShareStart() {

	}

	@Override
	public void onVideoReady(String path) {

	}

	@Override
	public void onPathReady(String path) {

	}

	@Override
	public void onIntentReceived(Intent data) {

	}

	@Override
	public void onShareFinished() {

	}

	@Override
	public RxPermissions getRxPermissions() {
		return rxPermissions;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement FragmentInteractionListener; any other host makes
		// attaching fail with a RuntimeException.
		if (context instanceof FragmentInteractionListener) {
			listener = (FragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped on detach; onViewClicked null-checks it before calling back.
		listener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the view fields are null, so UI methods such as setState must not run later.
		unbinder.unbind();
	}

	@OnClick({R.id.img_back, R.id.img_share, R.id.img_save, R.id.img_save_success})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				SettingsUtil.setRecordState("1");
				if (listener != null) {
					listener.onBack();
				}
				break;
			case R.id.img_save:
				// Both save icons behave the same. LOADING is set before save() so that save()
				// takes its gallery branch on the original file.
				if (!saved) {
					setState(SaveState.LOADING);
					save();
				} else {
					ToastUtil.show(getActivity(), R.string.state_file_video_saved);
				}
				break;
			case R.id.img_save_success:
				if (!saved) {
					setState(SaveState.LOADING);
					save();
				} else {
					ToastUtil.show(getActivity(), R.string.state_file_video_saved);
				}
				break;
			case R.id.img_share:


				// A fresh share dialog is built on each tap; its onShare hands the chosen task to
				// shareToPlatform together with a new ShareListener.
				LoadingDialog loadingDialog = new LoadingDialog(getContext());
				ShareDialog choiceDialog = new ShareDialog(getContext());
				ShareDialog2 share = new ShareDialog2(getContext());
				share.setup(true, filePath, null);
				share.setDialogs(loadingDialog, choiceDialog);
				share.setListener(new ShareDialog2.ShareDialogListener() {
					@Override
					public void onShare(boolean isVertical, ShareTask shareTask) {
						shareToPlatform(isVertical, shareTask, new ShareListener());
					}

					@Override
					public void onDismiss() {
						// Reapplies the hide-navigation-bar flag after the dialog closes, if
						// initData has already created the helper.
						if (PreviewFragment.this.loadingDialog != null) {
							PreviewFragment.this.loadingDialog.setFlag(StatusBarFlag.FLAG_HIDE_NAVIGATION_BAR);
						}
					}
				});
				share.show();
				break;
		}
	}

	/**
	 * Answers a share request. If an upload has already finished, it replies at once with the same
	 * file. Otherwise it marks the request and starts save(), and the chain ends in saveCallback
	 * or onSaveFailed posting the reply.
	 */
	@Subscriber(tag = mixVideoStartTag, mode = ThreadMode.MAIN)
	public void onMixVideoEvent(ShareSuccessEvent event) {
		Log.d("onMixVideoEvent", "onMixVideoEvent");
		if (shareReady) {
			EventBus.getDefault().post(new MixVideoSucceedEvent(new File(shareFilePath)));
		} else {
			shareRequested = true;
			save();
		}
	}

	/**
	 * Branches on state and flags. With state LOADING (a save tap), the original filePath goes to
	 * the gallery. Otherwise the first call renders filePath with the watermark; onConvertDone
	 * then stores savedPath and calls save() again, which uploads through shareVideo if
	 * shareRequested is set, or saves savedPath to the gallery if it is not. Trace for a share
	 * request on a fresh preview: state SAVE and converted false lead to a render, then
	 * onConvertDone, then save(), then shareVideo, and finally saveCallback posts the event.
	 */
	private void save() {
		if (state == SaveState.LOADING) {
			presenter.saveToGallery(resType, filePath, new PreviewCallback() {
				@Override
				public void onSuccess(String savedUrl) {
					onSaveSuccess(savedUrl);
					Analytics.onEvent(getActivity(), "video_save");
				}

				@Override
				public void onFailure() {
					onSaveAborted();
				}
			});
		} else {
			if (converted) {
				if (shareRequested) {
					shareVideo();
				} else {
					presenter.saveToGallery(resType, savedPath, new PreviewCallback() {
						@Override
						public void onSuccess(String savedUrl) {
							onSaveSuccess(savedUrl);
							Analytics.onEvent(getActivity(), "video_save");
						}

						@Override
						public void onFailure() {
							onSaveAborted();
						}
					});
				}
			} else {
				// The watermark image is made from the logo view and the screen size.
				String waterMarkUrl = presenter.createWatermarkFromView(logo, screenHeight, screenWidth);
				presenter.generateOutput(filePath, waterMarkUrl, resType, new PreviewCallback() {
					@Override
					public void onSuccess(String savedUrl) {
						onConvertDone(savedUrl);
					}

					@Override
					public void onFailure() {
						onSaveFailed();
					}
				});
			}
		}
	}

	@Override
	public void onConvertDone(String savedUrl) {
		savedPath = savedUrl;
		converted = true;
		save();
	}

	@Override
	public void onSaveFailed() {
		if (!shareRequested) {
			ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.save_failed));
		} else {
			EventBus.getDefault().post(new MixVideoSucceedEvent(null));
		}
		setState(SaveState.SAVE);
	}

	@Override
	public void onSaveSuccess(String savedUrl) {
		// saved blocks further saves, and state SUCCESS shows img_save_success in place of the
		// save icon.
		saved = true;
		setState(SaveState.SUCCESS);
		Log.e("---", "保存成功!\r\n " + savedUrl);
		ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.save_success));
	}

	@Override
	public void onSaveAborted() {
		setState(SaveState.SAVE);
		ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.save_failed));
	}

	/**
	 * Uploads savedPath, using a separate upload call for videos and for photos; saveCallback
	 * records the result. If an upload already succeeded, it replies with the stored path instead.
	 */
	private void shareVideo() {
		if (!shareReady) {
			if (resType == ResourceType.Res_Video) {
				OssUploadUtil.uploadVideo(new File(savedPath), saveCallback);
			} else if (resType == ResourceType.Res_Photo) {
				OssUploadUtil.uploadPhoto(new File(savedPath), saveCallback);
			}
		} else {
			EventBus.getDefault().post(new MixVideoSucceedEvent(new File(shareFilePath)));
			shareRequested = false;
		}
	}

	/**
	 * Maps the state onto the UI in one place. LOADING disables back and share and dims them and
	 * the save background to 0.8 alpha, and each state shows exactly one of the save icon, the
	 * spinner and the success icon.
	 */
	private void setState(SaveState s) {
		state = s;
		img_back.setEnabled(state != SaveState.LOADING);
		img_back.setAlpha(state != SaveState.LOADING ? 1.0f : 0.8f);
		img_share.setEnabled(state != SaveState.LOADING);
		img_share.setAlpha(state != SaveState.LOADING ? 1.0f : 0.8f);
		img_save_bg.setAlpha(state == SaveState.LOADING ? 0.8f : 1.0f);
		img_save.setVisibility(state == SaveState.SAVE ? View.VISIBLE : View.GONE);
		img_save_loading.setVisibility(state == SaveState.LOADING ? View.VISIBLE : View.GONE);
		img_save_success.setVisibility(state == SaveState.SUCCESS ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the fragment to an empty preview: it stops playback, deletes the previewed file and
	 * any rendered output, and clears every flag so the next setData starts afresh. filePath must
	 * be non-null here, because it is wrapped in a File before the existence check.
	 */
	public void reset() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mSurfaceView.setVisibility(View.GONE);
		img_preview.setVisibility(View.GONE);
		setState(SaveState.SAVE);
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		filePath = "";
		if (!StringUtils.isEmpty(savedPath)) {
			file = new File(savedPath);
			if (file.exists()) {
				file.delete();
			}
			savedPath = "";
		}
		shareFilePath = "";
		converted = false;
		saved = false;
		shareReady = false;
		shareRequested = false;
		reportDuration = false;
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("!!! camera surfaceCreated");
		// Playback starts only for a video with a non-empty path, and only when no player is
		// already playing; a surface recreated after surfaceDestroyed gets a new player.
		if ((mediaPlayer == null || !mediaPlayer.isPlaying())
				&& resType == ResourceType.Res_Video
				&& !StringUtils.isEmpty(filePath)) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setLooping(true);
			// prepare() blocks until the file is ready. Any failure in this block is only printed,
			// which leaves the preview without playback.
			try {
				Logger.d("!!! 播放视频 path=" + filePath);
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				if (reportDuration) {
					// getDuration returns milliseconds and integer division drops the remainder,
					// so 12500 ms is reported as 12.
					int duration = mediaPlayer.getDuration() / 1000;
					reportDuration = false;
					Analytics.onEvent(getActivity(), "video_record", "second", String.valueOf(duration));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Pins the surface buffer to the size reported for the surface.
		holder.setFixedSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player draws on this surface, so it is released together with it; surfaceCreated
		// builds a new one.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPause() {
		System.out.println("!!! camera onPause");
		super.onPause();
		// Pauses without releasing, so onResume continues from the same position.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void onResume() {
		System.out.println("!!! camera onResume");
		super.onResume();
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	/**
	 * Lets the host run the same back handling as a tap, including the record-state write.
	 */
	public void clickBack() {
		img_back.performClick();
	}

	/**
	 * Builds webpage share parameters and sends them through the ShareSDK platform named in the
	 * task. Vertical tasks share a web-page URL built from the video name, while other tasks use
	 * the video name itself as the URL. The share icon is also saved to storage because some
	 * branches pass an image path instead of bitmap data.
	 */
	private void shareToPlatform(boolean isVertical, ShareTask shareTask, ShareListener shareListener) {
		System.out.println("#@! 开始调分享");
		String videoUrl = "";
		if (isVertical) {
			videoUrl = "https://share.example/web/share/index.html?videoName=" + shareTask.getVideoName();
		} else {
			videoUrl = shareTask.getVideoName();
		}
		Log.d("shareByTypevideoUrl", "videoUrl" + ":" + videoUrl + "shareTask:" + shareTask.toString());
		Bitmap shareBitMap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
		String pathSd = BitmapUtil.saveBitmap(getContext(), shareBitMap);
		Log.d("thumbthumb", "thumb" + "thumb:" + shareBitMap);
		Platform plat = ShareSDK.getPlatform(shareTask.getPlatformName());
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(getResources().getString(R.string.share_video_name));
		sp.setImageData(shareBitMap);
		sp.setText(getResources().getString(R.string.share_video_subname));
		sp.setUrl(videoUrl);

		// Per-platform overrides of the defaults set above; any platform not listed keeps those
		// defaults.
		if (Wechat.NAME == shareTask.getPlatformName()) {
			// WeChat uses the default parameters
		} else if (WechatMoments.NAME == shareTask.getPlatformName()) {
			sp.setTitle(getResources().getString(R.string.share_video_subname));
			sp.setUrl(videoUrl);
		} else if (QQ.NAME == shareTask.getPlatformName()) {
			sp.setImagePath(pathSd);
			sp.setTitleUrl(videoUrl);
		} else if (QZone.NAME == shareTask.getPlatformName()) {
			sp.setImagePath(pathSd);
			sp.setTitleUrl(videoUrl);
		} else if (SinaWeibo.NAME == shareTask.getPlatformName()) {
			Bitmap weiboBitMap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon_wb);
			sp.setText(getResources().getString(R.string.share_video_subname));
			sp.setUrl(videoUrl);
			sp.setImageData(weiboBitMap);

		}
		onShareStart();
		// The share_success event is logged when the share is dispatched, before any result
		// arrives.
		Analytics.onEvent(getContext(), "share_success", "platform", plat.getName());
		plat.setPlatformActionListener(shareListener);
		plat.share(sp);
	}

	/**
	 * Toasts the share outcome. Each callback posts its toast with runOnUiThread so it shows on
	 * the main thread whatever thread calls back, and getActivity() must still be non-null at that
	 * moment.
	 */
	class ShareListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
			getActivity().runOnUiThread(() -> ToastUtil.show(getContext(), "分享成功"));
		}

		@Override
		public void onError(Platform plat, int action, Throwable throwable) {
			getActivity().runOnUiThread(() -> ToastUtil.show(getContext(), "分享失败"));
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Analytics.onEvent(getContext(), "share_cancel");
			getActivity().runOnUiThread(() -> ToastUtil.show(getContext(), "取消了"));
		}
	}

	/**
	 * SAVE is idle with the save icon shown, LOADING means a save is running, and SUCCESS means
	 * the gallery save finished.
	 */
	private enum SaveState {
		SAVE,
		LOADING,
		SUCCESS
	}

	/**
	 * Implemented by the host activity, as checked in onAttach; onBack runs when the back icon is
	 * tapped.
	 */
	public interface FragmentInteractionListener {
		void onBack();
	}
}
