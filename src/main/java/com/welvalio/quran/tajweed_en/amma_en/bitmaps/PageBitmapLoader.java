/*
 * Finds a page's image file by its zero-padded number in the pages directory and decodes it with
 * BitmapLoader into a PageResult. It returns null when the file is missing or the context is null.
 */
package com.welvalio.quran.tajweed_en.amma_en.bitmaps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.welvalio.quran.tajweed_en.amma_en.utils.BitmapLoader;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;

import java.io.File;

public class PageBitmapLoader {

    public static PageResult load(Context activity, String prefix, int pageNumber) {
        PageResult bitmapResult = null;

        String pageString = "";
        // Pads to three digits: 7 gives "007", 42 gives "042", and 123 stays "123".
        if(pageNumber < 10) pageString =   "00" + pageNumber;
        else if(pageNumber >= 10 && pageNumber < 100) pageString = "0" +pageNumber;
        else pageString =  pageNumber + "";

        File file = new File(StoragePaths.getPagesDir()+pageString+"_0.png");
        if(file.exists()) {
            if(activity !=null)
            {
                Bitmap b = new BitmapLoader().decodeSampledBitmap(file, (Activity)activity);
                bitmapResult = new PageResult(b);
            }
        }
        return bitmapResult;
    }


}
