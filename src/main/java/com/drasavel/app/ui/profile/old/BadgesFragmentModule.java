/*
 * An abstract class with no members, so it binds or provides nothing.
 */
package com.drasavel.app.ui.profile.old;

public abstract class BadgesFragmentModule {
}
