package app.market;

import app.util.either.Either;

import f.s;

public final class LoadProductsCallback extends f.x.d.k_2 implements f.x.c.l_2 {
    public final MarketViewModel viewModel;

    public LoadProductsCallback(MarketViewModel marketViewModel) {
        super(1);
        this.viewModel = marketViewModel;
    }

    @Override
    public Object p(Object obj) {
        Either either = (Either) obj;
        either.fold(new LoadFailureHandler(this), new HandleProductsFunction(this.viewModel));
        return s.a;
    }
}
