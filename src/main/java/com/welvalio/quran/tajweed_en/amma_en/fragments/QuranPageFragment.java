/*
 * Shows one page image inside a scroll view and loads it through the shared PageBitmapCache. Once
 * the activity exists, and only when StoragePaths.useCache is set, it finds the scroll view and,
 * in portrait, scrolls it toward the bottom. It then calls requestPage 100 ms later. The cache
 * answers through onImageLoaded, which binds the image view on first use, shows the drawable and
 * routes touches to a fresh gesture detector. clearImage undoes that binding.
 */
package com.welvalio.quran.tajweed_en.amma_en.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.welvalio.quran.tajweed_en.amma_en.bitmaps.PageBitmapCache;
import com.welvalio.quran.tajweed_en.amma_en.bitmaps.PageDataSource;
import com.welvalio.quran.tajweed_en.amma_en.bitmaps.PageImageCallback;
import com.welvalio.quran.tajweed_en.amma_en.bitmaps.PageResult;
import com.welvalio.quran.tajweed_en.amma_en.customui.QuranImageView;
import com.welvalio.quran.tajweed_en.amma_en.utils.PageGestureListener;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

public class QuranPageFragment extends Fragment implements PageImageCallback {

    public static String positionKey = "position";
    ScrollView scrollView;
    Context con;
    View view;
    // image and touch support
    QuranImageView pageImage;
    GestureDetector detector;
    int pageNumber;
    Handler handler = new Handler();
    public QuranPageFragment()
    {

    }

    /**
     * frameNumber becomes pageNumber, the page asked from the cache. Both go into the arguments
     * bundle, argPosition under positionKey, so a fragment the system recreates asks for the same
     * page.
     */
    public QuranPageFragment(Context context, int argPosition, int frameNumber) {
    con=context;
        pageNumber = frameNumber;
        Bundle args = new Bundle();
        args.putInt(positionKey,argPosition);
        args.putInt("page",frameNumber);
        setArguments(args);
    }

    // Inflates the page layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.quranfragment, container, false);
        // Read back from the arguments because a fragment recreated by the system comes through
        // the empty constructor, which leaves pageNumber at 0.
        pageNumber = getArguments().getInt("page");
        return view;
    }



    @Override
    public void onImageLoaded(BitmapDrawable drawable, PageResult result) {
        if (drawable != null) {
            // Refreshed on each load, so the gesture detector below is built with the current
            // activity rather than the context passed to the constructor.
            con = getActivity();

            // The view is looked up only when no binding exists. After clearImage it is looked up
            // again and given the page number anew.
            if (pageImage == null) {

                pageImage = (QuranImageView) view
                        .findViewById(R.id.qpage_img_one);
                pageImage.setPageNumber(pageNumber);
                pageImage.setClickable(true);
                pageImage.setLongClickable(true);
            }
            pageImage.setImageDrawable(drawable);


            // Every load replaces the detector. The touch listener reads the field at touch time,
            // so once clearImage nulls it, touches return false.
            detector = new GestureDetector(con, new PageGestureListener(
                    con, pageImage, null));

            View.OnTouchListener listener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (detector != null) {
                        return detector.onTouchEvent(event);
                    }

                    return false;
                }
            };

            pageImage.setOnTouchListener(listener);

        }
    }

   	public void resetScroll(Context context){
   		scrollView.scrollTo(0, 0);
   	}

    // Sets up scrolling and requests the page image once the view exists
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the constructor that takes a context sets con, so a recreated fragment falls back
        // to its activity here.
        if(con == null) {
            con = getActivity();
        }
        PreferenceManager.getDefaultSharedPreferences(con);
        if(StoragePaths.useCache) {
            scrollView  = (ScrollView) view.findViewById(R.id.QuranPage_ScrollQuranView);

            if(con.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                scrollView.scrollTo(0, scrollView.getChildAt(0).getBottom() + 10);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPage();
                }
            }, 100);

        }
    }

    public void clearImage()
    {
        if(pageImage != null) {
            pageImage.setImageDrawable(null);
            pageImage = null;
            detector = null;
        }
    }

    public void requestPage()
    {
        // Passing the current activity also makes the cache decode for it. The fragment itself is
        // the callback, which a pending task holds only weakly.
        PageBitmapCache cache = PageBitmapCache.getInstance(getActivity());

        // With no source, nothing is requested and the image is left as it is.
        if(PageDataSource.getSource(getActivity()) != null)
        cache.loadPage(PageDataSource.getSource(getActivity()).getCurrentName(), pageNumber, this);
    }

    public QuranImageView getPageImage() {
        return pageImage;
    }
}
