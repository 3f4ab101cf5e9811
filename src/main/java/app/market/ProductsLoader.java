/*
 * Use case that loads market products: execute treats its parameter as a Context and hands it to
 * the repository's loadProducts, passing the Kotlin continuation through.
 */
package app.market;

import android.content.Context;

import app.core.interactor.UseCase;
import kotlin.coroutines.Continuation;

public final class ProductsLoader extends UseCase {
    public final ProductsRepositoryImpl repository;

    public ProductsLoader(ProductsRepositoryImpl productsRepositoryImpl) {
        super();
        this.repository = productsRepositoryImpl;
    }

    @Override
    public Object execute(Object params, Continuation continuation) {
        // The parameter must be a Context; any other type throws ClassCastException.
        Context context = (Context) params;
        return this.repository.loadProducts(context, continuation);
    }
}
