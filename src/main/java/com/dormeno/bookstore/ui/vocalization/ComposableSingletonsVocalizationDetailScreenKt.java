/*
 * Holds two shared composable lambdas for the vocalization detail screen: a list item shown when
 * no books are found, and a back arrow. Each static field wraps a singleton lambda in a composable
 * lambda instance under a fixed key. The getters return whatever the field currently holds.
 */
package com.dormeno.bookstore.ui.vocalization;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Named without the "$" of the class the Compose compiler makes for VocalizationDetailScreen.kt,
// so that both can exist.
public final class ComposableSingletonsVocalizationDetailScreenKt {
    public static final ComposableSingletonsVocalizationDetailScreenKt INSTANCE = new ComposableSingletonsVocalizationDetailScreenKt();

    /**
     * The key stays constant, so Compose can identify this lambda across recompositions.
     */
    public static Function3<LazyItemScope, Composer, Integer, Unit> noBooksItem = (Function3) ComposableLambdaKt.composableLambdaInstance(-985531871, false, VocalizationNoBooksItem.INSTANCE);

    public final Function3<LazyItemScope, Composer, Integer, Unit> getNoBooksItem$app_release() {
        return noBooksItem;
    }

    public static Function2<Composer, Integer, Unit> backArrow = (Function2) ComposableLambdaKt.composableLambdaInstance(-985530881, false, VocalizationBackArrow.INSTANCE);

    public final Function2<Composer, Integer, Unit> getBackArrow$app_release() {
        return backArrow;
    }
}
