/*
 * Holds either a decoded bitmap or a width and height, plus a page number set afterwards. copy
 * keeps the size and page but drops the bitmap. forPage builds a result holding only the page.
 */
package com.welvalio.quran.tajweed_en.amma_en.bitmaps;

import android.graphics.Bitmap;

public class PageResult {

    private Bitmap bitmap;
    private int height;
    private int width;
    private int page;

    private PageResult() {}

    public PageResult(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public PageResult(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    /**
     * A null input gives null. Any bitmap in the input is never copied across.
     */
    public static PageResult copy(PageResult result) {
        PageResult pageResult = null;
        if (result != null) {
            pageResult = new PageResult(result.getWidth(), result.getHeight());
            pageResult.setPage(result.getPage());
        }
        return pageResult;
    }

    public static PageResult forPage(int page) {
        PageResult result = new PageResult();
        result.page = page;
        return result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getPage() {
        return page;
    }

    public int getWidth() {
        return width;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
