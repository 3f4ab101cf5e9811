/*
 * Provider that builds a new ProfileRepository on each get call, taking the App, a ContactLoader
 * and a DedupedContactSearch from their own providers in that order. Every call asks each provider
 * again, so whether instances are shared depends on those providers.
 */
package app.dialer.search;

import com.zenbetix.pokedialer.App;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<ProfileRepository> {
    public final Provider<App> appProvider;
    public final Provider<ContactLoader> contactsProvider;
    public final Provider<DedupedContactSearch> searchProvider;

    @Override
    public ProfileRepository get() {
        return new ProfileRepository(appProvider.get(), contactsProvider.get(), searchProvider.get());
    }

    public PresenterFactory(Provider<App> appProvider, Provider<ContactLoader> contactsProvider, Provider<DedupedContactSearch> searchProvider) {
        this.appProvider = appProvider;
        this.contactsProvider = contactsProvider;
        this.searchProvider = searchProvider;
    }
}
