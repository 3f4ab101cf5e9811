/*
 * Takes a phone number string and removes it from the system blocked-numbers list through
 * BlockedNumberContract.unblock, using the App held by the dialer repository. Unblock returns how
 * many entries were removed. Zero, as for a number that was not blocked, gives
 * Left(OperationFailed), and one or more gives Right(Unit).
 */
package app.calls.log;

import android.content.Context;
import android.provider.BlockedNumberContract;

import app.core.failure.Failure;
import app.core.interactor.UseCase;
import app.dialer.DialerRepositoryImpl;
import app.util.either.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Removes a phone number from the Blocked Numbers Content Provider
 */
public final class UnblockNumberUseCase extends UseCase {
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object obj, Continuation continuation) {
        String number = (String) obj;
        DialerRepositoryImpl dialerRepositoryImpl = this.dialerRepository;
        Context context = dialerRepositoryImpl.app;
        return BlockedNumberContract.unblock(context, number) < 1 ? new Either.Left<>(Failure.OperationFailed.INSTANCE)
                : new Either.Right<>(Unit.INSTANCE);
    }

    public UnblockNumberUseCase(DialerRepositoryImpl dialerRepositoryImpl) {
        super();
        this.dialerRepository = dialerRepositoryImpl;
    }
}
