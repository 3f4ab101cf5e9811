/*
 * Supplies a fresh InCallViewModel on each get(), taking its CallManager from the injected
 * provider at that moment.
 */
package app.battle;

import app.incall.CallManager;
import javax.inject.Provider;

public final class InCallViewModelFactory implements Provider {
    public final Provider<CallManager> callHandlerProvider;

    @Override
    public Object get() {
        return new InCallViewModel(this.callHandlerProvider.get());
    }

    public InCallViewModelFactory(Provider<CallManager> callHandlerProvider) {
        this.callHandlerProvider = callHandlerProvider;
    }
}
