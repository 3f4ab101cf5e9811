/*
 * Creates a new ProductsLoader on every get, wrapping the ProductsRepositoryImpl the injected
 * provider returns for that call.
 */
package app.market;

import javax.inject.Provider;

public final class ProductsLoaderProvider implements Provider {
    public final Provider<ProductsRepositoryImpl> repositoryProvider;

    public ProductsLoaderProvider(Provider<ProductsRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new ProductsLoader(this.repositoryProvider.get());
    }
}
