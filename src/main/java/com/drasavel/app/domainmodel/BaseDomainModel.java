/*
 * Base for domain models, holding an atomic sync-enabled flag that starts false.
 */
package com.drasavel.app.domainmodel;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseDomainModel {
  protected final AtomicBoolean syncEnabled = new AtomicBoolean();
}
