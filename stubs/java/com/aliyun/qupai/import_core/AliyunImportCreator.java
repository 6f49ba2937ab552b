/* Stand-in for the Aliyun short-video SDK's import (com.aliyun.qupai.import_core): the project is written as JSON (output parameters and clips, each clip with its kind) to files/aliyun_project/<time>/project.json. */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliyunImportCreator {
    public static AliyunIImport getImportInstance(final Context context) {
        return new AliyunIImport() {
            private final List<Map<String, Object>> clips = new ArrayList<>();
            private AliyunVideoParam videoParam;

            @Override
            public void setVideoParam(AliyunVideoParam videoParam) {
                this.videoParam = videoParam;
            }

            @Override
            public void addMediaClip(AliyunClip clip) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("kind", clip.getClass().getSimpleName());
                entry.put("clip", clip);
                clips.add(entry);
            }

            @Override
            public String generateProjectConfigure() {
                File dir = new File(context.getFilesDir(), "aliyun_project/" + System.currentTimeMillis());
                File file = new File(dir, "project.json");
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("videoParam", videoParam);
                project.put("clips", clips);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return null;
                }
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                    new Gson().toJson(project, writer);
                    return file.getAbsolutePath();
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void release() {
                clips.clear();
            }
        };
    }
}
