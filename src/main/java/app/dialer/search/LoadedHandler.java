/*
 * Success side of SearchLambda's fold. It takes the handler and query from its SearchLambda and
 * passes them, with the result list, to ProfileRepository.handleSearchResult.
 */
package app.dialer.search;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadedHandler extends Lambda implements Function1 {
    public final SearchLambda state;

    @Override
    public Object invoke(Object o) {
        List res = (List) o;
        SearchLambda state = this.state;
        ProfileRepository.handleSearchResult(state.handler, state.query, res);
        return Unit.INSTANCE;
    }

    public LoadedHandler(SearchLambda state) {
        super(1);
        this.state = state;
    }
}
