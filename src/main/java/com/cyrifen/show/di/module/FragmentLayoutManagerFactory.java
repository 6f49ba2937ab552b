/*
 * Dagger-style Factory that supplies a RecyclerView.LayoutManager by calling
 * FragmentModule.provideLayoutManager on every get. It stops with an error if that method returns
 * null, and it keeps no instance of its own.
 */
package com.cyrifen.show.di.module;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentLayoutManagerFactory
    implements Factory<RecyclerView.LayoutManager> {
  private final FragmentModule module;

  public FragmentLayoutManagerFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return proxyProvideLayoutManager(module);
  }

  public static FragmentLayoutManagerFactory create(FragmentModule module) {
    return new FragmentLayoutManagerFactory(module);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
