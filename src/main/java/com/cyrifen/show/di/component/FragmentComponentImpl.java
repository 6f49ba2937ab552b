/*
 * Injects presenters and app-level services into fragments, taking everything it needs from a
 * parent AppComponent. A Builder must receive that AppComponent before build(). The private
 * constructor then runs initialize once: it wraps four AppComponent getters in small Provider
 * adapters and feeds them to presenter factories, and most factories are wrapped in DoubleCheck,
 * so one component instance creates at most one presenter of each of those types. Each public
 * inject overload either forwards to a private helper or does the work inline; that code first
 * sets the presenter through BaseFragmentInjector and then sets any extra member, usually the
 * DataManager read straight from the stored AppComponent. No field is reassigned after initialize,
 * so inject calls may come in any order.
 */
package com.cyrifen.show.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;
import com.cyrifen.show.ui.main.BaseFragmentPresenterFactory;
import com.cyrifen.show.ui.election.ParticipantNewsFragment;
import com.cyrifen.show.ui.election.ParticipantNewsPresenter;
import com.cyrifen.show.ui.election.ParticipantValuesFragment;
import com.cyrifen.show.ui.election.ParticipantValuesPresenter;
import com.cyrifen.show.ui.election.ParticipantValuesPresenter_Factory;
import com.cyrifen.show.ui.election.ParticipantNewsPresenterFactory;
import com.cyrifen.show.ui.main.MoreFragment;
import com.cyrifen.show.ui.main.MorePresenter;
import com.cyrifen.show.ui.main.SquareFragment;
import com.cyrifen.show.ui.main.SquarePresenter;
import com.cyrifen.show.ui.main.StoreFragment;
import com.cyrifen.show.ui.main.StorePresenter;
import com.cyrifen.show.ui.main.WorldFragment;
import com.cyrifen.show.ui.main.WorldPresenter;
import com.cyrifen.show.ui.main.WorldFragmentInjector;
import com.cyrifen.show.ui.main.WorldPresenterFactory;
import com.cyrifen.show.ui.main.MoreFragmentMembersInjector;
import com.cyrifen.show.ui.main.MorePresenterFactory;
import com.cyrifen.show.ui.main.SquareFragmentMembersInjector;
import com.cyrifen.show.ui.main.SquarePresenterFactory;
import com.cyrifen.show.ui.main.StoreFragmentMembersInjector;
import com.cyrifen.show.ui.main.StorePresenterFactory;
import com.cyrifen.show.ui.more.CreatorClassifyFragment;
import com.cyrifen.show.ui.more.CreatorClassifyFragmentInjector;
import com.cyrifen.show.ui.more.CreatorEnrollFragment;
import com.cyrifen.show.ui.more.CreatorEnrollFragmentInjector;
import com.cyrifen.show.ui.more.CreatorEnrollPresenter;
import com.cyrifen.show.ui.more.CreatorSubmitFragment;
import com.cyrifen.show.ui.more.CreatorSubmitPresenter;
import com.cyrifen.show.ui.more.CreatorEnrollPresenterFactory;
import com.cyrifen.show.ui.more.CreatorSubmitFragmentMembersInjector;
import com.cyrifen.show.ui.more.CreatorSubmitPresenterFactory;
import com.cyrifen.show.ui.square.IdolChannelFragment;
import com.cyrifen.show.ui.square.IdolChannelFragmentMembersInjector;
import com.cyrifen.show.ui.square.IdolChannelPresenter;
import com.cyrifen.show.ui.square.IdolElectionFragment;
import com.cyrifen.show.ui.square.IdolElectionPresenter;
import com.cyrifen.show.ui.square.IdolElectionPresenterFactory;
import com.cyrifen.show.ui.square.SpaceGridFragment;
import com.cyrifen.show.ui.square.SpaceGridFragmentInjector;
import com.cyrifen.show.ui.square.SpaceGridPresenter;
import com.cyrifen.show.ui.square.SpaceListFragment;
import com.cyrifen.show.ui.square.SpaceListPresenter;
import com.cyrifen.show.ui.square.SpaceGridPresenterFactory;
import com.cyrifen.show.ui.square.SpaceListPresenterFactory;
import com.cyrifen.show.ui.square.IdolChannelPresenterFactory;
import com.cyrifen.show.ui.store.GoodsCategoryFragment;
import com.cyrifen.show.ui.store.GoodsCategoryFragment_MembersInjector;
import com.cyrifen.show.ui.store.GoodsCategoryPresenter;
import com.cyrifen.show.ui.store.GoodsCategoryPresenter_Factory;
import com.cyrifen.show.ui.store.GoodsOtherFragment;
import com.cyrifen.show.ui.store.GoodsOtherPresenter;
import com.cyrifen.show.ui.store.GoodsPromotionFragment;
import com.cyrifen.show.ui.store.GoodsPromotionPresenter;
import com.cyrifen.show.ui.store.LuckyBagFragment;
import com.cyrifen.show.ui.store.LuckyBagPresenter;
import com.cyrifen.show.ui.store.GoodsOtherFragment_MembersInjector;
import com.cyrifen.show.ui.store.GoodsOtherPresenterFactory;
import com.cyrifen.show.ui.store.GoodsPromotionFragmentMembersInjector;
import com.cyrifen.show.ui.store.GoodsPromotionPresenterFactory;
import com.cyrifen.show.ui.store.LuckyBagFragmentMembersInjector;
import com.cyrifen.show.ui.store.LuckyBagPresenterFactory;
import com.cyrifen.show.ui.unity.life.LifeBarFragment;
import com.cyrifen.show.ui.unity.life.LifeBarFragment_MembersInjector;
import com.cyrifen.show.ui.unity.life.LifeBarPresenter;
import com.cyrifen.show.ui.unity.life.LifeBarPresenter_Factory;
import com.cyrifen.show.ui.unity.life.LifeRankFragment;
import com.cyrifen.show.ui.unity.life.LifeRankFragment_MembersInjector;
import com.cyrifen.show.ui.unity.life.LifeRankPresenter;
import com.cyrifen.show.ui.unity.life.LifeRankPresenter_Factory;
import com.cyrifen.show.ui.unity.theatre.TheareFettersFragment;
import com.cyrifen.show.ui.unity.theatre.TheareFettersFragmentMembersInjector;
import com.cyrifen.show.ui.unity.theatre.TheareFettersPresenter;
import com.cyrifen.show.ui.unity.theatre.TheareFettersPresenterFactory;
import com.cyrifen.show.ui.unity.theatre.TheareInformationFragment;
import com.cyrifen.show.ui.unity.theatre.TheareInformationPresenter;
import com.cyrifen.show.ui.unity.theatre.TheareInteractFragment;
import com.cyrifen.show.ui.unity.theatre.TheareInteractFragmentMembersInjector;
import com.cyrifen.show.ui.unity.theatre.TheareInteractPresenter;
import com.cyrifen.show.ui.unity.theatre.TheareInteractPresenterFactory;
import com.cyrifen.show.ui.unity.theatre.TheareInformationFragmentMembersInjector;
import com.cyrifen.show.ui.unity.theatre.TheareInformationPresenterFactory;
import com.cyrifen.show.ui.world.WorldChannelFragment;
import com.cyrifen.show.ui.world.WorldChannelFragmentMembersInjector;
import com.cyrifen.show.ui.world.WorldChannelPresenter;
import com.cyrifen.show.ui.world.WorldChannelPresenterFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Dagger component implementation that injects presenters and app-level dependencies into fragments.
public final class FragmentComponentImpl implements FragmentComponent {
    /**
     * Assigned once in initialize from the Builder. build() has already rejected a missing parent,
     * so this is non-null for any constructed component.
     */
    private com.cyrifen.mana.di.component.AppComponent applicationComponent;

