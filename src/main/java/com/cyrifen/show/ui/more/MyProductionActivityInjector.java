/*
 * Injects a MyProductionActivity with a BaseActivityPresenter, through
 * BaseActivityInjector.injectPresenter, and a DataManager stored in its dataManager field. The
 * about, game center, creator about and creator authentication injectors take this same presenter
 * type. Between those injectors, only the name of the field that receives the DataManager differs.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProductionActivityInjector implements MembersInjector<MyProductionActivity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public MyProductionActivityInjector(Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyProductionActivity> create(
      Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new MyProductionActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MyProductionActivity instance) {
    // The providers are asked for values here, in this order, every time the activity is injected.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MyProductionActivity instance, DataManager repository) {
    instance.dataManager = repository;
  }
}
