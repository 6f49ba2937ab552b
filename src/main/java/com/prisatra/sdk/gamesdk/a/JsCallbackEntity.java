/*
 * Holds game, account and ad identifiers read from a JSON object, with toString giving a one-line
 * text form of every field. fromJson is the only builder shown here, and it fills the public
 * fields directly.
 */
package com.prisatra.sdk.gamesdk.a;

import com.prisatra.sdk.gamesdk.ApiUtils;

import org.json.JSONObject;

public class JsCallbackEntity {
    public int gameId;
    public String gameName;
    public String gameAccountId;
    public int gameType;
    public int adType;
    public int isJsCallback;
    public int advertiserId;

    @Override
    public String toString() {
        return "JsCallbackEntity{" +
                "gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", gameAccountid='" + gameAccountId + '\'' +
                ", gameType=" + gameType +
                ", adType='" + adType + '\'' +
                ", isjsCallback=" + isJsCallback +
                ", advertiserId=" + advertiserId +
                '}';
    }

    public static JsCallbackEntity fromJson(JSONObject jsonObject) {
        // fromJson never returns null because the entity exists before any read. If a read throws,
        // fields already read keep their values and the rest stay at Java defaults (0 or null).
        JsCallbackEntity entity = new JsCallbackEntity();
        try {
            entity.gameId = ApiUtils.getIntOrDefault(jsonObject, "gameId");
            entity.gameName=ApiUtils.getStringOrEmpty(jsonObject,"gameName");
            entity.gameAccountId=ApiUtils.getStringOrEmpty(jsonObject,"gameAccountId");
            entity.gameType = ApiUtils.getIntOrDefault(jsonObject, "gameType");
            entity.adType = ApiUtils.getIntOrDefault(jsonObject, "adType");
            // The JSON key here is spelled "isjsCallback", not in the field's casing. org.json key
            // lookup is case-sensitive, so a payload sending "isJsCallback" would not match.
            entity.isJsCallback = ApiUtils.getIntOrDefault(jsonObject, "isjsCallback");
            entity.advertiserId = ApiUtils.getIntOrDefault(jsonObject, "advertiserId");

        } catch (Exception e) {

        }

        return entity;
    }
}
