/*
 * Returns wall-clock time in epoch milliseconds from System.currentTimeMillis.
 */
package com.brasario.px.mobile;

class SystemClock {

    long now() {
        return System.currentTimeMillis();
    }
}
