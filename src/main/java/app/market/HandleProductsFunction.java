/*
 * Kotlin function reference to MarketViewModel.handleProducts, used as the success branch when a
 * product load result is folded. Invoking it posts the received product list to the view model's
 * products LiveData.
 */
package app.market;


import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class HandleProductsFunction extends FunctionReference implements Function1 {
    public HandleProductsFunction(MarketViewModel marketViewModel) {
        super(1, marketViewModel);
    }

    /**
     * The name and JVM signature here describe the referenced method to Kotlin reflection, so they
     * must match handleProducts(List) on MarketViewModel.
     */
    @Override
    public final String getName() {
        return "handleProducts";
    }

    @Override
    public final String getSignature() {
        return "handleProducts(Ljava/util/List;)V";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MarketViewModel.class);
    }

    /**
     * postValue hands the list over to the main thread, so this can run from a background
     * coroutine; if several posts arrive before dispatch, observers see only the latest.
     */
    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        ((MarketViewModel) this.receiver).products.postValue(list);
        return Unit.INSTANCE;
    }
}
