/*
 * Presenter for an election player's detail screen: it loads the player's details and a page of
 * comments, and sends follow, star, delete, comment-post, comment-delete and share requests. Each
 * request method first checks connectivity, then shows a loading indicator (the view's image
 * animation or loading dialog) and runs an EasyHttp call with a token header taken from the app's
 * user token. Every callback hides that indicator and either reports to the view or shows a toast.
 * Callbacks run after the call returns, so each use of the inherited view is null-guarded. The two
 * load paths repeat their request once when the server answers with code 410.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.ElectionItem;
import com.cyrifen.show.model.entity.FollowData;
import com.cyrifen.show.model.entity.ShareInfo;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.SharePlatformTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.dialog.CommentInputDialog;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Lives for one activity through ActivityScope; view and tag come from BasePresenter, and view is
 * read only behind a null check because it may be unset when a callback arrives.
 */
@ActivityScope
public class ElectionDetailsPresenter extends BasePresenter<ViewContracts.ElectionDetailView> {
    //框架相关
    private RxErrorHandler errorHandler;
    /**
     * Used for the network check and for toasts inside callbacks; onDestroy sets it to null, after
     * which both load methods return at once without doing anything.
     */
    private Application application;
    private AppManager appManager;
    //数据管理类
    @Inject
    DataManager dataManager;

    /**
     * The three framework objects come through the constructor, while dataManager is filled in
     * afterwards by field injection.
     */
    @Inject
    public ElectionDetailsPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    //执行生命周期 创建
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    /**
     * Runs the base cleanup first, then drops the framework references so the presenter no longer
     * holds the Application or AppManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 加载数据
     */
    public void loadElectionDetails(SnapShowApplication snapShowApplication,int id) {
        // Public entry that starts with retried false, so a load can repeat itself at most once.
        loadElectionDetails(snapShowApplication, id, false);
    }

