/*
 * Exposes profile data as a Flow that takes no input. Each flow() call creates a fresh
 * ProfileDataFetcher and returns its flow, so separate calls do not share a fetcher.
 */
package app.profile;

import androidx.annotation.NonNull;

import app.core.interactor.UseCaseFlow;

import com.zenbetix.pokedialer.features.profile.ProfileData;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class GetProfileDataUseCase extends UseCaseFlow<Unit, ProfileData> {

  public final ProfileRepositoryImpl profileRepository;

  public GetProfileDataUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }

  @Override
  protected Flow<ProfileData> flow(Unit params) {
    // The stored repository is not passed to the fetcher.
    return new ProfileDataFetcher().flow();
  }
}
