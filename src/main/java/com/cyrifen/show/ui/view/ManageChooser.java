/*
 * A chooser that lists management actions in a vertical list and hands the tapped MenuItem to an
 * OnManageListener. initView inflates the layout into this view and sends taps on the root frame
 * and on the cancel text to onCancel. setManagerData turns integer action codes into MenuItem rows
 * that carry a label and a text colour. It creates the list adapter on the first call and
 * refreshes that same adapter on later calls. Item taps are throttled with a 500 ms window and
 * cancel taps with a 1000 ms window.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

public class ManageChooser extends BaseChooser implements View.OnClickListener {

    private FrameLayout rootLayout;
    private WrapListView listView;
    private TextView cancelView;

    Context context;
    MenuAdapter adapter;
    OnManageListener onManageListener;

    /**
     * Sets context and finds the views that setManagerData and the adapter use, so it must have
     * run before setManagerData is called.
     */
    @Override
    protected void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_manager, this);
        rootLayout = (FrameLayout) findViewById(R.id.rootFrame);
        listView = (WrapListView) findViewById(R.id.wrapListView);
        cancelView = (TextView) findViewById(R.id.menu_cancel);
        rootLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public boolean needsResize() {
        return false;
    }

    @Override
    public boolean needsPadding() {
        return false;
    }

    public interface OnManageListener {
        void onItemClick(MenuItem item);

        void onCancel();
    }

    /**
     * The action code that buildMenuItems maps to a delete row, shown with the menu_delete label
     * and the colorff3b30 colour resource.
     */
    public static final int DELETE_ACTION = 1;

    /**
     * id holds the action code and colorRes holds a colour resource id, which is resolved each
     * time the row is drawn.
     */
    public class MenuItem {
        int id;
        String text;
        int colorRes;

        public MenuItem(int id, String text, int colorRes) {
            this.id = id;
            this.text = text;
            this.colorRes = colorRes;
        }
    }

    /**
     * Builds rows in argument order, and DELETE_ACTION is the only code that creates a new
     * MenuItem. Example: setManagerData(DELETE_ACTION) yields a single delete row.
     */
    private List<MenuItem> buildMenuItems(int... menus) {
        List<MenuItem> items = new ArrayList<>();
        MenuItem item = null;
        for (int menu : menus) {
            if (menu == DELETE_ACTION) {
                item = new MenuItem(menu, context.getString(R.string.menu_delete), R.color.colorff3b30);
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }


    /**
     * The first call creates and attaches the adapter; later calls swap in the new list and
     * notify, so the ListView keeps the same adapter instance.
     */
    public void setManagerData(int... menus) {
        List<MenuItem> list = buildMenuItems(menus);
        if (adapter == null) {
            adapter = new MenuAdapter(context, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
        }
    }

    private void setItemClick(MenuItem item) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (onManageListener != null) {
            onManageListener.onItemClick(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_cancel || id == R.id.rootFrame) {
            // The cancel path uses a 1000 ms throttle window, longer than the 500 ms window for
            // item taps.
            if (ClickThrottle.isFastClick(1000)) {
                return;
            }
            if (onManageListener != null) {
                onManageListener.onCancel();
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
         * Replaces the list reference and calls notifyDataSetChanged so that the list redraws with
         * the new rows.
         */
        public void setItems(List<MenuItem> items) {
            this.items = items;
            notifyDataSetChanged();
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chooser_manager, null);
                holder.textView = convertView.findViewById(R.id.item_menu_text);
                holder.divider = convertView.findViewById(R.id.item_menu_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MenuItem item = items.get(position);
            holder.textView.setText(item.text);
            // getColor resolves colorRes against the adapter's context each time a row is bound.
            holder.textView.setTextColor(context.getResources().getColor(item.colorRes));
            // Hides the divider only under the last row. With three rows, for example, positions 0
            // and 1 show it and position 2 hides it.
            holder.divider.setVisibility((position == (items.size() - 1)) ? View.GONE : View.VISIBLE);
            // The click target is the text view rather than the whole row, and it is rebound on
            // every call so a recycled row fires for its current item.
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemClick(item);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView textView;
            View divider;
        }
    }

    public ManageChooser(@NonNull Context context) {
        this(context, null);
    }

    public ManageChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManageChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnManageListener(OnManageListener listener) {
        this.onManageListener = listener;
    }

}
