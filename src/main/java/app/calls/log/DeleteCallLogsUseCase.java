/*
 * Takes a list of CallLogEntry objects and deletes each one from the system call log by id, but
 * only when the app holds call log permission; without it the result is Left(PermissionDenied).
 * One delete runs per entry, and the row counts are summed. Any positive total yields Right(Unit),
 * so a partial success counts as success. A total of zero, which includes an empty list, yields
 * Left(OperationFailed).
 */
package app.calls.log;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.CallLog;

import app.core.failure.Failure;
import app.core.interactor.UseCase;
import app.dialer.DialerRepositoryImpl;
import app.incall.PermissionUtils;
import app.util.either.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.List;

/**
 * Deletes call log entries from the system
 */
public final class DeleteCallLogsUseCase extends UseCase {
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object obj, Continuation continuation) {
        int deleted;
        List list = (List) obj;
        DialerRepositoryImpl dialerRepositoryImpl = this.dialerRepository;

        Either left;
        if (PermissionUtils.hasCallLogPermission(dialerRepositoryImpl.app)) {
            Iterator it = list.iterator();
            deleted = 0;
            while (it.hasNext()) {
                CallLogEntry callLogEntry = (CallLogEntry) it.next();
                ContentResolver contentResolver = dialerRepositoryImpl.app.getContentResolver();
                // The id is an int, so the selection holds only digits and an optional sign; for
                // example, id 42 gives "_id = 42".
                String selection = "_id = " + callLogEntry.id;
                Uri uri = CallLog.Calls.CONTENT_URI;
                deleted += contentResolver.delete(uri, selection, null);
            }
            left = deleted > 0 ? new Either.Right<>(Unit.INSTANCE)
                    : new Either.Left<>(Failure.OperationFailed.INSTANCE);
        } else left = new Either.Left<>(Failure.PermissionDenied.INSTANCE);
        return left;
    }

    public DeleteCallLogsUseCase(DialerRepositoryImpl dialerRepositoryImpl) {
        super();
        this.dialerRepository = dialerRepositoryImpl;
    }
}
