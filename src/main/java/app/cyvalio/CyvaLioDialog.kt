/*
 * A bottom sheet that cannot be cancelled asks the user whether they like the app and records when
 * it was shown. Depending on the answer, it then starts the in-app review flow or opens a contact
 * email. reviewAction holds the stage: the negative button moves it to 3, and the positive button
 * moves it from 1 to 2 or runs the current stage's action. The title, button text, icon and flags
 * all go through the view model's observable fields, which the layout binds to. The sheet closes
 * when the view model's flowResult emits an event.
 */
package app.cyvalio

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.dialer.helpers.DialerUtilsKt.getFirebaseAnalytics
import app.dialer.helpers.DialerUtilsKt.getPokemonImage
import app.dialer.helpers.DialerUtilsKt.sendContactUsEmail
import app.ui.binding.DialerBinding
import app.util.either.EventObserver
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.view.MyButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import org.threeten.bp.LocalDateTime

internal class CyvaLioDialog : BottomSheetDialogFragment(), View.OnClickListener {

  /**
   * This is set in onAttach, and viewModel's factoryProducer reads it lazily, so viewModel must
   * not be touched before onAttach runs.
   */
  @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * This is assigned in onViewCreated, and the stage-2 branch of onClick writes through it.
   */
  private lateinit var sharedPref: SharedPreferences

  // 1 = asking, 2 = liked (positive button opens the review), 3 = disliked (positive button contacts us)
  private var reviewAction: Int = 1

  /**
   * The view model is scoped to this fragment because the fragment itself is the owner, so only
   * this sheet shares its state.
   */
  private val viewModel: ReviewViewModel by viewModels({ this }, factoryProducer = { viewModelFactory })

  /**
   * Injection happens here, before onCreateView first reads viewModel and so needs the factory.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    (activity?.application as? App)?.appComponent?.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Back presses and touches outside the sheet do nothing, so the user has to pick one of the
    // three buttons.
    isCancelable = false
    sharedPref = PreferenceManager.getDefaultSharedPreferences(context!!)
    // The current local date-time is saved as an ISO string each time the view is created, so
    // recreating the view overwrites the stored time.
    LocalDateTime.now().toString().let {
      sharedPref.edit()
        .putString("SP_LAST_ASK_REVIEW_DATE", it)
        .apply()
    }
    getFirebaseAnalytics().logEvent("FEEDBACK_ASK", null)
    context?.let {
      viewModel.titleText.set(it.getString(R.string.cyvaLioTitleQuestion))
      viewModel.buttonText.set(it.getString(R.string.cyvaLioQuestionButtonPositive))
      // These are the question-state flags; both answer paths later flip dismissed to false and
      // set reviewed to true.
      viewModel.dismissed.set(true)
      viewModel.icon.set(getPokemonImage(it, Pokemon(24)))
      // EventObserver ignores the payload and closes the sheet once per event, and the observer is
      // tied to the view's lifetime.
      viewModel.flowResult.observe(viewLifecycleOwner, EventObserver { dismiss() })
    }
    // All three buttons share onClick, which branches on the view id.
    view.findViewById<MyButton>(R.id.buttonPositive).setOnClickListener(this)
    view.findViewById<MyButton>(R.id.buttonNegative).setOnClickListener(this)
    view.findViewById<Button>(R.id.buttonNegativeSecondary).setOnClickListener(this)
  }

  /**
   * This runs before onViewCreated, so the initial field values set there reach the views through
   * the binding.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = DialerBinding.inflate(inflater)
    .apply {
      setModel(viewModel)
    }
    .root

  override fun onClick(view: View?) {
    when (view?.id) {
      // The same button acts differently per stage: a like followed by another tap starts the
      // review, while a dislike followed by a tap sends the email.
      R.id.buttonPositive -> when (reviewAction) {
        1 -> {
          getFirebaseAnalytics().logEvent("FEEDBACK_POSITIVE", null)
          context?.let {
            // This moves to stage 2, so the next positive tap takes the review branch below.
            reviewAction = 2
            viewModel.titleText.set(it.getString(R.string.cyvaLioTitleLike))
            viewModel.subtitleText.set(it.getString(R.string.cyvaLioSubtitleLike))
            viewModel.loading.set(true)
            viewModel.buttonText.set(it.getString(R.string.cyvaLioLikeButtonPositive))
            viewModel.dismissed.set(false)
            viewModel.reviewed.set(true)
            viewModel.icon.set(
              getPokemonImage(it, Pokemon(359))
            )
          }
        }
        2 -> {
          getFirebaseAnalytics().logEvent("FEEDBACK_REVIEW", null)
          // With no activity, nothing runs and the stage stays 2, so a later tap can retry.
          activity?.let {
            viewModel.startReviewFlowUseCase(
              viewModel.viewModelScope,
              it,
              ReviewResultHandler(viewModel)
            )
            // The review date is saved right after the flow is started and does not wait for its
            // result.
            LocalDateTime.now().toString()
              .let { todayMillis ->
                sharedPref.edit()
                  .putString("SP_HAS_REVIEWED_DATE", todayMillis)
                  .apply()
              }
          }
        }
        3 -> {
          getFirebaseAnalytics().logEvent("FEEDBACK_CONTACT_US", null)
          // The sheet is dismissed first; if context is null, it closes without sending an email.
          dismiss()
          context?.let {
            sendContactUsEmail(it)
          }
        }
      }
      // This can be reached from any stage, so a tap here after a like switches to the contact
      // path.
      R.id.buttonNegative -> {
        getFirebaseAnalytics().logEvent("FEEDBACK_NEGATIVE", null)
        context?.let {
          reviewAction = 3
          viewModel.titleText.set(it.getString(R.string.cyvaLioTitleDislike))
          viewModel.subtitleText.set(it.getString(R.string.cyvaLioSubtitleDislike))
          viewModel.loading.set(true)
          viewModel.buttonText.set(it.getString(R.string.cyvaLioDislikeButtonPositive))
          viewModel.dismissed.set(false)
          viewModel.reviewed.set(true)
          viewModel.icon.set(
            getPokemonImage(it, Pokemon(131))
          )
        }
      }
      // The sheet closes with only the ask date already saved.
      R.id.buttonNegativeSecondary -> {
        dismiss()
      }
    }
  }
}
