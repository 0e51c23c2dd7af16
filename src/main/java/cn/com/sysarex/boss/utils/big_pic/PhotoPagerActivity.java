/*
 * Shows a full-screen pager of photos passed in by intent. When the user leaves, it returns the
 * pager fragment's current path list as the "SELECTED_PHOTOS" result with RESULT_OK. initData
 * reads the start index and the path list, hands both to the fragment declared in the layout, and
 * keeps the "n/total" title in step with the pager. The toFinish button and the back key both
 * build the same result before finishing.
 */
package cn.com.sysarex.boss.utils.big_pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseFragmentActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.StatusBarUtil;
import cn.com.sysarex.boss.utils.big_pic.fragment.ImagePagerFragment;

import java.util.List;

public class PhotoPagerActivity extends BaseFragmentActivity {

    /**
     * Looked up from the layout in initData; the click and back handlers read it, so they rely on
     * initData having run first.
     */
    private ImagePagerFragment pagerFragment;
    private TextView title;
    private LinearLayout toFinish;
    List<String> paths;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        toFinish =(LinearLayout)findViewById(R.id.toFinish);
        toFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("SELECTED_PHOTOS",pagerFragment.getPaths());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
   @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS",pagerFragment.getPaths());
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, R.color.little_gray2,0);
        title=(TextView)findViewById(R.id.title);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The start index falls back to 0 when the extra is absent.
        int current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        paths = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        // Needs title, which initView sets, and paths from the line above; the intent must carry
        // the photos extra because setTitleNum reads paths.size().
        setTitleNum(current);
        if(pagerFragment == null){
            pagerFragment = (ImagePagerFragment)getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        pagerFragment.setPhotos(paths, current);
        pagerFragment.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Because this runs during scrolling rather than only when a page settles, the
                // title changes while the user drags.
                setTitleNum(position);
            }
        });
    }
    private void setTitleNum(int i){
        // Turns the zero-based index into a one-based count: index 2 of 5 photos shows "3/5".
        title.setText((i+1)+"/"+paths.size());
    }
}
