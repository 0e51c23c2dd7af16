/*
 * Lists .doc and .docx files found on external storage and uploads the one the user picks as a
 * contract template for a store. getDOCs scans the file tree recursively on a worker thread,
 * filling docs. mHandler then receives an empty message on the main thread, hands docs to tmplist
 * and builds the list adapter. next uses getPath to read the selected row from the adapter and, if
 * a row is selected, calls AddContractModePresenter.add with the store_id from the intent.
 * onSuccess flags the company list to refresh and closes the screen after a confirmation dialog.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.CompanyListAdapter;
import cn.com.sysarex.boss.mvp.presenter.AddContractModePresenter;
import cn.com.sysarex.boss.mvp.view.AddContractModeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传合同模板
 */
public class AddContractMode extends BaseActivity implements AddContractModeView {
    private static final String TAG = "AddContractMode";
    public static boolean TO_REFRESH = false;
    private ListView listView;
    private AddContractModePresenter presenter;
    private TextView no_and_goAdd;
    private TextView title;
    private CompanyListAdapter adapter;
    /**
     * Filled only by the worker thread in readFile; the UI reads it only after that thread posts
     * its message.
     */
    private ArrayList<String> docs;
    private String store_id;
    /**
     * Backs the list adapter; it starts as an empty list in initView and is later replaced by the
     * docs list itself, not a copy.
     */
    private List<String> tmplist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        tmplist = new ArrayList<String>();
        listView = (ListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
        no_and_goAdd = (TextView) findViewById(R.id.no_and_goAdd);
        title.setText("上传合同模板");
        // INVISIBLE hides the add link but keeps its layout space, unlike GONE.
        no_and_goAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initEvent() {
        presenter = new AddContractModePresenter(this, this);
        // Passed unchanged to presenter.add when the user confirms.
        store_id = getIntent().getStringExtra("store_id");
    }

    @Override
    protected void initData() {
        getDOCs();
    }

    private void initAdapter() {
        showOrHide(tmplist);
        adapter = new CompanyListAdapter(context, tmplist);
        listView.setAdapter(adapter);
    }

    private void getDOCs() {
        // With no mounted storage the scan is skipped, so the adapter is never set and getPath
        // shows the "not selected" alert.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getStrings(R.string.no_sd), Toast.LENGTH_SHORT).show();
            return;
        } else {
            progressDialog.show();
            // A fresh list on every scan keeps repeated scans from appending to earlier results.
            docs = new ArrayList<String>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readFile();
                    // Views can't be touched from this thread, so completion is signalled through
                    // mHandler; handleMessage does not check the 0x110 value.
                    mHandler.sendEmptyMessage(0x110);
                }
            }).start();
        }
    }

    /**
     * Builds a new list in reverse order and leaves the input unchanged, e.g. [a, b, c] becomes
     * [c, b, a].
     */
    public ArrayList<String> sort(ArrayList<String> list) {
        ArrayList<String> reversed = new ArrayList<String>();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversed.add(list.get(i));
        }
        return reversed;
    }


    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            Log.e(TAG, "handleMessage: " + docs);
            // tmplist and docs now point to the same list, so row positions from the adapter index
            // directly into the scanned paths.
            tmplist = docs;
            initAdapter();
        }
    };

    private void readFile() {
        // Scanning starts one level above the external storage directory, e.g. /storage/emulated
        // rather than /storage/emulated/0. listFiles returns null for unreadable folders, which
        // both loops guard against.
        File[] file = new File(Environment.getExternalStorageDirectory().getParentFile().getAbsolutePath()).listFiles();
        for (int i = 0; file != null && i < file.length; i++) {
            Log.e(TAG, "readFile: " + file[i].getAbsolutePath());
        }
        readFile(file);
    }

    private void readFile(File[] file) {
        for (int i = 0; file != null && i < file.length; i++) {
            // The suffix test is case-sensitive and needs no dot, so "a.doc" and "a.docx" match
            // but "A.DOC" does not. Folders are searched depth-first.
            if (file[i].isFile() && (file[i].getName().endsWith("doc") || file[i].getName().endsWith("docx"))) {
                docs.add(file[i].toString());
            } else if (file[i].isDirectory()) {
                File[] newFileList = new File(file[i].getAbsolutePath()).listFiles();
                readFile(newFileList);
            }
        }
    }

    /**
     * getPath shows the alert itself when nothing is selected.
     */
    public void next(View view) {
        if (getPath() != null)
            presenter.add(progressDialog, store_id);
    }


    @Override
    public void onSuccess() {
        CompanyListActivity.TO_REFRESH = true;
        AlertDialogUtils.showSingle(context, "上传成功！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getPath() {
        String path = null;
        if (tmplist != null) {
            // adapter is still null while the scan runs or after a failed scan, and getSelect()
            // returns -1 when no row has been tapped; both cases show the alert and return null.
            if (adapter == null || adapter.getSelect() == -1) {
                AlertDialogUtils.showSingle(context, "您还没有选择模板呢！");
            } else {
                path = tmplist.get(adapter.getSelect());
            }
        }
        return path;
    }
}
