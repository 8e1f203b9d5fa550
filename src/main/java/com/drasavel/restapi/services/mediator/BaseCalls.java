package com.drasavel.restapi.services.mediator;

import com.drasavel.restapi.persistence.AbstractCache;
import com.drasavel.restapi.services.DrasavelApiInterface;

/** Base of the grouped API calls: the mediator they go through, and the cache they may use. */
public abstract class BaseCalls {

    private final DrasavelRequestMediator mediator;
    /**
     * null when built with the one-argument constructor; getCache() then returns null.
     */
    private final AbstractCache cache;

    protected BaseCalls(DrasavelRequestMediator mediator) {
        this(mediator, null);
    }

    protected BaseCalls(DrasavelRequestMediator mediator, AbstractCache cache) {
        this.mediator = mediator;
        this.cache = cache;
    }

    protected DrasavelRequestMediator getMediator() {
        return mediator;
    }

    /**
     * Read from the mediator on each call, so every subclass shares the mediator's one instance.
     */
    protected DrasavelApiInterface getApiInterface() {
        return mediator.getApiInterface();
    }

    protected AbstractCache getCache() {
        return cache;
    }
}
