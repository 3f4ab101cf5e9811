/*
 * Runs with the Either produced by a product load and folds it. The Failure side goes to
 * LoadFailureHandler and the product list side goes to HandleProductsFunction, both acting on the
 * same view model.
 */
package app.market;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class LoadProductsCallback extends Lambda implements Function1 {
    public final MarketViewModel viewModel;

    public LoadProductsCallback(MarketViewModel marketViewModel) {
        super(1);
        this.viewModel = marketViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Either either = (Either) obj;
        either.fold(new LoadFailureHandler(this), new HandleProductsFunction(this.viewModel));
        return Unit.INSTANCE;
    }
}
