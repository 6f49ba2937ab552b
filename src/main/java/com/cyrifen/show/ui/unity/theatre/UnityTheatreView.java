/*
 * Builds the theatre overlay: idol info with a follow control, a voice-chat bubble filled by
 * speech recognition, and a bottom menu bar whose selections are forwarded to a
 * MenuChooserManager. The constructor inflates the layout and wires listeners through initView and
 * initMenus. bindRoom supplies the application, data manager, recognizer and room data, and must
 * run before any chat is sent. Speech follows the trigger layout's press and release callbacks to
 * the recognizer, returns through onSpeechText and leaves through sendVoiceChat to the live room's
 * IM group. Chooser manager events return through actionListener, which can switch the bar to
 * recharge on a coin shortfall.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.speech.TheatreSpeechRecognizer;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.EditTextDialog;
import com.cyrifen.show.model.entity.GiftData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.unity.im.ImManager;
import com.cyrifen.show.ui.view.menu.ChooserPanel;
import com.cyrifen.show.ui.view.menu.MenuChooserManager;
import com.cyrifen.show.ui.view.menu.MenuClickListener;
import com.cyrifen.show.ui.view.menu.MenuController;
import com.cyrifen.show.ui.view.menu.MenuMode;
import com.cyrifen.show.ui.view.menu.MenuSelectionForwarder;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.widget.FollowAnimView;
import com.cyrifen.show.widget.VoiceTriggerLayout;
import com.cyrifen.show.widget.VoiceTriggerListener;

/**
 * Registered as click listener only for the home image and the voice-chat close image; onClick
 * tells them apart by view id.
 */
public class UnityTheatreView extends RelativeLayout implements View.OnClickListener {
    private final String logTag = "!!! ### UnityRecordView ";
    private Context context;

    /**
     * Supplied by bindRoom and possibly null, so every start and stop call checks for null first.
     */
    private TheatreSpeechRecognizer speechRecognizer;

    private MenuChooserManager chooserManager;
    private ChooserPanel menuController;
    private MenuController menuBar;

    //主界面组件
    private ImageView homeImage;
    private FrameLayout bottomFrame;

    //用户身份信息
    private LinearLayout userInfoLayout;
    private FrameLayout userHeaderFrame;
    private ImageView userHeaderImage;
    private TextView userNameText;
    private TextView followFansText;
    private FollowAnimView followAnimView;

    //语音聊天组件
    private FrameLayout voiceChatFrame;
    private TextView voiceChatText;
    private ImageView voiceChatImage;
    private VoiceTriggerLayout voiceTriggerLayout;

    //底部菜单组件
    private ImageView motionImage;
    private ImageView giftImage;
    private ImageView rechargeImage;
    private EditTextDialog inputDialog;

    protected GestureDetector gestureDetector;
    /**
     * Set on each trigger press and cleared once the 30-character toast shows, so that toast
     * appears at most once per press.
     */
    protected boolean voiceActive = false;
    /**
     * Last release state from the trigger layout, reset to 1 on each press. onSpeechText sends the
     * accumulated text only while it is 3.
     */
    protected int triggerState = 1;

    /**
     * Text accumulated from recognition results with code 6 in the current session. It is cleared
     * by sendVoiceChat and by the bubble's close button.
     */
    private String voiceText = "";
    /**
     * Mirrors the panel's visibility through its listener. A touch-down while it is true triggers
     * refreshMenu.
     */
    private boolean menuShowing = false;
    /**
     * Last room data passed to setIdolFollowData. While it is null, the next non-null data also
     * loads the avatar and name.
     */
    private RoomData roomData;
    private TheatreControllerListener controllerListener;
    private SnapShowApplication snapShowApplication;
    private DataManager sharedPrefsUtils;
    private MenuMode currentMenu;
    private RoomLiveData liveData;

    public UnityTheatreView(Context context) {
        this(context, null);
    }

    public UnityTheatreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. Field initializers such as actionListener, effectsListener and
     * menuStateListener have already run once super returns, so initView and initMenus can hand
     * them on non-null.
     */
    public UnityTheatreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DataManager getSharedPreferencesUtils() {
        return sharedPrefsUtils;
    }

