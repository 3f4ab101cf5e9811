/*
 * Takes a phone number string and inserts it as the original_number value of a new row in the
 * system blocked-numbers provider, using the App held by the dialer repository. The insert runs
 * directly, and the continuation is not used.
 */
package app.calls.log;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BlockedNumberContract;

import app.core.failure.Failure;
import app.core.interactor.UseCase;
import app.dialer.DialerRepositoryImpl;
import app.util.either.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Inserts a phone number into the Blocked Numbers Content Provider
 */
public final class BlockNumberUseCase extends UseCase {
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object obj, Continuation continuation) {
        // The input must be a String; any other type throws ClassCastException.
        String number = (String) obj;
        DialerRepositoryImpl dialerRepositoryImpl = this.dialerRepository;

        ContentValues contentValues = new ContentValues();
        contentValues.put("original_number", number);
        Context context = dialerRepositoryImpl.app;
        // ContentResolver.insert returns the new row's URI, or null when no row was added, which
        // the next line maps to Left(OperationFailed) and otherwise to Right(Unit).
        Uri insert = context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues);

        return insert == null ? new Either.Left<>(Failure.OperationFailed.INSTANCE) : new Either.Right<>(Unit.INSTANCE);
    }

    public BlockNumberUseCase(DialerRepositoryImpl dialerRepositoryImpl) {
        super();
        this.dialerRepository = dialerRepositoryImpl;
    }
}
