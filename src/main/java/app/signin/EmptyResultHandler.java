/*
 * Shared Function1 that accepts any argument, including null, and returns Unit. Its single
 * instance field serves callers that need a result callback but ignore the result.
 */
package app.signin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A result handler that does nothing.
 */
public final class EmptyResultHandler extends Lambda implements Function1 {
    public static final EmptyResultHandler instance = new EmptyResultHandler();

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }

    public EmptyResultHandler() {
        super(1);
    }
}
