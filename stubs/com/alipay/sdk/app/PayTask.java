// Small stand-in for the Alipay Android SDK's com.alipay.sdk.app.PayTask, written from the app's
// calls because Alipay is a billing service: this stand-in takes no payment, payV2 always answers
// unpaid (resultStatus "6001", the SDK's "user cancelled").
// Tests that need the paid path replace it with a Robolectric shadow (src/test PaidPayTask).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK's payV2, with the one key the app reads: "resultStatus". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
