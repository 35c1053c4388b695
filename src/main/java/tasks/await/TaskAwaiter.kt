package tasks.await

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this task completes, then returns its result or throws its exception.
 */
suspend fun <T> Task<T>.await(): T = awaitTask(this, null)

/**
 * The internal suspend implementation.
 *
 * @param task the specified task.
 * @param cts the cancellation token source for the corresponding task.
 */
private suspend fun <T> awaitTask(task: Task<T>, cts: CancellationTokenSource?): T {
    // Fast path
    if (task.isComplete) {
        val e = task.exception
        // An exception wins over cancellation, so a failed task always rethrows its own error.
        return if (e == null) {
            if (task.isCanceled) {
                // This is the type coroutines treat as cancellation, so callers see a cancelled
                // await.
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    // Slow path
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(CompletionExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    // A cancelled task cancels the waiting coroutine instead of resuming it.
                    continuation.cancel()
                } else {
                    continuation.resume(it.result)
                }
            } else {
                continuation.resumeWithException(e)
            }
        }

        // await passes null, so cancelling the coroutine leaves the task running.
        cts?.let { source ->
            continuation.invokeOnCancellation {
                source.cancel()
            }
        }
    }
}
