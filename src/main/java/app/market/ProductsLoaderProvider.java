package app.market;

public final class ProductsLoaderProvider implements l.a.a {
    public final l.a.a<ProductsRepositoryImpl> repositoryProvider;

    public ProductsLoaderProvider(l.a.a<ProductsRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new ProductsLoader(this.repositoryProvider.get());
    }
}
