/*
 * Checks that Either's fold picks the function for its side. Also checks that the app's component
 * hands out one shared view-model factory, whose RecentsViewModel keeps a key set and reports a
 * failed delete through its failure event.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.lifecycle.ViewModelProvider;

import app.calllog.recents.CallLog;
import app.calllog.recents.CallType;
import app.calllog.recents.RecentsViewModel;
import app.calls.cache.CallLogInfo;
import app.core.failure.Failure;
import app.util.either.Either;

import com.zenbetix.pokedialer.features.dialer.calls.DialerCall;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The shared core: Either, use cases, the key-set view models and the component's view models. */
public class CoreTest extends AppTest {

    @Test
    public void eitherFoldsEachSideIntoItsFunction() {
        Either<Failure, String> left = new Either.Left<>(Failure.OperationFailed.INSTANCE);
        Either<Failure, String> right = new Either.Right<>("value");
        assertEquals("failed", left.fold(f -> "failed", v -> v));
        assertEquals("value", right.fold(f -> "failed", v -> v));
    }

    @Test
    public void theComponentBuildsViewModelsWhoseUseCaseFailuresReachTheirFailureEvent() throws Exception {
        ViewModelProvider.Factory factory = ((App) app).appComponent.viewModelFactoryProvider.get();
        // Both providers must return the very same factory instance.
        assertSame(factory, ((App) app).appComponent.viewModelFactory.get());
        RecentsViewModel recents = factory.create(RecentsViewModel.class);
        recents.addKey("calls");
        recents.addKey("contacts");
        recents.removeKey("calls");
        // Adding two keys and then removing one leaves only the other key in the set.
        assertEquals(Set.of("contacts"), recents.keys.get());

        // Without the call-log permissions the delete's use case fails. That failure must arrive
        // in failureEvent once the looper has run, and it must not surface as an exception.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        CallLog call = new CallLog(1, "+15550101001", "US", 0L, 0L, CallType.INCOMING, new CallLogInfo());
        recents.delete(new DialerCall(List.of(call)));
        settle();
        assertTrue(recents.failureEvent.getValue().getFirst() instanceof Failure.PermissionDenied);
    }
}
