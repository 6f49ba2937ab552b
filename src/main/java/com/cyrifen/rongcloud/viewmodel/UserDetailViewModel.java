/*
 * Holds the LiveData that a user-detail screen observes for one fixed userId, fed by UserTask,
 * FriendTask and GroupTask, which the two-argument constructor creates. Construction starts three
 * loads at once: friend info followed by user info, the friend flag, and the friend description.
 * Action methods such as addFriend, updateRemark and loadBlackList hand a new task result to a
 * single-source holder, so observers stay attached to one LiveData while each call replaces what
 * it mirrors. A successful add, black-list or alias result also starts a one-off friend list
 * refresh that nothing observes for its data.
 */
package com.cyrifen.rongcloud.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyrifen.common.tools.Logger;
import com.cyrifen.rongcloud.db.model.FriendDescription;
import com.cyrifen.rongcloud.db.model.FriendShipInfo;
import com.cyrifen.rongcloud.db.model.GroupEntity;
import com.cyrifen.rongcloud.db.model.GroupMemberInfoDes;
import com.cyrifen.rongcloud.db.model.UserInfo;
import com.cyrifen.rongcloud.model.BoolValue;
import com.cyrifen.rongcloud.model.FriendAliasInfo;
import com.cyrifen.rongcloud.model.ResultStatus;
import com.cyrifen.rongcloud.model.Resource;
import com.cyrifen.rongcloud.task.FriendTask;
import com.cyrifen.rongcloud.task.GroupTask;
import com.cyrifen.rongcloud.task.UserTask;
import com.cyrifen.rongcloud.utils.SingleSourceLiveData;
import com.cyrifen.rongcloud.utils.SingleSourceMapLiveData;

import java.util.List;

public class UserDetailViewModel extends AndroidViewModel {

    /**
     * Merges the friend-info request and the user-info request; only the user-info source ever
     * sets a value here.
     */
    private MediatorLiveData<Resource<UserInfo>> userInfoLiveData = new MediatorLiveData<>();
    private UserTask userTask;
    private FriendTask friendTask;
    private GroupTask groupTask;
    /**
     * Each SingleSourceLiveData exposes whatever LiveData was last given to setSource, so repeated
     * calls reuse the same observable.
     */
    private SingleSourceLiveData<Resource<Void>> deleteFriendLiveData = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FriendDescription>> friendDescriptionLiveData = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<GroupMemberInfoDes>> groupMemberLiveData = new SingleSourceLiveData<>();
    private MediatorLiveData<GroupEntity> groupEntityLiveData = new MediatorLiveData<>();

    private LiveData<Boolean> friendFlagLiveData;
    private String userId;
    /**
     * The three mapping holders pass each result through unchanged and refresh the friend list on
     * SUCCESS; they are built in the two-argument constructor and stay null after the one-argument
     * one.
     */
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> addFriendLiveData;
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> blackListLiveData;
    private SingleSourceMapLiveData<Resource<FriendAliasInfo>, Resource<FriendAliasInfo>> friendAliasLiveData;

    /**
     * Sends the alias for userId; the result flows through friendAliasLiveData, whose mapper
     * refreshes the friend list once the alias is stored successfully.
     */
    public void updateRemark(String remark) {
        friendAliasLiveData.setSource(friendTask.setFriendAlias(userId, remark));
    }

    public LiveData<Resource<FriendDescription>> getFriendDescription() {
        return friendDescriptionLiveData;
    }

    public LiveData<Resource<GroupMemberInfoDes>> getGroupMemberInfo() {
        return groupMemberLiveData;
    }

    public LiveData<Resource<FriendAliasInfo>> getFriendAlias() {
        return friendAliasLiveData;
    }

    public LiveData<Boolean> getFriendFlag() {
        return friendFlagLiveData;
    }

    public LiveData<Resource<Void>> getBlackList() {
        return blackListLiveData;
    }

    public LiveData<Resource<UserInfo>> getUserInfo() {
        return userInfoLiveData;
    }

    public LiveData<GroupEntity> getGroupEntity() {
        return groupEntityLiveData;
    }

    /**
     * Routes the result of userTask.addToBlackList for userId into blackListLiveData; a SUCCESS
     * result triggers observeFriendListOnce.
     */
    public void loadBlackList() {
        blackListLiveData.setSource(userTask.addToBlackList(userId));
    }

    public void loadFriendDescription() {
        friendDescriptionLiveData.setSource(friendTask.getFriendDescription(userId));
    }

