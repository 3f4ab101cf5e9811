/*
 * Shows a market list that mixes a free rewarded-ad entry with billing products, and sends each
 * tap either to the rewarded ad or to a Play Billing SKU query. The list is filled from three
 * places: the header and ad rows added directly in onViewCreated, profile data from the
 * activity-scoped ProfileViewModel, and products delivered later through MarketViewModel. Each
 * load request is paired with addKey on ProfileViewModel, and the matching observer, or a failure
 * carrying that key, calls removeKey. While the fragment is resumed, a main-thread handler reposts
 * itself every second to refresh the ad row, and onPause cancels it. Purchases need a loaded
 * profile; without one, a sign-in dialog is shown.
 */
package app.market

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.purchase.BillingManager
import app.billing.purchase.BuyFlowLauncher
import app.billing.purchase.LegacyProximityLock
import app.billing.purchase.PurchaseCheck
import app.battle.ui.TextDialog
import app.core.failure.Failure.ExceptionFailure
import app.core.failure.Failure.ProfileStateReady
import app.incall.AppUtils
import app.incall.DismissRunListener
import app.main.AdLoadListener
import app.main.MainSignInResultDispatcher
import app.main.ProfileViewModel
import app.main.RewardedAdLoader
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.model.Product
import com.android.billingclient.api.SkuDetailsParams

class MarketFragment : Fragment(), MarketAdapter.PurchaseListener {

    private val marketViewModel: MarketViewModel by viewModels { viewModelFactory }
    private val profileViewModel: ProfileViewModel by activityViewModels { viewModelFactory }
    private lateinit var adapter: MarketAdapter
    lateinit var pref: SharedPreferences
    private lateinit var adRepository: RewardedAdLoader
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var purchaseHelper: LegacyProximityLock
    private var handler: Handler? = null
    @JvmField
    var listener: MarketListener? = null
    /**
     * Makes sure products are appended only once per view, even if the products LiveData emits
     * again; onViewCreated resets it for each new view and adapter.
     */
    private var productsLoaded = false

    companion object {
        const val startIndex = 0
    }

    interface MarketListener {
        fun onRewarded()
    }

