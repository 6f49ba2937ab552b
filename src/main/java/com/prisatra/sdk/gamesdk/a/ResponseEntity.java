/*
 * Turns server JSON replies into ResponseEntity objects. Calling parse also writes ad settings
 * into AdPreferences and the session token into SdkConfig. parseSimple reads only "code" and the
 * raw "data" text. parse goes into the "data" object, copies the game fields, then handles up to
 * three optional ad sections in a fixed order, each of which may arrive as an object or as an
 * array whose first element is used. Exceptions do not escape either method, so callers always get
 * an entity, possibly only partly filled.
 */
package com.prisatra.sdk.gamesdk.a;

import android.content.Context;
import android.util.Log;

import com.prisatra.sdk.gamesdk.AdPreferences;
import com.prisatra.sdk.gamesdk.ApiUtils;
import com.prisatra.sdk.gamesdk.SdkConfig;
import com.prisatra.sdk.gamesdk.SdkLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseEntity {
    public int code;
    public int advertiserId;
    public int gameId;
    public int gameType;
    public String gameUrl;
    public String gameName;
    public String token;
    public int isBack;
    public String data;
    public int adSource;


    public ResponseEntity() {
        // code stays -1 only when reading "code" from the reply throws before it is assigned.
        code = -1;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "code=" + code +
                ", advertiserId=" + advertiserId +
                ", gameId=" + gameId +
                ", gameType=" + gameType +
                ", gameUrl='" + gameUrl + '\'' +
                ", gameName='" + gameName + '\'' +
                ", token='" + token + '\'' +
                ", isBack=" + isBack +
                '}';
    }

    /**
     * Reads "data" as text rather than as an object, and unlike parse it changes no preferences or
     * globals.
     */
    public static ResponseEntity parseSimple(JSONObject jRoot) {
        ResponseEntity entity = new ResponseEntity();
        try {
            entity.code = ApiUtils.getIntOrDefault(jRoot, "code");
            entity.data = ApiUtils.getStringOrEmpty(jRoot, "data");
        } catch (Exception e) {

        }
        return entity;
    }

    public static ResponseEntity parse(Context context, JSONObject jRoot) {
        ResponseEntity entity = new ResponseEntity();
        try {
            entity.code = ApiUtils.getIntOrDefault(jRoot, "code");
            // Without "data", only code is filled, and nothing stored in AdPreferences or
            // SdkConfig changes.
            if (!jRoot.has("data")) {
                return entity;
            }
            // getJSONObject throws if "data" is not an object, which lands in the outer catch and
            // returns the entity with only code set.
            JSONObject jdata = jRoot.getJSONObject("data");
            entity.advertiserId = ApiUtils.getIntOrDefault(jdata, "code");
            entity.advertiserId = ApiUtils.getIntOrDefault(jdata, "advertiserId");
            entity.gameId = ApiUtils.getIntOrDefault(jdata, "gameId");
            entity.gameType = ApiUtils.getIntOrDefault(jdata, "gameType");
            entity.gameUrl = ApiUtils.getStringOrEmpty(jdata, "gameUrl");
            entity.gameName = ApiUtils.getStringOrEmpty(jdata, "gameName");
            entity.token = ApiUtils.getStringOrEmpty(jdata, "token");
            // The token is also stored globally because doPost sends SdkConfig.token as the
            // "token" header, so every later POST carries it.
            SdkConfig.token = ApiUtils.getStringOrEmpty(jdata, "token");
            entity.isBack = ApiUtils.getIntOrDefault(jdata, "isBack");
            // The section is read as an object first. If that throws, the first element of an
            // array under the same key is used. If that also fails, parse returns at once and
            // skips the game-center and adInfoes sections.
            if (jdata.has("closeGameAdInfoes")) {
                JSONObject jo = new JSONObject();
                try {
                    jo = jdata.getJSONObject("closeGameAdInfoes");
                } catch (Exception e) {
                    try {
                        SdkLog.log("closeGameAdInfoes \u629b\u5f02\u5e38");
                        jo = new JSONObject(jdata.getJSONArray("closeGameAdInfoes").get(0).toString());
                    } catch (Exception ex) {
                        return entity;
                    }
                }

                int adSource = ApiUtils.getIntOrDefault(jo, "adSource");
                entity.adSource = adSource;
                // adSource 0 clears the stored ad infos, 1 or 2 stores the whole section as JSON
                // text, and any other value leaves the stored infos as they were. The source
                // number itself is saved in every case.
                switch (adSource) {
                    case 0:
                        AdPreferences.setAdInfos(context, "");
                        break;
                    case 1:
                    case 2:
                        AdPreferences.setAdInfos(context, jo.toString());
                }
                AdPreferences.setAdSource(context, adSource);


            }
            // Uses the same object-or-first-array-element handling as above, stored through the
            // game-center setters. Unlike the previous section, its adSource is not copied into
            // the entity.
            if (jdata.has("closeGameCenterAdInfoes")) {
                JSONObject jo = new JSONObject();
                try {
                    jo = jdata.getJSONObject("closeGameCenterAdInfoes");
                } catch (Exception e) {
                    try {
                        SdkLog.log("closeGameCenterAdInfoes \u629b\u5f02\u5e38");
                        jo = new JSONObject(jdata.getJSONArray("closeGameCenterAdInfoes").get(0).toString());
                    } catch (Exception ex) {
                        return entity;
                    }
                }

                int adSource = ApiUtils.getIntOrDefault(jo, "adSource");
                switch (adSource) {
                    case 0:
                        AdPreferences.setGameCenterAdInfos(context, "");
                        break;
                    case 1:
                    case 2:
                        AdPreferences.setGameCenterAdInfos(context, jo.toString());
                }
                AdPreferences.setGameCenterAdSource(context, adSource);


            }
            // The array text is kept both in SdkConfig.clientSecret and through setChooseAdInfos.
            // If "adInfoes" is not an array, only log lines are written and earlier results stay.
            if (jdata.has("adInfoes")) {
                try {
                    JSONArray jsonArray = jdata.getJSONArray("adInfoes");
                    SdkConfig.clientSecret = jsonArray.toString();
                    AdPreferences.setChooseAdInfos(context, jsonArray.toString());
                } catch (Exception e) {
                    try {
                        SdkLog.log("adInfoes \u629b\u5f02\u5e38");
                        Log.i("openAd", e.getMessage() + "---->Exception");
                    } catch (Exception ex) {
                    }
                }
            }

        } catch (Exception e) {

        }

        return entity;
    }
}
