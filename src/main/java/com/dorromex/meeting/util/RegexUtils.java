package com.dorromex.meeting.util;

import java.util.regex.Pattern;

/**
 * Checks run while the user types.
 */
public class RegexUtils {

    /**
     * A phone number as it is being typed: starts with 1, digits only, at most 11. Every prefix of
     * a valid number passes, so the field stays typable.
     */
    private static final Pattern USERNAME = Pattern.compile("^1\\d{0,10}$");

    public static boolean isUsername(CharSequence input) {
        return input != null && USERNAME.matcher(input).matches();
    }
}
