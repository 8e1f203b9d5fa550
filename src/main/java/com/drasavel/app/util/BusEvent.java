package com.drasavel.app.util;

/**
 * An event posted on the EventBus by a screen part (the sender) to its host: the type says what happened, and
 * each sender numbers its own types.
 */
public class BusEvent {

    private Class<?> senderClass;
    private int type;

    public static BusEvent create() {
        return new BusEvent();
    }

    public BusEvent setSender(Object sender) {
        // Only the class is kept, so the event holds no reference to the sender.
        this.senderClass = sender.getClass();
        return this;
    }

    public BusEvent setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    /** True when the sender is of exactly this class. */
    public boolean isFrom(Class<?> cls) {
        // Identity comparison: a subclass of cls does not match, and neither does any class when
        // no sender was set.
        return cls == senderClass;
    }
}
