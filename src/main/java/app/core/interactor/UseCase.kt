/*
 * Runs a suspending operation on the IO dispatcher from the caller's scope and passes its Either
 * result to a callback.
 */
package app.core.interactor

import app.core.failure.Failure
import app.util.either.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UseCase<Params, Type> {

    abstract suspend fun execute(params: Params): Either<Failure, Type>

    operator fun invoke(scope: CoroutineScope, params: Params, onResult: (Either<Failure, Type>) -> Unit) = scope.launch {
        // Only execute moves to IO, so onResult runs back on the scope's own dispatcher.
        val either: Either<Failure, Type> = withContext(Dispatchers.IO) { execute(params) }
        onResult(either)
    }
}
