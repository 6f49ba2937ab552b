/*
 * Shows a full-screen dimmed dialog that lists language codes and reports the chosen code through
 * OnLanguageSelectedListener when the commit button is pressed. The constructor inflates the
 * layout, wires the click handlers and builds the default list with the saved language
 * pre-selected. show() or setItems() attaches a LanguageAdapter over that same list. Tapping a row
 * rewrites the selected flags on the shared LanguageItem objects and refreshes the adapter, so the
 * commit handler reads the current choice straight from the list. Tapping the area around the
 * content panel, or the close icon, dismisses the dialog.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言选择弹出窗口
 */
public class LanguageDialog extends Dialog implements View.OnClickListener {

    // tag
    private static String TAG = LanguageDialog.class.getSimpleName();

    // view
    FrameLayout frameRoot;
    LinearLayout contentLayout;
    TextView titleText;
    ImageView closeImage;
    WrapListView listView;
    TextView commitButton;

    // param
    Context context;
    /**
     * Called with the committed item's code; while it is null, commit does nothing.
     */
    OnLanguageSelectedListener listener;

    // data
    LanguageAdapter adapter = null;
    /**
     * The adapter reads this same list object. Selection lives in each item's selected flag, so
     * flags changed here show in the rows after notifyDataSetChanged.
     */
    List<LanguageItem> items = null;

    /**
     * 构造方法
     *
     * @param context
     */
    public LanguageDialog(Context context) {
        this(context, 0);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param theme
     */
    public LanguageDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        initView(context);
    }

    /**
     * 视图初始化
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_language_multi);
        setCanceledOnTouchOutside(true);

        // The window is stretched to fill the screen with 0.8 dim behind it, so rootFrame covers
        // the whole window and a tap on it acts as an outside tap.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);

        frameRoot = (FrameLayout) findViewById(R.id.rootFrame);
        contentLayout = (LinearLayout) findViewById(R.id.viewLayout);
        titleText = (TextView) findViewById(R.id.titleText);
        closeImage = (ImageView) findViewById(R.id.closeImage);
        listView = (WrapListView) findViewById(R.id.wrapListView);
        commitButton = (TextView) findViewById(R.id.commitText);

        frameRoot.setOnClickListener(this);
        // contentLayout gets its own listener so taps on the panel are consumed there and fall to
        // the default branch, instead of reaching rootFrame and dismissing.
        contentLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Items are built here, but the adapter is attached only in show() or setItems(), so rows
        // appear only after one of those runs.
        items = buildLanguages();
    }

    // set listener
    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    // set items
    public void setItems(List<LanguageItem> items) {
        // The given items are used with their own selected flags; the saved language is not
        // applied again. The first call creates and attaches the adapter; later calls reuse it and
        // only notify.
        this.items = items;
        if (adapter != null) {
            adapter.setItems(this.items);
        } else {
            adapter = new LanguageAdapter(getLayoutInflater(), items);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootFrame:
            case R.id.closeImage:
                dismiss();
                break;
            case R.id.commitText: {
                // When ClickThrottle.isFastClick(1000) reports a fast click, the press is ignored.
                if (! ClickThrottle.isFastClick(1000)) {
                    LanguageItem selectedItem = null;
                    // Takes the last item whose flag is set; selectLanguage keeps at most one set.
                    // With none selected, no callback runs, and this branch never calls dismiss().
                    for (LanguageItem item : items) {
                        if (item.selected) selectedItem = item;
                    }
                    if (listener != null && selectedItem != null) {
                        listener.onLanguageSelected(selectedItem.code);
                    }
                }
            } break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Creates the adapter lazily on first show, unless setItems already made one.
        if (adapter == null && items != null) {
            adapter = new LanguageAdapter(getLayoutInflater(), items);
            listView.setAdapter(adapter);
        }
        super.show();
    }

    /// 可选语言列表，选中当前保存的语言
    private List<LanguageItem> buildLanguages() {
        // List order is display order. An item is selected only if its code equals the saved
        // language exactly; for example, a saved "ja_JP" marks the fourth entry. With no match,
        // nothing is selected.
        List<LanguageItem> ret = new ArrayList<>();
        ret.add(new LanguageItem(""));
        ret.add(new LanguageItem("zh_CN")); // simple chinese
        ret.add(new LanguageItem("zh_TW")); // traditional chinese
        ret.add(new LanguageItem("ja_JP"));
        ret.add(new LanguageItem("en_US"));
        for (LanguageItem item : ret) {
            item.selected = item.code.equals(AppContextHolder.getInstance().getSavedLanguage());
        }
        return ret;
    }

    /**
     * Compares by identity, so only the clicked object is marked. adapter is non-null here because
     * rows exist only after it is attached.
     */
    private void selectLanguage(LanguageItem item) {
        for (LanguageItem it : items) {
            it.selected = it == item;
        }
        adapter.setItems(items);
    }

    /**
     * 语言定义
     */
    class LanguageItem {
        String code;
        boolean selected;

        public LanguageItem(String code) {
            this.code = code;
            this.selected = false;
        }
    }

    /**
     * 语言适配器
     */
    class LanguageAdapter extends BaseAdapter {

        LayoutInflater inflater = null;
        List<LanguageItem> items = null;

        public LanguageAdapter(LayoutInflater inflater, List<LanguageItem> items) {
            this.inflater = inflater;
            this.items = items;
        }

        public void setItems(List<LanguageItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each bind below must overwrite the text, the selected state
            // and the click listener of a reused view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_dialog_language_multi, null);
            }

            TextView itemText = (TextView) convertView.findViewById(R.id.itemText);
            ImageView selectedImage = (ImageView) convertView.findViewById(R.id.selectedImage);

            final LanguageItem item = items.get(position);
            itemText.setText(LanguageUtils.getLanguageName(context, item.code));
            itemText.setSelected(item.selected);
            selectedImage.setSelected(item.selected);

            // A new listener is set on every bind so that a recycled row points to the item it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLanguage(item);
                }
            });

            return convertView;
        }
    }

    /**
     * 语言选择回调
     */
    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }
}
