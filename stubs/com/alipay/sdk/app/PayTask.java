// Small stand-in for the Alipay Android SDK's com.alipay.sdk.app.PayTask, written from the app's
// calls because no registry here serves that SDK. It is a billing service, so this stand-in takes
// no payment: payV2 always answers unpaid (resultStatus "6001", the SDK's "user cancelled").
// PAID is for tests only: the app never sets it; a test may set it to true to get the SDK's paid
// answer (resultStatus "9000") and must set it back to false afterwards.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Tests only (the app never sets it): true makes payV2 answer paid ("9000"). */
    public static volatile boolean PAID = false;

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK's payV2, with the one key the app reads: "resultStatus". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PAID ? "9000" : "6001");
        return result;
    }
}
