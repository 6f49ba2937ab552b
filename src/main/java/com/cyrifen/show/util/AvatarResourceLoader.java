/*
 * Reads avatar and effect configuration text files from the app's storage directories and turns
 * them into JSON strings or model lists. Avatar methods pick a file by a mode number from 0 to 3,
 * read it as UTF-8 through getAvatarFileData, and then take entries from its "sets" array. Effect
 * methods resolve the asset bundle directory, read a config file chosen by action type and parse
 * its "items" array into EffectData. getEffectDataList also keeps the raw JSON and the parsed list
 * in the DataManager, so an unchanged file is served from that cache. Missing files and caught
 * parse failures give empty strings or lists, while an unknown mode or type makes getAvatarFile
 * and getEffectDataList return null.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telviza.base.baseutil.FileUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.model.entity.AvatarData;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.util2.JsonUtils;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvatarResourceLoader {
	/**
	 * logEnabled gates only the three-argument Logger2.log calls; the one-argument calls in
	 * getAvatarItemData and getAvatarListData put the tag into the message and do not pass it.
	 */
	protected static final String logTag = "!!! ### UnityAvatarTools ";
	protected static final boolean logEnabled = true;
	
	/**
	 * Maps avatarMode 0, 1, 2 and 3 to the female, male, female next-gen and male next-gen avatar
	 * files under getBasePath, and returns null for any other mode; it does not check that the
	 * file exists.
	 */
	public static File getAvatarFile(Context context,int avatarMode) {
		File avatarFile = null;
		if (avatarMode == 0) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Female.txt");
		} else if (avatarMode == 1) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Male.txt");
		} else if (avatarMode == 2) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Female_NextGen.txt");
		} else if (avatarMode == 3) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Male_NextGen.txt");
		}
		String avatarFilePath = null;
		if (avatarFile != null) {
			avatarFilePath = avatarFile.getAbsolutePath();
		}
		Logger2.log(logEnabled, logTag,  "getAvatarFile avatarFile：" + avatarFile + " avatarFilePath：" + avatarFilePath);
		return avatarFile;
	}
	
	/**
	 * Returns the BASE storage directory as a plain path ending in a separator, which callers
	 * concatenate file names onto directly.
	 */
	public static String getBasePath(Context context) {
		String avatarFilesPath = Uri.fromFile(new File(StorageDirs.getInstance().getPath(context, StorageDirs.DirType.BASE))).toString() + File.separator;
		Logger2.log(logEnabled, logTag,  "getBasePath avatarFilesPath：" + avatarFilesPath);
		avatarFilesPath = avatarFilesPath.replace("file:///","/");
		Logger2.log(logEnabled, logTag,  "getBasePath avatarFilesPath：" + avatarFilesPath);
		return avatarFilesPath;
	}
	
	/**
	 * Uses the same mode-to-file mapping as getAvatarFile and reads the whole file as UTF-8; an
	 * unknown mode or a missing file returns "" instead of failing.
	 */
	public static String getAvatarFileData(Context context,int avatarMode) {
		File avatarFile = null;
		if (avatarMode == 0) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Female.txt");
		} else if (avatarMode == 1) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Male.txt");
		} else if (avatarMode == 2) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Female_NextGen.txt");
		} else if (avatarMode == 3) {
			avatarFile = new File(getBasePath(context) + "AvatarData_Male_NextGen.txt");
		}
		String avatarFilePath = null;
		if (avatarFile != null) {
			avatarFilePath = " avatarFilePath：" + avatarFile.getAbsolutePath() + " avatarFile.exists：" + avatarFile.exists();
		} else {
			avatarFilePath = "null";
		}
		Logger2.log(logEnabled, logTag,  "getAvatarFileData avatarFile：" + avatarFile + avatarFilePath);
		
		String avatarData = "";
		// The existence check keeps a missing file from reaching FileUtils.readFile, so an absent
		// file simply yields "".
		if (avatarFile != null && avatarFile.exists()) {
			avatarData = FileUtils.readFile(avatarFile.getAbsolutePath(), "utf-8").toString();
		}
		Logger2.log(logEnabled, logTag,  "getAvatarFileData avatarData：" + avatarData);
		return avatarData;
	}
	
	/**
	 * Returns one stored avatar set wrapped by buildAvatarJson, or "" when nothing can be read. A
	 * gender outside 0 to 3 is reset to 0 but the file is never read in that case, so avatarData
	 * stays "" and the result is ""; for example, gender 5 returns "".
	 */
	public static String getAvatarItemData(Context context,int avatarGender, int avatarPosition) {
		int position = 0;
		String avatarData = "";
		if (avatarGender != 0 && avatarGender != 1 && avatarGender != 2 && avatarGender != 3) {
			avatarGender = 0;
		} else {
			String jsonData = getAvatarFileData(context,avatarGender);
			if (!TextUtils.isEmpty(jsonData)) {
				try {
					JSONObject json = new JSONObject(jsonData);
					if (JsonUtils.hasContent(json, "sets")) {
						// The "sets" array is rebuilt from its string form, so each element keeps
						// its own JSON text for getString below.
						JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "sets"));
						// positions beyond the stored sets fall back to the first one
						if (jsonArray.length() - 1 >= avatarPosition) {
							// A negative avatarPosition also passes this test, for example -1 with
							// three sets gives 2 >= -1, and getString(-1) then throws; the catch
							// leaves avatarData as "", so the method returns "".
							position = avatarPosition;
						}
						// For an object element getString returns its JSON text, which
						// buildAvatarJson splices into its sets array without quoting.
						avatarData = jsonArray.getString(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String avatar = buildAvatarJson(avatarGender, avatarData);
		// Logs the resolved index, which is 0 after the fallback rather than the requested
		// position.
		Logger2.log(logTag + "getAvatarItemData avatarPosition：" + position + " avatarData：" + avatarData + "avatar：" + avatar);
		
		return avatar;
	}
	
	/**
	 * Action types 0 to 3 map to the female, male, female next-gen and male next-gen motion files
	 * under baseUrl plus "ui/native_config_data/"; baseUrl must end with a separator, as
	 * getBasePath and getAssetBundlePath provide. Any other type returns "".
	 */
	public static String getMotionFileData(String baseUrl, int actionType) {
		File motionFile = null;
		
		if (actionType == 0) {
			motionFile = new File(baseUrl + "ui/native_config_data/Native_Action_Female_VirtualLife.txt");
		} else if (actionType == 1) {
			motionFile = new File(baseUrl + "ui/native_config_data/Native_Action_Male_VirtualLife.txt");
		} else if (actionType == 2) {
			motionFile = new File(baseUrl + "ui/native_config_data/Native_Action_Female_NextGen_VirtualLife.txt");
		} else if (actionType == 3) {
			motionFile = new File(baseUrl + "ui/native_config_data/Native_Action_Male_NextGen_VirtualLife.txt");
		}
		String motionFilePath = null;
		if (motionFile != null) {
			motionFilePath = " motionFilePath：" + motionFile.getAbsolutePath() + " effectFile.exists：" + motionFile.exists();
		} else {
			motionFilePath = "null";
		}
		Logger2.log(logEnabled, logTag,  "getMotionFileData baseUrl：" + baseUrl + " motionFile：" + motionFile + motionFilePath);
		
		String motionData = "";
		if (motionFile != null && motionFile.exists()) {
			motionData = FileUtils.readFile(motionFile.getAbsolutePath(), "utf-8").toString();
		}
		
		Logger2.log(logEnabled, logTag,  "getMotionFileData motionData：" + motionData);
		return motionData;
	}
	
	/**
	 * Wraps one set as {"sex":"<sex>","data":{"sets":[<data>]}}, with sex written as a quoted
	 * string; for example, sex 1 with data {"a":1} gives {"sex":"1","data":{"sets":[{"a":1}]}}.
	 * avatarData is inserted unescaped, so it must already be valid JSON, and null or empty data
	 * returns "".
	 */
	public static String buildAvatarJson(int avatarSex, String avatarData) {
		String avatarJson = "";
		if (!TextUtils.isEmpty(avatarData)) {
			avatarJson = "{\"sex\":\"" + avatarSex + "\",\"data\":{" + "\"sets\":[" + avatarData + "]" + "}" + "}";
		}
		return avatarJson;
	}
	
	/**
	 * Reads the file for avatarMode and lists set 0 plus every later set whose "created" flag is
	 * true. avatarSex is only compared with avatarMode: an entry is marked selected when they are
	 * equal and its index equals avatarIndex. A negative avatarIndex is replaced by the file's
	 * "index". For example, with three sets, only set 2 created, file index 2, index -1 and sex
	 * equal to mode, the list holds entry 0 unselected and entry 2 selected.
	 */
	public static List<AvatarData> getAvatarListData(Context context,int avatarSex, int avatarIndex, int avatarMode) {
		List<AvatarData> list = new ArrayList<AvatarData>();
		
		String jsonData = getAvatarFileData(context,avatarMode);
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject json = new JSONObject(jsonData);
				int defaultIndex = JsonUtils.optInt(json, "index");
				if (avatarIndex < 0) {
					avatarIndex = defaultIndex;
				}
				if (JsonUtils.hasContent(json, "sets")) {
					JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "sets"));
					for (int i = 0; i < jsonArray.length(); i++) {
						// getJSONObject throws for a non-object element; the catch below then
						// keeps only the entries added before it.
						JSONObject avatarData = jsonArray.getJSONObject(i);
						if (i == 0) {
							list.add(new AvatarData(i, jsonArray.getString(i), ((avatarSex == avatarMode) && (avatarIndex == i))));
						} else if (JsonUtils.optBoolean(avatarData, "created")) {
							list.add(new AvatarData(i, jsonArray.getString(i), ((avatarSex == avatarMode) && (avatarIndex == i))));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When nothing could be read or parsed, a single placeholder at index 0 with empty data is
		// returned, so callers always get at least one entry.
		if (list.size() <= 0) {
			list.add(new AvatarData(0, "", (avatarSex == avatarMode) ? true : false));
		}
		Logger2.log(logTag + "getAvatarListData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarMode：" + avatarMode + " jsonData：" + jsonData + " avatarlist：" + list.size());
		
		return list;
	}
	
	/**
	 * Converts the ASSETBUNDLE storage directory the same way as getBasePath; the result is the
	 * baseUrl used for the effect config files.
	 */
	public static String getAssetBundlePath(Context context) {
		String effectFilesPath= Uri.fromFile(new File(StorageDirs.getInstance().getPath(context, StorageDirs.DirType.ASSETBUNDLE))).toString() + File.separator;
		Logger2.log(logEnabled, logTag,  "getAssetBundlePath effectFilesPath：" + effectFilesPath);
		effectFilesPath = effectFilesPath.replace("file:///","/");
		Logger2.log(logEnabled, logTag,  "getAssetBundlePath effectFilesPath：" + effectFilesPath);
		return effectFilesPath;
	}
	
	/**
	 * Type 1 maps to the camera filter file, 2 and 3 to the male and female action files, and 5
	 * and 6 to the female and male next-gen action files. Type 4 and any other value return "".
	 */
	public static String getEffectFileData(String baseUrl, int actionType) {
		File effectFile = null;
		
		if (actionType == 1) {
			effectFile = new File(baseUrl + "ui/native_config_data/Native_Common_CameraFilter.txt");
		} else if (actionType == 2) {
			effectFile = new File(baseUrl + "ui/native_config_data/Native_Action_Male.txt");
		} else if (actionType == 3) {
			effectFile = new File(baseUrl + "ui/native_config_data/Native_Action_Female.txt");
		} else if (actionType == 5) {
			effectFile = new File(baseUrl + "ui/native_config_data/Native_Action_Female_NextGen.txt");
		} else if (actionType == 6) {
			effectFile = new File(baseUrl + "ui/native_config_data/Native_Action_Male_NextGen.txt");
		}
		String effectFilePath = null;
		if (effectFile != null) {
			effectFilePath = " effectFilePath：" + effectFile.getAbsolutePath() + " effectFile.exists：" + effectFile.exists();
		} else {
			effectFilePath = "null";
		}
		Logger2.log(logEnabled, logTag,  "getEffectFileData baseUrl：" + baseUrl + " effectFile：" + effectFile + effectFilePath);
		
		String effectData = "";
		if (effectFile != null && effectFile.exists()) {
			effectData = FileUtils.readFile(effectFile.getAbsolutePath(), "utf-8").toString();
		}
		
		Logger2.log(logEnabled, logTag,  "getEffectFileData effectData：" + effectData);
		return effectData;
	}
	
	/**
	 * Types 1, 2, 3, 5 and 6 read their config file and compare it with the JSON stored under a
	 * DataManager key. A match reuses the stored list; otherwise the file is parsed and the JSON
	 * and list are saved. Type 4 reads only the stored scene list, and any other type returns
	 * null. Every non-null result has entries with a show value of 0 removed.
	 */
	public static List<EffectData> getEffectDataList(Context context,DataManager dataManager, int actionType) {
		List<EffectData> effectlist = new ArrayList<EffectData>();
		if (actionType == 1) {
			effectlist = new ArrayList<EffectData>();
			String baseUrl = getAssetBundlePath(context);
			String effectJson = getEffectFileData(baseUrl, actionType);
			try {
				if (!TextUtils.isEmpty(effectJson)) {
					// An unchanged file is detected by comparing the full JSON text with the
					// stored copy, which skips parsing entirely.
					if (effectJson.equals(dataManager.getString("ACTION_EFFECT_FILTER_JSON", ""))) {
						effectlist.clear();
						effectlist.addAll(AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_FILTER_LIST"));
					} else {
						JSONObject json = new JSONObject(effectJson);
						if (JsonUtils.hasContent(json, "isEnable")) {
							JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject effectItem = jsonArray.getJSONObject(i);
								// Filter items use the filter_* fields, taking the model URL from
								// filter_model_url; icon paths are resolved under baseUrl plus
								// "ui/".
								effectlist.add(new EffectData(JsonUtils.optInt(effectItem, "filter_id"), JsonUtils.optString(effectItem, "filter_name"), JsonUtils.optString(effectItem, "filter_model_url"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "filter_icon_url"), JsonUtils.optInt(effectItem, "filter_show"), JsonUtils.optInt(effectItem, "filter_selected")));
							}
							// The list is saved before hidden entries are removed, so the stored
							// list still contains them and the removal loop below runs again after
							// each cache hit.
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_FILTER_JSON", effectJson, "ACTION_EFFECT_FILTER_LIST", effectlist);
						} else {
							// When "isEnable" has no content, the stored JSON is cleared and an
							// empty list is saved. The next call therefore cannot match and parses
							// the file again.
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_FILTER_JSON", "", "ACTION_EFFECT_FILTER_LIST", effectlist);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Iterating from the end lets entries be removed without shifting the indices still to
			// be visited.
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else if (actionType == 2) {
			effectlist = new ArrayList<EffectData>();
			String baseUrl = getAssetBundlePath(context);
			String effectJson = getEffectFileData(baseUrl, actionType);
			try {
				if (!TextUtils.isEmpty(effectJson)) {
					if (effectJson.equals(dataManager.getString("ACTION_EFFECT_MOTION_MALE_JSON", ""))) {
						effectlist.clear();
						effectlist.addAll(AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_MOTION_MALE_LIST"));
					} else {
						JSONObject json = new JSONObject(effectJson);
						if (JsonUtils.hasContent(json, "isEnable")) {
							JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject effectItem = jsonArray.getJSONObject(i);
								// The action id is also passed as the third field in string form,
								// for example action_id 12 gives "12".
								EffectData effectData = new EffectData(JsonUtils.optInt(effectItem, "action_id"), JsonUtils.optString(effectItem, "action_name"), "" + JsonUtils.optInt(effectItem, "action_id"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "action_icon_url"), JsonUtils.optInt(effectItem, "action_show"), JsonUtils.optInt(effectItem, "action_selected"));
								effectlist.add(effectData);
							}
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_MALE_JSON", effectJson, "ACTION_EFFECT_MOTION_MALE_LIST", effectlist);
						} else {
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_MALE_JSON", "", "ACTION_EFFECT_MOTION_MALE_LIST", effectlist);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else if (actionType == 3) {
			effectlist = new ArrayList<EffectData>();
			String baseUrl = getAssetBundlePath(context);
			String effectJson = getEffectFileData(baseUrl, actionType);
			try {
				if (!TextUtils.isEmpty(effectJson)) {
					if (effectJson.equals(dataManager.getString("ACTION_EFFECT_MOTION_FEMALE_JSON", ""))) {
						effectlist.clear();
						effectlist.addAll(AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_LIST"));
					} else {
						JSONObject json = new JSONObject(effectJson);
						if (JsonUtils.hasContent(json, "isEnable")) {
							JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject effectItem = jsonArray.getJSONObject(i);
								EffectData effectData = new EffectData(JsonUtils.optInt(effectItem, "action_id"), JsonUtils.optString(effectItem, "action_name"), "" + JsonUtils.optInt(effectItem, "action_id"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "action_icon_url"), JsonUtils.optInt(effectItem, "action_show"), JsonUtils.optInt(effectItem, "action_selected"));
								effectlist.add(effectData);
							}
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", effectJson, "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						} else {
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", "", "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else if (actionType == 4) {
			// No file is read for scenes; this branch only reuses what is stored under
			// ACTION_EFFECT_SCENE_LIST.
			effectlist = AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_SCENE_LIST");
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else if (actionType == 5) {
			effectlist = new ArrayList<EffectData>();
			String baseUrl = getAssetBundlePath(context);
			String effectJson = getEffectFileData(baseUrl, actionType);
			try {
				if (!TextUtils.isEmpty(effectJson)) {
					// Type 5 reads and writes the same FEMALE motion keys as type 3, so the stored
					// JSON belongs to whichever of types 3, 5 and 6 was parsed last, and switching
					// between them forces a new parse.
					if (effectJson.equals(dataManager.getString("ACTION_EFFECT_MOTION_FEMALE_JSON", ""))) {
						effectlist.clear();
						effectlist.addAll(AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_LIST"));
					} else {
						JSONObject json = new JSONObject(effectJson);
						if (JsonUtils.hasContent(json, "isEnable")) {
							JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject effectItem = jsonArray.getJSONObject(i);
								EffectData effectData = new EffectData(JsonUtils.optInt(effectItem, "action_id"), JsonUtils.optString(effectItem, "action_name"), "" + JsonUtils.optInt(effectItem, "action_id"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "action_icon_url"), JsonUtils.optInt(effectItem, "action_show"), JsonUtils.optInt(effectItem, "action_selected"));
								effectlist.add(effectData);
							}
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", effectJson, "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						} else {
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", "", "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else if (actionType == 6) {
			effectlist = new ArrayList<EffectData>();
			String baseUrl = getAssetBundlePath(context);
			String effectJson = getEffectFileData(baseUrl, actionType);
			try {
				if (!TextUtils.isEmpty(effectJson)) {
					// Type 6 uses those same FEMALE keys as well, even though its file is the male
					// next-gen one.
					if (effectJson.equals(dataManager.getString("ACTION_EFFECT_MOTION_FEMALE_JSON", ""))) {
						effectlist.clear();
						effectlist.addAll(AppDataTools.getEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_LIST"));
					} else {
						JSONObject json = new JSONObject(effectJson);
						if (JsonUtils.hasContent(json, "isEnable")) {
							JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject effectItem = jsonArray.getJSONObject(i);
								EffectData effectData = new EffectData(JsonUtils.optInt(effectItem, "action_id"), JsonUtils.optString(effectItem, "action_name"), "" + JsonUtils.optInt(effectItem, "action_id"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "action_icon_url"), JsonUtils.optInt(effectItem, "action_show"), JsonUtils.optInt(effectItem, "action_selected"));
								effectlist.add(effectData);
							}
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", effectJson, "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						} else {
							AppDataTools.saveEffectList(dataManager, "ACTION_EFFECT_MOTION_FEMALE_JSON", "", "ACTION_EFFECT_MOTION_FEMALE_LIST", effectlist);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		} else {
			// Callers must handle null here, unlike the empty lists returned by the other
			// branches.
			effectlist = null;
		}
		return effectlist;
	}
	
	/**
	 * Parses the given JSON directly, without reading a file or using the DataManager cache, and
	 * also reads action_time into the seven-argument EffectData. Empty input or content without
	 * "isEnable" gives an empty list, and a failure partway keeps the items parsed before it.
	 * Hidden entries are removed as in getEffectDataList.
	 */
	public static List<EffectData> parseEffectList(String baseUrl, String effectJson) {
		List<EffectData> effectlist = new ArrayList<EffectData>();
		try {
			if (!TextUtils.isEmpty(effectJson)) {
				JSONObject json = new JSONObject(effectJson);
				if (JsonUtils.hasContent(json, "isEnable")) {
					JSONArray jsonArray = new JSONArray(JsonUtils.optArrayString(json, "items"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject effectItem = jsonArray.getJSONObject(i);
						EffectData effectData = new EffectData(JsonUtils.optInt(effectItem, "action_id"), JsonUtils.optString(effectItem, "action_name"), "" + JsonUtils.optInt(effectItem, "action_id"), baseUrl + "ui/" + JsonUtils.optString(effectItem, "action_icon_url"), JsonUtils.optInt(effectItem, "action_show"), JsonUtils.optInt(effectItem, "action_selected"), JsonUtils.optFloat(effectItem, "action_time"));
						effectlist.add(effectData);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (effectlist.size() > 0) {
			for (int i = effectlist.size() - 1; i >= 0; i--) {
				if (effectlist.get(i).getShow() == 0) {
					effectlist.remove(i);
				}
			}
		}
		return effectlist;
	}







}
