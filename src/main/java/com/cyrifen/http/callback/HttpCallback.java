package com.cyrifen.http.callback;

import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Receives one request's outcome on the main thread: onSuccess with every API answer (whatever
 * its error_code), onError when no answer came. The data type is read off the subclass's type
 * argument, e.g. {@code new HttpCallback<UserToken>() {...}}.
 */
public abstract class HttpCallback<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(ApiResult<T> result);

    /**
     * The type argument the anonymous subclass gives; String when it cannot be told.
     */
    public Type getDataType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(arg instanceof TypeVariable)) {
                return arg;
            }
        }
        return String.class;
    }
}
