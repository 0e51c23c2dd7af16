/*
 * Shows a list of photos one per page: onCreateView builds the pager with an adapter that reads
 * the fragment's paths list live, setPhotos appends to that list and refreshes, and each page is
 * an ImageView that Glide fills from its path.
 */
package cn.com.sysarex.boss.utils.big_pic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.sysarex.boss.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of full-screen photos (URLs or local file paths).
 */
public class ImagePagerFragment extends Fragment {

    /**
     * The adapter reads this list directly and getPaths hands out the same object, so outside
     * changes appear only after notifyDataSetChanged.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;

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
                // Each page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Bound to the fragment, so Glide pauses or drops the load with the fragment's
                // lifecycle.
                Glide.with(ImagePagerFragment.this).load(paths.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return viewPager;
    }

    /** Sets the photos (after onCreateView) and shows the one at currentItem. */
    public void setPhotos(List<String> paths, int currentItem) {
        // Appends rather than replaces: a second call adding 3 paths to 2 gives 5 pages, and
        // currentItem indexes the combined list.
        this.paths.addAll(paths);
        viewPager.getAdapter().notifyDataSetChanged();
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentItem, false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
