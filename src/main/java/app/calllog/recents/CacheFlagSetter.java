package app.calllog.recents;

import i.q.b0;

/**
 * Sets the [CallLogFragment.needsRefresh] flag whenever it is notified.
 */
public final class CacheFlagSetter<T> implements b0 {
      public final CallLogFragment cacheRepository;

      /**
       * The notified object is ignored. Every notification only marks the fragment as needing a
       * refresh.
       */
      @Override
      public void a(Object obj) {
        this.cacheRepository.needsRefresh = true;
      }

      public CacheFlagSetter(CallLogFragment cacheRepository) {
        this.cacheRepository = cacheRepository;
      }
    }
