package com.dormeno.bookstore.ui.vocalization;

import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Back arrow icon.
final class ComposableSingletonsVocalizationDetailScreenKt2 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletonsVocalizationDetailScreenKt2 INSTANCE = new ComposableSingletonsVocalizationDetailScreenKt2();

    ComposableSingletonsVocalizationDetailScreenKt2() {
        super(2);
    }

    @Override
    public Unit invoke(Composer $composer, Integer $changed) {
        invoke($composer, $changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Draws unless nothing changed and the composer allows skipping.
        if (((($changed & 11) ^ 2) != 0) || !$composer.getSkipping()) {
            // The content description is empty. The tint follows the theme's onBackground, which
            // is 0xFF211F1F in the light palette.
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "", null, MaterialTheme.INSTANCE.getColors($composer, 8).getOnBackground_0d7_KjU(), $composer, 48, 4);
        } else {
            $composer.skipToGroupEnd();
        }
    }

}
