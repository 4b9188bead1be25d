/*
 * Scroll view that drives a header fade and section tabs from the scroll position. On every scroll
 * change it reports to the listener a progress from 0 to 1 over the first third of the screen
 * height. It then recomputes the offsets of the shop-details and recommend sections from their
 * tops, and reports tab 1 or 2 when the scroll position falls in one of those ranges. scrollToY
 * jumps to the offsets stored by the latest scroll change, so they are 0 before any scroll.
 */
package com.selmemex.hxqclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.utils.DisplayUtil;

public class SectionScrollView extends ScrollView {

    private TransScrollListener listener;

    public SectionScrollView(Context context) {
        super(context);
        this.context = context;
    }
    Context context;
    public SectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Section offsets: each section's top minus 45 dp, refreshed in onScrollChanged.
     */
    private int shopDetailsH, middleRecommendH;

    public SectionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollY = getScrollY();
        if (listener != null) {
            int screen_height = getContext().getResources().getDisplayMetrics().heightPixels;
            // Example: a 1920 px screen gives a 640 px range, so scrollY 320 reports 0.5; past 640
            // no progress is sent.
            if (scrollY <= screen_height / 3f) {
                listener.onTransScroll(scrollY / (screen_height / 3f));
            } else if (scrollY == 0) {
                listener.onTransScroll(0);
            }
        }
        View view = getChildAt(0);
        measureView(getChildAt(0));

        // The first child must contain both included layouts, or getTop below throws on a null
        // view.
        LinearLayout shopDetails = (LinearLayout) (view.findViewById(R.id.include_middle_shop_details));
        LinearLayout middleRecommend = (LinearLayout) view.findViewById(R.id.include_middle_recommend);
        shopDetailsH = shopDetails.getTop() - DisplayUtil.dp2px(App.getInstance(), 45);
        middleRecommendH = middleRecommend.getTop() - DisplayUtil.dp2px(App.getInstance(), 45);


        // Tabs switch 24 dp before a section's offset. Example at 3x density: a shop-details top
        // of 1000 px gives shopDetailsH 865, so tab 1 is sent from scrollY 793 until the recommend
        // range starts; below 793 no tab is sent.
        if (middleRecommendH - DisplayUtil.dp2px(App.getInstance(), 24) > scrollY && scrollY >= shopDetailsH - DisplayUtil.dp2px(App.getInstance(), 24)) {
            if (listener != null) {
                listener.onSelectTab(1);
            }
        } else if (scrollY >= middleRecommendH - DisplayUtil.dp2px(App.getInstance(), 24)) {
            if (listener != null) {
                listener.onSelectTab(2);
            }
        }


    }

    /**
     * 指定测量规则
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; MATCH_PARENT, WRAP_CONTENT and 0 are
        // measured with no height limit.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    public void setTransScrollListener(TransScrollListener listener) {
        this.listener = listener;
    }

    //滚动到点击子标签位置
    public void scrollToY(int position) {
        int toY = 0;
        // Any position other than 1 or 2 scrolls to the top.
        if (position == 1) {
            toY = shopDetailsH;
        } else if (position == 2) {
            toY = middleRecommendH;
        }
        this.scrollTo(0, toY);
    }

    public interface TransScrollListener {
        //减小ActionBar颜色渐变度
        void onTransScroll(float progress);

        //设置定位的子标签
        void onSelectTab(int type);
    }


}
