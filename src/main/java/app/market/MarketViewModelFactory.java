/*
 * Builds a new MarketViewModel on every get call, pulling a ProductsLoader and a
 * GetCurrentUserUseCase from their injected providers at that moment rather than holding fixed
 * instances.
 */
package app.market;

import app.profile.GetCurrentUserUseCase;
import javax.inject.Provider;

public final class MarketViewModelFactory implements Provider {
    public final Provider<ProductsLoader> loadProductsProvider;
    public final Provider<GetCurrentUserUseCase> getProfileProvider;

    public MarketViewModelFactory(Provider<ProductsLoader> loadProductsProvider, Provider<GetCurrentUserUseCase> getProfileProvider) {
        this.loadProductsProvider = loadProductsProvider;
        this.getProfileProvider = getProfileProvider;
    }

    @Override
    public Object get() {
        return new MarketViewModel(this.loadProductsProvider.get(), this.getProfileProvider.get());
    }
}
