/*
 * Shows either a walking-route scene or a battle scene for the primary call of an activity-scoped
 * InCallViewModel, swapping the two inside one vertical LinearLayout that is the fragment's root.
 * onAttach builds the view model from the app component's factory. onViewCreated observes the
 * primary call, resetting both scene views when a different call arrives. It also observes that
 * call's game status so updateBattleView can choose a scene. Coin updates become an experience
 * message for the battle view, which types it at once or keeps it as pending text while it is
 * running.
 */
package app.battle

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.telecom.Call
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.incall.AppUtils
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.model.OngoingCall
import com.zenbetix.pokedialer.view.BattleView
import com.zenbetix.pokedialer.view.RouteView

@Suppress("unused")
class BattleFragment : Fragment() {

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: InCallViewModel

    private lateinit var routeView: RouteView
    private lateinit var battleView: BattleView
    private lateinit var linearLayout: LinearLayout
    /**
     * The call whose scene is shown; a primary call that differs from it triggers the reset below.
     */
    private var currentCall: OngoingCall? = null
    /**
     * Last coin amount turned into a message, so an unchanged value is not typed twice; starting
     * at 0 means a coin value of 0 is never announced.
     */
    private var lastExp: Long = 0L

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Root container; both scene paths call removeAllViews before addView, so it holds at most
        // one scene at a time.
        linearLayout = LinearLayout(context)

        linearLayout.apply {

            orientation = LinearLayout.VERTICAL

            gravity = Gravity.CENTER
        }

        TextView(context)

        routeView = RouteView(context)
        battleView = BattleView(context)
        // Weight 1 lets the battle view take all space left in the vertical layout.
        battleView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.0f
        )

        return linearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // one observer instance shared by the game status of every call
        val gameStatusObserver = Observer<OngoingCall.GameStatus> {

            // reflect changes on the same battle
            this.updateBattleView()
        }

        viewModel.primaryCall.observe(viewLifecycleOwner) { ongoingCall ->

            if (ongoingCall != OngoingCall.ONGOING_CALL_NULL) {

                // A new call detaches whichever scene is showing, so isBattleAttached is false and
                // updateBattleView below can start a fresh intro.
                if (ongoingCall != currentCall) {

                    // reset before new battle
                    linearLayout.removeAllViews()
                    battleView.resetBattleView()
                    routeView.reset()

                    // hide hud before new battle
                    routeView.hud.visibility = View.GONE

                    // set current battle
                    currentCall = ongoingCall
                }

                // view battle for current call only
                this.updateBattleView()

                // The same observer instance is passed each time, and LiveData ignores a repeat
                // observe of one observer with the same owner, so repeated primary-call emissions
                // do not stack observers on this status.
                ongoingCall.gameStatus.observe(viewLifecycleOwner, gameStatusObserver)
            }
        }

        viewModel.currentCoins.observe(viewLifecycleOwner) { coins ->

            val exp = coins.toLong()

            // The message belongs to the battle scene, so nothing is shown while the route is
            // attached.
            if (this.isBattleAttached().not() || exp == lastExp) {
                return@observe
            }

            lastExp = exp

            // The plural form is chosen from exp.toInt() and the number is inserted as text; with
            // no context the text is null.
            val text = context?.resources?.getQuantityString(R.plurals.gainedExp, exp.toInt(), exp.toString())

            // While the battle view is animating, the text is stored for later rather than cutting
            // in.
            if (battleView.running) {
                battleView.pendingText = text
            } else {
                battleView.typeText(text)
            }
        }
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        (activity?.application as? App)?.appComponent?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
        }

        // Forcing the lazy delegate here calls the factory lambda, so viewModelFactory must
        // already have been set above.
        viewModel = activityViewModels<InCallViewModel> { viewModelFactory }.value
    }

    private fun updateBattleView() {

        // do not update while the battle is already shown
        if (this.isBattleAttached()) return

        val ongoingCall = viewModel.primaryCall.value

        // do not update if there is no ongoing call
        if (ongoingCall == null || ongoingCall == OngoingCall.ONGOING_CALL_NULL) return

        val isActive = (ongoingCall.state == Call.STATE_ACTIVE)
        val isWaiting = (ongoingCall.state == Call.STATE_RINGING)

        ongoingCall.gameStatus?.value?.let {

            // the first status always shows the route, the next two may start a battle
            when (it.ordinal) {

                0 -> this.showRouteView()

                1, 2 -> when {

                    (isActive || ongoingCall.hasSeenActive() || isWaiting) -> {

                        linearLayout.removeAllViews()
                        linearLayout.addView(battleView)

                        val me = AppUtils.getPokemon(context)

                        val im = AppUtils.getTrainer(context)

                        val contact = ongoingCall.callerContact
                        // Opponent chosen in order: the call's own pokemon, then the contact's,
                        // then Pokemon(0).
                        val others = ongoingCall.opponentPokemon ?: contact.pokemon ?: Pokemon(0)

                        // A null result skips the setter, leaving whatever the view already had.
                        if (me != null) battleView.setMyPokemon(me)

                        if (im != null) battleView.setMyTrainer(im)

                        battleView.setCallerName(ongoingCall.callerName)

                        // A shiny find takes precedence over an anonymous caller, which takes
                        // precedence over the normal trainer battle.
                        when {

                            ongoingCall.foundShiny != null -> {

                                battleView.setShiny(ongoingCall.foundShiny)

                                battleView.startPokemonIntro()

                            }

                            ongoingCall.isAnonymous -> {
                                // a nameless or unidentified caller is shown as MissingNo

                                battleView.showMissingNo()
                                battleView.startTrainerIntro()
                            }

                            else -> {

                                battleView.setCallerPokemon(others)

                                // The call's opponent trainer is preferred; the contact's trainer
                                // is used when it is null.
                                ongoingCall.opponentTrainer?.let { trainer ->
                                    battleView.setCallerTrainer(trainer)
                                } ?: battleView.setCallerTrainer(contact.trainer)

                                battleView.startBattleIntro()
                            }
                        }
                    }

                    else -> this.showRouteView()
                }

                // any other status leaves the view as it is
                else -> {}
            }
        }
    }

    /**
     * Returns early when the route view already has a parent, so its animations are not restarted.
     */
    private fun showRouteView() {

        // already added?
        routeView.parent?.let { return }

        linearLayout.removeAllViews()
        linearLayout.addView(routeView)

        routeView.setMyTrainer(AppUtils.getTrainer(routeView.context))

        // The sprite's drawable must be an AnimationDrawable, or this cast throws.
        routeView.spriteAnimation = (routeView.spriteView.drawable as AnimationDrawable)
        routeView.spriteView.visibility = View.VISIBLE

        if (routeView.spriteAnimation.isRunning.not()) {
            routeView.spriteAnimation.start()
        }

        // The walk drawable is looked up by a name built from the trainer index, e.g. index 3
        // gives "trainer_walk_3"; no trainer or index leaves the current drawable.
        routeView.trainer?.index?.let { routeView.trainerWalkView.setImageDrawable(AppUtils.getDrawableByName(routeView.appContext, "trainer_walk_$it")) }

        // A null drawable gives a null animation, and the start below is then skipped.
        routeView.trainerWalkAnimation = (routeView.trainerWalkView.drawable as AnimationDrawable?)

        if (routeView.trainerWalkAnimation?.isRunning?.not() == true) {
            routeView.trainerWalkAnimation?.start()
        }
    }

    /**
     * Attachment is judged by whether the battle view has a parent.
     */
    private fun isBattleAttached() = (battleView.parent != null)

    override fun onDetach() {
        super.onDetach()
    }
}
