package cn.com.sysarex.boss.utils.big_pic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.big_pic.utils.AndroidLifecycleUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of full-screen photos. A path starting with "http" is loaded as a URL, any other as
 * a local file. Tapping a photo closes the hosting screen through its back handling.
 */
public class ImagePagerFragment extends Fragment {

    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.view_image_pager, container, false);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = paths.get(position);
                if (AndroidLifecycleUtils.canLoadImage(ImagePagerFragment.this)) {
                    if (path.startsWith("http")) {
                        Glide.with(ImagePagerFragment.this).load(path).into(image);
                    } else {
                        Glide.with(ImagePagerFragment.this).load(new File(path)).into(image);
                    }
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            activity.onBackPressed();
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.setCurrentItem(currentItem);
        return viewPager;
    }

    /** Replaces the photos and shows the one at currentItem. */
    public void setPhotos(List<String> paths, int currentItem) {
        this.paths.clear();
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.currentItem = currentItem;
        if (viewPager != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
