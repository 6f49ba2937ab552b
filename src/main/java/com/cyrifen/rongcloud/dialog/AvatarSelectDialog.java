/*
 * Shows a full-screen, non-cancelable dialog with four avatar grids, tagged by the sex codes 1
 * (male), 0 (female), 2 (femaleGeneration) and 3 (maleGeneration). The grids are filled only by
 * setAvatarData or setDataManager. That call reads the saved sex and index from a DataManager,
 * loads each grid's list through AvatarDataTools and wires one grid adapter per list. A tap in any
 * grid records that item and clears the other three, so at most one pick exists at a time. The
 * save button checks the network and the store, writes the chosen code and index back, reports
 * them with an avatar JSON to the listener or shows a toast, then dismisses.
 */
package com.cyrifen.rongcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.tools.AvatarDataTools;
import com.cyrifen.rongcloud.utils.WindowUtils;

import java.util.List;

public class AvatarSelectDialog extends Dialog {

    private ImageView closeImage;
    private TextView titleText;
    private TextView saveAvatarView;
    private Context context;

    private WrapGridView maleGridView;
    private WrapGridView femaleGridView;
    private WrapGridView femaleGenerationGridView;
    private WrapGridView maleGenerationGridView;

    /**
     * Current pick per grid. Each is set only by a tap in its own grid and set to null when
     * another grid is tapped; the checked flags loaded in setAvatarData never set it.
     */
    private AvatarItem selectedMale;
    private AvatarItem selectedFemale;
    private AvatarItem selectedFemaleGeneration;
    private AvatarItem selectedMaleGeneration;
    /**
     * Created in the first setAvatarData call and refilled with setData on later calls, so each
     * click listener is wired once.
     */
    private AvatarGridAdapter maleAdapter;
    private AvatarGridAdapter femaleAdapter;
    private AvatarGridAdapter femaleGenerationAdapter;
    private AvatarGridAdapter maleGenerationAdapter;

    /**
     * Holds the saved sex code and index under ACTION_UNITY_AVATAR_SEX and
     * ACTION_UNITY_AVATAR_INDEX. It stays null until setAvatarData runs, and while it is null the
     * save button shows a toast and stops.
     */
    private DataManager avatarStore;

    private AvatarSelectListener listener;

    /**
     * While DEBUG is true, setAvatarData logs the saved values and each list size under logTag.
     */
    protected static final boolean DEBUG = true;
    protected final String logTag = "!!! ### AvatarSelectDialog ";

    /**
     * onAvatarSaved receives the sex code (0 to 3, as chosen in the save handler), the item's
     * index and the JSON built by AvatarDataTools.buildAvatarJson.
     */
    public interface AvatarSelectListener {

        // 点击叉叉
        void onClose();

        // 保存虚拟形象
        void onAvatarSaved(int sex, int index, String selectedAvatar);
    }

    public void setListener(AvatarSelectListener listener) {
        this.listener = listener;
    }

    public AvatarSelectDialog(Context context) {
        this(context, 0);
    }

    @Override
    public void show() {
        // The WindowUtils hooks bracket super.show: beforeShow runs before the window appears,
        // then afterShow and finishShow run in that order.
        WindowUtils.beforeShow(getWindow());
        super.show();
        WindowUtils.afterShow(getWindow());
        WindowUtils.finishShow(getWindow());
    }

