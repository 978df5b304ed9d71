/*
 * Small clock helpers based on the device's current time in milliseconds and on the default
 * Calendar.
 */
package com.allalin.twixlreader.shared.kits;

import java.util.Calendar;
import java.util.Date;

public final class TWXDateKit {

    /**
     * A negative minutes value gives a past date. The long literal keeps the multiplication from
     * overflowing int, so 60 minutes adds 3,600,000 ms.
     */
    public static Date twxDateByAddingMinutes(int minutes) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        return new Date(now + (minutes * 60000L));
    }

    /**
     * Returns false when the date equals the current millisecond.
     */
    public static Boolean twxIsInTheFuture(Date date) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        return date.getTime() > now;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Seconds since the epoch, truncated; 1,700,000,000,999 ms gives 1,700,000,000.
     */
    public static long getUnixTimestamp() {
        Date now = new Date();
        return now.getTime() / 1000;
    }

    private TWXDateKit() {
    }
}
