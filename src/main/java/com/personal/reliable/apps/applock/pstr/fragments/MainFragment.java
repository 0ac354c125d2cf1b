/*
 * Main menu screen. Four labels swap the container to other fragments, a switch turns the lock on
 * or off, and a rotating carousel of five views shows app icons. The icons come from
 * PrefKeys.cachedItems, a static list that MoreAppsFragment also reads. If that list is still null
 * and the network is up, onCreateView requests it over HTTP and builds it from the response's
 * frontlink array. It then loads icons into the same five ImageViews. The call order in
 * onCreateView matters: the loop view must be found before items are added or configured. The icon
 * views must also exist before the response handler loads into them.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.view.LoopRotarySwitchView;
import com.ikm.secretapplock.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.personal.reliable.apps.applock.pstr.AppFlags;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.NavigationHelper;
import com.personal.reliable.apps.applock.pstr.c.PrefKeys;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.AppInfo;
import com.personal.reliable.apps.applock.pstr.utils.AppUtils;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener {
    private TextView appsLabel;
    private TextView vaultLabel;
    private TextView themeLabel;
    private TextView settingsLabel;
    /**
     * The five inflated carousel item views, kept in the order they are added to the loop view.
     * The click handler uses the loop index directly as a cachedItems index, so this order must
     * match the order the icons are loaded in.
     */
    private List moreAppViews;
    SwitchCompat lockSwitch;
    private LoopRotarySwitchView loopView;
    private int screenWidth;
    ImageView moreAppIcon1;
    ImageView moreAppIcon2;
    ImageView moreAppIcon3;
    ImageView moreAppIcon4;
    ImageView moreAppIcon5;
    int currentIndex = 0;


    public MainFragment() {
    }


    /**
     * Inflates five item layouts and picks out their ImageViews. If cachedItems is already loaded,
     * icon i+1 gets entry i's logo appended to moreAppsUrl. Entries past index 4 are ignored. For
     * example, with 3 cached entries, icons 1 to 3 load logos and icons 4 and 5 stay as their
     * layouts define them.
     */
    private void addLoopItems() {

        moreAppViews = new ArrayList<>();

        View view0 = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.s_loopview_item_view0, null);
        View view1 = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.s_loopview_item_view1, null);
        View view2 = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.s_loopview_item_view2, null);
        View view3 = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.s_loopview_item_view3, null);
        View view4 = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.s_loopview_item_view4, null);

        moreAppIcon1 = (ImageView) view0.findViewById(R.id.loopView0_iv0);
        moreAppIcon2 = (ImageView) view1.findViewById(R.id.loopView0_iv1);
        moreAppIcon3 = (ImageView) view2.findViewById(R.id.loopView0_iv2);
        moreAppIcon4 = (ImageView) view3.findViewById(R.id.loopView0_iv3);
        moreAppIcon5 = (ImageView) view4.findViewById(R.id.loopView0_iv4);

        if (PrefKeys.cachedItems != null) {
            for (int i = 0; i < PrefKeys.cachedItems.size(); i++) {
                String logo = ((AppInfo) PrefKeys.cachedItems.get(i)).getLogo();
                if (i == 0) {
                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon1);
                } else if (i == 1) {
                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon2);
                } else if (i == 2) {
                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon3);
                } else if (i == 3) {
                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon4);
                } else if (i == 4) {
                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon5);
                }
            }
        }

        moreAppViews.add(view0);
        moreAppViews.add(view1);
        moreAppViews.add(view2);
        moreAppViews.add(view3);
        moreAppViews.add(view4);

        for (int j = 0; j < moreAppViews.size(); j++) {
            loopView.addView((View) moreAppViews.get(j));
        }
    }

    private void startLoopAutoScroll() {
        // Sets a radius of 200 and a 2000 ms rotation time, but passes false for auto rotation,
        // whatever the method name says.
        loopView.setR(200f).setAutoRotation(false).setAutoRotationTime(2000L);
    }

    private void setLoopItemClick() {
        loopView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int index, View view) {
                // A click on a slot with no matching cached entry, or before the list has loaded,
                // does nothing. For example, with 3 entries a click on index 4 is ignored.
                if (PrefKeys.cachedItems != null && index < PrefKeys.cachedItems.size()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((AppInfo) PrefKeys.cachedItems.get(index)).getLinkPath()));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves the link to be resolved as a
                    // plain browsable VIEW intent, so the URL from the response cannot direct the
                    // intent to a particular component.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    MainFragment.this.startActivity(intent);
                }
            }
        });
    }


    private void setClickListeners() {
        appsLabel.setOnClickListener(this);
        vaultLabel.setOnClickListener(this);
        themeLabel.setOnClickListener(this);
        settingsLabel.setOnClickListener(this);
        // The stored lock flag defaults to true when it has never been written, so a fresh install
        // shows the switch on. The checked state is set before the listener is attached, so this
        // first setChecked neither starts nor stops the service.
        if (LockedAppsStore.getBoolean(PrefKeys.lockEnabledKey, true)) {
            lockSwitch.setChecked(true);
        } else {
            lockSwitch.setChecked(false);
        }
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores true and starts the service, and unchecking stores false and
                // stops it. The switch always matches the stored flag after a user toggle.
                if (isChecked) {
                    lockSwitch.setChecked(true);
                    LockedAppsStore.putBoolean(PrefKeys.lockEnabledKey, true);
                    AppLockService.startLockService(getActivity(), AppLockService.class);
                } else {
                    lockSwitch.setChecked(false);
                    LockedAppsStore.putBoolean(PrefKeys.lockEnabledKey, false);
                    AppLockService.stopLockService(getActivity(), AppLockService.class);
                }
            }
        });
    }

    private void bindViews(View root) {
        lockSwitch = (SwitchCompat) root.findViewById(R.id.switch_compat);
        appsLabel = (TextView) root.findViewById(R.id.tv_apps);
        vaultLabel = (TextView) root.findViewById(R.id.tv_vault);
        themeLabel = (TextView) root.findViewById(R.id.tv_theme);
        settingsLabel = (TextView) root.findViewById(R.id.tv_setting);
    }

    private void replaceFragment(Fragment fragment) {
        // replace drops whatever fragment is in R.id.container, so the new screen fully takes over
        // the main menu's slot.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void setupLoopView(View root) {
        // loopView must be assigned here, before addLoopItems and the later loop setup calls in
        // onCreateView dereference it.
        loopView = (LoopRotarySwitchView) root.findViewById(R.id.mLoopRotarySwitchView_ad);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppLockApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        d.getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_fragment, container, false);
        bindViews(root);
        setClickListeners();
        setupLoopView(root);
        addLoopItems();
        startLoopAutoScroll();
        setLoopItemClick();
        // The list is fetched only while cachedItems is null. Once a response has set it, later
        // main screens reuse it without a request. With no network the carousel keeps whatever
        // addLoopItems loaded.
        if (PrefKeys.cachedItems == null && AppUtils.isNetworkAvailable(getActivity())) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // Sends a fixed categoryName query parameter in a GET request to json.php under
            // moreAppsUrl.
            params.put("categoryName", "IKM");

            client.get(AppLockApp.moreAppsUrl + "json.php", params, new TextHttpResponseHandler() {

                // A failed request leaves cachedItems null, so the next onCreateView with a
                // network available tries again.
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    // Failures are ignored
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        // Expects a top-level object with a "frontlink" array whose elements each
                        // have logo, app_name and link_path. A missing key or malformed JSON
                        // throws into the catch below. cachedItems is replaced before the loop, so
                        // a failure partway through keeps the entries parsed so far. No new
                        // request is made afterwards, because the list is no longer null.
                        JSONArray arry = resp.getJSONArray("frontlink");
                        PrefKeys.cachedItems = new ArrayList<>();
                        for (int i = 0; i < arry.length(); i++) {
                            JSONObject jsonObject = arry.getJSONObject(i);
                            AppInfo item = new AppInfo();
                            item.setLogo(jsonObject.getString("logo"));
                            item.setAppName(jsonObject.getString("app_name"));
                            item.setLinkPath(jsonObject.getString("link_path"));
                            PrefKeys.cachedItems.add(item);

                        }
                        // Uses the same mapping as addLoopItems: entry i goes to icon i+1, for the
                        // first five entries only.
                        if (PrefKeys.cachedItems != null) {
                            for (int i = 0; i < PrefKeys.cachedItems.size(); i++) {
                                String logo=((AppInfo) PrefKeys.cachedItems.get(i)).getLogo();
                                if (i == 0) {
                                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon1);
                                }
                                else if (i == 1) {
                                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon2);
                                }
                                else if (i == 2) {
                                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon3);
                                }
                                else if (i == 3) {
                                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon4);
                                }
                                else if (i == 4) {
                                    Glide.with(AppLockApp.getContext()).load(AppLockApp.moreAppsUrl + logo).placeholder(R.mipmap.logo).centerCrop().into(moreAppIcon5);
                                }
                            }
                        }
                    }
                    catch (Exception e){
                        // Parse errors are only logged. Icons that already loaded stay, and the
                        // rest keep their earlier images.
                        Log.d("Exception",e.toString());
                    }
                }
            });
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        // Each label swaps in its own fragment. The first navigation also calls
        // NavigationHelper.onFirstNavigation. AppFlags.firstNavigation is cleared before that
        // call, so the call runs only while the flag is still true, once in total.
        switch (v.getId()) {
            case R.id.tv_apps:
                replaceFragment(new AppsFragment());
                if (AppFlags.firstNavigation) {
                    AppFlags.firstNavigation = false;
                    NavigationHelper.onFirstNavigation(getActivity());
                }
                break;
            case R.id.tv_vault:
                replaceFragment(new VaultFragment());
                if (AppFlags.firstNavigation) {
                    AppFlags.firstNavigation = false;
                    NavigationHelper.onFirstNavigation(getActivity());
                }
                break;
            case R.id.tv_theme:
                replaceFragment(new ThemeFragment());
                if (AppFlags.firstNavigation) {
                    AppFlags.firstNavigation = false;
                    NavigationHelper.onFirstNavigation(getActivity());
                }
                break;
            case R.id.tv_setting:
                replaceFragment(new SettingsFragment());
                if (AppFlags.firstNavigation) {
                    AppFlags.firstNavigation = false;
                    NavigationHelper.onFirstNavigation(getActivity());
                }
                break;
        }
    }


}
