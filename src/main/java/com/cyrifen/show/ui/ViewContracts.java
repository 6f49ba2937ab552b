/*
 * Declares the callback contracts that the app's screens implement, as nested interfaces grouped
 * in one place. All but two of them extend IView directly. BaseStubView extends VideoSquareView
 * instead, and UserDataSource extends IModel and returns RxJava Observables rather than receiving
 * callbacks. Results reach a screen through methods named for each outcome, and many of these
 * methods repeat the request's ids, positions or flags next to the data, so the receiver can match
 * a reply to its request without storing extra state. Getter methods such as getLoadLayout,
 * getLoadDialog, getRxPermissions and getActivity give the caller the screen's own widgets and
 * host, which it can use to drive loading displays and permission requests. Several interfaces
 * repeat exact method signatures, and Java merges identical abstract methods when one class
 * implements more than one of these interfaces.
 */
package com.cyrifen.show.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.cyrifen.mana.data.User;
import com.cyrifen.mana.mvp.IModel;
import com.cyrifen.mana.mvp.IView;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.show.dialog.ComposeDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.ImRongCloud;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.ApkConfig;
import com.cyrifen.show.model.entity.AppAdData;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.AuthQRCode;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.model.entity.BottleMail;
import com.cyrifen.show.model.entity.CheckData;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.CodeData;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.DailySignData;
import com.cyrifen.show.model.entity.DailySignItem;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.model.entity.DeveloperQuery;
import com.cyrifen.show.model.entity.ElectionCondition;
import com.cyrifen.show.model.entity.ElectionCover;
import com.cyrifen.show.model.entity.ElectionData;
import com.cyrifen.show.model.entity.ElectionEnroll;
import com.cyrifen.show.model.entity.ElectionItem;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.model.entity.ElectionWinner;
import com.cyrifen.show.model.entity.GameServer;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.GiftList;
import com.cyrifen.show.model.entity.GiftSendData;
import com.cyrifen.show.model.entity.GoodsCategory;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.HomeMenu;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.IdolPayStatus;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.LiveFinishData;
import com.cyrifen.show.model.entity.LiveSilenceData;
import com.cyrifen.show.model.entity.LuckyBag;
import com.cyrifen.show.model.entity.LuckyBagA;
import com.cyrifen.show.model.entity.LuckyBags;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.OssUploadConfig;
import com.cyrifen.show.model.entity.PackageCoin;
import com.cyrifen.show.model.entity.PackageDiamond;
import com.cyrifen.show.model.entity.PackageOneGift;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.entity.PushData;
import com.cyrifen.show.model.entity.RankList;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.model.entity.RoomUserItem;
import com.cyrifen.show.model.entity.ShareRoomItem;
import com.cyrifen.show.model.entity.StoreData;
import com.cyrifen.show.model.entity.StoreHome;
import com.cyrifen.show.model.entity.StoreItem;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.TaskReceive;
import com.cyrifen.show.model.entity.UnityResConfig;
import com.cyrifen.show.model.entity.UserBalance;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserFans;
import com.cyrifen.show.model.entity.UserFollow;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.model.entity.VideoFormer;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.entity.VideoTip;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.widget.LoadingLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * MVP 视图接口集合
 */
public interface ViewContracts {

    /**
     * Screens that run on the shared BaseActivityPresenter/BaseFragmentPresenter and need no
     * callbacks of their own.
     */
    interface BaseStubView extends com.cyrifen.show.ui.main.VideoSquareContract.VideoSquareView {
    }

    /**
     * The ad request and the anonymous-token request each get their own success and failure pair.
     * Neither failure callback takes an argument, so the receiver learns only that no data
     * arrived, not why.
     */
    interface SplashAdView extends IView {

        void onAppAdSuccess(AppAdData appAd);

        void onAppAdFail();

        /**
         * This has the same signature as AnonymousLoginView.onAnonymousSuccess, so a class
         * implementing both interfaces provides this method once.
         */
        void onAnonymousSuccess(UserToken token);

        void onAnonymousFail();

    }

