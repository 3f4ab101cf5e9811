/*
 * Hands an entry to start's consumer loop and suspends until it is received, or drops it when no
 * channel exists yet.
 */
package app.calls.cache

suspend fun CacheRepositoryImpl.sendUpdate(entry: CachedCallLog) {
    channel?.send(entry)
}
