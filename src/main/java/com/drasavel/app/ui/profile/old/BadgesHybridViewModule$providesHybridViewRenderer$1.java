/*
 * Wraps Snackbar.make(View, int, int) as a three-argument Kotlin Function3 function reference, so
 * BadgesHybridViewModule can pass it to HybridViewRenderer as a value. invoke casts the view,
 * unboxes the resource id and duration from Number, and delegates to make. The name, owner and
 * signature overrides describe the target to Kotlin reflection.
 */
package com.drasavel.app.ui.profile.old;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class BadgesHybridViewModule$providesHybridViewRenderer$1 extends FunctionReference implements Function3 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final BadgesHybridViewModule$providesHybridViewRenderer$1 INSTANCE = new BadgesHybridViewModule$providesHybridViewRenderer$1();

    BadgesHybridViewModule$providesHybridViewRenderer$1() {
        // 3 is the arity reported by the reference, matching invoke's three arguments.
        super(3);
    }

    @Override
    public final String getName() {
        return "make";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Snackbar.class);
    }

    @Override
    public final String getSignature() {
        return "make(Landroid/view/View;II)Lcom/google/android/material/snackbar/Snackbar;";
    }

    @Override
    public Object invoke(Object view, Object resId, Object duration) {
        return make((View) view, ((Number) resId).intValue(), ((Number) duration).intValue());
    }

    public final Snackbar make(View view, int resId, int duration) {
        return Snackbar.make(view, resId, duration);
    }
}