    /**
     * Result callbacks sit next to getters that return the screen's ImageView and LoadingLayout.
     * This lets the code that produces results show or hide loading state on that screen without
     * its own reference to it.
     */
    interface AnonymousLoginView extends IView {

        void onAnonymousSuccess(UserToken token);

        /**
         * The lookup key is passed back with the result, so when several lookups overlap, each
         * reply can be matched to the query that produced it.
         */
        void onDeveloperQueried(String key, DeveloperQuery developer);

        /**
         * The server's error code and reason are passed with the list.
         */
        void onIdolListLoaded(int errorCode, String errorReason, List<IdolInfo> idols);

        /**
         * The token and the user profile arrive together in one call, so the receiver never holds
         * one without the other.
         */
        void onUserTokenData(UserToken token, UserData user);

        ImageView getLoadImage();

        LoadingLayout getLoadLayout();

    }

    /**
     * There is one success callback for each login route: password, phone check, code request,
     * code login, code register and third-party. The interface declares no failure callbacks of
     * its own.
     */
    interface LoginView extends IView {

        void onPsdLoginSuccess(UserToken result);

        /**
         * The phone number travels with its CheckData, so the receiver knows which number was
         * checked without keeping it from the request.
         */
        void onPhoneSuccess(CheckData result, String phone);

        void onCodeSuccess(CodeData result);

        void onCodeLoginSuccess(UserToken result);

        void onCodeRegisterSuccess(UserToken result);

        void onThirdLoginSuccess(UserToken result);

        LoadingDialog getLoadDialog();

    }

    /**
     * This interface covers a room session: room data, media config, user and relation lookups,
     * sharing, game and live servers, and tasks. It also has two argument-less events,
     * onUserProhibit and onLoginOther. Its lookup and server callbacks share exact signatures with
     * LiveShareView.
     */
    interface HeartsRoomView extends IView {

        void onHeartsRoomSuccess(RoomLiveData room);

        void onAgoraConfig(AgoraConfig config);

        /**
         * The requested ids arrive with the users, but nothing in the signature ties the two lists
         * together by index. Match entries by id rather than by position.
         */
        void onQueryUsers(List<String> userIds, List<UserInfo> users);

        void onRelationList(List<String> userIds, List<UserRelation> relations);

        /**
         * The roomId and userId are passed back with the result. A reply that arrives after the
         * screen has moved to another room can be recognized by comparing roomId with the current
         * one.
         */
        void onLifeUser(String roomId, String userId, UserData user);

        void onRelationUser(String roomId, String userId, UserRelation relation);

        void onRoomShare(List<ShareRoomItem> rooms);

        /**
         * The multi and login flags arrive with the GameServer. The receiver can branch on them
         * without remembering which kind of request it sent.
         */
        void onHeartsGameSuccess(boolean multi, boolean login, GameServer game);

        void onLiveServer(boolean multi, RoomServer server);

        void onTaskFinish(String taskId);

        RxPermissions getRxPermissions();

        LoadingView getLoadView();

        void onUserProhibit();

        void onLoginOther();

    }

    /**
     * The refresh flag appears in both the data callback and the network-unavailable callback. The
     * receiver can therefore end whichever of its refresh or load-more states the request belonged
     * to.
     */
    interface LuckyBagListView extends IView {

        void onLuckyBags(boolean refresh, List<LuckyBags> luckyBags);

        void onNetworkUnAvailable(boolean refresh);

    }

    /**
     * DatingView and DatingListView declare the same four methods with identical signatures, so
     * one class can implement both with a single set of methods.
     */
    interface DatingView extends IView {

        void onListIdolData(boolean refresh, List<DatingIdol> idols);

        /**
         * The DatingIdol is passed back with its CheckFree result, so the result applies to that
         * idol even if the selection has changed since the request.
         */
        void onCheckFree(DatingIdol idol, CheckFree free);

        void onNetworkUnAvailable(boolean refresh);

        LoadingLayout getLoadLayout();

    }

