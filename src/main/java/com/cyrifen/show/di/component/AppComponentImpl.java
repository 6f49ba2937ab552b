/*
 * Wires screen-level dependencies. A Builder collects the parent component and an ActivityModule.
 * The private constructor runs initialize, which builds one cached provider per presenter plus one
 * for RxPermissions. Most public inject methods pass a screen to a private helper that sets its
 * presenter first and then its extra members. Shared services come from the parent component
 * through four nested Provider classes, which query it again on each get, while most presenters
 * are created once per component instance and then reused by every screen that asks for the same
 * type.
 */
package com.cyrifen.show.di.component;

import android.app.Application;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.di.module.ActivityRxPermissionsFactory;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.main.BaseActivityPresenterFactory;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.EditorActivityMembersInjector;
import com.cyrifen.show.ui.editor.EditorPresenter;
import com.cyrifen.show.ui.editor.EditorPresenterFactory;
import com.cyrifen.show.ui.editor.VideoCoverActivity;
import com.cyrifen.show.ui.editor.VideoCoverActivityMembersInjector;
import com.cyrifen.show.ui.editor.VideoPublishActivity;
import com.cyrifen.show.ui.editor.VideoPublishActivityMembersInjector;
import com.cyrifen.show.ui.editor.VideoPublishPresenter;
import com.cyrifen.show.ui.editor.VideoPublishPresenterFactory;
import com.cyrifen.show.ui.election.ElectionConditionActivity;
import com.cyrifen.show.ui.election.ElectionConditionActivity_MembersInjector;
import com.cyrifen.show.ui.election.ElectionConditionPresenter;
import com.cyrifen.show.ui.election.ElectionCoverActivity;
import com.cyrifen.show.ui.election.ElectionCoverActivity_MembersInjector;
import com.cyrifen.show.ui.election.ElectionCoverPresenter;
import com.cyrifen.show.ui.election.ElectionDetailsActivity;
import com.cyrifen.show.ui.election.ElectionDetailsActivity_MembersInjector;
import com.cyrifen.show.ui.election.ElectionDetailsPresenter;
import com.cyrifen.show.ui.election.ElectionDetailsPresenter_Factory;
import com.cyrifen.show.ui.election.ElectionEnrollActivity;
import com.cyrifen.show.ui.election.ElectionEnrollActivityMembersInjector;
import com.cyrifen.show.ui.election.ElectionEnrollPresenter;
import com.cyrifen.show.ui.election.ElectionEnrollPresenterFactory;
import com.cyrifen.show.ui.election.ElectionParticipantActivity;
import com.cyrifen.show.ui.election.ElectionParticipantPresenter;
import com.cyrifen.show.ui.election.ElectionParticipantPresenterFactory;
import com.cyrifen.show.ui.election.ElectionWinnersActivity;
import com.cyrifen.show.ui.election.ElectionWinnersPresenter;
import com.cyrifen.show.ui.election.ElectionConditionPresenter_Factory;
import com.cyrifen.show.ui.election.ElectionCoverPresenter_Factory;
import com.cyrifen.show.ui.election.ElectionParticipantActivityMembersInjector;
import com.cyrifen.show.ui.election.ElectionWinnersActivityMembersInjector;
import com.cyrifen.show.ui.election.ElectionWinnersPresenterFactory;
import com.cyrifen.show.ui.main.HighPraiseDialog;
import com.cyrifen.show.ui.main.HighPraiseDialogMembersInjector;
import com.cyrifen.show.ui.main.HighPraisePresenter;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.LaunchPresenter;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MainActivityMembersInjector;
import com.cyrifen.show.ui.main.MainPresenter;
import com.cyrifen.show.ui.main.OtherLoginDialog;
import com.cyrifen.show.ui.main.HighPraisePresenterFactory;
import com.cyrifen.show.ui.main.LaunchActivityMembersInjector;
import com.cyrifen.show.ui.main.LaunchPresenterFactory;
import com.cyrifen.show.ui.main.MainPresenterFactory;
import com.cyrifen.show.ui.main.OtherLoginDialogMembersInjector;
import com.cyrifen.show.ui.more.AdGameCenterActivity;
import com.cyrifen.show.ui.more.AdGameCenterActivityInjector;
import com.cyrifen.show.ui.more.AppAboutActivity;
import com.cyrifen.show.ui.more.AppAboutActivityInjector;
import com.cyrifen.show.ui.more.BottleWriteActivity;
import com.cyrifen.show.ui.more.BottleWriteActivityInjector;
import com.cyrifen.show.ui.more.BottleWritePresenter;
import com.cyrifen.show.ui.more.BottleWritePresenterFactory;
import com.cyrifen.show.ui.more.CreatorAboutActicity;
import com.cyrifen.show.ui.more.CreatorAboutActivityInjector;
import com.cyrifen.show.ui.more.CreatorAuthenticationActicity;
import com.cyrifen.show.ui.more.CreatorAuthenticationActivityInjector;
import com.cyrifen.show.ui.more.ExchangeCdkeyActivity;
import com.cyrifen.show.ui.more.ExchangeCdkeyActivityMembersInjector;
import com.cyrifen.show.ui.more.ExchangeCdkeyPresenter;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.ui.more.LoginPresenter;
import com.cyrifen.show.ui.more.LoginPresenterFactory;
import com.cyrifen.show.ui.more.MyFansActivity;
import com.cyrifen.show.ui.more.MyFansPresenter;
import com.cyrifen.show.ui.more.MyFateActivity;
import com.cyrifen.show.ui.more.MyFatePresenter;
import com.cyrifen.show.ui.more.MyFollowActivity;
import com.cyrifen.show.ui.more.MyFollowPresenter;
import com.cyrifen.show.ui.more.MyLoveActivity;
import com.cyrifen.show.ui.more.MyLovePresenter;
import com.cyrifen.show.ui.more.MyProductionActivity;
import com.cyrifen.show.ui.more.MyWorksActivity;
import com.cyrifen.show.ui.more.MyWorksPresenter;
import com.cyrifen.show.ui.more.PerfectInformationActivity;
import com.cyrifen.show.ui.more.PerfectInformationPresenter;
import com.cyrifen.show.ui.more.PushSwitchActivity;
import com.cyrifen.show.ui.more.PushSwitchPresenter;
import com.cyrifen.show.ui.more.QRCodeScanActivity;
import com.cyrifen.show.ui.more.QRCodeScanPresenter;
import com.cyrifen.show.ui.more.ResetPasswordActivity;
import com.cyrifen.show.ui.more.ResetPasswordPresenter;
import com.cyrifen.show.ui.more.SettingActivity;
import com.cyrifen.show.ui.more.UserMessageActivity;
import com.cyrifen.show.ui.more.WorksManagerActivity;
import com.cyrifen.show.ui.more.WorksManagerPresenter;
import com.cyrifen.show.ui.more.ResetPasswordActivityInjector;
import com.cyrifen.show.ui.more.ResetPasswordPresenterFactory;
import com.cyrifen.show.ui.more.SettingActivityInjector;
import com.cyrifen.show.ui.more.MyFateActivityInjector;
import com.cyrifen.show.ui.more.UserMessageActivityInjector;
import com.cyrifen.show.ui.more.MyFatePresenterFactory;
import com.cyrifen.show.ui.more.WorksManagerActivityInjector;
import com.cyrifen.show.ui.more.MyFollowActivityInjector;
import com.cyrifen.show.ui.more.WorksManagerPresenterFactory;
import com.cyrifen.show.ui.more.MyFollowPresenterFactory;
import com.cyrifen.show.ui.more.MyLoveActivityInjector;
import com.cyrifen.show.ui.more.MyLovePresenterFactory;
import com.cyrifen.show.ui.more.MyProductionActivityInjector;
import com.cyrifen.show.ui.more.MyWorksActivityMembersInjector;
import com.cyrifen.show.ui.more.MyWorksPresenterFactory;
import com.cyrifen.show.ui.more.PerfectInformationActivityMembersInjector;
import com.cyrifen.show.ui.more.PerfectInformationPresenterFactory;
import com.cyrifen.show.ui.more.PushSwitchActivityMembersInjector;
import com.cyrifen.show.ui.more.PushSwitchPresenterFactory;
import com.cyrifen.show.ui.more.ExchangeCdkeyPresenterFactory;
import com.cyrifen.show.ui.more.QRCodeScanActivityMembersInjector;
import com.cyrifen.show.ui.more.LoginActivityMembersInjector;
import com.cyrifen.show.ui.more.QRCodeScanPresenterFactory;
import com.cyrifen.show.ui.more.MyFansActivityInjector;
import com.cyrifen.show.ui.more.MyFansPresenterFactory;
import com.cyrifen.show.ui.pay.PayPlatformActivity;
import com.cyrifen.show.ui.pay.PayPlatformActivityMembersInjector;
import com.cyrifen.show.ui.pay.PayPlatformPresenter;
import com.cyrifen.show.ui.pay.PaymentAdActivity;
import com.cyrifen.show.ui.pay.PaymentAdActivityMembersInjector;
import com.cyrifen.show.ui.pay.PaymentAdPresenter;
import com.cyrifen.show.ui.pay.PaymentAdPresenterFactory;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.ui.pay.RechargeActivityMembersInjector;
import com.cyrifen.show.ui.pay.RechargePresenter;
import com.cyrifen.show.ui.pay.RechargePresenterFactory;
import com.cyrifen.show.ui.pay.PayPlatformPresenterFactory;
import com.cyrifen.show.ui.square.IdolSpaceActivity;
import com.cyrifen.show.ui.square.IdolSpacesPresenter;
import com.cyrifen.show.ui.square.PlayerListActivity;
import com.cyrifen.show.ui.square.PlayerListActivityMembersInjector;
import com.cyrifen.show.ui.square.PlayerListPresenter;
import com.cyrifen.show.ui.square.IdolSpaceActivityMembersInjector;
import com.cyrifen.show.ui.square.IdolSpacesPresenterFactory;
import com.cyrifen.show.ui.square.PlayerListPresenter_Factory;
import com.cyrifen.show.ui.store.LuckyBagsActivity;
import com.cyrifen.show.ui.store.LuckyBagsActivityMembersInjector;
import com.cyrifen.show.ui.store.LuckyBagsPresenter;
import com.cyrifen.show.ui.store.LuckyBagsPresenterFactory;
import com.cyrifen.show.ui.store.PromotionDetailsActivity;
import com.cyrifen.show.ui.store.PromotionDetailsActivityInjector;
import com.cyrifen.show.ui.store.PromotionDetailsPresenter;
import com.cyrifen.show.ui.store.PromotionDetailsPresenterFactory;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity_MembersInjector;
import com.cyrifen.show.ui.unity.dating.UnityDatingPresenter;
import com.cyrifen.show.ui.unity.dating.UnityDatingPresenter_Factory;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivity;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivityMembersInjector;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsPresenter;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsPresenterFactory;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity;
import com.cyrifen.show.ui.unity.life.UnityLifePresenter;
import com.cyrifen.show.ui.unity.life.UnityLifePresenter_Factory;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity_MembersInjector;
import com.cyrifen.show.ui.unity.pet.UnityDogActivity;
import com.cyrifen.show.ui.unity.pet.UnityDogActivityMembersInjector;
import com.cyrifen.show.ui.unity.pet.UnityDogPresenter;
import com.cyrifen.show.ui.unity.pet.UnityDogPresenter_Factory;
import com.cyrifen.show.ui.unity.record.UnityRecordActivity;
import com.cyrifen.show.ui.unity.record.UnityRecordActivity_MembersInjector;
import com.cyrifen.show.ui.unity.record.UnityRecordPresenter;
import com.cyrifen.show.ui.unity.record.UnityRecordPresenter_Factory;
import com.cyrifen.show.ui.unity.theatre.UnityTheatreActivity;
import com.cyrifen.show.ui.unity.theatre.UnityTheatrePresenter;
import com.cyrifen.show.ui.unity.theatre.UnityTheatreActivityMembersInjector;
import com.cyrifen.show.ui.unity.theatre.UnityTheatrePresenterFactory;
import com.cyrifen.show.ui.world.DatingHomeActivity;
import com.cyrifen.show.ui.world.DatingHomeActivityMembersInjector;
import com.cyrifen.show.ui.world.DatingHomePresenter;
import com.cyrifen.show.ui.world.DatingHomePresenter_Factory;
import com.cyrifen.show.ui.world.LuckyBagActivity;
import com.cyrifen.show.ui.world.LuckyBagActivityMembersInjector;
import com.cyrifen.show.ui.world.LuckyBagPresenter;
import com.cyrifen.show.ui.world.LuckyBagPresenterFactory;
import com.cyrifen.show.ui.world.SelectIdolActivity;
import com.cyrifen.show.ui.world.SelectIdolActivityMembersInjector;
import com.cyrifen.show.ui.world.SelectIdolPresenter;
import com.cyrifen.show.ui.world.SelectIdolPresenterFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Activity-level component that injects each screen's presenter and its other members. Its shared
 * dependencies (error handler, app manager, application, data manager, settings) all come from the
 * parent com.cyrifen.mana AppComponent, and permissions come from the ActivityModule. Instances are
 * made only through Builder, which refuses to build until both parts are set, so every field below
 * is filled before any inject method can run.
 */
