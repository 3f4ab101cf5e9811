package app.main

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.GetCurrentUserUseCase
import app.profile.GetGoogleSignInIntentUseCase
import app.profile.GetProfileDataUseCase
import app.profile.ParseProfileIntentUseCase
import app.profile.SignOutUseCase
import app.profile.UserInfo
import app.ui.keys.KeySetViewModel
import app.util.either.Consumable
import com.zenbetix.pokedialer.features.profile.ProfileData

/**
 * Exposes each value only as read-only LiveData, each backed by a private mutable one.
 */
class MainViewModel(
    private val getProfile: GetCurrentUserUseCase,
    private val getProfileData: GetProfileDataUseCase,
    private val getSignInIntent: GetGoogleSignInIntentUseCase,
    private val signOut: SignOutUseCase,
    private val signIn: ParseProfileIntentUseCase
) : KeySetViewModel() {

    private val tag: String = MainViewModel::class.java.simpleName

    override fun logTag(): String = this.tag

    private val mutableProfile = MutableLiveData<UserInfo>()

    val profile: LiveData<UserInfo> = this.mutableProfile

    private val mutableProfileData = MutableLiveData<ProfileData>()

    val profileData: LiveData<ProfileData> = this.mutableProfileData

    private val mutableSignInIntent = MutableLiveData<Consumable<Intent>>()

    val signInIntent: LiveData<Consumable<Intent>> = this.mutableSignInIntent

    private val mutableSignOutEvent = MutableLiveData<Consumable<Unit>>()

    val signOutEvent: LiveData<Consumable<Unit>> = this.mutableSignOutEvent

    private val mutableSignInEvent = MutableLiveData<Consumable<Unit>>()

    val signInEvent: LiveData<Consumable<Unit>> = this.mutableSignInEvent

    /**
     * Runs in viewModelScope, so the work is cancelled when this model is cleared. Failures go to
     * ProfileFailureHandler and results to ProfileFunction. The call returns "profile", not the
     * use case result.
     */
    fun loadProfile() = this.getProfile(viewModelScope, Unit) {
        it.fold(ProfileFailureHandler(this), ProfileFunction(this))
    }.run { "profile" }

    /**
     * The second callback emits null. The call returns "profile_data".
     */
    fun loadProfileData() = this.getProfileData(viewModelScope, Unit, {
        it.fold(ProfileDataFailureHandler(this), ProfileDataFunction(this))
    }, {
        it.emit(null)
    }).run { "profile_data" }
}
