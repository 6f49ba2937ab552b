/*
 * Maps each menu mode to a chooser view and shows it through the shared ChooserPanel, after
 * filling it with data taken from the container. The container's concrete type picks the branch:
 * record, theatre, life, hearts and dating views each support only some modes, and any other
 * pairing shows nothing. The filter, interact and chat-room choosers are built in the constructor,
 * the rest on first use. Listeners, room data, user data and recharge figures are stored through
 * setters and handed to choosers when those are created or shown, so they must be set before the
 * chooser that needs them is first requested.
 */
package com.cyrifen.show.ui.view.menu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.ui.unity.dating.UnityDatingView;
import com.cyrifen.show.ui.unity.hearts.HeartsMode;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsView;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.unity.life.LifeChatRoomChooserView;
import com.cyrifen.show.ui.unity.life.LifeGiftChooserView;
import com.cyrifen.show.ui.unity.life.LifeMotionChooserView;
import com.cyrifen.show.ui.unity.life.UnityLifeView;
import com.cyrifen.show.ui.unity.life.UnityLifeView2;
import com.cyrifen.show.ui.unity.record.EffectFilterAdapter;
import com.cyrifen.show.ui.unity.record.UnityEffectListener;
import com.cyrifen.show.ui.unity.record.UnityFilterChooserView;
import com.cyrifen.show.ui.unity.record.UnityRecord1View;
import com.cyrifen.show.ui.unity.theatre.RechargeChooserView;
import com.cyrifen.show.ui.unity.theatre.TheareActChooserView;
import com.cyrifen.show.ui.unity.theatre.TheareGiftChooserView;
import com.cyrifen.show.ui.unity.theatre.TheareInteractChooserView;
import com.cyrifen.show.ui.unity.theatre.TheatreActionListener;
import com.cyrifen.show.ui.unity.theatre.UnityTheatreView;
import com.cyrifen.show.ui.view.RoleType;

/**
 * 所有选择器的管理，点击某个按钮时，根据状态展示对应选择器
 */
public class MenuChooserManager {
    private final Context context;
    private RelativeLayout container;
    private ChooserPanel chooserPanel;
    /**
     * One instance serves all three record modes; showChooser switches its contents by passing a
     * different EffectFilterAdapter menu constant each time.
     */
    private UnityFilterChooserView filterChooser;
    /**
     * The act, gift, life gift, recharge and motion choosers stay null until their mode is first
     * shown, which is why code outside showChooser checks them for null.
     */
    private TheareActChooserView actChooser;
    private TheareInteractChooserView interactChooser;
    private LifeChatRoomChooserView chatRoomChooser;
    private LifeMotionChooserView motionChooser;
    private TheareGiftChooserView giftChooser;
    private LifeGiftChooserView lifeGiftChooser;
    private RechargeChooserView rechargeChooser;
    private EffectsControlListener chooserActionListener;
    private UnityEffectListener unityEffectListener;
    private TheatreActionListener theatreEventListener;
    private UserData userData;
    private UnityLifeView2 lifeEventListener;
    RoomData roomData;
    /**
     * Both stay 0 until setRechargeArgs is called and are read each time the recharge chooser is
     * shown.
     */
    int rechargeAmount, rechargeBonus;

    /**
     * Only these three are built here, so room data from setRoomData and messages from
     * addChatMessage reach their choosers before those are ever shown.
     */
    public MenuChooserManager(Context context, RelativeLayout container, ChooserPanel chooserPanel) {
        this.context = context;
        this.container = container;
        this.chooserPanel = chooserPanel;
        // 创建录制界面菜单
        filterChooser = new UnityFilterChooserView(this.context);
        // 创建剧场界面菜单
        interactChooser = new TheareInteractChooserView(this.context);
        // 创建生活界面菜单
        chatRoomChooser = new LifeChatRoomChooserView(this.context);
    }

