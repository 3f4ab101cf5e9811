package app.util.either;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An Observer for {@link Consumable}s, simplifying the pattern of checking if the Consumable's
 * contents has already been handled.
 *
 * onEventUnhandledContent is *only* called if the Consumable's contents has not been handled.
 */
public final class EventObserver<T> implements Observer<Consumable<T>> {
    public final Function1<T, Unit> onEventUnhandledContent;

    @Override
    public void onChanged(Consumable<T> event) {
        if (event != null) {
            T content;
            // A later delivery of the same Consumable, for example after re-observing, finds
            // consumed set and skips the callback.
            if (event.consumed) {
                content = null;
            } else {
                // This is marked consumed even when content is null, so a null event is swallowed
                // and the callback never runs.
                event.consumed = true;
                content = event.content;
            }
            if (content != null) {
                onEventUnhandledContent.invoke(content);
            }
        }
    }

    public EventObserver(Function1<? super T, Unit> onEventUnhandledContent) {
        this.onEventUnhandledContent = (Function1<T, Unit>) onEventUnhandledContent;
    }
}
