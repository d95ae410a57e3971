package app.tortavex.tech.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {
    @Test
    public void serverDatesShowInThePersianCalendar() {
        // Nowruz, the first day of the year
        assertEquals("1403/01/01", Utility.getPersianDate("2024-03-20 00:00:00"));
        // the last day of a leap year (30 Esfand), with the time kept
        assertEquals("1403/12/30 18:45:00", Utility.getPersianDateTime("2025-03-20 18:45:00"));
        // the last day of the first half (31 Shahrivar) and the first of the second
        assertEquals("1400/06/31", Utility.getPersianDate("2021-09-22 12:00:00"));
        assertEquals("1400/07/01", Utility.getPersianDate("2021-09-23 12:00:00"));
    }
}
