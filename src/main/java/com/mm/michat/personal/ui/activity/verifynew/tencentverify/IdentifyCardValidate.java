package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check digit
 * 0-9 or upper-case X, with a real birth date and the ISO 7064 MOD 11-2 check), or the old
 * 15-digit form with a real 19xx birth date. validate_effective returns the number itself when it
 * is valid, otherwise a message saying what is wrong.
 */
public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public String validate_effective(String idCard) {
        if (idCard == null) {
            return "身份证号码不能为空";
        }
        if (idCard.length() == 18) {
            String body = idCard.substring(0, 17);
            if (!isDigits(body)) {
                return "身份证号码前17位应为数字";
            }
            if (!isBirthday(idCard.substring(6, 14))) {
                return "身份证号码中的出生日期无效";
            }
            if (idCard.charAt(17) != checkCode(body)) {
                return "身份证号码校验位错误";
            }
            return idCard;
        }
        if (idCard.length() == 15) {
            if (!isDigits(idCard)) {
                return "身份证号码应为数字";
            }
            if (!isBirthday("19" + idCard.substring(6, 12))) {
                return "身份证号码中的出生日期无效";
            }
            return idCard;
        }
        return "身份证号码长度应为15位或18位";
    }

    /** Check digit of the first 17 digits. */
    private static char checkCode(String body) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return s.length() > 0;
    }

    /** yyyyMMdd that is a real date, not after today and not before 1900. */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}
