/*
 * Lets the user pick several local JPEG or PNG images from a grid and hands the chosen paths back
 * to the caller. initData reads the current selection and the limit from the starting intent.
 * getImages then queries the media store on a worker thread and posts to mHandler, which reverses
 * the paths and binds a PicAdapter to the grid. From then on the adapter holds the selection:
 * onChange updates the counter, goPreView previews the selection and backResult returns it.
 */
package cn.com.sysarex.boss.activitys;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.PicAdapter;
import cn.com.sysarex.boss.utils.big_pic.PhotoPreview;

import java.util.ArrayList;

/**
 * 多张选择照片
 */

public class SelectPicActivity extends BaseActivity implements PicAdapter.OnSelectChangeListener {
    private static final String TAG = "SelectPicActivity";

    /**
     * Selection cap. It is static, so the last value written is shared by every instance: 9 from
     * onCreate, or the "select_max" extra (default 9) from initData.
     */
    public static int SELECT_MAX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SELECT_MAX = 9;
        setContentView(R.layout.activity_select_pic);

    }

    private TextView tv_num;

    private GridView gv;

    /**
     * Paths found by the scan. The handler replaces it with its reversed copy, so grid positions
     * index into it.
     */
    private ArrayList<String> list;

    @Override
    protected void initView() {
        tv_num = (TextView) findViewById(R.id.tv_num);
        gv = (GridView) findViewById(R.id.gv);
    }

    @Override
    protected void initEvent() {
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Previews every scanned image, opening at the tapped one. The position matches
                // because the adapter was built from this same list.
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(position)
                        .start(SelectPicActivity.this);
            }
        });
    }


    /**
     * Paths already selected when the screen opened. It may be null; the counter is then left
     * unset and the adapter is given null.
     */
    ArrayList<String> selectPaths;

    @Override
    protected void initData() {
        //获取当期已选中的图片列表
        selectPaths = getIntent().getStringArrayListExtra("select_list");
        SELECT_MAX = getIntent().getIntExtra("select_max", 9);
        list = new ArrayList<>();
        getImages();
    }


    private ProgressDialog mProgressDialog;

    /**
     * 利用ContentProvider扫描手机中的图片
     */
    private void getImages() {
        // Without mounted storage, only a toast is shown and no scan or dialog starts, so no
        // adapter is ever set.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getStrings(R.string.no_sd), Toast.LENGTH_SHORT).show();
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, getStrings(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = SelectPicActivity.this.getContentResolver();
                // Ordering by DATE_MODIFIED with no direction is ascending, so the oldest image
                // comes first.
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    list.add(path);
                }
                mCursor.close();
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();

    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there and may touch
     * views. It ignores the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            if (list.size() <= 0) {
                gv.setVisibility(View.GONE);
            } else {
                list = sort(list);
                if (selectPaths != null) {
                    tv_num.setText(selectPaths.size() + "");
                }
                adapter = new PicAdapter(context, list);
                adapter.setSelectList(selectPaths);
                adapter.setOnSelectChangeListener(SelectPicActivity.this);
                gv.setAdapter(adapter);

            }
        }
    };

    /**
     * 把图片按添加顺序倒序显示（最新添加的图片排第一）
     */
    public ArrayList<String> sort(ArrayList<String> list) {
        // Builds a reversed copy. For [a, b, c] the loop visits i = 2, 1, 0 and returns [c, b, a],
        // putting the newest-modified image first; an empty list stays empty.
        ArrayList<String> new_list = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            new_list.add(list.get(i));
        }
        return new_list;
    }

    public void goPreView(View view) {
        // Needs an adapter with a non-empty selection. Before the scan ends, or with nothing
        // picked, only a toast appears.
        if (adapter != null && adapter.getSelectList() != null && adapter.getSelectList().size() > 0) {
            PhotoPreview.builder()
                    .setPhotos(adapter.getSelectList())
                    .setCurrentItem(0)
                    .start(this);
        } else {
            Toast.makeText(context, getStrings(R.string.no_select_pic), Toast.LENGTH_SHORT).show();
        }
    }


    PicAdapter adapter;

    public void backResult(View view) {
        // With no adapter or no selection list, the screen finishes without setResult, so the
        // caller receives RESULT_CANCELED.
        if (adapter != null && adapter.getSelectList() != null) {
            //回传
            Intent intent = new Intent();
            intent.putStringArrayListExtra("back_list", adapter.getSelectList());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onChange(int num) {
        tv_num.setText(num + "");
    }
}
