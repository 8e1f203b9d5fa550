/*
 * Builds the deep-link routing chain for Dagger. Login info and the two URL readers feed
 * CourseMaterialRouter, which becomes the only router inside the ComposableRouter given to
 * RouterActivity. None of these methods carries a scope annotation, so each request builds new
 * objects.
 */
package com.drasavel.app.deeplink

import com.drasavel.app.deeplink.handler.ComposableRouter
import com.drasavel.app.deeplink.handler.CourseMaterialRouter
import com.drasavel.app.deeplink.handler.CourseMaterialUrlTransformer
import com.drasavel.app.deeplink.handler.OpenSubmissionUrlTransformer
import com.drasavel.app.login.LoginInfoProvider
import dagger.Module
import dagger.Provides

/** The routers that open the app's links, and what they read links with. */
@Module
class RouterModule {

    @Provides
    fun providesLoginInfoProvider(): LoginInfoProvider = LoginInfoProvider()

    @Provides
    fun provideCourseMaterialUrlTransformer(): CourseMaterialUrlTransformer = CourseMaterialUrlTransformer()

    @Provides
    fun providesOpenSubmissionUrlTransformer(): OpenSubmissionUrlTransformer = OpenSubmissionUrlTransformer()

    @Provides
    fun provideMaterialRouter(
        loginInfoProvider: LoginInfoProvider,
        transformer: CourseMaterialUrlTransformer,
        submissionUrlTransformer: OpenSubmissionUrlTransformer
    ): CourseMaterialRouter = CourseMaterialRouter(loginInfoProvider, transformer, submissionUrlTransformer)

    @Provides
    fun provideComposableRouter(materialRouter: CourseMaterialRouter): ComposableRouter = ComposableRouter(materialRouter)
}