    /**
     * Builds the view model by reflection through a public (Application, String) constructor,
     * passing the stored application and id; a class without that constructor, or one whose
     * constructor throws, ends in a RuntimeException wrapping the cause.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private String userId;
        private Application application;

        public Factory(Application application, String id) {
            this.application = application;
            userId = id;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return modelClass.getConstructor(Application.class, String.class).newInstance(application, userId);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    /**
     * Sets only the application; userId, the task fields, friendFlagLiveData and the mapping
     * holders stay null.
     */
    public UserDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public UserDetailViewModel(@NonNull Application application, String userId) {
        super(application);
        this.userId = userId;
        this.userTask = new UserTask(application);
        this.friendTask = new FriendTask(application);
        this.groupTask = new GroupTask(application);

        // User info is requested only after the friend info request has finished
        LiveData<Resource<FriendShipInfo>> friendLiveData = friendTask.getFriendInfo(userId);
        // While the friend result is LOADING nothing is published. The first SUCCESS or ERROR
        // removes this source so later friend updates cannot start a second user-info request,
        // then the user-info result is mirrored. That inner source is never removed, so every
        // later emission of userInfoLd also reaches observers.
        userInfoLiveData.addSource(friendLiveData, result -> {
            if (result.status != ResultStatus.LOADING) {
                userInfoLiveData.removeSource(friendLiveData);
                Logger.d("!!! ###  RongCloud UserDetailViewModel.getUserInfo ", "userId：" + userId);
                LiveData<Resource<UserInfo>> userInfoLd = userTask.getUserInfo(userId);
                userInfoLiveData.addSource(userInfoLd, userInfoResult -> userInfoLiveData.setValue(userInfoResult));
            }
        });

        LiveData<Resource<BoolValue>> friendFlagLiveData = userTask.getFriendFlag(userId);
        // True whenever the result carries data, whatever its status; a LOADING result that
        // already holds cached data also yields true, and an ERROR without data yields false.
        this.friendFlagLiveData = Transformations.map(friendFlagLiveData, input -> input.data != null);

        // Only SUCCESS refreshes the list; LOADING and ERROR results pass through with no side
        // effect.
        addFriendLiveData = new SingleSourceMapLiveData<>(input -> {
            if (input.status == ResultStatus.SUCCESS) {
                observeFriendListOnce();
            }
            return input;
        });

        blackListLiveData = new SingleSourceMapLiveData<>(input -> {
            if (input.status == ResultStatus.SUCCESS) {
                observeFriendListOnce();
            }
            return input;
        });

        friendAliasLiveData = new SingleSourceMapLiveData<>(input -> {
            if (input.status == ResultStatus.SUCCESS) {
                observeFriendListOnce();
            }
            return input;
        });

        // Loaded eagerly, so observers of getFriendDescription receive a result without anyone
        // calling loadFriendDescription.
        loadFriendDescription();
    }

    public void addFriend() {
        LiveData<Resource<Void>> resourceLiveData = userTask.addFriend(userId);
        addFriendLiveData.setSource(resourceLiveData);
    }

    // Triggers a friend list refresh and stops observing once it is no longer loading
    private void observeFriendListOnce() {
        // Observed forever because a view model has no lifecycle owner; the anonymous observer
        // removes itself on the first non-LOADING value and stays registered until then. The list
        // values themselves are discarded here.
        LiveData<Resource<List<FriendShipInfo>>> listLiveData = friendTask.getAllFriends();
        listLiveData.observeForever(new Observer<Resource<List<FriendShipInfo>>>() {
            @Override
            public void onChanged(Resource<List<FriendShipInfo>> value) {
                if (value.status != ResultStatus.LOADING) {
                    listLiveData.removeObserver(this);
                }
            }
        });
    }

    /**
     * friendId is passed in and need not equal userId; the result is exposed through
     * deleteFriendLiveData.
     */
    public void deleteFriend(String friendId) {
        LiveData<Resource<Void>> deleteLiveData = friendTask.deleteFriend(friendId);
        deleteFriendLiveData.setSource(deleteLiveData);
    }

    public LiveData<Resource<Void>> getAddFriend() {
        return addFriendLiveData;
    }

    public LiveData<Resource<Void>> getFriendAliasResult() {
        return Transformations.map(friendAliasLiveData, input -> new Resource<Void>(input.status, null, input.code, input.message));
    }

    /**
     * Each call adds a fresh source; the first non-null GroupEntity is posted and its source
     * dropped, so null emissions while loading are ignored and later changes to the group are not
     * followed.
     */
    public void loadGroup(String groupId) {
        LiveData<GroupEntity> groupInfo = groupTask.getGroupInfo(groupId);
        groupEntityLiveData.addSource(groupInfo, new Observer<GroupEntity>() {
            @Override
            public void onChanged(GroupEntity groupEntity) {
                if (groupEntity != null) {
                    groupEntityLiveData.removeSource(groupInfo);
                    groupEntityLiveData.postValue(groupEntity);
                }
            }
        });
    }

    /**
     * Replaces the previous member lookup, so getGroupMemberInfo reflects only the latest groupId
     * and memberId pair.
     */
    public void updateGroupMember(String groupId, String memberId) {
        LiveData<Resource<GroupMemberInfoDes>> memberLiveData = groupTask.getGroupMemberInfoDes(groupId, memberId);
        groupMemberLiveData.setSource(memberLiveData);
    }
}
