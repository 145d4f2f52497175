/*
 * Pages through the HomeActivity's fragments list. The page count and each page's fragment are
 * read from that list on every call, so valid positions run from 0 to its size minus one.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaldevel.ard.circle.ui.home.HomeActivity;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public final HomeActivity activity;


    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