    /**
     * The view-model delegates read viewModelFactory lazily, so this injection must happen before
     * marketViewModel or profileViewModel is first touched.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity?.application as? App)?.apply {
            appComponent?.let {
                viewModelFactory = it.viewModelFactory.get()
                adRepository = it.adRepository.get()
                it.consentManager.get()
            }
        }
        pref = PreferenceManager.getDefaultSharedPreferences(context)
        // The listener is set only when the parent fragment implements MarketListener; otherwise
        // it stays null.
        parentFragment?.let {
            if (it is MarketListener)
                listener = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productsLoaded = false
        // A new adapter is created for every view, which is why productsLoaded is reset just
        // above.
        purchaseHelper = LegacyProximityLock(context)
        adapter = MarketAdapter(context, this)

        view.findViewById<RecyclerView>(R.id.recycler_view_market).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler_view_market).layoutManager = LinearLayoutManager(
            context
        )

        profileViewModel.profileData.observe(viewLifecycleOwner) { data ->
            profileViewModel.removeKey("profile_data")

            requireView().findViewById<TextView>(R.id.valueExp).text = (data?.exp ?: 0).toString()
            adapter.profile = data
            adapter.notifyDataSetChanged()
        }
        // The emitted value is ignored; the adapter is refreshed from the current profileData
        // instead.
        profileViewModel.profile.observe(viewLifecycleOwner) { _ ->
            profileViewModel.removeKey("profile")

            adapter.profile = profileViewModel.profileData.value
            adapter.notifyDataSetChanged()
        }
        marketViewModel.products.observe(viewLifecycleOwner) { products ->
            profileViewModel.removeKey("products")

            if (!productsLoaded) {
                productsLoaded = true

                // For ids "coins_100" and "rare_candy_5", the coin row is added first, then the
                // coins header, then the candy row. All of them go after the special header and ad
                // row, because observers only fire once the view lifecycle has started.
                val coins = products.filter { prod -> !prod.id.startsWith("rare_candy") }
                val candies = products.filter { prod -> prod.id.startsWith("rare_candy") }
                adapter.items.addAll(coins.map { MarketItem.ProductItem(it) })
                adapter.notifyDataSetChanged()
                // If there is no context, the coins header is skipped, but the candies are still
                // appended.
                context?.let {
                    adapter.items.add(MarketItem.HeaderItem(it.getString(R.string.buyCoins), it.getString(R.string.marketCoinsSubtitle)))
                    adapter.notifyDataSetChanged()
                }
                adapter.items.addAll(candies.map { MarketItem.ProductItem(it) })
                adapter.notifyDataSetChanged()
            }
        }
        // The pair holds the failure and, optionally, the key of the request that failed, so its
        // pending key can still be removed.
        marketViewModel.failureEvent.observe(viewLifecycleOwner) { failure ->
            if (failure.second != null) {
                profileViewModel.removeKey(failure.second!!)
            }

            when (failure.first) {
                is ExceptionFailure -> {
                    val exception = (failure.first as ExceptionFailure).exception
                    Toast.makeText(
                        context,
                        exception?.localizedMessage ?: context?.getString(R.string.genericFailure),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is ProfileStateReady -> {}
                else -> {
                    Toast.makeText(context, context?.getString(R.string.genericFailure), Toast.LENGTH_LONG).show()
                }
            }
        }

        // These rows are added synchronously, so they always sit at the top, ahead of the
        // asynchronously loaded products.
        adapter.items.add(MarketItem.HeaderItem(getString(R.string.specialItems), null))
        adapter.notifyDataSetChanged()

        adapter.items.add(
            MarketItem.ProductItem(
                Product(
                    "ID_REWARDED_AD",
                    getString(R.string.watchAnAd), getString(R.string.watchAnAdDescription),
                    context?.getDrawable(R.drawable.baseline_play_arrow_black_48dp),
                    getString(R.string.free)
                )
            )
        )
        adapter.notifyDataSetChanged()

        profileViewModel.loadProfile()
        profileViewModel.addKey("profile")

        profileViewModel.loadProfileData()
        profileViewModel.addKey("profile_data")

        // Products are requested only when a context exists, and the "products" key is registered
        // only in that case.
        context?.let {
            marketViewModel.loadProducts(
                marketViewModel.viewModelScope,
                it, LoadProductsCallback(marketViewModel)
            )
            profileViewModel.addKey("products")
        }
    }

    /**
     * position indexes adapter.items, so tapping a header row casts to null and does nothing.
     */
    override fun onPurchase(position: Int) {
        if (profileViewModel.profile.value != null) {
            (adapter.items[position] as? MarketItem.ProductItem)?.product?.let { product ->
                if (product.id == "ID_REWARDED_AD") {
                    // While the ad timer has not expired, tapping the ad row has no effect.
                    if (AppUtils.isAdTimerExpired(pref)) {
                        activity?.let {
                            // If no rewarded ad is loaded yet, the user gets an adNotReady toast
                            // instead.
                            adRepository.rewardedAd?.let { ad ->
                                ad.setListener(
                                    AdLoadListener(RewardUserFunction(this))
                                )
                                ad.showAd()
                            } ?: kotlin.run {
                                Toast.makeText(context, R.string.adNotReady, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    val activity = activity
                    product.id.let { productId ->
                        if (BillingManager.billingClient.isReady && PurchaseCheck().isAllowed()) {
                            val productList = listOf(productId)
                            val flow = BuyFlowLauncher(purchaseHelper, activity)
                            val params = SkuDetailsParams.newBuilder()
                                .setType("inapp")
                                .setSkusList(productList)
                                .build()
                            // The query asks for a single "inapp" SKU, and BuyFlowLauncher
                            // receives the SKU details result as the callback.
                            BillingManager.billingClient.querySkuDetailsAsync(params, flow)
                        }
                    }
                }
            }
        } else {
            // Ask the user to sign in before buying
            context?.let {
                val dialog = TextDialog(it)
                dialog.setTitleText(it.getString(R.string.signIn))
                dialog.messageView.text = it.getString(R.string.signinFirstPurchase)
                dialog.setPositiveButtonText(it.getString(R.string.signIn))
                // The lambda starts the sign-in use case, with MainSignInResultDispatcher handling
                // the result for profileViewModel.
                dialog.listener = DismissRunListener(it) {
                    profileViewModel.getSignInIntentUseCase(
                        profileViewModel.viewModelScope, it,
                        MainSignInResultDispatcher(profileViewModel)
                    )
                }
                dialog.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refresh the rewarded ad item once per second
        handler = Handler(Looper.getMainLooper()).apply {
            post(object : Runnable {
                override fun run() {
                    // The row is refreshed on every tick while the timer is still running, and
                    // once more when the state differs from what the adapter holds. After that,
                    // ticks stop refreshing until the state changes again.
                    val adFreeAvailable = AppUtils.isAdTimerExpired(adapter.pref)
                    if (adFreeAvailable != adapter.adFreeAvailable || !adFreeAvailable)
                        adapter.items.indexOfFirst {
                            it is MarketItem.ProductItem &&
                                    it.product.id == "ID_REWARDED_AD"
                        }.also {
                            if (it != -1) {
                                adapter.refreshItem(it)
                            }
                        }
                    // The runnable reschedules itself, so the loop keeps running until onPause
                    // clears the handler.
                    postDelayed(this, 1000)
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()

        // Passing null removes every pending runnable and message, which stops the loop; onResume
        // starts it again on a new handler.
        handler?.let {
            it.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_market, container, false)
    }

}
