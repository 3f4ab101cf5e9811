/*
 * Runs an introduction as a chain of numbered steps. The steps are an oak_layout screen with typed
 * welcome lines, four tutorial pages, a choice between two trainers and a sign-in page.
 * advanceStep performs the step held in currentStep and then moves currentStep forward. It is
 * driven both by taps on the current layout and by onAnimationEnd when certain fade animations
 * finish. Trainer choice and sign-in go through SignInViewModel, whose LiveData events launch the
 * sign-in activity, show failures as toasts, and on success open MainActivity and finish this one.
 */
package com.zenbetix.pokedialer.features.introduction

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.main.MainActivity
import com.zenbetix.pokedialer.features.trainer.Trainer
import com.zenbetix.pokedialer.view.MyButton
import app.signin.EmptyResultHandler
import app.signin.SignInResultDispatcher
import app.signin.SignInResultDispatcherAlt
import app.signin.SignInViewModel
import app.trainer.TrainerContextRequest
import app.dialer.helpers.DialerUtilsKt.getFirebaseAnalytics
import app.dialer.helpers.DialerUtilsKt.getTrainerDrawable
import app.dialer.helpers.DialerUtilsKt.getTrainerName
import app.util.either.EventObserver
import app.core.failure.Failure
import lib.ar.arvind.typewriter.TypeWriterTextView
import javax.inject.Inject

/**
 * Acts as its own AnimationListener and OnClickListener, so every fade animation and every
 * registered view reports here and is told apart by identity.
 */
class IntroductionActivity : AppCompatActivity(), AnimationListener, View.OnClickListener {

