/*
 * Fills the dependencies of a ZapDetailActivity. The injector for the FragmentActivity part runs
 * first, and then the mAlreVikService field is set from its provider; create is the factory that
 * builds this injector from both sources.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

public final class ZapDetailActivity_MembersInjector implements MembersInjector<ZapDetailActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> mAlreVikServiceProvider;

  public ZapDetailActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {
    // These null checks are Java assertions, so they only run when assertions are enabled;
    // otherwise a null argument is stored silently.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAlreVikServiceProvider != null;
    this.mAlreVikServiceProvider = mAlreVikServiceProvider;
  }

  @Override
  public void injectMembers(ZapDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members are filled before the subclass field, so inherited state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    // The provider's get() is called once per injection; whether the instance is shared depends on
    // that provider.
    instance.mAlreVikService = mAlreVikServiceProvider.get();
  }

  public static MembersInjector<ZapDetailActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {
    return new ZapDetailActivity_MembersInjector(supertypeInjector, mAlreVikServiceProvider);
  }
}
