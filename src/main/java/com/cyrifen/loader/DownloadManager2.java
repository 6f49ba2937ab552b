package com.cyrifen.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrifen.mana.app.AppContextHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files with FileDownloader and reports progress to a {@link DownloadListener}. Tasks
 * are known by the downloader's id ({@link DownloadTask#getTaskId()}); finished effect downloads
 * (effect type set) are recorded by category in a small database.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final Context context;
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<Integer, BaseDownloadTask> running = new ConcurrentHashMap<>();
    private final Map<Integer, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final DbHelper dbHelper;

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        dbHelper = new DbHelper(this.context);
    }

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2(AppContextHolder.getContext());
        }
        return instance;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Registers the task; a task with the same url and path already registered is returned
     * instead. A task without a path gets one under the app's files ("effects/category/id").
     *
     * @param key the caller's key of the task (informational)
     */
    public synchronized DownloadTask addTask(DownloadTask task, String key) {
        if (task.getPath() == null) {
            File dir = new File(context.getFilesDir(), "effects/" + task.getCategoryId());
            task.setPath(new File(dir, task.getId() + "_" + new File(String.valueOf(task.getUrl())).getName()).getPath());
        }
        int taskId = FileDownloadUtils.generateId(task.getUrl(), task.getPath());
        DownloadTask known = tasks.get(taskId);
        if (known != null) {
            return known;
        }
        task.setTaskId(taskId);
        tasks.put(taskId, task);
        return task;
    }

    public DownloadTask enqueue(DownloadTask task, String key) {
        return addTask(task, key);
    }

    private DownloadTask find(int id) {
        DownloadTask task = tasks.get(id);
        if (task == null) {
            for (DownloadTask t : tasks.values()) {
                if (t.getId() == id) {
                    return t;
                }
            }
        }
        return task;
    }

    public boolean isDownloading(int id, String path) {
        DownloadTask task = find(id);
        if (task == null) {
            return false;
        }
        byte status = FileDownloader.getImpl().getStatus(task.getTaskId(), path);
        return status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress;
    }

    public boolean isDownloaded(int id, String path) {
        DownloadTask task = find(id);
        return task != null && FileDownloader.getImpl().getStatus(task.getTaskId(), path) == FileDownloadStatus.completed
                && new File(path).exists();
    }

    /**
     * Starts (or restarts) the task's download; the listener replaces any earlier one.
     */
    public void startTask(int id, DownloadListener listener) {
        DownloadTask task = find(id);
        if (task == null) {
            if (listener != null) {
                listener.onError(null, new IllegalArgumentException("no download task " + id));
            }
            return;
        }
        if (listener != null) {
            listeners.put(task.getTaskId(), listener);
        }
        start(task);
    }

    public void download(int id, DownloadListener listener) {
        startTask(id, listener);
    }

    public void pauseTask(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    public void resumeTask(int taskId) {
        DownloadTask task = find(taskId);
        if (task != null && !isDownloading(taskId, task.getPath()) && !isDownloaded(taskId, task.getPath())) {
            start(task);
        }
    }

    /**
     * Stops the task and forgets it; the file is kept.
     */
    public void removeTask(int id) {
        DownloadTask task = find(id);
        if (task != null) {
            FileDownloader.getImpl().pause(task.getTaskId());
            forget(task.getTaskId());
        }
    }

    /**
     * Stops the task, forgets it and deletes its file.
     */
    public void deleteTask(int taskId) {
        DownloadTask task = find(taskId);
        if (task != null) {
            FileDownloader.getImpl().pause(task.getTaskId());
            FileDownloader.getImpl().clear(task.getTaskId(), task.getPath());
            new File(task.getPath()).delete();
            forget(task.getTaskId());
        }
    }

    private void forget(int taskId) {
        tasks.remove(taskId);
        running.remove(taskId);
        listeners.remove(taskId);
    }

    /**
     * @return the current speed of the task in KB/s, 0 when it is not running
     */
    public int getSpeed(int taskId) {
        BaseDownloadTask task = running.get(taskId);
        return task == null ? 0 : task.getSpeed();
    }

    private void start(final DownloadTask task) {
        new File(task.getPath()).getParentFile().mkdirs();
        BaseDownloadTask download = FileDownloader.getImpl().create(task.getUrl())
                .setPath(task.getPath())
                .setTag(task)
                .setCallbackProgressTimes(100)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void started(BaseDownloadTask t) {
                        DownloadListener l = listeners.get(task.getTaskId());
                        if (l != null) {
                            l.onStart(task.getTaskId(), t.getLargeFileSoFarBytes(), t.getLargeFileTotalBytes(), t.getStatus());
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                        DownloadListener l = listeners.get(task.getTaskId());
                        long soFar = t.getLargeFileSoFarBytes();
                        long total = t.getLargeFileTotalBytes();
                        if (l != null) {
                            l.onProgress(task.getTaskId(), soFar, total, t.getSpeed() * 1024L,
                                    total > 0 ? soFar * 100f / total : 0f);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask t) {
                        // FileDownloader spaces its progress calls in time and makes none at the
                        // end, so the listener hears the full size here, before onFinish.
                        progress(t, 0, 0);
                        task.setStatus(FileDownloadStatus.completed);
                        if (task.getEffectType() != 0) {
                            dbHelper.insert(task);
                        }
                        running.remove(task.getTaskId());
                        DownloadListener l = listeners.remove(task.getTaskId());
                        if (l != null) {
                            l.onFinish(task.getTaskId(), t.getTargetFilePath());
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                        running.remove(task.getTaskId());
                    }

                    @Override
                    protected void error(BaseDownloadTask t, Throwable e) {
                        running.remove(task.getTaskId());
                        DownloadListener l = listeners.remove(task.getTaskId());
                        if (l != null) {
                            l.onError(t, e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask t) {
                    }
                });
        running.put(task.getTaskId(), download);
        download.start();
    }

    /**
     * The record of finished effect downloads, by category.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final String TABLE = "effect_download";

        DbHelper(Context context) {
            super(context, "effect_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER PRIMARY KEY, id INTEGER, name TEXT, path TEXT,"
                    + " effect_type INTEGER, category_id INTEGER, category_name TEXT, category_description TEXT,"
                    + " category_icon TEXT, category_is_new INTEGER, category_level INTEGER,"
                    + " category_preview_url TEXT, category_sort INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        void insert(DownloadTask task) {
            ContentValues values = new ContentValues();
            values.put("task_id", task.getTaskId());
            values.put("id", task.getId());
            values.put("name", task.getName());
            values.put("path", task.getPath());
            values.put("effect_type", task.getEffectType());
            values.put("category_id", task.getCategoryId());
            values.put("category_name", task.getCategoryName());
            values.put("category_description", task.getCategoryDescription());
            values.put("category_icon", task.getCategoryIcon());
            values.put("category_is_new", task.getCategoryIsNew());
            values.put("category_level", task.getCategoryLevel());
            values.put("category_preview_url", task.getCategoryPreviewUrl());
            values.put("category_sort", task.getCategorySort());
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * @return one task per downloaded category of this effect type, carrying the category
         */
        public List<DownloadTask> queryCategories(int effectType) {
            List<DownloadTask> list = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(TABLE, null, "effect_type = ?",
                    new String[]{String.valueOf(effectType)}, "category_id", null, "category_sort")) {
                while (c.moveToNext()) {
                    DownloadTask task = new DownloadTask();
                    task.setEffectType(effectType);
                    task.setCategoryId(c.getInt(c.getColumnIndexOrThrow("category_id")));
                    task.setCategoryName(c.getString(c.getColumnIndexOrThrow("category_name")));
                    task.setCategoryDescription(c.getString(c.getColumnIndexOrThrow("category_description")));
                    task.setCategoryIcon(c.getString(c.getColumnIndexOrThrow("category_icon")));
                    task.setCategoryIsNew(c.getInt(c.getColumnIndexOrThrow("category_is_new")));
                    task.setCategoryLevel(c.getInt(c.getColumnIndexOrThrow("category_level")));
                    task.setCategoryPreviewUrl(c.getString(c.getColumnIndexOrThrow("category_preview_url")));
                    task.setCategorySort(c.getInt(c.getColumnIndexOrThrow("category_sort")));
                    list.add(task);
                }
            }
            return list;
        }

        /**
         * @return the downloaded files of this effect type, category by category (id, name, path and
         * category id set)
         */
        public List<DownloadTask> queryFiles(int effectType) {
            List<DownloadTask> list = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "name", "path", "category_id"},
                    "effect_type = ?", new String[]{String.valueOf(effectType)}, null, null, "category_sort, category_id, id")) {
                while (c.moveToNext()) {
                    DownloadTask task = new DownloadTask();
                    task.setEffectType(effectType);
                    task.setId(c.getInt(0));
                    task.setName(c.getString(1));
                    task.setPath(c.getString(2));
                    task.setCategoryId(c.getInt(3));
                    list.add(task);
                }
            }
            return list;
        }

        /**
         * Forgets the category's downloads and deletes their files.
         */
        public void deleteCategory(int categoryId) {
            SQLiteDatabase db = getWritableDatabase();
            String[] args = {String.valueOf(categoryId)};
            try (Cursor c = db.query(TABLE, new String[]{"path"}, "category_id = ?", args, null, null, null)) {
                while (c.moveToNext()) {
                    new File(c.getString(0)).delete();
                }
            }
            db.delete(TABLE, "category_id = ?", args);
        }
    }
}
