package app.cyvalio;

/**
 * Each get() builds a new use case from a fresh repositoryProvider.get() value.
 */
public final class CyvaLioUseCaseFactory implements l.a.a {
    public final l.a.a<CyvaLioRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        return new CyvaLioUseCase(this.repositoryProvider.get());
    }

    public CyvaLioUseCaseFactory(l.a.a<CyvaLioRepositoryImpl> a1) {
        this.repositoryProvider = a1;
    }
}
