package app.cyvalio;

/**
 * Each get() builds a new CyvaLioRepositoryImpl; the single INSTANCE provider shares no
 * repository.
 */
public final class CyvaLioRepositoryProvider implements l.a.a {
    public static final CyvaLioRepositoryProvider INSTANCE = new CyvaLioRepositoryProvider();

    @Override
    public Object get() {
        return new CyvaLioRepositoryImpl();
    }
}
