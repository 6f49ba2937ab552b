/*
 * Builds, configures and pushes the editor's bottom tool panels onto a ChooserStack, and feeds
 * activity results back into them. openChooser maps a tab ordinal to one panel. Some panels are
 * created once and reused, others are rebuilt on each open, and a few tabs only show a toast or
 * start the music picker instead. Listeners, the editor service and the player listener are stored
 * by setters and copied into a panel only when that panel is built, so they must be set before the
 * first openChooser call for the cached panels. onChooserResult handles request codes 1001 to
 * 1004; its music branch builds an EffectInfo and EffectStack and reports them through the event
 * listener, as addDefaultAudioTrack does with an empty music item.
 */
package com.cyrifen.show.ui.editor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.aliyun.svideo.sdk.external.struct.AliyunIClipConstructor;
import com.cyrifen.aliyun.editor.paint.PaintSelectListener;
import com.cyrifen.aliyun.effects.audiomix.MusicChooser;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorService;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.EffectStack;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.aliyun.effects.control.ShareEventListener;
import com.cyrifen.aliyun.effects.sound.SoundEffectChooseView;
import com.cyrifen.aliyun.effects.transition.TransitionChooserView;
import com.cyrifen.aliyun.player.PlayerListener;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.aliyun.util.ViewSettings;
import com.cyrifen.aliyun.widget.ChooserStack;
import com.cyrifen.base.model.MusicItem;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.effects.MoreMusicActivity;
import com.cyrifen.show.ui.editor.effects.audiomix.MusicChosenChooser;
import com.cyrifen.show.ui.editor.effects.audiomix.MusicCropChooser;
import com.cyrifen.show.ui.editor.effects.caption.CaptionChooserView;
import com.cyrifen.show.ui.editor.effects.cover.CoverChooserView;
import com.cyrifen.show.ui.editor.effects.filter.AnimationFilterChooserView;
import com.cyrifen.show.ui.editor.effects.filter.AnimationFilterController;
import com.cyrifen.show.ui.editor.effects.filter.ColorFilterChooserView;
import com.cyrifen.show.ui.editor.effects.imv.ImvChooserMediator;
import com.cyrifen.show.ui.editor.effects.overlay.OverlayChooserView;
import com.cyrifen.show.ui.editor.effects.paint.PaintChooserView;
import com.cyrifen.show.ui.editor.effects.share.ShareChooserView;
import com.cyrifen.show.ui.editor.effects.time.TimeChooserView;

/**
 * 管理编辑界面底部各工具选择器(滤镜、MV、字幕、音乐、投稿等)的创建与显示。
 */

public class EditorViewStack {

    /**
     * Prefix for the log lines written by setPublishPermission.
     */
    protected final String viewStackTag = "!!! ### ViewStack ";

    private final Context context;

    /**
     * Holds the last value given to setPublishPermission, so the next call can tell whether the
     * permission changed.
     */
    boolean publishPermission = false;//是否具有投稿权限，默认false，没有投稿权限
    private AlivcEditView editView;

    private ChooserStack chooserStack;//置底视图栈

    private ImvChooserMediator imvChooser;//Mv特效选择视图

    private CaptionChooserView captionChooser;//字幕特效界面

    private OverlayChooserView overlayChooser;//画中画特效界面
    private SoundEffectChooseView soundEffectChooser;//音效特效界面

    private TimeChooserView timeChooser;//变速界面
    private PaintChooserView paintChooser;//画笔界面
    private ColorFilterChooserView colorFilterChooser;//滤镜选择器
    private AnimationFilterChooserView animationFilterChooser;//滤镜特效
    private ShareChooserView shareChooser;//投稿界面

    private MusicChooser musicChooser;//音乐特效
    private MusicCropChooser musicCropChooser;//音乐裁剪器
    private MusicChosenChooser musicChosenChooser;//音乐设置界面
    private CoverChooserView coverChooser;//封面选择
    private TransitionChooserView transitionChooser;//转场特效选择




    private EffectsControlListener chooserActionListener;//不同工具选择器与业务层的通讯回调

    private ShareEventListener editorEventListener;//编辑器事件回调


    private EditorService editorService;//编辑器服务
    private AnimationFilterController filterChooser;//滤镜操作类

