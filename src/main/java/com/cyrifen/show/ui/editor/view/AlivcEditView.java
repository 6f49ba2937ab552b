package com.cyrifen.show.ui.editor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.qupai.editor.AliyunEditor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorService;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.EffectItem;
import com.cyrifen.aliyun.effects.control.EffectParams;
import com.cyrifen.aliyun.effects.control.EffectStack;
import com.cyrifen.aliyun.effects.control.EffectType;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.aliyun.effects.control.ShareEventListener;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.aliyun.event.message.ColorFilterSelectEvent;
import com.cyrifen.aliyun.player.PlayerListener;
import com.cyrifen.aliyun.widget.ChooserStack;
import com.cyrifen.aliyun.widget.ThumbLineBar;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.effects.filter.AnimationFilterChooserView;
import com.cyrifen.show.ui.editor.effects.filter.AnimationFilterController;
import com.cyrifen.show.ui.editor.effects.paint.PaintChooserView;
import com.cyrifen.show.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's screen: the player area (with the paint canvas), the tool tabs that open the
 * choosers at the bottom, and the save/publish menu. It opens the project with the editing engine,
 * keeps the effect state the choosers change, hands the chosen filters, music and paint to the
 * engine, and composes the edit to the output file when the menu needs a file.
 */
public class AlivcEditView extends RelativeLayout implements ThumbLineBar, EditorService, PlayerListener,
        EffectsControlListener, ShareEventListener, EffectEventHub.Subscriber {
    /** The tools offered in the tab bar, with their titles. */
    private static final EditorTab[] TABS = {EditorTab.FILTER, EditorTab.FILTER_EFFECT, EditorTab.AUDIO_MIX, EditorTab.PAINT,
            EditorTab.CAPTION, EditorTab.OVERLAY, EditorTab.Tab_Menu_Publish};
    private static final int[] TAB_TITLES = {R.string.menu_effect_filter, R.string.menu_effect_special, R.string.edit_menu_music,
            R.string.menu_effect_paint, R.string.edit_menu_caption, R.string.edit_menu_overlay, R.string.edit_menu_share};
    private static final int TICK_MS = 100;

    public PaintCanvas canvasController;
    public AnimationFilterController animationFilterController;
    private AliyunEditor editor;
    private ChooserStack chooserStack;
    private EditorViewStack viewStack;
    private MenuEditorViewListener menuListener;
    private TextView saveText, publishText, cancelText, completeText;
    private View playerFrame;
    private EffectStack effectStack;
    private EffectBean effectDub;
    private EffectInfo colorFilter;
    private String outputPath;
    private String watermarkPath;
    private String publishVideoPath;
    private boolean publishPermission;
    private boolean replaceMusic;
    private boolean hasRecordMusic;
    private boolean hasTailAnimation;
    private boolean playing;
    private int videoVolumeWeight = 100;
    private int audioVolumeWeight = 50;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long duration = editor.getStreamDuration();
            long next = editor.getCurrentStreamPosition() + TICK_MS * 1000L;
            editor.seek(duration > 0 && next > duration ? 0 : next);
            viewStack.updatePlayPosition(editor.getCurrentStreamPosition() / 1000, duration / 1000);
            if (playing) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public AlivcEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_alivc_edit_view, this, true);
        saveText = findViewById(R.id.edit_save);
        publishText = findViewById(R.id.edit_publish);
        cancelText = findViewById(R.id.effect_cancel_text);
        completeText = findViewById(R.id.effect_complete_text);
        playerFrame = findViewById(R.id.edit_player_frame);
        canvasController = new PaintCanvas(context);
        ((ViewGroup) playerFrame).addView(canvasController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chooserStack = new ChooserStack((ViewGroup) findViewById(R.id.edit_chooser_container));
        findViewById(R.id.edit_close).setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onClose();
            }
        });
        saveText.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onSaveClick();
            }
        });
        publishText.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onGotoPublish();
            }
        });
        LinearLayout tabBar = findViewById(R.id.edit_tab_bar);
        for (int i = 0; i < TABS.length; i++) {
            final EditorTab tab = TABS[i];
            TextView tabView = new TextView(context);
            tabView.setText(TAB_TITLES[i]);
            tabView.setGravity(android.view.Gravity.CENTER);
            tabView.setOnClickListener(v -> {
                viewStack.openChooser(tab.ordinal());
                BaseChooser top = chooserStack.peek();
                if (top != null) {
                    top.setOnChooserActionListener(this);
                }
                int menu = top instanceof PaintChooserView || top instanceof AnimationFilterChooserView ? VISIBLE : GONE;
                cancelText.setVisibility(menu);
                completeText.setVisibility(menu);
            });
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Opens the project and sets the view up.
     *
     * @param activity     the editor screen
     * @param tag          the screen's name
     * @param project      the project file written by the import
     * @param outputPath   where composing writes the edit
     * @param watermark    the watermark image's path
     * @param fromSvideo   whether the edit comes from the short-video recorder
     * @param hasTail      whether the edit ends with the tail animation
     */
    public void init(Activity activity, String tag, AliyunVideoParam videoParam, Uri project, String outputPath,
                     String watermark, boolean fromSvideo, boolean hasTail) {
        this.outputPath = outputPath;
        this.watermarkPath = watermark;
        this.hasTailAnimation = hasTail;
        editor = new AliyunEditor(project);
        animationFilterController = new AnimationFilterController(editor);
        if (effectDub != null) {
            editor.applyMusic(effectDub);
        }
        EffectEventHub.getInstance().register(this);
        viewStack = new EditorViewStack(activity, this, chooserStack);
        viewStack.setEditorService(this);
        viewStack.setPlayerListener(this);
        viewStack.setChooserActionListener(this);
        viewStack.setEditorEventListener(this);
        viewStack.setPublishPermission(publishPermission);
    }

    public AliyunEditor getEditor() {
        return editor;
    }

    public EffectStack getEffectStack() {
        return effectStack;
    }

    public ThumbLineBar getThumbLineBar() {
        return this;
    }

    @Override
    public boolean isTouching() {
        return false;
    }

    public View getEffectCancleText() {
        return cancelText;
    }

    public View getEffectCompleteText() {
        return completeText;
    }

    public void setOnMenuEditorViewListener(MenuEditorViewListener listener) {
        menuListener = listener;
    }

    public String getPublishVideoPath() {
        return publishVideoPath;
    }

    public void setPublishVideoPath(String path) {
        publishVideoPath = path;
    }

    public void setMenuSaveView(SaveState state) {
        saveText.setText(state == SaveState.Enum_Saving ? R.string.edit_menu_saving
                : state == SaveState.Enum_Saved ? R.string.edit_menu_saved : R.string.menu_save);
        saveText.setEnabled(state == SaveState.Enum_Save_Normal);
    }

    public void setMenuPublishView(boolean permission) {
        if (viewStack != null) {
            viewStack.setPublishPermission(permission);
        }
        publishPermission = permission;
    }

    public boolean getMenuPublishPermission() {
        return publishPermission;
    }

    /**
     * @param dub the accompaniment mixed into the edit, or null for none
     */
    public void setEffectDub(EffectBean dub) {
        effectDub = dub;
    }

    public void setReplaceMusic(boolean replaceMusic) {
        this.replaceMusic = replaceMusic;
    }

    public void setHasRecordMusic(boolean hasRecordMusic) {
        this.hasRecordMusic = hasRecordMusic;
    }

    public int getVideoVolumeWeight() {
        return videoVolumeWeight;
    }

    public void setVideoVolumeWeight(int weight) {
        videoVolumeWeight = weight;
    }

    public int getAudioVolumeWeight() {
        return audioVolumeWeight;
    }

    public void setAudioVolumeWeight(int weight) {
        audioVolumeWeight = weight;
    }

    /**
     * @return whether the device can't apply sound effects (the engine here applies none)
     */
    public boolean isSoundEffectUnsupported() {
        return true;
    }

    public void setPasterDisplayScale(float scale) {
        playerFrame.setScaleX(scale);
        playerFrame.setScaleY(scale);
    }

    /**
     * Composes the edit to the output file; when done the composed file becomes the publish
     * path and the menu listener hears of it with the arguments given here.
     */
    public void startCompose(final EditorTab tab, final ShareType type, final String text) {
        editor.compose(outputPath, new AliyunEditor.ComposeCallback() {
            @Override
            public void onComposeProgress(int progress) {
            }

            @Override
            public void onComposeCompleted() {
                post(() -> {
                    publishVideoPath = outputPath;
                    if (menuListener != null) {
                        menuListener.onComposeComplete(tab, type, text);
                    }
                });
            }

            @Override
            public void onComposeError(int errorCode) {
                post(() -> ToastUtils.showToastShortRes(getContext(), R.string.edit_compose_failed));
            }
        });
    }

    /**
     * Opens the publish screen with the composed video, composing it first when needed.
     */
    public void startPublish() {
        if (publishVideoPath == null) {
            startCompose(EditorTab.Tab_Menu_Publish, ShareType.Share_None, null);
            return;
        }
        ARouter.getInstance().build("/app/VideoPublishActivity")
                .withString("video_publish_path", publishVideoPath)
                .withString("video_publish_thumb", saveThumbnail(publishVideoPath))
                .withLong("video_total_duration", editor.getStreamDuration() / 1000)
                .navigation(getContext());
    }

    /**
     * @return the path of the video's first frame saved as JPEG, or null when it can't be read
     */
    private static String saveThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File thumb = new File(videoPath + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? thumb.getPath() : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes every open chooser.
     */
    public void closeMenu() {
        while (chooserStack.peek() != null) {
            chooserStack.pop();
        }
        afterChooserClosed();
    }

    /**
     * @return true when back closed an open chooser
     */
    public boolean handleBackPressed() {
        BaseChooser top = chooserStack.peek();
        if (top == null) {
            return false;
        }
        top.onBackPressed();
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewStack.onChooserResult(requestCode, resultCode, data);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
        if (editor == null) {
            return;
        }
        playing = true;
        removeCallbacks(ticker);
        postDelayed(ticker, TICK_MS);
    }

    public void onPause() {
        playing = false;
        removeCallbacks(ticker);
    }

    public void onDestroy() {
        onPause();
        if (editor == null) {
            return;
        }
        editor.cancelCompose();
        animationFilterController.release();
        EffectEventHub.getInstance().unregister(this);
    }

    private void afterChooserClosed() {
        if (chooserStack.peek() == null) {
            setPasterDisplayScale(1f);
            cancelText.setVisibility(GONE);
            completeText.setVisibility(GONE);
        }
    }

    /** A chooser was confirmed: its change makes a composed file stale. */
    @Override
    public void onComplete() {
        if (chooserStack.pop() instanceof PaintChooserView) {
            canvasController.saveStrokes();
            editor.applyPaint(canvasController.hasCanvasPath() ? canvasController.toBitmap() : null);
        }
        afterChooserClosed();
        if (menuListener != null) {
            menuListener.onResetClick();
        }
    }

    @Override
    public void onCancel() {
        if (chooserStack.pop() instanceof PaintChooserView) {
            canvasController.restoreStrokes();
            editor.applyPaint(canvasController.hasCanvasPath() ? canvasController.toBitmap() : null);
        }
        afterChooserClosed();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ColorFilterSelectEvent) {
            colorFilter = ((ColorFilterSelectEvent) event).effect;
            editor.applyFilter(colorFilter.getPath() == null ? null : new EffectFilter(colorFilter.getPath()));
            if (menuListener != null) {
                menuListener.onResetClick();
            }
        }
    }

    @Override
    public void onEffectChange(EffectInfo effect, EffectStack stack) {
        if (effect.type == EditorTab.AUDIO_MIX || effect.type == EditorTab.CAPTION || effect.type == EditorTab.OVERLAY) {
            effectStack = stack;
            if (effect.type == EditorTab.AUDIO_MIX) {
                audioVolumeWeight = effect.musicWeight;
                EffectBean music = new EffectBean();
                music.setId(effect.id);
                music.setPath(effect.getPath());
                music.setStartTime(effect.startTime);
                music.setWeight(effect.musicWeight);
                editor.applyMusic(music);
            }
            if (menuListener != null) {
                menuListener.onResetClick();
            }
        }
    }

    @Override
    public void onEffectChange(EffectParams params, EffectItem item) {
        if (item instanceof EffectStack) {
            effectStack = (EffectStack) item;
        }
    }

    @Override
    public void onEffectValueChange(EffectType type, int value) {
        if (type == EffectType.Volume_Video) {
            videoVolumeWeight = value;
        } else {
            audioVolumeWeight = value;
        }
    }

    @Override
    public void onSharePlatform(ShareType mode, String platform) {
        if (menuListener != null) {
            menuListener.onShareClick(mode, platform);
        }
    }

    @Override
    public void onShareAction(ShareType mode) {
        if (menuListener == null) {
            return;
        }
        if (mode == ShareType.Share_Local) {
            menuListener.onSaveClick();
        } else if (mode == ShareType.Share_Publish) {
            menuListener.onGotoPublish();
        }
    }

    /**
     * The paint canvas over the player: while the paint chooser is open a finger draws strokes
     * in the current colour and size; strokes can be undone one by one or cleared.
     */
    public class PaintCanvas extends View {
        private final List<Path> paths = new ArrayList<>();
        private final List<Paint> paints = new ArrayList<>();
        private final List<Path> savedPaths = new ArrayList<>();
        private final List<Paint> savedPaints = new ArrayList<>();
        private int currentColor = 0xFFFFFFFF;
        private float currentSize = 10;

        PaintCanvas(Context context) {
            super(context);
        }

        public void setCurrentColor(int color) {
            currentColor = color;
        }

        public void setCurrentSize(float size) {
            currentSize = size;
        }

        public boolean hasCanvasPath() {
            return !paths.isEmpty();
        }

        public void undo() {
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                paints.remove(paints.size() - 1);
                invalidate();
            }
        }

        public void clear() {
            paths.clear();
            paints.clear();
            invalidate();
        }

        private void saveStrokes() {
            savedPaths.clear();
            savedPaths.addAll(paths);
            savedPaints.clear();
            savedPaints.addAll(paints);
        }

        private void restoreStrokes() {
            paths.clear();
            paths.addAll(savedPaths);
            paints.clear();
            paints.addAll(savedPaints);
            invalidate();
        }

        /** The strokes drawn on a transparent image of the canvas's size. */
        Bitmap toBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            onDraw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!(chooserStack.peek() instanceof PaintChooserView)) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(currentColor);
                paint.setStrokeWidth(currentSize);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
            } else if (!paths.isEmpty()) {
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }
}
