/*
 * Success side of SearchLambdaAlt's fold. It receives the result list and passes it, with the
 * owning lambda's handler and query, to ProfileRepository.handleSearchResult, then returns Unit.
 */
package app.dialer.search;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadedForwarder extends Lambda implements Function1 {
    public final SearchLambdaAlt state;

    @Override
    public Object invoke(Object o) {
        List res = (List) o;
        SearchLambdaAlt state = this.state;
        ProfileRepository.handleSearchResult(state.handler, state.query, res);
        return Unit.INSTANCE;
    }

    public LoadedForwarder(SearchLambdaAlt state) {
        super(1);
        this.state = state;
    }
}
