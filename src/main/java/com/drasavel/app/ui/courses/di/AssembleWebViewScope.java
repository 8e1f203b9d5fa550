/*
 * Marker annotation kept at runtime; AssembleWebViewComponent carries it.
 */
package com.drasavel.app.ui.courses.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AssembleWebViewScope {}
