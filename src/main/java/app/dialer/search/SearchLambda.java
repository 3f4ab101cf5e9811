/*
 * Callback over a search Either: the Left side goes to a FailureHandler bound to handler, and the
 * Right side goes to a LoadedHandler that reads handler and query back from this lambda.
 */
package app.dialer.search;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Folds a search result into the failure handler or the loaded-results handler.
public final class SearchLambda extends Lambda implements Function1 {
    public final ProfileRepository handler;
    public final String query;

    @Override
    public Object invoke(Object o) {
        Either it = (Either) o;
        // Both handler objects are created afresh on every invocation.
        it.fold(new FailureHandler(handler), new LoadedHandler(this));
        return Unit.INSTANCE;
    }

    public SearchLambda(ProfileRepository handler, String query) {
        super(1);
        this.handler = handler;
        this.query = query;
    }
}
