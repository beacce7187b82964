package com.yk.jfzn.cvp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of page fragments (VideoFragment / ImageFragment). The list given to
 * the constructor is the one shown; updateData replaces its contents, so a caller holding that
 * list sees the current pages. The context argument is not needed by the adapter itself.
 */
public class SectionVPAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public SectionVPAdapter(FragmentManager fm, Context ctx, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void updateData(List<Fragment> fragmentList) {
        this.fragmentList.clear();
        this.fragmentList.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Every page is rebuilt after updateData, since the new list holds new fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
