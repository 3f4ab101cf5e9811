/*
 * Keeps a set of string keys in an observable field that bindings watch, and posts failures,
 * optionally tied to a key, to a LiveData. addKey and removeKey build a new set from a copy and
 * store it, so observers get a fresh instance and the old set is not changed in place.
 */
package app.ui.keys;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.failure.Failure;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import java.util.Set;

/**
 * Holds an observable set of keys and an event for failures, and contains methods for modifying
 * and notifying them.
 */
public abstract class KeySetViewModel extends ViewModel {
    public MutableLiveData<Pair<Failure, String>> failureEvent = new MutableLiveData<>();
    /**
     * Starts as an empty set rather than null, so adding and removing work before any other value
     * is set.
     */
    public final ObservableField<Set<String>> keys = new ObservableField<Set<String>>((Set) EmptySet.INSTANCE);

    public abstract String logTag();

    public final void removeKey(String key) {
        Set<String> current = keys.get();
        // If the set is null, the call does nothing and logs nothing.
        if (current != null) {
            Set<String> set = CollectionsKt.toMutableSet(current);
            boolean removed = set.remove(key);
            // The copy is stored even when nothing was removed, which still notifies observers of
            // the field.
            keys.set(set);
            String msg;
            if (removed) {
                msg = "<" + key + "> remove, current value: ";
            } else {
                msg = "<" + key + "> attempted remove but was not found, current value: ";
            }
            Log.i(logTag(), msg + set);
        }
    }

    public final void addKey(String key) {
        Set<String> current = keys.get();
        if (current != null) {
            Set<String> set = CollectionsKt.toMutableSet(current);
            // Adding a key that is already present leaves the contents unchanged, but the copy is
            // still stored and logged.
            set.add(key);
            keys.set(set);
            Log.i(logTag(), "<" + key + "> add, current value: " + set);
        }
    }

    public final void handleFailure(Failure failure) {
        // postValue can be called off the main thread; the key half of the pair is null here.
        failureEvent.postValue(new Pair<>(failure, null));
    }

    public final void postFailureForKey(Failure failure, String key) {
        failureEvent.postValue(new Pair<>(failure, key));
    }
}