    private TransitionChooserView.OnPreviewListener previewListener;//转场预览监听
    private PlayerListener playerListener;//播放器监听

    /**
     * Stores the context, edit view and stack. The context must be an Activity, because the
     * AUDIO_MIX tab casts it to start the music picker for a result.
     */
    public EditorViewStack(Context context, AlivcEditView editView, ChooserStack chooserStack) {
        this.context = context;
        this.editView = editView;
        this.chooserStack = chooserStack;
    }

    /**
     * The service reaches a panel only when that panel is built, so setting it after a cached
     * panel exists does not update that panel.
     */
    public void setEditorService(EditorService editorService) {
        this.editorService = editorService;
    }

    /**
     * 设置音乐选择view的可见状态
     */
    public void setMusicVisibleStatus(boolean visibleStatus) {
        // Nothing happens while no music chooser has been assigned.
        if(musicChooser != null){
            musicChooser.setVisibleStatus(visibleStatus);
        }
    }

    /**
     * 音乐裁剪界面显示时，刷新其播放进度
     */
    public void updatePlayPosition(long currentTime, long duration) {
        //音频裁剪按钮进度
        if(musicCropChooser != null && musicCropChooser.isShowing()) {
            // Forwards the position only while the crop panel is showing, so a hidden crop panel
            // keeps the last progress it was given.
            musicCropChooser.setProgressFromTime(currentTime, duration);
        }
    }

    /**
     * 弹出对应的子功能View，显示通过构造器创建的子功能View
     */
    public void openChooser(int tabOrdinal) {
        // An ordinal that matches no handled tab reaches the default branch, which returns before
        // the paster-scale check at the end.
        EditorTab editorTab = EditorTab.fromOrdinal(tabOrdinal);//由tabOrdinal定位到哪个tab特效栏
        switch (editorTab) {
            case AUDIO_CROP://音频剪辑
                // Cropping needs a chosen music item; without one this tab does nothing.
                if (editView.getEffectStack() == null || editView.getEffectStack().getMusicItem() == null) {
                    return;
                }

                // Stream duration and position are both divided by 1000 and then compared with the
                // music item's duration; a stream of 15,000,000 gives 15,000.
                long audioDuration = editView.getEditor().getStreamDuration()/1000;//编辑流总时长
                long progress = editView.getEditor().getCurrentStreamPosition()/1000;  //当前播放位置
                //编辑流时长小于音乐时长时可剪辑，否则提示无法剪辑
                if(audioDuration < editView.getEffectStack().getMusicItem().duration){
                    // The crop panel is built once and reused, so it keeps the listeners set
                    // before the first crop open, while its crop data is refreshed on every open.
                    if (musicCropChooser == null) {
                        musicCropChooser = new MusicCropChooser(context);
                        musicCropChooser.setOnChooserActionListener(chooserActionListener);
                        musicCropChooser.setOnEditorEventListener(editorEventListener);
                        musicCropChooser.setPlayerListener(playerListener);
                    }

                    // Example: a stream of 15,000 with music of 30,000 reaches this line and uses
                    // the stream length as the crop window; music of 10,000 would have gone to the
                    // toast instead.
                    musicCropChooser.setCropData(audioDuration, progress, editView.getEffectStack());
                    chooserStack.push(musicCropChooser);
                } else {
                    ToastUtils.showToastShortRes(context, R.string.string_aduio_uncrop);
                }


                break;
            case AUDIO_MIX: //音频特效
                if (editView.getEffectStack() == null || editView.getEffectStack().getMusicItem() == null) {//没有任何音频时
                    // Request code 1004 brings the picked music back through onChooserResult, so
                    // the hosting activity must forward its result there.
                    Intent intent2 = new Intent(context, MoreMusicActivity.class);
                    ((Activity) context).startActivityForResult(intent2, 1004);
                }
                else if (editView.getEffectStack().getMusicItem() == null || !TextUtils.isEmpty(editView.getEffectStack().getMusicItem().path)) {//已选择音乐时弹出音乐设置界面
                    // Built once and reused; the stack and both volume weights are reloaded on
                    // every open, so the panel shows the current values.
                    if (null == musicChosenChooser) {
                        musicChosenChooser = new MusicChosenChooser(context);
                        musicChosenChooser.setOnChooserActionListener(chooserActionListener);
                        musicChosenChooser.setOnEditorEventListener(editorEventListener);
                    }

                    //音量权重
                    musicChosenChooser.setItemAndVolumes(editView.getEffectStack(), editView.getVideoVolumeWeight(), editView.getAudioVolumeWeight());
                    chooserStack.push(musicChosenChooser);
                } else {//选择音乐
                    Intent intent = new Intent(context, MoreMusicActivity.class);
                    ((Activity) context).startActivityForResult(intent, 1004);
                }

                break;
            case COVER://选择封面
                // The cover, transition, MV, time, caption, filter-effect and overlay panels are
                // rebuilt on each open, so these fields always point at the newest instance.
                coverChooser = new CoverChooserView(context);
                coverChooser.setOnChooserActionListener(chooserActionListener);
                coverChooser.setThumbLineBar(editView.getThumbLineBar());
                // The first-show flag is read and then cleared, so only the first cover open
                // passes true to the panel.
                boolean showFirst = ViewSettings.isFirstShowCover(context);
                if (showFirst) {
                    ViewSettings.setFirstShowCover(context, false);
                }
                coverChooser.setFirstShow(showFirst);
                chooserStack.push(coverChooser);

                break;
            case TRANSITION: // 添加/编辑转场

                AliyunIClipConstructor constructor = TransitionChooserView.getClipConstructor(editView.getEditor());//获取转场片段
                if (constructor == null) {//无法添加转场时提示
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.aliyun_svideo_transition_limit));
                    break;
                }
                // Reached only when a clip constructor exists; the panel is built with that
                // constructor so it can place the transition.
                transitionChooser = new TransitionChooserView(context);
                transitionChooser.setStreamData(editView.getEffectStack());

