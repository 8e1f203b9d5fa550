/*
 * Sets RouterActivity's composableRouter field for Dagger. injectMembers takes a value from the
 * provider and writes it straight into the field, so the field cannot be private, and it stays
 * null until injection has run.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.ComposableRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterActivity_MembersInjector implements MembersInjector<RouterActivity> {
  private final Provider<ComposableRouter> composableRouterProvider;

  public RouterActivity_MembersInjector(Provider<ComposableRouter> composableRouterProvider) {
    this.composableRouterProvider = composableRouterProvider;
  }

  public static MembersInjector<RouterActivity> create(
      Provider<ComposableRouter> composableRouterProvider) {
    return new RouterActivity_MembersInjector(composableRouterProvider);
  }

  @Override
  public void injectMembers(RouterActivity instance) {
    injectComposableRouter(instance, composableRouterProvider.get());
  }

  public static void injectComposableRouter(RouterActivity instance, ComposableRouter composableRouter) {
    instance.composableRouter = composableRouter;
  }
}
