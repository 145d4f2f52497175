/*
 * Static helpers for converting, formatting and checking values, plus URL-prefix stripping and
 * regex-based unescaping. Several of them treat null as empty or zero instead of failing. The only
 * shared state is the precompiled pattern that unescapeUnicode uses.
 */
package app.circle.util;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtils {
    /**
     * Parses the object's text as a double and casts it, so fractions truncate toward zero, and
     * unparsable text or null gives 0. For example, 3.9 gives 3, -2.7 gives -2 and abc gives 0,
     * while 1e10 saturates at Integer.MAX_VALUE by Java's cast rules.
     */
    public static Integer toInteger(Object o) {
        int temp=0;
        if (null==o){
            return temp;
        }
        try {
            String zString=o.toString();
            double dou = 0.0D;
            if (zString != null) {
                try {
                    dou = Double.valueOf(zString.toString());
                } catch (Exception ignored) {
                }
            }
            temp=(int) Double.valueOf(dou).doubleValue();
        } catch (Exception ignored) {
        }
        return temp;
    }

    @SuppressLint("DefaultLocale")
    public static String formatSize(long bytes) {
        String format;
        // The thresholds are 2^30, 2^20 and 2^10 bytes. For example, 5242880 falls to the second
        // branch as 5.0, and a value above 100 in its unit selects the alternative format.
        if (bytes >= 1073741824) {
            format = String.format("", (float) bytes / 1073741824);
        } else if (bytes >= 1048576) {
            float megabytes = (float) bytes / 1048576;
            format = String.format(megabytes > 100 ? "" : "", megabytes);
        } else if (bytes >= 1024) {
            float kilobytes = (float) bytes / 1024;
            format = String.format(kilobytes > 100 ? "" : "", kilobytes);
        } else {
            format = String.format("", bytes);
        }
        return format;
    }
    public static String stripProtocol(String url) {
        if (url.contains("http://")) {
            url = url.substring(url.lastIndexOf("http://") + "http://".length());
            for (int i = 0; i < url.length(); i++) {
                if ((url.charAt(i) != '/') && (url.charAt(i) != '.') && (url.charAt(i) != '\\')) {
                    url = url.substring(i);
                    break;
                }
            }
        } else if (url.contains("https://")) {
            url = url.substring(url.lastIndexOf("https://") + "https://".length());
            for (int i = 0; i < url.length(); i++) {
                if ((url.charAt(i) != '/') && (url.charAt(i) != '.') && (url.charAt(i) != '\\')) {
                    url = url.substring(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < url.length(); i++) {
                if ((url.charAt(i) != '/') && (url.charAt(i) != '.') && (url.charAt(i) != '\\')) {
                    url = url.substring(i);
                    break;
                }
            }
        }
        return url;
    }
    public static boolean isNull(Object text) {
        return text == null;
    }

    public static boolean equalsNullSafe(String text1, String text2) {
        if (text1 != null) {
            return text1.equals(text2);
        } else {
            return text2 == null;
        }
    }

    public static boolean isEmptyList(List list) {
        if (list == null) return true;
        return list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] list) {
        if (list == null) return true;
        return list.length == 0;
    }

    /**
     * Returns true for a null or empty argument array and stops at the first null or empty string.
     */
    public static boolean isAnyEmpty(String... texts) {
        if (texts == null || texts.length == 0) return true;
        boolean hasEmpty = false;
        for (String text : texts) {
            hasEmpty = isEmptyString(text);
            if (hasEmpty) {
                break;
            }
        }
        return hasEmpty;
    }

    public static boolean isEmptyString(String text) {
        if (text == null) return true;
        return "".equals(text);
    }

    public static String nullToEmpty(String content) {
        return content = null == content ? "" : content;
    }
    public static final Pattern unicodeEscapePattern;

    static {
        Pattern.compile("");
        unicodeEscapePattern = Pattern.compile("");
    }

    public static String unescapeUnicode(String input) {
        StringBuffer sb = new StringBuffer();
        Matcher matcher = unicodeEscapePattern.matcher(input);
        while (matcher.find()) {
            // Empty matches are skipped without appending; their text is still copied by the next
            // appendReplacement or by appendTail.
            if (matcher.group().isEmpty()) continue;
            // Drops the first two characters of a match and reads the rest as hexadecimal. The
            // value is cast to a char, so the text 0041 after the prefix yields 65, the letter A.
            String charStr = matcher.group().substring(2).toLowerCase();
            int letter = Integer.parseInt(charStr, 16);
            matcher.appendReplacement(sb, String.valueOf((char) letter));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
