/*
 * Hosts a Unity player view for the pet scene and bridges Unity callbacks, which arrive as
 * EventBus events, to native speech recognition, audio playback and a presenter that handles a
 * travel mailbox of BottleMail items. initData borrows the player from MainActivity, moves it into
 * this screen's container and resumes it, or exits at once if there is none. Voice events set
 * speechMode to short (command) or long (letter) and start or stop the recognizer; its listener
 * reads speechMode to decide what text goes back to Unity. Mailbox events ask the presenter to
 * fetch, write, verify or mark mail read, and its BottleView callbacks refill bottleList, a queue
 * consumed from the front into currentBottle. Every exit path runs through exitWithReason.
 */
package com.cyrifen.show.ui.unity.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.speech.TheatreSpeechRecognizer;
import com.telviza.base.baseutil.ChineseSpell;
import com.cyrifen.aliyun.util.PinyinConverter;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.BottleMail;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.TaskCompleteEvent;
import com.cyrifen.show.model.event.UnityCameraLoadingEvent;
import com.cyrifen.show.model.event.UnityFunctionUIStateEvent;
import com.cyrifen.show.model.event.UnityInitLoadingEvent;
import com.cyrifen.show.model.event.UnityInputDialogEvent;
import com.cyrifen.show.model.event.UnityInterruptEvent;
import com.cyrifen.show.model.event.UnityPetLetterVoiceActionEvent;
import com.cyrifen.show.model.event.UnityPetTravelMailboxServiceEvent;
import com.cyrifen.show.model.event.UnityPetTravelMailboxStateEvent;
import com.cyrifen.show.model.event.UnityPetVoiceActionEvent;
import com.cyrifen.show.model.event.UnityPhotoEvent;
import com.cyrifen.show.model.event.UnityPreviewStatusEvent;
import com.cyrifen.show.model.event.UnityRoomImEvent;
import com.cyrifen.show.model.event.UnityRoomViewerSelectedEvent;
import com.cyrifen.show.model.event.UnityVideoEvent;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AudioPlayerManager;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.PinyinUtils;
import com.cyrifen.show.util2.StorageDirs;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 宠物Activity
 */
