/*
 * Overlays the room controls on top of the hearts game: menu icons, a chooser panel, a gift
 * animation strip and a chat input dialog. The constructor first builds three callback objects,
 * then initView inflates the layout, finds the views and calls initControllers. That chain runs
 * icon clicks through MenuController, MenuSelectionForwarder and MenuChooserManager to the
 * ChooserPanel. switchToGame and switchToRoom toggle which controls show, and the speaker, audio
 * and input taps do nothing outside Hearts_Room. User actions leave through HeartsActionListener,
 * and the static userMap of user data is shared by every instance.
 */
package com.cyrifen.show.ui.unity.hearts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.gson.Gson;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.EditTextDialog;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.agora.AgoraAudioManager;
import com.cyrifen.show.ui.unity.gift.GiftItemLayout;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.unity.life.UnityLifeView2;
import com.cyrifen.show.ui.view.menu.ChooserPanel;
import com.cyrifen.show.ui.view.menu.MenuChooserManager;
import com.cyrifen.show.ui.view.menu.MenuClickListener;
import com.cyrifen.show.ui.view.menu.MenuController;
import com.cyrifen.show.ui.view.menu.MenuMode;
import com.cyrifen.show.ui.view.menu.MenuSelectionForwarder;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.LanguageUtils;

import java.util.HashMap;

