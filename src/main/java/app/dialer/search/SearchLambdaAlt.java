package app.dialer.search;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same fold as SearchLambda, but its success side is LoadedForwarder; both sides are built afresh
 * on every call.
 */
public final class SearchLambdaAlt extends Lambda implements Function1 {
    public final ProfileRepository handler;
    public final String query;

    @Override
    public Object invoke(Object o) {
        Either it = (Either) o;
        it.fold(new FailureHandler(handler), new LoadedForwarder(this));
        return Unit.INSTANCE;
    }

    public SearchLambdaAlt(ProfileRepository handler, String query) {
        super(1);
        this.handler = handler;
        this.query = query;
    }
}
