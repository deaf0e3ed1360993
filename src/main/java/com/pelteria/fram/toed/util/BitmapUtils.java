package com.pelteria.fram.toed.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture helpers; the time string names saved works.
 */
public class BitmapUtils {

    /**
     * The current time as "yyyyMMdd_HHmmss".
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
