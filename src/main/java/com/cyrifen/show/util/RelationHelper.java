package com.cyrifen.show.util;

import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.ui.UnityCameraUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Hands the follow relations and developer states of a Unity room's members to Unity. The follow
 * type per user is 0 not followed, 1 followed, 2 friends, the values Unity's follow event reports
 * back. The rooms name the three calls differently; each name below is kept as a delegate.
 */
public class RelationHelper {

    /**
     * Sends the follow state of every user in relations (each relation carries its own user id).
     */
    public static void relationList(List<String> userIds, List<UserRelation> relations) {
        JSONArray list = new JSONArray();
        try {
            for (UserRelation relation : relations) {
                JSONObject item = new JSONObject();
                item.put("userId", String.valueOf(relation.getUserid()));
                item.put("followType", relation.isMutual() ? 2 : relation.isFollow() ? 1 : 0);
                list.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityCameraUtil.getChatRoomRoleFollowStateList(list.toString());
    }

    /**
     * One user's relation changed: it replaces that user's entry in relations, then the whole list
     * is sent again. Nothing happens before the room's list has arrived.
     */
    public static void relationUser(String userId, UserRelation relation, List<String> userIds, List<UserRelation> relations) {
        if (relation == null || relations == null) return;
        for (int i = relations.size() - 1; i >= 0; i--) {
            if (relations.get(i).getUserid() == relation.getUserid()) relations.remove(i);
        }
        relations.add(relation);
        relationList(userIds, relations);
    }

    /**
     * Sends whether each queried member is a developer, with the developer level.
     */
    public static void queryUsers(List<String> userIds, List<UserInfo> userInfos) {
        JSONArray list = new JSONArray();
        try {
            for (UserInfo info : userInfos) {
                JSONObject item = new JSONObject();
                item.put("userId", String.valueOf(info.getId()));
                item.put("isDeveloper", info.getDeveloper() != null && info.getDeveloper().isIs_developer() ? 1 : 0);
                item.put("level", info.getDeveloper() != null ? info.getDeveloper().getLevel() : 0);
                list.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityCameraUtil.setChatRoomDeveloperStateList(list.toString());
    }






}
