/*
 * Chooser panel that shows one effect menu at a time in a horizontal RecyclerView backed by
 * EffectFilterAdapter. Each of six menu ids has its own cached list field. showMenu loads that
 * list through AvatarResourceLoader when the cache is null or empty, then either replaces the
 * adapter's items and scrolls to the start after a reset request, or merges into them.
 * setEffectReset and setEffectSceneReset null the caches and raise the flags that the next
 * showMenu consumes. Item taps, the normal option, delete and complete go out through
 * UnityEffectListener, while cancel goes to effectsControlListener from BaseChooser.
 */
package com.cyrifen.show.ui.unity.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.model.entity.EffectData;

import java.util.List;

public class UnityFilterChooserView extends BaseChooser implements View.OnClickListener {

    Context context;

    private UnityEffectListener unityEffectListener;

    private LinearLayout  rootLayout;
    private TextView      titleText;
    private FrameLayout   normalMenuFrame;
    private RecyclerView  recyclerView;
    private ImageView     cancelImage;
    private ImageView     deleteImage;
    private ImageView     completeImage;
    EffectFilterAdapter adapter;

    /**
     * Raised by setEffectReset and consumed by the next showMenu for any non-scene menu that finds
     * items, which then replaces instead of merging; one flag serves all five non-scene menus.
     */
    boolean resetRequested         = false;
    /**
     * Same role for MENU_SCENE alone, set by setEffectSceneReset.
     */
    boolean         sceneResetRequested = false;

    /**
     * Per-menu caches, null until showMenu loads them; a cache that is null or empty is reloaded
     * on the next showMenu for its menu.
     */
    List<EffectData> filterEffects  = null;
    List<EffectData> motionEffects  = null;
    List<EffectData> motionEffects3 = null;
    List<EffectData> motionEffects5 = null;
    List<EffectData> motionEffects6 = null;
    List<EffectData> sceneEffects   = null;
    /**
     * Menu id last passed to showMenu; 0 matches no branch in showMenu or setEffectNormalData.
     */
    int currentMenu = 0;

    public UnityFilterChooserView(@NonNull Context context) {
        this(context, null);
    }


    @Override
    public void onClick(View v) {
        // rootLayout is registered with this listener but has no case, so its clicks are taken and
        // nothing more happens.
        switch (v.getId()){
            case R.id.cancle_image:
                // Each case returns early when ClickThrottle.isFastClick reports a fast click;
                // cancel and the normal frame pass their own keys with the interval in
                // milliseconds, while delete and complete pass only the interval.
                if(ClickThrottle.isFastClick("cancle_image", 500)) return;
                if(effectsControlListener != null) effectsControlListener.onCancel();
                break;
            case R.id.complete_image:
                if(ClickThrottle.isFastClick(1000)) return;
                if(unityEffectListener != null) unityEffectListener.onCompleteClick();
                break;
            case R.id.delete_image:
                if(ClickThrottle.isFastClick(1000)) return;
                if(unityEffectListener != null) unityEffectListener.onDeleteClick();
                break;
            case R.id.menu_normal_frame:
                if(ClickThrottle.isFastClick("menu_normal_frame", 1000)) return;
                if(unityEffectListener != null){
                    // Clearing happens only when a listener is set, and the list is reset before
                    // the listener gets a null effect for the current menu.
                    setEffectNormalData(currentMenu);
                    unityEffectListener.onEffectSelected(currentMenu, null);
                }
                break;
        }
    }

