/*
 * Stateless singleton provider whose get returns a new ProductsRepositoryImpl every time, with no
 * dependencies.
 */
package app.market;

import javax.inject.Provider;

public final class ProductsRepositoryFactory implements Provider {
    public static final ProductsRepositoryFactory INSTANCE = new ProductsRepositoryFactory();

    @Override
    public Object get() {
        return new ProductsRepositoryImpl();
    }
}