    public AvatarSelectDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);

        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_select_avatar);
        // Back presses and outside taps cannot dismiss the dialog; within this class, only the
        // close icon or a successful save closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        // The window size is set to MATCH_PARENT after setContentView, so the dialog spans the
        // full window width and height.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);

        titleText = (TextView) findViewById(R.id.title_text);
        closeImage = (ImageView) findViewById(R.id.close_image);
        this.maleGridView = findViewById(R.id.maleWrapGridView);
        this.femaleGridView = findViewById(R.id.femaleWrapGridView);
        this.femaleGenerationGridView = findViewById(R.id.femaleGenerationWrapGridView);
        this.maleGenerationGridView = findViewById(R.id.maleGenerationWrapGridView);
        saveAvatarView = (TextView) findViewById(R.id.menu_save_avatar);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose runs before dismiss, so the listener is called while the dialog is still
                // showing; without a listener the dialog just closes.
                if (listener != null) {
                    listener.onClose();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

        saveAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network, then store, then selection. Any failure shows a
                // toast and leaves the dialog open with nothing saved.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.showShort(context,"网络不太给力呢〜");
                    return;
                }
                if (avatarStore == null) {
                    ToastUtil2.showShort(context,"本地存储器初始化异常～");
                    return;
                }
                // Grids are tried in the order male (1), female (0), femaleGeneration (2),
                // maleGeneration (3). The tap handlers keep at most one of these fields non-null,
                // so at most one branch can match.
                if (selectedMale != null) {
                    // Preferences are written before the callback, so the listener can already
                    // read the new sex and index from the store.
                    savePreferences(1, selectedMale.getIndex());
                    if (listener != null) {
                        listener.onAvatarSaved(1, selectedMale.getIndex(), AvatarDataTools.buildAvatarJson(1, selectedMale.getAvatarData()));
                    } else {
                        ToastUtil2.showShort(context,"专属形象设置成功");
                    }
                    dismiss();
                } else if (selectedFemale != null) {
                    savePreferences(0, selectedFemale.getIndex());
                    if (listener != null) {
                        listener.onAvatarSaved(0, selectedFemale.getIndex(), AvatarDataTools.buildAvatarJson(0, selectedFemale.getAvatarData()));
                    } else {
                        ToastUtil2.showShort(context,"专属形象设置成功");
                    }
                    dismiss();
                }else if(selectedFemaleGeneration != null){
                    savePreferences(2, selectedFemaleGeneration.getIndex());
                    if (listener != null) {
                        listener.onAvatarSaved(2, selectedFemaleGeneration.getIndex(), AvatarDataTools.buildAvatarJson(2, selectedFemaleGeneration.getAvatarData()));
                    } else {
                        ToastUtil2.showShort(context,"专属形象设置成功");
                    }
                    dismiss();
                }
                else if(selectedMaleGeneration != null){
                    savePreferences(3, selectedMaleGeneration.getIndex());
                    if (listener != null) {
                        listener.onAvatarSaved(3, selectedMaleGeneration.getIndex(), AvatarDataTools.buildAvatarJson(3, selectedMaleGeneration.getAvatarData()));
                    } else {
                        ToastUtil2.showShort(context,"专属形象设置成功");
                    }
                    dismiss();
                }
                else {
                    // Also reached when a grid shows a preselected item that was never tapped,
                    // because the selected fields come only from taps.
                    ToastUtil2.showShort(context,"请选择专属形象～");
                }

            }
        });
    }

    public void setSaveButtonBackground(int resId) {
        // Zero or negative ids are ignored, and the current background stays.
        if (resId > 0) {
            saveAvatarView.setBackgroundResource(resId);
        }
    }

    public void setSaveButtonText(String text) {
        saveAvatarView.setText(text);
    }

    /**
     * Writes the same keys that setAvatarData reads, so the next setAvatarData call gets them back
     * as avatarSex and avatarIndex. A null store makes this a no-op.
     */
    private void savePreferences(int sex, int index) {
        if (this.avatarStore != null) {
            this.avatarStore.putInt("ACTION_UNITY_AVATAR_SEX", sex);
            this.avatarStore.putInt("ACTION_UNITY_AVATAR_INDEX", index);
        }
    }

    /**
     * preferenceStore must be non-null, since getInt is called on it at once. A stored sex of -1,
     * the default when nothing was saved, means no choice exists yet. Each call reloads all four
     * lists and either builds or refills the adapters.
     */
    public void setAvatarData(DataManager preferenceStore) {
        this.avatarStore = preferenceStore;
        int avatarSex = avatarStore.getInt("ACTION_UNITY_AVATAR_SEX", -1);
        int avatarIndex = avatarStore.getInt("ACTION_UNITY_AVATAR_INDEX", -1);

        if (DEBUG)
            Logger2.log(true, logTag, "setAvatarData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex);

        // Each fetch passes the saved sex and index along with the grid's own code, which is 0
        // here for the female grid.
        List<AvatarItem> femalelist = AvatarDataTools.getAvatarList(context, avatarSex, avatarIndex, 0);

        if (DEBUG)
            Logger2.log(true, logTag, "setAvatarData " + "性别类型：" + "0" + " femalelist.size：" + femalelist.size());

        List<AvatarItem> malelist = AvatarDataTools.getAvatarList(context, avatarSex, avatarIndex, 1);
        if (DEBUG)
            Logger2.log(true, logTag, "setAvatarData " + "性别类型：" + "1" + " malelist.size：" + malelist.size());
        List<AvatarItem> femaleGenerationList = AvatarDataTools.getAvatarList(context, avatarSex, avatarIndex, 2);
        if (DEBUG)
            Logger2.log(true, logTag, "setAvatarData " + "性别类型：" + "2" + " femaleGenerationList.size：" + femaleGenerationList.size());
        List<AvatarItem> maleGenerationList=AvatarDataTools.getAvatarList(context, avatarSex, avatarIndex, 3);
        if (DEBUG)
            Logger2.log(true, logTag, "setAvatarData " + "性别类型：" + "3" + " maleGenerationList.size：" + maleGenerationList.size());
        // No saved avatar yet: only the first checked male avatar stays checked, else the first male one
        if (avatarSex == -1) {
            for (AvatarItem item : femalelist) {
                item.setChecked(false);
            }
            for (AvatarItem item : femaleGenerationList) {
                item.setChecked(false);
            }
            for(AvatarItem item: maleGenerationList){
                item.setChecked(false);
            }
            boolean checked = false;
            // Example: male flags [false, true, true] become [false, true, false]. If all flags
            // are false, checked stays false and the first item is checked below.
            for (AvatarItem item : malelist) {
                if (item.isChecked()) {
                    if (checked) {
                        item.setChecked(false);
                    } else {
                        checked = true;
                    }
                }
            }
            if (!checked) {
                // The male list must be non-empty here, because get(0) throws
                // IndexOutOfBoundsException on an empty list.
                malelist.get(0).setChecked(true);
            }
        }

        if (maleAdapter == null) {
            maleAdapter = new AvatarGridAdapter(getContext(), 1, malelist);
            // Tapping a male item records it and clears the other three grids, both their fields
            // and their adapters' shown selection.
            maleAdapter.setOnAvatarClickListener(new AvatarGridAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarItem item, int position) {
                    selectedMale = item;
                    if (selectedFemale != null) {
                        clearFemaleSelection();
                    }
                    if(selectedMaleGeneration!=null){
                        clearMaleGenerationSelection();
                    }
                    if(selectedFemaleGeneration!=null){
                        clearFemaleGenerationSelection();
                    }
                }
            });
            this.maleGridView.setAdapter(maleAdapter);
        } else {
            // Later calls only swap the data; the click listener set on the first call is kept.
            this.maleAdapter.setData(malelist);
        }
        if (femaleAdapter == null) {
            femaleAdapter = new AvatarGridAdapter(getContext(), 0, femalelist);
            // Same rule as the male grid: record this item and clear any pick in the other three
            // grids.
            femaleAdapter.setOnAvatarClickListener(new AvatarGridAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarItem item, int position) {
                    selectedFemale = item;
                    if (selectedMale != null) {
                        clearMaleSelection();
                    }
                    if(selectedMaleGeneration!=null){
                        clearMaleGenerationSelection();
                    }
                    if(selectedFemaleGeneration!=null){
                        clearFemaleGenerationSelection();
                    }
                }
            });
            this.femaleGridView.setAdapter(femaleAdapter);
        } else {
            this.femaleAdapter.setData(femalelist);
        }
        if (femaleGenerationAdapter == null) {
            femaleGenerationAdapter = new AvatarGridAdapter(getContext(), 2, femaleGenerationList);
            // Same rule for the femaleGeneration grid (code 2).
            femaleGenerationAdapter.setOnAvatarClickListener(new AvatarGridAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarItem item, int position) {
                    selectedFemaleGeneration = item;
                    if (selectedMale != null) {
                        clearMaleSelection();
                    }
                    if(selectedFemale!=null){
                        clearFemaleSelection();
                    }
                    if(selectedMaleGeneration!=null){
                        clearMaleGenerationSelection();
                    }
                }
            });
            this.femaleGenerationGridView.setAdapter(femaleGenerationAdapter);
        } else {
            this.femaleGenerationAdapter.setData(femaleGenerationList);
        }
        if(maleGenerationAdapter==null){
            maleGenerationAdapter=new AvatarGridAdapter(getContext(),3,maleGenerationList);
            // Same rule for the maleGeneration grid (code 3).
            maleGenerationAdapter.setOnAvatarClickListener(new AvatarGridAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarItem item, int position) {
                    selectedMaleGeneration = item;
                    if (selectedMale != null) {
                        clearMaleSelection();
                    }
                    if(selectedFemale!=null){
                        clearFemaleSelection();
                    }
                    if(selectedFemaleGeneration!=null){
                        clearFemaleGenerationSelection();
                    }
                }
            });
            maleGenerationGridView.setAdapter(maleGenerationAdapter);
        }
        else{
            maleGenerationAdapter.setData(maleGenerationList);
        }
    }

    /**
     * Resets both the field and the adapter's shown selection. The adapter null check only matters
     * before setAvatarData has built it.
     */
    private void clearFemaleSelection() {
        selectedFemale = null;
        if (femaleAdapter != null) {
            femaleAdapter.clearSelection();
        }
    }

    private void clearMaleSelection() {
        selectedMale = null;
        if (maleAdapter != null) {
            maleAdapter.clearSelection();
        }
    }
    private void clearFemaleGenerationSelection(){
        selectedFemaleGeneration=null;
        if(femaleGenerationAdapter!=null){
            femaleGenerationAdapter.clearSelection();
        }
    }
    private void clearMaleGenerationSelection(){
        selectedMaleGeneration=null;
        if(maleGenerationAdapter!=null){
            maleGenerationAdapter.clearSelection();
        }
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id.
     */
    public void setTitleResource(int resId) {
        titleText.setText(getContext().getString(resId));
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    /**
     * Delegates to setAvatarData, with the same non-null requirement.
     */
    public void setDataManager(DataManager preferenceStore) {
        setAvatarData(preferenceStore);
    }

    /**
     * Changes the title text, not the save button; the button text is set with setSaveButtonText.
     */
    public void setConfirmText(String title) {
        setTitleText(title);
    }

}
