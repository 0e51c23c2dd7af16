/*
 * Shows a 60-second countdown in a TextView. A java.util.Timer thread decrements time once a
 * second and posts a message to a Handler, which shows the count as "Ns" and, at 0, stops the
 * timer and hides the view. The no-argument Handler binds to the Looper of the thread that
 * constructs the object, so it must be built on the UI thread for the view updates to be legal.
 */
package cn.com.sysarex.boss.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时定时器
 */

public class Timecount {
    private TextView countdownView;
    private int time = 60;
    private String btnText;
    private Timer timer;

    public Timecount(TextView view, String text) {
        countdownView = view;
        btnText = text;
    }

    /**
     * Restarts the countdown at 60. A Timer still running from an earlier call is cancelled first,
     * so only one ticks.
     */
    public void RunTimer() {
        cancle();
        time = 60;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);// 通知主线程
            }
        };
        timer.schedule(timerTask, 100, 1000);// 开启线程
    }

    /**
     * Does nothing if RunTimer was never called; a cancelled Timer is replaced on the next
     * RunTimer.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The first tick after 100 ms makes time 59 and shows "59s". After the 60th tick time is 0, so
     * the timer is cancelled and the view hidden.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (time > 0) {
                        countdownView.setText(time + "s");
                    } else {
                        timer.cancel();
                        countdownView.setVisibility(View.GONE);

                    }
                    break;
            }
        }
    };

}
