/*
 * Serves the given fragment instances by position, so the list order is the page order and the
 * same instances are reused.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import rallaren.ewrgt.shenchengqi.base.BaseFragment;

/**
 * A page per fragment, in list order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public PagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        // Only the page on screen is resumed and the others are held at STARTED, so onResume runs
        // each time a page is shown.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
