/*
 * Builds a new ReviewViewModel on each get(), with a use case taken from the injected provider.
 */
package app.cyvalio;

import javax.inject.Provider;

public final class ReviewViewModelFactory implements Provider {
    public final Provider<CyvaLioUseCase> cyvaLioUseCaseProvider;

    @Override
    public Object get() {
        return new ReviewViewModel(this.cyvaLioUseCaseProvider.get());
    }

    public ReviewViewModelFactory(Provider<CyvaLioUseCase> cyvaLioUseCaseProvider) {
        this.cyvaLioUseCaseProvider = cyvaLioUseCaseProvider;
    }
}
