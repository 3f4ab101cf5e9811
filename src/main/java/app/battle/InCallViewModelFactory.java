package app.battle;

import app.incall.CallManager;

/**
 * Each get() makes a new InCallViewModel. Because its state lives in CallManager's static holders,
 * the instances share it.
 */
public final class InCallViewModelFactory implements l.a.a {
    public final l.a.a<CallManager> callHandlerProvider;

    @Override
    public Object get() {
        return new InCallViewModel(this.callHandlerProvider.get());
    }

    public InCallViewModelFactory(l.a.a<CallManager> a1) {
        this.callHandlerProvider = a1;
    }
}
