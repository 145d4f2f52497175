/*
 * Ends a pager scroll when run by setting the VerticalViewPager's scroll state to 0 and then
 * calling its completeScroll().
 */
package app.circle.util2;

import com.zaldevel.ard.circle.widget.VerticalViewPager;

public class PagerSettleRunnable implements Runnable {
    public final VerticalViewPager pager;

    public PagerSettleRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        VerticalViewPager.setScrollState(pager, 0);
        pager.completeScroll();
    }
}
