/*
 * Receives the result of an asynchronous login that yields a string and posts it as a success or
 * error resource on the shared LiveData. On success it also builds a login record from that
 * string, the user's id, the credentials, the token and a cache lookup keyed by the token, and
 * saves it to the repository's login cache.
 */
package com.cyrifen.rongcloud.task;

import androidx.lifecycle.MutableLiveData;

import com.cyrifen.rongcloud.callback.ResultCallback;
import com.cyrifen.rongcloud.model.LoginInfo2;
import com.cyrifen.rongcloud.model.ResourceUtils;
import com.cyrifen.rongcloud.model.UserInfo2;

class LoginCallback implements ResultCallback<String> {

    final UserRepository repository;
    final MutableLiveData result;
    final UserInfo2 userInfo;
    final String nickname;
    final String password;
    final String token;

    LoginCallback(UserRepository repository, MutableLiveData result, UserInfo2 userInfo, String nickname, String password, String token) {
        this.repository = repository;
        this.result = result;
        this.userInfo = userInfo;
        this.nickname = nickname;
        this.password = password;
        this.token = token;
    }

    @Override
    public void onSuccess(String s) {
        // The result is posted before the login record is built, so observers may be notified
        // before the record is saved.
        result.postValue(ResourceUtils.success(s));

        // Whatever the lookup cache returns for the token is passed unchanged into the record.
        LoginInfo2 loginInfo = new LoginInfo2(s, userInfo.id, nickname, password, token, repository.lookupCache.find(token));
        repository.loginCache.save(loginInfo);
    }

    @Override
    public void onError(int i) {
        // Only the error code reaches observers, with null data, and nothing is written to the
        // login cache.
        result.postValue(ResourceUtils.error(i, null));
    }
}