    /**
     * ElectionWinnerView, ElectionParticipantView and ElectionParticipantListView share one shape.
     * Each has a success callback with refresh, an int id and a list, a failure callback with
     * refresh, and a network callback with both refresh and available.
     */
    interface ElectionWinnerView extends IView {

        /**
         * The id is passed back with the list, so the receiver can tell which list the page
         * belongs to.
         */
        void onHttpSuccess(boolean refresh, int id, List<ElectionWinner> winners);

        void onHttpFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

    }

    interface ElectionParticipantView extends IView {

        void onHttpSuccess(boolean refresh, int id, List<ElectionParticipant> participants);

        void onHttpFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

    }

    interface ElectionParticipantListView extends IView {

        void onHttpSuccess(boolean refresh, int id, List<ElectionParticipant> participants);

        void onHttpFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

    }

    /**
     * This interface covers loading the enroll form, committing it, and two kinds of upload: a
     * video with its cover, or a cover alone. Each upload kind has its own failure callback.
     */
    interface ElectionEnrollView extends IView {

        void onHttpSuccess(ElectionEnroll enroll);

        void onHttpFail();

        void onCommitSuccess();

        void onAvailableNetwork(boolean refresh);

        /**
         * One callback reports both uploaded files, giving the url and name of the video and then
         * the url and name of its cover.
         */
        void onVideoSuccess(String videoUrl, String videoName, String coverUrl, String coverName);

        void onVideoFail();

        void onCoverSuccess(String coverUrl, String coverName);

        void onCoverFail();

        void onUserProhibit();

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

        /**
         * This returns the hosting Activity. Because an Activity is an Android Context, the caller
         * can use it for anything that needs one.
         */
        Activity getActivity();

    }

    interface ElectionConditionView extends IView {

        void onHttpSuccess(ElectionCondition condition);

        ImageView getLoadImage();

    }

    /**
     * The position int arrives with the cover list, alongside the refresh flag used by the other
     * paged views.
     */
    interface ElectionCoverView extends IView {

        void onHttpSuccess(boolean refresh, int position, List<ElectionCover> covers);

        void onHttpFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

        ImageView getLoadImage();

    }

    /**
     * An election and its comments arrive in one callback, so the detail and comment sections are
     * filled from the same response.
     */
    interface ElectionDetailView extends IView {

        void onHttpSuccess(boolean refresh, ElectionItem election, List<CommentItem> comments);

        void onHttpFail(boolean refresh);

        void onProhibit();

        void onFollowSuccess(ElectionItem election);

        void onAvailableNetwork(boolean refresh);

        void onCommentSuccess(VideoItem videoItem, CommentItem comment);

        void onCommentDelSuccess(CommentItem comment);

        void onDeleteSuccess(ElectionItem election);

        void onAssistanceSuccess(ElectionItem election);

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

    }

    /**
     * Here onPaymentAlipay receives a plain String orderInfo. PaymentView, RechargeView and
     * AdPaymentView instead receive a PaymentAliPay object for the same route.
     */
    interface PaymentPlatformView extends IView {

        void onGetSuccess(List<PaymentPlatform> platforms);

        void onPaymentWechatPay(PaymentWechat data);

        void onPaymentAlipay(String orderInfo);

        void onPaymentQQWalletPay(PaymentQQWallet data);

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

    }

    interface RankView extends IView {

        void onRankList(RankList rankList);

        void onLoginOther();

    }

    /**
     * The bag data and the extract result come in separate callbacks. The LoadingLayout getter
     * lets the caller show progress between them.
     */
    interface LuckyBagExtractView extends IView {

        void onLuckyBagData(LuckyBagA bagA);

        void onLuckyExtract(LuckyPayment payment);

        LoadingLayout getLoadLayout();

    }

    interface GoodsCategoryView extends IView {

        void onCategoryList(boolean refresh, List<GoodsCategory> categories);

    }

    /**
     * onLuckyBagOpened passes back the opened LuckyBag with its LuckyPayment, so the result can be
     * applied to that bag's entry.
     */
    interface LuckyBagView extends IView {

