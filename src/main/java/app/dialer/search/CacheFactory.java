package app.dialer.search;

import app.dialer.DialerDataSource;
import javax.inject.Provider;

public final class CacheFactory implements Provider {
    public final Provider<DialerDataSource> dataSourceProvider;

    public CacheFactory(Provider<DialerDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new ContactLoader(this.dataSourceProvider.get());
    }
}
