/*
 * Feeds a view pager with page fragments, one per entry in pageIds. It remembers the fragment the
 * pager last made primary, so refresh can reset that fragment's scroll and redraw its image.
 * Garbage collection is requested around fragment creation, selection and removal, and each
 * removed page fragment has its image cleared.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.welvalio.quran.tajweed_en.amma_en.fragments.QuranPageFragment;

public class QuranPagerAdapter extends FragmentStatePagerAdapter
{
    Context context;
    QuranPageFragment currentFragment;
    /**
     * 24 entries, so getCount is 24. Position i gets page pageIds[i]: position 0 gets 604 and
     * position 23 gets 1.
     */
    int[] pageIds;
    public QuranPagerAdapter(FragmentManager fm, Context context, int currentPage)
    {
        super(fm);
        this.context = context;

        // page number passed to the fragment at each position
        pageIds = new int[]{604, 603, 602, 601, 600, 599, 598, 597, 596, 595, 594,
                593, 592, 591, 590, 589, 588, 587, 586, 585, 584, 583, 582, 1};
    }

    @Override
    public int getCount()
    {
        return pageIds.length;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Treats every fragment as stale, so each notifyDataSetChanged makes the pager destroy and
        // recreate all its loaded pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        System.runFinalization();
        System.gc();

        return super.instantiateItem(container, position);
    }

    /**
     * Does nothing until setPrimaryItem has recorded a current fragment.
     */
    public void refresh(Context ctx) {
        if(currentFragment != null) {
            currentFragment.resetScroll(ctx);
            if(currentFragment.getPageImage() != null) {
                currentFragment.getPageImage().invalidate();
            }
        }

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        System.gc();
        Runtime.getRuntime().gc();

        // The page image is cleared before the view is detached and the superclass removes the
        // fragment.
        Fragment fragment = (Fragment) object;
        if(fragment instanceof QuranPageFragment) {

            ((QuranPageFragment) fragment).clearImage();
        }
        container.removeView(fragment.getView());

        // Failures in the superclass removal are logged and swallowed, so paging continues.
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e)
        {
            Log.d("Error in destroy : ", "Destroy Error");
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        // Each fragment is created with its position and the page number mapped from it.
        QuranPageFragment fragment = new QuranPageFragment(context, position, pageIds[position]);

        System.runFinalization();
        System.gc();

        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);

        System.runFinalization();
        System.gc();

        Fragment fragment = (Fragment) object;

        // Updated on every primary change, so refresh targets the page most recently made primary.
        if(fragment instanceof QuranPageFragment)
            currentFragment = (QuranPageFragment) fragment;

    }

    public void notifyPagesChanged()
    {
        // Combined with POSITION_NONE, this rebuilds every loaded page.
        notifyDataSetChanged();
    }
}
