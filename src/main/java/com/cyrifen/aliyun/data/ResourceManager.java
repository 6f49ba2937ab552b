package com.cyrifen.aliyun.data;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.form.PasterForm;
import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.base.callback.DataCallback;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The animated sticker (paster) categories: those downloaded to the device, and those the remote
 * resource service offers.
 */
public class ResourceManager {
    /** Effect type of pasters in the download record. */
    public static final int EFFECT_PASTER = 2;
    public final PasterApi api = new PasterApi();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResourceCallback<T> {
        void onResult(List<T> localData, List<T> netData, Throwable error);
    }

    /**
     * The remote sticker resource service, a third-party service (its stand-in answers on the app
     * server's host): lists are read on a worker thread and answered on the main thread.
     */
    public static class PasterApi {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void getPasterList(int categoryId, DataCallback<List<PasterForm>> callback) {
            get("categories/" + categoryId, new TypeToken<List<PasterForm>>() {
            }.getType(), callback);
        }

        void getCategoryList(DataCallback<List<ResourceForm>> callback) {
            get("categories", new TypeToken<List<ResourceForm>>() {
            }.getType(), callback);
        }

        private <T> void get(final String path, final Type type, final DataCallback<T> callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (Reader in = new InputStreamReader(new URL(HttpConfig.getBaseUrl() + "stickers/" + path).openStream(), "UTF-8")) {
                        final T data = new Gson().fromJson(in, type);
                        mainHandler.post(() -> callback.onSuccess(data));
                    } catch (final Exception e) {
                        mainHandler.post(() -> callback.onFailure(e));
                    }
                }
            }, "PasterApi").start();
        }
    }

    /**
     * @return the downloaded categories (reads the download record: call off the main thread)
     */
    public List<ResourceForm> getLocalResources() {
        Gson gson = new Gson();
        List<ResourceForm> forms = new ArrayList<>();
        for (DownloadTask task : DownloadManager2.getInstance().getDbHelper().queryCategories(EFFECT_PASTER)) {
            JsonObject json = new JsonObject();
            json.addProperty("id", task.getCategoryId());
            json.addProperty("name", task.getCategoryName());
            json.addProperty("description", task.getCategoryDescription());
            json.addProperty("icon", task.getCategoryIcon());
            json.addProperty("isNew", task.getCategoryIsNew());
            json.addProperty("level", task.getCategoryLevel());
            json.addProperty("previewUrl", task.getCategoryPreviewUrl());
            json.addProperty("sort", task.getCategorySort());
            forms.add(gson.fromJson(json, ResourceForm.class));
        }
        return forms;
    }

    /**
     * @return the downloaded paster files, category by category (reads the download record: call
     * off the main thread)
     */
    public List<DownloadTask> getLocalPasters() {
        return DownloadManager2.getInstance().getDbHelper().queryFiles(EFFECT_PASTER);
    }

    /**
     * Reads the downloaded and the remote categories in the background and reports both on the
     * main thread.
     */
    public void loadResources(final ResourceCallback<ResourceForm> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ResourceForm> local = getLocalResources();
                api.getCategoryList(new DataCallback<List<ResourceForm>>() {
                    @Override
                    public void onSuccess(final List<ResourceForm> net) {
                        post(callback, local, net, null);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        post(callback, local, null, error);
                    }
                });
            }
        }, "ResourceManager").start();
    }

    private void post(final ResourceCallback<ResourceForm> callback, final List<ResourceForm> local,
                      final List<ResourceForm> net, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(local, net, error);
            }
        });
    }
}
