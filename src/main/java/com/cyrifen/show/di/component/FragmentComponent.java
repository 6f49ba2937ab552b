/*
 * Declares the Dagger component that injects the @Inject fields of each listed fragment type. Its
 * graph joins the provision methods exposed by AppComponent with the bindings of FragmentModule.
 * For every inject method Dagger generates a members injector, so a caller passes a fragment
 * instance and gets its fields filled. Bindings marked FragmentScope in FragmentModule are built
 * once and reused for the life of one component instance.
 */
package com.cyrifen.show.di.component;

import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.ui.election.ParticipantNewsFragment;
import com.cyrifen.show.ui.election.ParticipantValuesFragment;
import com.cyrifen.show.ui.main.MoreFragment;
import com.cyrifen.show.ui.main.SquareFragment;
import com.cyrifen.show.ui.main.StoreFragment;
import com.cyrifen.show.ui.main.WorldFragment;
import com.cyrifen.show.ui.more.CreatorClassifyFragment;
import com.cyrifen.show.ui.more.CreatorEnrollFragment;
import com.cyrifen.show.ui.more.CreatorSubmitFragment;
import com.cyrifen.show.ui.square.IdolChannelFragment;
import com.cyrifen.show.ui.square.IdolElectionFragment;
import com.cyrifen.show.ui.square.SpaceGridFragment;
import com.cyrifen.show.ui.square.SpaceListFragment;
import com.cyrifen.show.ui.store.GoodsCategoryFragment;
import com.cyrifen.show.ui.store.GoodsOtherFragment;
import com.cyrifen.show.ui.store.GoodsPromotionFragment;
import com.cyrifen.show.ui.store.LuckyBagFragment;
import com.cyrifen.show.ui.unity.life.LifeBarFragment;
import com.cyrifen.show.ui.unity.life.LifeRankFragment;
import com.cyrifen.show.ui.unity.theatre.TheareFettersFragment;
import com.cyrifen.show.ui.unity.theatre.TheareInformationFragment;
import com.cyrifen.show.ui.unity.theatre.TheareInteractFragment;
import com.cyrifen.show.ui.world.WorldChannelFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    /**
     * Injection follows the declared parameter type. A subclass passed through one of these
     * methods gets only the fields this type declares, so each concrete fragment needs its own
     * method here.
     */
    void inject(ParticipantNewsFragment fragment);
    void inject(ParticipantValuesFragment fragment);

    void inject(MoreFragment fragment);
    void inject(SquareFragment fragment);
    void inject(StoreFragment fragment);
    void inject(WorldFragment fragment);

    void inject(CreatorClassifyFragment fragment);
    void inject(CreatorEnrollFragment fragment);
    void inject(CreatorSubmitFragment fragment);

    void inject(IdolChannelFragment fragment);
    void inject(IdolElectionFragment fragment);
    void inject(SpaceGridFragment fragment);
    void inject(SpaceListFragment fragment);

    void inject(GoodsCategoryFragment fragment);
    void inject(GoodsOtherFragment fragment);
    void inject(GoodsPromotionFragment fragment);
    void inject(LuckyBagFragment fragment);
    void inject(LifeBarFragment fragment);
    void inject(LifeRankFragment fragment);
    void inject(TheareFettersFragment fragment);
    void inject(TheareInformationFragment fragment);
    void inject(TheareInteractFragment fragment);
    void inject(WorldChannelFragment fragment);


    // The older video-square fragments.
    void inject(com.cyrifen.show.ui.main.preview.PreviewFragment fragment);
    /**
     * Fully qualified names let these types be listed without imports. Each one still gets its own
     * generated injector, like the methods above.
     */
    void inject(com.cyrifen.show.ui.start.StartFragment fragment);
    void inject(com.cyrifen.show.ui.main.video_square.Recommend1Fragment fragment);
    void inject(com.cyrifen.show.ui.main.video_square.LoveFragment fragment);
}