public final class AppComponentImpl implements ActivityComponent {
    /**
     * Parent component, read directly by the inject helpers for dataManager, appManager and
     * settings. It is assigned inside initialize and only read after construction, so its place
     * among the assignments there does not matter to any inject method.
     */
    private com.cyrifen.mana.di.component.AppComponent manaComponent;
    /**
     * Each presenter provider field below holds a DoubleCheck wrapper, so its first get builds the
     * presenter and every later get on this component returns that same object.
     */
    private Provider<EditorPresenter> editorPresenterProvider;
    private Provider<VideoPublishPresenter> videoPublishPresenterProvider;
    private Provider<ElectionCoverPresenter> electionCoverPresenterProvider;
    private Provider<ElectionEnrollPresenter> electionEnrollPresenterProvider;
    private Provider<ElectionConditionPresenter> electionConditionPresenterProvider;
    private Provider<ElectionDetailsPresenter> electionDetailsPresenterProvider;
    private Provider<ElectionParticipantPresenter> electionParticipantPresenterProvider;
    private Provider<ElectionWinnersPresenter> electionWinnersPresenterProvider;
    private Provider<PlayerListPresenter> playerListPresenterProvider;
    /**
     * Filled from IdolSpacesPresenterFactory, which is handed three providers (error handler,
     * application, data manager) rather than the four the other presenter factories receive.
     */
    private Provider<IdolSpacesPresenter> idolSpacePresenterProvider;
    private Provider<LuckyBagPresenter> luckyBagPresenterProvider;
    private Provider<SelectIdolPresenter> selectIdolPresenterProvider;
    private Provider<DatingHomePresenter> datingHomePresenterProvider;
    private Provider<UnityDatingPresenter> unityDatingPresenterProvider;
    private Provider<UnityDogPresenter> unityDogPresenterProvider;
    private Provider<UnityHeartsPresenter> unityHeartsPresenterProvider;
    private Provider<UnityLifePresenter> unityLifePresenterProvider;
    private Provider<UnityTheatrePresenter> unityTheatrePresenterProvider;
    private Provider<UnityRecordPresenter> unityRecordPresenterProvider;
    /**
     * The four get*Provider fields feed the presenter factories. They are not cached here: each
     * get goes back to the parent component and null-checks the result.
     */
    private Provider<RxErrorHandler> getRxErrorHandlerProvider;
    private Provider<com.cyrifen.mana.manager.AppManager> getAppManagerProvider;
    private Provider<Application> getApplicationProvider;
    private Provider<com.cyrifen.mana.data.DataManager> getManagerProvider;
    /**
     * One shared BaseActivityPresenter serves every screen that has no presenter of its own, such
     * as the dialogs, the about, setting and creator screens, and the video square screens.
     * Because the provider is cached, state kept in that presenter is visible across all of those
     * screens for the life of this component.
     */
    private Provider<BaseActivityPresenter> baseActivityPresenterProvider;
    private Provider<LaunchPresenter> launchPresenterProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    /**
     * A single RxPermissions object built from the ActivityModule, shared by MainActivity and the
     * Unity record, theatre, life, hearts, dog and dating screens injected by the same component.
     */
    private Provider<RxPermissions> rxPermissionsProvider;
    private Provider<HighPraisePresenter> highPraisePresenterProvider;
    private Provider<BottleWritePresenter> bottleWritePresenterProvider;
    private Provider<ExchangeCdkeyPresenter> exchangeCdkeyPresenterProvider;
    private Provider<PaymentAdPresenter> paymentAdPresenterProvider;
    private Provider<PayPlatformPresenter> payPlatformPresenterProvider;
    private Provider<RechargePresenter> rechargePresenterProvider;
    private Provider<MyLovePresenter> myLovePresenterProvider;
    private Provider<PushSwitchPresenter> pushSwitchPresenterProvider;
    private Provider<WorksManagerPresenter> worksManagerPresenterProvider;
    private Provider<MyWorksPresenter> myWorksPresenterProvider;
    private Provider<MyFatePresenter> myFatePresenterProvider;
    private Provider<MyFansPresenter> myFansPresenterProvider;
    private Provider<MyFollowPresenter> myFollowPresenterProvider;
    private Provider<PerfectInformationPresenter> perfectInformationPresenterProvider;
    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;
    private Provider<LoginPresenter> loginPresenterProvider;
    private Provider<LuckyBagsPresenter> luckyBagsPresenterProvider;
    private Provider<PromotionDetailsPresenter> promotionDetailsPresenterProvider;
    private Provider<QRCodeScanPresenter> qrCodeScanPresenterProvider;
    /**
     * Reached only from Builder.build, after both the module and the parent component have passed
     * the null and presence checks. Construction therefore never sees a missing dependency.
     */
    private AppComponentImpl(Builder builder) {
        // All provider fields must be set before any inject method runs, because those methods
        // call get on them with no null guard.
        initialize(builder);
    }

