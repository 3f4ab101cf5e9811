/*
 * Takes a DialerCall and always returns a Right holding a list of CallOption entries whose ids and
 * icons depend on the call. Anonymous calls get only option 2. Other calls get options 0, 1 and 2,
 * plus a block option when the app is the default dialer and the current user may block numbers.
 * That option's id is 8 if the number is already blocked and 7 otherwise.
 */
package app.calls.log;

import kotlin.collections.CollectionsKt;

import android.provider.BlockedNumberContract;

import app.dialer.DialerRepositoryImpl;
import app.dialer.helpers.DialerUtilsKt;
import app.core.interactor.UseCase;
import app.util.either.Either;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall;
import com.zenbetix.pokedialer.model.CallOption;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

/**
 * Builds the list of options available for a call
 */
public final class GetCallOptionsUseCase extends UseCase {
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object obj, Continuation continuation) {
        boolean isBlocked;
        int blockOptionId;
        DialerCall dialerCall = (DialerCall) obj;
        DialerRepositoryImpl dialerRepositoryImpl = this.dialerRepository;
        App app = dialerRepositoryImpl.app;
        ArrayList arrayList = new ArrayList();
        // Options 0 and 1 are added before option 2, so they lead the list for a call that is not
        // anonymous.
        if (!dialerCall.isAnonymous()) {
            arrayList.addAll(CollectionsKt.listOf(new CallOption[]{new CallOption(0, R.drawable.icon_06), new CallOption(1, R.drawable.icon_07)}));
        }
        arrayList.add(new CallOption(2, R.drawable.icon_11));
        if (!dialerCall.isAnonymous()) {
            boolean isDefaultDialer = DialerUtilsKt.isDefaultDialer(app);
            boolean canBlockNumbers = BlockedNumberContract.canCurrentUserBlockNumbers(app);
            // isBlocked is reached only after both checks pass; otherwise no block option is
            // added.
            if (isDefaultDialer && canBlockNumbers) {
                isBlocked = BlockedNumberContract.isBlocked(app, dialerCall.getContactInfo().number);

                if (isBlocked) {
                    blockOptionId = 8;
                }
                else {
                    blockOptionId = 7;
                }
                // Example: a known number that is already blocked gives ids 0, 1, 2 and 8, and the
                // last uses the same icon for either state.
                arrayList.add(new CallOption(blockOptionId, R.drawable.icon_10));
            }
        }
        return new Either.Right<>(arrayList);
    }

    public GetCallOptionsUseCase(DialerRepositoryImpl dialerRepositoryImpl) {
        super();
        this.dialerRepository = dialerRepositoryImpl;
    }
}
