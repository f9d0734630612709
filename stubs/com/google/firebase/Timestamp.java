// Stand-in for Firebase (com.google.firebase.Timestamp): a point in time as seconds and nanoseconds since the epoch.
package com.google.firebase;

import androidx.annotation.NonNull;

import java.util.Date;

public final class Timestamp implements Comparable<Timestamp> {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        // Only the nanoseconds are range-checked in this stub; Firebase's Timestamp also rejects
        // seconds before year 1 or after year 9999 with IllegalArgumentException, in this
        // constructor and in the one taking a Date.
        if (nanoseconds < 0 || nanoseconds >= 1000000000) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Timestamp(@NonNull Date date) {
        long millis = date.getTime();
        long secs = Math.floorDiv(millis, 1000L);
        this.seconds = secs;
        this.nanoseconds = (int) (millis - secs * 1000L) * 1000000;
    }

    @NonNull
    public static Timestamp now() {
        // Microseconds, as Firestore keeps them: writes in the same millisecond still order by time.
        java.time.Instant now = java.time.Instant.now();
        return new Timestamp(now.getEpochSecond(), now.getNano() / 1000 * 1000);
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }

    @NonNull
    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    @Override
    public int compareTo(@NonNull Timestamp other) {
        if (seconds != other.seconds) {
            return seconds < other.seconds ? -1 : 1;
        }
        return Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Timestamp)) return false;
        return compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() {
        return (int) (37 * seconds + nanoseconds);
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