    public SnapShowApplication getSnapShowApplication() {
        return snapShowApplication;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_home_image:

                // Both the menu refresh and the home callback are skipped when no controller
                // listener is set.
                if (controllerListener != null) {
                    refreshMenu();
                    controllerListener.onHomeBack();
                }

                break;
            case R.id.mVoiceChatImage:

                // Closing the bubble drops the recognised text unsent and clears the trigger
                // layout's copy too.
                voiceText = "";
                voiceChatFrame.setVisibility(GONE);
                if (voiceTriggerLayout != null) {
                    voiceTriggerLayout.setVoiceSpeechChat(voiceText);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Pushes room data to the chooser manager and refreshes the idol header. Avatar and nickname
     * (nickname passed through truncateWithEllipsis with limit 8) load only when no room data was
     * stored before, while the follow state updates on every call with an idol. A null avatar or
     * empty URL falls back to the default head image.
     */
    public void setIdolFollowData(RoomData data) {
        Logger2.log(logTag + "setIdolFollowData roomData：" + data + " mViewStack：" + chooserManager);

        if (chooserManager != null) {
            chooserManager.setRoomData(data);
        }

        if (roomData == null && data != null && data.getIdol() != null) {
            if (data.getIdol().getAvatar() != null && !TextUtils.isEmpty(data.getIdol().getAvatar().getUrl())) {
                GlideImageLoader.with(context)
                        .load(data.getIdol().getAvatar().getUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.image_head_photo_default).circleCrop())
                        .into(userHeaderImage);
            } else {
                userHeaderImage.setImageResource(R.mipmap.image_head_photo_default);
            }
            userNameText.setText(FunctionTools.truncateWithEllipsis(data.getIdol().getNickname(), 8));
        }

        // Stored even when null, so a later call with an idol loads the header again.
        roomData = data;
        if (roomData != null && roomData.getIdol() != null) {
            // A followed idol shows the formatted fan count instead of the follow button.
            // Otherwise the button is reset through setFollowDefault(0) and shown.
            if (roomData.getIdol().isFollowed()) {
                followAnimView.setVisibility(GONE);
                followFansText.setVisibility(VISIBLE);
                followFansText.setText(context.getString(R.string.string_info_fensi, "：" + FunctionTools.formatCountWithUnit(roomData.getIdol().getFollow_user_count())));
            } else {
                followAnimView.setFollowDefault(0);
                followAnimView.setVisibility(VISIBLE);
                followFansText.setVisibility(GONE);
            }
        }
    }

    public void setOnTheatreControllerListener(TheatreControllerListener listener) {
        this.controllerListener = listener;
    }

    public interface TheatreControllerListener {
        void onHomeBack();

        void onClickFollow();
    }

    /**
     * Only cancellation has an effect, hiding the panel; completion is ignored.
     */
    private EffectsControlListener effectsListener = new EffectsControlListener() {
        @Override
        public void onComplete() {

        }

        @Override
        public void onCancel() {
            menuController.hide();
        }
    };

    private void initMenus() {
        menuController = new ChooserPanel(this, null);

        // A selected userInfoLayout marks a room without an idol (see bindRoom), and the header
        // then stays hidden. Showing or hiding the panel therefore toggles the header only when an
        // idol exists.
        menuController.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onShow() {
                menuShowing = true;
                if (!userInfoLayout.isSelected()) {
                    userInfoLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onHide() {
                menuShowing = false;
                if (!userInfoLayout.isSelected()) {
                    userInfoLayout.setVisibility(VISIBLE);
                }
            }
        });

        // chooserManager receives actionListener, so the TheatreActionListener events it raises
        // come back into this view.
        menuBar = new MenuController();
        chooserManager = new MenuChooserManager(getContext(), this, menuController);
        chooserManager.setChooserActionListener(effectsListener);
        chooserManager.setTheatreEventListener(actionListener);
        // Each bar item ties a view to a MenuMode, and userInfoLayout itself serves as the
        // interact entry.
        menuBar.addItem(userInfoLayout, MenuMode.Menu_Theatre_Interact);
        menuBar.addItem(motionImage, MenuMode.Menu_Theatre_Act);
        menuBar.addItem(giftImage, MenuMode.Menu_Theatre_Gift);
        menuBar.addItem(rechargeImage, MenuMode.Menu_Theatre_Recharge);

        // Menu bar selections go through the forwarder to chooserManager; plain clicks only record the
        // current mode.
        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(chooserManager);
        menuBar.setSelectionListener(forwarder);
        menuBar.setClickListener(menuStateListener);
    }

    private MenuClickListener menuStateListener = new MenuClickListener() {

        @Override
        public void onMenuClick() {
            currentMenu = menuBar.getCurrentMode();
        }
    };

    /**
     * Returns false after hiding a showing panel's chooser and refreshing the menu, and true only
     * when no panel was showing.
     */
    public boolean handleBackPressed() {
        if (menuController != null
                && menuController.isShowing()) {
            if (menuController != null
                    && menuController.getChooser() != null) {
                menuController.getChooser().hide();
            }
            refreshMenu();
            return false;
        }

        return true;
    }

    protected void initView(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated children its own, which the findViewById calls
        // below depend on.
        LayoutInflater.from(this.context)
                .inflate(R.layout.layout_unity_theatre_view, this, true);

        gestureDetector = new GestureDetector(this.context, new TheatreGestureListener());
        // The dialog is built once here and reused. Its submitted text goes through sendVoiceChat,
        // just like recognised speech.
        inputDialog = new EditTextDialog(this.context);
        inputDialog.build();
        inputDialog.setEmojiVisible(false);

        homeImage = (ImageView) findViewById(R.id.menu_home_image);
        bottomFrame = (FrameLayout) findViewById(R.id.menu_bottom_frame);

        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        userHeaderFrame = (FrameLayout) findViewById(R.id.user_header_frame);
        userHeaderImage = (ImageView) findViewById(R.id.user_header_image);
        userNameText = (TextView) findViewById(R.id.user_name_text);
        followFansText = (TextView) findViewById(R.id.user_follow_text);
        followAnimView = (FollowAnimView) findViewById(R.id.mFollowAnimView);

        voiceChatFrame = (FrameLayout) findViewById(R.id.mVoiceChatFrame);
        voiceChatText = (TextView) findViewById(R.id.mVoiceChatText);
        voiceChatImage = (ImageView) findViewById(R.id.mVoiceChatImage);
        voiceTriggerLayout = (VoiceTriggerLayout) findViewById(R.id.mVoiceTriggerLayout);

        motionImage = (ImageView) findViewById(R.id.menu_motion_image);
        giftImage = (ImageView) findViewById(R.id.menu_gift_image);
        rechargeImage = (ImageView) findViewById(R.id.menu_recharge_image);
        // Touches that reach this view's own touch listener go to the gesture detector, and its
        // result decides whether the touch is consumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        initMenus();
        homeImage.setOnClickListener(this);
        voiceChatImage.setOnClickListener(this);

        inputDialog.setSubmitListener(new EditTextDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String submitTag, String value) {
                sendVoiceChat(value);
            }
        });

