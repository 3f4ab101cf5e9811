/*
 * Provider that returns a new CallManager on every get, separate from getInstance.
 */
package app.incall;

import javax.inject.Provider;

public final class CallManagerFactory implements Provider {
    public static final CallManagerFactory instance = new CallManagerFactory();

    @Override
    public Object get() {
        return new CallManager();
    }
}
