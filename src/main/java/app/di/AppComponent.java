/*
 * Wires the app by hand. Shared repositories are wrapped in single so each is built once, on first
 * use. Each view model class is mapped to a provider that builds it from use cases made out of
 * those repositories. The map goes to one MapViewModelFactory, which viewModelFactoryProvider,
 * viewModelFactory and the inject methods all hand out. The consent manager and rewarded-ad loader
 * are likewise built once, on the first get. View models and single-wrapped objects are built only
 * when a provider's get is called, never by the constructor.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.features.introduction.IntroductionActivity;

import app.battle.InCallViewModel;
import app.battle.InCallViewModelFactory;
import app.calllog.recents.RecentsViewModel;
import app.calls.cache.AppCacheFactory;
import app.calls.cache.CacheRepositoryImpl;
import app.calls.cache.ClearCacheUseCaseFactory;
import app.calls.log.BlockNumberUseCaseFactory;
import app.calls.log.DeleteCallLogsUseCaseFactory;
import app.calls.log.GetCallOptionsUseCaseFactory;
import app.calls.log.UnblockNumberUseCaseFactory;
import app.cyvalio.CyvaLioDialog;
import app.cyvalio.CyvaLioRepositoryProvider;
import app.cyvalio.CyvaLioUseCaseFactory;
import app.cyvalio.ReviewViewModel;
import app.cyvalio.ReviewViewModelFactory;
import app.dialer.DialerRepositoryImpl;
import app.dialer.search.CacheFactory;
import app.dialer.search.ContactSearchFactory;
import app.dialer.search.PresenterFactory;
import app.dialer.search.ProfileRepository;
import app.incall.CallManagerFactory;
import app.list.LoadPokemonProfileUseCaseFactory;
import app.list.PokemonViewModel;
import app.list.PokemonViewModelFactory;
import app.list.ProfileUseCase;
import app.list.SavePokemonUseCaseFactory;
import app.main.ConsentManager;
import app.main.RewardedAdLoader;
import app.market.MarketViewModel;
import app.market.MarketViewModelFactory;
import app.market.ProductsLoaderProvider;
import app.market.ProductsRepositoryFactory;
import app.profile.GetCurrentUserUseCaseFactory;
import app.profile.GetGoogleSignInIntentUseCaseFactory;
import app.profile.GetProfileDataUseCaseFactory;
import app.profile.ParseProfileIntentUseCaseFactory;
import app.profile.ProfileRepositoryFactory;
import app.profile.ProfileRepositoryImpl;
import app.profile.ProfileViewModelFactory;
import app.profile.SignOutUseCaseFactory;
import app.signin.SignInViewModel;
import app.signin.SignInViewModelFactory;
import app.trainer.LoadProfileUseCaseFactory;
import app.trainer.ModelFactory;
import app.trainer.TrainerDataUseCaseFactory;
import app.trainer.TrainerDetailFragment;
import app.trainer.TrainerViewModel;
import app.trainer.TrainerViewModelFactory;
import viewmodel.factory.MapViewModelFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's dependency graph, built once by App and kept in App.appComponent. It hands out the
 * view-model factory (every view model of the app, each built by its factory), the consent
 * manager and the rewarded-ad loader, and injects the classes with @Inject fields.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public final Provider<ConsentManager> consentManagerProvider;
    /** The same providers, under the names the market reads. */
    public final Provider<ViewModelProvider.Factory> viewModelFactory;
    public final Provider<ConsentManager> consentManager;
    public final Provider<RewardedAdLoader> adRepository;

    public AppComponent(App app) {
        Provider<App> appProvider = () -> app;
        // The profile-side use-case providers below all share this one repository provider.
        Provider<ProfileRepositoryImpl> repository = ProfileRepositoryFactory.INSTANCE;
        Provider currentUser = new GetCurrentUserUseCaseFactory(repository);
        Provider profileData = new GetProfileDataUseCaseFactory(repository);
        Provider signInIntent = new GetGoogleSignInIntentUseCaseFactory(repository);
        Provider signIn = new ParseProfileIntentUseCaseFactory(repository);
        Provider signOut = new SignOutUseCaseFactory(repository);
        Provider trainerData = new TrainerDataUseCaseFactory(repository);
        // Wrapped in single, so every view model and use case built from it gets the same
        // DialerRepositoryImpl.
        Provider<DialerRepositoryImpl> dialer = single(() -> new DialerRepositoryImpl(app));
        // Also single, so every RecentsViewModel and its ClearCacheUseCase get the same cache.
        Provider<CacheRepositoryImpl> cache = single(new AppCacheFactory(appProvider));

        // The key is the class a caller asks the factory for, and the LinkedHashMap keeps
        // insertion order.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
        // This lambda calls each use-case provider at build time, so every new view model gets
        // whatever those providers return then.
        viewModels.put(app.main.ProfileViewModel.class, () -> new app.main.ProfileViewModel(
                (app.profile.GetCurrentUserUseCase) currentUser.get(), (app.profile.GetProfileDataUseCase) profileData.get(),
                (app.profile.GetGoogleSignInIntentUseCase) signInIntent.get(), (app.profile.SignOutUseCase) signOut.get(),
                (app.profile.ParseProfileIntentUseCase) signIn.get()));
        viewModels.put(app.profile.ProfileViewModel.class, new ProfileViewModelFactory(appProvider, repository,
                () -> new ProfileUseCase(repository.get()), new LoadProfileUseCaseFactory(repository),
                new LoadPokemonProfileUseCaseFactory(repository), trainerData));
        viewModels.put(PokemonViewModel.class, new PokemonViewModelFactory(currentUser, profileData, new SavePokemonUseCaseFactory(repository)));
        viewModels.put(TrainerViewModel.class, new TrainerViewModelFactory(repository, currentUser, profileData, new ModelFactory(repository)));
        viewModels.put(SignInViewModel.class, new SignInViewModelFactory(signInIntent, signIn, trainerData));
        viewModels.put(MarketViewModel.class, new MarketViewModelFactory(new ProductsLoaderProvider(ProductsRepositoryFactory.INSTANCE), currentUser));
        viewModels.put(ReviewViewModel.class, new ReviewViewModelFactory(new CyvaLioUseCaseFactory(CyvaLioRepositoryProvider.INSTANCE)));
        viewModels.put(InCallViewModel.class, new InCallViewModelFactory(CallManagerFactory.instance));
        // The contact search view model is registered under its own class, with the
        // PresenterFactory cast to a raw Provider to fit the map's type.
        viewModels.put(ProfileRepository.class, (Provider) new PresenterFactory(appProvider, new CacheFactory(dialer), new ContactSearchFactory(dialer)));
        // Fresh use-case factories are made on each build. Each takes the shared dialer or cache,
        // so every RecentsViewModel works on the same repository objects.
        viewModels.put(RecentsViewModel.class, () -> new RecentsViewModel(dialer.get(), cache.get(),
                (app.calls.cache.ClearCacheUseCase) new ClearCacheUseCaseFactory(cache).get(),
                (app.calls.log.GetCallOptionsUseCase) new GetCallOptionsUseCaseFactory(dialer).get(),
                (app.calls.log.DeleteCallLogsUseCase) new DeleteCallLogsUseCaseFactory(dialer).get(),
                (app.calls.log.BlockNumberUseCase) new BlockNumberUseCaseFactory(dialer).get(),
                (app.calls.log.UnblockNumberUseCase) new UnblockNumberUseCaseFactory(dialer).get()));

        ViewModelProvider.Factory factory = new MapViewModelFactory(viewModels);
        // The factory is made once here, so every get returns the same instance.
        this.viewModelFactoryProvider = () -> factory;
        this.consentManagerProvider = single(() -> new ConsentManager(app));
        this.adRepository = single(() -> new RewardedAdLoader(app));
        // These are aliases of the two providers above, not new ones, so both names give the same
        // factory and the same consent manager.
        this.viewModelFactory = viewModelFactoryProvider;
        this.consentManager = consentManagerProvider;
    }

    // Each inject method sets the @Inject field from the shared factory and must be called before
    // the injected class reads that field.
    public void inject(IntroductionActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    public void inject(TrainerDetailFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    public void inject(CyvaLioDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    /** One instance, made on first use. */
    private static <T> Provider<T> single(Provider<T> provider) {
        // The instance is kept in a one-slot array that the lambda captures and locks, so
        // concurrent first calls still build it only once. If the wrapped provider returns null,
        // the next call tries again.
        Object[] instance = new Object[1];
        return () -> {
            synchronized (instance) {
                if (instance[0] == null) instance[0] = provider.get();
                return (T) instance[0];
            }
        };
    }
}
