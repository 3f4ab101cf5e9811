package app.dialer.search;

import app.dialer.DialerDataSource;

public final class CacheFactory implements l.a.a {
    public final l.a.a<DialerDataSource> dataSourceProvider;

    public CacheFactory(l.a.a<DialerDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new ContactLoader(this.dataSourceProvider.get());
    }
}
