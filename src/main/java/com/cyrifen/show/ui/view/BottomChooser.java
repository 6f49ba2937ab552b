/*
 * A bottom chooser that shows menu entries in a grid and reports taps to an OnItemListener.
 * initView inflates the layout into this view and sends taps on the root frame and on the cancel
 * text to onCancel. showItems turns integer menu codes into MenuItem rows, each tagged with the
 * caller's key, and installs a fresh MenuAdapter on the grid. Item taps and cancel taps both pass
 * a ClickThrottle check with a 500 ms window before the listener, if one is set, is called.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;

import java.util.ArrayList;
import java.util.List;

public class BottomChooser extends BaseChooser implements View.OnClickListener {

    private FrameLayout rootLayout;
    private WrapGridView gridView;
    private TextView cancelText;

    Context context;
    MenuAdapter adapter;
    OnItemListener onItemListener;

    /**
     * Fills context and the view fields that showItems and the adapter rely on, so it must have
     * run before showItems is called.
     */
    @Override
    protected void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_bottom, this);
        rootLayout = (FrameLayout) findViewById(R.id.rootFrame);
        gridView = (WrapGridView) findViewById(R.id.wrapGridView);
        cancelText = (TextView) findViewById(R.id.cancelText);
        // Tapping the root frame cancels just as tapping the cancel text does.
        rootLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public boolean needsResize() {
        return false;
    }

    @Override
    public boolean needsPadding() {
        return false;
    }

    /**
     * onItemClick receives the key passed to showItems together with the tapped item's MENU_*
     * code.
     */
    public interface OnItemListener {
        void onItemClick(String key, int action);

        void onCancel();
    }

    public static final int MENU_SHARE_REPORT = 1;
    public static final int MENU_EXIT_CIRCLE = 2;
    public static final String IDOL_SPACE = "idol_space";

    /**
     * type holds the MENU_* code that produced the item and becomes the action passed to
     * onItemClick.
     */
    class MenuItem {
        String key;
        String title;
        int iconRes;
        int type;

        public MenuItem(String key, int iconRes, String title, int type) {
            this.key = key;
            this.iconRes = iconRes;
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Maps the codes in order, skipping zero, negative and unrecognised values; a duplicate code
     * yields a duplicate entry. Example: (key, MENU_EXIT_CIRCLE, 0, 7, MENU_SHARE_REPORT) gives an
     * exit-circle row and then a share-report row, both carrying key.
     */
    private List<MenuItem> buildMenuItems(SnapShowApplication app, String key, int... menus) {
        List<MenuItem> items = new ArrayList<>();
        MenuItem item;
        for (int menu : menus) {
            if (menu <= 0) {
                continue;
            }
            item = null;
            if (menu == MENU_SHARE_REPORT) {
                item = new MenuItem(key, R.drawable.icon_share_report, context.getString(R.string.menu_share_report), MENU_SHARE_REPORT);
            } else if (menu == MENU_EXIT_CIRCLE) {
                item = new MenuItem(key, R.drawable.icon_menu_exit_circle, context.getString(R.string.menu_exit_circle), MENU_EXIT_CIRCLE);
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }


    /**
     * Each call builds a new adapter instead of reusing the old one, so the grid shows only the
     * latest codes.
     */
    public void showItems(SnapShowApplication app, String key, int... menus) {
        List<MenuItem> items = buildMenuItems(app, key, menus);
        adapter = new MenuAdapter(context, items);
        gridView.setAdapter(adapter);
    }

    private void setItemClick(MenuItem item) {
        // Ignores the tap when ClickThrottle.isFastClick(500) reports a fast click, which keeps a
        // quick double tap from firing the action twice.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (onItemListener != null) {
            onItemListener.onItemClick(item.key, item.type);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views share this handler, and taps on any other view id are ignored.
        if (id == R.id.cancelText || id == R.id.rootFrame) {
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            if (onItemListener != null) {
                onItemListener.onCancel();
            }
        }

    }

    class MenuAdapter extends BaseAdapter {
        Context context;
        List<MenuItem> items;

        public MenuAdapter(Context context, List<MenuItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the list reference and calls notifyDataSetInvalidated so that observers treat
         * the old rows as no longer valid.
         */
        public void setItems(List<MenuItem> items) {
            this.items = items;
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows are inflated and get their child lookups cached in a ViewHolder; a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chooser_share, null);
                holder.layout = convertView.findViewById(R.id.share_layout);
                holder.icon = convertView.findViewById(R.id.share_icon_image);
                holder.title = convertView.findViewById(R.id.share_title_text);
                holder.leftLine = convertView.findViewById(R.id.left_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MenuItem item = items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.title);
            // leftLine is updated only when there are more than five items: positions 0, 5, 10 and
            // so on show it, and every other position hides it. With five or fewer items, a row
            // keeps whatever visibility it had when inflated or recycled.
            if (items.size() > 5) {
                holder.leftLine.setVisibility((position % 5 == 0) ? View.VISIBLE : View.GONE);
            }
            // A new listener is bound on every call, so a recycled row always fires for the item
            // now at its position.
            holder.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemClick(item);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout layout;
            ImageView icon;
            TextView title;
            View leftLine;
        }
    }

    public BottomChooser(@NonNull Context context) {
        this(context, null);
    }

    public BottomChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; a null listener turns off the callbacks, because both
     * dispatch paths check for null.
     */
    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

}
