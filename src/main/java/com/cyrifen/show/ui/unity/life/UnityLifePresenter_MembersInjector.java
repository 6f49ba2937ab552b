/*
 * Dagger members injector that puts a DataManager into UnityLifePresenter's manager field. The
 * factory calls the static injectDependency directly, and injectMembers does the same using a
 * fresh value from the provider.
 */
package com.cyrifen.show.ui.unity.life;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityLifePresenter_MembersInjector
    implements MembersInjector<UnityLifePresenter> {
  private final Provider<DataManager> dependencyProvider;

  public UnityLifePresenter_MembersInjector(Provider<DataManager> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<UnityLifePresenter> create(
      Provider<DataManager> dependencyProvider) {
    return new UnityLifePresenter_MembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(UnityLifePresenter instance) {
    // Each call asks the provider again, so instance sharing depends on the provider's scope.
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(UnityLifePresenter instance, DataManager dependency) {
    instance.manager = dependency;
  }
}