    /**
     * Each case sets up a chooser and then calls chooserPanel.show, which does nothing while
     * another chooser is showing; the setup calls still run in that case, so the chooser's data
     * changes even though it is not displayed again.
     */
    public void showChooser(MenuMode currentMode) {
        switch (currentMode) {
            case Menu_Record_Filter:
                // With a container of any other type the case does nothing; the cast below depends
                // on this check.
                if (container instanceof UnityRecord1View) {
                    UnityRecord1View recordView = (UnityRecord1View) container;
                    filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_FILTER);
                    // True only when at least one clip exists and recording has stopped: 2 clips
                    // while idle gives true, while 2 clips during recording or 0 clips gives
                    // false.
                    filterChooser.setRecordComplete(recordView.getRecordVideoList().size() > 0 && !recordView.isRecordingNow());
                    // 特效选择器事件监听器
                    filterChooser.setOnChooserActionListener(chooserActionListener);
                    filterChooser.setOnUnityEffectListener(unityEffectListener);
                    chooserPanel.show(filterChooser);
                }
                break;
            case Menu_Record_Motion:
                if (container instanceof UnityRecord1View) {
                    UnityRecord1View recordView = (UnityRecord1View) container;
                    // 未选择角色时不显示
                    if (recordView.getRecordRoleMode() == null) {
                        return;
                    }
                    // The role picks the motion menu: male MENU_MOTION_2, female MENU_MOTION_3,
                    // generation-female MENU_MOTION_5, generation-male MENU_MOTION_6; any other
                    // role calls no showMenu but the chooser is still shown.
                    if (recordView.getRecordRoleMode() == RoleType.Role_Male) {
                        filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_MOTION_2);
                    } else if (recordView.getRecordRoleMode() == RoleType.Role_Female) {
                        filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_MOTION_3);
                    } else if (recordView.getRecordRoleMode() == RoleType.Role_Generation_Female) {
                        filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_MOTION_5);
                    } else if (recordView.getRecordRoleMode() == RoleType.Role_Generation_Male) {
                        filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_MOTION_6);
                    }
                    filterChooser.setRecordComplete(recordView.getRecordVideoList().size() > 0 && !recordView.isRecordingNow());

                    // 特效选择器事件监听器
                    filterChooser.setOnChooserActionListener(chooserActionListener);
                    filterChooser.setOnUnityEffectListener(unityEffectListener);
                    chooserPanel.show(filterChooser);
                }
                break;
            case Menu_Record_Scene:
                if (container instanceof UnityRecord1View) {
                    UnityRecord1View recordView = (UnityRecord1View) container;
                    filterChooser.showMenu(recordView.getSharedPreferencesUtils(), EffectFilterAdapter.MENU_SCENE);
                    filterChooser.setRecordComplete(recordView.getRecordVideoList().size() > 0 && !recordView.isRecordingNow());
                    // 特效选择器事件监听器
                    filterChooser.setOnChooserActionListener(chooserActionListener);
                    filterChooser.setOnUnityEffectListener(unityEffectListener);
                    chooserPanel.show(filterChooser);
                }
                break;
            case Menu_Theatre_Interact:
                if (container instanceof UnityTheatreView) {
                    // Both listeners are rebound on every show, so later calls to the listener
                    // setters take effect here.
                    interactChooser.setOnChooserActionListener(chooserActionListener);
                    interactChooser.setOnTheatreEventListener(theatreEventListener);
                    chooserPanel.show(interactChooser);
                }
                break;
            case Menu_Theatre_Act:
                if (container instanceof UnityTheatreView) {
                    // chooserActionListener is bound only when the chooser is created, so a
                    // listener set afterwards does not reach an act chooser that already exists.
                    if (actChooser == null) {
                        actChooser = new TheareActChooserView(context);
                        actChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    UnityTheatreView theatreView = (UnityTheatreView) container;
                    // Motion data is reloaded from the theatre view's preferences on every show.
                    actChooser.setMotionData(theatreView.getSharedPreferencesUtils());
                    chooserPanel.show(actChooser);
                }
                break;
            case Menu_Theatre_Gift:
                if (container instanceof UnityTheatreView) {
                    // Both listeners are bound only at creation; later setTheatreEventListener
                    // calls are not passed to an existing gift chooser.
                    if (giftChooser == null) {
                        giftChooser = new TheareGiftChooserView(context);
                        giftChooser.setOnChooserActionListener(chooserActionListener);
                        giftChooser.setOnTheatreEventListener(theatreEventListener);
                    }
                    chooserPanel.show(giftChooser);
                }
                break;
            case Menu_Theatre_Recharge:
                if (container instanceof UnityTheatreView) {
                    if (rechargeChooser == null) {
                        rechargeChooser = new RechargeChooserView(context);
                        rechargeChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    // Uses the last values from setRechargeArgs, or 0 and 0 if it was never
                    // called.
                    rechargeChooser.updateCoinInfo(rechargeAmount, rechargeBonus);
                    chooserPanel.show(rechargeChooser);
                }
                break;
            case Menu_Life_Motion:
                // One motion chooser serves life, hearts and dating containers; a hearts container
                // shows it only in Hearts_Room mode and otherwise the case does nothing.
                if (container instanceof UnityLifeView) {
                    if (motionChooser == null) {
                        motionChooser = new LifeMotionChooserView(context);
                        motionChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    UnityLifeView lifeView = (UnityLifeView) container;
                    motionChooser.setMotionData(lifeView.getSharedPreferencesUtils());
                    motionChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(motionChooser);
                } else if (container instanceof UnityHeartsView) {
                    if (((UnityHeartsView) container).getHeartsMode() == HeartsMode.Hearts_Room) {
                        if (motionChooser == null) {
                            motionChooser = new LifeMotionChooserView(context);
                            motionChooser.setOnChooserActionListener(chooserActionListener);
                        }
                        UnityHeartsView heartsView = (UnityHeartsView) container;
                        motionChooser.setMotionData(heartsView.getSharedPreferencesUtils());
                        motionChooser.setOnLifeEventListener(lifeEventListener);
                        chooserPanel.show(motionChooser);
                    }
                } else if (container instanceof UnityDatingView) {
                    UnityDatingView unityDatingView = (UnityDatingView) container;
                    if (motionChooser == null) {
                        motionChooser = new LifeMotionChooserView(context);
                        motionChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    motionChooser.setMotionData(unityDatingView.getSharedPreferencesUtils());
                    motionChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(motionChooser);
                }
                break;
            case Menu_Life_Gift:
                if (container instanceof UnityLifeView) {
                    if (lifeGiftChooser == null) {
                        lifeGiftChooser = new LifeGiftChooserView(context);
                        lifeGiftChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    UnityLifeView lifeView = (UnityLifeView) container;
                    // The ChooserMode argument tells the gift chooser which container kind it
                    // serves (Mode_Life here, Mode_Hearts and Mode_Dating below); userData is
                    // whatever setUserData last stored, null if it was never called.
                    lifeGiftChooser.setRoomInfo(userData, lifeView.getRoomData(), lifeView.getRoomLiveData(), LifeGiftChooserView.ChooserMode.Mode_Life);
                    lifeGiftChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(lifeGiftChooser);
                } else if (container instanceof UnityHeartsView) {
                    UnityHeartsView heartsView = (UnityHeartsView) container;
                    if (heartsView.getHeartsMode() == HeartsMode.Hearts_Room) {
                        if (lifeGiftChooser == null) {
                            lifeGiftChooser = new LifeGiftChooserView(context);
                            lifeGiftChooser.setOnChooserActionListener(chooserActionListener);
                        }
                        lifeGiftChooser.setRoomInfo(userData, heartsView.getRoomData(), heartsView.getRoomLiveData(), LifeGiftChooserView.ChooserMode.Mode_Hearts);
                        lifeGiftChooser.setOnLifeEventListener(lifeEventListener);
                        chooserPanel.show(lifeGiftChooser);
                    }
                } else if (container instanceof UnityDatingView) {
                    UnityDatingView unityDatingView = (UnityDatingView) container;

                    if (lifeGiftChooser == null) {
                        lifeGiftChooser = new LifeGiftChooserView(context);
                        lifeGiftChooser.setOnChooserActionListener(chooserActionListener);
                    }
                    lifeGiftChooser.setRoomInfo(userData, unityDatingView.getRoomData(), unityDatingView.getRoomLiveData(), LifeGiftChooserView.ChooserMode.Mode_Dating);
                    lifeGiftChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(lifeGiftChooser);
                }
                break;
            case Menu_Life_ChatRoom:
                // Chat room shows for life containers, hearts containers in Hearts_Room mode, and
                // dating containers, with both listeners rebound on each show.
                if (container instanceof UnityLifeView) {
                    chatRoomChooser.setOnChooserActionListener(chooserActionListener);
                    chatRoomChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(chatRoomChooser);
                } else if (container instanceof UnityHeartsView) {
                    if (((UnityHeartsView) container).getHeartsMode() == HeartsMode.Hearts_Room) {
                        chatRoomChooser.setOnChooserActionListener(chooserActionListener);
                        chatRoomChooser.setOnLifeEventListener(lifeEventListener);
                        chooserPanel.show(chatRoomChooser);
                    }
                } else if (container instanceof UnityDatingView) {
                    UnityDatingView unityDatingView = (UnityDatingView) container;
                    chatRoomChooser.setOnChooserActionListener(chooserActionListener);
                    chatRoomChooser.setOnLifeEventListener(lifeEventListener);
                    chooserPanel.show(chatRoomChooser);
                }
                break;
            // All ten chooser modes have cases, so only Menu_Normal reaches here, and it is just
            // logged.
            default:
                Logger2.log("!!! ### ViewStack 点击编辑效果，方法setActiveIndex未匹配");
                break;
        }
    }

    /**
     * 设置录制特效选择器的录制完成
     */
    public void setFilterRecordComplete(boolean recordCompleted) {
        // filterChooser is created in the constructor, so this updates it whether or not it is
        // currently showing.
        if (filterChooser != null) {
            filterChooser.setRecordComplete(recordCompleted);
        }
    }

    /**
     * Only refreshes the life gift chooser, and only if it was ever created; it does not hide the
     * panel.
     */
    public void dismissGiftChooser() {
        if (lifeGiftChooser != null)
            lifeGiftChooser.refresh();
    }

    /////////////////////////////////////////////////容器布局协助

    /**
     * 为选择器设置底部对齐的布局参数
     *
     * @param chooser 选择器View
     */
    private void layoutChooserBottom(BaseChooser chooser) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chooser.setLayoutParams(params);
    }

    /**
     * The filter, interact and chat-room choosers pick up the new listener on their next show;
     * lazily built choosers keep whatever listener they were created with.
     */
    public void setChooserActionListener(EffectsControlListener chooserActionListener) {
        this.chooserActionListener = chooserActionListener;
    }

    /**
     * Applied to the filter chooser on each record-mode show.
     */
    public void setUnityEffectListener(UnityEffectListener unityEffectListener) {
        this.unityEffectListener = unityEffectListener;
    }

    public void setEffectReset(boolean enabled) {
        if (filterChooser != null)
            filterChooser.setEffectReset(enabled);
    }

    public void setTheatreEventListener(TheatreActionListener theatreEventListener) {
        this.theatreEventListener = theatreEventListener;
    }

    public void setRoomData(RoomData roomData) {
        // The interact chooser receives the room data at once, before it is shown; the log line
        // reports both the data and the chooser.
        this.roomData = roomData;
        if (interactChooser != null)
            interactChooser.setTheareInteractData(this.roomData);
        Logger2.log("setTheareInteractData roomData：" + roomData + " mInteractChooserView：" + interactChooser);
    }


    /**
     * Only stored here; the values reach the recharge chooser on its next Menu_Theatre_Recharge
     * show.
     */
    public void setRechargeArgs(int rechargeAmount, int rechargeBonus) {
        this.rechargeAmount = rechargeAmount;
        this.rechargeBonus = rechargeBonus;
    }


    /**
     * Passed to the motion, gift and chat-room choosers each time they are shown.
     */
    public void setLifeEventListener(UnityLifeView2 lifeEventListener) {
        this.lifeEventListener = lifeEventListener;
    }


    /**
     * The chat chooser exists from construction, so messages are collected even while another
     * chooser, or none, is showing.
     */
    public void addChatMessage(RoomChat roomChat) {
        if (chatRoomChooser != null)
            chatRoomChooser.addChat(roomChat);
    }

    public void clearChat() {
        if (chatRoomChooser != null)
            chatRoomChooser.clearChats();
    }

    /**
     * Read when the life gift chooser is shown, not pushed to it here.
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
