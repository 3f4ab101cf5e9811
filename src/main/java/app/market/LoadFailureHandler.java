/*
 * Failure branch of the product load fold: takes the Failure and posts it to the view model under
 * the key "products" so that observers of that key can show the error.
 */
package app.market;

import app.core.failure.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class LoadFailureHandler extends Lambda implements Function1 {
    public final LoadProductsCallback callback;

    public LoadFailureHandler(LoadProductsCallback loadProductsCallback) {
        super(1);
        this.callback = loadProductsCallback;
    }

    @Override
    public Object invoke(Object obj) {
        Failure failure = (Failure) obj;
        this.callback.viewModel.postFailureForKey(failure, "products");
        return Unit.INSTANCE;
    }
}
