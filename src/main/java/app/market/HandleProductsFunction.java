package app.market;

import f.s;
import f.x.d.w;

import java.util.List;

public final class HandleProductsFunction extends f.x.d.h_2 implements f.x.c.l_2 {
    public HandleProductsFunction(MarketViewModel marketViewModel) {
        super(1, marketViewModel);
    }

    @Override
    public final String getName() {
        return "handleProducts";
    }

    @Override
    public final String D() {
        return "handleProducts(Ljava/util/List;)V";
    }

    @Override
    public final f.a.f_2 t() {
        return w.a(MarketViewModel.class);
    }

    @Override
    public Object p(Object obj) {
        List list = (List) obj;
        ((MarketViewModel) this.o).products.k(list);
        return s.a;
    }
}
