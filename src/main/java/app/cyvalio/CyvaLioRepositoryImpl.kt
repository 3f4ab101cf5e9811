/*
 * Runs the Play in-app review flow for an activity and returns Right on completion, or Left
 * wrapping any exception from either step.
 */
package app.cyvalio

import android.app.Activity
import app.core.failure.Failure
import app.core.failure.Failure.ExceptionFailure
import app.util.either.Either
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
internal class CyvaLioRepositoryImpl @Inject constructor() {

  suspend fun startReviewFlow(activity: Activity): Either<Failure, Unit> {
    return try {
      val reviewManager = ReviewManagerFactory.create(activity)
      val reviewInfo = reviewManager.requestReviewFlow().await()
      // Completion only means the flow ended; it does not show whether a review was left.
      reviewManager.launchReviewFlow(activity, reviewInfo).await()
      Either.Right(Unit)
    } catch (ex: Exception) {
      Either.Left(ExceptionFailure(ex = ex))
    }
  }
}
