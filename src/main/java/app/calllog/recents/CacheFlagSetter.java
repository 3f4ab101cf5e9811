/*
 * The value passed to the observer is ignored, so any notification, including null, sets the flag
 * to true; nothing here ever clears it.
 */
package app.calllog.recents;

import androidx.lifecycle.Observer;

/**
 * Sets the [CallLogFragment.needsRefresh] flag whenever it is notified.
 */
public final class CacheFlagSetter<T> implements Observer<T> {
      public final CallLogFragment cacheRepository;

      @Override
      public void onChanged(T obj) {
        this.cacheRepository.needsRefresh = true;
      }

      public CacheFlagSetter(CallLogFragment cacheRepository) {
        this.cacheRepository = cacheRepository;
      }
    }