    /**
     * The branch is chosen by the field currentMenu, while menu is only passed on to mergeEffects.
     * Nothing happens when the adapter is null or the matching cache is null or empty. Example:
     * currentMenu 2 with three motion effects sets all three to 0 and merges them, so no item is
     * drawn selected.
     */
    public void setEffectNormalData(int menu) {
        if (currentMenu == EffectFilterAdapter.MENU_FILTER) {
            if (adapter != null) {
                if (filterEffects != null && filterEffects.size() > 0) {
                    for (EffectData effect : filterEffects) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, filterEffects);
                }
            }
        } else if (currentMenu == EffectFilterAdapter.MENU_MOTION_2) {
            if (adapter != null) {
                if (motionEffects != null && motionEffects.size() > 0) {
                    for (EffectData effect : motionEffects) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, motionEffects);
                }
            }
        } else if (currentMenu == EffectFilterAdapter.MENU_MOTION_3) {
            if (adapter != null) {
                if (motionEffects3 != null && motionEffects3.size() > 0) {
                    for (EffectData effect : motionEffects3) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, motionEffects3);
                }
            }
        } else if (currentMenu == EffectFilterAdapter.MENU_SCENE) {
            if (adapter != null) {
                if (sceneEffects != null && sceneEffects.size() > 0) {
                    for (EffectData effect : sceneEffects) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, sceneEffects);
                }
            }
        } else if (currentMenu == EffectFilterAdapter.MENU_MOTION_5) {
            if (adapter != null) {
                if (motionEffects5 != null && motionEffects5.size() > 0) {
                    for (EffectData effect : motionEffects5) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, motionEffects5);
                }
            }
        } else if( currentMenu == EffectFilterAdapter.MENU_MOTION_6){
            if (adapter != null) {
                if (motionEffects6 != null && motionEffects6.size() > 0) {
                    for (EffectData effect : motionEffects6) {
                        effect.setSelected(0);
                    }
                    adapter.mergeEffects(menu, motionEffects6);
                }
            }
        }

    }

    /**
     * Nulls all six caches, the scene one through setEffectSceneReset, whatever the argument. With
     * false the next showMenu still reloads but merges; with true it also replaces and scrolls to
     * the start.
     */
    public void setEffectReset(boolean isEffectReset) {
        this.resetRequested = isEffectReset;
        filterEffects = null;
        motionEffects = null;
        motionEffects3 = null;
        motionEffects5 = null;
        motionEffects6 = null;

        setEffectSceneReset(isEffectReset);
    }

    /**
     * Touches only the scene cache and flag; the other menus keep their lists.
     */
    public void setEffectSceneReset(boolean isEffectReset) {
        sceneResetRequested = isEffectReset;
        sceneEffects = null;
    }

    public void setOnUnityEffectListener(UnityEffectListener listener){
        this.unityEffectListener = listener;
    }

    /**
     * Needs init to have run, since deleteImage and completeImage are set there; both show
     * together or hide together.
     */
    public void setRecordComplete(boolean recordCompleted) {
        deleteImage.setVisibility(recordCompleted ? VISIBLE : GONE);
        completeImage.setVisibility(recordCompleted ? VISIBLE : GONE);
    }

    public UnityFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_unity_filter, this);

        rootLayout  = findViewById(R.id.root_layout);
        titleText   = findViewById(R.id.title_text);
        normalMenuFrame  = findViewById(R.id.menu_normal_frame);
        recyclerView = findViewById(R.id.mRecyclerView);
        cancelImage  = findViewById(R.id.cancle_image);
        deleteImage  = findViewById(R.id.delete_image);
        completeImage  = findViewById(R.id.complete_image);

        rootLayout.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        completeImage.setOnClickListener(this);
        normalMenuFrame.setOnClickListener(this);

        // Horizontal and not reversed; the adapter is created once here and reused by every menu.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EffectFilterAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setItemSelectListener(new EffectFilterAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int menu, EffectData effect) {
                if(unityEffectListener == null) return;
                if(effect != null) {
                    unityEffectListener.onEffectSelected(menu, effect);
                }
            }
        });
    }


    @Override
    public boolean isPlayerZoomNeeded() {
        return false;
    }

    @Override
    public boolean isSelectedViewShown() {
        return true;
    }


    /**
     * 显示menu的标题和对应的特效列表
     * @return 特效列表为空时返回false
     */
    public boolean showMenu(DataManager dataManager, int currentMenu) {
        // The title is cleared first, so a menu id that matches no branch leaves it empty, changes
        // nothing in the adapter and still returns true; the normal frame hides only for
        // MENU_SCENE.
        this.currentMenu = currentMenu;
        titleText.setText("");
        normalMenuFrame.setVisibility(this.currentMenu != EffectFilterAdapter.MENU_SCENE ? View.VISIBLE : View.GONE);

        if (this.currentMenu == EffectFilterAdapter.MENU_FILTER) {
            // Filter and scene menus get their own titles, while the four motion menus share
            // menu_motion.
            titleText.setText(context.getResources().getString(R.string.menu_unity_filter));

            // Loads only when the cache is null or empty, so a filled cache is reused on later
            // visits to this menu.
            if (filterEffects == null || (filterEffects != null && filterEffects.size() <= 0)) {
                filterEffects = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            // Returning false here leaves the adapter, the scroll position and resetRequested
            // untouched, though the title and normal-frame visibility are already set.
            if (filterEffects == null || filterEffects.size() <= 0) return false;

            // Trace: after setEffectReset(true), showMenu for MENU_FILTER replaces and clears the
            // flag, so a following showMenu for MENU_MOTION_2 reloads its null cache but merges it
            // into the filter items, dropping those not equal to a motion item and appending the
            // rest.
            if(this.resetRequested){
                adapter.replaceEffects(currentMenu, filterEffects);
                recyclerView.scrollToPosition(0);
                this.resetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, filterEffects);
            }
        }else if (this.currentMenu == EffectFilterAdapter.MENU_MOTION_2) {
            titleText.setText(context.getResources().getString(R.string.menu_motion));

            if (motionEffects == null || (motionEffects != null && motionEffects.size() <= 0)) {
                motionEffects = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            if (motionEffects == null || motionEffects.size() <= 0) return false;

            if(this.resetRequested){
                adapter.replaceEffects(currentMenu, motionEffects);
                recyclerView.scrollToPosition(0);
                this.resetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, motionEffects);
            }
        }else if (this.currentMenu == EffectFilterAdapter.MENU_MOTION_3) {
            titleText.setText(context.getResources().getString(R.string.menu_motion));

            if (motionEffects3 == null || (motionEffects3 != null && motionEffects3.size() <= 0)) {
                motionEffects3 = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            if (motionEffects3 == null || motionEffects3.size() <= 0) return false;

            if(this.resetRequested){
                adapter.replaceEffects(currentMenu, motionEffects3);
                recyclerView.scrollToPosition(0);
                this.resetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, motionEffects3);
            }
        }else if (this.currentMenu == EffectFilterAdapter.MENU_SCENE) {
            titleText.setText(context.getResources().getString(R.string.menu_scene));

            // Unlike the other menus, a pending scene reset reloads the list even when the cache
            // holds items.
            if (sceneEffects == null || (sceneEffects != null && sceneEffects.size() <= 0)|| this.sceneResetRequested) {
                sceneEffects = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            if (sceneEffects == null || sceneEffects.size() <= 0) return false;

            if(this.sceneResetRequested){
                adapter.replaceEffects(currentMenu, sceneEffects);
                recyclerView.scrollToPosition(0);
                this.sceneResetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, sceneEffects);
            }
        }else if (this.currentMenu == EffectFilterAdapter.MENU_MOTION_5) {
            titleText.setText(context.getResources().getString(R.string.menu_motion));

            if (motionEffects5 == null || (motionEffects5 != null && motionEffects5.size() <= 0)) {
                motionEffects5 = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            if (motionEffects5 == null || motionEffects5.size() <= 0) return false;

            if(this.resetRequested){
                adapter.replaceEffects(currentMenu, motionEffects5);
                recyclerView.scrollToPosition(0);
                this.resetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, motionEffects5);
            }
        }else if (this.currentMenu == EffectFilterAdapter.MENU_MOTION_6) {
            titleText.setText(context.getResources().getString(R.string.menu_motion));

            if (motionEffects6 == null || (motionEffects6 != null && motionEffects6.size() <= 0)) {
                motionEffects6 = AvatarResourceLoader.getEffectDataList(context, dataManager, this.currentMenu);
            }
            if (motionEffects6 == null || motionEffects6.size() <= 0) return false;

            if(this.resetRequested){
                adapter.replaceEffects(currentMenu, motionEffects6);
                recyclerView.scrollToPosition(0);
                this.resetRequested = false;
            }else {
                adapter.mergeEffects(currentMenu, motionEffects6);
            }
        }

        return true;
    }


}
