// Stand-in for the host's date utilities.
package com.mathworks.addons_common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AddonDateUtils {
    private AddonDateUtils() {
    }

    public static long convertDateToMilliseconds(Date date) {
        return date.getTime();
    }

    public static Date convertStringToDateUsingUSLocale(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).parse(date);
    }
}
