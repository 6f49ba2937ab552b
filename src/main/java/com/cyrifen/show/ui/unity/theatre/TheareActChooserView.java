/*
 * A chooser panel that shows motion effects in a four-column grid and reports the user's pick to a
 * UnityEffectListener. setMotionData must be given a DataManager after initView; it reads a stored
 * int to choose a motion file, parses it, and fills or refreshes the adapter. The adapter calls
 * onMotionSelected, which marks the matching item selected and, if the item has a show time, flags
 * all items as running until a delayed reset. Picks are ignored until setOnUnityEffectListener has
 * been called.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.ui.unity.life.EffectAdapter;
import com.cyrifen.show.ui.unity.record.UnityEffectListener;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;

import java.util.List;

/**
 * 剧院 选项
 */
public class TheareActChooserView extends BaseChooser
    implements View.OnClickListener, EffectAdapter.OnMotionSelectedListener {

  private TextView titleText;
  private LinearLayout rootLayout;
  private RecyclerView recyclerView;
  private UnityEffectListener effectListener;
  Context context;

  /**
   * Last loaded JSON. It starts empty rather than null so the equals check in setMotionData is
   * always safe.
   */
  private String motionJson = "";
  private EffectAdapter motionAdapter;
  /**
   * Stays null until the first parse. Once it holds any items, later setMotionData calls do
   * nothing.
   */
  private List<EffectData> motionList = null;
  /**
   * Pending reset from the latest pick, kept so the next pick can cancel it.
   */
  private Runnable resetRunnable;

  public TheareActChooserView(@NonNull Context context) {
    this(context, null);
  }

  public TheareActChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TheareActChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void initView() {
    context = getContext();
    LayoutInflater.from(context).inflate(R.layout.layout_chooser_theatre_act_view, this);
    rootLayout = findViewById(R.id.root_layout);
    titleText = findViewById(R.id.title_text);
    titleText.setText(context.getString(R.string.menu_motion));
    recyclerView = findViewById(R.id.mRecyclerView);
    rootLayout.setOnClickListener(this);

    // Four columns; the decoration below adds 12 dp spacing, 9 dp vertical lines and 10 dp
    // horizontal lines.
    GridLayoutManager gridLayoutManager =
        new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(gridLayoutManager);
    GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context)
        .setShowLastDivider(true)
        .setIncludeBottomEdge(true)
        .setSpacing(DensityUtils.dp2px(context, 12.0f), DensityUtils.dp2px(context, 12.0f))
        .setVerticalWidth(DensityUtils.dp2px(context, 9.0f))
        .setHorizontalSize(DensityUtils.dp2px(context, 10.0f));
    recyclerView.addItemDecoration(new GridDividerDecoration(builder));
  }

  @Override public boolean isCancelable() {
    return true;
  }

  @Override public void onClick(View v) {
  }

  /**
   * 动作
   */
  @Override public void onMotionSelected(EffectData effectData) {
    // With no listener set, the pick is dropped entirely, including the selection highlight.
    if(effectData == null || effectListener == null) return;
    EffectData data = effectData;
    if (data != null) {
      // With a show time above zero the item is flagged as running, and a delayed call clears that
      // flag after the time in seconds, e.g. 2.5 becomes 2500 ms. The delay is posted on
      // titleText, so it needs the view to still be attached; the one from an earlier pick is
      // cancelled first, so it cannot clear a newer pick.
      updateSelection(data, data.getShow_time() > 0.0f ? true: false);
      titleText.removeCallbacks(resetRunnable);
      if(data.getShow_time() > 0.0f){
        resetRunnable = () -> updateSelection(data, false);
        titleText.postDelayed(resetRunnable, (int)(data.getShow_time() * 1000f));
      }
      // Called after the selection and reset timer are updated, so the highlight is already shown
      // when the listener runs.
      effectListener.onEffectSelected(-1, data);
    }
  }

  /**
   * Loads motions once. A call with a null DataManager, no file data or empty JSON leaves the list
   * unset, so a later call will try again.
   */
  public void setMotionData(DataManager sharedPreferencesUtils) {
    Logger2.log(TAG + "setMotionData mSharedPreferencesUtils:" + sharedPreferencesUtils);
    if (motionList == null || motionList.size() == 0) {
      if (sharedPreferencesUtils == null) return;
      String assetBundlePath = AvatarResourceLoader.getAssetBundlePath(context);
      // The stored int under "ACTION_UNITY_AVATAR_SEX" picks the motion file; 0 is used when
      // nothing is stored.
      String resultData = AvatarResourceLoader.getMotionFileData(assetBundlePath,
          sharedPreferencesUtils.getInt("ACTION_UNITY_AVATAR_SEX", 0));
      Logger2.log(TAG + "setMotionData resultData:" + resultData);
      if (resultData == null) {
        return;
      }
      if (!motionJson.equals(resultData)) {
        motionJson = resultData;
      }
      Logger2.log(TAG + "setMotionData motionJson:" + motionJson);
      if (TextUtils.isEmpty(motionJson)) {
        return;
      }
      // Items are parsed against the asset bundle path, the same path the file data was read from.
      motionList = AvatarResourceLoader.parseEffectList(assetBundlePath, motionJson);
      Logger2.log(TAG + "setMotionData motionlist size:" + motionList.size());
      // The first load creates the adapter and registers this view as its selection listener. A
      // later load only happens if the earlier parse gave an empty list, and then reuses the
      // adapter through setEffects.
      if (motionAdapter == null) {
        motionAdapter = new EffectAdapter(context, motionList);
        motionAdapter.setOnMotionSelectedListener(this);
        recyclerView.setAdapter(motionAdapter);
      } else {
        motionAdapter.setEffects(motionList);
      }
    }
  }

  public void setOnUnityEffectListener(UnityEffectListener listener) {
    this.effectListener = listener;
  }

  @Override public boolean isFullScreen() {
    return false;
  }

  /**
   * Sets selected to 1 only on the item whose id matches and 0 on all others, and writes the same
   * running flag to every item. For example, picking id 7 with show time 2 marks item 7 selected
   * and all items running; 2000 ms later all become not running, but item 7 stays selected. Does
   * nothing before the adapter exists or while it is empty.
   */
  private void updateSelection(EffectData data, boolean isAnimating){
    if (motionAdapter != null && motionAdapter.getEffects() != null
        && motionAdapter.getEffects().size() > 0) {
      for (EffectData item:motionAdapter.getEffects()) {
        item.setSelected(data.getId() == item.getId() ? 1 : 0);
        item.setShow_run(isAnimating);
      }
      motionAdapter.notifyDataSetChanged();
    }
  }
}