        void onLuckyBagList(boolean refresh, List<LuckyBag> luckyBags);

        void onLuckyBagOpened(LuckyBag luckyBag, LuckyPayment payment);

        LoadingLayout getLoadLayout();

    }

    /**
     * GoodsDetailView and GoodsView share onGoodsPurchase(GoodsItem, UserWallet). The purchased
     * item arrives with a wallet, so the shown balance can be updated from the same call.
     */
    interface GoodsDetailView extends IView {

        void onGoodsData(GoodsItem goods);

        void onGoodsPurchase(GoodsItem goods, UserWallet wallet);

        LoadingLayout getLoadLayout();

    }

    interface GoodsView extends IView {

        void onGoodsCategories(List<GoodsCategory> categories);

        void onGoodsPurchase(GoodsItem goods, UserWallet wallet);

        LoadingLayout getLoadLayout();

        LoadingDialog getLoadDialog();

    }

    /**
     * onUploadSuccess and onUploadFail both carry a tag identifying which upload finished, so
     * several uploads in flight can be told apart.
     */
    interface OssUploadView extends IView {

        void onOssUploadConfig(List<OssUploadConfig> result);

        void onUploadSuccess(String tag, String result);

        void onUploadFail(String tag, String result);

        LoadingLayout getLoadLayout();

        Activity getActivity();

    }

    interface QrCodeAuthView extends IView {

        void onQRCodeAuth(String url, AuthQRCode code);

        LoadingLayout getLoadLayout();

    }

    /**
     * HomeBannerView and HomeView both deliver banners and menus in one call. Their method names
     * differ, so a class implementing both needs two methods.
     */
    interface HomeBannerView extends IView {

        void onBannerMenus(List<BannerInfo> banners, List<HomeMenu> menus);

    }

    interface HomeView extends IView {

        void onHomeBannerMenus(List<BannerInfo> banners, List<HomeMenu> menus);

    }

    interface StoreHomeView extends IView {

        void onStoreHome(List<BannerInfo> banners, StoreHome storeHome);

    }

    /**
     * onRoomEnter and onRoomServer carry both an id and a position next to the room data. The
     * receiver can find the exact entry in the list that started the request.
     */
    interface RoomListView extends IView {

        void onRoomList(boolean refresh, int id, List<RoomData> rooms);

        /**
         * End of list is a separate callback from onRoomList, so an empty page and an exhausted
         * list can be handled differently.
         */
        void onRoomListEnd(boolean refresh);

        void onRoomSelected(int id, RoomData room);

        void onRoomInfo(RoomData data, String url);

        void onRoomEnter(int id, int position, RoomData data, RoomLiveData live);

        void onRoomServer(int id, int position, String roomId, RoomData data, GameServer game);

        void onRoomShareData(RoomData room, String url);

        LoadingDialog getLoadDialog();

    }

    interface IdolSearchView extends IView {

        void onIdolSearchList(boolean refresh, int position, List<IdolData> idols);

        void onIdolSearchEnd(boolean refresh);

    }

    /**
     * The only member returns an RxPermissions instance. That library builds the instance from a
     * FragmentActivity or Fragment, which the screen has and the caller does not.
     */
    interface PermissionView extends IView {

        RxPermissions getRxPermissions();

    }

    interface StoreView extends IView {

        void onStoreData(StoreData data);

        /**
         * The item arrives with a type string from the same call.
         */
        void onStoreItem(StoreItem item, String type);

        LoadingDialog getLoadDialog();

    }

    /**
     * Every member except onLiveExit also appears in HeartsRoomView with an identical signature,
     * so one class implementing both provides each shared method once.
     */
    interface LiveShareView extends IView {

        void onLifeUser(String roomId, String userId, UserData user);

        void onRelationUser(String roomId, String userId, UserRelation relation);

        void onRelationList(List<String> userIds, List<UserRelation> relations);

        void onQueryUsers(List<String> userIds, List<UserInfo> users);

        void onRoomShare(List<ShareRoomItem> rooms);

