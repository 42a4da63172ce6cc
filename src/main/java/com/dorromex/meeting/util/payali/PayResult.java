package com.dorromex.meeting.util.payali;

/**
 * The Alipay pay() result string "resultStatus={9000};memo={...};result={...}" taken apart.
 * resultStatus 9000 means paid, 8000 waiting for confirmation, anything else not paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.isEmpty()) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the field ("};" or the end of the string).
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        while (from < raw.length()) {
            int index = raw.indexOf(prefix, from);
            if (index < 0) {
                break;
            }
            if (index == 0 || raw.charAt(index - 1) == ';') {
                start = index + prefix.length();
                break;
            }
            from = index + 1;
        }
        if (start < 0) {
            return null;
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        if (end < start) {
            return null;
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
