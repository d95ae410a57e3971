package app.tortavex.tech.helper;

import java.util.Calendar;
import java.util.Locale;

/**
 * Converts a Gregorian date to the Persian (Jalali, solar hijri) calendar and formats it.
 */
public class PersianDate {

    // days before each Gregorian month in a non-leap year
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int year;
    private int month;
    private int day;

    /**
     * Only the calendar's date fields are read; its time of day is ignored.
     */
    public PersianDate(Calendar calendar) {
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);

        // Day number counted from a fixed epoch, then split into 33-year cycles (12053 days),
        // 4-year groups (1461 days) and single years. March and later count this year's leap day.
        int gy2 = (gm > 2) ? (gy + 1) : gy;
        long days = 355666L + (365L * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400)
                + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        if (days < 186) {
            month = (int) (1 + days / 31);
            day = (int) (1 + days % 31);
        } else {
            month = (int) (7 + (days - 186) / 30);
            day = (int) (1 + (days - 186) % 30);
        }
        year = (int) jy;
    }

    /**
     * "yyyy/MM/dd" with ASCII digits, e.g. 1403/01/01 for 20 March 2024.
     */
    public String getPersianShortDate() {
        return String.format(Locale.ENGLISH, "%04d/%02d/%02d", year, month, day);
    }
}
