package com.brasario.px.mobile;

/** SDK-wide events the managers react to. */
enum ManagerEvent {
    Reset
}