        void onAgoraConfig(AgoraConfig config);

        void onLiveServer(boolean multi, RoomServer server);

        void onTaskFinish(String taskId);

        void onLiveExit();

        RxPermissions getRxPermissions();

        LoadingView getLoadView();

    }

    /**
     * Each of the three payment-route callbacks passes back the PackagePayment and the
     * PaymentPlatform, so the receiver knows which package and route the payment data belongs to.
     */
    interface PaymentView extends IView {

        void showPaymentPlatforms(PackagePayment pack, List<PaymentPlatform> platforms);

        void startPayment(PackagePayment pack, PaymentPlatform platform, String scene);

        void onPaymentWechatPay(PackagePayment pack, PaymentPlatform platform, PaymentWechat data);

        void onPaymentAlipay(PackagePayment pack, PaymentPlatform platform, PaymentAliPay data);

        void onPaymentQQWalletPay(PackagePayment pack, PaymentPlatform platform, PaymentQQWallet data);

        void onLoginOther();

        LoadingLayout getLoadLayout();

    }

    /**
     * The resource callbacks that identify a resource carry its name, abi and launch flag through
     * every stage, so the receiver can tell which resource and launch mode a result refers to.
     * onUnityZipStart and onUnityLoadProgress do not identify the resource.
     */
    interface MainView extends IView {

        void onUnityResError(String name, String abi, boolean launch, int status);

        void onUnityResSuccess(String name, String abi, boolean launch, UnityResConfig config);

        void onUnityZipComplete(String name, String abi, boolean launch, UnityResConfig config);

        void onUnityZipStart();

        void onUnityZipError(String name, String abi, boolean launch, UnityResConfig config, String message);

        /**
         * Progress reports the loaded and total counts as longs and a separate float progress
         * value.
         */
        void onUnityLoadProgress(long loaded, long total, float progress);

        void onUnityLoadComplete(String name, String abi, boolean launch, UnityResConfig config, String path);

        void onUnityLoadError(String name, String abi, boolean launch, UnityResConfig config);

        void onShopConfig(PlanType plan, RoleType role, String shopConfig);

        void onTaskList(boolean login, boolean refresh, List<TaskData> tasks);

        /**
         * onDailySign is overloaded. A call such as onDailySign(true, null) binds here, while
         * onDailySign(null, null) can only bind to the second overload, because a boolean cannot
         * be null.
         */
        void onDailySign(boolean login, DailySignData data);

        void onTaskFinish(String taskId);

        void onTaskReceive(TaskReceive receive);

        void onDailySign(DailySignItem item, DailySignItem next);

        void onApkVersion(int code, ApkConfig config);

        void onWebChannel(String name, String url, UserWallet wallet);

        void onRongCloud(ImRongCloud imRongCloud);

        /**
         * onDatingRoom and onLiveRoom share their first four parameters: session, event, type and
         * authorization. They differ only in the last two, IdolInfo here and RoomLiveData in
         * onLiveRoom.
         */
        void onDatingRoom(LYunCallSession session, int event, int type, String authorization, RoomData room, IdolInfo idol);

        void onLiveRoom(LYunCallSession session, int event, int type, String authorization, RoomData room, RoomLiveData live);

        void onScoreMarket(HighPraiseType praiseType, UserWallet wallet);

        void onAppConfigSuccess(AppConfigData result);

        LoadingLayout getLoadLayout();

        RxPermissions getRxPermissions();

    }

    interface RechargeView extends IView {

        /**
         * Balance, both package lists, the one-gift package and the platforms arrive in one call,
         * so the recharge screen is filled from a single result.
         */
        void onRechargeData(UserBalance user, List<PackageDiamond> diamonds, List<PackageCoin> coins,
                            PackageOneGift oneGift, List<PaymentPlatform> platforms);

        void onMoneyCoin(UserWallet wallet);

        void onDiamondToCoin(int diamond);

        /**
         * The index is passed back with the LuckyPayment, so the result applies to the entry it
         * belongs to.
         */
        void onOneGiftResult(int index, LuckyPayment payment);

