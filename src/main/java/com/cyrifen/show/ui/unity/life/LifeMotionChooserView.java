/*
 * Motion panel that shows avatar motions in a four-column grid. The motion list is read from the
 * asset bundle file chosen by the avatar sex stored in DataManager. Picking a motion highlights it
 * and tells the attached UnityLifeView2. When the motion has a positive show time, a reset posted
 * on the title view clears the highlight after that many seconds. Because the list loads only
 * once, setMotionData does nothing after a non-empty list is in place.
 */
package com.cyrifen.show.ui.unity.life;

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
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;

import java.util.List;

/*
 * 动作表情面板  UI控制
 */
public class LifeMotionChooserView extends BaseChooser implements View.OnClickListener, EffectAdapter.OnMotionSelectedListener {
    private TextView titleText;
    private RecyclerView recyclerView;
    private LinearLayout rootLayout;
    private UnityLifeView2 lifeEventListener;
    private Context context;
    private EffectAdapter adapter;
    /**
     * The last motion text read from the bundle; it starts empty so that equals never meets null.
     */
    private String motionJson = "";
    /**
     * Stays null until setMotionData parses a list; once it is non-empty, reloads are skipped.
     */
    private List<EffectData> motionList = null;
    /**
     * Pending highlight reset, posted on titleText; a new pick removes it first.
     */
    private Runnable resetRunnable;


    public LifeMotionChooserView(@NonNull Context context) {
        this(context, null);
    }

    public LifeMotionChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeMotionChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        this.context = getContext();
        LayoutInflater.from(this.context).inflate(R.layout.layout_chooser_life_motion_view, this);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(context.getString(R.string.menu_motion));
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // Registering a listener makes the root clickable, so taps on the panel background are
        // absorbed; onClick is empty.
        rootLayout.setOnClickListener(this);

        // Four columns, with 12 dp spacing both ways, a 9 dp vertical divider width and a 10 dp
        // horizontal divider size.
        GridLayoutManager manager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context)
                .setShowLastDivider(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 12.0F))
                .setVerticalWidth(DensityUtils.dp2px(context, 9.0F))
                .setHorizontalSize(DensityUtils.dp2px(context, 10.0F));
        recyclerView.addItemDecoration(new GridDividerDecoration(builder));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isOverlay() {
        return true;
    }


    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onMotionSelected(EffectData data) {
        // Picks are ignored until a listener is set.
        if (data == null || lifeEventListener == null || data == null) {
            return;
        }
        // Example: a show time of 2.5 highlights with show_run on and resets after 2500 ms. A show
        // time of 0 highlights with show_run off, and no reset is scheduled.
        markSelected(data, data.getShow_time() > 0);
        titleText.removeCallbacks(resetRunnable);
        if (data.getShow_time() > 0) {
            // The delayed reset from an earlier pick is cancelled above, so it cannot clear a
            // newer pick.
            resetRunnable = () -> markSelected(data, false);
            titleText.postDelayed(resetRunnable, (int) (data.getShow_time() * 1000));
        }
        //通知主界面
        lifeEventListener.onMotionSelected(data);
    }

    private void markSelected(EffectData motionData, boolean showRun) {
        // Nothing happens before an adapter exists or while its list is empty.
        if (adapter == null || adapter.getEffects() == null || adapter.getEffects().size() <= 0) {
            return;
        }
        for (EffectData data : adapter.getEffects()) {
            // Only items whose id matches get selected = 1; all others get 0. Every item receives
            // the same show_run flag.
            data.setSelected(motionData.getId() == data.getId() ? 1 : 0);
            data.setShow_run(showRun);
        }
        adapter.notifyDataSetChanged();
    }

    public void setMotionData(DataManager dataManager) {
        Logger2.log(TAG + "setMotionData mSharedPreferencesUtils:" + dataManager);
        // Returns when a non-empty list is already loaded, so a later change of avatar sex does
        // not reload it here.
        if (motionList != null && motionList.size() != 0) {
            return;
        }
        if (dataManager == null) {
            return;
        }

        String rootPath = AvatarResourceLoader.getAssetBundlePath(context);
        // The sex value is read under "ACTION_UNITY_AVATAR_SEX" and defaults to 0 when absent.
        String resultData = AvatarResourceLoader.getMotionFileData(rootPath, dataManager.getInt("ACTION_UNITY_AVATAR_SEX", 0));
        Logger2.log(TAG + "setMotionData resultData:" + resultData);
        if (resultData == null) {
            return;
        }
        if (!motionJson.equals(resultData)) {
            motionJson = resultData;
        }

        Logger2.log(TAG + "setMotionData motionJson:" + motionJson);
        // Stops on empty text, so an empty file leaves motionList null and a later call tries
        // again.
        if (TextUtils.isEmpty(motionJson)) {
            return;
        }
        motionList = AvatarResourceLoader.parseEffectList(rootPath, motionJson);
        Logger2.log(TAG + "setMotionData motionlist size:" + motionList.size());


        // The first load creates the adapter and attaches it; later loads replace the adapter's
        // effects.
        if (adapter == null) {
            adapter = new EffectAdapter(context, motionList);
            adapter.setOnMotionSelectedListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setEffects(motionList);
        }

    }

    public void setOnLifeEventListener(UnityLifeView2 lifeEventListener) {
        this.lifeEventListener = lifeEventListener;
    }

}
