package com.example.kamil.cms_frontend.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonFunctionsTest {

    @Test
    public void numberToTimeFormatsSecondsAsHoursMinutesSeconds() {
        assertEquals("00:00:00", CommonFunctions.NumberToTime(0));
        assertEquals("00:12:34", CommonFunctions.NumberToTime(754));
        assertEquals("01:00:00", CommonFunctions.NumberToTime(3600));
        // Hours do not wrap at 24: 90061 s is 25 h, 1 min, 1 s.
        assertEquals("25:01:01", CommonFunctions.NumberToTime(90061));
    }
}