        void onPaymentWechatPay(PackagePayment pack, PaymentPlatform platform, PaymentWechat data);

        void onPaymentAlipay(PackagePayment pack, PaymentPlatform platform, PaymentAliPay data);

        void onPaymentQQWalletPay(PackagePayment pack, PaymentPlatform platform, PaymentQQWallet data);

        void onLoginOther();

        LoadingLayout getLoadLayout();

    }

    interface PushView extends IView {

        void onGetSuccess(PushData data);

        void onPutSuccess(PushData data);

        /**
         * The PushData that failed to save is passed back, so the receiver knows which values were
         * not stored.
         */
        void onPutFail(PushData data);

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

    }

    interface CdkeyView extends IView {

        void onCdkeyExchange(LuckyPayment payment);

        LoadingLayout getLoadLayout();

    }

    interface PasswordResetView extends IView {

        void onCodeSuccess(CodeData result);

        void onPsdResetSuccess(String name);

        LoadingDialog getLoadDialog();

    }

    /**
     * Parameters run result first, then platform, then package. This is the reverse of PaymentView
     * and RechargeView, so arguments must not be copied between them by position.
     */
    interface AdPaymentView extends IView {

        void onAdSuccess(List<PaymentPlatform> result, PackagePayment packData);

        void onPaymentWechatPay(PaymentWechat result, PaymentPlatform payData, PackagePayment packData);

        void onPaymentAlipay(PaymentAliPay result, PaymentPlatform payData, PackagePayment packData);

        void onPaymentQQWalletPay(PaymentQQWallet result, PaymentPlatform payData, PackagePayment packData);

        void onLoginOther();

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

    }

    interface UserInfoEditView extends IView {

        void onUserinfoSuccess(UserData user, ImageFormer imageFormer);

        /**
         * The event int and the nickname are passed back with the CheckData, so the result can be
         * tied to the nickname that was checked.
         */
        void onNicknameChecked(int event, String nick, CheckData data);

        LoadingDialog getLoadDialog();

    }

    interface DatingListView extends IView {

        void onListIdolData(boolean refresh, List<DatingIdol> idols);

        void onCheckFree(DatingIdol idol, CheckFree free);

        void onNetworkUnAvailable(boolean refresh);

        LoadingLayout getLoadLayout();

    }

    /**
     * UploadView and IdolUploadView share six upload callbacks with identical signatures. One set
     * reports local results with an OssCallback, the other reports onOss results with ImageFormer
     * or VideoFormer, and progress is reported as an int.
     */
    interface UploadView extends IView {

        void onThumbSuccess(String path, OssCallback callback);

        void onVideoSuccess(String path, String image, OssCallback callback);

        void onOssVideoSuccess(String image, VideoFormer former);

        void onOssThumbSuccess(ImageFormer former);

        void onOssVideoProgress(int progress);

        void onOssThumbProgress(int progress);

        LoadingDialog getLoadDialog();

        Activity getActivity();

    }

    interface BottleView extends IView {

        void onBottleVerify(String roomId, boolean result);

        void onBottleReceive(String roomId, List<BottleMail> bottles);

        /**
         * The bottleId and a count are passed back together.
         */
        void onBottleRead(String bottleId, int count);

        void onBottleReply(int readCount);

        void onBottleWrite(int code);

        void onTaskFinish(String taskId);

        RxPermissions getRxPermissions();

        void onLoginOther();

    }

    /**
     * This onBottleWrite takes an int and a message, unlike BottleView.onBottleWrite(int). The two
     * are different methods, and Java does not merge them.
     */
    interface BottleWriteView extends IView {

        void onBottleWrite(int result, String message);

        void onLoginOther();

    }

    interface LiveStatusView extends IView {

        /**
         * This takes only a RoomServer, without the multi flag used by onLiveServer in
         * LiveShareView and HeartsRoomView.
         */
        void onLiveServer(RoomServer server);

        void onLiveStatus(RoomData room, boolean available);

        void onLiveFinish(LiveFinishData result);

