/*
 * Shows a two-column grid of trainers built from a resource array and lets the user pick an owned
 * trainer or buy a locked one with experience points. Tapping an owned trainer returns it as the
 * activity result. Tapping a locked one compares the profile's experience with a price table
 * before a confirm dialog opens. The view model supplies the profile data that the adapter redraws
 * with, plus unlock and failure events that are shown as toasts.
 */
package app.trainer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.failure.Failure
import app.dialer.helpers.DialerUtilsKt.showConfirmPurchaseDialog
import app.dialer.helpers.DialerUtilsKt.showNotEnoughExpDialog
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.main.MainActivity
import com.zenbetix.pokedialer.features.trainer.Trainer
import com.google.gson.Gson
import javax.inject.Inject

class TrainerDetailFragment : Fragment() {
    lateinit var adapter: TrainerListAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel: TrainerViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pokemon_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = context?.let {
            // Each integer in the array becomes one Trainer; without a context the grid is empty.
            val imageResourceIds = it.resources.getIntArray(R.array.personal_trainers)
            imageResourceIds.map { imageResourceId -> Trainer(imageResourceId) }
        } ?: emptyList()
        adapter = TrainerListAdapter(items) { trainer, owned ->
            when {
                owned -> {
                    activity?.apply {
                        setResult(Activity.RESULT_OK, Intent().putExtra("test", trainer))
                        // Only when no trainer has been stored yet is this pick saved as JSON and
                        // the main screen started; later picks just return the result.
                        if (!PreferenceManager.getDefaultSharedPreferences(this)
                            .contains("SP_MY_TRAINER")
                        ) {
                            PreferenceManager.getDefaultSharedPreferences(context!!.applicationContext as App)
                                .edit()
                                .putString("SP_MY_TRAINER", Gson().toJson(trainer))
                                .apply()
                            this@TrainerDetailFragment.startActivity(Intent(context, MainActivity::class.java))
                        }
                        // Runs in both branches, so the caller always gets RESULT_OK with the
                        // chosen trainer.
                        finish()
                    }
                }
                else -> {
                    context?.let { ctx ->
                        val index = trainer.index ?: 0
                        // A trainer with no index is priced from position 0; for example, index 3
                        // reads the fourth entry of the price array.
                        val price = ctx.resources.getIntArray(R.array.trainers_price)[index].toLong()
                        // A null profile skips this block, and the elvis then shows the sign-in
                        // toast instead.
                        viewModel.profile.value?.run {
                            // Missing profile data counts as 0 experience; with 500 exp and a
                            // price of 300, the confirm dialog opens, and with 200 exp the
                            // not-enough dialog opens.
                            if ((viewModel.profileData.value?.exp ?: 0L) >= price) {
                                showConfirmPurchaseDialog(
                                    ctx,
                                    price.toString(),
                                    UnlockTrainerAction(price, ctx, this@TrainerDetailFragment, trainer)
                                )
                            } else showNotEnoughExpDialog(ctx, price.toString())
                        } ?: Toast.makeText(ctx, getString(R.string.signinFirstUnlock), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = this@TrainerDetailFragment.adapter
            layoutManager = GridLayoutManager(context, 2)
        }

        viewModel.profileData.observe(viewLifecycleOwner, { profileData ->
            adapter.profileData = profileData
            // The whole grid is redrawn so each cell's owned or locked state follows the new
            // profile data.
            adapter.notifyDataSetChanged()
        })

        viewModel.unlockResult.observe(viewLifecycleOwner, {
            Toast.makeText(context, getString(R.string.unlockSuccess), Toast.LENGTH_LONG).show()
        })
        viewModel.failureEvent.observe(viewLifecycleOwner, {
            // ProfileStateReady failures are ignored here, and any other failure shows a generic
            // toast.
            if (it.first !is Failure.ProfileStateReady)
                Toast.makeText(context, getString(R.string.genericFailure), Toast.LENGTH_LONG).show()
        })

        // The loads start after the observers are registered, so their results reach them.
        viewModel.loadProfileData()
        viewModel.loadProfile()
    }

    /**
     * Injection must happen here, before onViewCreated first reads viewModel, whose delegate uses
     * viewModelFactory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity?.application as? App)?.appComponent?.inject(this)
    }
}