    /**
     * Callers must set both the parent component and the ActivityModule, through either name of
     * each setter, before calling build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The four parent-backed providers are created first because each presenter factory call below
     * takes them as arguments. Moving a factory call above them would pass null providers into
     * that factory.
     */
    private void initialize(final Builder builder) {
        // The nested class is named with its full path because a field of this class has the same
        // simple name.
        this.getRxErrorHandlerProvider =
                new com.cyrifen.show.di.component.AppComponentImpl.getRxErrorHandlerProvider(builder.appComponent);
        // The app manager provider is passed to every presenter factory except
        // IdolSpacesPresenterFactory.
        this.getAppManagerProvider =
                new com.cyrifen.show.di.component.AppComponentImpl.getAppManagerProvider(builder.appComponent);
        this.getApplicationProvider =
                new com.cyrifen.show.di.component.AppComponentImpl.getApplicationProvider(builder.appComponent);
        // Despite the field name, this provider returns the parent component's DataManager.
        this.getManagerProvider =
                new com.cyrifen.show.di.component.AppComponentImpl.getManagerProvider(builder.appComponent);
        // Every presenter factory in this method takes the same four providers in the same order:
        // error handler, app manager, application, data manager. A presenter whose constructor
        // needs anything else cannot reuse this pattern unchanged. The result is wrapped by
        // DoubleCheck.provider instead of being stored as the bare factory.
        this.launchPresenterProvider =
                DoubleCheck.provider(LaunchPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // Only the inject helpers read this field, and none of them can run until initialize
        // returns.
        this.manaComponent = builder.appComponent;
        this.mainPresenterProvider =
                DoubleCheck.provider(MainPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // Built from the module rather than the parent component. builder.appModule is non-null
        // here because build rejects a missing module.
        this.rxPermissionsProvider =
                DoubleCheck.provider(ActivityRxPermissionsFactory.create(builder.appModule));
        // Shared by many screens, so one presenter instance may be attached to several screens
        // over the component's life. For example, injecting AppAboutActivity and then
        // SettingActivity gives both the same object.
        this.baseActivityPresenterProvider =
                DoubleCheck.provider(BaseActivityPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.highPraisePresenterProvider =
                DoubleCheck.provider(HighPraisePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityRecordPresenterProvider =
                DoubleCheck.provider(UnityRecordPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityTheatrePresenterProvider =
                DoubleCheck.provider(UnityTheatrePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityLifePresenterProvider =
                DoubleCheck.provider(UnityLifePresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityHeartsPresenterProvider =
                DoubleCheck.provider(UnityHeartsPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityDogPresenterProvider =
                DoubleCheck.provider(UnityDogPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.unityDatingPresenterProvider =
                DoubleCheck.provider(UnityDatingPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.datingHomePresenterProvider =
                DoubleCheck.provider(DatingHomePresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.selectIdolPresenterProvider =
                DoubleCheck.provider(SelectIdolPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.luckyBagPresenterProvider =
                DoubleCheck.provider(LuckyBagPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // This factory call passes three providers and omits the app manager. Adding the app
        // manager would require a matching factory signature.
        this.idolSpacePresenterProvider =
                DoubleCheck.provider(IdolSpacesPresenterFactory.create(getRxErrorHandlerProvider, getApplicationProvider, getManagerProvider));
        // Cached per component, so two PlayerListActivity instances injected by one component
        // share the same presenter.
        this.playerListPresenterProvider =
                DoubleCheck.provider(PlayerListPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionWinnersPresenterProvider =
                DoubleCheck.provider(ElectionWinnersPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionParticipantPresenterProvider =
                DoubleCheck.provider(ElectionParticipantPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionDetailsPresenterProvider =
                DoubleCheck.provider(ElectionDetailsPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionConditionPresenterProvider =
                DoubleCheck.provider(ElectionConditionPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionEnrollPresenterProvider =
                DoubleCheck.provider(ElectionEnrollPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.electionCoverPresenterProvider =
                DoubleCheck.provider(ElectionCoverPresenter_Factory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // EditorPresenter and VideoPublishPresenter are cached separately, even though both
        // screens are injected with the parent's DataManager.
        this.editorPresenterProvider =
                DoubleCheck.provider(EditorPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.videoPublishPresenterProvider =
                DoubleCheck.provider(VideoPublishPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.promotionDetailsPresenterProvider =
                DoubleCheck.provider(PromotionDetailsPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.luckyBagsPresenterProvider =
                DoubleCheck.provider(LuckyBagsPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // The login presenter is cached per component like the others, so any later LoginActivity
        // injected by the same component reuses it.
        this.loginPresenterProvider =
                DoubleCheck.provider(LoginPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.resetPasswordPresenterProvider =
                DoubleCheck.provider(ResetPasswordPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.perfectInformationPresenterProvider =
                DoubleCheck.provider(PerfectInformationPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.myFollowPresenterProvider =
                DoubleCheck.provider(MyFollowPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.myFansPresenterProvider =
                DoubleCheck.provider(MyFansPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.myFatePresenterProvider =
                DoubleCheck.provider(MyFatePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.myWorksPresenterProvider =
                DoubleCheck.provider(MyWorksPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.worksManagerPresenterProvider =
                DoubleCheck.provider(WorksManagerPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.bottleWritePresenterProvider =
                DoubleCheck.provider(BottleWritePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.pushSwitchPresenterProvider =
                DoubleCheck.provider(PushSwitchPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.myLovePresenterProvider =
                DoubleCheck.provider(MyLovePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // The three payment screens (recharge, pay platform, payment ad) each get their own cached
        // presenter here.
        this.rechargePresenterProvider =
                DoubleCheck.provider(RechargePresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.payPlatformPresenterProvider =
                DoubleCheck.provider(PayPlatformPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.paymentAdPresenterProvider =
                DoubleCheck.provider(PaymentAdPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        this.qrCodeScanPresenterProvider =
                DoubleCheck.provider(QRCodeScanPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
        // This is the last assignment. After it, every presenter provider used by an inject method
        // is non-null.
        this.exchangeCdkeyPresenterProvider =
                DoubleCheck.provider(ExchangeCdkeyPresenterFactory.create(getRxErrorHandlerProvider, getAppManagerProvider, getApplicationProvider, getManagerProvider));
    }

    /**
     * Sets the launch presenter and then the parent's DataManager as the screen's manager.
     */
    @Override
    public void injectLaunchActivity(LaunchActivity launchActivity) {
        injectLaunchActivity2(launchActivity);
    }

    /**
     * Sets the editor presenter and passes the DataManager in as the member named
     * sharedPreferencesUtils.
     */
    @Override
    public void injectEditorActivity(EditorActivity editorActivity) {
        injectEditorActivity2(editorActivity);
    }

    /**
     * MainActivity receives more than any other screen: its presenter, the app manager, the shared
     * RxPermissions and the DataManager.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        injectMainActivity2(mainActivity);
    }

    /**
     * The login dialog has no presenter of its own and receives the shared base presenter.
     */
    @Override
    public void injectOtherLoginDialog(OtherLoginDialog otherLoginDialog) {
        injectOtherLoginDialog2(otherLoginDialog);
    }

    /**
     * The praise dialog receives its own cached presenter and the DataManager.
     */
    @Override
    public void injectHighPraiseDialog(HighPraiseDialog highPraiseDialog) {
        injectHighPraiseDialog2(highPraiseDialog);
    }

    /**
     * The Unity record screen gets the shared RxPermissions object along with its presenter and
     * DataManager.
     */
    @Override
    public void injectUnityRecordActivity(UnityRecordActivity unityRecordActivity) {
        injectUnityRecordActivity2(unityRecordActivity);
    }

    /**
     * Same three-part injection as the other Unity screens, using the theatre presenter.
     */
    @Override
    public void injectUnityTheatreActivity(UnityTheatreActivity unityTheatreActivity) {
        injectUnityTheatreActivity2(unityTheatreActivity);
    }

    /**
     * The life screen receives the DataManager through a member setter named injectDependency.
     */
    @Override
    public void injectUnityLifeActivity(UnityLifeActivity unityLifeActivity) {
        injectUnityLifeActivity2(unityLifeActivity);
    }

    /**
     * The hearts screen's permission setter is named injectPermissions, but it receives the same
     * shared RxPermissions object.
     */
    @Override
    public void injectUnityHeartsActivity(UnityHeartsActivity unityHeartsActivity) {
        injectUnityHeartsActivity2(unityHeartsActivity);
    }

    /**
     * The dog screen receives the DataManager through its sharedPreferencesUtils member.
     */
    @Override
    public void injectUnityDogActivity(UnityDogActivity unityDogActivity) {
        injectUnityDogActivity2(unityDogActivity);
    }

    /**
     * The dating screen follows the same pattern as the dog screen, with its own presenter.
     */
    @Override
    public void injectUnityDatingActivity(UnityDatingActivity unityDatingActivity) {
        injectUnityDatingActivity2(unityDatingActivity);
    }

    /**
     * No permissions object is injected here; only the presenter and the DataManager (as
     * settings).
     */
    @Override
    public void injectDatingHomeActivity(DatingHomeActivity datingHomeActivity) {
        injectDatingHomeActivity2(datingHomeActivity);
    }

    /**
     * The cover screen uses the shared base presenter, because no VideoCover presenter provider is
     * built in initialize.
     */
    @Override
    public void injectVideoCoverActivity(VideoCoverActivity videoCoverActivity) {
        injectVideoCoverActivity2(videoCoverActivity);
    }

    /**
     * The DataManager goes into a member called userInfo.
     */
    @Override
    public void injectSelectIdolActivity(SelectIdolActivity selectIdolActivity) {
        injectSelectIdolActivity2(selectIdolActivity);
    }

    /**
     * Same shape as SelectIdol: its own presenter, with the DataManager as userInfo.
     */
    @Override
    public void injectLuckyBagActivity(LuckyBagActivity luckyBagActivity) {
        injectLuckyBagActivity2(luckyBagActivity);
    }

    /**
     * Receives the presenter built from the three-provider factory.
     */
    @Override
    public void injectIdolSpaceActivity(IdolSpaceActivity idolSpaceActivity) {
        injectIdolSpaceActivity2(idolSpaceActivity);
    }

    /**
     * This is the only helper that also reads settings from the parent component.
     */
    @Override
    public void injectPlayerListActivity(PlayerListActivity playerListActivity) {
        injectPlayerListActivity2(playerListActivity);
    }

    /**
     * Each election screen receives its own cached presenter, and the DataManager goes into either
     * a model or a manager member depending on the screen.
     */
    @Override
    public void injectElectionWinnersActivity(ElectionWinnersActivity electionWinnersActivity) {
        injectElectionWinnersActivity2(electionWinnersActivity);
    }

    /**
     * The DataManager goes into the participant screen's model member.
     */
    @Override
    public void injectElectionParticipantActivity(ElectionParticipantActivity electionParticipantActivity) {
        injectElectionParticipantActivity2(electionParticipantActivity);
    }

    /**
     * The DataManager goes into the details screen's manager member.
     */
    @Override
    public void injectElectionDetailsActivity(ElectionDetailsActivity electionDetailsActivity) {
        injectElectionDetailsActivity2(electionDetailsActivity);
    }

    /**
     * The DataManager goes into the condition screen's manager member.
     */
    @Override
    public void injectElectionConditionActivity(ElectionConditionActivity electionConditionActivity) {
        injectElectionConditionActivity2(electionConditionActivity);
    }

    /**
     * The DataManager goes into the enroll screen's model member.
     */
    @Override
    public void injectElectionEnrollActivity(ElectionEnrollActivity electionEnrollActivity) {
        injectElectionEnrollActivity2(electionEnrollActivity);
    }

    /**
     * The DataManager goes into the cover screen's manager member.
     */
    @Override
    public void injectElectionCoverActivity(ElectionCoverActivity electionCoverActivity) {
        injectElectionCoverActivity2(electionCoverActivity);
    }

    /**
     * Receives the publish presenter and the DataManager as sharedPreferencesUtils.
     */
    @Override
    public void injectVideoPublishActivity(VideoPublishActivity videoPublishActivity) {
        injectVideoPublishActivity2(videoPublishActivity);
    }

    /**
     * The DataManager is set as userManager.
     */
    @Override
    public void injectPromotionDetailsActivity(PromotionDetailsActivity promotionDetailsActivity) {
        injectPromotionDetailsActivity2(promotionDetailsActivity);
    }

    /**
     * The DataManager is set as userStore.
     */
    @Override
    public void injectLuckyBagsActivity(LuckyBagsActivity luckyBagsActivity) {
        injectLuckyBagsActivity2(luckyBagsActivity);
    }

    /**
     * Receives the cached login presenter and the DataManager.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        injectLoginActivity2(loginActivity);
    }

    /**
     * The game center has no presenter of its own and gets the shared base presenter plus the
     * DataManager as repository.
     */
    @Override
    public void injectAdGameCenterActivity(AdGameCenterActivity adGameCenterActivity) {
        injectAdGameCenterActivity2(adGameCenterActivity);
    }

    /**
     * Unlike most screens, this one gets a new SharePresenter on every call, built from three
     * parent dependencies with no data manager. Two ShareActivity instances therefore never share
     * a presenter.
     */
    @Override
    public void inject(com.cyrifen.show.ui.main.share.ShareActivity activity) {
        // Each get here queries the parent component, and any null it returns raises
        // NullPointerException before the presenter is built.
        BaseActivityInjector.injectPresenter(activity, new com.cyrifen.show.ui.main.share.SharePresenter(getRxErrorHandlerProvider.get(), getAppManagerProvider.get(), getApplicationProvider.get()));
    }

    /**
     * This SettingActivity is a different type from the one in ui.more and is handled inline
     * rather than through a helper.
     */
    @Override
    public void inject(com.cyrifen.show.ui.main.set.SettingActivity activity) {
        BaseActivityInjector.injectPresenter(activity, baseActivityPresenterProvider.get());
        // A new CacheManager wrapping the parent's DataManager is built on each call, so no cache
        // manager object is shared between screens.
        com.cyrifen.show.ui.main.set.SettingActivityMembersInjector.injectCacheManager(activity, new com.cyrifen.show.mana.cache.CacheManager(Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Same steps as the ui.main.set SettingActivity: the shared base presenter, then a fresh
     * CacheManager.
     */
    @Override
    public void inject(com.cyrifen.show.ui.main.video_square.LoveVideo1Activity activity) {
        BaseActivityInjector.injectPresenter(activity, baseActivityPresenterProvider.get());
        // A fresh CacheManager wrapping the DataManager is built for each call.
        com.cyrifen.show.ui.main.video_square.LoveVideo1ActivityMembersInjector.injectCacheManager(activity, new com.cyrifen.show.mana.cache.CacheManager(Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * No CacheManager is built here; the DataManager itself is set as the menu manager.
     */
    @Override
    public void inject(com.cyrifen.show.ui.main.video_square.MainVideoActivity activity) {
        BaseActivityInjector.injectPresenter(activity, baseActivityPresenterProvider.get());
        com.cyrifen.show.ui.main.video_square.MainVideoActivityMembersInjector.injectMenuManager(activity, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The about screen uses the shared base presenter.
     */
    @Override
    public void injectAppAboutActivity(AppAboutActivity appAboutActivity) {
        injectAppAboutActivity2(appAboutActivity);
    }

    /**
     * Receives the works presenter and the DataManager as manager.
     */
    @Override
    public void injectMyWorksActivity(MyWorksActivity myWorksActivity) {
        injectMyWorksActivity2(myWorksActivity);
    }

    /**
     * Receives the follow presenter and the DataManager as repository.
     */
    @Override
    public void injectMyFollowActivity(MyFollowActivity myFollowActivity) {
        injectMyFollowActivity2(myFollowActivity);
    }

    /**
     * The message screen uses the shared base presenter and receives the DataManager as
     * resourceHelper.
     */
    @Override
    public void injectUserMessageActivity(UserMessageActivity userMessageActivity) {
        injectUserMessageActivity2(userMessageActivity);
    }

    /**
     * Receives the reset presenter and the DataManager as resourceHelper.
     */
    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
        injectResetPasswordActivity2(resetPasswordActivity);
    }

    /**
     * Receives the profile presenter and the DataManager as manager.
     */
    @Override
    public void injectPerfectInformationActivity(PerfectInformationActivity perfectInformationActivity) {
        injectPerfectInformationActivity2(perfectInformationActivity);
    }

    /**
     * Receives the push switch presenter and the DataManager as manager.
     */
    @Override
    public void injectPushSwitchActivity(PushSwitchActivity pushSwitchActivity) {
        injectPushSwitchActivity2(pushSwitchActivity);
    }

    /**
     * The production screen uses the shared base presenter, unlike MyWorksActivity, which has its
     * own.
     */
    @Override
    public void injectMyProductionActivity(MyProductionActivity myProductionActivity) {
        injectMyProductionActivity2(myProductionActivity);
    }

    /**
     * Receives its own cached presenter and the DataManager as repository.
     */
    @Override
    public void injectMyLoveActivity(MyLoveActivity myLoveActivity) {
        injectMyLoveActivity2(myLoveActivity);
    }

    /**
     * Receives its own cached presenter and the DataManager as repository.
     */
    @Override
    public void injectBottleWriteActivity(BottleWriteActivity bottleWriteActivity) {
        injectBottleWriteActivity2(bottleWriteActivity);
    }

    /**
     * This is the ui.more SettingActivity. It gets the shared base presenter and the DataManager
     * directly, with no CacheManager.
     */
    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
        injectSettingActivity2(settingActivity);
    }

    /**
     * Receives the fate presenter and the DataManager as resourceHelper.
     */
    @Override
    public void injectMyFateActivity(MyFateActivity myFateActivity) {
        injectMyFateActivity2(myFateActivity);
    }

    /**
     * Receives the fans presenter and the DataManager as resourceHelper.
     */
    @Override
    public void injectMyFansActivity(MyFansActivity myFansActivity) {
        injectMyFansActivity2(myFansActivity);
    }

    /**
     * Receives the recharge presenter and the DataManager.
     */
    @Override
    public void injectRechargeActivity(RechargeActivity rechargeActivity) {
        injectRechargeActivity2(rechargeActivity);
    }

    /**
     * Receives the pay platform presenter and the DataManager.
     */
    @Override
    public void injectPayPlatformActivity(PayPlatformActivity payPlatformActivity) {
        injectPayPlatformActivity2(payPlatformActivity);
    }

    /**
     * Receives the payment ad presenter and the DataManager.
     */
    @Override
    public void injectPaymentAdActivity(PaymentAdActivity paymentAdActivity) {
        injectPaymentAdActivity2(paymentAdActivity);
    }

    /**
     * The parameter type keeps its spelling CreatorAboutActicity. The screen gets the shared base
     * presenter.
     */
    @Override
    public void injectCreatorAboutActivity(CreatorAboutActicity creatorAboutActivity) {
        injectCreatorAboutActivity2(creatorAboutActivity);
    }

    /**
     * Same handling as the creator about screen: the shared base presenter and the DataManager as
     * repository.
     */
    @Override
    public void injectCreatorAuthenticationActivity(CreatorAuthenticationActicity creatorAuthenticationActicity) {
        injectCreatorAuthenticationActivity2(creatorAuthenticationActicity);
    }

    /**
     * Receives the works manager presenter and the DataManager as repository.
     */
    @Override
    public void injectWorksManagerActivity(WorksManagerActivity worksManagerActivity) {
        injectWorksManagerActivity2(worksManagerActivity);
    }

    /**
     * Receives the scan presenter and the DataManager as manager.
     */
    @Override
    public void injectQRCodeScanActivity(QRCodeScanActivity qrCodeScanActivity) {
        injectQRCodeScanActivity2(qrCodeScanActivity);
    }

    /**
     * This is the last public inject method. It delegates like the others.
     */
    @Override
    public void injectExchangeCdkeyActivity(ExchangeCdkeyActivity exchangeCdkeyActivity) {
        injectExchangeCdkeyActivity2(exchangeCdkeyActivity);
    }

    /**
     * Each private helper returns the instance it was given, but the public methods ignore the
     * return value. The injection happens only through the setter calls on the instance.
     */
    private LaunchActivity injectLaunchActivity2(LaunchActivity instance) {
        // The presenter is fetched from the cached provider. The first call on a component creates
        // it, using the four parent-backed providers.
        BaseActivityInjector.injectPresenter(instance, launchPresenterProvider.get());
        // If the parent's dataManager() returns null, this throws NullPointerException with the
        // given message, after the presenter has already been set.
        LaunchActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the editor presenter. The DataManager fills a member named for shared preferences.
     */
    private EditorActivity injectEditorActivity2(EditorActivity instance) {
        BaseActivityInjector.injectPresenter(instance, editorPresenterProvider.get());
        EditorActivityMembersInjector.injectSharedPreferencesUtils(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Four setter calls run in a fixed sequence, and a failure at any one of them leaves the later
     * members unset.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
        BaseActivityInjector.injectPresenter(instance, mainPresenterProvider.get());
        // The app manager is read straight from the parent component here, not through
        // getAppManagerProvider, but both paths call appManager() and null-check the result.
        MainActivityMembersInjector.injectAppManager(instance, Preconditions.checkNotNull(manaComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
        // The same RxPermissions object is returned every time within one component, because the
        // provider is cached.
        MainActivityMembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        MainActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The dialog is passed to BaseActivityInjector.injectPresenter just as the activities are.
     */
    private OtherLoginDialog injectOtherLoginDialog2(OtherLoginDialog instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        OtherLoginDialogMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses its own cached praise presenter rather than the base presenter.
     */
    private HighPraiseDialog injectHighPraiseDialog2(HighPraiseDialog instance) {
        BaseActivityInjector.injectPresenter(instance, highPraisePresenterProvider.get());
        HighPraiseDialogMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The presenter is set first, then permissions, then the DataManager.
     */
    private UnityRecordActivity injectUnityRecordActivity2(UnityRecordActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityRecordPresenterProvider.get());
        UnityRecordActivity_MembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        UnityRecordActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Permissions come from the cached module-backed provider.
     */
    private UnityTheatreActivity injectUnityTheatreActivity2(UnityTheatreActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityTheatrePresenterProvider.get());
        UnityTheatreActivityMembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        UnityTheatreActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager arrives through injectDependency.
     */
    private UnityLifeActivity injectUnityLifeActivity2(UnityLifeActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityLifePresenterProvider.get());
        UnityLifeActivity_MembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        UnityLifeActivity_MembersInjector.injectDependency(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The setter name differs, but the object is the same shared RxPermissions.
     */
    private UnityHeartsActivity injectUnityHeartsActivity2(UnityHeartsActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityHeartsPresenterProvider.get());
        UnityHeartsActivityMembersInjector.injectPermissions(instance, rxPermissionsProvider.get());
        UnityHeartsActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as sharedPreferencesUtils.
     */
    private UnityDogActivity injectUnityDogActivity2(UnityDogActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityDogPresenterProvider.get());
        UnityDogActivityMembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        UnityDogActivityMembersInjector.injectSharedPreferencesUtils(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as sharedPreferencesUtils, matching the dog screen.
     */
    private UnityDatingActivity injectUnityDatingActivity2(UnityDatingActivity instance) {
        BaseActivityInjector.injectPresenter(instance, unityDatingPresenterProvider.get());
        UnityDatingActivity_MembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        UnityDatingActivity_MembersInjector.injectSharedPreferencesUtils(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager fills the member named settings, which differs from the parent's own
     * settings() used by PlayerListActivity.
     */
    private DatingHomeActivity injectDatingHomeActivity2(DatingHomeActivity instance) {
        BaseActivityInjector.injectPresenter(instance, datingHomePresenterProvider.get());
        DatingHomeActivityMembersInjector.injectSettings(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The base presenter is set here because no cover-specific provider exists.
     */
    private VideoCoverActivity injectVideoCoverActivity2(VideoCoverActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        VideoCoverActivityMembersInjector.injectSharedPreferencesUtils(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes userInfo.
     */
    private SelectIdolActivity injectSelectIdolActivity2(SelectIdolActivity instance) {
        BaseActivityInjector.injectPresenter(instance, selectIdolPresenterProvider.get());
        SelectIdolActivityMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes userInfo.
     */
    private LuckyBagActivity injectLuckyBagActivity2(LuckyBagActivity instance) {
        BaseActivityInjector.injectPresenter(instance, luckyBagPresenterProvider.get());
        LuckyBagActivityMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The presenter comes from the three-provider factory.
     */
    private IdolSpaceActivity injectIdolSpaceActivity2(IdolSpaceActivity instance) {
        BaseActivityInjector.injectPresenter(instance, idolSpacePresenterProvider.get());
        IdolSpaceActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Two parent lookups follow the presenter. If settings() returns null, the manager member has
     * already been set when the exception is thrown.
     */
    private PlayerListActivity injectPlayerListActivity2(PlayerListActivity instance) {
        BaseActivityInjector.injectPresenter(instance, playerListPresenterProvider.get());
        PlayerListActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerListActivityMembersInjector.injectSettings(instance, Preconditions.checkNotNull(manaComponent.settings(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes model.
     */
    private ElectionWinnersActivity injectElectionWinnersActivity2(ElectionWinnersActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionWinnersPresenterProvider.get());
        ElectionWinnersActivityMembersInjector.injectModel(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes model.
     */
    private ElectionParticipantActivity injectElectionParticipantActivity2(ElectionParticipantActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionParticipantPresenterProvider.get());
        ElectionParticipantActivityMembersInjector.injectModel(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes manager.
     */
    private ElectionDetailsActivity injectElectionDetailsActivity2(ElectionDetailsActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionDetailsPresenterProvider.get());
        ElectionDetailsActivity_MembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes manager.
     */
    private ElectionConditionActivity injectElectionConditionActivity2(ElectionConditionActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionConditionPresenterProvider.get());
        ElectionConditionActivity_MembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes model.
     */
    private ElectionEnrollActivity injectElectionEnrollActivity2(ElectionEnrollActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionEnrollPresenterProvider.get());
        ElectionEnrollActivityMembersInjector.injectModel(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager becomes manager.
     */
    private ElectionCoverActivity injectElectionCoverActivity2(ElectionCoverActivity instance) {
        BaseActivityInjector.injectPresenter(instance, electionCoverPresenterProvider.get());
        ElectionCoverActivity_MembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the publish presenter.
     */
    private VideoPublishActivity injectVideoPublishActivity2(VideoPublishActivity instance) {
        BaseActivityInjector.injectPresenter(instance, videoPublishPresenterProvider.get());
        VideoPublishActivityMembersInjector.injectSharedPreferencesUtils(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The setter class here is PromotionDetailsActivityInjector rather than a MembersInjector
     * class.
     */
    private PromotionDetailsActivity injectPromotionDetailsActivity2(PromotionDetailsActivity instance) {
        BaseActivityInjector.injectPresenter(instance, promotionDetailsPresenterProvider.get());
        PromotionDetailsActivityInjector.injectUserManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as userStore.
     */
    private LuckyBagsActivity injectLuckyBagsActivity2(LuckyBagsActivity instance) {
        BaseActivityInjector.injectPresenter(instance, luckyBagsPresenterProvider.get());
        LuckyBagsActivityMembersInjector.injectUserStore(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the cached login presenter.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
        BaseActivityInjector.injectPresenter(instance, loginPresenterProvider.get());
        LoginActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private AdGameCenterActivity injectAdGameCenterActivity2(AdGameCenterActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        AdGameCenterActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private AppAboutActivity injectAppAboutActivity2(AppAboutActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        AppAboutActivityInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses its own cached presenter.
     */
    private MyWorksActivity injectMyWorksActivity2(MyWorksActivity instance) {
        BaseActivityInjector.injectPresenter(instance, myWorksPresenterProvider.get());
        MyWorksActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as repository.
     */
    private MyFollowActivity injectMyFollowActivity2(MyFollowActivity instance) {
        BaseActivityInjector.injectPresenter(instance, myFollowPresenterProvider.get());
        MyFollowActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private UserMessageActivity injectUserMessageActivity2(UserMessageActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        UserMessageActivityInjector.injectResourceHelper(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as resourceHelper.
     */
    private ResetPasswordActivity injectResetPasswordActivity2(ResetPasswordActivity instance) {
        BaseActivityInjector.injectPresenter(instance, resetPasswordPresenterProvider.get());
        ResetPasswordActivityInjector.injectResourceHelper(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as manager.
     */
    private PerfectInformationActivity injectPerfectInformationActivity2(PerfectInformationActivity instance) {
        BaseActivityInjector.injectPresenter(instance, perfectInformationPresenterProvider.get());
        PerfectInformationActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as manager.
     */
    private PushSwitchActivity injectPushSwitchActivity2(PushSwitchActivity instance) {
        BaseActivityInjector.injectPresenter(instance, pushSwitchPresenterProvider.get());
        PushSwitchActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private MyProductionActivity injectMyProductionActivity2(MyProductionActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        MyProductionActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as repository.
     */
    private MyLoveActivity injectMyLoveActivity2(MyLoveActivity instance) {
        BaseActivityInjector.injectPresenter(instance, myLovePresenterProvider.get());
        MyLoveActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as repository.
     */
    private BottleWriteActivity injectBottleWriteActivity2(BottleWriteActivity instance) {
        BaseActivityInjector.injectPresenter(instance, bottleWritePresenterProvider.get());
        BottleWriteActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private SettingActivity injectSettingActivity2(SettingActivity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        SettingActivityInjector.injectResourceHelper(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as resourceHelper.
     */
    private MyFateActivity injectMyFateActivity2(MyFateActivity instance) {
        BaseActivityInjector.injectPresenter(instance, myFatePresenterProvider.get());
        MyFateActivityInjector.injectResourceHelper(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as resourceHelper.
     */
    private MyFansActivity injectMyFansActivity2(MyFansActivity instance) {
        BaseActivityInjector.injectPresenter(instance, myFansPresenterProvider.get());
        MyFansActivityInjector.injectResourceHelper(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set through injectDataManager, as on the other two payment screens.
     */
    private RechargeActivity injectRechargeActivity2(RechargeActivity instance) {
        BaseActivityInjector.injectPresenter(instance, rechargePresenterProvider.get());
        RechargeActivityMembersInjector.injectDataManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set through injectDataManager.
     */
    private PayPlatformActivity injectPayPlatformActivity2(PayPlatformActivity instance) {
        BaseActivityInjector.injectPresenter(instance, payPlatformPresenterProvider.get());
        PayPlatformActivityMembersInjector.injectDataManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set through injectDataManager.
     */
    private PaymentAdActivity injectPaymentAdActivity2(PaymentAdActivity instance) {
        BaseActivityInjector.injectPresenter(instance, paymentAdPresenterProvider.get());
        PaymentAdActivityMembersInjector.injectDataManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private CreatorAboutActicity injectCreatorAboutActivity2(CreatorAboutActicity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        CreatorAboutActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Uses the shared base presenter.
     */
    private CreatorAuthenticationActicity injectCreatorAuthenticationActivity2(CreatorAuthenticationActicity instance) {
        BaseActivityInjector.injectPresenter(instance, baseActivityPresenterProvider.get());
        CreatorAuthenticationActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as repository.
     */
    private WorksManagerActivity injectWorksManagerActivity2(WorksManagerActivity instance) {
        BaseActivityInjector.injectPresenter(instance, worksManagerPresenterProvider.get());
        WorksManagerActivityInjector.injectRepository(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as manager.
     */
    private QRCodeScanActivity injectQRCodeScanActivity2(QRCodeScanActivity instance) {
        BaseActivityInjector.injectPresenter(instance, qrCodeScanPresenterProvider.get());
        QRCodeScanActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The DataManager is set as manager. This is the last helper.
     */
    private ExchangeCdkeyActivity injectExchangeCdkeyActivity2(ExchangeCdkeyActivity instance) {
        BaseActivityInjector.injectPresenter(instance, exchangeCdkeyPresenterProvider.get());
        ExchangeCdkeyActivityMembersInjector.injectManager(instance, Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * Each dependency has two setter names that store into the same field. Setting a dependency
     * twice keeps the last value, and build can be called more than once to make separate
     * components that share the same inputs.
     */
    public static final class Builder {
        /**
         * Set by appModule or activityModule. It stays null until one of them is called.
         */
        private ActivityModule appModule;
        /**
         * Set by appComponent or manaComponent. It is later copied into every nested provider and
         * into the component's manaComponent field.
         */
        private com.cyrifen.mana.di.component.AppComponent appComponent;

        /**
         * Private so that instances come only from AppComponentImpl.builder().
         */
        private Builder() {
        }

        /**
         * Returns the ActivityComponent interface, not the concrete class.
         */
        public ActivityComponent build() {
            // The module is checked first. For example, a builder with only the parent component
            // set throws IllegalStateException with the message
            // "com.cyrifen.show.di.module.ActivityModule must be set".
            if (appModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            // If both are missing, only the module error is reported, because that check throws
            // first.
            if (appComponent == null) {
                throw new IllegalStateException(com.cyrifen.mana.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            // The builder itself is passed to the constructor, which reads both fields during
            // initialize.
            return new com.cyrifen.show.di.component.AppComponentImpl(this);
        }

        /**
         * Passing null throws NullPointerException immediately, so a null module cannot reach
         * build.
         */
        public Builder appModule(ActivityModule appModule) {
            // checkNotNull returns its argument, so the check and the store happen in a single
            // step.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Rejects null the same way appModule does. The stored object is the one every
         * parent-backed lookup later calls.
         */
        public Builder appComponent(com.cyrifen.mana.di.component.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * An alias that forwards to appComponent, so it has the same null check and the same
         * field.
         */
        public Builder manaComponent(com.cyrifen.mana.di.component.AppComponent manaComponent) {
            return appComponent(manaComponent);
        }

        /**
         * An alias that forwards to appModule.
         */
        public Builder activityModule(ActivityModule activityModule) {
            return appModule(activityModule);
        }
    }

    // Providers that hand out the dependencies exposed by the parent component.
    private static class getRxErrorHandlerProvider implements Provider<RxErrorHandler> {
        /**
         * Held for the provider's lifetime and queried again on every get. The parent decides
         * whether repeated calls return the same handler.
         */
        private final com.cyrifen.mana.di.component.AppComponent manaComponent;

        /**
         * Receives builder.appComponent, which build has already checked is non-null.
         */
        getRxErrorHandlerProvider(com.cyrifen.mana.di.component.AppComponent manaComponent) {
            this.manaComponent = manaComponent;
        }

        @Override
        public RxErrorHandler get() {
            // A null from the parent surfaces here as NullPointerException at injection time, not
            // when the component is built.
            return Preconditions.checkNotNull(manaComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs the app manager argument of the presenter factories, except IdolSpaces.
     */
    private static class getAppManagerProvider implements Provider<com.cyrifen.mana.manager.AppManager> {
        private final com.cyrifen.mana.di.component.AppComponent manaComponent;

        getAppManagerProvider(com.cyrifen.mana.di.component.AppComponent manaComponent) {
            this.manaComponent = manaComponent;
        }

        @Override
        public com.cyrifen.mana.manager.AppManager get() {
            // Like the other nested providers, this performs no caching and calls appManager() on
            // every get.
            return Preconditions.checkNotNull(manaComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Application to the presenter factories and to the SharePresenter constructor.
     */
    private static class getApplicationProvider implements Provider<Application> {
        private final com.cyrifen.mana.di.component.AppComponent manaComponent;

        getApplicationProvider(com.cyrifen.mana.di.component.AppComponent manaComponent) {
            this.manaComponent = manaComponent;
        }

        @Override
        public Application get() {
            // Queried again on each get. A null application fails here with NullPointerException.
            return Preconditions.checkNotNull(manaComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs the data manager argument of the presenter factories. The inject helpers do not use
     * this provider; they call dataManager() on the parent directly.
     */
    private static class getManagerProvider implements Provider<com.cyrifen.mana.data.DataManager> {
        private final com.cyrifen.mana.di.component.AppComponent manaComponent;

        getManagerProvider(com.cyrifen.mana.di.component.AppComponent manaComponent) {
            this.manaComponent = manaComponent;
        }

        @Override
        public com.cyrifen.mana.data.DataManager get() {
            // Applies the same null check the helpers use, so both paths fail the same way if the
            // parent returns null.
            return Preconditions.checkNotNull(manaComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
