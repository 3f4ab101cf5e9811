/*
 * Provider that builds a new DedupedContactSearch on every get call, taking the repository from
 * the wrapped provider each time.
 */
package app.dialer.search;

import app.dialer.DialerRepositoryImpl;

import javax.inject.Provider;

public final class ContactSearchFactory implements Provider<DedupedContactSearch> {
    public final Provider<DialerRepositoryImpl> provider;

    @Override
    public DedupedContactSearch get() {
        return new DedupedContactSearch(provider.get());
    }

    public ContactSearchFactory(Provider<DialerRepositoryImpl> provider) {
        this.provider = provider;
    }
}