                transitionChooser.setEditorService(editorService);
                transitionChooser.setOnChooserActionListener(chooserActionListener);
                transitionChooser.setOnEditorEventListener(editorEventListener);
                transitionChooser.setOnPreviewListener(previewListener);
                transitionChooser.setClipConstructor(constructor);
                chooserStack.push(transitionChooser);
                break;
            case MV: //MV选择
                imvChooser = new ImvChooserMediator(context);
                imvChooser.setStreamData(editView.getEffectStack());

                imvChooser.setEditorService(editorService);
                imvChooser.setOnEditorEventListener(editorEventListener);
                chooserStack.push(imvChooser);
                break;
            case FILTER://滤镜
                if (colorFilterChooser == null) {
                    // The color filter panel gets no listeners or service here; it is only created
                    // once and pushed.
                    colorFilterChooser = new ColorFilterChooserView(context);
                }
                chooserStack.push(colorFilterChooser);

                break;
            case SOUND://音效
                if(editView.isSoundEffectUnsupported()) {//不支持音效时给出提示
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.aliyun_svideo_sound_effect_not_support));
                    break;
                }

                // The sound panel is cached, so its listeners are the ones set before its first
                // open.
                if(soundEffectChooser == null) {
                    soundEffectChooser = new SoundEffectChooseView(context);
                    soundEffectChooser.setOnChooserActionListener(chooserActionListener);
                    soundEffectChooser.setOnEditorEventListener(editorEventListener);
                }
                chooserStack.push(soundEffectChooser);
                break;
            case TIME://视频播放速度
                 //如果存在多个clip,那么变速功能不可用。
                if (editView.getEditor().getSourcePartManager().getAllClips().size() > 1) {//多个视频片段不支持
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.aliyun_svideo_time_effect_not_support));
                    break;
                }

                timeChooser = new TimeChooserView(context);
                timeChooser.setStreamData(editView.getEffectStack());
                timeChooser.setThumbLineBar(editView.getThumbLineBar());
                // Unlike the cover tab, the time first-show flag is only read here and is never
                // cleared.
                boolean showFirstTime = ViewSettings.isFirstShowTime(context);
                timeChooser.setFirstShow(showFirstTime);

                timeChooser.setOnChooserActionListener(chooserActionListener);
                timeChooser.setOnEditorEventListener(editorEventListener);
                timeChooser.setEditorService(editorService);
                chooserStack.push(timeChooser);
                break;
            case CAPTION: //字幕特效
                captionChooser = new CaptionChooserView(context);
                captionChooser.setStreamData(editView.getEffectStack());

                captionChooser.setEditorService(editorService);
                captionChooser.setOnChooserActionListener(chooserActionListener);
                captionChooser.setOnEditorEventListener(editorEventListener);
                // Caption and overlay panels get bottom-aligned layout params before being pushed.
                layoutAtBottom(captionChooser);
                captionChooser.setThumbLineBar(editView.getThumbLineBar());
                chooserStack.push(captionChooser);
                break;
            case PAINT:
                // The paint panel and its callback object are built once; later opens push the
                // same instance.
                if(paintChooser == null) {
                    paintChooser = new PaintChooserView(context);
                    paintChooser.setActionViews(editView.getEffectCancleText(), editView.getEffectCompleteText());
                    paintChooser.setAlivcEditView(editView);
                    paintChooser.setEditorService(editorService);
                    paintChooser.setOnChooserActionListener(chooserActionListener);
                    paintChooser.setPaintSelectListener(new PaintSelectListener() {
                        @Override
                        public void onUndo() {
                            // canvasController is read from the edit view each time a callback
                            // fires, not captured when the listener was made, so every callback
                            // checks it for null.
                            if(editView.canvasController != null){
                                editView.canvasController.undo();
                            }
                        }

                        @Override
                        public void onClear() {
                            if(editView.canvasController != null){
                                editView.canvasController.clear();
                            }
                        }

                        @Override
                        public void onColorSelected(int color, String name) {
                            if(editView.canvasController != null){
                                editView.canvasController.setCurrentColor(color);
                            }
                        }

                        @Override
                        public void onSizeSelected(float paintWidth) {
                            if(editView.canvasController != null){
                                editView.canvasController.setCurrentSize(paintWidth);
                            }
                        }
                    });
                }
                chooserStack.push(paintChooser);
                break;
            case FILTER_EFFECT: //滤镜特效
                animationFilterChooser = new AnimationFilterChooserView(context);
                animationFilterChooser.setMenuViews(editView.getEffectCancleText(), editView.getEffectCompleteText());
                animationFilterChooser.setAnimationFilterController(editView.animationFilterController);
                animationFilterChooser.setThumbLineBar(editView.getThumbLineBar());
                animationFilterChooser.setEditorService(editorService);
                animationFilterChooser.setOnChooserActionListener(chooserActionListener);
                animationFilterChooser.setOnEditorEventListener(editorEventListener);
                // The player listener is handed over when the panel is built, so a later
                // setPlayerListener call reaches only panels built after it.
                animationFilterChooser.setPlayerListener(playerListener);

                chooserStack.push(animationFilterChooser);

                // Sets the filter-effect guide setting to false each time this tab opens.
                ViewSettings.setFirstGuideFilterEffect(context, false);
                break;
            case Tab_Menu_Publish: //项目导出投稿
                // The share panel is cached; setPublishPermission can refresh it only after this
                // first open has created it.
                if(shareChooser == null) {
                    shareChooser = new ShareChooserView(context);
                    shareChooser.setOnChooserActionListener(chooserActionListener);
                    shareChooser.setOnEditorEventListener(editorEventListener);
                }
                // The same five modes and an empty extra array are passed here and in
                // setPublishPermission.
                shareChooser.showShareModes(ShareType.Share_Kwai, ShareType.Share_Douyin,
                        ShareType.Share_Normal, ShareType.Share_Normal, ShareType.Share_Normal,
                        new ShareType[0]);//设置显示哪几个tab(快手、抖音及别的投稿类型)

                chooserStack.push(shareChooser);//栈视图到栈顶

                break;
            case OVERLAY://画中画
                overlayChooser = new OverlayChooserView(context);
                overlayChooser.setStreamData(editView.getEffectStack());

                overlayChooser.setEditorService(editorService);
                overlayChooser.setOnChooserActionListener(chooserActionListener);
                overlayChooser.setOnEditorEventListener(editorEventListener);
                layoutAtBottom(overlayChooser);

                overlayChooser.setThumbLineBar(editView.getThumbLineBar());
                chooserStack.push(overlayChooser);

                break;
            default:
                Logger2.log("");
                return;
        }

        // 栈顶选择器需要时调整贴纸显示比例
        BaseChooser chooser = chooserStack.peek();
        // Only the panel now on top is checked, and when it asks for it the edit view takes the
        // stack's shared paster scale. Tabs that broke out after a toast still reach this check
        // with whatever panel was already on top.
        if(chooser != null && chooser.needsPasterScale()) {
            editView.setPasterDisplayScale(ChooserStack.pasterDisplayScale);
        }
    }

    /**
     * Refreshes the share panel only when the new value differs from the stored one. With stored
     * false and new true, false == !true holds, so the modes are shown again; equal values skip
     * the refresh.
     */
    public void setPublishPermission(boolean hasPermission) {
        Logger2.log(viewStackTag+"setPublishPermission isPublishPermission："+publishPermission + " hasPermission：" + hasPermission + " " + (publishPermission == !hasPermission) + " " + (publishPermission == hasPermission) + " mShareChooserView：" + shareChooser);
        Logger2.log(viewStackTag+"setPublishPermission A："+(publishPermission == !hasPermission && shareChooser != null)+ "" +(publishPermission == !hasPermission && shareChooser != null));

        if(publishPermission == !hasPermission && shareChooser != null) {//刷新界面按钮是否显示
            shareChooser.showShareModes(ShareType.Share_Kwai, ShareType.Share_Douyin,
                    ShareType.Share_Normal, ShareType.Share_Normal,
                    ShareType.Share_Normal, new ShareType[0]);
        }

        // Stored last, so the comparison above always uses the previous value.
        publishPermission = hasPermission;
    }

    /**
     * Chooser显示在屏幕底部
     * @param chooser
     */
    private void layoutAtBottom(BaseChooser chooser) {
        // Full width, height wrapping the content, pinned to the bottom of a RelativeLayout
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chooser.setLayoutParams(layoutParams);
    }

    public void onChooserResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1001 caption, 1002 MV, 1003 overlay and 1004 music; any other code is
        // ignored.
        switch (requestCode) {
            case 1001: // 字幕
                // A result for a caption panel that was never opened is dropped.
                if (captionChooser == null) return;
                if (resultCode == Activity.RESULT_OK) {
                    int captionId = data.getIntExtra("selected_id", 0);
                    //设置字幕选择的id
                    captionChooser.setCurrResourceID(captionId);
                } else if(resultCode == Activity.RESULT_CANCELED){
                    // A cancelled caption pick resets the selection to -1; any other result code
                    // leaves it unchanged.
                    captionChooser.setCurrResourceID(-1);
                }
                break;
            case 1004: //音乐
                if(resultCode == Activity.RESULT_OK){
                    // Without data the music item keeps its default fields and the start offset
                    // stays 0.
                    int progress = 0;
                    MusicItem musicItem = new MusicItem();
                    if(data != null) {
                        progress = data.getIntExtra("selected_music_startTime", 0);
                        musicItem.id = data.getIntExtra("selected_music_id", 0);
                        musicItem.title = data.getStringExtra("selected_music_title");
                        musicItem.displayName = data.getStringExtra("selected_music_displayName");
                        musicItem.path = data.getStringExtra("selected_music_path");
                        musicItem.duration = data.getIntExtra("selected_music_duration", 0);
                        musicItem.artist = data.getStringExtra("selected_music_artist");
                        musicItem.musicId = data.getStringExtra("selected_music_musicId");
                        musicItem.size = data.getLongExtra("selected_music_size", 0);
                    }

                    // Same division by 1000 as in openChooser; this value becomes the length of
                    // the music window.
                    long audioDuration = editView.getEditor().getStreamDuration()/1000;

                    EffectInfo effectItem = new EffectInfo();
                    effectItem.id = musicItem.id;
                    effectItem.setPath(musicItem.getPath());
                    effectItem.musicWeight = 50;
                    effectItem.startTime = 0;
                    effectItem.type = EditorTab.AUDIO_MIX;
                    effectItem.streamDuration = audioDuration;//源视频时长
                    // Example: a start time of 5,000 with a stream of 15,000 gives a source window
                    // of 5,000 to 20,000, which is one stream length of music.
                    effectItem.sourceStartTime = progress;//截取源音频的开始位置
                    effectItem.sourceEndTime = progress+effectItem.streamDuration;//截取源音频结束位置

                    EffectStack stack = editView.getEffectStack();
                    // A stack created here is not stored on the edit view; it only travels to the
                    // listener below.
                    if(stack == null) {
                        stack = new EffectStack();
                    }
                    stack.setMusicItem(musicItem);

                    // The music weight goes back to 50 on every new pick; the video weight is also
                    // set to 50 when the picked path is empty.
                    editView.setAudioVolumeWeight(50);
                    // 音乐路径为空时，视频音量设为50
                    if(TextUtils.isEmpty(effectItem.getPath())) {
                        editView.setVideoVolumeWeight(50);
                    }
                    //  已经打开的音乐设置界面，自动更新
                    if (musicChosenChooser != null && musicChosenChooser.isShowing()) {
                        musicChosenChooser.setItemAndVolumes(editView.getEffectStack(),
                                editView.getVideoVolumeWeight(),
                                editView.getAudioVolumeWeight());
                        musicChosenChooser.refreshView();
                        if (data == null) {//未返回数据时关闭当前选择器
                            chooserStack.pop();
                        }
                    }

                    // Without a listener, a pick only changes the volume weights and any music
                    // panel that is open.
                    if(editorEventListener != null) {
                        editorEventListener.onEffectChange(effectItem, stack);
                    }
                }
                break;
            case 1002: //MV
                if (imvChooser == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {//选中
                    int mvId = data.getIntExtra("selected_id", 0);
                    //设置mv动效选择的id
                    imvChooser.setCurrResourceID(mvId);
                } else if(resultCode == Activity.RESULT_CANCELED && data != null){//取消
                    int id = data.getIntExtra("selected_id", 0);
                    imvChooser.setCurrResourceID(id);
                }
                break;
            case 1003: //画中画
                if (overlayChooser == null) return;
                if (resultCode == Activity.RESULT_OK) {
                    int overlayId = data.getIntExtra("selected_id", 0);
                    overlayChooser.setCurrResourceID(overlayId);
                } else {
                    overlayChooser.setCurrResourceID(-1);
                }
                break;
        }
    }

    /**
     * Registers an audio track built from an empty MusicItem that covers the whole stream. The
     * music weight becomes 50 as for a picked track, but the video weight is left unchanged.
     */
    public void addDefaultAudioTrack() {
        MusicItem musicItem = new MusicItem();

        long audioDuration = editView.getEditor().getStreamDuration()/1000;

        EffectInfo effectItem = new EffectInfo();
        effectItem.id = musicItem.id;
        effectItem.setPath(musicItem.getPath());
        effectItem.musicWeight = 50;
        effectItem.startTime = 0;
        effectItem.type = EditorTab.AUDIO_MIX;
        effectItem.streamDuration = audioDuration;
        effectItem.sourceStartTime = 0;
        // The window always starts at 0, so a stream of 15,000 gives 0 to 15,000.
        effectItem.sourceEndTime = effectItem.sourceStartTime + audioDuration;

        EffectStack stack = editView.getEffectStack();
        if(stack == null) {
            stack = new EffectStack();
        }
        stack.setMusicItem(musicItem);

        editView.setAudioVolumeWeight(50);

        if(editorEventListener != null) {
            editorEventListener.onEffectChange(effectItem, stack);
        }
    }

    /**
     * Copied into panels only when they are created; cached panels keep the listener they got
     * first.
     */
    public void setChooserActionListener(EffectsControlListener chooserActionListener) {
        this.chooserActionListener = chooserActionListener;
    }

    /**
     * Like the action listener, this is passed to panels at creation, and the music branches of
     * onChooserResult and addDefaultAudioTrack call it directly.
     */
    public void setEditorEventListener(ShareEventListener editorEventListener) {
        this.editorEventListener = editorEventListener;
    }

    /**
     * Used only by transition panels, which are rebuilt on each open, so a new listener applies
     * from the next transition open.
     */
    public void setPreviewListener(TransitionChooserView.OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Given to the crop panel when it is first built and to each new filter-effect panel.
     */
    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }
}
