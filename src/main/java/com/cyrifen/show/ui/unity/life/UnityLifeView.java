/*
 * Overlay for a live room that inflates the top and bottom controls, handles their taps and passes
 * room events up to an OnLifeControllerListener. The exit, share, chat input, speaker and
 * microphone buttons are handled in onClick. The chat, motion and gift icons are driven by a
 * MenuController, whose selections a MenuSelectionForwarder hands to a MenuChooserManager that
 * shows its choosers in a ChooserPanel. While that panel is showing, the bottom controls are
 * hidden, any touch resets the menu selection, and menu choices come back through
 * inputMenuCallback to the outer listener. A static map caches UserData by user id across all
 * instances, and incoming chat is routed to the menu view and, for gifts, to the gift animation
 * layout.
 */
package com.cyrifen.show.ui.unity.life;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.agora.AgoraAudioManager;
import com.cyrifen.show.ui.unity.gift.GiftItemLayout;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.view.menu.ChooserPanel;
import com.cyrifen.show.ui.view.menu.MenuChooserManager;
import com.cyrifen.show.ui.view.menu.MenuClickListener;
import com.cyrifen.show.ui.view.menu.MenuController;
import com.cyrifen.show.ui.view.menu.MenuMode;
import com.cyrifen.show.ui.view.menu.MenuSelectionForwarder;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.EditTextDialog;

import java.util.HashMap;