    /**
     * The four adapter fields are shared by every presenter factory and by the inline injections.
     * None of them caches: each get() asks the parent AppComponent again.
     */
    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ConfigProvider configProvider;

    private ApplicationProvider applicationProvider;

    private ManagerProvider managerProvider;

    /**
     * Each presenter field holds a DoubleCheck-wrapped factory. The first get() builds the
     * presenter, and every later get() on this component returns that same object. For example,
     * two WorldFragment instances injected through one FragmentComponentImpl both receive a single
     * WorldPresenter.
     */
    private Provider<WorldPresenter> worldPresenter;

    private Provider<WorldChannelPresenter> worldChannelPresenter;

    private Provider<SquarePresenter> squarePresenter;

    private Provider<IdolChannelPresenter> idolChannelPresenter;

    private Provider<SpaceListPresenter> spaceListPresenter;

    private Provider<SpaceGridPresenter> spaceGridPresenter;

    private Provider<StorePresenter> storePresenter;

    private Provider<GoodsCategoryPresenter> goodsCategoryPresenter;

    private Provider<GoodsOtherPresenter> goodsOtherPresenter;

    private Provider<GoodsPromotionPresenter> goodsPromotionPresenter;

    private Provider<LuckyBagPresenter> luckyBagPresenter;

    private Provider<MorePresenter> morePresenter;

