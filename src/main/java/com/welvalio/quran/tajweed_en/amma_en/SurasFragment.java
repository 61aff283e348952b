/*
 * Lists the surahs with their details and opens the Quran reader at the page where the tapped
 * surah starts. loadSuras runs once the activity exists. It loads every Surah, filters out two
 * starting pages, applies fonts to the header texts and binds the list to a ContentAdapter. A tap
 * looks up the surah's page in pageNumbers to get a pager index. It then saves that index under
 * "lastPage" and passes it to QuranView as "Index", the same handoff BookmarksFragment uses.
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

import com.welvalio.quran.tajweed_en.amma_en.data.Surah;
import com.welvalio.quran.tajweed_en.amma_en.utils.ContentAdapter;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class SurasFragment extends Fragment
{
    ArrayList<Surah> suras;
    ListView suraList;
    ContentAdapter suraAdapter;
    View rootView;
    PrefsHelper preferences;
    int[] pageNumbers;
    private void loadSuras()
    {
        suras = new Surah().loadAll(getActivity());
        // suras starting on pages 584 and 588 are not listed
        for (int i = 0; i <suras.size() ; i++)
        {
            if(suras.get(i).getPage()==584)
                suras.remove(i);
            if(suras.get(i).getPage()==588)
                suras.remove(i);
        }
        preferences = PrefsHelper.getInstance(getActivity(), getString(R.string.app_name));
        // page number shown at each pager index
        pageNumbers = new int[] {604, 603, 602, 601, 600, 599, 598, 597, 596, 595, 594, 593
                , 592, 591, 590, 589, 588, 587, 586, 585, 584, 583, 582, 1};
        FontHelper.applyNawarFont(getActivity(), rootView.findViewById(R.id.surasview_txt_title));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_receiter));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_labcategories));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_labnoofayat));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_labpageno));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_suraname));
        FontHelper.applyFont(getActivity(), rootView.findViewById(R.id.surasview_txt_surano));
        suraList = (ListView) rootView.findViewById(R.id.surasview_lst_suras);
        suraAdapter = new ContentAdapter(getActivity(), 2);
        suraAdapter.setSurahs(suras);
        // The listener is set before the adapter; i is a position in suras after filtering, which
        // is the list the adapter was given.
        suraList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(getActivity(), QuranView.class);
                Bundle bundle = new Bundle();
                int pId = 0;
                // The last matching index wins, and a page missing from the table keeps pId at 0,
                // the index for page 604. For example, page 582 maps to index 22.
                for (int j = 0; j < pageNumbers.length; j++)
                    if (pageNumbers[j] == suras.get(i).getPage())
                        pId = j;
                preferences.putString("lastPage", "" + pId);
                bundle.putInt("Index", pId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        suraList.setAdapter(suraAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because loadSuras finds its views through rootView later, in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.suras_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSuras();
    }
}
