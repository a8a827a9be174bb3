/*
 * Drives PCPE_AdnetworkE under Robolectric against a local HTTP server that serves files from
 * stubs/adserver, with the HTML rewritten so icon addresses point back at that server. Each test
 * sets AppConfig.websiteUrl before building the activity. Icons are identified by their centre
 * pixel colour, so the tests can check which app each cell shows without assuming an order.
 * Loading happens off the main thread, so waitFor pumps the main looper and sleeps until the grid
 * is filled.
 */
package com.velsavel.adsnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import name.art.with.photos.com.pcpe.AppConfig;
import name.art.with.photos.com.pcpe.PCPE_ACT_NAMEART_4;
import name.art.with.photos.com.pcpe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The exit screen shows the server's apps as icons, a tap opens the app's link. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * The stub's links end with this prefix plus an app name, so STORE + shownApp(...) is the
     * expected link for a cell.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=org.example.";

    private HttpServer server;

    /** The link that the served list gives its third app. */
    private String notesLink = STORE + "notes";

    @After
    public void stopServer() {
        if (server != null) {
            // Stop delay 0 shuts the server at once, after every test, whether it passed or
            // failed.
            server.stop(0);
        }
    }

    /** Serves stubs/adserver on a free loopback port, with exit.html's icon addresses pointing at it. */
    private String serveAdServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/adserver, relative to the working directory
            // the tests run in.
            byte[] body = Files.readAllBytes(Paths.get("stubs/adserver", exchange.getRequestURI().getPath()));
            // Only HTML is rewritten as text; icon files are served byte for byte.
            if (exchange.getRequestURI().getPath().endsWith(".html")) {
                // Swaps the default websiteUrl address for this server's base, and the third app's
                // default link for notesLink.
                body = new String(body, StandardCharsets.UTF_8).replace("http://localhost:8080/", base)
                        .replace(STORE + "notes", notesLink)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // The exact length is sent up front, so the client reads a fixed-size body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return base;
    }

    /** Runs the main looper until the condition holds (the loaders work on their own threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s plus idle time, before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails the test here rather than at a
        // later, less clear assertion.
        assertTrue(condition.getAsBoolean());
    }

    /** The app whose icon the cell shows, told by the icon's centre colour; null while not loaded. */
    private static String shownApp(GridView grid, int position) {
        // getChildAt needs the grid laid out; setup() makes the activity visible, so cells exist
        // once the adapter has items.
        Drawable drawable = ((ImageView) grid.getChildAt(position).findViewById(R.id.img_appicon)).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
        // The centre pixel is used because it lies inside the icon's own colour.
        int pixel = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        int[] colours = {0x1E88E5, 0x43A047, 0xFB8C00};
        String[] apps = {"sketchpad", "puzzle", "notes"};
        for (int i = 0; i < colours.length; i++) {
            // Each RGB channel must be within 11 of a reference value; alpha is ignored.
            if (Math.abs((pixel >> 16 & 255) - (colours[i] >> 16 & 255)) < 12
                    && Math.abs((pixel >> 8 & 255) - (colours[i] >> 8 & 255)) < 12
                    && Math.abs((pixel & 255) - (colours[i] & 255)) < 12) {
                return apps[i];
            }
        }
        return null;
    }

    @Test
    public void showsEachAppAndOpensItsLink() throws Exception {
        AppConfig.websiteUrl = serveAdServer();
        // setup() runs create, start, resume and makes the activity visible, so the grid can lay
        // out.
        PCPE_AdnetworkE activity = Robolectric.buildActivity(PCPE_AdnetworkE.class).setup().get();
        GridView grid = activity.findViewById(R.id.Grid_ad);

        // Waits until all three cells exist and each has a decoded icon, not just until the
        // adapter is set.
        waitFor(() -> grid.getChildCount() == 3 && shownApp(grid, 0) != null
                && shownApp(grid, 1) != null && shownApp(grid, 2) != null);
        assertEquals(3, grid.getAdapter().getCount());

        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The link must belong to the app whose icon is in that same cell, which ties icon and
            // link to one index.
            assertEquals(STORE + shownApp(grid, i), view.getDataString());
            opened.add(view.getDataString());
        }
        // Three distinct links means no two cells share one.
        assertEquals(3, opened.size());

        activity.findViewById(R.id.btn_ad_back).performClick();
        assertEquals(PCPE_ACT_NAMEART_4.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownEntryOpensTheStoreOnEveryVisit() throws Exception {
        // STORE.replace swaps the org.example. part for this app's package, so the third entry's
        // link becomes this app's own store page.
        notesLink = STORE.replace("org.example.", RuntimeEnvironment.getApplication().getPackageName());
        AppConfig.websiteUrl = serveAdServer();
        // Two separate activity builds in the same process, so state kept in statics between
        // visits is exercised too.
        for (int visit = 1; visit <= 2; visit++) {
            PCPE_AdnetworkE activity = Robolectric.buildActivity(PCPE_AdnetworkE.class).setup().get();
            GridView grid = activity.findViewById(R.id.Grid_ad);
            waitFor(() -> grid.getChildCount() == 3);
            Set<String> opened = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                grid.getChildAt(i).performClick();
                opened.add(shadowOf(activity).getNextStartedActivity().getDataString());
            }
            // This app's own entry must open AppConfig.playStoreUrl, not its own store link.
            assertTrue("visit " + visit, opened.contains(AppConfig.playStoreUrl));
        }
    }

    @Test
    public void unreachableServerLeavesGridEmpty() throws Exception {
        int port;
        // Binds a free port, then closes the socket, so nothing listens there and connections are
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        // Unlike the served base, this address has no trailing slash.
        AppConfig.websiteUrl = "http://127.0.0.1:" + port;
        PCPE_AdnetworkE activity = Robolectric.buildActivity(PCPE_AdnetworkE.class).setup().get();
        GridView grid = activity.findViewById(R.id.Grid_ad);

        // Here an adapter is set even though loading failed, so waiting for one is enough.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());

        activity.findViewById(R.id.btn_ad_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsToastAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppConfig.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PCPE_AdnetworkE activity = Robolectric.buildActivity(PCPE_AdnetworkE.class).setup().get();
        // Idling the looper lets any toast posted during setup be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
        // Offline, no adapter is set at all, unlike the unreachable-server case, where an empty
        // adapter is set.
        assertEquals(null, ((GridView) activity.findViewById(R.id.Grid_ad)).getAdapter());
    }
}
