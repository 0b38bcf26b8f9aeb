/*
 * Fills the injected service field of InstaGramProductActivity through Dagger's MembersInjector
 * contract. The static create factory builds the injector from a supertype injector and a provider
 * that supplies the service.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

/**
 * Sets the FragmentActivity members first, then mAlreVikService from the provider, on every
 * injectMembers call.
 */
public final class InstaGramProductActivity_MembersInjector implements MembersInjector<InstaGramProductActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> mAlreVikServiceProvider;

  public InstaGramProductActivity_MembersInjector(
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
  public void injectMembers(InstaGramProductActivity instance) {
    // A null instance is rejected before either dependency is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so the provider's scope decides whether activities share
    // one service or each get a new one.
    instance.mAlreVikService = mAlreVikServiceProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<InstaGramProductActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {  
    return new InstaGramProductActivity_MembersInjector(supertypeInjector, mAlreVikServiceProvider);
  }
}
