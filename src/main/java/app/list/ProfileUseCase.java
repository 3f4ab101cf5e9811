/*
 * Adapts ProfileRepositoryImpl.getPokemon to the generic UseCase contract, which passes the
 * parameter untyped together with a coroutine continuation.
 */
package app.list;

import android.content.Context;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * The parameter must be a Context; getPokemon's result, the player's Pokémon, is returned directly.
 */
public final class ProfileUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        // Any other parameter type fails here with a ClassCastException, while a null passes the
        // cast and goes on to the repository.
        Context context = (Context) o;
        return this.profileRepository.getPokemon(context);
    }

    public ProfileUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        // A null repository is rejected at construction.
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