        voiceTriggerLayout.setVoiceTriggerListener(new VoiceTriggerListener() {
            @Override
            public void onTriggerRelease(int state) {
                Logger2.log(logTag + "VoiceTriggerListener onUpTrigger triggerState：" + state + " mSpeechRecognizer:：" + speechRecognizer);
                // The release state is kept so onSpeechText can decide whether to send when a
                // code-6 result arrives.
                triggerState = state;
                //4：直接发送已识别的文本；3：停止识别，最终结果到达后再发送
                if (state == 4) {
                    sendVoiceChat(voiceText);
                } else if (state == 3) {
                    if (speechRecognizer != null) {
                        speechRecognizer.speechStop();
                    }
                } else {
                    // Any other release state stops recognition without sending, and the text
                    // stays in the bubble.
                    if (speechRecognizer != null) {
                        speechRecognizer.speechStop();
                    }
                }
            }

            @Override
            public void onTriggerMove(int state) {
                Logger2.log(logTag + "VoiceTriggerListener onMoveTrigger triggerState：" + state);
            }

            @Override
            public void onTriggerDown(int state) {
                Logger2.log(logTag + "VoiceTriggerListener onDownTrigger triggerState：" + state + " mSpeechRecognizer:：" + speechRecognizer);
                // Each press starts a new session: the state goes back to 1 and the length toast
                // is allowed again.
                triggerState = 1;
                voiceActive = true;
                if (speechRecognizer != null) {
                    speechRecognizer.speechStart();
                }
            }
        });

