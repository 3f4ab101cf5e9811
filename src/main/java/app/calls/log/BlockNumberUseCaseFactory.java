/*
 * Provider that creates a new BlockNumberUseCase on each get, with the dialer repository the
 * wrapped provider returns at that moment.
 */
package app.calls.log;

import app.dialer.DialerRepositoryImpl;

import javax.inject.Provider;

public final class BlockNumberUseCaseFactory implements Provider {
    public final Provider<DialerRepositoryImpl> dialerRepositoryProvider;

    public BlockNumberUseCaseFactory(Provider<DialerRepositoryImpl> dialerRepositoryProvider) {
        this.dialerRepositoryProvider = dialerRepositoryProvider;
    }

    @Override
    public Object get() {
        return new BlockNumberUseCase(this.dialerRepositoryProvider.get());
    }
}
