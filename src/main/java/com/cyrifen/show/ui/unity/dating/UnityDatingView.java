/*
 * RelativeLayout overlay for a dating room that holds an exit button, a chat input, mic and
 * speaker toggles, and a bottom menu with chat, motion and gift entries. initView inflates the
 * layout, finds the controls, builds the gesture detector and input dialog, wires the menu through
 * initMenu, and turns the mic and speaker on. Menu clicks pass through MenuController and a
 * MenuSelectionForwarder to a MenuChooserManager, which shows its choices in a ChooserPanel.
 * Choices come back through lifeCallback and go out to the host's LifeControllerListener. Room
 * data is null until setRoomInfo is called, and user lookups go through one static map shared by
 * every instance.
 */
package com.cyrifen.show.ui.unity.dating;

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

public class UnityDatingView extends RelativeLayout implements View.OnClickListener {
    private final String logTag = "!!! ### UnityHeartsView ";
    /**
     * A compile-time true, so every guarded log runs, including a Gson serialization of user data
     * on each set or get.
     */
    private static final boolean DEBUG = true;
    protected GestureDetector gestureDetector;
    private Context context;
    private RoomData roomData;
    private RoomLiveData roomLiveData;
    private DataManager sharedPreferencesUtils;
    private ImageView homeImage;

    private GiftItemLayout giftItemLayout;
    private ImageView giftImage;
    private ImageView audioImage;
    private ImageView speakerImage;
    private ImageView motionImage;
    private ImageView chatImage;
    private LinearLayout menuLayout;
    private FrameLayout bottomFrame;
    private TextView inputText;
    private SnapShowApplication snapShowApplication;

    /**
     * Refreshed from menuManager.getCurrentMode() each time a menu icon is clicked.
     */
    private MenuMode selectedMenu;
    /**
     * Holds the MenuController that maps the three menu icons to modes, even though the name
     * suggests a manager.
     */
    private MenuController menuManager;
    /**
     * Holds the ChooserPanel that displays choosers, even though the name suggests a controller.
     */
    private ChooserPanel menuController;
    private MenuChooserManager giftMenu;

    private EditTextDialog inputView;
    /**
     * The last chat text that was accepted, used to reject an immediate repeat of the same
     * message.
     */
    private String lastInput = "";
    /**
     * When false, the mic toggle shows a gag toast instead of switching, and the input dialog is
     * opened with input disallowed.
     */
    private boolean audioAllowed = true;
    /**
     * True while the ChooserPanel is showing, which is when the bottom bar is hidden; it is not
     * the panel's own hidden state.
     */
    private boolean menuHidden = false;
    private LifeControllerListener lifeControllerListener;
    /**
     * Static, so entries are shared by all instances and outlive any one view until clearUserMap
     * or removeUserData removes them.
     */
    private static HashMap<String, UserData> userMap = new HashMap<>();
    public UnityDatingView(Context context) {
        this(context, null);
    }

    /**
     * Returns the live map rather than a copy, so caller changes affect every view.
     */
    public static HashMap<String, UserData> getUserMap() {
        return userMap;
    }

    /**
     * Keeps the button's selected state and the Agora speakerphone in step, because onClick
     * derives the next state from isSelected().
     */
    private void setSpeakerState(boolean isOpen) {
        speakerImage.setSelected(isOpen);
        AgoraAudioManager.getInstance().setSpeakerphoneEnabled(isOpen);
    }

    /**
     * Host callbacks; every call site checks for null, so events are dropped until
     * setOnLifeControllerListener is called.
     */
    public interface LifeControllerListener {
        void onBackHome();

        void onInputSubmit(String name, String text);

        void onGiftSelected(UserData userData, GiftItem giftItem);

        void onMotionSelected(EffectData effectData);
    }

    public RoomData getRoomData() {
        return roomData;
    }

    public RoomLiveData getRoomLiveData() {
        return roomLiveData;
    }

