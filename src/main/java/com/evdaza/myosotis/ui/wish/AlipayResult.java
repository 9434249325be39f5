package com.evdaza.myosotis.ui.wish;

import android.text.TextUtils;

/**
 * The string PayTask.pay returns, of the form resultStatus={9000};memo={...};result={...}.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String param : raw.split(";")) {
            if (param.startsWith("resultStatus")) {
                resultStatus = valueOf(param, "resultStatus");
            } else if (param.startsWith("result")) {
                result = valueOf(param, "result");
            }
        }
    }

    private static String valueOf(String param, String key) {
        String prefix = key + "={";
        int end = param.lastIndexOf("}");
        if (!param.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return param.substring(prefix.length(), end);
    }

    /** The "result" part: the signed order string Alipay echoes back. */
    public String parseResult() {
        return result;
    }

    /** "9000" paid, "8000" still being confirmed, anything else failed or cancelled. */
    public String getResultStatus() {
        return resultStatus;
    }
}