    /**
     * Three fragment types draw from this one provider: CreatorClassifyFragment,
     * Recommend1Fragment and LoveFragment. Once any of them has been injected, the others receive
     * the identical BaseFragmentPresenter object from this component.
     */
    private Provider<BaseFragmentPresenter> baseFragmentPresenter;

    private Provider<CreatorEnrollPresenter> creatorEnrollPresenter;

    private Provider<CreatorSubmitPresenter> creatorSubmitPresenter;

    private Provider<IdolElectionPresenter> idolElectionPresenter;

    private Provider<ParticipantValuesPresenter> participantValuesPresenter;

    private Provider<ParticipantNewsPresenter> participantNewsPresenter;

    private Provider<TheareInteractPresenter> theareInteractPresenter;

    private Provider<TheareFettersPresenter> theareFettersPresenter;

    private Provider<TheareInformationPresenter> theareInformationPresenter;

    private Provider<LifeBarPresenter> lifeBarPresenter;

    private Provider<LifeRankPresenter> lifeRankPresenter;

    /**
     * Private, so the only way to get an instance is Builder.build(), which has already checked
     * that the parent component is set.
     */
    private FragmentComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Each build() on a Builder yields a separate component with its own set of memoized
     * presenters. Calling build() twice therefore gives two WorldPresenter objects, one per
     * component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Statement order matters here. Each adapter must be assigned before any factory that takes it
     * is created, because the factory receives the field's current value. managerProvider is set
     * after worldPresenter, whose factory does not take it, but before worldChannelPresenter,
     * whose factory does. Moving a four-argument factory above that assignment would hand it null.
     */
    private void initialize(final Builder builder) {
        this.rxErrorHandlerProvider =
                new RxErrorHandlerProvider(builder.component);

        this.configProvider = new ConfigProvider(builder.component);

        this.applicationProvider =
                new ApplicationProvider(builder.component);

        // DoubleCheck.provider only wraps the factory. No presenter object is constructed here;
        // each is built on the first inject that asks for it.
        this.worldPresenter =
                DoubleCheck.provider(WorldPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        // Stored for the direct getDataManager and imageLoader calls in the inject methods,
        // which bypass the providers.
        this.applicationComponent = builder.component;

        // Presenters whose factories take four arguments also receive the DataManager through this
        // adapter; the three-argument factories never see it.
        this.managerProvider = new ManagerProvider(builder.component);

        this.worldChannelPresenter =
                DoubleCheck.provider(WorldChannelPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.squarePresenter =
                DoubleCheck.provider(SquarePresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.idolChannelPresenter =
                DoubleCheck.provider(IdolChannelPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.spaceListPresenter =
                DoubleCheck.provider(SpaceListPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.spaceGridPresenter =
                DoubleCheck.provider(SpaceGridPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.storePresenter =
                DoubleCheck.provider(StorePresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.goodsCategoryPresenter =
                DoubleCheck.provider(GoodsCategoryPresenter_Factory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.goodsOtherPresenter =
                DoubleCheck.provider(GoodsOtherPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.goodsPromotionPresenter =
                DoubleCheck.provider(GoodsPromotionPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.luckyBagPresenter =
                DoubleCheck.provider(LuckyBagPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.morePresenter =
                DoubleCheck.provider(MorePresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        // Only one BaseFragmentPresenter exists per component because of this DoubleCheck wrapper;
        // removing the wrapper would give each of the three fragment types that use it its own
        // instance.
        this.baseFragmentPresenter =
                DoubleCheck.provider(BaseFragmentPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.creatorEnrollPresenter =
                DoubleCheck.provider(CreatorEnrollPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.creatorSubmitPresenter =
                DoubleCheck.provider(CreatorSubmitPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider, managerProvider));

        this.idolElectionPresenter =
                DoubleCheck.provider(IdolElectionPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.participantValuesPresenter =
                DoubleCheck.provider(ParticipantValuesPresenter_Factory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.participantNewsPresenter =
                DoubleCheck.provider(ParticipantNewsPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.theareInteractPresenter =
                DoubleCheck.provider(TheareInteractPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.theareFettersPresenter =
                DoubleCheck.provider(TheareFettersPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.theareInformationPresenter =
                DoubleCheck.provider(TheareInformationPresenterFactory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        this.lifeBarPresenter =
                DoubleCheck.provider(LifeBarPresenter_Factory.create(rxErrorHandlerProvider, configProvider, applicationProvider));

        // This is the last assignment. After it, every provider field that an inject method reads
        // is non-null.
        this.lifeRankPresenter =
                DoubleCheck.provider(LifeRankPresenter_Factory.create(rxErrorHandlerProvider, configProvider, applicationProvider));
    }

    @Override
    public void inject(WorldFragment worldFragment) {
        // The private helper returns the instance, but the return value is ignored here. Injection
        // works by setting members on the fragment in place.
        injectWorldFragment(worldFragment);
    }

    @Override
    public void inject(WorldChannelFragment worldChannelFragment) {
        injectWorldChannelFragment(worldChannelFragment);
    }

    @Override
    public void inject(SquareFragment squareFragment) {
        injectSquareFragment(squareFragment);
    }

    @Override
    public void inject(IdolChannelFragment idolChannelFragment) {
        injectIdolChannelFragment(idolChannelFragment);
    }

    @Override
    public void inject(SpaceListFragment spaceListFragment) {
        injectSpaceListFragment(spaceListFragment);
    }

    @Override
    public void inject(SpaceGridFragment spaceGridFragment) {
        injectSpaceGridFragment(spaceGridFragment);
    }

    @Override
    public void inject(StoreFragment storeFragment) {
        injectStoreFragment(storeFragment);
    }

    @Override
    public void inject(GoodsCategoryFragment goodsCategoryFragment) {
        injectGoodsCategoryFragment(goodsCategoryFragment);
    }

    @Override
    public void inject(GoodsOtherFragment goodsOtherFragment) {
        injectGoodsOtherFragment(goodsOtherFragment);
    }

    @Override
    public void inject(GoodsPromotionFragment goodsPromotionFragment) {
        injectGoodsPromotionFragment(goodsPromotionFragment);
    }

    @Override
    public void inject(LuckyBagFragment luckyBagFragment) {
        injectLuckyBagFragment(luckyBagFragment);
    }

    @Override
    public void inject(com.cyrifen.show.ui.main.preview.PreviewFragment fragment) {
        // Unlike the DoubleCheck-backed presenters, a new PreviewPresenter is constructed on every
        // call, so each PreviewFragment gets its own. The three adapters are resolved right away,
        // and each throws NullPointerException if the parent returns null.
        BaseFragmentInjector.injectPresenter(fragment, new com.cyrifen.show.ui.main.preview.PreviewPresenter(rxErrorHandlerProvider.get(), configProvider.get(), applicationProvider.get()));
        // The RxPermissions value is read from the fragment itself and passed back through its
        // members injector. No provider of this component is involved.
        com.cyrifen.show.ui.main.preview.PreviewFragmentMembersInjector.injectRxPermissions(fragment, fragment.getRxPermissions());
    }

    @Override
    public void inject(com.cyrifen.show.ui.start.StartFragment fragment) {
        // StartPresenter is also built fresh on every call rather than memoized, so repeated
        // injections never share a presenter.
        BaseFragmentInjector.injectPresenter(fragment, new com.cyrifen.show.ui.start.StartPresenter(rxErrorHandlerProvider.get(), configProvider.get(), applicationProvider.get()));
        // Each call creates a new CacheManager wrapping the parent's DataManager. If
        // getDataManager returns null, checkNotNull throws after the presenter has already been
        // set, leaving the fragment with a presenter but no preferences member.
        com.cyrifen.show.ui.start.StartFragmentMembersInjector.injectPreferences(fragment, new com.cyrifen.show.mana.cache.CacheManager(checkNotNull(applicationComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    @Override
    public void inject(com.cyrifen.show.ui.main.video_square.Recommend1Fragment fragment) {
        // This is the same BaseFragmentPresenter object that LoveFragment and
        // CreatorClassifyFragment get from this component.
        BaseFragmentInjector.injectPresenter(fragment, baseFragmentPresenter.get());
        // A new CacheManager is built per call, so Recommend1Fragment and LoveFragment share one
        // presenter but never one CacheManager object.
        com.cyrifen.show.ui.main.video_square.Recommend1FragmentMembersInjector.injectDataStore(fragment, new com.cyrifen.show.mana.cache.CacheManager(checkNotNull(applicationComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    @Override
    public void inject(com.cyrifen.show.ui.main.video_square.LoveFragment fragment) {
        BaseFragmentInjector.injectPresenter(fragment, baseFragmentPresenter.get());
        // Each LoveFragment injection creates another CacheManager around the same parent
        // DataManager.
        com.cyrifen.show.ui.main.video_square.LoveFragmentMembersInjector.injectCacheManager(fragment, new com.cyrifen.show.mana.cache.CacheManager(checkNotNull(applicationComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    @Override
    public void inject(MoreFragment moreFragment) {
        injectMoreFragment(moreFragment);
    }

    @Override
    public void inject(CreatorClassifyFragment creatorClassifyFragment) {
        injectCreatorClassifyFragment(creatorClassifyFragment);
    }

    @Override
    public void inject(CreatorEnrollFragment creatorEnrollFragment) {
        injectCreatorEnrollFragment(creatorEnrollFragment);
    }

    @Override
    public void inject(CreatorSubmitFragment creatorSubmitFragment) {
        injectCreatorSubmitFragment(creatorSubmitFragment);
    }

    @Override
    public void inject(IdolElectionFragment idolElectionFragment) {
        injectIdolElectionFragment(idolElectionFragment);
    }

    @Override
    public void inject(ParticipantValuesFragment participantValuesFragment) {
        injectParticipantValuesFragment(participantValuesFragment);
    }

    @Override
    public void inject(ParticipantNewsFragment participantNewsFragment) {
        injectParticipantNewsFragment(participantNewsFragment);
    }

    @Override
    public void inject(TheareInteractFragment theareInteractFragment) {
        injectTheareInteractFragment(theareInteractFragment);
    }

    @Override
    public void inject(TheareFettersFragment theareFettersFragment) {
        injectTheareFettersFragment(theareFettersFragment);
    }

    @Override
    public void inject(TheareInformationFragment theareInformationFragment) {
        injectTheareInformationFragment(theareInformationFragment);
    }

    @Override
    public void inject(LifeBarFragment lifeBarFragment) {
        injectLifeBarFragment(lifeBarFragment);
    }

    @Override
    public void inject(LifeRankFragment lifeRankFragment) {
        injectLifeRankFragment(lifeRankFragment);
    }

    /**
     * The presenter is set first, then the DataManager. getDataManager is called on the stored
     * parent directly, and the null check repeats on every call, so a null DataManager fails only
     * when a fragment is injected.
     */
    private WorldFragment injectWorldFragment(WorldFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, worldPresenter.get());

        WorldFragmentInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // Same result as the other helpers: the argument itself, now with its members set.
        return instance;
    }

    private WorldChannelFragment injectWorldChannelFragment(
            WorldChannelFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, worldChannelPresenter.get());

        WorldChannelFragmentMembersInjector.injectUserInfo(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private SquareFragment injectSquareFragment(SquareFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, squarePresenter.get());

        SquareFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private IdolChannelFragment injectIdolChannelFragment(
            IdolChannelFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, idolChannelPresenter.get());

        IdolChannelFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * SpaceListFragment receives only its presenter and no DataManager. The IdolElection,
     * ParticipantValues and ParticipantNews helpers below follow the same pattern.
     */
    private SpaceListFragment injectSpaceListFragment(SpaceListFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, spaceListPresenter.get());
        return instance;
    }

    private SpaceGridFragment injectSpaceGridFragment(SpaceGridFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, spaceGridPresenter.get());

        SpaceGridFragmentInjector.injectUserManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private StoreFragment injectStoreFragment(StoreFragment instance) {
        // The StorePresenter is memoized, so a StoreFragment recreated later and injected by the
        // same component gets back the presenter the previous one used.
        BaseFragmentInjector.injectPresenter(instance, storePresenter.get());

        StoreFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GoodsCategoryFragment injectGoodsCategoryFragment(
            GoodsCategoryFragment instance) {
        // GoodsCategoryPresenter's factory was given managerProvider, so this presenter and the
        // fragment's own DataManager member both come from the parent's getDataManager.
        BaseFragmentInjector.injectPresenter(instance, goodsCategoryPresenter.get());

        GoodsCategoryFragment_MembersInjector.injectDataManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GoodsOtherFragment injectGoodsOtherFragment(GoodsOtherFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, goodsOtherPresenter.get());

        GoodsOtherFragment_MembersInjector.injectDataManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GoodsPromotionFragment injectGoodsPromotionFragment(
            GoodsPromotionFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, goodsPromotionPresenter.get());

        GoodsPromotionFragmentMembersInjector.injectUserStore(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LuckyBagFragment injectLuckyBagFragment(LuckyBagFragment instance) {
        // LuckyBagPresenter is one of the four-argument presenters, so it also holds a DataManager
        // from the same parent getter.
        BaseFragmentInjector.injectPresenter(instance, luckyBagPresenter.get());

        LuckyBagFragmentMembersInjector.injectUserStore(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * MoreFragment is the one fragment that also receives the ImageLoader, straight from the parent
     * component.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, morePresenter.get());

        MoreFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // imageLoader() is null-checked like getDataManager. A parent that returns null fails this
        // injection with NullPointerException after the presenter and the DataManager member are
        // already set.
        MoreFragmentMembersInjector.injectConfig(
                instance,
                checkNotNull(
                        applicationComponent.imageLoader(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CreatorClassifyFragment injectCreatorClassifyFragment(
            CreatorClassifyFragment instance) {
        // CreatorClassifyFragment has no dedicated presenter here and takes the shared
        // BaseFragmentPresenter.
        BaseFragmentInjector.injectPresenter(instance, baseFragmentPresenter.get());

        CreatorClassifyFragmentInjector.injectRepository(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CreatorEnrollFragment injectCreatorEnrollFragment(
            CreatorEnrollFragment instance) {
        // CreatorEnrollPresenter is memoized per component, so re-entering the enrollment screen
        // through the same component reuses the presenter that the earlier fragment held.
        BaseFragmentInjector.injectPresenter(instance, creatorEnrollPresenter.get());

        CreatorEnrollFragmentInjector.injectRepository(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CreatorSubmitFragment injectCreatorSubmitFragment(
            CreatorSubmitFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, creatorSubmitPresenter.get());

        CreatorSubmitFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private IdolElectionFragment injectIdolElectionFragment(
            IdolElectionFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, idolElectionPresenter.get());
        // Nothing beyond the presenter is injected, so the parent's DataManager is never requested
        // on this path.
        return instance;
    }

    private ParticipantValuesFragment injectParticipantValuesFragment(
            ParticipantValuesFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, participantValuesPresenter.get());
        return instance;
    }

    private ParticipantNewsFragment injectParticipantNewsFragment(
            ParticipantNewsFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, participantNewsPresenter.get());
        return instance;
    }

    private TheareInteractFragment injectTheareInteractFragment(
            TheareInteractFragment instance) {
        // The presenter comes from a three-argument factory without managerProvider, so the
        // DataManager reaches this screen only through the fragment's own member.
        BaseFragmentInjector.injectPresenter(instance, theareInteractPresenter.get());

        TheareInteractFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private TheareFettersFragment injectTheareFettersFragment(
            TheareFettersFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, theareFettersPresenter.get());

        // The member set here receives the DataManager object, the same object the other helpers
        // pass.
        TheareFettersFragmentMembersInjector.injectSharedPrefsUtils(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private TheareInformationFragment injectTheareInformationFragment(
            TheareInformationFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, theareInformationPresenter.get());

        TheareInformationFragmentMembersInjector.injectManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LifeBarFragment injectLifeBarFragment(LifeBarFragment instance) {
        // LifeBarPresenter and LifeRankPresenter are memoized separately, so the two life
        // fragments never share a presenter with each other.
        BaseFragmentInjector.injectPresenter(instance, lifeBarPresenter.get());

        LifeBarFragment_MembersInjector.injectDataManager(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LifeRankFragment injectLifeRankFragment(LifeRankFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, lifeRankPresenter.get());

        LifeRankFragment_MembersInjector.injectDependency(
                instance,
                checkNotNull(
                        applicationComponent.getDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // Like every helper, this returns the argument only after both members are set; an
        // exception from either check leaves the rest unset.
        return instance;
    }

    /**
     * Collects the parent AppComponent. All three setters for it write the same field, so the last
     * call wins.
     */
    public static final class Builder {
        private com.cyrifen.mana.di.component.AppComponent component;

        private Builder() {
        }

        public FragmentComponent build() {
            // Without a parent, no adapter could supply anything, so build() fails fast with
            // IllegalStateException naming the AppComponent class.
            if (component == null) {
                throw new IllegalStateException(
                        com.cyrifen.mana.di.component.AppComponent.class.getCanonicalName() + " must be set");
            }
            return new FragmentComponentImpl(this);
        }

        @Deprecated
        public Builder setUiModule(FragmentModule uiModule) {
            // Only null-checks the module and keeps no reference to it. A null argument throws
            // NullPointerException, while a non-null one leaves the built component unchanged.
            checkNotNull(uiModule);
            return this;
        }

        public Builder setApplicationComponent(com.cyrifen.mana.di.component.AppComponent applicationComponent) {
            // checkNotNull throws NullPointerException for a null argument here, so build()'s
            // IllegalStateException fires only when no parent setter was called at all.
            this.component = checkNotNull(applicationComponent);
            return this;
        }

        public Builder appComponent(com.cyrifen.mana.di.component.AppComponent appComponent) {
            // Alias of setApplicationComponent; it shares that method's null check and field.
            return setApplicationComponent(appComponent);
        }

        public Builder applicationComponent(com.cyrifen.mana.di.component.AppComponent applicationComponent) {
            return setApplicationComponent(applicationComponent);
        }

        /**
         * Routes through the deprecated setUiModule, so the same null check applies and the module
         * is likewise not kept.
         */
        public Builder fragmentModule(FragmentModule fragmentModule) {
            return setUiModule(fragmentModule);
        }
    }

    /**
     * Does not cache; the only memoizing happens in the DoubleCheck wrappers around the presenter
     * factories. The inline injections call get() directly on every call.
     */
    private static class RxErrorHandlerProvider
            implements Provider<RxErrorHandler> {
        private final com.cyrifen.mana.di.component.AppComponent component;

        RxErrorHandlerProvider(com.cyrifen.mana.di.component.AppComponent component) {
            this.component = component;
        }

        @Override
        public RxErrorHandler get() {
            // A null from the parent becomes a NullPointerException with the fixed message at the
            // moment a presenter or an inline injection asks for it.
            return checkNotNull(
                    component.getRxErrorHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies AppManager through getConfig.
     */
    private static class ConfigProvider
            implements Provider<com.cyrifen.mana.manager.AppManager> {
        private final com.cyrifen.mana.di.component.AppComponent component;

        ConfigProvider(com.cyrifen.mana.di.component.AppComponent component) {
            this.component = component;
        }

        @Override
        public com.cyrifen.mana.manager.AppManager get() {
            // Read on every get(), so a presenter built later sees whatever AppManager the parent
            // returns at that moment.
            return checkNotNull(
                    component.getConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider
            implements Provider<Application> {
        private final com.cyrifen.mana.di.component.AppComponent component;

        ApplicationProvider(com.cyrifen.mana.di.component.AppComponent component) {
            this.component = component;
        }

        @Override
        public Application get() {
            // The Application is fetched from the parent on each call and handed to every
            // presenter factory and to the inline presenters.
            return checkNotNull(
                    component.getApplication(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed only to the four-argument presenter factories. The DataManager members of the
     * fragments are read from the parent without going through this adapter.
     */
    private static class ManagerProvider implements Provider<com.cyrifen.mana.data.DataManager> {
        private final com.cyrifen.mana.di.component.AppComponent component;

        ManagerProvider(com.cyrifen.mana.di.component.AppComponent component) {
            this.component = component;
        }

        @Override
        public com.cyrifen.mana.data.DataManager get() {
            // Calls the same parent getter that the inject helpers use, so presenters and
            // fragments receive whatever that getter returns.
            return checkNotNull(
                    component.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
