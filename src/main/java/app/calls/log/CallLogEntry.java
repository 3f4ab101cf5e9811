/*
 * Serializable call log row with final fields; its id is what DeleteCallLogsUseCase matches
 * against the call log's _id column.
 */
package app.calls.log;

import app.calllog.recents.CallType;

import java.io.Serializable;
import java.util.Date;

public final class CallLogEntry implements Serializable {
    public final int id;
    public final Date date;
    public final long duration;
    public final CallType type;

    public CallLogEntry(int id, CallType type, Date date, long duration) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.duration = duration;
    }
}
