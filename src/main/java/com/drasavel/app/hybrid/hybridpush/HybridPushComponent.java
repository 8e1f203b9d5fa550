/*
 * Declares one entry point that injects a HybridPushActivity, tied to HybridPushScope.
 */
package com.drasavel.app.hybrid.hybridpush;

@HybridPushScope
public interface HybridPushComponent {
  void inject(HybridPushActivity activity);
}