public class UnityLifeView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    protected GestureDetector gestureDetector;
    private ImageView homeImage;
    private ImageView shareImage;
    private GiftItemLayout giftItemLayout;
    private ImageView giftImage;
    private ImageView speakerImage;
    private ImageView motionImage;
    private ImageView audioImage;
    private FrameLayout bottomFrame;
    private TextView inputText;
    private ImageView chatImage;
    private EditTextDialog inputDialog;

    /**
     * 最新的缓存
     */
    private static HashMap<String, UserData> userMap = new HashMap<>();

    /**
     * Returns the static cache itself, which is shared by every instance and outlives any one
     * view. removeUserData drops one entry and clearUserData empties it.
     */
    public static HashMap<String, UserData> getUserMap(){
        return userMap;
    }

    private RoomData roomData;
    private RoomLiveData roomLiveData;
    private DataManager sharedPreferencesUtils;
    private SnapShowApplication application;
    private final String logTag = "!!! ### UnityLifeView ";

    //通知菜单进行相关操作
    private MenuChooserManager menuView;

    // 菜单面板及其控制
    private ChooserPanel motionController;
    private MenuController menuManager;

    private String lastInput = "";
    private boolean audioAllowed = true;
    /**
     * True while the ChooserPanel is showing. Only the panel's visibility listener sets it, and
     * the gesture listener reads it.
     */
    private boolean controlsHidden = false;

    //选择菜单的状态
    private MenuMode selectedMenu;

    //设置及录音状态
    private void setAudioState(boolean isMute){
        // The argument becomes the icon's selected state and its opposite goes to muteLocalAudio,
        // so true leaves local audio on and false mutes it.
        audioImage.setSelected(isMute);
        AgoraAudioManager.getInstance().muteLocalAudio(!isMute);
    }
    private void setSpeakerState(boolean isSpeak){
        // Speakerphone follows the icon's selected state directly.
        speakerImage.setSelected(isSpeak);
        AgoraAudioManager.getInstance().setSpeakerphoneEnabled(isSpeak);
    }

    public RoomData getRoomData(){
        return roomData;
    }

    public RoomLiveData getRoomLiveData(){
        return roomLiveData;
    }

    public DataManager getSharedPreferencesUtils(){
        return sharedPreferencesUtils;
    }

    public SnapShowApplication getSnapShowApplication(){
        return application;
    }

    //设置监听
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.menu_home_image:{

                //声明AlertDialog产生器实例= 构造器new AlertDialog.Builder(上下文)
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage(context.getString(R.string.dialog_exit_room));//设置内容
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);//设置点击指定区域不可取消  true默认  false不可取消

                builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                    //设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//获取dialog对象和指定按钮哪个点击了
                        dialog.dismiss();//取消弹窗--销毁弹窗
                        // Without a listener, confirming only closes the dialog. With one, the
                        // menu selection is reset before the room is left.
                        if (onLifeControllerListener != null) {
                            resetMenuSelection();
                            onLifeControllerListener.onRoomBack();
                        }
                    }
                });

                builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                    //设置取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//取消弹窗--销毁弹窗
                    }
                });

                AlertDialog dialog = builder.create();//构造AlertDialog
                dialog.show();//显示弹窗
                break;
            }

            case R.id.menu_share_image:{
                // Taps that ClickThrottle.isFastClick(500) flags are dropped, so quick repeats do
                // not trigger the share callback twice.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (onLifeControllerListener != null) {
                    onLifeControllerListener.onRoomShare();
                }
                break;
            }

            case R.id.menu_input_text: {
                // Opens the input dialog through the same callback the menus use, with the chat
                // room key as its tag.
                if (inputMenuCallback != null){
                    inputMenuCallback.showMessage("聊天室");
                }
                break;
            }

            case R.id.menu_speaker_image: {
                // Flips the current speaker state.
                setSpeakerState(!speakerImage.isSelected());
                break;
            }

            case R.id.menu_audio_image: {
                // When audio is not allowed, the tap only shows a toast and the microphone state
                // is left as it is.
                if (audioAllowed){
                    setAudioState(!audioImage.isSelected());
                    break;
                }else {
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * 允许录音和录音相关
     */
    public void setAudioAllowed(boolean allowed){
        // Turning audio off also deselects the microphone icon and mutes local audio. Turning it
        // back on changes nothing until the user taps the icon, and the flag is read again each
        // time the input dialog opens.
        audioAllowed = allowed;

        if(!audioAllowed) {
            setAudioState(audioAllowed);
        }
    }

    public interface OnLifeControllerListener {
        void onRoomShare();
        void onRoomBack();
        void onInputSubmit(String type, String text);
        void onGiftSelected(UserData userData,GiftItem giftItem);
        void onMotionSelected(EffectData effect);
    }

    private OnLifeControllerListener onLifeControllerListener;

    public void setOnLifeControllerListener(OnLifeControllerListener onLifeControllerListener) {
        this.onLifeControllerListener = onLifeControllerListener;
    }

    public UnityLifeView(Context context) {
        this(context, null);
    }

    public UnityLifeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityLifeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.debug(logTag + "GestureDetector onDoubleTap MotionEvent：" + e.getAction());
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            LogUtils.debug(logTag + "GestureDetector onDoubleTapEvent MotionEvent：" + e.getAction());
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.debug(logTag + "GestureDetector onDown MotionEvent：" + e.getAction());
            // While the panel is showing, any touch on the overlay resets the menu selection.
            if (controlsHidden) {
                resetMenuSelection();
            }
            return super.onDown(e);
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.debug(logTag + "GestureDetector onSingleTapConfirmed MotionEvent：" + e.getAction());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.debug(logTag + "GestureDetector onSingleTapUp MotionEvent：" + e.getAction());
            return super.onSingleTapUp(e);
        }
    }

    /**
     * 处理返回键
     */
    public boolean handleBackPressed() {
        // With the panel open, the chooser gets the back press, the selection is reset and false
        // is returned. With no panel showing, the method returns true and does nothing else.
        if (motionController != null && motionController.isShowing()){
            if (motionController != null && motionController.getChooser() != null) {
                motionController.getChooser().onBackPressed();
            }
            this.resetMenuSelection();
            return false;
        }

        return true;
    }

    protected void initView(Context context) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below find the child controls.
        LayoutInflater.from(this.context).inflate(R.layout.layout_unity_life_view, this, true);
        gestureDetector = new GestureDetector(this.context, new TouchGestureListener());

        // 初始化键盘
        inputDialog = new EditTextDialog(this.context);
        inputDialog.build();
        inputDialog.setEmojiVisible(false);

        // 获取按钮
        homeImage = findViewById(R.id.menu_home_image);
        shareImage = findViewById(R.id.menu_share_image);
        giftItemLayout = findViewById(R.id.mGiftItemLayout);
        giftImage = findViewById(R.id.menu_gift_image);
        speakerImage = findViewById(R.id.menu_speaker_image);
        motionImage = findViewById(R.id.menu_motion_image);
        audioImage = findViewById(R.id.menu_audio_image);
        bottomFrame = findViewById(R.id.menu_bottom_frame);
        inputText = findViewById(R.id.menu_input_text);
        chatImage = findViewById(R.id.menu_chat_image);

        // 触摸屏事件
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the overlay goes through the gesture detector, and its result is
                // what onTouch returns.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // 初始化控制面板
        initMotionController();

        // 初始化按钮
        homeImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        speakerImage.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        inputText.setOnClickListener(this);

        // Starts with the microphone icon selected and local audio on, and the speaker icon
        // selected with speakerphone on.
        setAudioState(true);
        setSpeakerState(true);

        // The gift animation layout is configured here, before onChatMessage can add any gift to
        // it.
        giftItemLayout.setMustAnimHide(true);
        giftItemLayout.setThanQueueClearFirstAndNotAddQueue(true);
        giftItemLayout.setThanMaxShowClearZero(false);
        giftItemLayout.setHidenAnim(R.anim.anim_from_top_vertical_hidden);
        giftItemLayout.setShowDuration(3000);

        // 监听编辑框
        inputDialog.setSubmitListener(new EditTextDialog.OnSubmitListener() {
            public void onSubmit(String key, String value) {
                // A submission equal to the last accepted one is refused with a toast. Only the
                // previous text is compared, so "hi", "yo", "hi" all pass but "hi" twice in a row
                // does not.
                if(0 == value.compareTo(lastInput)) {
                    ToastUtils.showToastShortRes(UnityLifeView.this.context, R.string.edit_input_same_words);
                }else {
                    // lastInput is updated even when no listener is set.
                    lastInput = value;
                    if (onLifeControllerListener != null) {
                        onLifeControllerListener.onInputSubmit(key, value);
                    }
                }
            }
        });
    }

    /**
     * Stores the room data and data manager for the getters and sets the camera language from the
     * app language. The view never calls this itself, so the getters return null until it runs.
     */
    public void init(SnapShowApplication application, RoomData roomData, RoomLiveData roomLiveData, DataManager sharedPreferencesUtils) {
        this.application = application;
        this.roomData = roomData;
        this.roomLiveData = roomLiveData;
        this.sharedPreferencesUtils = sharedPreferencesUtils;

        UnityCameraUtil.setMultiLanguageStatus(LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage()));
    }

    public void showUserMenu(UserData userData) {
        // Clears the current menu state before opening the gift chooser for the given user.
        resetMenuSelection();

        if(null != menuView) {
            menuView.setUserData(userData);
            menuView.showChooser(MenuMode.Menu_Life_Gift);
        }
    }

    /**
     * A field initializer, so it is set before the constructor body calls initView and
     * initMotionController hands it on. A cancel closes the panel and a completion does nothing.
     */
    private EffectsControlListener effectsListener = new EffectsControlListener() {
        public void onComplete() {
        }

        @Override
        public void onCancel() {
            motionController.hide();
        }
    };

    private void initMotionController() {
        // The panel's visibility listener keeps controlsHidden in step with the panel and hides
        // the gift, motion and audio icons and the bottom bar while it shows.
        motionController = new ChooserPanel(this, null);
        motionController.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onShow() {
                controlsHidden = true;
                giftImage.setVisibility(View.GONE);
                motionImage.setVisibility(View.GONE);
                audioImage.setVisibility(View.GONE);
                bottomFrame.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                controlsHidden = false;
                giftImage.setVisibility(View.VISIBLE);
                motionImage.setVisibility(View.VISIBLE);
                audioImage.setVisibility(View.VISIBLE);
                bottomFrame.setVisibility(View.VISIBLE);
            }
        });

        menuManager = new MenuController();
        // menuView shows its choosers inside motionController and reports choices through
        // effectsListener and inputMenuCallback, both already set by field initializers at this
        // point.
        menuView = new MenuChooserManager(getContext(), this, motionController);
        menuView.setChooserActionListener(effectsListener);
        menuView.setLifeEventListener(inputMenuCallback);

        // Binds each icon to the menu mode it opens.
        menuManager.addItem(chatImage, MenuMode.Menu_Life_ChatRoom);
        menuManager.addItem(motionImage, MenuMode.Menu_Life_Motion);
        menuManager.addItem(giftImage, MenuMode.Menu_Life_Gift);

        // The forwarder passes selections made on menuManager on to menuView.
        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(menuView);
        menuManager.setSelectionListener(forwarder);

        menuManager.setClickListener(menuSelectListener);
    }

    private MenuClickListener menuSelectListener = new MenuClickListener() {
        @Override
        public void onMenuClick() {
            // Records the menu mode that is current at the time of the click.
            selectedMenu = menuManager.getCurrentMode();
        }
    };

    public void setUserData(String userId, UserData data) {
        // Serializes the whole entry with Gson for the debug log on every call.
        LogUtils.debug(logTag + "setUserData userid：" + userId + " userData：" + new Gson().toJson(data));
        // An existing entry for the same id is replaced.
        userMap.put(userId, data);
    }

    public void removeUserData(String userId) {
        LogUtils.debug(logTag + "removeUserData userid：" + userId);
        userMap.remove(userId);
    }

    public void clearUserData() {
        if(null != userMap) {
            userMap.clear();
        }
    }

    public void pauseGiftAnim() {
        if (giftItemLayout!=null) {
            giftItemLayout.pauseAnim();
        }
    }

    public void resumeGiftAnim() {
        if (giftItemLayout!=null) {
            giftItemLayout.resumeAnim();
        }
    }

    public UserData getUserData(String userId) {
        // Returns null for an id that was never set or has since been removed.
        UserData data = userMap.get(userId);
        LogUtils.debug(logTag + "getUserData userid：" + userId + " userData：" + new Gson().toJson(data));
        return data;
    }

    public void resetMenuSelection() {
        if (motionController != null && menuManager != null) {
            // The exit dialog, back handling, the touch listener and showUserMenu all use this to
            // bring the panel in line with the controller's current mode.
            motionController.onMenuModeChanged(menuManager.getCurrentMode());
        }
    }

    /**
     * A field initializer, so it exists before initView passes it to menuView. Gift and motion
     * choices go up to the outer listener, showMessage opens the input dialog, and dismissDialog
     * leaves the room.
     */
    private LifeEventListener inputMenuCallback = new LifeEventListener() {
        @Override
        public void onGiftSelected(UserData userData, GiftItem giftItem) {
            if (onLifeControllerListener != null) {
                onLifeControllerListener.onGiftSelected(userData, giftItem);
            }
        }

        @Override
        public void onMotionSelected(EffectData effect) {
            if (onLifeControllerListener != null) {
                onLifeControllerListener.onMotionSelected(effect);
            }
        }

        @Override
        public void showMessage(String key) {
            if (inputDialog != null){
                // Input is enabled only while audio is allowed, and this is checked each time the
                // dialog opens.
                inputDialog.setInputAllowed(audioAllowed);
                // The key is kept on the dialog as its tag.
                inputDialog.setTag(key);
                inputDialog.show();
            }
        }

        @Override
        public void dismissDialog() {
            if (onLifeControllerListener!= null){
                onLifeControllerListener.onRoomBack();
            }
        }

    };

    /**
     * Every chat message is added to the menu's chat list. Only messages tagged gift that carry
     * gift content are also queued for the gift animation.
     */
    public void onChatMessage(String tag, RoomChat roomChat) {
        if (menuView!=null){
            menuView.addChatMessage(roomChat);
        }
        if ("gift".equals(tag)) {
            if (roomChat.getContent().getGift() !=null ){
                giftItemLayout.addGift(context,roomChat);
            }
        }
    }
}
