package com.cyrifen.aliyun.data;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.form.PasterForm;
import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.base.callback.DataCallback;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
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
     * The remote resource service. It is a third-party service this build can't reach, so its
     * lists answer with an error.
     */
    public static class PasterApi {
        public void getPasterList(int categoryId, DataCallback<List<PasterForm>> callback) {
            callback.onFailure(new IOException("the sticker resource service is not available"));
        }

        void getCategoryList(DataCallback<List<ResourceForm>> callback) {
            callback.onFailure(new IOException("the sticker resource service is not available"));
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
