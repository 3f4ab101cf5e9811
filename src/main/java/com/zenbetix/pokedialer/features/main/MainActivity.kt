/*
 * Hosts the navigation graph below a toolbar search view whose text and open state go to the
 * current page. onCreate either hands a first start to the introduction, or wires the view, the
 * sign-in events and the network-time thread. Only on a fresh start does it then open the keypad
 * search for a dial intent and begin the setup chain. Its public steps run in order:
 * requestGooglePermissions refreshes consent before the consent check, and
 * possiblyRequestDefaultDialer skips the request when the app already is the default dialer.
 * continueSetup shows the static read, and an activity result with request code 1 also resumes
 * there.
 */
package com.zenbetix.pokedialer.features.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.battle.ui.ChangelogDialog
import app.dialer.helpers.DialerUtilsKt
import app.incall.AppUtils
import app.incall.PermissionUtils
import app.main.ConsentCheckAction
import app.main.ConsentManager
import app.main.DefaultDialerRequestAction
import app.main.MainOpenChangeListener
import app.main.MainSignInDispatcher
import app.main.MiuiCheckAction
import app.main.NtpSyncRunnable
import app.main.ProfileViewModel
import app.main.SearchCallbackHolder
import app.main.ShowColorChooserAction
import app.main.ShowStaticReadAction
import app.util.either.EventObserver
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.dialer.searchContacts.SearchContactsFragment
import com.zenbetix.pokedialer.features.introduction.IntroductionActivity
import com.zenbetix.pokedialer.view.SearchView