    /**
     * The two trainers offered on the selection screen; their index fills the image and name of
     * the firstTrainer and secondTrainer views, and the tapped one is passed to
     * setProfileTrainerUseCase.
     */
    companion object {
        val FIRST_TRAINER: Trainer = Trainer(2)
        val SECOND_TRAINER: Trainer = Trainer(3)
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily through the injected factory, so it must not be touched before inject runs in
     * onCreate.
     */
    private val viewModel by viewModels<SignInViewModel> { viewModelFactory }

    /**
     * Read from resources in onCreate; typeText falls back to 0 while it is still null.
     */
    private var typewriterDelay: Int? = null
    /**
     * All eight are loaded from the same two anim resources but as separate objects, because
     * onAnimationEnd compares by identity; sharing one instance between stages would make them
     * indistinguishable.
     */
    private var oakFadeIn: Animation? = null
    private var oakFadeOut: Animation? = null
    private var tutorialFadeIn: Animation? = null
    private var tutorialFadeOut: Animation? = null
    private var trainerFadeIn: Animation? = null
    private var trainerFadeOut: Animation? = null
    private var signInFadeIn: Animation? = null
    private var signInFadeOut: Animation? = null

    /**
     * Typed one per step, ONE through FOUR.
     */
    private val welcomeTextIds = listOf(
        R.string.welcome_to_pokedialer,
        R.string.my_name_is_oak,
        R.string.people_call_me_professor,
        R.string.lets_get_you_started
    )
    /**
     * The three tutorial lists are read in parallel by showTutorial at the same index 0..3, so
     * they must keep the same length and order.
     */
    private val tutorialTitleIds = listOf(
        R.string.tutorial_title_1,
        R.string.tutorial_title_2,
        R.string.tutorial_title_3,
        R.string.tutorial_title_4
    )
    private val tutorialDescriptionIds = listOf(
        R.string.tutorial_description_1,
        R.string.tutorial_description_2,
        R.string.tutorial_description_3,
        R.string.tutorial_description_4
    )
    private val tutorialImageIds = listOf(
        R.drawable.tutorial_1,
        R.drawable.tutorial_2,
        R.drawable.tutorial_3,
        R.drawable.tutorial_4
    )

    /**
     * Starts at ZERO, the first Step constant.
     */
    private var currentStep: Step = Step.values()[0]

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. A result with null data is dropped without any message.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let {
            viewModel.signInUseCase(viewModel.viewModelScope, it, SignInResultDispatcherAlt(viewModel))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.windowBackground)
        setContentView(R.layout.activity_introduction)
        supportActionBar?.hide()

        (application as App).appComponent.inject(this)

        // Injection above must come before this first use of viewModel; each sign-in Intent the
        // view model posts is launched through signInLauncher.
        viewModel.signInIntentEvent.observe(this, EventObserver<Intent> { intent ->
            signInLauncher.launch(intent, null)
        })
        // On success the introduction ends: the event is logged, a toast is shown, MainActivity is
        // started and this activity finishes so back does not return here.
        viewModel.signInEvent.observe(this, EventObserver<Unit> {
            getFirebaseAnalytics().logEvent("INTRODUCTION_SIGN_IN", null)
            Toast.makeText(this, R.string.signInSuccess, LENGTH_SHORT).show()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
        // Only ExceptionFailure shows a toast, using the fixed fallback text when the throwable or
        // its message is null; other failures are ignored here.
        viewModel.failureEvent.observe(this, Observer { wrapper ->
            val failure = wrapper.first
            if (failure is Failure.ExceptionFailure) {
                Toast.makeText(this, failure.throwable?.localizedMessage ?: "Something went wrong", LENGTH_SHORT).show()
            }
        })

        typewriterDelay = resources.getInteger(R.integer.typewriter_duration)
        oakFadeIn = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_in)
        oakFadeIn?.setAnimationListener(this)
        oakFadeOut = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_out)
        oakFadeOut?.setAnimationListener(this)
        tutorialFadeIn = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_in)
        tutorialFadeIn?.setAnimationListener(this)
        tutorialFadeOut = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_out)
        tutorialFadeOut?.setAnimationListener(this)
        trainerFadeIn = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_in)
        trainerFadeIn?.setAnimationListener(this)
        trainerFadeOut = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_out)
        trainerFadeOut?.setAnimationListener(this)
        signInFadeIn = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_in)
        signInFadeIn?.setAnimationListener(this)
        signInFadeOut = AnimationUtils.loadAnimation(this, R.anim.choose_your_trainer_fade_out)
        signInFadeOut?.setAnimationListener(this)

        // index is nullable; a null index falls back to 0 for both the drawable and the name.
        findViewById<View>(R.id.firstTrainer).findViewById<ImageView>(R.id.trainer_image).setImageDrawable(getTrainerDrawable(this, FIRST_TRAINER.index ?: 0))
        findViewById<View>(R.id.firstTrainer).findViewById<TextView>(R.id.textViewName).text = getTrainerName(this, FIRST_TRAINER.index ?: 0)
        // Trainer views are clickable from onCreate on; onClick saves the tapped trainer and
        // advances.
        findViewById<View>(R.id.firstTrainer).setOnClickListener(this)
        findViewById<View>(R.id.secondTrainer).findViewById<ImageView>(R.id.trainer_image).setImageDrawable(getTrainerDrawable(this, SECOND_TRAINER.index ?: 0))
        findViewById<View>(R.id.secondTrainer).findViewById<TextView>(R.id.textViewName).text = getTrainerName(this, SECOND_TRAINER.index ?: 0)
        findViewById<View>(R.id.secondTrainer).setOnClickListener(this)
        findViewById<TextView>(R.id.skipButton).setOnClickListener(this)
        findViewById<MyButton>(R.id.signInButton).setOnClickListener(this)

        // Runs step ZERO 400 ms later on the main thread; after that, oakFadeIn's end runs step
        // ONE without a tap.
        Handler(Looper.getMainLooper()).postDelayed({ advanceStep() }, 400L)
    }

    override fun onAnimationStart(animation: Animation) { }
    override fun onAnimationEnd(animation: Animation) {
        // Only these four ends advance on their own. Oak fade-in leads to the first welcome line,
        // oak fade-out to the first tutorial page, each tutorial fade-out to the next page or to
        // trainer selection, and trainer fade-out to sign-in. Stages whose fade-in ends wait for a
        // tap.
        if (animation == oakFadeIn || animation == oakFadeOut || animation == tutorialFadeOut || animation == trainerFadeOut) {
            advanceStep()
        }
    }
    override fun onAnimationRepeat(animation: Animation) { }

    override fun onClick(v: View) {
        // Taps on the oak or tutorial layout advance one step; taps on the trainerSelection and
        // signIn layouts match no branch and do nothing.
        if (v == findViewById<ConstraintLayout>(R.id.oak_layout) || v == findViewById<LinearLayout>(R.id.tutorialLayout)) {
            advanceStep()
        } else if (v == findViewById<View>(R.id.firstTrainer) || v == findViewById<View>(R.id.secondTrainer)) {
            // The chosen trainer is saved with a handler that discards the outcome, and the step
            // advances without waiting for it.
            viewModel.setProfileTrainerUseCase(viewModel.viewModelScope, TrainerContextRequest(this, if (v == findViewById<View>(R.id.firstTrainer)) FIRST_TRAINER else SECOND_TRAINER), EmptyResultHandler.instance)
            advanceStep()
        } else if (v == findViewById<TextView>(R.id.skipButton)) {
            getFirebaseAnalytics().logEvent("INTRODUCTION_SKIP_SIGN_IN", null)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else if (v == findViewById<MyButton>(R.id.signInButton)) {
            // The view model is given this activity as context and a dispatcher wrapping itself
            // for the result.
            viewModel.getSignInIntentUseCase(viewModel.viewModelScope, this, SignInResultDispatcher(viewModel))
        }
    }

    // Runs the current step of the introduction and moves on to the next one; the last step stays.
    private fun advanceStep() {
        // Trace: ZERO shows oak and leaves currentStep at ONE; oakFadeIn ends and runs ONE, typing
        // the first line; taps run TWO to FOUR; FIVE fades oak out, and its end runs SIX, the
        // first tutorial page. SEVEN, NINE and ELEVEN each fade a page out on tap, and that
        // fade-out's end shows the next page.
        when (currentStep) {
            Step.ZERO -> {
                findViewById<ConstraintLayout>(R.id.oak_layout).visibility = VISIBLE
                findViewById<ConstraintLayout>(R.id.oak_layout).startAnimation(oakFadeIn)
                findViewById<ConstraintLayout>(R.id.oak_layout).setOnClickListener(this)
            }
            Step.ONE -> {typeText(welcomeTextIds[0])}
            Step.TWO -> {typeText(welcomeTextIds[1])}
            Step.THREE -> {typeText(welcomeTextIds[2])}
            Step.FOUR -> {typeText(welcomeTextIds[3])}
            Step.FIVE -> {
                findViewById<ConstraintLayout>(R.id.oak_layout).startAnimation(oakFadeOut)
                // Removing the tap listener stops further taps from advancing during the fade-out;
                // the animation end takes over.
                findViewById<ConstraintLayout>(R.id.oak_layout).setOnClickListener(null)
            }
            Step.SIX -> {
                findViewById<ConstraintLayout>(R.id.oak_layout).visibility = GONE
                showTutorial(currentStep)
            }
            Step.SEVEN -> {findViewById<LinearLayout>(R.id.tutorialLayout).startAnimation(tutorialFadeOut)}
            Step.EIGHT -> {showTutorial(currentStep)}
            Step.NINE -> {findViewById<LinearLayout>(R.id.tutorialLayout).startAnimation(tutorialFadeOut)}
            Step.TEN -> {showTutorial(currentStep)}
            Step.ELEVEN -> {findViewById<LinearLayout>(R.id.tutorialLayout).startAnimation(tutorialFadeOut)}
            Step.TWELVE -> {showTutorial(currentStep)}
            // Last tutorial tap: the layout is hidden and unhooked, and tutorialFadeOut's end then
            // runs FOURTEEN.
            Step.THIRTEEN -> {
                findViewById<LinearLayout>(R.id.tutorialLayout).startAnimation(tutorialFadeOut)
                findViewById<LinearLayout>(R.id.tutorialLayout).visibility = GONE
                findViewById<LinearLayout>(R.id.tutorialLayout).setOnClickListener(null)
            }
            Step.FOURTEEN -> {
                findViewById<ConstraintLayout>(R.id.trainerSelection).visibility = VISIBLE
                findViewById<ConstraintLayout>(R.id.trainerSelection).startAnimation(trainerFadeIn)
                // The layout gets a listener but onClick ignores it; only the two trainer views
                // advance from here.
                findViewById<ConstraintLayout>(R.id.trainerSelection).setOnClickListener(this)
            }
            Step.FIFTEEN -> {
                findViewById<ConstraintLayout>(R.id.trainerSelection).startAnimation(trainerFadeOut)
                findViewById<ConstraintLayout>(R.id.trainerSelection).setOnClickListener(null)
            }
            // Reached from trainerFadeOut's end; from here only the skip and sign-in buttons act.
            Step.SIXTEEN -> {
                findViewById<ConstraintLayout>(R.id.trainerSelection).visibility = GONE
                findViewById<ConstraintLayout>(R.id.signIn).visibility = VISIBLE
                findViewById<ConstraintLayout>(R.id.signIn).startAnimation(signInFadeIn)
                findViewById<ConstraintLayout>(R.id.signIn).setOnClickListener(this)
            }
            // Returning skips the increment below, so currentStep stays at SEVENTEEN and later
            // calls do nothing.
            Step.SEVENTEEN -> return
        }
        currentStep = Step.values()[currentStep.ordinal + 1]
    }

    private fun showTutorial(step: Step) {
        findViewById<LinearLayout>(R.id.tutorialLayout).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.tutorialLayout).startAnimation(tutorialFadeIn)
        findViewById<LinearLayout>(R.id.tutorialLayout).setOnClickListener(this)

        val index: Int
        when (step) {
            // Maps the four page-showing steps to list index 0..3; any other step shows the last
            // page.
            Step.SIX -> {index = 0}
            Step.EIGHT -> {index = 1}
            Step.TEN -> {index = 2}
            Step.TWELVE -> {index = 3}
            else -> {index = 3}
        }

        findViewById<TextView>(R.id.tutorialTitle).text = getString(tutorialTitleIds[index])
        findViewById<TextView>(R.id.tutorialDesc).text = getString(tutorialDescriptionIds[index])
        findViewById<ImageView>(R.id.tutorialImage).setImageDrawable(getDrawable(tutorialImageIds[index]))
    }

    /**
     * Types the string resource into text_box with the configured delay, or 0 before onCreate has
     * read it.
     */
    private fun typeText(resIdString: Int) = findViewById<TypeWriterTextView>(R.id.text_box).animateText(resIdString, typewriterDelay?:0)
}