        void onCheckSilence(LiveSilenceData result);

        void onTheatreFollow(IdolInfo follow);

        ImageView getLoadImage();

        RxPermissions getRxPermissions();

    }

    /**
     * Apart from onRoomData, onCheckFree and onListVideo, the members match HeartsRoomView's
     * signatures.
     */
    interface LiveRoomView extends IView {

        void onRoomData(RoomLiveData liveData);

        void onLifeUser(String roomId, String userId, UserData user);

        void onAgoraConfig(AgoraConfig config);

        void onQueryUsers(List<String> userIds, List<UserInfo> users);

        void onRelationUser(String roomId, String userId, UserRelation relation);

        void onRelationList(List<String> userIds, List<UserRelation> relations);

        void onUserProhibit();

        void onTaskFinish(String taskId);

        void onCheckFree(DatingIdol idol, CheckFree free);

        void onListVideo(List<VideoItem> videos);

        RxPermissions getRxPermissions();

        LoadingView getLoadView();

        void onLoginOther();

    }

    /**
     * LoveView and WorksView pass refresh and a position with the video list. The network callback
     * carries both refresh and available.
     */
    interface LoveView extends IView {

        void onLoveSuccess(boolean refresh, int position, List<VideoItem> videos);

        void onLoveFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

    }

    interface WorksView extends IView {

        void onWorksSuccess(boolean refresh, int position, List<VideoItem> videos);

        void onWorksFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

        void onDelSuccess(VideoItem video);

        LoadingDialog getLoadDialog();

    }

    /**
     * Saving locally and uploading each have their own start, success and failure callbacks, so
     * the two steps report independently.
     */
    interface VideoSaveView extends IView {

        void onSaveLocalStart();

        void onSaveLocalSuccess(String filename);

        void onSaveLocalFail();

        void onUploadOssStart();

        void onUploadOssSuccess(String image, String video);

        void onUploadOssFail();

        ComposeDialog getComposeDialog();

        Activity getActivity();

    }

    interface VideoDetailView extends IView {

        void onFollowSuccess(IdolInfo follow);

        void onVideoSuccess(boolean refresh, List<VideoItem> videos);

        /**
         * This one call carries the keyboard-only flag, the video, the comment, the reply and the
         * relation, so the receiver can open the input for the right target.
         */
        void onRelationList(boolean isOnlyKeyboard, VideoItem videoItem, CommentItem commentItem, CommentItem replyItem, UserRelation relationUser);

        void onVideoTips(VideoItem videoItem, List<VideoTip> videoTips);

        void onFavoriteSuccess(VideoItem video);

        void onIdolStatus(VideoItem videoItem, IdolPayStatus status);

        void onIdolProhibit();

        void onUserProhibit();

        void onDownloadStart(String title, boolean progress);

        void onDownloadProgress(int progress);

        void onDownloadFail();

        void onDownloadSuccess();

        void onSaveSuccess(String filename);

        void onSaveFail();

        /**
         * The new comment arrives with the comment it answers, the comment it came from and a self
         * flag, so the receiver can place it in the thread.
         */
        void onCommentSuccess(VideoItem video, CommentItem comment, CommentItem toComment, CommentItem fromComment, boolean self);

        void onCommentDelSuccess(VideoItem video, CommentItem comment);

        /**
         * Deleting a reply passes three CommentItems, so the receiver can remove the reply from
         * the comment that holds it.
         */
        void onReplayDelSuccess(CommentItem comment, CommentItem replyItem, CommentItem commentItem);

        void onVideoDelSuccess(VideoItem video);

        void onSingleVideoSuccess(VideoItem video);

        Activity getActivity();

        ImageView getLoadImage();

    }

    interface FateView extends IView {

        void onFateSuccess(boolean refresh, int position, List<IdolInfo> idols);

        void onFateFail(boolean refresh);

        void onAvailableNetwork(boolean refresh, boolean available);

    }

    /**
     * FansView and FollowView are parallel. Each passes an int type with its list and pairs
     * onRelationUser with the row, either UserFans or UserFollow, that the relation belongs to.
     */
    interface FansView extends IView {

