/*
 * A closed set of four event kinds, each a singleton object.
 */
package com.drasavel.app.logging.events

sealed class EventType {
    object Event : EventType()
    object View : EventType()
    object StartTimedEvent : EventType()
    object EndTimedEvent : EventType()
}
