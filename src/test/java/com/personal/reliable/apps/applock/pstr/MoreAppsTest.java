/*
 * Checks the catalogue of other apps served by a local CatalogueServer. moreAppsUrl points the app
 * at the server, and startOnline restores the saved network and waits until PrefKeys.cachedItems
 * is filled. The tests cover the carousel on the main screen, which loads the first five logos and
 * opens the link of a tapped item; a start with the server down; and the exit screen that back
 * opens, with a grid of the remaining entries and yes and no buttons.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.c.PrefKeys;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.fragments.MoreAppsFragment;
import com.personal.reliable.apps.applock.pstr.utils.AppInfo;
import com.personal.reliable.apps.applock.stubs.CatalogueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreAppsTest extends AppTestBase {
    /**
     * The five carousel image slots, matching the five logos the server is expected to be asked
     * for.
     */
    private static final int[] CAROUSEL = {R.id.loopView0_iv0, R.id.loopView0_iv1, R.id.loopView0_iv2, R.id.loopView0_iv3, R.id.loopView0_iv4};

    private CatalogueServer server;

    /** A new server for each test, so that no logo comes from the image cache of another. */
    @Before
    public void startServer() throws IOException {
        server = CatalogueServer.start();
        // Set before any activity starts, since the catalogue fetch begins at startup.
        AppLockApp.moreAppsUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void startOnline() throws InterruptedException {
        // Puts back the network that resetApp cleared, so the app sees a connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        startAfterSetup();
        // A non-null cachedItems marks the catalogue as loaded.
        waitFor(() -> PrefKeys.cachedItems != null);
    }

    private String nextLink() {
        // Pops the next activity the app started, checks that it is a VIEW intent and returns its
        // data URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void mainScreenLoadsTheCatalogueIntoTheCarousel() throws InterruptedException {
        startOnline();
        List<String> logos = new ArrayList<>();
        // The catalogue keeps the server's order of eight entries, logo1 to logo8.
        for (Object item : PrefKeys.cachedItems) {
            logos.add(((AppInfo) item).getLogo());
        }
        assertEquals(Arrays.asList("logo1.png", "logo2.png", "logo3.png", "logo4.png", "logo5.png",
                "logo6.png", "logo7.png", "logo8.png"), logos);

        for (int id : CAROUSEL) {
            ImageView icon = view(id);
            waitFor(() -> icon.getDrawable() != null && !(icon.getDrawable() instanceof BitmapDrawable));
        }
        // Only logos 1 to 5 were requested: for example i = 5 expects a request and i = 6 expects
        // none.
        for (int i = 1; i <= 8; i++) {
            assertEquals(i <= 5, server.requests.contains(CatalogueServer.BASE_PATH + "logo" + i + ".png"));
        }

        ((ViewGroup) view(R.id.mLoopRotarySwitchView_ad)).getChildAt(2).performClick();
        // Carousel child 2 opens the link of its catalogue entry.
        assertEquals("https://apps.example/call-recorder", nextLink());
        // A catalogue of fewer than five entries: a tap on an empty carousel item opens nothing.
        PrefKeys.cachedItems = new ArrayList<>(PrefKeys.cachedItems.subList(0, 2));
        ((ViewGroup) view(R.id.mLoopRotarySwitchView_ad)).getChildAt(4).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withTheServerDownTheMainScreenOpensAndBackExits() throws Exception {
        // Starting and then stopping a server gives a URL that nothing answers, so the fetch
        // fails.
        CatalogueServer down = CatalogueServer.start();
        AppLockApp.moreAppsUrl = down.baseUrl();
        down.stop();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        startAfterSetup();
        // Uses a fixed wait of 25 passes of 20 ms, because the expected result is that cachedItems
        // stays null, which waitFor cannot wait for.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(screen() instanceof MainFragment);
        assertNull(PrefKeys.cachedItems);
        // Without a catalogue, back finishes the activity instead of opening the exit screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheRestOfTheCatalogueOnTheExitScreen() throws InterruptedException {
        startOnline();
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof MoreAppsFragment);
        GridView grid = view(R.id.ss_gridview);
        layout(grid);
        // Three cells: of the eight catalogue entries, five have carousel slots.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.more_app_thumbnail).performClick();
        assertEquals("https://apps.example/voice-memo", nextLink());

        // No returns to the main screen without finishing; yes finishes the activity and clears
        // cachedItems.
        click(R.id.no);
        assertTrue(screen() instanceof MainFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        click(R.id.yes);
        assertNull(PrefKeys.cachedItems);
        assertTrue(activity.isFinishing());
    }
}
