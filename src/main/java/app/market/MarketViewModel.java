/*
 * View model for the market screen. It holds the ProductsLoader and the products LiveData that
 * HandleProductsFunction fills, and failures are posted through the inherited keyed failure
 * method.
 */
package app.market;

import app.profile.GetCurrentUserUseCase;
import app.ui.keys.KeySetViewModel;

import com.zenbetix.pokedialer.model.Product;



import java.util.List;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Reflection;

public final class MarketViewModel extends KeySetViewModel {
    public final String className;
    public final ProductsLoader loadProducts;
    public final MutableLiveData<List<Product>> products;

    public MarketViewModel(ProductsLoader loadProducts, GetCurrentUserUseCase getProfile) {
        super();
        this.loadProducts = loadProducts;
        // The simple class name is resolved once through Kotlin reflection and then returned by
        // logTag on every call.
        this.className = Reflection.getOrCreateKotlinClass(MarketViewModel.class).getSimpleName();
        this.products = new MutableLiveData<>();
    }

    @Override
    public String logTag() {
        return this.className;
    }
}
