/*
 * Static helpers for text: escaping non-printable characters, checks for empty, blank or equal
 * strings, random letter-and-digit strings, case and full-width/half-width conversion,
 * millisecond-to-clock formatting, lenient number parsing, whitespace stripping, and styling a
 * verify badge TextView. The methods stand alone except that several build on isEmpty and length,
 * and deleteStart and deleteEnd share the private replace helper to spot line breaks and tabs.
 * Many methods hand back their input, an empty string or a default value on null or unparsable
 * input instead of throwing.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.List;
import java.util.Random;

/**
 * detail: 字符串相关工具类
 */
public class StringUtil {

    /**
     * Throwing here keeps the class from being instantiated; every member is static.
     */
    private StringUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将字符串中的非可打印ASCII字符转化成unicode码
     *
     * @param s 传入字符串
     * @return 返回unicode码
     */
    public static String inCodeUA(String s){
        // A null s throws inside the try and yields an empty string.
        try {
            StringBuffer out = new StringBuffer();
            //处理每一个字符
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // 可打印ASCII字符不作处理
                if (c > 31 && c < 127) {
                    out.append(c);
                }else{
                    // Anything outside 32..126 becomes a backslash, the letter u and four
                    // lowercase hex digits, e.g. '中' (0x4e2d) becomes backslash-u-4e2d and a
                    // newline becomes backslash-u-000a; chars are handled as UTF-16 units, so a
                    // surrogate pair becomes two escapes.
                    out.append(String.format("\\u%04x", (int)c));
                }
            }
            return out.toString();
        }catch (Exception e){
            return "";
        }
    }
    /**
     * 检查参数是否合法
     * @param name 内容
     * @return
     */
    public static boolean checkIsUnLawful(String name) {

        // Returns false as soon as any char is a UTF-16 surrogate half (0xD800..0xDFFF), so text
        // holding supplementary characters such as most emoji gives false; null, empty or
        // surrogate-free text gives true.
        if (name != null && name.length() > 0) {
            for (int i = 0; i < name.length(); i++) {
                String temp = String.valueOf(name.charAt(i));
                if (!TextUtils.isEmpty(temp)) {
                    for (int j = 0; j < temp.length(); ) {
                        int codepoint = Character.codePointAt(temp, j);
                        if ((codepoint >= 0xD800 && codepoint <= 0xDFFF) || codepoint > 0x10FFFF) {
                            return false;
                        } else
                            j += Character.charCount(codepoint);
                    }
                }
            }
        }
        return true;
    }

    /***
     * 生产len位的随机数字和字母的组合
     * @param length(需要产生几位的随机数字和字母)
     * @return
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            // Each position is a fair coin between a letter and a digit; a letter then picks upper
            // case (base 65, 'A') or lower case (base 97, 'a') plus 0..25, a digit is 0..9. A
            // length of zero or less gives an empty string.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param s 待校验字符串
     * @return {@code true}: null或长度为0<br> {@code false}: 不为null且长度不为0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isSpace(String s) {
        // Blank means null or nothing left after trim, which strips every char up to and including
        // the space (code 32) from both ends, so a string of tabs, newlines and spaces counts as
        // blank.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * 判断两字符串是否相等
     *
     * @param a 待校验字符串a
     * @param b 待校验字符串b
     * @return {@code true}: 相等<br>{@code false}: 不相等
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        // The same reference, including both null, is equal; one null or different lengths is not.
        // Two Strings use String.equals, any other mix is compared char by char, so a
        // StringBuilder holding "ab" equals the String "ab".
        if (a == b) return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两字符串忽略大小写是否相等
     *
     * @param a 待校验字符串a
     * @param b 待校验字符串b
     * @return {@code true}: 相等<br>{@code false}: 不相等
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        // Equal when the references match, or both are non-null with equal length and
        // regionMatches ignoring case over the whole length, e.g. "Abc" and "aBC".
        return (a == b) || (a != null) && (b != null) && (a.length() == b.length()) && a.regionMatches(true, 0, b, 0, b.length());
    }

    /**
     * null转为长度为0的字符串
     *
     * @param s 待转字符串
     * @return s为null转为长度为0字符串否则不改变
     */

    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * 返回字符串长度
     *
     * @param s 字符串
     * @return null返回0，其他返回自身长度
     */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 首字母大写
     *
     * @param s 待转字符串
     * @return 首字母大写字符串
     */
    public static String upperFirstLetter(String s) {
        // Only a lower-case first char is changed; null, empty or any other first char returns s
        // itself. The shift of 32 maps, for example, 'a' (97) to 'A' (65).
        if (isEmpty(s) || !Character.isLowerCase(s.charAt(0))) return s;
        return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
    }

    /**
     * 首字母小写
     *
     * @param s 待转字符串
     * @return 首字母小写字符串
     */
    public static String lowerFirstLetter(String s) {
        if (isEmpty(s) || !Character.isUpperCase(s.charAt(0))) return s;
        // Only an upper-case first char is changed, e.g. 'A' (65) plus 32 gives 'a' (97);
        // otherwise s is returned as is.
        return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
    }

    /**
     * 反转字符串
     *
     * @param s 待反转字符串
     * @return 反转字符串
     */
    public static String reverse(String s) {
        int len = length(s);
        if (len <= 1) return s;
        // Swaps chars from both ends toward the middle: with len 5, mid is 2, so indices 0/4 and
        // 1/3 swap and index 2 stays. Null gives length 0 and, like one-char input, is returned
        // unchanged.
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 转化为半角字符
     *
     * @param s 待转字符串
     * @return 半角字符串
     */
    public static String toDBC(String s) {
        if (isEmpty(s)) return s;
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            // 12288 is the ideographic space U+3000, mapped to an ASCII space; 65281..65374
            // (U+FF01..U+FF5E) are the full-width forms of ASCII 33..126, shifted down by 65248,
            // e.g. full-width '！' 65281 becomes '!' 33. All other chars stay.
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (65281 <= chars[i] && chars[i] <= 65374) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /**
     * 转化为全角字符
     *
     * @param s 待转字符串
     * @return 全角字符串
     */
    public static String toSBC(String s) {
        if (isEmpty(s)) return s;
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            // The inverse of toDBC: a space becomes 12288 and printable ASCII 33..126 moves up by
            // 65248, e.g. 'A' 65 becomes 65313; all other chars are kept.
            if (chars[i] == ' ') {
                chars[i] = (char) 12288;
            } else if (33 <= chars[i] && chars[i] <= 126) {
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    public static String ms2HMS(int _ms) {
        String HMS = "";
        // Drops the leftover milliseconds, then splits hours, minutes and seconds and pads each
        // value below 10 to two digits: 3725000 ms is 3725 s, giving "01:02:05". Hours of 100 or
        // more print all their digits.
        int totalSecond = _ms / 1000;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / (60);
        int second = totalSecond % 60;
        String strHour = Integer.toString(hour);
        if (hour < 10)
            strHour = "0" + strHour;

        String strMin = Integer.toString(minute);
        if (minute < 10)
            strMin = "0" + strMin;

        String strSec = Integer.toString(second);
        if (second < 10)
            strSec = "0" + strSec;

        HMS = strHour + ":" + strMin + ":" + strSec;
        return HMS;
    }

    public static String ms2MS(int _ms) {
        String HMS = "";
        int totalSecond = _ms / 1000;
        // Whole hours are thrown away by the % 3600, so 3725000 ms gives "02:05", not 62 minutes.
        int minute = (totalSecond % 3600) / (60);
        int second = totalSecond % 60;
        String strMin = Integer.toString(minute);
        if (minute < 10)
            strMin = "0" + strMin;

        String strSec = Integer.toString(second);
        if (second < 10)
            strSec = "0" + strSec;

        HMS = strMin + ":" + strSec;
        return HMS;
    }


    public static String ms2HMSStr(int _ms) {
        String HMS = "";
        // Same split as ms2HMS but joined with Chinese unit words, e.g. 3725000 ms gives
        // 01小时02分钟05秒.
        int totalSecond = _ms / 1000;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / (60);
        int second = totalSecond % 60;
        String strHour = Integer.toString(hour);
        if (hour < 10)
            strHour = "0" + strHour;
        String strMin = Integer.toString(minute);
        if (minute < 10)
            strMin = "0" + strMin;
        String strSec = Integer.toString(second);
        if (second < 10)
            strSec = "0" + strSec;
        HMS = strHour + "小时" + strMin + "分钟" + strSec + "秒";
        return HMS;
    }


    public static String ms2MSStr(int _ms) {
        String HMS = "";
        int totalSecond = _ms / 1000;
        // As in ms2MS, whole hours are discarded, so 3725000 ms gives 02分钟05秒.
        int minute = (totalSecond % 3600) / (60);
        int second = totalSecond % 60;
        String strMin = Integer.toString(minute);
        if (minute < 10)
            strMin = "0" + strMin;
        String strSec = Integer.toString(second);
        if (second < 10)
            strSec = "0" + strSec;
        HMS = strMin + "分钟" + strSec + "秒";
        return HMS;
    }

    public static int cInt(String s) {
        return cInt(s, 0);
    }

    /**
     * Null or empty returns dval without parsing; anything Integer.valueOf rejects, such as "12a"
     * or a value beyond int range, also returns dval.
     */
    public static int cInt(String s, int dval) {
        if (isEmpty(s)) return dval;
        int d;
        try {
            d = Integer.valueOf(s);
        } catch (Exception e) {
            d = dval;
        }
        return d;
    }

    public static long cLong(String s) {
        return cLong(s, 0);
    }

    /**
     * Same rules as cInt, over the long range.
     */
    public static long cLong(String s, long dval) {
        if (isEmpty(s)) return dval;
        long d;
        try {
            d = Long.valueOf(s);
        } catch (Exception e) {
            d = dval;
        }
        return d;
    }
    /**
     * Appends the separator after every element, the last one included: ["a","b"] with "," gives
     * "a,b,". A null list throws inside the try and yields an empty string, and a null element is
     * appended as "null".
     */
    public static String list2string(String jiangefu, List<String>list){
        try{
            StringBuffer sb = new StringBuffer();
            for ( String pk: list) {
                sb.append(pk+jiangefu);
            }
            return sb.toString();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Puts the verify icon on the left of the badge. A non-empty url becomes its text and makes it
     * visible; the background color comes from iconcolor through Color.parseColor, or from the
     * bgverify1 resource when iconcolor is empty. An empty url hides the view. A null context or
     * view returns at once, and only Resources.NotFoundException is caught.
     */
    public static void replaceVerify(Context context, String url, String iconcolor, TextView textView) {
        try {
            if (context == null || textView == null){
                return;
            }
            GradientDrawable bg = (GradientDrawable) textView.getBackground();
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_verify, 0, 0, 0);
            if (!TextUtils.isEmpty(url)) {
                textView.setText(url);
                textView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(iconcolor)) {
                    bg.setColor(Color.parseColor(iconcolor));
                } else {
                    bg.setColor(context.getResources().getColor(R.color.bgverify1));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
            textView.setBackgroundResource(R.drawable.bg_verify);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes leading chars one at a time through recursion while the first char is a space or one
     * that replace turns into an empty string (newline, tab, carriage return), e.g. a space and a
     * tab before "ab" give "ab". Input made only of such chars ends as an empty string.
     */
    public static String deleteStart(String st) {
        if (isEmpty(st)) {
            return st;
        } else {
            StringBuffer sb = null;
            try {

                sb = new StringBuffer(st);
                String first = sb.substring(0, 1);
                String rest = sb.substring(1);
                if (first.indexOf(" ") != -1) {//' '可以是你想要去掉的字符
                    return deleteStart(rest);
                } else {
                    if ("".equals(replace(first))) {
                        return deleteStart(rest);
                    } else {
                        return sb.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();
        }
    }

    public static String deleteEnd(String st) {
        // Works like deleteStart from the end, but the recursion stops once one char is left, so
        // "a " gives "a" while an all-space input ends as a single space.
        if (isEmpty(st) || st.length() < 2) {
            return st;
        } else {
            StringBuffer sb = null;
            try {
                sb = new StringBuffer(st);

                String last = sb.substring((sb.length() - 1));
                String rest = sb.substring(0, (sb.length() - 1));

                if (last.indexOf(" ") != -1) {//' '可以是你想要去掉的字符
                    return deleteEnd(rest);
                } else {
                    if ("".equals(replace(last))) {
                        return deleteEnd(rest);
                    } else {
                        return sb.toString();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();

        }
    }

    /**
     * Only ever called with a single char by deleteStart and deleteEnd; for such a char it returns
     * an empty string exactly when that char is a newline, tab or carriage return.
     */
    private static String replace(String str) {
        String result = str;
        if (str.contains("\n")) {
            result = str.replace("\n", "");
        }
        if (str.contains("\t")) {
            result = str.replace("\t", "");
        }
        if (str.contains("\r")) {
            result = str.replace("\r", "");
        }

        return result;
    }



    /**
     * Returns true only for a char outside 0x0, 0x9, 0xA, 0xD, 0x20..0xD7FF and 0xE000..0xFFFD,
     * that is, other control chars, surrogate halves 0xD800..0xDFFF and 0xFFFE/0xFFFF.
     */
    public static boolean getIsEmoji(char codePoint) {
        boolean isEmojiCharacter = (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
        return !isEmojiCharacter;
    }


}
