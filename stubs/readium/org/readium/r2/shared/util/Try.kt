// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from its
// call sites. Not the toolkit's own code.
package org.readium.r2.shared.util

/** Either a success value [S] or a failure value [F]. Covariant, so `Try.success(x) ?: Try.failure(e)` unifies. */
sealed class Try<out S, out F> {

    class Success<out S>(val value: S) : Try<S, Nothing>() {
        override fun toString(): String = "Try.Success($value)"
    }

    class Failure<out F>(val value: F) : Try<Nothing, F>() {
        override fun toString(): String = "Try.Failure($value)"
    }

    companion object {
        fun <S> success(success: S): Try<S, Nothing> = Success(success)
        fun <F> failure(failure: F): Try<Nothing, F> = Failure(failure)
    }

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    fun getOrNull(): S? = when (this) {
        is Success -> value
        is Failure -> null
    }

    fun failureOrNull(): F? = when (this) {
        is Success -> null
        is Failure -> value
    }

    /** Returns the value, or throws the failure (wrapped unless it is a Throwable). */
    fun getOrThrow(): S = when (this) {
        is Success -> value
        is Failure -> throw (value as? Throwable ?: IllegalStateException("Try failed: $value"))
    }

    inline fun onSuccess(action: (S) -> Unit): Try<S, F> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (F) -> Unit): Try<S, F> {
        if (this is Failure) action(value)
        return this
    }
}
