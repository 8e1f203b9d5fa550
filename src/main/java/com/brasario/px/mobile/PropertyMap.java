package com.brasario.px.mobile;

/** The properties of an event payload. */
class PropertyMap extends ValueMap {
}
