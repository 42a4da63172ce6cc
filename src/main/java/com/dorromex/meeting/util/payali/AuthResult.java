/*
 * The constructor does all the parsing once and the getters only return the results. Fields stay
 * null when the map is null, when the result entry is empty, or when a key is absent. The result
 * is split on "&", each part is split at its first "=", and only result_code and auth_code are
 * kept.
 */
package com.dorromex.meeting.util.payali;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay auth result map ("resultStatus", "result", "memo"). Its result is
 * "key=value&key=value..." and gives result_code and auth_code; removeBrackets strips the quotes
 * around those values.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Parts without "=" are skipped; splitting at the first "=" keeps any later "=" in the
            // value, e.g. "auth_code=a=b" gives "a=b".
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Needs a quote at both ends and a length of at least 2, so a value that is a single quote
        // mark stays unchanged, while 200 wrapped in quotes becomes 200.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
