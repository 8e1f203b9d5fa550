package com.brasario.px.mobile;

// Currently does nothing
public final class ReservedSlot {
}
