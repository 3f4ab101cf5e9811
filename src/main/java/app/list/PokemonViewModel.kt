/*
 * Holds profile state for the Pokémon list and detail fragments, which share one instance through
 * the activity store. Use cases run in viewModelScope, and their results are posted to the
 * LiveData fields that the fragments observe.
 */
package app.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.GetCurrentUserUseCase
import app.profile.GetProfileDataUseCase
import app.profile.UserInfo
import app.ui.keys.KeySetViewModel
import app.util.either.Consumable
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.features.profile.ProfileData

class PokemonViewModel(
    val getProfile: GetCurrentUserUseCase,
    val getProfileData: GetProfileDataUseCase,
    val unlockPokemonUseCase: SavePokemonUseCase,
) : KeySetViewModel() {

    /**
     * logTag uses the class's simple name.
     */
    val name = PokemonViewModel::class.simpleName

    override fun logTag(): String? = name

    @JvmField
    val profileData = MutableLiveData<ProfileData>()
    @JvmField
    val unlockResult = MutableLiveData<UserInfo>()
    @JvmField
    val unlockedPokemon = MutableLiveData<Consumable<Pokemon>>()

    fun loadProfileData() {
        // A failure goes to the inherited handleFailure, and success goes to handleProfileData.
        getProfileData(viewModelScope, Unit, {
            it.fold(
                ::handleFailure,
                ::handleProfileData
            )
        }) {
            emit(null)
        }
    }

    /** The signed-in user, or null: purchases need one. */
    fun handleProfile(profile: UserInfo?) {
        // postValue lets a callback on any thread update observers on the main thread.
        unlockResult.postValue(profile)
    }

    fun handleProfileData(profileData: ProfileData?) {
        this.profileData.postValue(profileData)
    }
}
