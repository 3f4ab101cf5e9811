/*
 * Supplies a new ContactLoader on every get call, built from whatever DialerRepositoryImpl the
 * injected provider returns at that moment.
 */
package app.dialer.search;

import app.dialer.DialerRepositoryImpl;
import javax.inject.Provider;

public final class CacheFactory implements Provider {
    public final Provider<DialerRepositoryImpl> dataSourceProvider;

    public CacheFactory(Provider<DialerRepositoryImpl> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new ContactLoader(this.dataSourceProvider.get());
    }
}
