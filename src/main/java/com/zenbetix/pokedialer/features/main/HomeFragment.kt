/*
 * Hosts a three-page ViewPager2 kept in step with a badged bottom navigation and binds the
 * activity-scoped ProfileViewModel into its layout. The keypad button and the opening of the
 * search view both go to the search-contacts screen through the activity's navigator. It also
 * takes the profile page's buy request, which switches to the market, and the market's reward
 * callback, which badges the profile tab.
 */
package com.zenbetix.pokedialer.features.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.calllog.recents.CallLogFragment
import app.main.ProfileViewModel
import app.market.MarketFragment
import app.profile.ProfileFragment
import app.ui.binding.MainBinding
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.dialer.searchContacts.SearchContactsFragment
import com.zenbetix.pokedialer.model.SearchOpenChangeListener

/**
 * The home screen: the recent calls, profile and market pages with the bottom navigation, the
 * keypad button and a progress bar while the profile loads.
 */
class HomeFragment : Fragment(), ProfileFragment.BuyListener, MarketFragment.MarketListener, SearchOpenChangeListener {

    /**
     * activityViewModels shares the ProfileViewModel instance that MainActivity uses, so the
     * layout shows the same state that sign-in updates.
     */
    private val viewModel: ProfileViewModel by activityViewModels {
        (requireActivity().application as App).appComponent.viewModelFactoryProvider.get()
    }

    /**
     * Set only between onCreateView and onDestroyView; the callbacks below read it null-safely and
     * do nothing while there is no view.
     */
    private var binding: MainBinding? = null

    /**
     * Menu ids in page order: an id's position in this array is also its pager position, so
     * R.id.market maps to page 2.
     */
    private val pages = intArrayOf(R.id.recents, R.id.profile, R.id.market)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: MainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        val root = binding.root
        val viewPager = root.findViewById<ViewPager2>(R.id.viewPager)
        val navigation = root.findViewById<com.zenbetix.pokedialer.view.BottomNavigationBadged>(R.id.bottomNavigation)
        // The pages are created as children of this fragment, which is how MainActivity's
        // PageTracker recognises them as home pages.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> CallLogFragment()
                1 -> ProfileFragment()
                else -> MarketFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                navigation.selectedItemId = pages[position]
            }
        })
        navigation.setOnItemSelectedListener { item ->
            viewPager.currentItem = pages.indexOf(item.itemId)
            // Opening a tab clears its badge, including the one onRewarded puts on the profile
            // tab.
            navigation.removeBadge(item.itemId)
            true
        }
        root.findViewById<View>(R.id.fab).setOnClickListener {
            (activity as MainActivity).navigator.searchContacts(SearchContactsFragment.InitiationType.DIALPAD, null)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onBuyRequested() {
        // The pager is looked up through the binding again because no reference to it is kept.
        binding?.root?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem = pages.indexOf(R.id.market)
    }

    /** A watched ad adds coins: the profile tab gets a badge until it is opened. */
    override fun onRewarded() {
        // Only creates the badge; the navigation listener removes it when the profile tab is
        // selected.
        binding?.root?.findViewById<com.zenbetix.pokedialer.view.BottomNavigationBadged>(R.id.bottomNavigation)
            ?.getOrCreateBadge(R.id.profile)
    }

    override fun onOpenChange(open: Boolean) {
        // Only an opening matters here; the search screen handles the close.
        if (open) {
            (activity as MainActivity).navigator.searchContacts(SearchContactsFragment.InitiationType.REGULAR_SEARCH, null)
        }
    }
}
