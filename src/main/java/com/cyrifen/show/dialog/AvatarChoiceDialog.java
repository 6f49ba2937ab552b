/*
 * Shows a full-screen avatar picker with four grids, for group types 0 to 3, and stores the avatar
 * the user picks. setAvatarData must run before Save can succeed. It reads the stored type and
 * index from the DataManager, loads one list per type, picks a default when nothing is stored, and
 * fills or refreshes the four adapters. At most one of the four selected fields is non-null,
 * because each grid's click listener clears the other three. Save checks the network and the
 * preferences, writes the type and index back, then either calls the save listener with a JSON
 * string or shows a success toast, and closes.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.WindowHelper;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.AvatarData;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

public class AvatarChoiceDialog extends Dialog {
    /**
     * Set in initViews and used for the network check, the toasts and loading the avatar lists.
     */
    private Context context;
    private ImageView closeImage;
    private TextView titleText;
    private WrapGridView maleGrid;
    private WrapGridView femaleGrid;
    private WrapGridView maleGenerationGrid;
    private WrapGridView femaleGenerationGrid;

    private TextView saveButton;
    private AvatarAdapter maleAdapter, femaleAdapter, maleGenerationAdapter, femaleGenerationAdapter;
    /**
     * The current pick for each group. Save checks them in the order male, female, female
     * generation, male generation and uses the first non-null one.
     */
    private AvatarData selectedMale, selectedFemale, selectedMaleGeneration, selectedFemaleGeneration;
    /**
     * Null until setAvatarData runs. While it is null, Save only shows an error toast and writes
     * nothing.
     */
    private DataManager preferences;

    protected static final boolean LOG_ENABLED = true;
    protected final String LOG_TAG = "!!! ### AvatarChoiceDialog ";

    @Override
    public void show() {
        // The window goes to WindowHelper before and after super.show(), in the order beforeShow,
        // afterShow, finishShow, and the three calls keep that order around the real show.
        WindowHelper.beforeShow(getWindow());
        super.show();
        WindowHelper.afterShow(getWindow());
        WindowHelper.finishShow(getWindow());
    }

    /**
     * Receives the chosen group type (0 to 3, the same value stored under
     * ACTION_UNITY_AVATAR_SEX), the avatar index and the JSON built by
     * AvatarResourceLoader.buildAvatarJson.
     */
    public interface AvatarSaveListener {
        /**
         * 保存回调
         *
         * @param sex  性别类型
         * @param type 形象序号
         * @param avatarJsonModel 形象数据
         */
        void onSave(int sex, int type, String avatarJsonModel);
    }
    // 监听器
    private AvatarSaveListener saveListener;

    public AvatarChoiceDialog(Context context) {
        this(context, 0);
    }

    public AvatarChoiceDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        // Views are inflated and bound here, so the title and save-button setters work as soon as
        // the dialog is constructed.
        initViews(context);

    }


    /**
     * Each clear method nulls one group's pick and asks that group's adapter to drop its
     * highlight. The adapter null check covers calls made before setAvatarData has created the
     * adapter.
     */
    private void clearMaleGenerationSelection() {
        selectedMaleGeneration = null;
        if (maleGenerationAdapter != null) {
            maleGenerationAdapter.clearSelection();
        }
    }

    private void clearFemaleSelection() {
        selectedFemale = null;
        if (femaleAdapter != null) {
            femaleAdapter.clearSelection();
        }
    }

    private void clearFemaleGenerationSelection() {
        selectedFemaleGeneration = null;
        if (femaleGenerationAdapter != null) {
            femaleGenerationAdapter.clearSelection();
        }
    }

    /**
     * Returns the first entry flagged as selected, or null when the list is empty or nothing is
     * flagged. If several entries are flagged, only the earliest is returned.
     */
    private static AvatarData firstSelected(List<AvatarData> list) {
        for (AvatarData avatarData : list) {
            if (avatarData.isSelected()) {
                return avatarData;
            }
        }
        return null;
    }

    private void clearMaleSelection() {
        selectedMale = null;
        if (maleAdapter != null) {
            maleAdapter.clearSelection();
        }
    }

    /**
     * 设置保存监听器
     */
    public void setOnSaveListener(AvatarSaveListener listener) {
        this.saveListener = listener;
    }


    private void initViews(Context context) {
        setContentView(R.layout.dialog_avatar_choice);

        // The back key and outside touches are both disabled, so within this class the dialog
        // closes only through the close image or a successful save.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.context = context;

        // Stretches the dialog window to match the parent in both width and height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        titleText = (TextView) findViewById(R.id.title_text);
        closeImage = (ImageView) findViewById(R.id.close_image);
        maleGrid = (WrapGridView) findViewById(R.id.maleWrapGridView);
        femaleGrid = (WrapGridView) findViewById(R.id.femaleWrapGridView);

        maleGenerationGrid = (WrapGridView) findViewById(R.id.maleGenerationWrapGridView);
        femaleGenerationGrid = (WrapGridView) findViewById(R.id.femaleGenerationWrapGridView);

        saveButton = (TextView) findViewById(R.id.menu_save_avatar);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {// 保存形象
            @Override
            public void onClick(View v) {

                // The network is checked first, so with no connection nothing is written even when
                // a pick exists.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // preferences is set only by setAvatarData. Checking it here keeps Save from
                // reporting success when nothing can be stored.
                if (preferences == null) {
                    ToastUtils.showToastShortRes(context, R.string.toast_sharedpreferences_error);
                    return;
                }

                // Only one branch runs. Picks are tried as male (1), female (0), female generation
                // (2), male generation (3), the same priority setAvatarData uses when it chooses
                // the initial pick.
                if (selectedMale != null) {
                    //0 女(female)  1男（male）
                    saveAvatarSelection(1, selectedMale.getIndex());

                    // With a listener, the caller gets the type, index and JSON and no toast is
                    // shown. Without one, the success toast appears instead. In both cases the
                    // values are stored first.
                    if (saveListener != null) {
                        saveListener.onSave(1, selectedMale.getIndex(),
                                AvatarResourceLoader.buildAvatarJson(1, selectedMale.getItem()));
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.notice_avatar_setting_success);
                    }

                    // Dismissing comes after storing and notifying, so the dialog stays open
                    // whenever an earlier check returns.
                    dismiss();

                } else if (selectedFemale != null) {

                    saveAvatarSelection(0, selectedFemale.getIndex());

                    if (saveListener != null) {
                        saveListener.onSave(0, selectedFemale.getIndex(),
                                AvatarResourceLoader.buildAvatarJson(0, selectedFemale.getItem()));
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.notice_avatar_setting_success);
                    }

                    dismiss();

                } else if (selectedFemaleGeneration != null) {

                    // Type 2 is written for the female generation grid, matching the type its list
                    // and adapter were built with.
                    saveAvatarSelection(2, selectedFemaleGeneration.getIndex());
                    if (saveListener != null) {
                        saveListener.onSave(2, selectedFemaleGeneration.getIndex(),
                                AvatarResourceLoader.buildAvatarJson(2, selectedFemaleGeneration.getItem()));
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.notice_avatar_setting_success);
                    }
                    dismiss();

                } else if (selectedMaleGeneration != null) {
                    // Type 3 likewise pairs with the male generation grid and its list.
                    saveAvatarSelection(3, selectedMaleGeneration.getIndex());
                    if (saveListener != null) {
                        saveListener.onSave(3, selectedMaleGeneration.getIndex(),
                                AvatarResourceLoader.buildAvatarJson(3, selectedMaleGeneration.getItem()));
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.notice_avatar_setting_success);
                    }
                    dismiss();
                } else {// 这里不应该存在，因为默认情况下男宝有一个初始选择，提示用户选择形象
                    // Reached when all four picks are null. The dialog stays open and prompts for
                    // a choice.
                    ToastUtils.showToastShortRes(context, R.string.toast_avatar_choice);
                }

            }
        });
    }

    /**
     * 设置保存按钮背景
     *
     * @param resId 图片资源ID
     */
    public void setSaveButtonBackground(int resId) {
        // Zero or negative ids are ignored, so the button keeps its previous background.
        if (resId > 0) {
            saveButton.setBackgroundResource(resId);
        }
    }

    /**
     * 设置保存按钮文字
     */
    public void setSaveButtonText(String text) {
        saveButton.setText(text);
    }

    /**
     * 保存数据
     *
     * @param sex    性别类型
     * @param avatar 形象序号
     */
    private void saveAvatarSelection(int sex, int avatar) {
        // Type and index are written together so the two stored values describe the same avatar.
        // setAvatarData reads them back with -1 as the default when they are missing.
        if (preferences != null) {
            // 保存性别
            preferences.putInt("ACTION_UNITY_AVATAR_SEX", sex);
            // 保存形象
            preferences.putInt("ACTION_UNITY_AVATAR_INDEX", avatar);
        }
    }

    /**
     * 设置数据
     *
     * @param preferences 保存对话框所需的配置数据
     */
    public void setAvatarData(DataManager preferences) {
        // Keeps the manager for Save. The argument must not be null, because getInt is called on
        // it right away.
        this.preferences = preferences;

        // 读取性别
        final int avatarSex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
        // 读取形象
        int avatarIndex = preferences.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
        //0 女(female)  1男（male）

        Logger2.log(LOG_ENABLED, LOG_TAG, "setAvatarData " + "avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex);
        // One list is loaded per group type 0 to 3, each from the same stored type and index, and
        // each list's size is logged.
        List<AvatarData> femalelist = AvatarResourceLoader.getAvatarListData(context, avatarSex, avatarIndex, 0);
        Logger2.log(LOG_ENABLED, LOG_TAG, "setAvatarData " + "性别类型：" + 0 + " femalelist.size：" + femalelist.size());
        List<AvatarData> malelist = AvatarResourceLoader.getAvatarListData(context, avatarSex, avatarIndex, 1);
        Logger2.log(LOG_TAG + "setAvatarData " + "性别类型：" + 1 + " malelist.size：" + malelist.size());
        List<AvatarData> femaleGenerationList = AvatarResourceLoader.getAvatarListData(context, avatarSex, avatarIndex, 2);
        Logger2.log(LOG_TAG + "setAvatarData " + "性别类型：" + 2 + " femaleGenerationList.size：" + femaleGenerationList.size());
        List<AvatarData> maleGenerationList = AvatarResourceLoader.getAvatarListData(context, avatarSex, avatarIndex, 3);
        Logger2.log(LOG_TAG + "setAvatarData " + "性别类型：" + 3 + " maleGenerationList.size：" + maleGenerationList.size());

        // 默认男宝第1个形象为选中状
        if (avatarSex == -1) {
            // With no stored type (-1), every flag in the three other groups is cleared so that
            // the male group alone can hold the default.
            for (AvatarData avatarData : femalelist) {
                avatarData.setSelected(false);
            }
            for (AvatarData avatarData : femaleGenerationList) {
                avatarData.setSelected(false);
            }
            for (AvatarData avatarData : maleGenerationList) {
                avatarData.setSelected(false);
            }
            // Keeps only the first flagged male entry. For example, with flags on items 0 and 2,
            // item 2 is unflagged and item 0 stays selected.
            boolean ischeck = false;
            for (AvatarData avatarData : malelist) {
                if (avatarData.isSelected()) {
                    if (!ischeck) {
                        //第一个为默认
                        ischeck = true;
                    } else {
                        avatarData.setSelected(false);
                    }
                }
            }
            // If no male entry was flagged, item 0 becomes the default. This needs a non-empty
            // male list, since get(0) throws on an empty one.
            if (!ischeck) {
                AvatarData avatarData = malelist.get(0);
                avatarData.setSelected(true);
            }

        }

        // The highlighted item, if any, becomes the selection that Save uses.
        selectedMale = firstSelected(malelist);
        // Each later group is consulted only when every earlier one has no flagged entry. Example:
        // with nothing flagged in the male list and item 1 flagged in the female list,
        // selectedFemale is item 1 and the other three stay null.
        selectedFemale = selectedMale == null ? firstSelected(femalelist) : null;
        selectedFemaleGeneration = (selectedMale == null && selectedFemale == null)
                ? firstSelected(femaleGenerationList) : null;
        selectedMaleGeneration = (selectedMale == null && selectedFemale == null && selectedFemaleGeneration == null)
                ? firstSelected(maleGenerationList) : null;

        // Adapters and their listeners are created once. Later calls only swap the data through
        // setAvatars, so listeners and grid bindings survive repeated setAvatarData calls.
        if (maleAdapter == null) {
            maleAdapter = new AvatarAdapter(getContext(), 1, malelist);
            // Picking a male avatar clears the other three groups, so Save sees a single pick.
            maleAdapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarData avatarData, int position) {
                    // 处理点击事件
                    selectedMale = avatarData;

                    if (selectedFemale != null) {
                        clearFemaleSelection();
                    }

                    if (selectedMaleGeneration != null) {
                        clearMaleGenerationSelection();
                    }
                    if (selectedFemaleGeneration != null) {
                        clearFemaleGenerationSelection();
                    }
                }
            });
            maleGrid.setAdapter(maleAdapter);
        } else {
            maleAdapter.setAvatars(malelist);
        }

        if (femaleAdapter == null) {
            femaleAdapter = new AvatarAdapter(getContext(), 0, femalelist);
            // Same exclusive rule for the female grid: this pick clears the other three groups.
            femaleAdapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarData avatarData, int position) {
                    // 处理点击事件
                    selectedFemale = avatarData;

                    if (selectedMale != null) {
                        clearMaleSelection();
                    }

                    if (selectedMaleGeneration != null) {
                        clearMaleGenerationSelection();
                    }

                    if (selectedFemaleGeneration != null) {
                        clearFemaleGenerationSelection();
                    }

                }
            });
            femaleGrid.setAdapter(femaleAdapter);
        } else {
            femaleAdapter.setAvatars(femalelist);
        }

        if (femaleGenerationAdapter == null) {
            femaleGenerationAdapter = new AvatarAdapter(getContext(), 2, femaleGenerationList);
            // Same exclusive rule for the female generation grid.
            femaleGenerationAdapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarData avatarData, int position) {
                    selectedFemaleGeneration = avatarData;

                    if (selectedMale != null) {
                        clearMaleSelection();
                    }

                    if (selectedFemale != null) {
                        clearFemaleSelection();
                    }

                    if (selectedMaleGeneration != null) {
                        clearMaleGenerationSelection();
                    }
                }
            });
            femaleGenerationGrid.setAdapter(femaleGenerationAdapter);
        } else {
            femaleGenerationAdapter.setAvatars(femaleGenerationList);
        }

        if (maleGenerationAdapter == null) {
            maleGenerationAdapter = new AvatarAdapter(getContext(), 3, maleGenerationList);
            // Same exclusive rule for the male generation grid.
            maleGenerationAdapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
                @Override
                public void onAvatarClick(AvatarData avatarData, int position) {
                    selectedMaleGeneration = avatarData;
                    if (selectedMale != null) {
                        clearMaleSelection();
                    }

                    if (selectedFemale != null) {
                        clearFemaleSelection();
                    }

                    if (selectedFemaleGeneration != null) {
                        clearFemaleGenerationSelection();
                    }
                }
            });
            maleGenerationGrid.setAdapter(maleGenerationAdapter);
        } else {
            maleGenerationAdapter.setAvatars(maleGenerationList);
        }


    }

    /**
     * 设置标题
     *
     * @param stringId 字符串ID
     */
    public void setTitleText(int stringId) {
        // Resolves the string id through the dialog's own context.
        titleText.setText(getContext().getString(stringId));
    }

    /**
     * 设置标题
     */
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * 获取标题
     */
    public String getTitleText() {
        // Reads back whatever either setTitleText overload last put on screen.
        return titleText.getText().toString();
    }
}