    /**
     * Order: bail out if destroyed, report connectivity, start the animation, then GET the player
     * by id; both callbacks stop the animation before doing anything else.
     */
    private void loadElectionDetails(SnapShowApplication snapShowApplication, int id, boolean retried) {
        Logger2.log( tag + "getDetailsData  id：" + id);
        if (application == null) {
            return;
        }
        // Connectivity goes to the view before any request so it can show network state; with no
        // network the view gets onHttpFail(true), where true marks the details load and false
        // marks the comments load.
        boolean isNetwork = NetworkUtils.isNetworkAvailable( application);
        if(view != null){
            view.onAvailableNetwork(isNetwork);
        }
        if (!isNetwork) {
            if(view != null){
                view.onHttpFail(true);
            }
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        // Started here and stopped in both callbacks; a 410 retry starts it again, so it stays
        // running across the repeated request.
        AppUtils.startImageAnimation(view != null ? view.getLoadImage() : null);

        String url = "api/v3/gl/players/" + id;
        // snapShowApplication must be non-null because its user token is read here to build the
        // token header.
        EasyHttp.get(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).execute(new HttpCallback<ElectionItem>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "getDetailsData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.stopImageAnimation(view != null ? view.getLoadImage() : null);
                if(view != null){
                    view.onHttpFail(true);
                }
            }

            @Override
            public void onSuccess(ApiResult<ElectionItem> result) {
                Logger2.log( tag + "getDetailsData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.stopImageAnimation(view != null ? view.getLoadImage() : null);
                // 返回 410 时重新请求
                if(result.getError_code() == 410 && !retried){
                    loadElectionDetails(snapShowApplication, id, true);
                    return;
                }
                if(view != null){
                    // The view is called for every non-retried answer, even a failing code;
                    // comments come from the details payload and are null when the data is null.
                    view.onHttpSuccess( true, result.getData(), result.getData() == null ? null : result.getData().getComments());
                }
                // Any code other than 200 shows the server's reason as a toast, and 417
                // additionally calls onProhibit before the toast.
                if (result.getError_code() != 200) {
                    if(view != null && result.getError_code() == 417){
                        view.onProhibit();
                    }
                    ToastUtils.showToastShort( application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 关注/取消关注
     */
    public void followIdol(Context context, SnapShowApplication snapShowApplication, ElectionItem theElection) {
        Logger2.log( tag + "putFollowData  userInfo：");
        // Connectivity and its toast use the passed context, while the callbacks below toast
        // through the application field.
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }
        // Without an election or an idol there is no id to build the URL from, so it returns
        // silently with no toast or dialog.
        if (theElection == null || theElection.getIdol() == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The body asks for the opposite of the current state: an idol now followed sends
            // follow false, one not followed sends follow true.
            json.put("follow", !theElection.getIdol().isFollowed());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes( context, R.string.toast_exception_http_param);
            return;
        }

        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");

        String url = "api/v2/idol/" + theElection.getIdol().getId() + "/follow";
        EasyHttp.put(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).upJson(json.toString()).execute(new HttpCallback<FollowData>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "putFollowData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<FollowData> result) {
                Logger2.log( tag + "putFollowData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                if (result.getError_code() == 200) {
                    // The local flag flips only after a 200, and the passed object is changed in
                    // place, so the caller's item reflects it; the follower count is replaced by
                    // the server's follow_count only when data came back.
                    theElection.getIdol().setFollowed(!theElection.getIdol().isFollowed());
                    if (result.getData() != null){
                        theElection.getIdol().setFollow_user_count(result.getData().getFollow_count());
                    }

                    // Statistics are sent only on success, keyed by the election id turned into a
                    // string.
                    StatisticsHelper.sendStatistics(context, StatisticsHelper.idolElectionDetail, StatisticsHelper.idolElectionDetailPageFollowCount, theElection.getId() + "");
                    if(view != null){
                        view.onFollowSuccess(theElection);
                    }

                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 删除选手
     */
    public void deleteElection(Context context, SnapShowApplication snapShowApplication, ElectionItem theElection) {
        Logger2.log( tag + "setElectionDelData  itemElection：");
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");

        // DELETE addresses the player by election id, and the same id is also sent as the videoid
        // parameter.
        String url = "api/v3/gl/players/" + theElection.getId();
        EasyHttp.delete(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).params("videoid", theElection.getId() + "").execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "setElectionDelData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                Logger2.log( tag + "setElectionDelData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                // Only 200 tells the view to drop the item; any other code leaves it in place and
                // shows the server's reason.
                if (result.getError_code() == 200) {
                    if(view != null){
                        view.onDeleteSuccess(theElection);
                    }

                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 评论加载
     */
    public void loadComments(SnapShowApplication snapShowApplication, int id, int lastid, int limit) {
        // Same single-retry entry pattern as loadElectionDetails.
        loadComments(snapShowApplication, id, lastid, limit, false);
    }

    /**
     * Comments are paged by the lastid and limit query parameters, both sent as strings; no
     * loading indicator is shown for this request.
     */
    private void loadComments(SnapShowApplication snapShowApplication, int id, int lastid, int limit, boolean retried) {
        Logger2.log( tag + "getCommentsData  id：" + id + " lastid：" + lastid + " limit：" + limit);
        if (application == null) {
            return;
        }
        boolean isNetwork = NetworkUtils.isNetworkAvailable( application);
        if (!isNetwork) {
            if(view != null){
                // false tells the view the failure belongs to the comments load, not the details
                // load.
                view.onHttpFail(false);
            }
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        String url = "api/v3/gl/players/" + id + "/comments";
        EasyHttp.get(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).params("lastid", String.valueOf(lastid)).params("limit", String.valueOf(limit)).execute(new HttpCallback<List<CommentItem>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "getCommentsData EasyHttp_onError ApiException：" + e.getMessage());
                // A comments error shows the exception toast and then reports the failure, while a
                // details error reports the failure without a toast.
                ToastUtils.showApiExceptionToast( application, e);
                if(view != null){
                    view.onHttpFail(false);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<CommentItem>> result) {
                Logger2.log( tag + "getCommentsData EasyHttp_onSuccess apiResult：" + result.toString());
                // 返回 410 时重新请求
                if(result.getError_code() == 410 && !retried){
                    // Same one-time repeat on 410 as the details load, with the paging values
                    // passed through unchanged.
                    loadComments(snapShowApplication,id,lastid,limit,true);
                    return;
                }
                if(view != null){
                    // The list goes to the view with null details even when the code is not 200;
                    // the error toast follows separately.
                    view.onHttpSuccess( false, null, result.getData());
                }
                if (result.getError_code() != 200) {
                    ToastUtils.showToastShort( application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 评论发布
     */
    public void postComment(Context context, SnapShowApplication snapShowApplication, CommentInputDialog commentInputDialog, ElectionItem theElection, VideoItem theVideo, String content) {
        if (theElection != null) {
            // theVideo must be non-null, since both log branches and the URL read its id;
            // theElection is used only for logging.
            Logger2.log( tag + "postCommentData  itemElection.getId：" + theElection.getId() + " itemVideo.getId：" + theVideo.getId() + " content：" + content);
        } else {
            Logger2.log( tag + "postCommentData   itemVideo.getId：" + theVideo.getId() + " content：" + content);
        }
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The comment text is the only field in the JSON body.
            json.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes( context, R.string.toast_exception_http_param);
            return;
        }

        Logger2.log( tag + "postCommentData  post json：" + json);
        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");
        // The comment is posted under the video's id, not the election's id.
        String url = "api/v3/gl/players/" + theVideo.getId() + "/comments";
        EasyHttp.post(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).upJson(json.toString()).execute(new HttpCallback<CommentItem>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "postCommentData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<CommentItem> result) {
                Logger2.log( tag + "postCommentData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                if (result.getError_code() == 200) {
                    StatisticsHelper.sendStatistics(context, StatisticsHelper.idolElectionDetail, StatisticsHelper.idolElectionDetailPageCommentCount, theVideo.getId() + "");
                    // The input is cleared only after a 200, so the typed text stays in the dialog
                    // when posting fails.
                    if (commentInputDialog != null) {
                        commentInputDialog.clearInput();
                    }
                    if(view != null){
                        view.onCommentSuccess(theVideo, result.getData());
                    }
                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 助力/取消助力
     */
    public void toggleAssistance(Context context, SnapShowApplication snapShowApplication, ElectionItem electionItem) {
        Logger2.log( tag + "putAssistanceData  electionItem：" + electionItem.toString());
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Like follow, the body carries the opposite of the current star status.
            json.put("star", !electionItem.isStar_status());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes( context, R.string.toast_exception_http_param);
            return;
        }

        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");
        String url = "api/v3/gl/players/" + electionItem.getId() + "/star";
        EasyHttp.put(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).upJson(json.toString()).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "putAssistanceData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                Logger2.log( tag + "putAssistanceData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                if (result.getError_code() == 200) {
                    // Status and count change locally only after a 200, on the passed item itself.
                    electionItem.setStar_status(!electionItem.isStar_status());
                    // The count is computed after the flip: now starred adds 10 (25 becomes 35);
                    // now unstarred subtracts 10 but floors at 0 (25 becomes 15, 7 becomes 0).
                    electionItem.setStar_count(electionItem.isStar_status() ? electionItem.getStar_count() + 10 : electionItem.getStar_count() >= 10 ? electionItem.getStar_count() - 10 : 0);
                    StatisticsHelper.sendStatistics(context, StatisticsHelper.idolElectionDetail, StatisticsHelper.idolElectionDetailPageSupportCount, electionItem.getId() + "");

                    if(view != null){
                        view.onAssistanceSuccess(electionItem);
                    }
                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 评论删除
     */
    public void deleteComment(Context context, SnapShowApplication snapShowApplication, CommentItem commentItem) {
        Logger2.log( tag + "setElectionCommentDelData  itemElection：");
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");

        // The comment is deleted by its own id, under a path that does not include the player id.
        String url = "api/v3/gl/players/comments/" + commentItem.getId();
        EasyHttp.delete(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "setElectionCommentDelData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                Logger2.log( tag + "setElectionCommentDelData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                // On 200 the view gets the same comment object back so it can remove it from its
                // list.
                if (result.getError_code() == 200) {
                    if(view != null){
                        view.onCommentDelSuccess(commentItem);
                    }

                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }
            }
        });
    }

    /**
     * 获取分享信息
     */
    public void loadShareInfo(Context context, SnapShowApplication snapShowApplication, ElectionItem electionItem, String hintStr) {
        Logger2.log( tag + "getShareData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable( context)) {
            ToastUtils.showToastShortRes( context, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingDialog(view != null ? view.getLoadDialog() : null, "");
        // Share info is fetched per player id each time the user shares; nothing is cached here.
        String url = "api/v3/gl/players/" + electionItem.getId() + "/share";
        EasyHttp.get(url).baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken())).execute(new HttpCallback<ShareInfo>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log( tag + "getShareData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                ToastUtils.showApiExceptionToast( application, e);
            }

            @Override
            public void onSuccess(ApiResult<ShareInfo> result) {
                Logger2.log( tag + "getShareData EasyHttp_onSuccess apiResult：" + result.toString());
                AppUtils.hideLoadingDialog(view != null ? view.getLoadDialog() : null);
                // Sharing needs both code 200 and non-null data; otherwise the server's reason is
                // shown.
                if (result.getError_code() == 200 && result.getData() != null) {
                    // The hint string and the fetched share info go to SharePlatformTools together
                    // with the caller's context, with null as the last argument.
                    SharePlatformTools.shareUmengPlatform(context, result.getData(), hintStr, null);
                } else {
                    ToastUtils.showToastShort(application, result.getError_reason());
                }

            }
        });
    }
}