@Route(path = "/app/UnityDogActivity")
public class UnityDogActivity extends BaseActivity<UnityDogPresenter> implements ViewContracts.BottleView,
        UnityDogView.OnHomeBackListener {
    /**
     * Filled by the injection in setupActivityComponent and handed out through getRxPermissions
     * for the view contract.
     */
    @Inject
    RxPermissions rxPermissions;
    @Inject
    DataManager dataHelper;
    @BindView(R.id.mUnityDogView)
    UnityDogView mUnityDogView;
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;
    @BindView(R.id.notice_camera_text)
    TextView mNoticeCameraText;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;

    /**
     * Set to this in initData. The context field is the one used for toasts in onBottleVerify.
     */
    private Activity activity = null;
    private Context context = null;
    /**
     * Cast from getApplication in initData; presenter calls below are skipped while it is still
     * null.
     */
    private SnapShowApplication application = null;
    /**
     * Not created here: it is MainActivity's static player, reparented into mUnityContainer, and
     * this activity only pauses and resumes it.
     */
    private UnityPlayer mUnityPlayer;

    /**
     * Temp storage directory used as the root where the recognizer saves its recording files.
     */
    private String tempPath;
    private long startTime = 0L;
    private TheatreSpeechRecognizer speechRecognizer;

    /**
     * Created with the activity, so delayed tasks such as the finish in exitWithReason run on the
     * main thread.
     */
    private Handler handler = new Handler();
    private RoomData roomData;
    /**
     * Speech_Normal until a voice event arrives; in that mode the recognizer listener forwards
     * nothing to Unity. Only the pet voice event sets Speech_Short and only the letter voice event
     * sets Speech_Long.
     */
    private SpeechType speechMode = SpeechType.Speech_Normal;
    /**
     * Pending mail queue: index 0 is the next item shown, a postcard is inserted at index 0, and
     * items are removed as they are displayed.
     */
    private List<BottleMail> bottleList;
    /**
     * Last mail handed to Unity; its mark is needed for verify and reply, its type decides read
     * handling.
     */
    private BottleMail currentBottle;

    /**
     * Sends mute flag "0" and pre-pause status "1" to Unity right away, then finishes 200 ms later
     * on the handler, so the Unity calls are always issued before the activity finishes.
     */
    private void exitWithReason(String reason) {
        UnityCameraUtil.setUnityMuteSound("0");
        UnityCameraUtil.prePauseUnityActionStatus("1");
        handler.postDelayed(() -> {
            finish();
        }, 200);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return this.rxPermissions;
    }

    @Override
    public void hideLoading() {
        Logger2.log(true, TAG, "hideLoading ");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initData start " + Build.MODEL + " " + Build.MANUFACTURER);
        // The notch-height adjustment of notchBarView is skipped only for the one manufacturer
        // string compared here.
        if (!Build.MANUFACTURER.equals("vivo")) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }
        activity = this;
        context = this;
        application = (SnapShowApplication) getApplication();
        tempPath = StorageDirs.getInstance().getDir(getApplication(), StorageDirs.DirType.TEMP);

        startTime = System.currentTimeMillis();

        // Released in onDestroy; its listener is attached further down in this method.
        speechRecognizer = new TheatreSpeechRecognizer(this, true);

        speechRecognizer.setSaveBasePath(tempPath);//设置外部录音文件的保存根目录

        // isUnityCanPause is a static flag shared with MainActivity; it is cleared here only when
        // MainActivity has not loaded the camera yet.
        if (!MainActivity.isCameraLoaded) {
            MainActivity.isUnityCanPause = false;
        }
        // The default loading view stays up until onUnityInitLoadingEvent hides it.
        unityLoadingView.setDefaultLoadingView(true);
        // Null when the launching intent carries no "roomData" extra.
        roomData = getIntent().getParcelableExtra("roomData");
        mUnityDogView.setup(application, dataHelper);
        // Registers this as the view's listener so its home action ends in onHomeBack.
        mUnityDogView.setOnLifeControllerListener(this);

        speechRecognizer.setOnSpeechRecognizerListener(new TheatreSpeechRecognizer.OnSpeechRecognizerListener() {
            @Override
            public void onSpeechFile(String chat, String path) {
                Logger2.log(true, TAG, "OnSpeechRecognizerListener onSpeechFile chat：" + chat + " pinyin: " +
                        ChineseSpell.toPinyin(chat) + "／1：" + ChineseSpell.toPinyinVariant(chat) + "／2：" + PinyinUtils.toPinyin(chat) + "／3：" +
                        PinyinUtils.toSpacedPinyin(chat) + "／4：" + PinyinUtils.toPinyinSeparated(chat, "") +
                        "／5：" + PinyinUtils.toPinyinSeparated(chat, "", false) + "／6：" +
                        PinyinConverter.getInstance().convert(chat) + "\npath：" + path);
                // Only short command mode with a non-empty path replays the recording, so letter
                // recordings are never played back here.
                if (!(speechMode == SpeechType.Speech_Short) || TextUtils.isEmpty(path)) {//非语音口令模式或录音路径为空
                    return;
                }
                AudioPlayerManager.getInstance().play(path);
            }

            @Override
            public void onSpeechRecognizer(int recordStatus, String chat) {
                Logger2.log(true, TAG, "OnSpeechRecognizerListener onSpeechRecognizer status：" + recordStatus
                        + " chat：" + chat);
                // In short mode only recordStatus 6 sends anything: the text is turned into pinyin
                // with an empty separator and passed to Unity as a voice command. Other statuses
                // are just logged.
                if (speechMode == SpeechType.Speech_Short) {
                    if (recordStatus == 6) {
                        UnityCameraUtil.getVoiceMessage(PinyinUtils.toPinyinSeparated(chat, ""));
                    }
                } else if (speechMode == SpeechType.Speech_Long) {
                    String status = "1";
                    if (recordStatus == 6) {
                        status = "0";
                    }
                    UnityCameraUtil.getVoiceLetterMessage(status, chat);
                }
            }
        });

        mUnityPlayer = MainActivity.mUnityPlayer;
        if (mUnityPlayer != null) {
            // A View may have only one parent, so the player must be detached from its current
            // parent (MainActivity's layout) before addView, or Android throws
            // IllegalStateException.
            ViewParent parent = mUnityPlayer.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mUnityPlayer);
            }
            mUnityContainer.addView(mUnityPlayer);
            // Resumed after it is attached here, since onPause pauses it.
            mUnityPlayer.resume();
        } else {
            // Without a player there is nothing to show, so the screen exits through the normal
            // path with its 200 ms delay.
            onHomeBack();
        }
        Logger2.log(true, TAG, "initData end. mUnityPlayer： " + mUnityPlayer);
        // Reports the "pets" task to the presenter; onTaskFinish is the view callback that turns a
        // finished task into TaskCompleteEvent.
        mPresenter.postTaskFinishData(application, "pets");
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initView ");
        return R.layout.activity_unity_dog;
    }

    @Override
    public void killMyself() {
        Logger2.log(true, TAG, "killMyself ");
    }

    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(true, TAG, "launchActivity ");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        // A login elsewhere uses the same exit sequence as a user exit.
        Logger2.log(true, TAG, "onAppExitEvent ：");
        exitWithReason("多端登录");
    }

    @Override
    public void onBottleRead(String readStatus, int status) {
        // After a "course" mail is read, the mailbox is fetched again with an empty postcard, so
        // the refreshed queue starts without a postcard entry.
        if ("course".equals(currentBottle.getType()) && mPresenter != null && application != null) {
            mPresenter.getBottleReceiveData(application, "");
        }
    }

    @Override
    public void onBottleReceive(String postcard, List<BottleMail> bottleList) {
        // The queue is replaced, not merged, and a null list becomes an empty list so the size
        // check below is safe.
        this.bottleList = bottleList;
        if (this.bottleList == null) {
            this.bottleList = new ArrayList<>();
        }
        // A non-empty postcard becomes a "postcard" mail at the front and is shown before all
        // other mail.
        if (!TextUtils.isEmpty(postcard)) {
            BottleMail bottleMail = new BottleMail();
            bottleMail.setType("postcard");
            bottleMail.setMail(postcard);
            this.bottleList.add(0, bottleMail);
        }
        // "0" tells Unity mail is waiting, "1" that none is. Example: a null list plus a postcard
        // gives size 1, so "0" is sent.
        UnityCameraUtil.getPetTravelMailboxStatus(this.bottleList.size() > 0 ? "0" : "1");
    }

    @Override
    public void onBottleWrite(int replyStatus) {
    }

    @Override
    public void onBottleReply(int replyStatus) {

    }

    //信件甄别结果回调
    @Override
    public void onBottleVerify(String reply, boolean verify) {
        // On success the reply is posted against currentBottle's mark; on failure only an
        // "overdue" toast is shown and nothing is sent.
        if (verify) {
            if (mPresenter != null && application != null) {
                mPresenter.postBottleReplyData(application, reply, currentBottle.getMark());
            }
        } else {//校验未通过，提示已过期
            ToastUtils.showToastShortRes(context, R.string.toast_bottle_overdue);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate. Full screen is used only when the device has
        // no notch, and the screen is kept on for the activity's whole lifetime.
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(true, TAG, "onCreate ");
    }

    @Override
    protected void onDestroy() {
        // Closes the input dialog, frees the recognizer and stops the shared audio player. The
        // Unity player is left alive because it belongs to MainActivity.
        if (mUnityDogView != null) {
            mUnityDogView.dismissInputDialog();
        }
        if (speechRecognizer != null) {
            speechRecognizer.release();
        }
        AudioPlayerManager.getInstance().stop();
        super.onDestroy();
        Logger2.log(true, TAG, "onDestroy. mUnityPlayer： " + mUnityPlayer);
    }

    //unity退出回调
    @Override
    public void onHomeBack() {
        Logger2.log(true, TAG, "onBackHome.");
        exitWithReason("主动退出");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(true, TAG, "onKeyDown keyCode:" + keyCode + " KeyEvent：" + event);
        // Back is consumed and routed to onHomeBack, so Unity gets its mute and pause calls first.
        // Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBack();
            return true;
        }
        return false;
    }

    @Override
    public void onLoginOther() {
        Logger2.log(true, TAG, "onLoginOther ：");
        // Same exit path as back and home.
        onHomeBack();
    }

    @Override
    public void onTaskFinish(String result) {
        // Broadcasts task completion over EventBus for other subscribers.
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    //相机初始化完成 相机出现画面时的回调
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent event) {
        Logger2.log(true, TAG, "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");
    }

    // 显示隐藏Unity菜单中的首页 参数：state(0:关闭/1:可打开) index(属于菜单的索引，暂可不用)
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFunctionUIStateEvent(UnityFunctionUIStateEvent event) {
        Logger2.log(true, TAG, "onUnityFunctionUIStateEvent UnityFunctionUIStateEvent state(0:关闭/1:可打开)：" +
                event.getState() + " index(属于菜单的索引，暂可不用)：" + event.getIndex());
        if (mUnityDogView != null) {
            // Only state "1" shows the home entry in the menu; any other value, null included,
            // hides it.
            mUnityDogView.setMenuHomeVisibility("1".equals(event.getState()));
        }
    }

    // 添加Loading遮罩 配置界面的回调 （从开始创造显示加载配置界面，在回调接口里面隐藏UI）
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent event) {
        Logger2.log(true, TAG, "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示" +
                "加载配置界面，在回调接口里面隐藏UI)");
        // Unity finished its initial load: sends mute flag "1" (the exit path sends "0") and
        // removes the loading view shown since initData.
        UnityCameraUtil.setUnityMuteSound("1");
        unityLoadingView.setDefaultLoadingView(false);
    }

    // 弹出调用输入框的事件/然后处理事务的逻辑 type(暂时无用)
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInputDialogEvent(UnityInputDialogEvent event) {
        Logger2.log(true, TAG, "onUnityInputDialogEvent UnityInputDialogEvent unity输入框点击接口 type：" +
                event.getType());
        if (mUnityDogView != null) {
            // Dialog is dismissed again in onDestroy.
            mUnityDogView.showInputDialog();
        }
    }

    // 意外事件-中断录制
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent event) {
        Logger2.log(true, TAG, "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
    }

    /**
     * 设置Unity语音功能开始、结束
     *
     * @param event 参数：type(0开始语音识别/1结束语音识别) state(0播放音效/1停止播放)
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPetLetterVoiceActionEvent(UnityPetLetterVoiceActionEvent event) {
        Logger2.log(true, TAG, "onUnityPetLetterVoiceActionEvent UnityPetLetterVoiceActionEvent 旅行青蛙邮箱 " +
                "设置开始/结束语音操作 type(type:0开始语音识别/1结束语音识别)：" + event.getType() + " state(0播放音效/1停止播放)："
                + event.getState());
        // Type "0" starts long letter recognition with the speaker off, and type "1" stops it.
        // State is only logged, and other types do nothing.
        if ("0".equals(event.getType())) {
            if (speechRecognizer != null) {
                speechMode = SpeechType.Speech_Long;
                speechRecognizer.setEnableAudioSpeaker(false);
                speechRecognizer.speechLongStart();
            }
        } else if ("1".equals(event.getType())) {
            if (speechRecognizer != null) {
                speechRecognizer.setEnableAudioSpeaker(false);
                speechRecognizer.speechStop();
            }
        }
    }

    /**
     * 用于拉取邮件
     *
     * @param event 参数：postcard(明信片地址,当值为空时,不存在明信片,则不需要展示明信片)
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPetTravelMailboxServiceEvent(UnityPetTravelMailboxServiceEvent event) {
        Logger2.log(true, TAG, "onUnityPetTravelMailboxServiceEvent UnityPetTravelMailboxServiceEvent 宠物旅游" +
                "拉取邮件 postcard(明信片地址,当值为空时,不存在明信片,则不需要展示明信片)：" + event.getPostcard());
        if (mPresenter != null && application != null) {
            // The presenter's answer arrives in onBottleReceive, which rebuilds the queue with
            // this postcard at the front.
            mPresenter.getBottleReceiveData(application, event.getPostcard());
        }
    }

    /**
     * 回调邮箱当前状态,获取邮箱信息
     *
     * @param event 参数：type(信件类型) content(当写信/回信的内容回调)
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPetTravelMailboxStateEvent(UnityPetTravelMailboxStateEvent event) {
        Logger2.log(true, TAG, "onUnityPetTravelMailboxStateEvent UnityPetTravelMailboxStateEvent 回调邮箱" +
                "当前状态,获取邮箱信息 type(信件类型)：" + event.getType() + " content(当写信/回信的内容回调)：" + event.getContent());
        // Three branches. "noletter" with content writes a new letter. "reply" with content
        // verifies currentBottle's mark, and the result comes back in onBottleVerify, which posts
        // the reply. Anything else, including "reply" with empty content, shows the next queued
        // mail.
        if (!TextUtils.isEmpty(event.getType()) && "noletter".equals(event.getType())) {// noletter 写信
            if (mPresenter != null && application != null && !TextUtils.isEmpty(event.getContent())) {
                mPresenter.postBottleWriteData(application, event.getContent());
            }
        } else if (!TextUtils.isEmpty(event.getType()) && "reply".equals(event.getType()) &&
                !TextUtils.isEmpty(event.getContent())) {// reply 甄别信件
            if (mPresenter != null && application != null) {
                mPresenter.getBottleVerifyData(application, currentBottle.getMark(), event.getContent());
            }
        } else {// 其他状态 展示信件信息
            // Pops the head: it becomes currentBottle, goes to Unity, is removed, then the
            // remaining count is reported. Example: [postcard, course] shows the postcard and
            // sends "0"; the next event shows the course mail, sends "1" and posts it as read.
            if (bottleList != null && bottleList.size() > 0) {
                currentBottle = bottleList.get(0);
                UnityCameraUtil.getPetTravelMailboxContent(currentBottle);
                bottleList.remove(0);
                Logger2.log(true, TAG, "onUnityPetTravelMailboxStateEvent mBottleList.size：" + bottleList.size());
                UnityCameraUtil.getPetTravelMailboxStatus(bottleList.size() > 0 ? "0" : "1");// 通知Unity，是否还有其他邮件
                // Only "course" and "reply" mail is marked read; a "course" read then triggers a
                // refetch in onBottleRead.
                if ("course".equals(currentBottle.getType()) || "reply".equals(currentBottle.getType())) {// 阅读信件
                    mPresenter.postBottleReadData(application, currentBottle.getMail_id(), currentBottle.getType());
                }
            } else {
                // An empty or missing queue sends a placeholder "noletter" mail, and currentBottle
                // keeps its previous value.
                BottleMail bottleMail = new BottleMail();
                bottleMail.setType("noletter");
                UnityCameraUtil.getPetTravelMailboxContent(bottleMail);// 无信件
            }
        }
    }

    /**
     * 设置Unity语音功能开始、结束
     *
     * @param event 参数：type(type:0开始语音识别/1结束语音识别) state(0播放音效/1停止播放)
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPetVoiceActionEvent(UnityPetVoiceActionEvent event) {
        Logger2.log(true, TAG, "onUnityPetVoiceActionEvent UnityPetVoiceActionEvent 设置开始/结束语音操作 " +
                "type(type:0开始语音识别/1结束语音识别)：" + event.getType() + " state(0播放音效/1停止播放)：" + event.getState());
        if ("0".equals(event.getType())) {
            // Switches the listener to command mode and pauses AudioPlayerManager, the same player
            // onSpeechFile uses to replay recordings.
            speechMode = SpeechType.Speech_Short;
            AudioPlayerManager.getInstance().pause();
            if (speechRecognizer != null) {
                String state = event.getState();
                // The speaker is enabled only when state is "0", for both start and stop.
                speechRecognizer.setEnableAudioSpeaker("0".equals(state));
                speechRecognizer.speechStart();
            }
        } else if ("1".equals(event.getType())) {
            if (speechRecognizer != null) {
                String state = event.getState();
                speechRecognizer.setEnableAudioSpeaker("0".equals(state));
                speechRecognizer.speechStop();
            }
        }
    }

    // Unity回调，拍照完成 photoPath图片地址
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent event) {
        // Only logs; the photo path is not used further.
        Logger2.log(true, TAG, "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path：" + event.getPhotoPath());
    }

    // 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏)
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent event) {
        // Only logs the flag; native UI visibility is not changed here.
        Logger2.log(true, TAG, "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏) " +
                "flag：" + event.getFlag());
    }

    /**
     * 房间服务器存放IM消息回调
     *
     * @param event 参数：chatInfo(消息内容)
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomImEvent(UnityRoomImEvent event) {
        Logger2.log(true, TAG, "onUnityRoomImEvent UnityRoomImEvent 房间服务器存放IM消息回调 chatInfo：" + event.getChatInfo());
    }

    // 点击3d用户形象 userId(用户ID)
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerSelectedEvent(UnityRoomViewerSelectedEvent event) {
        Logger2.log(true, TAG, "onUnityRoomViewerSelectedEvent UnityRoomViewerSelectedEvent 点击3d用户形象 userId(用户ID)：" + event.getUserId());
    }

    // Unity回调，拍摄视频完成 参数：videoPath(视频地址) audioPath(音频地址) state(状态)
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent event) {
        Logger2.log(true, TAG, "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath：" +
                event.getVideoPath() + " audioPath：" + event.getAudioPath() + " state：" + event.getState());
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(true, TAG, "setupActivityComponent ");
        // Builds the activity component from the shared app component and an ActivityModule for
        // this activity, then fills the @Inject fields such as rxPermissions and dataHelper.
        AppComponentImpl.builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectUnityDogActivity(this);
    }

    @Override
    public void showLoading() {
        Logger2.log(true, TAG, "showLoading ");
    }

    @Override
    public void showMessage(String message) {
        Logger2.log(true, TAG, "showMessage " + message);
    }

    @Override
    public void showSettings(String message) {
        Logger2.log(true, TAG, "showSettings " + message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(true, TAG, "onPause. mUnityPlayer： " + mUnityPlayer);
        // Recognition is stopped only if audio is currently being captured, so leaving the screen
        // does not keep recording.
        if (speechRecognizer != null && speechRecognizer.isAudioSpeaking()) {
            speechRecognizer.setEnableAudioSpeaker(false);
            speechRecognizer.speechStop();
        }
        if (mUnityPlayer != null) {
            // Pauses the shared player while hidden; onResume resumes it.
            mUnityPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(true, TAG, "onResume. mUnityPlayer：" + mUnityPlayer +
                " isUnityCanPause：" + MainActivity.isUnityCanPause);
        // Runs on every return to the foreground, including right after initData has already
        // resumed the player.
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }
}
