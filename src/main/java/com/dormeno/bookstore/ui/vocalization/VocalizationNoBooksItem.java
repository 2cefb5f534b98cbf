/*
 * Draws the list item shown when no books were found. It calls the shared Error composable with a
 * localized message and the no-op VocalizationNoBooksAction.
 */
package com.dormeno.bookstore.ui.vocalization;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.dormeno.bookstore.R;
import com.dormeno.bookstore.ui.common.ErrorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// List item shown when no books were found.
final class VocalizationNoBooksItem extends Lambda<Unit> implements Function3<LazyItemScope, Composer, Integer, Unit> {
    public static final VocalizationNoBooksItem INSTANCE = new VocalizationNoBooksItem();

    VocalizationNoBooksItem() {
        super(3);
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Composer $composer, Integer $changed) {
        // Unboxes the flags here, so a null Integer would throw.
        invoke(lazyItemScope, $composer, $changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, Composer $composer, int $changed) {
        // Throws if the item scope is null, before anything is drawn.
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // When the changed flags and the composer both allow skipping, the body is skipped and the
        // previous output is kept.
        if (((($changed & 81) ^ 16) != 0) || !$composer.getSkipping()) {
            ErrorKt.Error(null, null, StringResources_androidKt.stringResource(R.string.error_not_found_books, $composer, 0), null, VocalizationNoBooksAction.INSTANCE, $composer, 24576, 11);
        } else {
            $composer.skipToGroupEnd();
        }
    }

}
