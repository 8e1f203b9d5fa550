/*
 * An empty final class with no members or behaviour.
 */
package com.drasavel.app.ui.profile.old;

public final class BadgesHybridViewModuleKt {
}
