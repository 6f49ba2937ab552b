/*
 * Loads default avatar definitions from JSON text files in the app's base storage directory, one
 * file for each avatar mode from 0 to 3. It turns them into either a single avatar JSON string or
 * a list of selectable avatar items. Path building feeds file lookup, file lookup feeds file
 * reading, and the item and list builders parse the text read. Parse failures are printed and
 * leave the empty default in place.
 */
package com.cyrifen.rongcloud.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telviza.base.baseutil.FileUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.dialog.AvatarItem;
import com.cyrifen.show.util2.JsonUtils;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvatarDataTools {

    protected static final String logTag = "!!! ### AvatarDataTools ";
    protected static final boolean enableLog = true;

    public static String getAvatarFilesPath(Context context){
        String avatarFilesPath = Uri.fromFile(new File(StorageDirs.getInstance().getPath(context, StorageDirs.DirType.BASE))).toString() + File.separator;
        Logger2.log(enableLog, logTag,"getAvatarFilesPath avatarFilesPath：" + avatarFilesPath);
        avatarFilesPath = avatarFilesPath.replace("file:///","/");
        Logger2.log(enableLog, logTag,"getAvatarFilesPath avatarFilesPath：" + avatarFilesPath);
        return avatarFilesPath;
    }
    /**
     * Maps the mode to one of four file names and returns that file's whole text read as UTF-8.
     * Any other mode leaves the file null, and both that case and a missing file return an empty
     * string.
     */
    public static String getAvatarFileData(Context context, int avatarSex){
        File avatarFile = null;
        // 获取默认头像数据
        if(avatarSex == 0){
            // 女（0）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Female.txt");
        }else if(avatarSex == 1){
            // 男（1）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Male.txt");
        }else if(avatarSex == 2){
            // 女（2）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Female_NextGen.txt");
        }else if(avatarSex == 3){
            // 男（3）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Male_NextGen.txt");
        }
        // Used only in the log line, where it reports the path and whether the file exists.
        String exists = "null";
        if(null != avatarFile){
            exists = " avatarFilePath：" + avatarFile.getAbsolutePath() + " avatarFile.exists：" + avatarFile.exists();
        }
        Logger2.log(enableLog, logTag,"getAvatarFileData avatarFile：" + avatarFile + exists);
        String avatarData = "";
        if(null != avatarFile && avatarFile.exists()){
            avatarData = FileUtils.readFile(avatarFile.getAbsolutePath(), "utf-8").toString();
        }
        Logger2.log(enableLog, logTag,"getAvatarFileData avatarData：" + avatarData);
        return avatarData;
    }
    /**
     * Uses the same mode-to-name mapping as getAvatarFileData but returns the File without
     * checking that it exists, or null for modes outside 0 to 3.
     */
    public static File getAvatarFile(Context context, int avatarSex){
        File avatarFile = null;
        // 获取默认头像数据
        if(avatarSex == 0){
            // 女（0）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Female.txt");
        }else if(avatarSex == 1){
            // 男（1）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Male.txt");
        }else if(avatarSex == 2){
            // 女（2）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Female_NextGen.txt");
        }else if(avatarSex == 3){
            // 男（3）
            avatarFile = new File(getAvatarFilesPath(context) + "AvatarData_Male_NextGen.txt");
        }
        String exists = "null";
        if(null != avatarFile){
            exists = avatarFile.getAbsolutePath();
        }
        Logger2.log(enableLog, logTag,"getAvatarFile avatarFile：" + avatarFile + " avatarFilePath：" + exists);
        return avatarFile;
    }
    /**
     * Returns the avatar JSON for one entry of the mode's sets array, wrapped by buildAvatarJson,
     * or an empty string when no entry could be read.
     */
    public static String getAvatarItemData(Context context, int avatarSex, int avatarIndex){
        // 获取默认头像项
        String defaultAvatarSet = "";
        int avatarPosition = 0;
        // An unknown mode is reset to 0, but no file is read in this branch, so the set stays
        // empty and the method returns an empty string.
        if (avatarSex != 0 && avatarSex != 1 && avatarSex != 2 && avatarSex != 3) {
            avatarSex = 0;
        } else {
            // 获取默认头像数据
            String avatarData = getAvatarFileData(context, avatarSex);
            if (!TextUtils.isEmpty(avatarData)){
                // 获取默认头像集合
                try {
                    JSONObject jsonObjectSets = new JSONObject(avatarData);
                    if (JsonUtils.hasKey(jsonObjectSets,"sets")) {
                        JSONArray jsonArraySets = new JSONArray(JsonUtils.getString(jsonObjectSets,"sets"));
                        // 默认头像集合
                        avatarPosition = avatarIndex <= (jsonArraySets.length() - 1) ? avatarIndex : 0;
                        defaultAvatarSet = jsonArraySets.getString(avatarPosition);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // 返回默认头像
        String avatarItem = buildAvatarJson(avatarSex, defaultAvatarSet);
        Logger2.log(enableLog, logTag,"getAvatarItemData avatarPosition：" + avatarPosition
                + " avatarData：" + defaultAvatarSet + " avatar：" + avatarItem);
        return avatarItem;
    }
    /**
     * Wraps one set in an envelope that holds the mode as a string-valued sex and a one-element
     * sets array. The set text is appended raw, so it must already be valid JSON. Example: mode 1
     * and {"a":1} give {"sex":"1","data":{"sets":[{"a":1}]}}. Empty input gives an empty string.
     */
    public static String buildAvatarJson(int avatarSex, String avatarData){
        // 返回默认头像
        StringBuilder avatar = new StringBuilder();
        if(!TextUtils.isEmpty(avatarData)) {
            avatar.append("{\"sex\":\"");
            avatar.append(avatarSex);
            avatar.append("\",\"data\":{\"sets\":[");
            avatar.append(avatarData);
            avatar.append("]}}");
        }
        return avatar.toString();
    }
    /**
     * Builds the picker list from the file for avatarMode. An item is marked selected only when
     * the current avatarSex equals that mode and avatarIndex equals the item's array position.
     */
    public static List<AvatarItem> getAvatarListData(Context context,
                                                     int avatarSex,
                                                     int avatarIndex,
                                                     int avatarMode) {
        List<AvatarItem> avatarlist = new ArrayList<>();
        // 获取默认头像数据
        String jsonData = getAvatarFileData(context, avatarMode);
        if(!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // 获取当前默认头像索引
                int defaultIndex = JsonUtils.getInt(jsonObject,"index");
                // A negative index means no choice has been made yet, so the index stored in the
                // file picks the default.
                if (avatarIndex < 0) {
                    avatarIndex = defaultIndex;
                }
                // 获取默认头像集合
                if (JsonUtils.hasKey(jsonObject,"sets")) {
                    JSONArray jsonArraySets = new JSONArray(JsonUtils.getString(jsonObject,"sets"));
                    for (int i = 0; i < jsonArraySets.length(); i++) {
                        JSONObject jsonObjectSet = jsonArraySets.getJSONObject(i);
                        // Entry 0 is always listed, and later entries are listed only if their
                        // created flag is true. Each item keeps its array position, so positions
                        // can skip, for example 0, 2, 3 when entry 1 is not created.
                        if(i == 0){
                            // 默认头像
                            avatarlist.add(new AvatarItem(i,
                                    jsonArraySets.getString(i),
                                    (avatarSex == avatarMode) && (avatarIndex == i)));
                        }else{
                            if(JsonUtils.getBoolean(jsonObjectSet,"created")){
                                // 默认头像
                                avatarlist.add(new AvatarItem(i,
                                        jsonArraySets.getString(i),
                                        (avatarSex == avatarMode) && (avatarIndex == i)));
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // A missing, empty or unparsable file, or one without sets, yields one placeholder at
        // position 0 with empty data, selected whenever the sex matches the mode. If parsing fails
        // partway, the items already added are kept and no placeholder is added.
        if(avatarlist.size() <= 0){
            // 默认头像
            avatarlist.add(new AvatarItem(0,
                    "",
                    (avatarSex == avatarMode)));
        }
        Logger2.log("!!! ### AvatarDataTools"
                + " getAvatarListData avatarSex：" + avatarSex
                + " avatarIndex：" + avatarIndex
                + " avatarMode：" + avatarMode
                + " jsonData：" + jsonData
                + " avatarlist：" + avatarlist.size());
        return avatarlist;
    }

    /**
     * Delegates straight to getAvatarListData with the same arguments.
     */
    public static List<AvatarItem> getAvatarList(Context context, int avatarSex, int avatarIndex, int avatarMode) {
        return getAvatarListData(context, avatarSex, avatarIndex, avatarMode);
    }
}
