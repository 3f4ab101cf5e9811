/*
 * Use cases put one of these on the Left of an Either. ExceptionFailure carries an optional
 * throwable that both throwable and exception return, and the rest are single objects matched by
 * type.
 */
package app.core.failure

/** The failures a use case reports on the Left side of its result. */
sealed class Failure {
    data class ExceptionFailure(val ex: Throwable? = null, val operation: String? = null) : Failure() {
        val throwable: Throwable? get() = ex
        val exception: Throwable? get() = ex
    }
    object ProfileStateReady : Failure()
    object OperationFailed : Failure()
    object PermissionDenied : Failure()
    object SaveFailure : Failure()
    object NotSignedIn : Failure()
    object InsufficientCoins : Failure()
}
