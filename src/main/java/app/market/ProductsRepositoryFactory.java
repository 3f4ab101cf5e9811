package app.market;

public final class ProductsRepositoryFactory implements l.a.a {
    public static final ProductsRepositoryFactory INSTANCE = new ProductsRepositoryFactory();

    @Override
    public Object get() {
        return new ProductsRepositoryImpl();
    }
}
