/*
 * Collects a flow supplied by a subclass on the IO dispatcher and passes each value to a callback
 * as Either.Right, or an upstream exception as Either.Left. Each instance tracks one collection
 * job, so calls made while that job is active are dropped.
 */
package app.core.interactor

import app.core.failure.Failure
import app.util.either.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

abstract class UseCaseFlow<Params, T> {

    protected abstract fun flow(params: Params): Flow<T>

    private var  job: Job? = null

    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Either<Failure, T>) -> Unit,
        onComplete: (suspend FlowCollector<T>.() -> Unit)? = null,
    ) {
        val workingJob = job
        // A null or finished job lets a new collection start; the params of a skipped call are
        // discarded.
        if (workingJob?.isActive == true)
            return

        job = scope.launch {
            // Unlike UseCase, onResult and onComplete both run inside this block, on IO threads.
            withContext(Dispatchers.IO) {
                flow(params)
                    .catch {
                        onResult(Either.Left(Failure.ExceptionFailure(it)))
                    }
                    .onCompletion {
                        // This runs once the flow ends, whether it finishes, is caught or is
                        // cancelled.
                        onComplete?.invoke(this)
                    }
                    .collect {
                        onResult(Either.Right(it))
                    }
            }
        }
    }

}
