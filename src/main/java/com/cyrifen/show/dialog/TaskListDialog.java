/*
 * Shows a full-width dialog, non-cancelable by default, that lists tasks in a vertical
 * RecyclerView. Each row has an image, reward text, name, description and an action button. Unlike
 * the other dialogs, the layout is inflated in the constructor, so setTitle, setTasks and the
 * other setters may be called before show. setTasks stores the list and builds or refreshes the
 * inner TaskAdapter, and show builds the adapter if setTasks did not. Row buttons and the close
 * icon report through the shared TaskClickListener, while updateTaskStatus changes statuses in the
 * adapter's list and redraws it.
 */
package com.cyrifen.show.dialog;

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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.TaskReceive;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskListDialog extends Dialog {
    private static String TAG = TaskListDialog.class.getSimpleName();
    public TaskClickListener listener = null;

    private Context context;
    private TaskAdapter adapter;

    private TextView titleText = null;
    private ImageView closeImage = null;
    private RecyclerView recyclerView = null;

    private boolean locked = false;
    private List<TaskData> tasks = null;

    public TaskListDialog(Context context){
        this(context, 0);
    }

    @Override
    public void dismiss() {
        // Skips dismissing a dialog that is not showing, so the close icon and callers may call
        // this repeatedly.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Covers a non-null but empty list, which setTasks stores without creating an adapter.
        if(adapter == null && tasks != null){
            this.adapter = new TaskAdapter(context, tasks);
            recyclerView.setAdapter(this.adapter);
        }
        super.show();
    }

    public TaskListDialog(Context context, int theme) {
        super(context, R.style.base_dialog);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        Window window = getWindow();
        // Removing the decor padding together with a MATCH_PARENT width lets the content reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // Inflated here rather than in onCreate, so the views exist as soon as the constructor
        // returns.
        setContentView(R.layout.dialog_task_list);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleText = findViewById(R.id.dialog_title_text);
        closeImage = findViewById(R.id.dialog_close_image);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose is skipped while the tasks are locked, but the dialog still closes.
                if(listener != null && !locked){
                    listener.onClose();
                }
                dismiss();
            }
        });
    }

    public void setTitle(String text){
        titleText.setText(text);
    }

    public void setCloseIcon(int icon){
        // Zero or a negative value keeps the icon from the layout.
        if(icon>0){
            closeImage.setImageResource(icon);
        }
    }

    public void setListener(TaskClickListener listener){
        this.listener = listener;
    }

    public void setDismissable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    public void setTasks(boolean locked, List<TaskData> tasks){
        this.locked = locked;
        this.tasks = tasks;
        // A null or empty list still updates locked and the stored list, but leaves the adapter
        // and the list height unchanged.
        if(this.tasks != null && this.tasks.size()>0){
            if(this.adapter != null){
                // The adapter may hold the same list instance it was built with. Its setTasks
                // replaces that list with a copy, so the passed list is left untouched.
                this.adapter.setTasks(this.tasks);
            }else{
                this.adapter = new TaskAdapter(this.context, this.tasks);
                recyclerView.setAdapter(this.adapter);
            }
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            // Four or more tasks fix the height at four times margin_220px, so six tasks show that
            // height and scroll; fewer tasks wrap their content.
            lp.height = this.tasks.size() >= 4 ? context.getResources().getDimensionPixelSize(R.dimen.margin_220px) * 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(lp);
        }
    }

    public boolean updateTaskStatus(TaskReceive taskReceive){
        Logger2.log(TAG, "refreshData. taskAdapter\uff1a" + adapter);
        boolean doing = false;
        // With no adapter or an empty list this returns false and changes nothing. Otherwise, each
        // task whose identifier matches becomes progress when the receive is reusable and finish
        // when it is not. The result is true when any task still has status get after the update.
        if(adapter != null && adapter.getTasks().size()>0){
            for(TaskData data:adapter.getTasks()){
                if(data.getIdentifier().equals(taskReceive.getIdentifier())){
                    data.setStatus(taskReceive != null && taskReceive.isReuse() ? "progress" : "finish");
                }
                if("get".equals(data.getStatus())) doing = true;
            }
            // Redraws every row, since any number of tasks may have changed.
            adapter.notifyDataSetChanged();
        }
        return doing;
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
        private Context context;
        private List<TaskData> tasks;

        public TaskAdapter(Context context){
            this.context = context;
            this.tasks = new ArrayList<>();
        }

        public TaskAdapter(Context context, List<TaskData> tasks){
            this.context = context;
            this.tasks = tasks;
        }

        public void setTasks(List<TaskData> tasks) {
            if(tasks != null && tasks.size()>0){
                // A null or empty list leaves the current rows and skips the redraw.
                this.tasks = new ArrayList<>(tasks);
                notifyDataSetChanged();
            }
        }

        public List<TaskData> getTasks() {
            // A new empty list is returned when none is held, so changes made to it are not kept.
            return this.tasks == null ? new ArrayList<>() : this.tasks;
        }

        @Override
        public void onBindViewHolder(TaskViewHolder vh, int position) {
            TaskData data = tasks.get(position);
            GlideImageLoader.with(this.context).load(data.getImage())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                    .into(vh.image);
            vh.coinText.setText(FunctionTools.rewardText(data.getReward_money(), data.getReward_coin()));
            vh.titleText.setText(data.getName());
            vh.describeText.setText(data.getDescribe());
            FunctionTools.bindTaskButton(vh.menuText, data);
            // The listener field is read at click time, so a later setListener applies to rows
            // that are already bound; the task passed is the one bound to this row.
            vh.menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onTaskClick(data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.tasks.size();
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed so the layout's own parameters apply.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dialog_task_list, parent, false);
            return new TaskViewHolder(itemView);
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {

            private final RoundedImageView image;
            private final TextView coinText;
            private final TextView titleText;
            private final TextView describeText;
            private final TextView menuText;

            public TaskViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.task_image);
                coinText = itemView.findViewById(R.id.task_coin_text);
                titleText = itemView.findViewById(R.id.task_title_text);
                describeText = itemView.findViewById(R.id.task_describe_text);
                menuText = itemView.findViewById(R.id.task_menu_text);
            }
        }
    }

    public interface TaskClickListener {
        void onTaskClick(TaskData data);

        void onClose();
    }
}
