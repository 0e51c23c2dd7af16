package cn.com.sysarex.boss;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the home tabs. The subclass inflates its view in onCreateView; once it exists,
 * initView(view) -> initEvent -> initData run, before the first onResume. context is the host
 * activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent();
        initData();
    }

    protected abstract void initView(View view);

    protected abstract void initEvent();

    protected abstract void initData();
}
