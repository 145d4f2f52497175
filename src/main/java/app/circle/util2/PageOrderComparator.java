/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position. Both arguments are cast, so any
 * other element type throws ClassCastException.
 */
package app.circle.util2;

import com.zaldevel.ard.circle.widget.VerticalViewPager;

import java.util.Comparator;

public final class PageOrderComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        VerticalViewPager.ItemInfo left = (VerticalViewPager.ItemInfo) lhs;
        VerticalViewPager.ItemInfo right = (VerticalViewPager.ItemInfo) rhs;
        return left.position - right.position;
    }
}
