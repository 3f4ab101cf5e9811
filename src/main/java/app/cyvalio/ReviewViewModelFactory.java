package app.cyvalio;

/**
 * Each get() creates a new view model and asks the provider for its use case again.
 */
public final class ReviewViewModelFactory implements l.a.a {
    public final l.a.a<CyvaLioUseCase> cyvaLioUseCaseProvider;

    @Override
    public Object get() {
        return new ReviewViewModel(this.cyvaLioUseCaseProvider.get());
    }

    public ReviewViewModelFactory(l.a.a<CyvaLioUseCase> a1) {
        this.cyvaLioUseCaseProvider = a1;
    }
}
