/*
 * A FrameLayout holding one ViewPager, whose adapter creates an ImageView per topic, loads its
 * imgUrl with Glide and reports taps with the adapter position. The turning is a Runnable that
 * re-posts itself on a main-looper Handler. build and onAttachedToWindow remove any pending turn
 * before posting one, so at most one chain runs, and onDetachedFromWindow removes it. With fewer
 * than two topics the chain stops until a new build or a re-attach.
 */
package com.selmemex.hxqclient.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.entity.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured page's banner: pages through the topics' pictures, turning to the next one every
 * delayTime seconds, and reports a tap with the position of the tapped topic.
 */
public class BannerView extends FrameLayout {

    public interface onBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Created in the constructor and filling the whole banner.
     */
    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BannerInfo> mItems = new ArrayList<>();
    private onBannerItemClickListener mListener;
    /**
     * Seconds between turns, read again at every post, so a delayTime call takes effect at the
     * next one.
     */
    private int mDelaySeconds = 3;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 topics nothing turns and the runnable is not posted again.
            if (mItems.size() > 1) {
                // Wraps from the last page to the first: with 4 topics, page 3 goes to (3 + 1) % 4
                // = 0, scrolling back across the pages.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size(), true);
                mHandler.postDelayed(this, mDelaySeconds * 1000L);
            }
        }
    };

    public BannerView(Context context) {
        // Delegates so the pager is added for code-created banners too.
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerView delayTime(int seconds) {
        mDelaySeconds = seconds;
        return this;
    }

    public void setOnBannerItemClickListener(onBannerItemClickListener listener) {
        mListener = listener;
    }

    /** Shows these topics from the first one and starts turning the pages. */
    public void build(List<BannerInfo> items) {
        // Removing first keeps one turn chain when build is called again.
        mHandler.removeCallbacks(mTurn);
        mItems.clear();
        // The topics are copied into the banner's own list, so later changes to the caller's list
        // do not reach the adapter.
        mItems.addAll(items);
        // A new adapter replaces every page built for the old topics.
        mPager.setAdapter(new Pages());
        mHandler.postDelayed(mTurn, mDelaySeconds * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a re-attach the first turn waits a full delay; removing first avoids a second
        // chain when build already posted one.
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, mDelaySeconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No turns are posted while the view is off the window.
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(R.color.itemcolor);
            Glide.with(getContext()).load(mItems.get(position).imgUrl).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is fixed when the page is created and indexes the list given to
                        // build.
                        mListener.onItemClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page's view, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
