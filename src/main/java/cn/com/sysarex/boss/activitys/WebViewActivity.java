package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.HttpUtils;
import cn.com.sysarex.boss.utils.big_pic.widget.ProgressWebview;

/**
 * 条约页面: the "type" extra picks the page, 1 = 服务条款 (sent for tv_server), absent = 3 = 隐私政策.
 * The page comes from the same web index as FunctionActivity's, with type as the query.
 */
public class WebViewActivity extends BaseActivity {

    private ProgressWebview web_view;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initView() {
        web_view = (ProgressWebview) findViewById(R.id.web_view);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initEvent() {
        web_view.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 3);
        title.setText(type == 1 ? "服务条款" : "隐私政策");
        web_view.loadUrl(HttpUtils.url("http://192.168.1.201:8011/TableApi/Web/index?type=" + type));
    }
}
