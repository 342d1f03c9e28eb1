/*
 * Checks whether a string is a whole signed decimal number, and masks the middle digits of an
 * 11-digit phone number.
 */
package com.game.sdk.util.common;

public class StringUtil {

    public static boolean isInteger(String s) {
        // Accepts "-0" and "007" but not "+5". The length has no limit, so a string that matches
        // can still overflow Integer.parseInt.
        return s != null && s.matches("-?[0-9]+");
    }

    /**
     * 11位手机号中间四位打码，如 138****5678；其他字符串原样返回
     */
    public static String phoneToSc(String phone) {
        if (phone == null || !phone.matches("[0-9]{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

}
