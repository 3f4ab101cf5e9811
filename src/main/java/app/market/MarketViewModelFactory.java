package app.market;

import app.profile.GetCurrentUserUseCase;

public final class MarketViewModelFactory implements l.a.a {
    public final l.a.a<ProductsLoader> loadProductsProvider;
    public final l.a.a<GetCurrentUserUseCase> getProfileProvider;

    public MarketViewModelFactory(l.a.a<ProductsLoader> loadProductsProvider, l.a.a<GetCurrentUserUseCase> getProfileProvider) {
        this.loadProductsProvider = loadProductsProvider;
        this.getProfileProvider = getProfileProvider;
    }

    @Override
    public Object get() {
        return new MarketViewModel(this.loadProductsProvider.get(), this.getProfileProvider.get());
    }
}
