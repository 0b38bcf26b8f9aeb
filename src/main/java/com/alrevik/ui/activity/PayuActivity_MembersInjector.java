/*
 * Fills the injected service field of PayuActivity through Dagger's MembersInjector contract. The
 * static create factory builds the injector from a supertype injector and a provider of the
 * service.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

/**
 * Injects the FragmentActivity members before mAlreVikService, on every injectMembers call.
 */
public final class PayuActivity_MembersInjector implements MembersInjector<PayuActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> mAlreVikServiceProvider;

  public PayuActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored as
    // given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAlreVikServiceProvider != null;
    this.mAlreVikServiceProvider = mAlreVikServiceProvider;
  }

  @Override
  public void injectMembers(PayuActivity instance) {
    // A null instance is rejected before either dependency is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again; the provider's scope decides whether activities share the
    // service.
    instance.mAlreVikService = mAlreVikServiceProvider.get();
  }

  public static MembersInjector<PayuActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {  
    return new PayuActivity_MembersInjector(supertypeInjector, mAlreVikServiceProvider);
  }
}
