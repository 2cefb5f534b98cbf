package com.dormeno.bookstore.ui.vocalization;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Back arrow icon.
final class VocalizationBackArrow extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    public static final VocalizationBackArrow INSTANCE = new VocalizationBackArrow();

    VocalizationBackArrow() {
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
            // is 0xFF211F1F in the light palette. Icon's JVM name is not a Java name, so the icon
            // is drawn by VocalizationBackIcon.
            VocalizationBackIconKt.getVocalizationBackIcon().invoke($composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
    }

}