public class UnityHeartsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Only the audio-state logs pass this flag to Logger2; the other log calls use the form
     * without it.
     */
    private static final boolean ENABLE_LOG = true;
    private final String logTag = "!!! ### UnityHeartsView ";

    /**
     * Holds the MenuController whose getCurrentMode() gives the selected menu icon; the panel that
     * actually opens is the ChooserPanel kept in menuController below.
     */
    private MenuController menuBinder;
    private ChooserPanel menuController;
    private EditTextDialog inputDialog;
    private SnapShowApplication app;
    private RoomData roomData;
    private RoomLiveData roomLiveData;
    private DataManager prefsUtils;
    private MenuChooserManager chooserManager;
    private EffectsControlListener effectsCallback;
    private MenuClickListener menuCallback;
    /**
     * Built as an anonymous UnityLifeView2 and used only as a listener: it is handed to
     * chooserManager and also called directly by the input-text tap.
     */
    private UnityLifeView2 lifeCallback;

    protected GestureDetector gestureDetector;
    private Context context;
    private HeartsMode heartsMode = HeartsMode.Hearts_Game;
    private HeartsActionListener listener;

    private MenuMode currentMenu;
    private ImageView homeImage;
    private ImageView shareImage;
    private GiftItemLayout giftLayout;
    private LinearLayout menuLayout;
    private ImageView giftImage;
    private ImageView speakerImage;
    private ImageView motionImage;
    private ImageView audioImage;
    private FrameLayout bottomFrame;
    private TextView inputText;
    private ImageView chatImage;

    /**
     * Holds the last emoji string that was submitted; a submission equal to it is rejected in the
     * submit listener.
     */
    private String lastInput = "";

    /**
     * 记下用户信息
     */
    private static HashMap<String, UserData> userMap = new HashMap<>();
    /**
     * Returns the static map itself, so changes made through it are seen by setUserData,
     * getUserData and every other instance.
     */
    public static HashMap<String, UserData> getUserMap() {
        return userMap;
    }

    public HeartsMode getHeartsMode() {
        return heartsMode;
    }
    public RoomData getRoomData() {
        return roomData;
    }

    public RoomLiveData getRoomLiveData() {
        return roomLiveData;
    }
    public DataManager getSharedPreferencesUtils() {
        return prefsUtils;
    }

    public SnapShowApplication getSnapShowApplication() {
        return app;
    }

    /**
     * Revoking only forces the mic shut through setAudioState(false). Granting again leaves the
     * mic as it is, and the user must tap the audio icon to reopen it.
     */
    public void setAudioAllowed(boolean allow) {
        Logger2.log(ENABLE_LOG, logTag, " setAudioAllowed allowed：" + allow);
        audioAllowed = allow;
        if (!audioAllowed) {
            setAudioState(audioAllowed);
        }
    }

    /**
     * Defaults to true; it also gates the audio toggle in onClick and is passed to the input
     * dialog in showMessage.
     */
    private boolean audioAllowed = true;
    /**
     * The selected state of audioImage is the only record of the mic state; onClick flips it by
     * reading isSelected(). The flag is inverted for Agora, so isOpen true means
     * muteLocalAudio(false).
     */
    public void setAudioState(boolean isOpen) {
        Logger2.log(ENABLE_LOG, logTag, " setAudioState isOpen：" + isOpen);
        audioImage.setSelected(isOpen);
        AgoraAudioManager.getInstance().muteLocalAudio(!isOpen);
    }

    /**
     * Same pattern as setAudioState: speakerImage's selected state records whether the
     * speakerphone is on.
     */
    private void setSpeakerState(boolean isOpen) {
        speakerImage.setSelected(isOpen);
        AgoraAudioManager.getInstance().setSpeakerphoneEnabled(isOpen);
    }

    /**
     * Only stores the mode; unlike switchToGame and switchToRoom, it changes no view visibility.
     */
    public void setHeartsMode(HeartsMode heartsMode) {
        this.heartsMode = heartsMode;
    }

    public void setOnLifeControllerListener(HeartsActionListener listener) {
        this.listener = listener;
    }

    public UnityHeartsView(Context context) {
        this(context, null);
    }
    public UnityHeartsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * The callbacks are created before initView because initControllers registers effectsCallback
     * and lifeCallback with chooserManager; built later, null would be registered.
     */
    public UnityHeartsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        effectsCallback = new EffectsControlListener() {
            @Override
            public void onCancel() {
                // Cancelling in the effects chooser hides the panel, which triggers onHide and
                // restores the bars for room mode.
                menuController.hide();
            }

            @Override
            public void onComplete() {

            }
        };

        menuCallback = new MenuClickListener() {
            @Override
            public void onMenuClick() {
                // Records which menu mode the clicked icon selected.
                currentMenu = menuBinder.getCurrentMode();
            }
        };

        lifeCallback = new UnityLifeView2() {
            @Override
            public void showMessage(String disableMessage) {
                // The dialog's input is allowed or disallowed to match audioAllowed, and the
                // passed message becomes its tag.
                if (inputDialog != null) {
                    inputDialog.setInputAllowed(audioAllowed);
                    inputDialog.setTag(disableMessage);
                    inputDialog.show();
                }
            }

            @Override
            public void onGiftSelected(UserData user, GiftItem giftItem) {
                if (listener != null) {
                    listener.onGiftSelected(user, giftItem);
                }
            }

            @Override
            public void onMotionSelected(EffectData effect) {
                if (listener != null) {
                    listener.onMotionSelected(effect);
                }
            }

            @Override
            public void dismissDialog() {
                // Closing the life dialog is reported as a room back event.
                if (listener != null) {
                    listener.onRoomBack();
                }
            }
        };
        initView(context);
    }

    /**
     * 关闭menuController
     */
    public boolean handleBackPressed() {
        // Returns false after closing a showing panel and true when no panel was showing; true
        // means nothing here handled the back press.
        if (menuController != null && menuController.isShowing()) {

            if (menuController != null &&
                    menuController.getChooser() != null) {
                menuController.getChooser().close();
            }

            // Pushes the current menu mode back into the panel after its chooser is closed.
            syncMenuState();

            return false;
        }

        return true;
    }

    protected void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's children go directly under this RelativeLayout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(this.context).inflate(R.layout.layout_unity_hears_view, this, true);
        gestureDetector = new GestureDetector(this.context, new HeartsGestureListener());
        inputDialog = new EditTextDialog(this.context);
        inputDialog.build();
        inputDialog.setEmojiVisible(false);
        // Resets the mode, so every newly built view starts in game mode whatever the field
        // initializer says.
        heartsMode = HeartsMode.Hearts_Game;

        homeImage = findViewById(R.id.menu_home_image);
        shareImage = findViewById(R.id.menu_share_image);
        giftLayout = findViewById(R.id.mGiftItemLayout);
        menuLayout = findViewById(R.id.menu_layout);
        giftImage = findViewById(R.id.menu_gift_image);
        speakerImage = findViewById(R.id.menu_speaker_image);
        motionImage = findViewById(R.id.menu_motion_image);
        audioImage = findViewById(R.id.menu_audio_image);
        bottomFrame = findViewById(R.id.menu_bottom_frame);
        inputText = findViewById(R.id.menu_input_text);
        chatImage = findViewById(R.id.menu_chat_image);

        // Every touch on this view goes to the gesture detector, and the detector's return value
        // decides whether the touch is consumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Must follow the view lookups, because initControllers registers chatImage, motionImage
        // and giftImage with menuBinder and would otherwise pass nulls.
        initControllers();

        // Only these five views use this class's onClick; the chat, motion and gift icons are
        // handled by menuBinder.
        homeImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        speakerImage.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        inputText.setOnClickListener(this);

        // Starts with the mic open and the speakerphone on, in the selected state of both icons;
        // audioAllowed is still true at this point.
        setAudioState(true);
        setSpeakerState(true);

        giftLayout.setMustAnimHide(true);
        giftLayout.setThanQueueClearFirstAndNotAddQueue(true);
        giftLayout.setThanMaxShowClearZero(false);
        giftLayout.setHidenAnim(R.anim.anim_from_top_vertical_hidden);
        giftLayout.setShowDuration(3000);

        //监听输入
        inputDialog.setSubmitListener(new EditTextDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String content, String emoji) {
                // Compares the emoji argument, not content, so emoji must be non-null. Example:
                // "hi", "hi" rejects the second submission with a toast, while "hi", "yo", "hi"
                // passes all three, since only the last value is kept.
                if (emoji.equals(lastInput)) {
                    ToastUtils.showToastShortRes(context, R.string.edit_input_same_words);
                    return;
                }

                // Updated even when no listener is set, so a repeat is still rejected later.
                lastInput = emoji;

                if (listener != null) {
                    listener.onInputSubmit(content, emoji);
                }
            }
        });
    }

    private void initControllers() {
        menuController = new ChooserPanel(this, null);
        menuController.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onShow() {
                // While the panel shows, touchBlocked is true and outside taps resync the menu
                // state through onDown; the menu and bottom bars are hidden.
                touchBlocked = true;

                menuLayout.setVisibility(View.GONE);
                bottomFrame.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                touchBlocked = false;

                // On hide, the bars come back only in room mode and stay gone in game mode.
                menuLayout.setVisibility(heartsMode == HeartsMode.Hearts_Room ?
                        View.VISIBLE : View.GONE);

                bottomFrame.setVisibility(heartsMode == HeartsMode.Hearts_Room ?
                        View.VISIBLE : View.GONE);
            }
        });

        menuBinder = new MenuController();
        // The chooser manager gets the panel it will open choosers in, plus this view as its host.
        chooserManager = new MenuChooserManager(this.getContext(), this, menuController);
        chooserManager.setChooserActionListener(effectsCallback);
        chooserManager.setLifeEventListener(lifeCallback);
        // Each icon is tied to a menu mode. A selection goes through the forwarder to
        // chooserManager, and a click goes to menuCallback, which records the current mode.
        menuBinder.addItem(chatImage, MenuMode.Menu_Life_ChatRoom);
        menuBinder.addItem(motionImage, MenuMode.Menu_Life_Motion);
        menuBinder.addItem(giftImage, MenuMode.Menu_Life_Gift);
        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(chooserManager);
        menuBinder.setSelectionListener(forwarder);
        menuBinder.setClickListener(menuCallback);
    }

    /**
     * Only stores the references returned by the getters, then passes the normalized app-wide
     * language to UnityCameraUtil.
     */
    public void bindRoomData(SnapShowApplication app, RoomData roomData, RoomLiveData liveData,
                             DataManager prefsUtils) {
        this.app = app;
        this.roomData = roomData;
        this.roomLiveData = liveData;
        this.prefsUtils = prefsUtils;

        String language = LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage());
        UnityCameraUtil.setMultiLanguageStatus(language);
    }

    public void showUserGift(UserData user) {
        // Resyncs the panel before opening the gift chooser for the given user; nothing opens
        // until initControllers has created chooserManager.
        syncMenuState();

        if (chooserManager != null) {
            chooserManager.setUserData(user);
            chooserManager.showChooser(MenuMode.Menu_Life_Gift);
        }
    }

    public void setUserData(String userid, UserData userData) {
        // Serializes the whole UserData to JSON with a new Gson instance on every call, just for
        // the log line.
        Logger2.log(logTag + "setUserData userid："+userid + " userData："+new Gson().toJson(userData));
        userMap.put(userid, userData);
    }

    public UserData getUserData(String userid) {
        UserData data = userMap.get(userid);
        // Returns null for an unknown id, and Gson then logs the text "null".
        Logger2.log(logTag + "getUserData userid："+userid + " userData："+new Gson().toJson(data));
        return data;
    }

    public void removeUserData(String userid) {
        Logger2.log(logTag + "removeUserData userid："+userid);
        userMap.remove(userid);
    }

    public void clearUserData() {
        if (userMap != null) {
            userMap.clear();
        }
    }

    // 为true时菜单选择面板正在显示
    private boolean touchBlocked = false;
    /**
     * Pushes menuBinder's current mode into the panel; both are null until initControllers has
     * run, so the call is skipped then.
     */
    public void syncMenuState() {
        if (menuController != null) {
            if (menuBinder != null) {
                menuController.onMenuModeChanged(menuBinder.getCurrentMode());
            }
        }
    }

    public void pauseGifts() {
        if (giftLayout != null) {
            giftLayout.pause();
        }
    }

    public void resumeGifts() {
        if (giftLayout != null) {
            giftLayout.resume();
        }
    }

    /**
     * Hides the room UI, including the gift strip and share icon. It also closes the input dialog,
     * clears the chat and dismisses the gift chooser. Mic and speaker state are left unchanged.
     */
    public void switchToGame() {
        heartsMode = HeartsMode.Hearts_Game;

        giftLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        bottomFrame.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);

        if (inputDialog != null) {
            inputDialog.dismiss();
        }

        if (chooserManager != null) {
            chooserManager.clearChat();
            chooserManager.dismissGiftChooser();
        }
    }

    /**
     * Only makes the room views visible; chat cleared by switchToGame is not restored.
     */
    public void switchToRoom() {
        heartsMode = HeartsMode.Hearts_Room;

        giftLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
        bottomFrame.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.VISIBLE);
    }

    /**
     * Every message is added to the chat. A "gift" message whose payload has a gift also plays on
     * the gift strip; the constant-first equals accepts a null type.
     */
    public void onChatMessage(String type, RoomChat data) {
        if (chooserManager != null) {
            chooserManager.addChatMessage(data);
        }

        // 如果是礼物特效
        if ("gift".equals(type) && data.getData().getGift() != null) {
            giftLayout.showGift(context, data);
        }
    }

    /**
     * Only onDown acts on the gesture; the other overrides just log and return the default
     * results.
     */
    protected class HeartsGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Logger2.log(logTag + "GestureDetector onDown MotionEvent：" + e.getAction());

            // A tap anywhere while the panel shows resyncs the menu state.
            if (touchBlocked) {
                syncMenuState();
            }

            return super.onDown(e);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_home_image:
                // The exit prompt cannot be cancelled, so the user must press one of its two
                // buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.dialog_exit_room));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Without a listener, confirming just closes the dialog and the room is
                        // not left.
                        if (listener != null) {
                            syncMenuState();
                            listener.onRoomBack();
                        }
                    }
                });
                builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.menu_share_image:
                // Share taps that isFastClick(500) counts as too quick are dropped before reaching
                // the listener.
                if(ClickThrottle.isFastClick(500)){
                    return;
                }
                if (listener != null) {
                    listener.onRoomShare();
                }
                break;
            case R.id.menu_speaker_image:
                // In game mode the speaker tap does nothing; in room mode it flips the current
                // selected state.
                if (heartsMode == HeartsMode.Hearts_Room) {
                    setSpeakerState(!speakerImage.isSelected());
                }
                break;
            case R.id.menu_audio_image:
                if (heartsMode == HeartsMode.Hearts_Room) {
                    // Once audio is revoked, the tap shows the gag toast instead of opening the
                    // mic.
                    if (audioAllowed) {
                        setAudioState(!audioImage.isSelected());
                    } else {
                        ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
                    }
                }
                break;
            case R.id.menu_input_text:
                if (heartsMode == HeartsMode.Hearts_Room) {
                    if (lifeCallback != null) {
                        // Opens the input dialog through the same path the life callbacks use,
                        // with a fixed label as its tag.
                        lifeCallback.showMessage("聊天室");
                    }
                }
                break;
        }
    }

    /**
     * Carries every user action out of this view: gift and motion picks, text input, leaving and
     * sharing the room.
     */
    public interface HeartsActionListener {
         void onGiftSelected(UserData user, GiftItem item);

         void onMotionSelected(EffectData effect);

         void onInputSubmit(String content, String emoji);

         void onRoomBack();

         void onRoomShare();
    }
}
