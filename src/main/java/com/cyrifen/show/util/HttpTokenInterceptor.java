/*
 * Inspects API response bodies for token, signature and timestamp error codes, and repairs the
 * request before sending it again. handleLoginResponse captures the token from successful login
 * responses, and isTokenExpired recognises the handled error codes. handleExpiredResponse then
 * dispatches on the code: it refreshes or anonymously re-acquires the token, stores a server
 * timestamp, or recomputes the sign parameter, and then proceeds the chain again. saveLoginState
 * writes token state to SessionManager and to the application's cached UserToken, and the
 * signature helpers read those same SessionManager values back when they rebuild parameters. The
 * two result fields carry the outcome of the synchronous refresh and anonymous-login calls out of
 * their callbacks.
 */
package com.cyrifen.show.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrifen.http.CommonHeaders;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.SessionManager;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.interceptor.BaseExpiredInterceptor;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.model.AuthModel;
import com.cyrifen.http.request.BaseRequest;
import com.cyrifen.http.util.HttpLog;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.util.StatusBarUtils;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.model.entity.TokenAuth;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.event.RefreshConfigAdEvent;
import com.cyrifen.show.common.SignUtils;
import com.cyrifen.show.ui.main.OtherLoginDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 请求拦截器：处理token过期、sign及时间戳错误，并重试请求
 */
public class HttpTokenInterceptor extends BaseExpiredInterceptor {

    protected static final String TAG = "!!! ### HttpTokenInterceptor ";
    /**
     * Outcome written by refreshToken's callback. It is reset to null at the start of each call
     * and returned afterwards, so a null return means neither callback stored anything.
     */
    ApiResult refreshResult = null;
    /**
     * Same role as refreshResult, but filled by anonymousLogin's callback.
     */
    ApiResult anonymousResult = null;