        // The controller is told first, then the header swaps between follow button and fan count
        // according to the new selected value.
        followAnimView.setOnFollowListener(new FollowAnimView.FollowListener() {
            @Override
            public void onFollowChanged(boolean selected) {
                if (controllerListener != null) {
                    controllerListener.onClickFollow();
                }
                followAnimView.setVisibility(selected ? GONE : VISIBLE);
                followFansText.setVisibility(selected ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Only onDown acts, calling refreshMenu when a menu is showing. The other callbacks just log
     * and return the default result.
     */
    protected class TheatreGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onDown MotionEvent：" + e.getAction());

            if (menuShowing) {
                refreshMenu();
            }

            return super.onDown(e);
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onDoubleTap MotionEvent：" + e.getAction());


            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onDoubleTapEvent MotionEvent：" + e.getAction());

            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onSingleTapConfirmed MotionEvent：" + e.getAction());

            return super.onSingleTapConfirmed(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onSingleTapUp MotionEvent：" + e.getAction());


            return super.onSingleTapUp(e);
        }
    }

    /**
     * Must run before any chat is sent, because sendVoiceChat dereferences snapShowApplication.
     * roomData must be non-null, as getIdol is called on it directly. A missing idol hides the
     * header and marks it selected, which the panel visibility listener reads.
     */
    public void bindRoom(
            SnapShowApplication application,
            DataManager sharedPrefsUtils,
            TheatreSpeechRecognizer speechRecognizer,
            RoomData roomData, RoomLiveData liveData) {
        this.snapShowApplication = application;
        this.sharedPrefsUtils = sharedPrefsUtils;
        this.speechRecognizer = speechRecognizer;
        this.liveData = liveData;

        userInfoLayout.setVisibility(roomData.getIdol() != null ? VISIBLE : GONE);
        userInfoLayout.setSelected(roomData.getIdol() == null);

        voiceChatFrame.setVisibility(GONE);

        homeImage.setVisibility(VISIBLE);

        // Passes the app's normalised language to the Unity camera layer on every bind.
        UnityCameraUtil.setMultiLanguageStatus(LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage()));

        setIdolFollowData(roomData);
    }

    /**
     * Shows voiceText plus the new text as a preview. For example, 25 stored characters and a
     * 10-character result make 35, so the bubble shows the first 30 and the toast fires if this
     * press has not shown it yet. The trigger layout always gets the full text, and voiceText only
     * grows on code 6, so the sent text can exceed 30 characters.
     */
    public void onSpeechText(int recognitionResult, String text) {
        voiceChatFrame.setVisibility(TextUtils.isEmpty(voiceText + text) ? GONE : VISIBLE);

        if ((voiceText + text).length() > 30) {
            if (voiceActive) {
                ToastUtils.showToastShort(context, context.getString(R.string.input_max_words, "30"));
                voiceActive = false;
            }

            voiceChatText.setText((voiceText + text).substring(0, 30));
        } else {
            voiceChatText.setText(voiceText + text);
        }

        if (voiceTriggerLayout != null) {
            voiceTriggerLayout.setVoiceSpeechChat(voiceText + text);
        }

        //结果为 6 时追加到已识别文本，松手状态为 3 时发送
        if (recognitionResult == 6) {
            voiceText = voiceText + text;

            if (triggerState == 3
                    && !TextUtils.isEmpty(voiceText)) {
                sendVoiceChat(voiceText);
            }
        }
    }

    /**
     * Always clears the bubble, even when nothing can be sent because there is no user, no IM or
     * no topic id. voiceText is cleared as well, so the next speech session starts from empty.
     */
    private void sendVoiceChat(String message) {
        voiceText = "";
        voiceChatText.setText("");
        voiceChatFrame.setVisibility(GONE);

        // Requires bindRoom to have run, since snapShowApplication is dereferenced here. Without
        // user data nothing is sent, but the bubble is already cleared.
        UserData userInfo = AppUtils.getUserData(snapShowApplication.getUserToken());
        if (userInfo != null) {
            if (liveData != null && liveData.getIm() != null && !TextUtils.isEmpty(liveData.getIm().getTopicId())) {
                // The topic id goes through Long.parseLong, so a non-numeric id throws
                // NumberFormatException at this point.
                ImManager.getInstance().sendUnlimitedGroupMsg(Long.parseLong(liveData.getIm().getTopicId()), "2", message, userInfo);
            }
        }
    }

    /**
     * Re-applies the bar's current mode to the panel. It is called on home, on back, on touch-down
     * with a showing menu and before switching to recharge.
     */
    public void refreshMenu() {
        if (menuController != null
                && menuBar != null) {
            menuController.onMenuModeChanged(menuBar.getCurrentMode());
        }
    }

    /**
     * Handed to chooserManager in initMenus, so each callback runs in response to an event raised
     * by that manager.
     */
    private TheatreActionListener actionListener = new TheatreActionListener() {
        @Override
        public void onFollowClick() {
            if (controllerListener != null) {
                controllerListener.onClickFollow();
            }
        }

        @Override
        public void onCloseClick() {
            // Close opens the text input dialog, and its submit sends a chat message.
            inputDialog.show();
        }

        @Override
        public void onInsufficientBalance(int sumPrice, int goldCount) {
            // A goldCount of 0 or less goes straight to the recharge menu, with both values stored
            // via setRechargeArgs. A positive goldCount, for example 50, first shows a dialog with
            // that number, and only its positive button makes the same switch.
            if (goldCount <= 0) {
                if (chooserManager != null) {
                    chooserManager.setRechargeArgs(sumPrice, goldCount);
                }

                if (menuBar != null) {
                    refreshMenu();
                    menuBar.selectView(rechargeImage);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.string_balance_low));
                builder.setMessage(context.getString(R.string.string_min_coin_to_recharge, "" + goldCount));
                // Not cancellable, so back presses and outside touches cannot dismiss it; a button
                // must be chosen.
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.menu_to_recharge), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (chooserManager != null) {
                            chooserManager.setRechargeArgs(sumPrice, goldCount);
                        }

                        if (menuBar != null) {
                            refreshMenu();
                            menuBar.selectView(rechargeImage);
                        }
                    }
                });
                // A null listener still dismisses the dialog and leaves the menu unchanged.
                builder.setNegativeButton(context.getString(R.string.menu_cancel), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }


        }

        @Override
        public void onGiftSent(GiftData giftData) {

        }
    };
}
