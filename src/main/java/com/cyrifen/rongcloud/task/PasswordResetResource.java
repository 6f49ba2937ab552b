/*
 * Describes a password reset request. When asked for its LiveData, it packs the new password and
 * the verification token into a JSON body and passes it to the repository's user service, then
 * returns that service's LiveData of a string resource directly.
 */
package com.cyrifen.rongcloud.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.cyrifen.rongcloud.model.Resource;
import com.cyrifen.rongcloud.net.JsonBodyBuilder;
import com.cyrifen.rongcloud.utils.NetworkBoundResource;

import okhttp3.RequestBody;

import java.util.HashMap;

class PasswordResetResource extends NetworkBoundResource<String, Resource<String>> {

    final UserRepository repository;
    final String password;
    final String verificationToken;

    PasswordResetResource(UserRepository repository, String password, String verificationToken) {
        this.repository = repository;
        this.password = password;
        this.verificationToken = verificationToken;
    }

    @NonNull
    @Override
    protected LiveData<Resource<String>> createLiveData() {
        // The map keys become the field names of the JSON request body.
        HashMap<String, Object> args = new HashMap<>();
        args.put("password", password);
        args.put("verification_token", verificationToken);
        RequestBody body = JsonBodyBuilder.buildJsonBody(args);
        // Each call builds a fresh body and calls resetPassword again.
        return repository.userService.resetPassword(body);
    }
}
