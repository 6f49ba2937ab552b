/*
 * Builds a full-screen action menu for a comment, or for a reply under a comment, and carries out
 * the chosen action. A caller first calls bindReplyMenu or bindCommentMenu. That stores the
 * targets in comment and replyTo and builds a list of MenuItem rows from the user's permissions
 * and ownership. setMenuItems then hands the list to a MenuAdapter shown in the WrapListView. A
 * tapped row goes through onMenuItemClick. The copy action is handled here through the clipboard.
 * Every other action is passed to the CommentActionListener from setListener. Without a bind call
 * the list view has no adapter and no rows.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.base.util.DialogWindowHelper;
import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentManageDialog extends Dialog {
    private WrapListView listView;
    /**
     * replyTo is null when the menu targets a top-level comment. When it is set, copy takes the
     * reply's text, and both objects are passed to every listener callback.
     */
    CommentItem comment, replyTo;
    /**
     * While this is null, the follow, reply, report and delete rows do nothing on tap, and the
     * dialog stays open, because dismiss is only called inside the listener check.
     */
    CommentActionListener listener = null;

    private Context context = null;
    private ClipboardManager clipboard = null;

    /**
     * Replaced with a new list by each bind call.
     */
    private List<MenuItem> menuItems = null;
    /**
     * Created on the first setMenuItems call and then reused, so later binds only swap its list.
     */
    private MenuAdapter menuAdapter = null;

    /**
     * Every constructor applies R.style.base_dialog and runs init.
     */
    public CommentManageDialog(Context context) {
        this(context, 0);
    }

    @Override
    public void show() {
        // DialogWindowHelper is called on this window both before and after super.show, in the
        // order beforeShow, afterShow, finishShow.
        DialogWindowHelper.beforeShow(getWindow());
        super.show();
        DialogWindowHelper.afterShow(getWindow());
        DialogWindowHelper.finishShow(getWindow());
    }

    protected CommentManageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.base_dialog);
        init(context);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * The context is kept so the copy action can show its toast.
     */
    private void init(Context context) {
        this.context = context;
        // Outside touches do not cancel. Because the window is stretched to match the parent in
        // both directions, the vMark view in the layout dismisses on click instead.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_comment_manage);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // Looked up once; only the copy action uses it.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        View markView = findViewById(R.id.vMark);
        listView = (WrapListView) findViewById(R.id.mWrapListView);
        TextView cancelMenu = (TextView) findViewById(R.id.menu_cancel);

        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancelMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public CommentManageDialog(Context context, int themeResId) {
        super(context, R.style.base_dialog);
        init(context);
    }

    /**
     * Rows are added in the order follow, replay, copy, report, delete, each under its own
     * condition. Example: a member viewing their own top-level comment (replyItem null) gets no
     * follow row, since the owner ids match. They then get replay and copy, no report, and delete
     * with type 2. A user without base_member gets follow (type 0), replay, copy and report.
     */
    public void bindReplyMenu(SnapShowApplication application, CommentItem comment, CommentItem replyItem, UserRelation userRelation) {
        this.comment = comment;
        this.replyTo = replyItem;
        menuItems = new ArrayList<>();

        // Members see the follow row only when the target author is known and is not themselves.
        // The target author is the reply's owner if a reply is given, otherwise the comment's
        // owner. The row's type is 1 when userRelation reports following and 0 otherwise. Users
        // without base_member always get the type 0 follow row.
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
            UserData userData = AppUtils.getUserData(application.getUserToken());
            if (null != replyItem && null != userData && null != replyItem.getOwner() && (userData.getId() != replyItem.getOwner().getId())) {
                if (null != userRelation && userRelation.isFollow()) {
                    menuItems.add(new MenuItem("follow", application.getString(R.string.menu_concerned), application.getResources().getColor(R.color.color333333), 1));
                } else {
                    menuItems.add(new MenuItem("follow", application.getString(R.string.menu_follow), application.getResources().getColor(R.color.color333333), 0));
                }
            } else if (null == replyItem && null != comment && null != userData && null != comment.getOwner() && (userData.getId() != comment.getOwner().getId())) {
                if (null != userRelation && userRelation.isFollow()) {
                    menuItems.add(new MenuItem("follow", application.getString(R.string.menu_concerned), application.getResources().getColor(R.color.color333333), 1));
                } else {
                    menuItems.add(new MenuItem("follow", application.getString(R.string.menu_follow), application.getResources().getColor(R.color.color333333), 0));
                }
            }
        } else {
            menuItems.add(new MenuItem("follow", application.getString(R.string.menu_follow), application.getResources().getColor(R.color.color333333), 0));
        }

        menuItems.add(new MenuItem("replay", application.getString(R.string.menu_replay), application.getResources().getColor(R.color.color333333), 0));

        menuItems.add(new MenuItem("copy", application.getString(R.string.menu_copy), application.getResources().getColor(R.color.color333333), 0));

        // For members, this second block decides report and delete. Both paths dereference
        // comment, so comment must be non-null whenever the user has base_member.
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
            UserData userData = AppUtils.getUserData(application.getUserToken());

            if (null == replyItem) {
                // Report is offered unless the logged-in user provably owns the comment. A missing
                // user or a missing owner both count as "not the owner".
                if (null == userData || (null == comment.getOwner() || userData.getId() != comment.getOwner().getId())) {
                    menuItems.add(new MenuItem("report", application.getString(R.string.menu_share_report), application.getResources().getColor(R.color.colorff3b30), 0));
                }

                // Deleting one's own comment gives type 2. Otherwise a user with the patrol
                // permission gets delete with type 1. The listener receives this type through
                // onDelete.
                if (null != userData && null != comment.getOwner() && userData.getId() == comment.getOwner().getId()) {
                    menuItems.add(new MenuItem("delete", application.getString(R.string.menu_delete), application.getResources().getColor(R.color.colorff3b30), 2));
                } else if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.patrol)) {
                    menuItems.add(new MenuItem("delete", application.getString(R.string.menu_delete), application.getResources().getColor(R.color.colorff3b30), 1));
                }
            } else {
                // Even in the reply branch, the report check compares against the comment's owner,
                // while the delete check below compares against the reply's owner.
                if (null == userData || (null == comment.getOwner() || userData.getId() != comment.getOwner().getId())) {
                    menuItems.add(new MenuItem("report", application.getString(R.string.menu_share_report), application.getResources().getColor(R.color.colorff3b30), 0));
                }

                if (null != userData && null != replyItem.getOwner() && userData.getId() == replyItem.getOwner().getId()) {
                    menuItems.add(new MenuItem("delete", application.getString(R.string.menu_delete), application.getResources().getColor(R.color.colorff3b30), 2));
                } else if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.patrol)) {
                    menuItems.add(new MenuItem("delete", application.getString(R.string.menu_delete), application.getResources().getColor(R.color.colorff3b30), 1));
                }
            }
        } else {
            menuItems.add(new MenuItem("report", application.getString(R.string.menu_share_report), application.getResources().getColor(R.color.colorff3b30), 0));
        }
        setMenuItems(application, menuItems);
    }

    /**
     * Gives a shorter menu with no follow, reply or patrol delete. Members get copy, report unless
     * they own the comment, and delete (type 2) only for their own comment. Non-members get copy
     * and report. Clearing replyTo makes copy take the comment's text.
     */
    public void bindCommentMenu(SnapShowApplication application, CommentItem comment) {
        this.comment = comment;
        this.replyTo = null;
        menuItems = new ArrayList<>();

        menuItems.add(new MenuItem("copy", application.getString(R.string.menu_copy), application.getResources().getColor(R.color.color333333), 0));

        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
            UserData userData = AppUtils.getUserData(application.getUserToken());

            if (null == userData || (null == comment.getOwner() || userData.getId() != comment.getOwner().getId())) {
                menuItems.add(new MenuItem("report", application.getString(R.string.menu_share_report), application.getResources().getColor(R.color.colorff3b30), 0));
            }

            if (null != userData && null != comment.getOwner() && userData.getId() == comment.getOwner().getId()) {
                menuItems.add(new MenuItem("delete", application.getString(R.string.menu_delete), application.getResources().getColor(R.color.colorff3b30), 2));
            }
        } else {
            menuItems.add(new MenuItem("report", application.getString(R.string.menu_share_report), application.getResources().getColor(R.color.colorff3b30), 0));
        }
        setMenuItems(application, menuItems);
    }

    private void onMenuItemClick(MenuItem item) {
        if (null == item) {
            return;
        }

        // A tap that ClickThrottle.isFastClick(500) reports as too soon after the previous one is
        // ignored.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }

        if ("follow".equals(item.key)) {
            // The complex permission check decides between following and login. A user who fails
            // it is sent to the login route, and the dialog stays open.
            if (AppPermissions.getComplexPermission(AppUtils.getAuthType(SnapShowApplication.getSnapShowApplication().getUserToken()),
                    4, 8)) {
                if (null != listener) {
                    // isFollow is true when the row was built from a relation that reported
                    // following, i.e. type 1.
                    listener.onFollow(comment, replyTo, item.type == 1);
                    dismiss();
                }
            } else {
                ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
            }
        } else if ("replay".equals(item.key)) {
            if (null != listener) {
                listener.onReply(comment, replyTo);
                dismiss();
            }
        } else if ("copy".equals(item.key)) {
            // The reply's text is used when replyTo is set, otherwise the comment's text. If both
            // are null nothing is copied and the dialog stays open.
            if (null == replyTo && null != comment) {
                clipboard.setPrimaryClip(ClipData.newPlainText("comment_item_values", comment.getContent()));
                ToastUtil2.showShortRes(context, R.string.toast_copy_success);
                dismiss();
            } else if (null != replyTo) {
                clipboard.setPrimaryClip(ClipData.newPlainText("comment_item_values", replyTo.getContent()));
                ToastUtil2.showShortRes(context, R.string.toast_copy_success);
                dismiss();
            }
        } else if ("report".equals(item.key)) {
            if (null != listener) {
                listener.onReport(comment, replyTo);
                dismiss();
            }
        } else if ("delete".equals(item.key)) {
            if (null != listener) {
                // item.type is 2 for the user's own comment or reply and 1 for the patrol option,
                // so the listener can tell the two delete cases apart.
                listener.onDelete(item.type, comment, replyTo);
                dismiss();
            }
        }
    }

    /**
     * On the first call this creates the adapter and attaches it to the list view. Later calls
     * swap its list in place and refresh the rows.
     */
    private void setMenuItems(Context context, List<MenuItem> items) {
        if (null == menuAdapter) {
            menuAdapter = new MenuAdapter(context, items);
            listView.setAdapter(menuAdapter);
        } else {
            menuAdapter.setItems(items);
        }
    }

    /**
     * In every callback, reply is null when the menu was bound to a top-level comment.
     */
    public interface CommentActionListener {
        void onDelete(int type, CommentItem comment, CommentItem reply);

        void onReply(CommentItem comment, CommentItem reply);

        void onFollow(CommentItem comment, CommentItem reply, boolean isFollow);

        void onReport(CommentItem comment, CommentItem reply);
    }

    /**
     * key picks the branch in onMenuItemClick. type is 0 or 1 for follow (1 means already
     * following), 1 or 2 for delete, and 0 for the other rows. color is a resolved color value
     * used as the label's text color.
     */
    class MenuItem {
        String key;
        String label;
        int color;
        int type;

        public MenuItem(String key, String label, int color, int type) {
            this.key = key;
            this.label = label;
            this.color = color;
            this.type = type;
        }
    }

    /**
     * Keeps the given list by reference and renders each row as a label with a top divider.
     */
    private class MenuAdapter extends BaseAdapter {
        Context context = null;
        List<MenuItem> items = null;
        LayoutInflater inflater = null;

        public MenuAdapter(Context context, List<MenuItem> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
        }

        public void setItems(List<MenuItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses recycled row views through the ViewHolder stored in the view's tag, so each row
         * is inflated only once.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View ret = view;
            ViewHolder holder = null;
            if (null == ret) {
                holder = new ViewHolder();
                ret = inflater.inflate(R.layout.item_dialog_manager_comment, null);
                holder.divider = ret.findViewById(R.id.line_top_view);
                holder.label = (TextView) ret.findViewById(R.id.menu_text);

                ret.setTag(holder);
            } else {
                holder = (ViewHolder) ret.getTag();
            }
            final MenuItem menuItem = items.get(i);
            // Hiding the divider on position 0 puts lines only between rows, not above the first
            // one.
            holder.divider.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            holder.label.setText(menuItem.label);
            holder.label.setTextColor(menuItem.color);
            // The click listener goes on the label, not the row. It is reset on every bind, so a
            // recycled view always reports its current item.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClick(menuItem);
                }
            });
            return ret;
        }

        public List<MenuItem> getItems() {
            return items;
        }

        private class ViewHolder {
            View divider;
            TextView label;
        }
    }
}
