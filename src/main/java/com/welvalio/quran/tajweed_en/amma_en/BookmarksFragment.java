/*
 * Shows the stored bookmarks in a list and opens the Quran reader at the bookmarked page. Once the
 * activity exists, loadBookmarks finds the list view, applies fonts, loads every Bookmark, hands
 * them to a ContentAdapter and wires both the item-click and delete callbacks. A tap turns the
 * bookmark's page number into a pager index through pageNumbers. It saves that index under
 * "lastPage" and passes it to QuranView as "Index". A delete goes through a confirmation dialog
 * and then calls loadBookmarks again, which rebuilds the adapter and every listener from scratch.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvalio.quran.tajweed_en.amma_en.data.Bookmark;
import com.welvalio.quran.tajweed_en.amma_en.dialogs.ConfirmDialog;
import com.welvalio.quran.tajweed_en.amma_en.listeners.PageScrollListener;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ScrollPositionListener;
import com.welvalio.quran.tajweed_en.amma_en.utils.ContentAdapter;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment
{
    /**
     * All of these are filled in loadBookmarks; bookmarks is the list given to the adapter, and
     * click positions are used to index into it, so the two must stay the same list.
     */
    ArrayList<Bookmark> bookmarks;
    ListView bookmarkList;
    ContentAdapter bookmarkAdapter;
    PrefsHelper preferences;
    /**
     * Set in onCreateView and read in loadBookmarks, so loadBookmarks cannot run before the layout
     * is inflated.
     */
    View rootView;
    int[] pageNumbers;
    private void loadBookmarks()
    {
        bookmarkList = (ListView) rootView.findViewById(R.id.bookmarks_lst);
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.bookmarks_txt_title));
        FontHelper.applyNawarFont(getActivity(), rootView.findViewById(R.id.booksmark_txt_sname));
        preferences = PrefsHelper.getInstance(getActivity(), getString(R.string.app_name));

        // page number shown at each pager index
        pageNumbers = new int[] {604, 603, 602, 601, 600, 599, 598, 597, 596, 595, 594, 593
                , 592, 591, 590, 589, 588, 587, 586, 585, 584, 583, 582, 1};
        bookmarks = new Bookmark().loadAll(getActivity());
        bookmarkAdapter = new ContentAdapter(getActivity(), 5);
        bookmarkAdapter.setBookmarks(bookmarks);
        // Registered before the adapter is attached to the list; the delete callback carries the
        // stored bookmark id rather than a list position.
        setDeleteListener();
        bookmarkList.setAdapter(bookmarkAdapter);

        bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent=new Intent(getActivity(), QuranView.class);
                Bundle bundle=new Bundle();
                int pageId=0;
                // Scans the whole table and keeps the last match. For example, page 600 gives
                // index 4 and page 1 gives index 23. A page missing from the table leaves pageId
                // at 0, the index that shows page 604.
                for (int i = 0; i < pageNumbers.length; i++)
                    if (pageNumbers[i]==bookmarks.get(position).getPageNo())
                        pageId=i;
                // Saved as text, holding the same index that the intent carries.
                preferences.putString("lastPage", "" + pageId);
                bundle.putInt("Index", pageId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * The adapter reports a delete request through onItemClicked. index is unused here, and id
     * identifies the stored bookmark. Nothing is removed until the dialog confirms.
     */
    private void setDeleteListener() {
        bookmarkAdapter.setListener(new ScrollPositionListener() {
            @Override
            public void onItemClicked(final int index, final int id) {

                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.bookmarks), getString(R.string.delete_bookmark), getString(R.string.yes), getString(R.string.no));
                confirmDialog.setListener(new PageScrollListener() {
                    @Override
                    public void onConfirm() {
                        // Confirmation arrives as onConfirm. A fresh Bookmark carrying only
                        // the id is used for the delete, then the whole list is reloaded so
                        // positions match the stored data again.
                        Bookmark bookmark = new Bookmark();
                        bookmark.setId(id);
                        bookmark.deleteBookmark(getActivity());
                        loadBookmarks();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.favouritesview, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because both getActivity and rootView are available by this point.
        loadBookmarks();
    }
}
