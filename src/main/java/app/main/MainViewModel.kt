/*
 * Holds profile state for the UI as LiveData: the current user, profile data, and one-shot
 * Consumable events for the sign-in intent, sign-out and sign-in. Each mutable field is paired
 * with a second property that refers to the same object. The load functions run their use cases in
 * viewModelScope, so the work ends when the view model is cleared. They hand the folded results to
 * handler objects built around this view model.
 */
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
import app.util.either.Either
import com.zenbetix.pokedialer.features.profile.ProfileData

class ProfileViewModel(
    private val getProfile: GetCurrentUserUseCase,
    private val getProfileData: GetProfileDataUseCase,
    val getSignInIntentUseCase: GetGoogleSignInIntentUseCase,
    val signOutUseCase: SignOutUseCase,
    val signIn: ParseProfileIntentUseCase
) : KeySetViewModel() {

    /**
     * Simple class name, returned by logTag.
     */
    private val tag: String = ProfileViewModel::class.java.simpleName

    override fun logTag(): String = this.tag

    @JvmField
    val mutableProfile = MutableLiveData<UserInfo>()

    val profile: LiveData<UserInfo> = this.mutableProfile

    @JvmField
    val mutableProfileData = MutableLiveData<ProfileData>()

    val profileData: LiveData<ProfileData> = this.mutableProfileData

    @JvmField
    val signInIntentEvent = MutableLiveData<Consumable<Intent>>()

    val signInIntent: LiveData<Consumable<Intent>> = this.signInIntentEvent

    @JvmField
    val mutableSignOutEvent = MutableLiveData<Consumable<Unit>>()

    val signOutEvent: LiveData<Consumable<Unit>> = this.mutableSignOutEvent

    private val mutableSignInEvent = MutableLiveData<Consumable<Unit>>()

    @JvmField
    val signInEvent: MutableLiveData<Consumable<Unit>> = this.mutableSignInEvent

    /**
     * The result is cast to Either and folded into a failure handler or a success function. run
     * makes the call return the string "profile" whatever the use case returns.
     */
    fun loadProfile() = this.getProfile(viewModelScope, Unit) {
        (it as Either<*, *>).fold(ProfileFailureHandler(ProfileObserver(this)), ProfileFunction(this))
    }.run { "profile" }

    /**
     * Same pattern, with a second block that emits null; the call returns "profile_data".
     */
    fun loadProfileData() = this.getProfileData(viewModelScope, Unit, {
        it.fold(ProfileDataFailureHandler(ProfileObserver(this)), ProfileDataFunction(this))
    }, {
        emit(null)
    }).run { "profile_data" }
}
