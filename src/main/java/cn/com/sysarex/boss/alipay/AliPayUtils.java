/*
 * Starts an Alipay payment for a prepared order string and reports the outcome with a toast. Pay
 * runs PayTask.payV2 on a new thread, then posts the result map as a message to mHandler, which
 * wraps it in PayResult and checks resultStatus. mHandler is built with the no-argument Handler
 * constructor when this object is created. Construction must therefore happen on a thread with a
 * Looper, normally the UI thread, and the toasts appear on that thread.
 */
package cn.com.sysarex.boss.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {

    private Activity context;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order string handed unchanged to payV2.
     */
    private String mSign;
    private static final String TAG = "PayUtils";

    public AliPayUtils(Activity context, String sign) {
        this.context = context;
        this.mSign = sign;
    }

    public void Pay() {
        final String orderInfo = mSign;
        Log.e(TAG, "Pay: " + orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread rather than on the calling thread.
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Log.e(TAG, "handleMessage: 11");
                // SDK_PAY_FLAG in what lets handleMessage recognise this result; the raw map
                // travels in obj and is cast back there.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Log.e(TAG, "handleMessage:22 ");
                // Returns the result to the handler's thread, since Toast is shown from there
                // rather than from this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {


        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e(TAG, "handleMessage: " + payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Messages with other codes are ignored.
                default:

                    break;
            }
        }
            };


}
