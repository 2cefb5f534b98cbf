/*
 * Provides one shared no-op callback, which the no-books error item passes as its action.
 */
package com.dormeno.bookstore.ui.vocalization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Action of the "no books found" error; does nothing.
final class VocalizationNoBooksAction extends Lambda<Unit> implements Function0<Unit> {
    public static final VocalizationNoBooksAction INSTANCE = new VocalizationNoBooksAction();

    VocalizationNoBooksAction() {
        // An arity of 0 matches Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        // Returns Unit without any side effect.
        return Unit.INSTANCE;
    }

}
