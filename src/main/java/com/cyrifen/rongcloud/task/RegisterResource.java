/*
 * Describes an account registration request. The nickname, password and verification token go into
 * a JSON request body sent through the repository's user service, and the LiveData it returns,
 * carrying an Account resource, is handed back unchanged.
 */
package com.cyrifen.rongcloud.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.cyrifen.rongcloud.model.Account;
import com.cyrifen.rongcloud.model.Resource;
import com.cyrifen.rongcloud.net.JsonBodyBuilder;
import com.cyrifen.rongcloud.utils.NetworkBoundResource;

import okhttp3.RequestBody;

import java.util.HashMap;

class RegisterResource extends NetworkBoundResource<Account, Resource<Account>> {

    final UserRepository repository;
    final String nickname;
    final String password;
    final String verificationToken;

    RegisterResource(UserRepository repository, String nickname, String password, String verificationToken) {
        this.repository = repository;
        this.nickname = nickname;
        this.password = password;
        this.verificationToken = verificationToken;
    }

    @NonNull
    @Override
    protected LiveData<Resource<Account>> createLiveData() {
        // The map keys become the JSON field names, and verification_token is the same key the
        // password reset body uses.
        HashMap<String, Object> args = new HashMap<>();
        args.put("nickname", nickname);
        args.put("password", password);
        args.put("verification_token", verificationToken);
        RequestBody requestBody = JsonBodyBuilder.buildJsonBody(args);
        // Each call to createLiveData builds a new body and calls register again.
        return repository.userService.register(requestBody);
    }
}
