/*
 * Shows the welcome screen. If SPUtils reports a logged-in user, it jumps straight to
 * LoadingActivity. Otherwise it offers register and login buttons that open Login_Register with
 * REGISTER_CODE or LOGIN_CODE as "type". On the first pre-draw pass it measures the container and
 * slides three texts in from the left one after another, each animation starting the next from its
 * end listener.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.FinishActivity;
import cn.com.sysarex.boss.utils.SPUtils;
import cn.com.sysarex.boss.utils.StatusBarUtil;

public class MainActivity extends BaseActivity {
    /**
     * Passed as the "type" extra. Login_Register treats REGISTER_CODE as sign-up and any other
     * value, LOGIN_CODE included, as login.
     */
    public static final int REGISTER_CODE=0;
    public static final int LOGIN_CODE=1;
    private static final String TAG = "MainActivity";
    private LinearLayout container_anim;
    private TextView welcome_tips,welcome_use,table;
    /**
     * onPreDraw runs before every frame, so this flag limits the animation setup to the first
     * pass, when the container already has a measured width.
     */
    boolean is_Measured=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivity.add(this);
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void setBarColor() {
        StatusBarUtil.setColor(this, R.color.litle_appColor, 0);
    }

    @Override
    protected void initView() {
        welcome_tips=(TextView)findViewById(R.id.welcome_tips);
        welcome_use=(TextView)findViewById(R.id.welcome_use);
        table=(TextView)findViewById(R.id.table);
        container_anim=(LinearLayout)findViewById(R.id.container_anim);

    }

    @Override
    protected void initEvent() {
        ViewTreeObserver vto = container_anim.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!is_Measured){
                    // Each text starts one container width to the left and slides into place. A
                    // width of 400 px gives a move from x -400 to 0.
                    final int widths = container_anim.getMeasuredWidth();
                    is_Measured = true;
                    Log.e(TAG, "onPreDraw: "+ widths);
                    final TranslateAnimation animation3=new TranslateAnimation(-widths, 0f, 0f, 0f);
                    // fillAfter keeps each text at its final position once its animation ends.
                    animation3.setFillAfter(true);
                    animation3.setDuration(500);
                    final TranslateAnimation animation2=new TranslateAnimation(-widths, 0f, 0f, 0f);
                    animation2.setFillAfter(true);
                    animation2.setDuration(700);
                    TranslateAnimation animation1=new TranslateAnimation(-widths, 0f, 0f, 0f);
                    animation1.setFillAfter(true);
                    animation1.setDuration(1000);
                    // The chain runs table for 1000 ms, then welcome_use for 700 ms, then
                    // welcome_tips for 500 ms, about 2.2 s in all.
                    table.startAnimation(animation1);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                           // Each text is made visible only when its own animation starts or, for
                           // welcome_tips, right after its animation is started.
                           table.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            welcome_use.startAnimation(animation2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            welcome_use.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            welcome_tips.startAnimation(animation3);
                            welcome_tips.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // Returning true lets every frame draw, this first one included.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // finish() removes this screen, so Back from LoadingActivity does not return to the
        // welcome page.
        if(SPUtils.isLogin(context)){
            Intent intent=new Intent(this,LoadingActivity.class);
            startActivity(intent);
            finish();
        }
    }
    public void register(View view){
        Intent intent=new Intent(this, Login_Register.class);
        intent.putExtra("type",REGISTER_CODE);
        startActivity(intent);
    }
    public void login(View view){
        Intent intent=new Intent(this, Login_Register.class);
        intent.putExtra("type",LOGIN_CODE);
        startActivity(intent);
    }

}
