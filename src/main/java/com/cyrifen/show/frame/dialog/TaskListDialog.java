/*
 * Shows a list of tasks, each with an image, reward, name, description and action button, and
 * forwards button taps and close events to a TaskActionListener. The window and views are set up
 * in the constructor, so setters work before show. setTasks supplies or replaces the list and caps
 * the visible height. updateTaskStatus changes item statuses after a task is received. The locked
 * flag passed to setTasks decides whether closing notifies the listener.
 */
package com.cyrifen.show.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.common.tools.Logger;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.TaskReceive;
import com.cyrifen.show.tools.DeveloperBadgeUtils;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskListDialog extends Dialog {

    /**
     * 标签标记
     */
    private static String TAG = TaskListDialog.class.getSimpleName();

    public interface TaskActionListener {

        void onClose();

        void onTaskClick(TaskData task);

    }

    /**
     * 渲染上下文
     */
    private Context context;

    /**
     * 任务列表适配器
     */
    private TaskAdapter adapter;

    /**
     * 对话框动作监听器
     */
    public TaskActionListener listener = null;

    /**
     * 标题文字视图
     */
    private TextView titleText = null;

    /**
     * 关闭按钮视图
     */
    private ImageView closeImage = null;

    /**
     * 任务列表滚动视图
     */
    private RecyclerView recyclerView = null;

    /**
     * 任务列表锁定处理
     */
    private boolean locked = false;

    /**
     * 任务列表
     */
    private List<TaskData> tasks = null;

    public TaskListDialog(Context context) {
        this(context, 0);
    }

    /**
     * Builds the window and views right away instead of waiting for onCreate, so a freshly
     * constructed instance can be configured at once. The superclass always receives the
     * base_dialog style.
     */
    public TaskListDialog(Context context, int themeResId) {
        super(context, R.style.base_dialog);

        initView(context);
    }

    @Override
    public void dismiss() {
        // Skips dismissal when the dialog is not showing, so repeated dismiss calls are ignored.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Covers tasks stored without an adapter, which happens when setTasks received an empty
        // list; the new adapter then shares that list.
        if (adapter == null && tasks != null) {
            adapter = new TaskAdapter(context, tasks);

            recyclerView.setAdapter(adapter);
        }

        super.show();
    }

    private void initView(Context context) {
        this.context = context;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        setContentView(R.layout.dialog_task_list);

        // By default the dialog cannot be cancelled by the back key or an outside touch;
        // setDismissable changes both.
        this.setCanceledOnTouchOutside(false);

        this.setCancelable(false);

        titleText = (TextView) findViewById(R.id.dialog_title_text);

        closeImage = (ImageView) findViewById(R.id.dialog_close_image);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onClose fires only when a listener exists and the list is not locked; the dialog
                // closes either way.
                if (listener != null) {
                    if (locked == false) {
                        listener.onClose();
                    }
                }

                dismiss();
            }

        });
    }

    public void setDialogTitle(String titleStr) {
        titleText.setText(titleStr);
    }

    public void setCloseIconRes(int closeIconRes) {
        if (closeIconRes > 0) {
            closeImage.setImageResource(closeIconRes);
        }
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * One flag controls both touch-outside and back-key cancellation.
     */
    public void setDismissable(boolean dismissable) {
        this.setCanceledOnTouchOutside(dismissable);

        this.setCancelable(dismissable);
    }

    /**
     * A null or empty list still replaces the stored tasks and the lock flag but leaves the
     * adapter and the height unchanged. The first non-empty list is shared with the new adapter;
     * later lists are copied into that adapter's list.
     */
    public void setTasks(boolean locked, List<TaskData> tasks) {
        this.locked = locked;

        this.tasks = tasks;

        if (this.tasks != null && this.tasks.size() > 0) {
            if (adapter == null) {
                adapter = new TaskAdapter(context, this.tasks);

                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateTasks(this.tasks);
            }

            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();

            // Four or more tasks fix the height at four times the margin_220px dimension, and the
            // extra rows scroll. For example, six tasks get the same height as four. Fewer tasks
            // wrap their content.
            if (this.tasks.size() >= 4) {
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.margin_220px) * 4;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            recyclerView.setLayoutParams(lp);
        }
    }

    /**
     * Sets the task whose identifier matches taskReceive to "progress" when the receive is
     * reusable, otherwise to "finish". It returns whether any task is still in "get" after the
     * change. For example, with statuses get, get, finish, a non-reusable receive for the first
     * task makes it finish, and the second keeps the result true. It returns false when there is
     * no adapter or the list is empty.
     */
    public boolean updateTaskStatus(TaskReceive taskReceive) {

        Logger.d(TAG, "refreshData. taskAdapter：" + adapter);

        boolean findTask = false;

        if (adapter != null && adapter.getTasks().size() > 0) {

            final List<TaskData> items = adapter.getTasks();

            for (TaskData item: items) {
                if (item.getIdentifier().equals(taskReceive.getIdentifier())) {
                    item.setStatus(taskReceive != null && taskReceive.isReuse() ? "progress" : "finish");
                }

                // Checked after the update, so the task just received no longer counts once its
                // status has changed.
                if ("get".equals(item.getStatus())) {
                    findTask = true;
                }
            }

            // Redraws the whole list once, after all statuses are updated.
            adapter.notifyDataSetChanged();

        }

        return findTask;
    }

    /**
     * 任务适配器
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

        /**
         * 渲染上下文
         */
        private Context context;

        /**
         * 任务列表
         */
        private List<TaskData> tasks;

        public TaskAdapter(Context context) {
            this.context = context;

            this.tasks = new ArrayList<TaskData>();
        }

        public TaskAdapter(Context context, List<TaskData> tasks) {
            this.context = context;

            this.tasks = tasks;
        }

        /**
         * 更新任务列表
         */
        public void updateTasks(List<TaskData> tasks) {
            // Null or empty input is ignored, so the current rows are kept.
            if (tasks != null && tasks.size() > 0) {
                List<TaskData> source = new ArrayList<TaskData>(tasks);

                this.tasks.clear();

                this.tasks.addAll(source);

                notifyDataSetChanged();
            }
        }

        /**
         * 获取任务列表
         */
        public List<TaskData> getTasks() {
            // The fallback is a new empty list that is not attached to the adapter.
            return tasks == null ? new ArrayList<TaskData>() : tasks;
        }

        /**
         * 获取条目数量
         */
        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /**
         * 创建任务ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_task_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final TaskData data = tasks.get(position);

            GlideImageLoader.with(context)
                    .load(data.getImage())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.image_placeholder_banners))
                    .into(holder.image);

            // The reward text is built by DeveloperBadgeUtils from both the money and the coin
            // values.
            holder.coinText.setText(DeveloperBadgeUtils.rewardText(data.getReward_money(), data.getReward_coin()));

            holder.titleText.setText(data.getName());

            holder.describeText.setText(data.getDescribe());

            // The action button is configured from the task data by
            // DeveloperBadgeUtils.bindTaskMenu.
            DeveloperBadgeUtils.bindTaskButton(holder.menuText, data);

            holder.menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the dialog's listener at click time, so a listener set after binding
                    // still receives taps; with none, taps are ignored.
                    if (listener != null) {
                        listener.onTaskClick(data);
                    }
                }
            });


        }

        /**
         * 视图容器结构
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final RoundedImageView image;

            private final TextView coinText;

            private final TextView titleText;

            private final TextView describeText;

            private final TextView menuText;

            public ViewHolder(View view) {
                super(view);

                image = (RoundedImageView) view.findViewById(R.id.task_image);

                coinText = (TextView) view.findViewById(R.id.task_coin_text);

                titleText = (TextView) view.findViewById(R.id.task_title_text);

                describeText = (TextView) view.findViewById(R.id.task_describe_text);

                menuText = (TextView) view.findViewById(R.id.task_menu_text);
            }
        }

    }

}
