/*
 * An empty abstract class with no members and no bindings.
 */
package com.drasavel.app.ui.login.appsso.dagger;

public abstract class SSOLoginActivityModule {
}
