package com.cyrifen.rongcloud.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrifen.rongcloud.model.Resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets service methods return LiveData&lt;Resource&lt;T&gt;&gt;: the call starts at once, the LiveData
 * shows LOADING, then the body as SUCCESS or the HTTP code (-1 without an answer) as ERROR.
 */
public class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource.class || !(resourceType instanceof ParameterizedType)) {
            return null;
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) resourceType);
        return new CallAdapter<Object, LiveData<Resource<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Resource<Object>> adapt(Call<Object> call) {
                final MutableLiveData<Resource<Object>> liveData = new MutableLiveData<>();
                liveData.postValue(Resource.loading(null));
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        liveData.postValue(response.isSuccessful() ? Resource.success(response.body())
                                : Resource.error(response.code(), response.message(), null));
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        liveData.postValue(Resource.error(-1, t.getMessage(), null));
                    }
                });
                return liveData;
            }
        };
    }
}
