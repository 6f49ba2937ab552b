/*
 * Declares the Dagger component that injects members into the app's activities and two dialogs;
 * each screen calls the method typed for its own class. The annotations combine ActivityModule's
 * bindings with whatever the parent AppComponent exposes, so no instance can exist without a
 * parent AppComponent. The static builder() gives callers one entry point without naming the
 * implementing class directly.
 */
package com.cyrifen.show.di.component;

import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.VideoCoverActivity;
import com.cyrifen.show.ui.editor.VideoPublishActivity;
import com.cyrifen.show.ui.election.ElectionConditionActivity;
import com.cyrifen.show.ui.election.ElectionCoverActivity;
import com.cyrifen.show.ui.election.ElectionDetailsActivity;
import com.cyrifen.show.ui.election.ElectionEnrollActivity;
import com.cyrifen.show.ui.election.ElectionParticipantActivity;
import com.cyrifen.show.ui.election.ElectionWinnersActivity;
import com.cyrifen.show.ui.main.HighPraiseDialog;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.OtherLoginDialog;
import com.cyrifen.show.ui.more.AdGameCenterActivity;
import com.cyrifen.show.ui.more.AppAboutActivity;
import com.cyrifen.show.ui.more.BottleWriteActivity;
import com.cyrifen.show.ui.more.CreatorAboutActicity;
import com.cyrifen.show.ui.more.CreatorAuthenticationActicity;
import com.cyrifen.show.ui.more.ExchangeCdkeyActivity;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.ui.more.MyFansActivity;
import com.cyrifen.show.ui.more.MyFateActivity;
import com.cyrifen.show.ui.more.MyFollowActivity;
import com.cyrifen.show.ui.more.MyLoveActivity;
import com.cyrifen.show.ui.more.MyProductionActivity;
import com.cyrifen.show.ui.more.MyWorksActivity;
import com.cyrifen.show.ui.more.PerfectInformationActivity;
import com.cyrifen.show.ui.more.PushSwitchActivity;
import com.cyrifen.show.ui.more.QRCodeScanActivity;
import com.cyrifen.show.ui.more.ResetPasswordActivity;
import com.cyrifen.show.ui.more.SettingActivity;
import com.cyrifen.show.ui.more.UserMessageActivity;
import com.cyrifen.show.ui.more.WorksManagerActivity;
import com.cyrifen.show.ui.pay.PayPlatformActivity;
import com.cyrifen.show.ui.pay.PaymentAdActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.ui.square.IdolSpaceActivity;
import com.cyrifen.show.ui.square.PlayerListActivity;
import com.cyrifen.show.ui.store.LuckyBagsActivity;
import com.cyrifen.show.ui.store.PromotionDetailsActivity;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivity;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity;
import com.cyrifen.show.ui.unity.pet.UnityDogActivity;
import com.cyrifen.show.ui.unity.record.UnityRecordActivity;
import com.cyrifen.show.ui.unity.theatre.UnityTheatreActivity;
import com.cyrifen.show.ui.world.DatingHomeActivity;
import com.cyrifen.show.ui.world.LuckyBagActivity;
import com.cyrifen.show.ui.world.SelectIdolActivity;

import dagger.Component;

/**
 * ActivityScope ties scoped bindings to one component instance: a binding annotated with it is
 * created once per ActivityComponent, not once per injected activity. The AppComponent dependency
 * means the component reads the parent's exposed getters, so the parent must be supplied before
 * building.
 */
