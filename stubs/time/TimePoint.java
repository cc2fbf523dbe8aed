// Stands in for an internal of firebase-common (Timestamp), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package time;

import java.util.Date;

/** Seconds since the epoch and the nanoseconds within that second. */
public final class TimePoint {
    public final long seconds;
    public final int nanoseconds;

    public TimePoint(Date date) {
        long millis = date.getTime();
        long secs = Math.floorDiv(millis, 1000L);
        this.seconds = secs;
        this.nanoseconds = (int) (millis - secs * 1000L) * 1000000;
    }
}
