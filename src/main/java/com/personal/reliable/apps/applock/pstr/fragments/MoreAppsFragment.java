/*
 * Shows the cached app entries from index 5 onward in a grid, under yes and no cards. Yes sets the
 * shared PrefKeys.cachedItems to null and finishes the activity, and no puts MainFragment back
 * into the container. The grid reads cachedItems as MainFragment's request filled it, so this
 * screen expects that list to be loaded already.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.a.MoreAppsAdapter;
import com.personal.reliable.apps.applock.pstr.c.PrefKeys;

import java.util.ArrayList;

public class MoreAppsFragment extends Fragment implements View.OnClickListener {
    CardView yesCard;
    CardView noCard;
    ArrayList moreAppList;
    private MoreAppsAdapter moreAppsAdapter;
    GridView moreAppsGrid;

    private void setClickListeners() {
        yesCard.setOnClickListener(this);
        noCard.setOnClickListener(this);

    }

    private void bindViews(View v) {
        moreAppsGrid = (GridView) v.findViewById(R.id.ss_gridview);
        yesCard = (CardView) v.findViewById(R.id.yes);
        noCard = (CardView) v.findViewById(R.id.no);

    }

    public MoreAppsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_app_fragment, container, false);
        bindViews(view);
        setClickListeners();
        moreAppList = new ArrayList<>();

        // The first five apps are already shown in the main screen carousel
        for (int i = 0; i < PrefKeys.cachedItems.size(); i++) {
            // For example, with 8 cached entries, indices 5, 6 and 7 go to the grid, and with five
            // or fewer the grid is empty.
            if (i > 4) {
                moreAppList.add(PrefKeys.cachedItems.get(i));
            }
        }
        moreAppsAdapter = new MoreAppsAdapter(moreAppList, getActivity());
        moreAppsGrid.setAdapter(moreAppsAdapter);
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes: {
                // Setting the static list to null makes the next MainFragment request the app list
                // again when the network is available.
                PrefKeys.cachedItems=null;
                getActivity().finish();
            }
            break;
            case R.id.no: {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainFragment()).commit();
            }
            break;
        }
    }

}