@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {

    /** The hand-written AppComponentImpl builds this component. */
    static AppComponentImpl.Builder builder() {
        // The return type is AppComponentImpl.Builder, not a builder declared on this interface,
        // so callers configure and build through that type's methods.
        return AppComponentImpl.builder();
    }

    //edit
    void injectEditorActivity(EditorActivity activity);
    /**
     * Each method's parameter is the exact class it injects. Dagger fills only the injectable
     * members declared on that parameter type and its superclasses, so an instance of a subclass
     * passed here would keep the subclass's own injected fields empty.
     */
    void injectVideoCoverActivity(VideoCoverActivity activity);
    void injectVideoPublishActivity(VideoPublishActivity activity);

    //election
    void injectElectionConditionActivity(ElectionConditionActivity activity);
    void injectElectionCoverActivity(ElectionCoverActivity activity);
    void injectElectionDetailsActivity(ElectionDetailsActivity activity);
    void injectElectionEnrollActivity(ElectionEnrollActivity activity);
    void injectElectionParticipantActivity(ElectionParticipantActivity activity);
    void injectElectionWinnersActivity(ElectionWinnersActivity activity);

    //main
    void injectHighPraiseDialog(HighPraiseDialog dialog);
    void injectLaunchActivity(LaunchActivity activity);
    /**
     * MainActivity shares this component with every other screen, so any ActivityScope binding it
     * receives is the same object the other screens get from the same component instance.
     */
    void injectMainActivity(MainActivity activity);
    void injectOtherLoginDialog(OtherLoginDialog dialog);

    //more
    void injectAdGameCenterActivity(AdGameCenterActivity activity);
    void injectAppAboutActivity(AppAboutActivity activity);
    void injectBottleWriteActivity(BottleWriteActivity activity);
    void injectCreatorAboutActivity(CreatorAboutActicity activity);
    void injectCreatorAuthenticationActivity(CreatorAuthenticationActicity activity);
    void injectExchangeCdkeyActivity(ExchangeCdkeyActivity activity);
    void injectLoginActivity(LoginActivity activity);
    void injectMyFansActivity(MyFansActivity activity);
    void injectMyFateActivity(MyFateActivity activity);
    void injectMyFollowActivity(MyFollowActivity activity);
    void injectMyLoveActivity(MyLoveActivity activity);
    void injectMyProductionActivity(MyProductionActivity activity);
    void injectMyWorksActivity(MyWorksActivity activity);
    void injectPerfectInformationActivity(PerfectInformationActivity activity);
    void injectPushSwitchActivity(PushSwitchActivity activity);
    void injectQRCodeScanActivity(QRCodeScanActivity activity);
    void injectResetPasswordActivity(ResetPasswordActivity activity);
    /**
     * This SettingActivity is the class from ui.more; the ui.main.set class with the same simple
     * name is injected through the overloaded inject below.
     */
    void injectSettingActivity(SettingActivity activity);
    void injectUserMessageActivity(UserMessageActivity activity);
    void injectWorksManagerActivity(WorksManagerActivity activity);

    //pay
    void injectPayPlatformActivity(PayPlatformActivity activity);
    void injectPaymentAdActivity(PaymentAdActivity activity);
    void injectRechargeActivity(RechargeActivity activity);

    //square
    void injectIdolSpaceActivity(IdolSpaceActivity activity);
    void injectPlayerListActivity(PlayerListActivity activity);

    //store
    void injectLuckyBagsActivity(LuckyBagsActivity activity);
    void injectPromotionDetailsActivity(PromotionDetailsActivity activity);

    //unity
    void injectUnityDatingActivity(UnityDatingActivity activity);
    void injectUnityHeartsActivity(UnityHeartsActivity activity);
    void injectUnityLifeActivity(UnityLifeActivity activity);
    void injectUnityDogActivity(UnityDogActivity activity);
    void injectUnityRecordActivity(UnityRecordActivity activity);
    void injectUnityTheatreActivity(UnityTheatreActivity activity);

    //world
    void injectDatingHomeActivity(DatingHomeActivity activity);
    void injectLuckyBagActivity(LuckyBagActivity activity);
    void injectSelectIdolActivity(SelectIdolActivity activity);

    // The older video-square screens call the overloaded inject.
    void inject(com.cyrifen.show.ui.main.share.ShareActivity activity);
    /**
     * Java resolves these overloads by the argument's compile-time type. The fully qualified
     * parameter types are what keep this SettingActivity separate from the ui.more class handled
     * by injectSettingActivity, and adding a fifth overload for an unrelated type would not clash
     * with them.
     */
    void inject(com.cyrifen.show.ui.main.set.SettingActivity activity);
    void inject(com.cyrifen.show.ui.main.video_square.LoveVideo1Activity activity);
    void inject(com.cyrifen.show.ui.main.video_square.MainVideoActivity activity);
}
