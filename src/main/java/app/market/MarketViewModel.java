package app.market;

import app.profile.GetCurrentUserUseCase;
import app.ui.keys.KeySetViewModel;

import com.zenbetix.pokedialer.model.Product;

import f.x.d.w;

import i.q.a0;

import java.util.List;

public final class MarketViewModel extends KeySetViewModel {
    public final String className;
    public final ProductsLoader loadProducts;
    public final a0<List<Product>> products;

    public MarketViewModel(ProductsLoader loadProducts, GetCurrentUserUseCase getProfile) {
        super();
        this.loadProducts = loadProducts;
        this.className = w.a(MarketViewModel.class).z();
        this.products = new a0<>();
    }

    @Override
    public String getClassName() {
        return this.className;
    }
}
