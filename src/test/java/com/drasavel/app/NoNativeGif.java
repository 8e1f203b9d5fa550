package com.drasavel.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The hybrid screens' loading gif decodes in the gif library's native code, which the JVM host doesn't have:
 * a 1x1 blank. Used with {@code @Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = NoNativeGif.class)}.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class NoNativeGif {
    /**
     * Replaces the class's static setup, so the class loads without its native code.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * The handle opens without decoding anything.
     */
    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {
    }

    /**
     * Reports 1x1 whatever the pointer holds.
     */
    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }
}