    /**
     * Runs only for URLs containing one of the listed login or registration paths, and only when
     * the body parses with error_code 200; other responses are ignored.
     */
    @Override
    public void handleLoginResponse(String url, String bodyString) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("api/v1/auth/passwd")
                    || url.contains("api/v1/auth/phone")
                    || url.contains("api/v1/register/phone")
                    || url.contains("api/v1/auth/qq")
                    || url.contains("api/v1/auth/weibo")
                    || url.contains("api/v1/auth/wechat")
                    || url.contains("api/v1/auth/douyin")) {
                // parseApiResult keeps data as raw JSON text, which is why it is parsed a second
                // time with Gson into a UserToken below.
                ApiResult<String> apiResult = parseApiResult(bodyString);
                if (apiResult != null && apiResult.getError_code() == 200) {
                    SnapShowApplication snapShowApplication = SnapShowApplication.getSnapShowApplication();
                    UserToken userToken = new Gson().fromJson(apiResult.getData(), UserToken.class);
                    if (userToken != null && userToken.getAuth() != null && !TextUtils.isEmpty(userToken.getAuth().getToken())) {
                        // The token goes into the static COMMON_PARAMS map only when auth and a
                        // non-empty token are present.
                        BaseRequest.COMMON_PARAMS.put("token", userToken.getAuth().getToken());
                    }
                    // Passes false, so a plain login does not post a RefreshConfigAdEvent, unlike
                    // a refresh or an anonymous login.
                    saveLoginState(snapShowApplication, userToken, false);
                }
            }
        }
    }

    /**
     * Returns true for exactly the six codes that handleExpiredResponse has branches for. It
     * returns false for an empty or unparseable body, or for a body without error_code, because
     * parseApiResult yields null or code -1 in those cases.
     */
    @Override
    public boolean isTokenExpired(Response originResponse, String bodyString) {
        boolean isExpired = false;
        ApiResult<String> apiResult = parseApiResult(bodyString);
        if (apiResult != null) {
            int errorCode = apiResult.getError_code();
            if (errorCode == 410
                    || errorCode == 412
                    || errorCode == 411
                    || errorCode == 450
                    || errorCode == 100010105
                    || errorCode == 100010104) {
                isExpired = true;
            }
        }
        return isExpired;
    }

    /**
     * Returns a replacement response, or null when the body cannot be parsed, the code has no
     * branch, a branch falls through, or any exception is thrown; every failure is logged.
     */
    @Override
    public Response handleExpiredResponse(Interceptor.Chain chain, String bodyString) {
        ApiResult<String> apiResult = parseApiResult(bodyString);
        Logger2.log(TAG + "responseExpired ASD bodyString：" + bodyString);
        if (apiResult == null) {
            Logger2.log(TAG + "responseExpired error apiResult：null");
            return null;
        }
        try {
            //根据错误码处理
            switch (apiResult.getError_code()) {
                //用户已在其它端登录
                case 450:
                    notifyLoginExit(apiResult.getError_code(), apiResult.getError_reason());
                    // No retry here: the original request is sent again and its response is
                    // rewritten to carry code 450 and the reason, after the other-login dialog has
                    // been requested.
                    return buildResponseWithResult(chain, chain.request(), apiResult);

                //刷新token，然后重试本次请求
                case 410:
                    ApiResult<?> refreshToken = refreshToken();
                    // A refresh that ends with error code 420 falls back to anonymous login, and
                    // that result replaces the refresh result for the checks below.
                    if (refreshToken.getError_code() == 420) {
                        //匿名登陆
                        refreshToken = anonymousLogin();
                    }
                    if (refreshToken != null) {
                        if (refreshToken.getData() != null) {
                            // Data is a UserToken here. When it has auth, saveLoginState has
                            // already stored the new token, so retryWithNewToken can read it from
                            // SessionManager. Otherwise the error code and reason are surfaced
                            // through a rewritten response.
                            if (((UserToken) refreshToken.getData()).getAuth() != null) {
                                return retryWithNewToken(chain, chain.request());
                            }
                            return buildResponseWithResult(chain, chain.request(), refreshToken);
                        }
                        return buildResponseWithResult(chain, chain.request(), refreshToken);
                    }
                    break;
                case 411:
                    // Handled exactly like 412: anonymous login, then either a retry with the new
                    // token header or a response carrying the login result.
                    ApiResult<?> anonymousToken2 = anonymousLogin();
                    if (anonymousToken2 != null) {
                        if (anonymousToken2.getData() != null) {
                            if (((UserToken) anonymousToken2.getData()).getAuth() != null) {
                                return retryWithNewToken(chain, chain.request());
                            }
                            return buildResponseWithResult(chain, chain.request(), anonymousToken2);
                        }
                        return buildResponseWithResult(chain, chain.request(), anonymousToken2);
                    }
                    break;
                //匿名登陆
                case 412:
                    ApiResult<?> anonymousToken = anonymousLogin();
                    if (anonymousToken != null) {
                        if (anonymousToken.getData() != null) {
                            if (((UserToken) anonymousToken.getData()).getAuth() != null) {
                                return retryWithNewToken(chain, chain.request());
                            }
                            return buildResponseWithResult(chain, chain.request(), anonymousToken);
                        }
                        return buildResponseWithResult(chain, chain.request(), anonymousToken);
                    }
                    break;

                //仅刷新时间戳
                case 100010104:
                    TypeToken<ApiResult<Long>> longToken = new TypeToken<ApiResult<Long>>() {
                    };
                    Type longTokenType = longToken.getType();
                    // The body is re-parsed with a Long type so that data becomes the server
                    // timestamp; it is stored before the retry so that retryWithTimestamp and
                    // buildSignature both read the new value.
                    ApiResult<Long> apiResultLong = (ApiResult<Long>) new Gson().fromJson(bodyString, longTokenType);
                    HttpLog.info("uuok.timestapm:" + apiResultLong.getData());
                    SessionManager.getInstance().setTimestamp(apiResultLong.getData());
                    return retryWithTimestamp(chain, chain.request());

                //仅刷新sign
                case 100010105:
                    // Only the signature is recomputed; the token and timestamp parameters keep
                    // the values already in the session.
                    return signRequest(chain, chain.request());

                default:
                    break;
            }
            Logger2.log(TAG + "responseExpired errorcode：" + apiResult.getError_code() + " errorReason：" + apiResult.getError_reason());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(TAG + " responseExpired Exception：" + e.toString());
        }
        // Reached for unhandled codes and after an exception; a null result leaves the decision to
        // the caller.
        return null;
    }

    private Response retryWithRefreshToken(Interceptor.Chain chain, Request request) throws IOException {
        return retryWithReplacedParam(chain, request, "token", SessionManager.getInstance().getAuthModel().getRefreshToken());
    }

    /**
     * Rebuilds the request with one parameter replaced and the sign parameter recomputed.
     * Parameters come from the form body, or from the parsed query string for a body-less GET; a
     * non-GET request without a body is proceeded unchanged.
     */
    private Response retryWithReplacedParam(Interceptor.Chain chain, Request request, String paramName, String paramValue) throws IOException {
        String method = request.method();
        // Assumes any body present is a FormBody; another body type makes this cast throw, which
        // handleExpiredResponse catches and logs.
        FormBody requestBody = (FormBody) request.body();
        if (requestBody == null) {
            if (method.equalsIgnoreCase("GET")) {
                requestBody = parseQuery(request.url().query());
            } else {
                return chain.proceed(request);
            }
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < requestBody.size(); i++) {
            String key = requestBody.name(i);
            String value = requestBody.value(i);
            if (!TextUtils.isEmpty(key)) {
                if (key.equals(paramName)) {
                    value = paramValue;
                }
                //重新计算sign
                if (key.equals("sign")) {
                    // The signature is built from the old body, but buildSignature substitutes the
                    // live session values for token, accessToken and timestamp, so it matches the
                    // replaced value. An empty result keeps the old sign.
                    String clearSign = buildSignature(requestBody, request.url().pathSegments().get(0));
                    if (!TextUtils.isEmpty(clearSign)) {
                        value = clearSign;
                    }
                }
            }
            formBuilder.add(key, value);
        }

        Request.Builder newRequestBuilder = request.newBuilder();
        if (method.equalsIgnoreCase("GET")) {
            // A GET carries its parameters in the URL, so the rebuilt pairs replace the query and
            // the method stays GET; any other method is sent as a POST with the rebuilt form body.
            String newUrl = buildQueryString(formBuilder.build());
            HttpLog.debug("uuok.GET.Error.newUrl:" + newUrl);
            HttpUrl v = request.url().newBuilder().query(newUrl).build();
            newRequestBuilder = newRequestBuilder.url(v).get();
        } else {
            newRequestBuilder = newRequestBuilder.post(formBuilder.build());

        }

        Request newRequest = newRequestBuilder.build();

        return chain.proceed(newRequest);
    }

    private Response retryWithAccessToken(Interceptor.Chain chain, Request request) throws IOException {
        return retryWithReplacedParam(chain, request, "accessToken", SessionManager.getInstance().getAuthModel().getAccessToken());
    }

    /**
     * Uses the timestamp stored from the 100010104 response; String concatenation turns the long
     * into its decimal text.
     */
    private Response retryWithTimestamp(Interceptor.Chain chain, Request request) throws IOException {
        return retryWithReplacedParam(chain, request, "timestamp", SessionManager.getInstance().getTimestamp() + "");
    }

    /**
     * Same rebuild as retryWithReplacedParam, but the only change is the sign value, computed once
     * up front from the current parameters.
     */
    private Response signRequest(Interceptor.Chain chain, Request request) throws IOException {
        String method = request.method();
        FormBody requestBody = (FormBody) request.body();
        if (requestBody == null) {
            if (request.method().equalsIgnoreCase("GET")) {
                requestBody = parseQuery(request.url().query());
            } else {
                return chain.proceed(request);
            }
        }

        // Uses the first path segment only; for "/api/v1/auth/token" that is "api".
        String sign = buildSignature(requestBody, request.url().pathSegments().get(0));

        //设置sign
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < requestBody.size(); i++) {
            String key = requestBody.name(i);
            String value = requestBody.value(i);
            if (!TextUtils.isEmpty(key) && key.equals("sign")) {
                if (!TextUtils.isEmpty(sign)) {
                    value = sign;
                }
            }
            formBuilder.add(key, value);
        }
        Request.Builder newRequestBuilder = request.newBuilder();
        if (method.equalsIgnoreCase("GET")) {
            String newUrl = buildQueryString(formBuilder.build());
            HttpLog.debug("uuok.GET.Error.newUrl:" + newUrl);
            HttpUrl v = request.url().newBuilder().query(newUrl).build();
            newRequestBuilder = newRequestBuilder.url(v).get();
        } else {
            newRequestBuilder = newRequestBuilder.post(formBuilder.build());

        }

        Request newRequest = newRequestBuilder.build();

        return chain.proceed(newRequest);
    }

    /**
     * Only the "token" header is replaced, removing any existing one first so it is not
     * duplicated; the token in the body or query is left as it was.
     */
    private Response retryWithNewToken(Interceptor.Chain chain, Request request) throws IOException {
        Request.Builder newRequestBuilder = request.newBuilder();
        newRequestBuilder.removeHeader("token");
        newRequestBuilder.addHeader("token", SessionManager.getInstance().getToken());
        return chain.proceed(newRequestBuilder.build());
    }

    /**
     * 刷新token，返回请求结果
     */
    public synchronized ApiResult<UserToken> refreshToken() {
        final SnapShowApplication snapShowApplication = SnapShowApplication.getSnapShowApplication();
        // Cleared on every call so that a result from an earlier call is never returned. The
        // method is synchronized, so concurrent callers run one refresh at a time and do not
        // overwrite each other's field.
        refreshResult = null;

        UserToken userToken = snapShowApplication.getUserToken();
        TokenAuth tokenAuth = userToken == null ? null : userToken.getAuth();
        Logger2.log(TAG + "refreshToken：" + (userToken == null ? "null" : "not null"));
        // Sends the cached auth token, or an empty string when no token is cached. Signing and
        // timestamping are turned off for this request, and it is run with syncRequest(true), so
        // the callbacks are expected to have filled refreshResult when execute returns.
        EasyHttp.post("api/v1/auth/token")
                .headers(CommonHeaders.create())
                .params("token", tokenAuth == null ? "" : tokenAuth.getToken())
                .sign(false)
                .timeStamp(false)
                .accessToken(true)
                .syncRequest(true)
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(TAG + "refreshToken onError：" + apiException.getMessage());
                        // On failure the ad configuration is refreshed with true, the exit check
                        // runs (it acts only for 450), and the exception's code and message become
                        // the returned result.
                        EventBus.getDefault().post(new RefreshConfigAdEvent(true));
                        notifyLoginExit(apiException.getCode(), apiException.getMessage());
                        refreshResult = new ApiResult<>();
                        refreshResult.setError_code(apiException.getCode());
                        refreshResult.setError_reason(apiException.getMessage());

                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> userTokenApiResult) {
                        Logger2.log(TAG + "refreshToken onSuccess ：" + (userTokenApiResult == null ? "null" : userTokenApiResult.getError_code()));
                        if (userTokenApiResult.getData() != null) {
                            saveLoginState(snapShowApplication, userTokenApiResult.getData(), true);
                        } else {
                            notifyLoginExit(userTokenApiResult.getError_code(), userTokenApiResult.getError_reason());
                        }
                        refreshResult = userTokenApiResult;
                    }
                });

        // Null here means the callback did not run before execute returned.
        return refreshResult;
    }

    /**
     * Acquires an anonymous token through the same synchronous callback pattern as refreshToken.
     * Success with data saves the login state; any other outcome goes through notifyLoginExit and
     * is returned as the result.
     */
    public synchronized ApiResult<UserToken> anonymousLogin() {
        final SnapShowApplication snapShowApplication = SnapShowApplication.getSnapShowApplication();
        anonymousResult = null;
        EasyHttp.post("api/v1/auth/anonymous")
                .headers(CommonHeaders.create())
                .syncRequest(true)
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(TAG + "getAnonymousLogin EasyHttp_onError ApiException：" + apiException.getMessage());
                        notifyLoginExit(apiException.getCode(), apiException.getMessage());
                        EventBus.getDefault().post(new RefreshConfigAdEvent(true));
                        anonymousResult = new ApiResult<>();
                        anonymousResult.setError_code(apiException.getCode());
                        anonymousResult.setError_reason(apiException.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> userTokenApiResult) {
                        Logger2.log(TAG + "getAnonymousLogin EasyHttp_onSuccess response：" + (userTokenApiResult == null ? "null" : userTokenApiResult.getError_code()));
                        if (userTokenApiResult.getData() != null) {
                            saveLoginState(snapShowApplication, userTokenApiResult.getData(), true);
                        } else {
                            notifyLoginExit(userTokenApiResult.getError_code(), userTokenApiResult.getError_reason());
                        }
                        anonymousResult = userTokenApiResult;
                    }
                });
        return anonymousResult;
    }

    /**
     * Updates three places in order: the SessionManager token, a new AuthModel, and the
     * application's cached UserToken. When notifyAd is set, it then posts the ad flag.
     */
    private void saveLoginState(SnapShowApplication BaseContent, UserToken userToken, boolean notifyAd) {
        //设置用户token
        SessionManager.getInstance().setToken(userToken.getAuth() == null ? "" : userToken.getAuth().getToken());

        //设置httpUtils AuthModel
        AuthModel authModel = new AuthModel();
        // Access and refresh token are both set to the same auth token, so buildSignature's
        // substitutions for accessToken and token produce the same value. A missing auth stores
        // empty strings.
        authModel.setAccessToken(userToken.getAuth() == null ? "" : userToken.getAuth().getToken());
        authModel.setRefreshToken(userToken.getAuth() == null ? "" : userToken.getAuth().getToken());
        SessionManager.getInstance().setAuthModel(authModel);

        //缓存userToken
        BaseContent.saveUserToken(userToken);

        //通知广告配置变化
        if (notifyAd) {
            // A missing config posts true; otherwise the config's ad flag is posted.
            EventBus.getDefault().post(new RefreshConfigAdEvent(userToken == null || userToken.getConfig() == null ? true : userToken.getConfig().isAd()));
        }
    }

    /**
     * Only logs, except for code 450: then the other-login dialog is opened through ARouter, but
     * only when that dialog is not already the top activity, so repeated 450 responses do not
     * stack dialogs.
     */
    private void notifyLoginExit(int errorCode, String errorReason) {
        errorReason = DateUtils.formatText(errorReason);
        HttpLog.info("notifyLoginExit ### errorCode：" + errorCode + " errorReason：" + errorReason);
        Logger2.log(TAG + "notifyLoginExit errorCode：" + errorCode + " errorReason：" + errorReason
                + " otherPhone：" + (450 == errorCode));
        Logger2.log(TAG + "notifyLoginExit topActivity：" + Logger2.getTopActivity(SnapShowApplication.getSnapShowApplication())
                + " ：" + Logger2.isTopActivity(SnapShowApplication.getSnapShowApplication(), OtherLoginDialog.class.getName())
                + " ：" + OtherLoginDialog.class.getName()
                + " otherPhone：" + StatusBarUtils.getTopActivityName(SnapShowApplication.getSnapShowApplication())
                + " ：" + StatusBarUtils.isTopActivity(SnapShowApplication.getSnapShowApplication(), OtherLoginDialog.class.getName()));

        if (450 == errorCode
                && !StatusBarUtils.isTopActivity(SnapShowApplication.getSnapShowApplication(), OtherLoginDialog.class.getName())) {
            ARouter.getInstance().build("/app/OtherLoginDialog", "app").navigation();
        }
    }

    /**
     * Returns null for an empty body or unparseable JSON. Otherwise every field that is present is
     * copied, and error_code defaults to -1 when absent, so that case never matches a real code.
     */
    private ApiResult<String> parseApiResult(String bodyString) {
        ApiResult apiResult = new ApiResult();
        apiResult.setError_code(-1);
        if (!TextUtils.isEmpty(bodyString)) {
            try {
                JSONObject jsonObj = new JSONObject(bodyString);
                if (jsonObj.has("error_code")) {
                    int errorCode = jsonObj.getInt("error_code");
                    apiResult.setError_code(errorCode);
                }

                if (jsonObj.has("error_reason")) {
                    String errorReason = jsonObj.getString("error_reason");
                    apiResult.setError_reason(errorReason);
                }

                if (jsonObj.has("data")) {
                    // getString returns a nested object as its JSON text, which callers later
                    // decode with Gson.
                    String data = jsonObj.getString("data");
                    apiResult.setData(data);
                }

                if (jsonObj.has("debug_info")) {
                    String debugInfo = jsonObj.getString("debug_info");
                    apiResult.setDebug_info(debugInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = null;
            }
        } else {
            apiResult = null;
        }
        return apiResult;
    }

    /**
     * Sends the request again and keeps that response's protocol, handshake, headers and timings.
     * The HTTP status and message are replaced with the API error code and reason, for example
     * 450, and the body with the result serialized to JSON.
     */
    private Response buildResponseWithResult(Interceptor.Chain chain, Request request, ApiResult apiResult) throws IOException {
        Response originResponse = chain.proceed(request);
        ResponseBody body = originResponse.body();
        Response.Builder builder = new Response.Builder();
        builder.request(request);
        builder.protocol(originResponse.protocol());
        builder.handshake(originResponse.handshake());
        builder.headers(originResponse.headers());
        builder.sentRequestAtMillis(originResponse.sentRequestAtMillis());
        builder.receivedResponseAtMillis(originResponse.receivedResponseAtMillis());
        builder.code(apiResult.getError_code());
        builder.message(apiResult.getError_reason());
        // The original content type is kept; the body is read as a Gson serialisation of the
        // result, not the server's text.
        ResponseBody newBody = ResponseBody.create(body.contentType(), new Gson().toJson(apiResult));
        builder.body(newBody);
        // The original response is closed because only its metadata was copied, not its body.
        originResponse.close();
        return builder.build();
    }

    /**
     * Turns a query string into a FormBody so GET parameters can be edited like form fields;
     * returns null for a missing query.
     */
    private FormBody parseQuery(String query) {
        if (query == null) {
            return null;
        }

        String[] pairs = query.split("&");
        if (pairs == null) {
            return null;
        }

        TreeMap<String, String> paramsMap = new TreeMap<>();
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String item : pairs) {
            // Splitting at the first "=" only keeps "=" inside values: "a=1&b=x=y" gives a:1 and
            // b:"x=y". A pair without "=" is dropped.
            String[] value = item.split("=", 2);
            if (value.length >= 2) {
                paramsMap.put(value[0], value[1]);
                formBuilder.add(value[0], value[1]);
            }
        }

        return formBuilder.build();
    }

    /**
     * Flattens the form into alternating name and value entries, skipping empty names, for
     * appendPairs; for example, token=abc and sign=xyz become "token=abc&sign=xyz".
     */
    private String buildQueryString(FormBody body) {
        List<String> NON_ASCII_PATTERN = new ArrayList<String>();
        for (int i = 0; i < body.size(); i++) {
            String key = body.name(i);
            String value = body.value(i);
            if (!TextUtils.isEmpty(key)) {
                NON_ASCII_PATTERN.add(key);
                NON_ASCII_PATTERN.add(value);
            }
        }
        StringBuilder query = new StringBuilder();
        appendPairs(query, NON_ASCII_PATTERN);
        return query.toString();
    }

    /**
     * Reads the list two entries at a time, so it needs an even size. Pairs are joined with "&",
     * and a null value produces a bare name with no "=".
     */
    private void appendPairs(StringBuilder query, List<String> nameValuePairs) {
        for (int i = 0, size = nameValuePairs.size(); i < size; i += 2) {
            String name = nameValuePairs.get(i);
            String value = nameValuePairs.get(i + 1);
            if (i > 0) {
                query.append('&');
            }
            query.append(name);
            if (value != null) {
                query.append('=');
                query.append(value);
            }
        }
    }

    /**
     * Returns null when the parameters contain no sign key, so callers keep the existing value.
     * Otherwise the parameters other than sign are sorted by name and signed.
     */
    private String buildSignature(FormBody body, String requestPath) {
        final String signKey = "sign";
        boolean addSign = false;
        TreeMap<String, String> paramsMap = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            String key = body.name(i);
            String value = body.value(i);
            if (key.equals(signKey)) {
                addSign = true;
            } else {
                // token, accessToken and timestamp take their current SessionManager values rather
                // than the request's, so a signature computed before those parameters are replaced
                // already matches them.
                if (key.equals("accessToken")) {
                    value = SessionManager.getInstance().getAuthModel().getAccessToken();
                } else if (key.equals("token")) {
                    value = SessionManager.getInstance().getAuthModel().getRefreshToken();
                } else if (key != null && key.equals("timestamp")) {
                    value = String.valueOf(SessionManager.getInstance().getTimestamp());
                }
                paramsMap.put(key, value);
            }
        }
        if (addSign) {
            return computeSign(requestPath, paramsMap);
        }
        return null;
    }

    /**
     * Builds "POST", then the path, then each sorted "name=value&" with the trailing "&" kept, and
     * hands the string to SignUtils. For path "api" and a=1, b=2 the input is "POSTapia=1&b=2&".
     * "POST" is used even for GET requests.
     */
    private String computeSign(String requestPath, TreeMap<String, String> paramsMap) {
        StringBuilder signStr = new StringBuilder();
        signStr.append("POST").append(requestPath);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            signStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return SignUtils.sign(signStr.toString());
    }
}
