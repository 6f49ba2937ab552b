/*
 * Dagger-style Factory that supplies RxPermissions by calling FragmentModule.provideRxPermissions
 * on every get. A null result is turned into an immediate error instead of being returned.
 */
package com.cyrifen.show.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentRxPermissionsFactory implements Factory<RxPermissions> {
  private final FragmentModule module;

  public FragmentRxPermissionsFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return proxyProvideRxPermissions(module);
  }

  public static FragmentRxPermissionsFactory create(FragmentModule module) {
    return new FragmentRxPermissionsFactory(module);
  }

  /**
   * Static entry point for code that holds a module but no factory. It throws a
   * NullPointerException with the message if the provider yields null.
   */
  public static RxPermissions proxyProvideRxPermissions(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
