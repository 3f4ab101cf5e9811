package app.market;

import app.core.failure.Failure;

import f.s;

public final class LoadFailureHandler extends f.x.d.k_2 implements f.x.c.l_2 {
    public final LoadProductsCallback callback;

    public LoadFailureHandler(LoadProductsCallback loadProductsCallback) {
        super(1);
        this.callback = loadProductsCallback;
    }

    @Override
    public Object p(Object obj) {
        Failure failure = (Failure) obj;
        this.callback.viewModel.postFailureForKey(failure, "products");
        return s.a;
    }
}