    public DataManager getSharedPreferencesUtils() {
        return sharedPreferencesUtils;
    }

    public SnapShowApplication getSnapShowApplication() {
        return snapShowApplication;
    }

    public void setOnLifeControllerListener(LifeControllerListener listener) {
        this.lifeControllerListener = listener;
    }

    /**
     * Only onDown changes anything; the other overrides just log and fall back to the superclass.
     */
    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (DEBUG) {
                Logger2.log(logTag + "GestureDetector onSingleTapUp MotionEvent：" + e.getAction());
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (DEBUG) {
                Logger2.log(logTag + "GestureDetector onDoubleTap MotionEvent：" + e.getAction());
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (DEBUG) {
                Logger2.log(logTag + "GestureDetector onDoubleTapEvent MotionEvent：" + e.getAction());
            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (DEBUG) {
                Logger2.log(logTag + "GestureDetector onDown MotionEvent：" + e.getAction());
            }
            // A touch anywhere on this view while the chooser panel is open closes the panel.
            if (menuHidden) {
                closeMenu();
            }
            // SimpleOnGestureListener returns false here, so the touch listener reports down
            // events as not consumed.
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (DEBUG) {
                Logger2.log(logTag + "GestureDetector onSingleTapConfirmed MotionEvent：" + e.getAction());
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public UnityDatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initView runs during construction, before any room data is
     * set.
     */
    public UnityDatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Must run after the menu icons are found, because addItem registers chatImage, motionImage
     * and giftImage; initView calls it after the findViewById calls.
     */
    private void initMenu() {
        menuController = new ChooserPanel(this, null);
        // While the panel shows, the menu row and bottom frame are hidden, and onHide restores
        // both.
        menuController.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onShow() {
                menuHidden = true;
                menuLayout.setVisibility(GONE);
                bottomFrame.setVisibility(GONE);
            }

            @Override
            public void onHide() {
                menuHidden = false;
                menuLayout.setVisibility(VISIBLE);
                bottomFrame.setVisibility(VISIBLE);

            }
        });

        menuManager = new MenuController();

        // The chooser manager displays its content in menuController. It hides the panel when
        // effectsListener cancels, and it reports picks through lifeCallback.
        giftMenu = new MenuChooserManager(getContext(), this, menuController);
        giftMenu.setChooserActionListener(effectsListener);
        giftMenu.setLifeEventListener(lifeCallback);

        menuManager.addItem(chatImage, MenuMode.Menu_Life_ChatRoom);
        menuManager.addItem(motionImage, MenuMode.Menu_Life_Motion);
        menuManager.addItem(giftImage, MenuMode.Menu_Life_Gift);

        // Passes each mode selected in menuManager on to giftMenu, which opens the matching
        // chooser.
        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(giftMenu);

        menuManager.setSelectionListener(forwarder);
        menuManager.setClickListener(menuStateListener);
    }

    /**
     * 特效，礼物选中 回调
     */
    private EffectsControlListener effectsListener = new EffectsControlListener() {

        @Override
        public void onCancel() {
            menuController.hide();
        }

        @Override
        public void onComplete() {

        }
    };

    private MenuClickListener menuStateListener = new MenuClickListener() {
        @Override
        public void onMenuClick() {
            selectedMenu = menuManager.getCurrentMode();
        }
    };

    /**
     * Serves as the chooser manager's event sink and also opens the chat input from onClick.
     */
    private UnityLifeView2 lifeCallback = new UnityLifeView2() {
        @Override
        public void showMessage(String string) {
            if (inputView != null) {
                // Input permission follows audioAllowed, so a user who cannot use the mic cannot
                // type either; the given string is stored as the dialog tag.
                inputView.setInputAllowed(audioAllowed);
                inputView.setTag(string);
                inputView.show();
            }
        }

        @Override
        public void onGiftSelected(UserData userData, GiftItem giftItem) {
            if (lifeControllerListener != null) {
                lifeControllerListener.onGiftSelected(userData, giftItem);
            }
        }

        @Override
        public void onMotionSelected(EffectData effectData) {
            if (lifeControllerListener != null) {
                lifeControllerListener.onMotionSelected(effectData);
            }
        }

        @Override
        public void dismissDialog() {
            if (lifeControllerListener != null) {
                lifeControllerListener.onBackHome();
            }
        }

    };

    // Returns false when an open menu panel consumed the back press.
    public boolean handleBackPressed() {
        if (menuController != null && menuController.isShowing()) {
            if (menuController != null && menuController.getChooser() != null) {
                // The active chooser sees the back press before the panel is closed.
                menuController.getChooser().onBackPressed();
            }
            closeMenu();
            return false;
        }
        // True tells the caller that no panel was open and the back press should be handled
        // normally.
        return true;
    }

    protected void initView(Context context) {
        this.context = context;

        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // view; this must happen before the findViewById calls below.
        LayoutInflater.from(this.context).inflate(R.layout.layout_unity_dating_view, this, true);
        gestureDetector = new GestureDetector(this.context, new GestureListener());
        // One dialog is built here and reused for every chat entry.
        inputView = new EditTextDialog(this.context);
        inputView.build();
        inputView.setEmojiVisible(false);

        homeImage = (ImageView) findViewById(R.id.menu_home_image);
        giftItemLayout = (GiftItemLayout) findViewById(R.id.mGiftItemLayout);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        giftImage = (ImageView) findViewById(R.id.menu_gift_image);
        speakerImage = (ImageView) findViewById(R.id.menu_speaker_image);
        motionImage = (ImageView) findViewById(R.id.menu_motion_image);
        audioImage = (ImageView) findViewById(R.id.menu_audio_image);
        bottomFrame = (FrameLayout) findViewById(R.id.menu_bottom_frame);
        inputText = (TextView) findViewById(R.id.menu_input_text);
        chatImage = (ImageView) findViewById(R.id.menu_chat_image);

        // Every touch on this view goes to gestureDetector, which is how onDown can close the
        // panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        initMenu();

        homeImage.setOnClickListener(this);
        speakerImage.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        inputText.setOnClickListener(this);

        //默认打开 麦克风 跟 扛声器
        setAudioState(true);
        setSpeakerState(true);

        //以下 gift item 的属性， 可参考 GiftItemLayout 的说明
        giftItemLayout.setMustAnimHide(true);
        giftItemLayout.setThanQueueClearFirstAndNotAddQueue(true);
        giftItemLayout.setThanMaxShowClearZero(false);
        giftItemLayout.setHidenAnim(R.anim.anim_from_top_vertical_hidden);
        giftItemLayout.setShowDuration(3000);

        inputView.setSubmitListener(new EditTextDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String name, String text) {
                // Only an exact repeat of the last accepted text is rejected, and lastInput
                // changes only on acceptance. For the inputs A, A, B, A, the second A shows a
                // toast and the other three are forwarded.
                if (text.equals(lastInput)) {
                    ToastUtils.showToastShortRes(context, R.string.edit_input_same_words);
                } else {
                    lastInput = text;
                    if (lifeControllerListener != null) {
                        lifeControllerListener.onInputSubmit(name, text);
                    }
                }
            }
        });
    }

