package com.dalvavel.song.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvavel.song.bean.MusicClassifyBean;
import com.dalvavel.song.tools.BoDianTools;

import java.util.List;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    // One tab per song sheet of the source that is in use.
    private final List<MusicClassifyBean> geDan;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        geDan = BoDianTools.getInstance().getGeDan();
    }

    @Override
    public Fragment getItem(int position) {
        return TabFragment.newInstance(geDan.get(position).getUrl(), geDan.get(position).getType());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return geDan.get(position).getName();
    }

    @Override
    public int getCount() {
        return geDan.size();
    }
}
