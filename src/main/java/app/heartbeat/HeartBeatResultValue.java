/*
 * Immutable HeartBeatResult implementation that rejects null fields when it is built. It defines
 * equals, hashCode and toString over both the user agent and the dates list.
 */
package app.heartbeat;

import java.util.List;

final class HeartBeatResultValue extends HeartBeatResult {
    private final String userAgent;
    private final List usedDates;

    HeartBeatResultValue(String userAgent, List usedDates) {
        // Each field is checked before it is assigned, so equals and hashCode can dereference both
        // fields without null guards. A null throws and names the field.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        if (usedDates == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = usedDates;
    }

    @Override // app.heartbeat.HeartBeatResult
    public List usedDates() {
        return this.usedDates;
    }

    @Override // app.heartbeat.HeartBeatResult
    public String userAgent() {
        return this.userAgent;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any HeartBeatResult through its accessors, not only this class, so other
        // implementations with equal fields compare equal.
        if (obj instanceof HeartBeatResult) {
            HeartBeatResult heartBeatResult = (HeartBeatResult) obj;
            if (this.userAgent.equals(heartBeatResult.userAgent()) && this.usedDates.equals(heartBeatResult.usedDates())) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Example: a userAgent hash of 0 gives 1000003 × 1000003, which wraps in int to
        // -721379959. XOR with an empty list's hash of 1 then gives -721379960.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
