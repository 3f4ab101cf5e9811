package app.cyvalio;

import javax.inject.Provider;

/**
 * Each get() builds a new CyvaLioRepositoryImpl; the single INSTANCE provider shares no
 * repository.
 */
public final class CyvaLioRepositoryProvider implements Provider {
    public static final CyvaLioRepositoryProvider INSTANCE = new CyvaLioRepositoryProvider();

    @Override
    public Object get() {
        return new CyvaLioRepositoryImpl();
    }
}