        void onDataSuccess(boolean refresh, int type, List<UserFans> fans);

        void onDataFail(boolean refresh);

        void onRelationUser(UserFans fans, UserRelation relation);

        void onAvailableNetwork(boolean refresh, boolean available);

        LoadingLayout getLoadLayout();

    }

    interface FollowView extends IView {

        void onDataSuccess(boolean refresh, int type, List<UserFollow> follows);

        void onDataFail(boolean refresh);

        void onRelationUser(UserFollow follow, UserRelation relation);

        void onAvailableNetwork(boolean refresh, boolean available);

        LoadingLayout getLoadLayout();

    }

    interface TucaoView extends IView {

        void onTucao(String message);

        void onLoginOther();

        LoadingLayout getLoadLayout();

    }

    interface IdolUploadView extends IView {

        void onIdolSuccess(List<IdolInfo> idols);

        void onThumbSuccess(String path, OssCallback callback);

        void onVideoSuccess(String path, String image, OssCallback callback);

        void onOssVideoSuccess(String image, VideoFormer former);

        void onOssThumbSuccess(ImageFormer former);

        void onOssVideoProgress(int progress);

        void onOssThumbProgress(int progress);

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

        Activity getActivity();

    }

    /**
     * Next to refresh and position, a type int is passed back, so the list can be matched to the
     * category it was loaded for.
     */
    interface IdolListView extends IView {

        void onIdolList(boolean refresh, int position, int type, List<IdolData> idols);

        void onIdolListEnd(boolean refresh);

    }

    interface IdolPageView extends IView {

        void onIdolPageList(boolean refresh, int position, List<IdolData> idols);

        void onIdolPageEnd(boolean refresh);

    }

    interface IdolDetailView extends IView {

        void onIdolSuccess(IdolInfo idol);

        void onFollowSuccess(IdolInfo idol);

        void onIdolProhibit();

        void onUserProhibit();

        LoadingDialog getLoadDialog();

        ImageView getLoadImage();

    }

    interface VideoListView extends IView {

        void onVideoList(boolean refresh, int position, List<VideoItem> videos);

        void onVideoListEnd(boolean refresh);

    }

    interface IdolVideoView extends IView {

        void onIdolVideoList(boolean refresh, int position, List<VideoItem> videos);

        void onIdolVideoEnd(boolean refresh);

        void onIdolProhibit();

    }

    interface GiftView extends IView {

        void onGiftList(GiftList gifts);

        /**
         * The gift result arrives with the live data, the recipient and the item, so the receiver
         * knows which send it answers. refreshGiftData takes no arguments.
         */
        void onGiftSent(RoomLiveData liveData, RoomUserItem user, GiftItem item, GiftSendData send);

        void refreshGiftData();

        void onLoginOther();

    }

    /**
     * This interface declares nothing beyond IView, so a screen implementing it only has to meet
     * that base contract.
     */
    interface ElectionRuleView extends IView {

    }

    /**
     * This model contract returns RxJava Observables instead of taking view callbacks. Callers
     * subscribe to the returned streams to get users.
     */
    interface UserDataSource extends IModel {

        io.reactivex.Observable<List<User>> getUserList(int type, boolean sort);

        io.reactivex.Observable<User> getUserInfo(String userId);

    }

    interface ElectionView extends IView {

        void onElectionData(ElectionData data);

        void onRefreshComplete();

    }

    interface CommonView extends IView {

    }

    /**
     * Paged participant lists come through two separate callbacks, onParticipantList and
     * onParticipantPage, each with refresh and position. The end of the list and the end of a vote
     * are reported apart.
     */
    interface ElectionVoteView extends IView {

        void onParticipantList(boolean refresh, int position, List<ElectionParticipant> participants);

        void onParticipantEnd(boolean refresh);

        void onParticipantPage(boolean refresh, int position, List<ElectionParticipant> participants);

        void onVoteFinish(boolean refresh);

    }

}
