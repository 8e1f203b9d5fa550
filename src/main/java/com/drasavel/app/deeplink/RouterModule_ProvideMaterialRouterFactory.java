/*
 * Dagger factory for RouterModule's CourseMaterialRouter binding. It holds the module plus one
 * provider per constructor argument. get() resolves them in the module method's parameter order
 * (login info, course material transformer, submission transformer) before calling that method.
 * The static create and provideMaterialRouter let generated component code build the factory, or
 * call the binding without one.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.deeplink.handler.CourseMaterialUrlTransformer;
import com.drasavel.app.deeplink.handler.OpenSubmissionUrlTransformer;
import com.drasavel.app.login.LoginInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideMaterialRouterFactory implements Factory<CourseMaterialRouter> {
  private final RouterModule module;

  /**
   * Holds a Provider of LoginInfoProvider rather than the object itself; get() below yields the
   * object.
   */
  private final Provider<LoginInfoProvider> loginInfoProvider;

  private final Provider<CourseMaterialUrlTransformer> transformerProvider;

  private final Provider<OpenSubmissionUrlTransformer> submissionUrlTransformerProvider;

  public RouterModule_ProvideMaterialRouterFactory(RouterModule module,
      Provider<LoginInfoProvider> loginInfoProvider,
      Provider<CourseMaterialUrlTransformer> transformerProvider,
      Provider<OpenSubmissionUrlTransformer> submissionUrlTransformerProvider) {
    this.module = module;
    this.loginInfoProvider = loginInfoProvider;
    this.transformerProvider = transformerProvider;
    this.submissionUrlTransformerProvider = submissionUrlTransformerProvider;
  }

  @Override
  public CourseMaterialRouter get() {
    // The three get() calls run left to right, so a failure while building login info surfaces
    // before either transformer is asked for.
    return provideMaterialRouter(module, loginInfoProvider.get(), transformerProvider.get(),
        submissionUrlTransformerProvider.get());
  }

  public static RouterModule_ProvideMaterialRouterFactory create(RouterModule module,
      Provider<LoginInfoProvider> loginInfoProvider,
      Provider<CourseMaterialUrlTransformer> transformerProvider,
      Provider<OpenSubmissionUrlTransformer> submissionUrlTransformerProvider) {
    return new RouterModule_ProvideMaterialRouterFactory(module, loginInfoProvider, transformerProvider,
        submissionUrlTransformerProvider);
  }

  public static CourseMaterialRouter provideMaterialRouter(RouterModule instance,
      LoginInfoProvider loginInfoProvider, CourseMaterialUrlTransformer transformer,
      OpenSubmissionUrlTransformer submissionUrlTransformer) {
    // A null result from the module method throws a NullPointerException here instead of reaching
    // the router chain.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMaterialRouter(loginInfoProvider, transformer, submissionUrlTransformer));
  }
}
