/*
 * Strips non-digit characters from a string and returns the remaining digits, in order, as an int
 * array.
 */
package com.baidu.giftplatform.apputil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitExtractor {
    
    public static int[] extractDigits(String strNum) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(strNum);
        String digits = m.replaceAll("");
        
        // For example "a1b-23" leaves "123", giving {1, 2, 3}; a string with no digits gives an
        // empty array.
        int[] result = new int[digits.length()];
        for (int i = 0; i < digits.length(); i ++) {
            try {
                result[i] = Integer.parseInt(digits.substring(i, i + 1));
            } catch (Exception e) {
                continue;
            }
        }
        
        return result;
    }
}
