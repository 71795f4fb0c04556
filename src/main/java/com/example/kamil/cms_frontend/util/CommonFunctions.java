package com.example.kamil.cms_frontend.util;

/**
 * Helpers shared by the screens.
 */
public class CommonFunctions {

    /**
     * Formats a length in seconds as HH:mm:ss, e.g. 754 as "00:12:34"; hours go past 24.
     */
    public static String NumberToTime(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