/**
 * The main screen: the search view in the toolbar above the home pages and the search-contacts
 * screen. On start it runs the setup chain (MIUI check, consent, default-dialer request, the
 * dialer's permissions) and the network-time sync, and it handles the sign-in of the activity's
 * ProfileViewModel. A first start goes to the introduction instead.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /** The screen's state as StaticReadAction reads it: 0, the only state. */
        const val STATE = 0
    }

    /**
     * Assigned only after the first-start check, so it stays null on an instance that redirects;
     * callers go through ?.
     */
    @JvmField
    var consentManager: ConsentManager? = null

    @JvmField
    var preferences: SharedPreferences? = null

    /** Asks for the permissions a default dialer works with, then runs the callback. */
    @JvmField
    val isDefaultDialer = PermissionRequest()

    /** The page on screen, which the search view's text goes to. */
    @JvmField
    val viewPager = PageTracker()

    /** The navigation host; its fragment on screen hears when the search view opens or closes. */
    @JvmField
    val navigator = Navigator()

    /**
     * Assigned in onCreate after the first-start check, so it must not be read before that point
     * or on an instance that redirected.
     */
    lateinit var searchView: SearchView

    val viewModel: ProfileViewModel by viewModels {
        (application as App).appComponent.viewModelFactoryProvider.get()
    }

    /**
     * Registered during construction, as registerForActivityResult requires before the activity
     * starts; a result without data is ignored.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { viewModel.signIn(viewModel.viewModelScope, it, MainSignInDispatcher(viewModel)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        this.preferences = preferences
        // Without the SP_MY_TRAINER key, the introduction starts and this activity finishes before
        // any view or view-model wiring, so nothing below runs.
        if (!preferences.contains("SP_MY_TRAINER")) {
            startActivity(Intent(this, IntroductionActivity::class.java))
            finish()
            return
        }
        consentManager = (application as App).appComponent.consentManagerProvider.get()
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Registered recursively, so PageTracker also hears about fragments nested inside
        // HomeFragment and inside the navigation host.
        supportFragmentManager.registerFragmentLifecycleCallbacks(viewPager, true)
        searchView = findViewById(R.id.searchView)
        searchView.setTextListener(SearchCallbackHolder(this))
        searchView.setOpenListener(MainOpenChangeListener(this))

        // The sign-in intent the view model emits is launched through signInLauncher, whose result
        // comes back into viewModel.signIn.
        viewModel.signInIntentEvent.observe(this, EventObserver<Intent> { signInLauncher.launch(it) })
        viewModel.signInEvent.observe(this, EventObserver<Unit> {
            Toast.makeText(this, R.string.signInSuccess, Toast.LENGTH_SHORT).show()
            // After a sign-in both the profile and its data are reloaded; after a sign-out only
            // the profile is.
            viewModel.loadProfile()
            viewModel.loadProfileData()
        })
        viewModel.signOutEvent.observe(this, EventObserver<Unit> { viewModel.loadProfile() })

        // Runs on a plain background thread, independently of the setup chain.
        Thread(NtpSyncRunnable(this)).start()
        // Skipped on recreation, so a configuration change neither repeats the dial navigation nor
        // restarts the setup chain.
        if (savedInstanceState == null) {
            if (intent?.action == Intent.ACTION_DIAL) {
                // The scheme-specific part of a tel: URI is the number, so tel:5550100 prefills
                // 5550100.
                navigator.searchContacts(SearchContactsFragment.InitiationType.DIALPAD, intent.data?.schemeSpecificPart)
            }
            // Once the MIUI dialog has sent the user to the settings, it is not shown again.
            if (preferences.getBoolean("SP_SHOW_PHONE_DEFAULT_DIALOG", false)) {
                requestGooglePermissions()
            } else {
                MiuiCheckAction(this).invoke()
            }
        }
    }

    /** A dial request while the screen runs (singleTask): the keypad search opens with its number. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_DIAL) {
            // Any open search is closed before a new search screen is pushed with the number.
            searchView.close()
            navigator.searchContacts(SearchContactsFragment.InitiationType.DIALPAD, intent.data?.schemeSpecificPart)
        }
    }

    fun requestGooglePermissions() {
        // The consent check runs once the consent update ends, whether it succeeded or failed;
        // without a consent manager nothing runs.
        consentManager?.update(this) { ConsentCheckAction(this).invoke() }
    }

    fun possiblyRequestDefaultDialer() {
        // When the app already is the default dialer, the request is skipped and setup goes
        // straight to its last step.
        if (DialerUtilsKt.isDefaultDialer(this)) {
            continueSetup()
        } else {
            DefaultDialerRequestAction(this).invoke()
        }
    }

    fun continueSetup() {
        ShowStaticReadAction(this).invoke()
    }

    /** Lets the user pick the theme, the same choice as the settings' theme preference. */
    fun showColorChooserDialog() {
        val values = resources.getStringArray(R.array.theme_values)
        // indexOf gives -1 when the stored value is not in theme_values, and then no entry is
        // checked; a missing preference counts as "1". theme_entries and theme_values must be in
        // the same order, since one index selects from both.
        val current = values.indexOf(preferences?.getString("theme", "1"))
        AlertDialog.Builder(this)
            .setTitle(R.string.theme)
            .setSingleChoiceItems(R.array.theme_entries, current) { dialog, which ->
                preferences?.edit()?.putString("theme", values[which])?.apply()
                // The chosen value must parse as an integer; it is applied right away, before the
                // dialog closes.
                AppUtils.applyNightMode(values[which].toInt())
                dialog.dismiss()
            }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 resumes the setup chain at its last step; every other result is ignored.
        if (requestCode == 1) {
            continueSetup()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.theme -> ShowColorChooserAction(this).invoke()
            R.id.changelog -> ChangelogDialog(this).show()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An open search view is closed first, so only a second press leaves the screen.
        if (searchView.opened) searchView.close() else super.onBackPressed()
    }

    /**
     * Must be created during construction, because its launcher registers for a result at that
     * time; the field initialiser on MainActivity ensures this.
     */
    inner class PermissionRequest {
        private var onDone: Function0<*>? = null
        /**
         * onDone runs whatever the user granted or denied, so the callback has to check the
         * permissions itself.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onDone?.invoke()
        }

        fun request(onDone: Function0<*>) {
            // Only the latest callback is kept; a second request before the first one returns
            // replaces it.
            this.onDone = onDone
            // The three permission groups are joined into one system request, so the user answers
            // them together.
            launcher.launch(PermissionUtils.CALL_LOG_PERMISSIONS + PermissionUtils.CONTACTS_READ_PERMISSIONS +
                PermissionUtils.CALL_PHONE_PERMISSIONS)
        }
    }

    /**
     * Keeps currentFragment pointed at the page on screen by watching fragment resumes.
     */
    class PageTracker : FragmentManager.FragmentLifecycleCallbacks() {
        @JvmField
        var currentFragment: Fragment? = null

        fun getPagerAdapter() = this

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // A page of the home screen, or a screen of the navigation host other than home.
            if (f.parentFragment is HomeFragment || (f.parentFragment is NavHostFragment && f !is HomeFragment)) {
                currentFragment = f
            }
        }
    }

    inner class Navigator {
        /**
         * Looked up on every access, and the cast throws if navHost is missing or is not a
         * NavHostFragment.
         */
        private val host: NavHostFragment
            get() = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment

        fun state() = this

        /**
         * The host's primary navigation fragment, which the navigation library sets to the
         * destination on screen.
         */
        val repository: Fragment?
            get() = host.childFragmentManager.primaryNavigationFragment

        fun searchContacts(initiationType: SearchContactsFragment.InitiationType, prefilledNumber: String?) {
            // Pushes the search screen, packing the initiation type and the number into the
            // arguments that SearchContactsFragment reads.
            host.navController.navigate(
                R.id.action_homeFragment_to_searchContactsFragment,
                app.main.ActionHomeFragmentToSearchContactsFragment(initiationType, prefilledNumber).toBundle()
            )
        }
    }
}