    /**
     * Must be called before the getters return room data. It also pushes the app's normalized
     * language to UnityCameraUtil.
     */
    public void setRoomInfo(SnapShowApplication app, RoomData data, RoomLiveData liveData, DataManager sharedPreferencesUtils) {
        this.snapShowApplication = app;
        this.roomData = data;
        this.roomLiveData = liveData;
        this.sharedPreferencesUtils = sharedPreferencesUtils;

        //设置多语言
        String language = LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage());
        UnityCameraUtil.setMultiLanguageStatus(language);
    }

    /**
     * Closes any open panel first, then opens the gift chooser aimed at the given user.
     */
    public void showGiftMenu(UserData userData) {
        closeMenu();
        if (giftMenu != null) {
            giftMenu.setUserData(userData);
            giftMenu.showChooser(MenuMode.Menu_Life_Gift);
        }
    }

    /**
     * put replaces any earlier entry for the same id in the shared static map.
     */
    public void setUserData(String userid, UserData userData) {
        if (DEBUG) {
            Logger2.log(logTag + "setUserData userid：" + userid + " userData：" + new Gson().toJson(userData));
        }
        userMap.put(userid, userData);
    }

    /**
     * Returns null for an id that was never set or was removed.
     */
    public UserData getUserData(String userid) {
        UserData user = userMap.get(userid);
        if (DEBUG) {
            Logger2.log(logTag + "getUserData userid：" + userid + " userData：" + new Gson().toJson(user));
        }
        return user;
    }

    public void removeUserData(String userid) {
        if (DEBUG) {
            Logger2.log(logTag + "removeUserData userid：" + userid);
        }
        userMap.remove(userid);
    }

    public void clearUserMap() {
        if (userMap != null) {
            userMap.clear();
        }
    }

    /**
     * Every message goes to the chooser's chat list. A banner is played only when uid is "gift"
     * and the body carries a gift, and that branch reads chat.getBody() without a null check.
     */
    public void onChatMessage(String uid, RoomChat chat) {
        if (giftMenu != null) {
            giftMenu.addChatMessage(chat);
        }
        if ("gift".equals(uid) && chat.getBody().getGift() != null) {
            giftItemLayout.showGift(context, chat);
        }
    }

    /**
     * Closes the panel by reporting the current mode to ChooserPanel; it does nothing until
     * initMenu has created both objects.
     */
    public void closeMenu() {
        if (menuController != null && menuManager != null) {
            menuController.onMenuModeChanged(menuManager.getCurrentMode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_home_image:
                // The confirmation cannot be cancelled by back or outside taps, so one of its two
                // buttons must be pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.dialog_exit_room));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming closes the menu and leaves the room only if a host listener
                        // is set; otherwise it just dismisses the dialog.
                        if (lifeControllerListener != null) {
                            closeMenu();
                            lifeControllerListener.onBackHome();
                        }
                    }
                });
                builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.menu_input_text:
                if (lifeCallback != null) {
                    lifeCallback.showMessage("聊天室");
                }
                break;
            case R.id.menu_audio_image:
                // Toggles from the button's selected state, which setAudioState keeps matched to
                // the mute state.
                if (audioAllowed) {
                    setAudioState(!audioImage.isSelected());
                } else {
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
                }
                break;
            case R.id.menu_speaker_image:
                setSpeakerState(!speakerImage.isSelected());
                break;
            default:
                break;
        }
    }

    /**
     * Revoking permission forces the mic off, and restoring it leaves the mic off until the user
     * toggles it.
     */
    public void setAudioAllowed(boolean allowed) {
        Logger2.log(true, logTag, " setAudioAllowed allowed："+allowed);
        this.audioAllowed = allowed;
        if (!audioAllowed) {
            setAudioState(audioAllowed);
        }
    }

    /**
     * Selected means the mic is open, so muteLocalAudio receives the inverse value.
     */
    public void setAudioState(boolean isOpen) {
        Logger2.log(true, logTag, " setAudioState isOpen："+isOpen);
        audioImage.setSelected(isOpen);
        AgoraAudioManager.getInstance().muteLocalAudio(!isOpen);
    }

    /**
     * Pauses the gift banner queue, with a null guard; resumeGiftAnimation undoes this.
     */
    public void pauseGiftAnimation() {
        if (giftItemLayout != null) {
            giftItemLayout.pause();
        }
    }

    public void resumeGiftAnimation() {
        if (giftItemLayout != null) {
            giftItemLayout.resume();
        }
    }
}
