/* Stand-in for Remote Config's settings (see FirebaseRemoteConfig). */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /**
     * This Builder has no setters; the library's Builder has setters such as
     * setMinimumFetchIntervalInSeconds.
     */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
