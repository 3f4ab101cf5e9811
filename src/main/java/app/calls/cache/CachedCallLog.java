package app.calls.cache;

/**
 * A [CallLogKey] together with its [CallLogInfo]
 */
public final class CachedCallLog extends CallLogKey {
    /**
     * This field is ignored by equals and hashCode, which compare only name and number.
     */
    public final CallLogInfo callLogInfo;

    public CachedCallLog(String name, String number, CallLogInfo callInfo) {
        super(name, number);
        this.callLogInfo = callInfo;
    }
}
