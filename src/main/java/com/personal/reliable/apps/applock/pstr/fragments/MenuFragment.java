/*
 * Base for screens with a title, a back button to the main screen and a list of strings from a
 * resource array. Subclasses give the title and array resources and handle a tap through
 * onItemClick, usually by swapping the screen in R.id.container with replaceFragment.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ikm.secretapplock.R;

/**
 * A screen with a title, a back button to the main screen and a list of entries.
 */
public abstract class MenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected abstract int getTitleRes();

    protected abstract int getEntriesRes();

    /**
     * Uses replace with no back stack, so the menu leaves the container and back does not return
     * to it through the fragment manager.
     */
    protected void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_fragment, container, false);
        ((TextView) v.findViewById(R.id.title)).setText(getTitleRes());
        v.findViewById(R.id.img_back).setOnClickListener(this);
        ListView entries = (ListView) v.findViewById(R.id.menu_list);
        entries.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(getEntriesRes())));
        // The subclass's onItemClick gets the entry's position in the array, 0 for the first.
        entries.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                replaceFragment(new MainFragment());
                break;
        }
    }
}
