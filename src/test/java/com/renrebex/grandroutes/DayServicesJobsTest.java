/*
 * Robolectric tests that drive the route wizard's day step through its spot, food, lodging and
 * traffic screens, checking what each screen hands back inside a Route. Each test chains the
 * static helpers. dayStep opens the wizard, service or open builds the child screen from the
 * intent the host started, and pickIn, album or camera feed it photos. uploaded then waits out the
 * progress dialogs, and back returns the child's result to the host. Uploaded photos are checked
 * by requesting each returned key through statics and expecting HTTP 200. Uploads are only
 * expected to succeed after tokenReady has seen the screen's token, which is why album calls it
 * first.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.activity.AddLiveActivity;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.activity.AddScenicSpotActivity;
import com.renrebex.grandroutes.activity.AddTrafficActivity;
import com.renrebex.grandroutes.activity.BusPhottActivity;
import com.renrebex.grandroutes.activity.EatPhottActivity;
import com.renrebex.grandroutes.activity.LivePhottActivity;
import com.renrebex.grandroutes.activity.NewBusPhottActivity;
import com.renrebex.grandroutes.activity.NewLivePhottActivity;
import com.renrebex.grandroutes.bean.PlanListEntity;
import com.renrebex.grandroutes.activity.EditorScenicActivity;
import com.google.gson.Gson;
import com.renrebex.grandroutes.bean.Day;
import com.renrebex.grandroutes.bean.PlanScenicListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.bean.Spot;
import com.renrebex.grandroutes.view.ScenicSpotItem;

import butterknife.internal.DebouncingOnClickListener;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class DayServicesJobsTest {

    /**
     * Counter appended to each generated phone number; it is static so it keeps counting across
     * the fresh test instance JUnit creates for every test.
     */
    private static int phones;

    @Before
    public void signInGuide() throws Exception {
        // Registers and signs in a new account before each test. For example, nanoTime % 10000000
        // = 4821337 with phones at 0 gives "139148213370". The counter is incremented after use,
        // so two tests in the same nanosecond window still differ.
        signIn(register("1391" + System.nanoTime() % 10000000 + phones++));
        device();
    }

    /** The phone: storage mounted, a location fix, and no click left swallowed by ButterKnife from a test before. */
    static void device() throws Exception {
        // The field is static, so set(null, ...) below writes the class-wide flag that re-enables
        // clicks.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // The free-spot tests expect these values back, longitude first, as "116.4074,39.9042"
        // when no place is picked on the map.
        System.setProperty("amap.location.lat", "39.9042");
        System.setProperty("amap.location.lng", "116.4074");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A tap, then the pause a user leaves before the next one (ButterKnife drops a click until the looper ran). */
    static void tap(View v) {
        v.performClick();
        idle(20);
    }

    /** The day step of a new route: the wizard opened, a title typed and "next" tapped. */
    static AddRouteActivity dayStep(String title) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the title is typed.
        AddRouteActivity a = Robolectric.buildActivity(AddRouteActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.route_name)).setText(title);
        tap(a.findViewById(R.id.next));
        return a;
    }

    /** Builds the screen that host started last. */
    static <T extends Activity> T open(Activity host, Class<T> c) {
        // Takes the intent host started last and fails if it targets a different class. The screen
        // is then built from that same intent, so it sees the extras the host put in.
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle(300);
        return a;
    }

    /** Hands the result that child finished with back to host. */
    static void back(Activity host, Activity child) {
        // The child's own starting intent is passed as the request, so the host's result handling
        // matches it with the request code that launch used.
        shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(100);
    }

    /**
     * Depth-first pre-order search from v: it returns the first TextView whose whole text equals
     * text, or null if none matches. The loop condition also checks instanceof, so a plain View
     * ends the walk at once.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every ScenicSpotItem under v into out, in layout order. The walk also continues
     * inside a matched item, so nested items would be collected too.
     */
    static List<ScenicSpotItem> spots(View v, List<ScenicSpotItem> out) {
        if (v instanceof ScenicSpotItem) {
            out.add((ScenicSpotItem) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            spots(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Joins the spot names with a trailing separator; two spots named A and B give "A;B;", and no
     * spots give "".
     */
    static String names(View v) {
        StringBuilder sb = new StringBuilder();
        for (ScenicSpotItem s : spots(v, new ArrayList<ScenicSpotItem>())) {
            sb.append(s.getName()).append(";");
        }
        return sb.toString();
    }

    /** Types word into the spot search and taps the row titled row. */
    static void pick(Activity a, String word, String row) {
        ((EditText) a.findViewById(R.id.user_input)).setText(word);
        // Search rows appear only once results have arrived, so the test waits for the row before
        // tapping. The tap goes to the text's parent, the row view that holds the click.
        final View list = a.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> byText(list, row) != null));
        tap((View) byText(list, row).getParent());
    }

    /** Puts a picture into the phone's Pictures folder. */
    static String picture(String name) throws Exception {
        // The picker lists files by path, and pickIn matches those paths with equals, so the
        // returned path is what tests later pass in.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a small 60x40 PNG; any decodable image is enough for the picker and the
            // upload.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Waits for the upload token that screen a (or its fragments) asked the server for on opening: uploads wait on it. */
    static void tokenReady(Activity a) {
        // Polls until every String field named uploadToken, token or T is non-null, in the
        // activity and in each attached fragment. If any matching field is still null, the check
        // fails this round. If no such field exists at all, found stays 0 and the wait never
        // succeeds.
        assertTrue(waitFor(() -> {
            List<Object> holders = new ArrayList<Object>();
            holders.add(a);
            if (((FragmentActivity) a).getSupportFragmentManager().getFragments() != null) {
                // The fragment list can hold null entries; they are mapped to an empty field array
                // below rather than dereferenced.
                holders.addAll(((FragmentActivity) a).getSupportFragmentManager().getFragments()); // (with gaps: null)
            }
            int found = 0;
            for (Object o : holders) {
                for (Field f : o == null ? new Field[0] : o.getClass().getDeclaredFields()) {
                    if (f.getType() == String.class && f.getName().matches("uploadToken|token|T")) {
                        f.setAccessible(true);
                        try {
                            if (f.get(o) == null) return false;
                        } catch (IllegalAccessException e) {
                            // A field made accessible should not throw here, so any exception is
                            // turned into a test failure instead of a false poll result.
                            throw new AssertionError(e);
                        }
                        found++;
                    }
                }
            }
            return found > 0;
        }));
    }

    /** Once the upload token is there, picks the pictures from the album (pickIn). */
    static void album(Activity a, View plus, String... files) {
        // Used where an upload must succeed. Tests that want the upload to fail for lack of a
        // token call pickIn directly.
        tokenReady(a);
        pickIn(a, plus, files);
    }

    /** Taps "+" (plus), then "album" in the popup, ticks the pictures in the picker, taps done and returns. */
    static void pickIn(Activity a, View plus, String... files) {
        tap(plus);
        // The popup's first item is the album choice, and its second item (used in camera) is the
        // camera.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first));
        MultiImageSelectorActivity picker = open(a, MultiImageSelectorActivity.class);
        // Assumes the picker's content root holds the done button at child 0 and the photo grid at
        // child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (String f : files) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each requested path is compared with every grid item. A path listed twice in the
                // grid would be clicked twice, and a path not listed is silently skipped.
                if (grid.getAdapter().getItem(i).equals(f)) {
                    // performItemClick with a null view, using the position as the id too, is
                    // enough to toggle the selection in the picker's listener.
                    grid.performItemClick(null, i, i);
                }
            }
        }
        // Tapping done finishes the picker with the selected paths; back then hands them to screen
        // a.
        tap(root.getChildAt(0));
        back(a, picker);
    }

    /** Waits until no upload progress dialog is showing. */
    static boolean uploaded() {
        // Returns false only if waitFor gives up while some ProgressDialog is still showing.
        // Dialogs that were shown and then dismissed count as finished.
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps "+" (plus), then "camera" in the popup; the camera and the crop screen hand back a 32x32 photo. */
    static void camera(Activity a, View plus) {
        tokenReady(a);
        tap(plus);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.second));
        // The screen is expected to start the image capture first. Its result carries no data, and
        // the screen is then expected to start the crop intent.
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the bitmap under the "data" extra; this bitmap is the photo the
        // screen uploads.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
    }

    /** Taps a button of the latest dialog (R.id.dialog_left_button = confirm). */
    static void dialog(int button) {
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** A service button of the day step shows "provided" by moving its icon to the right. */
    static boolean provided(Activity a, int id) {
        View icon = a.findViewById(id).findViewById(R.id.icon);
        // getRules() is indexed by rule verb, and an unset rule reads 0, so any non-zero value
        // means the icon is pinned to the right edge.
        return ((RelativeLayout.LayoutParams) icon.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0;
    }

    /** Opens the service screen of button id from the day step, confirming its question. */
    static <T extends Activity> T service(AddRouteActivity wizard, int id, Class<T> c) {
        // Tapping a service button first asks a question in a dialog. Only after confirming does
        // the wizard start the service screen that open then builds.
        tap(wizard.findViewById(id));
        dialog(R.id.dialog_left_button);
        return open(wizard, c);
    }

    static List<ServiceListEntity> servicesOf(Activity child, String key) {
        // Reads the Route the child finished with under key, and returns the service list of its
        // first day only.
        return ((Route) shadowOf(child).getResultIntent().getSerializableExtra(key)).getPlanList().get(0).getPlanServicePicList();
    }

    /** Taps a category chip of a lodging or traffic screen. */
    static void category(Activity a, String title) {
        // Chips may be filled in after the screen opens, so the test waits until one with the
        // title exists before tapping it.
        assertTrue(waitFor(() -> byText(a.findViewById(R.id.roundLIVE_group), title) != null));
        tap(byText(a.findViewById(R.id.roundLIVE_group), title));
    }

    /** An upload token the upload server refuses, in place of the one screen a got. */
    static void badToken(Activity a) throws Exception {
        // getDeclaredField looks only at the activity's own class, so this works only for screens
        // that declare uploadToken themselves.
        Field f = a.getClass().getDeclaredField("uploadToken");
        f.setAccessible(true);
        f.set(a, "bad");
    }

    static int pages(Activity a) {
        // Counts pages through the pager's adapter, so it reflects the photo list the adapter was
        // last given.
        return ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    /** The photo pages behind a screen's pager. */
    @SuppressWarnings("unchecked")
    static List<View> views(Activity a) throws Exception {
        // Reads the screen's private list of page views, so a test can pick out the exact view
        // that was shown and later check it is gone.
        Field f = a.getClass().getDeclaredField("views");
        f.setAccessible(true);
        return (List<View>) f.get(a);
    }

    /** Opening screen c for the first day of a new route, as the day step hands it over. */
    static Intent firstDay(Class<?> c) {
        // The day gets an empty, non-null service list, and the route gets a mutable list holding
        // that day. Screens opened with this intent can then add services to day 0 without
        // building the lists themselves.
        PlanListEntity day = new PlanListEntity();
        day.setPlanServicePicList(new ArrayList<ServiceListEntity>());
        Route route = new Route();
        route.setPlanList(new ArrayList<PlanListEntity>(Arrays.asList(day)));
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("route", route).putExtra("flag", 0);
    }

    /** The app's next request gets an error from the network (503); the ones after it reach the API server again. */
    static HttpServer nextRequestFails() throws Exception {
        // Binds port 0 so the system picks a free port. The actual port is read back after start
        // and written into http.proxyPort for the app's HTTP client.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // The handler calls startServer before answering. Only the request that arrives here
            // gets the 503, and a length of -1 sends it with no body.
            startServer();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        return down;
    }

    static int statics(String key) throws Exception {
        // URLEncoder turns spaces into "+", which a URL path does not read as a space, so they are
        // rewritten: a key "a b" becomes "a+b" and then "a%20b".
        URL url = new URL("http://statics.test.example/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }

    @Test
    public void scenicSpotsOfADay() throws Exception {
        String p1 = picture("spot1.png"), p2 = picture("spot2.png");
        AddRouteActivity wizard = dayStep("Beijing");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        // The first two picks are known places from the search results. The third uses the last
        // row, which adds the typed text as a free spot of the user's own.
        pick(spot, "宫", "故宫博物院");
        pick(spot, "颐和", "颐和园");
        pick(spot, "Hutong walk", "找不到？自己添加景点");
        assertEquals("故宫博物院;颐和园;Hutong walk;", names(spot.findViewById(R.id.round_group)));

        // Index 2 is the free spot. Tapping it opens its editing panel, and the looper is run so
        // the panel is laid out before its fields are used.
        tap(spots(spot.findViewById(R.id.round_group), new ArrayList<ScenicSpotItem>()).get(2));
        idle(100);
        ((EditText) spot.findViewById(R.id.user_et)).setText("天坛");
        assertTrue(waitFor(() -> byText(spot.findViewById(R.id.search_list_view), "天坛公园") != null));
        tap((View) byText(spot.findViewById(R.id.search_list_view), "天坛公园").getParent());
        // Confirming the map choice is what makes the photo row visible, as the next assertion
        // checks.
        tap(spot.findViewById(R.id.map_good));
        assertEquals(View.VISIBLE, spot.findViewById(R.id.photo_ry).getVisibility());
        // Child 0 of the photo group is the "+" tile that opens the album or camera popup.
        album(spot, ((ViewGroup) spot.findViewById(R.id.photo_group)).getChildAt(0), p1, p2);
        assertTrue(uploaded());
        ((EditText) spot.findViewById(R.id.edit_name)).setText("Hutong");
        ((EditText) spot.findViewById(R.id.edit_price)).setText("20");
        ((EditText) spot.findViewById(R.id.edit_depict)).setText("Old lanes");
        tap(spot.findViewById(R.id.edit_good));
        tap(spot.findViewById(R.id.add_good));
        assertTrue(spot.isFinishing());

        // The saved free spot keeps the typed name and takes the picked place's coordinates,
        // longitude first. Its two photos are stored as upload keys joined by a comma.
        Route r = (Route) shadowOf(spot).getResultIntent().getSerializableExtra("routeContent");
        PlanScenicListEntity free = r.getPlanList().get(0).getPlanScenicList().get(2);
        assertEquals("Hutong", free.getScenicZHName());
        assertEquals("116.410829,39.881913", free.getLongitudeLatitude());
        String[] keys = free.getPic().split(",");
        assertEquals(2, keys.length);
        assertEquals(200, statics(keys[0]));
        assertEquals(200, statics(keys[1]));
        back(wizard, spot);
        // After the result comes back, the wizard's grid shows the free spot under its edited
        // name, in its original third position.
        assertTrue(waitFor(() -> names(wizard.findViewById(R.id.gridView1)).equals("故宫博物院;颐和园;Hutong;")));
    }

    @Test
    public void closingTheSpotScreenKeepsTheDay() {
        AddRouteActivity wizard = dayStep("Beijing");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "宫", "故宫博物院");
        // The first visit is confirmed with add_good, so the wizard keeps that one spot.
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        ViewGroup grid = (ViewGroup) wizard.findViewById(R.id.gridView1);
        // Two children once the first spot is in; child 1 is tapped next to reopen the spot
        // screen.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        tap(grid.getChildAt(1));
        spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "颐和", "颐和园");
        // Leaving through the back row instead of add_good should drop the second pick. The
        // wizard's grid must still list only the first spot afterwards.
        tap(byText(spot.findViewById(R.id.ly1), "返回"));
        assertTrue(spot.isFinishing());
        back(wizard, spot);
        assertEquals("故宫博物院;", names(wizard.findViewById(R.id.gridView1)));
    }

    @Test
    public void cameraPhotosOfAFreeSpotKeepTheirOwnKeys() throws Exception {
        AddRouteActivity wizard = dayStep("Beijing");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "Lake", "找不到？自己添加景点");
        // The free spot is the only spot here, at index 0. The map is confirmed without picking a
        // place, so the device location from device() is kept.
        tap(spots(spot.findViewById(R.id.round_group), new ArrayList<ScenicSpotItem>()).get(0));
        idle(100);
        tap(spot.findViewById(R.id.map_good));
        View plus = ((ViewGroup) spot.findViewById(R.id.photo_group)).getChildAt(0);
        camera(spot, plus);
        assertTrue(uploaded());
        // Waits more than a second between the two shots, so they are taken in different seconds;
        // the assertions below require two distinct keys that both fetch.
        Thread.sleep(1100);
        camera(spot, plus);
        assertTrue(uploaded());
        tap(spot.findViewById(R.id.edit_good));
        tap(spot.findViewById(R.id.add_good));
        PlanScenicListEntity free = ((Route) shadowOf(spot).getResultIntent().getSerializableExtra("routeContent"))
                .getPlanList().get(0).getPlanScenicList().get(0);
        assertEquals("116.4074,39.9042", free.getLongitudeLatitude());
        String[] keys = free.getPic().split(",");
        assertEquals(2, keys.length);
        assertNotEquals(keys[0], keys[1]);
        assertEquals(200, statics(keys[0]));
        assertEquals(200, statics(keys[1]));
    }

    @Test
    public void foodWithPhotos() throws Exception {
        String p1 = picture("eat1.png"), p2 = picture("eat2.png");
        AddRouteActivity wizard = dayStep("Beijing");
        // service confirms the dialog and builds the food screen from the intent the wizard
        // started.
        EatPhottActivity eat = service(wizard, R.id.eat, EatPhottActivity.class);
        album(eat, eat.findViewById(R.id.add), p1, p2);
        assertTrue(uploaded());
        assertEquals(2, pages(eat));
        // Deleting removes the page being shown, leaving one of the two uploaded photos.
        tap(eat.findViewById(R.id.delete));
        assertEquals(1, pages(eat));
        ((EditText) eat.findViewById(R.id.describe)).setText("Roast duck");
        tap(eat.findViewById(R.id.img_ok));

        List<ServiceListEntity> s = servicesOf(eat, "routeEat");
        assertEquals(1, s.size());
        // Service type 1 marks the food entry; the filter in
        // reopenedFoodKeepsItsTextAndDeletesTheShownPhoto relies on this value too.
        assertEquals(1, s.get(0).getServiceType());
        assertEquals("Roast duck", s.get(0).getPicDescrition());
        // A single photo is stored as one key with no comma, so the whole path can be fetched as
        // is.
        assertFalse(s.get(0).getPicPath().contains(","));
        assertEquals(200, statics(s.get(0).getPicPath()));
        back(wizard, eat);
        assertTrue(provided(wizard, R.id.eat));

        tap(wizard.findViewById(R.id.eat));
        // Tapping a provided service again asks a question; the right button clears the service
        // instead of reopening its screen, so no activity is started.
        dialog(R.id.dialog_right_button);
        assertFalse(provided(wizard, R.id.eat));
        assertNull(shadowOf(wizard).getNextStartedActivity());
    }

    @Test
    public void lodgingByCategoryWithPhotos() throws Exception {
        String p1 = picture("live1.png"), p2 = picture("live2.png"), p3 = picture("live3.png");
        AddRouteActivity wizard = dayStep("Beijing");
        NewLivePhottActivity live = service(wizard, R.id.live, NewLivePhottActivity.class);
        // Each chip keeps its own photos and text. Tapping ok after a chip records that chip's
        // entry, so two chips give two entries in the order they were confirmed.
        category(live, "民宿");
        album(live, live.findViewById(R.id.add), p1, p2);
        assertTrue(uploaded());
        assertEquals(2, pages(live));
        tap(live.findViewById(R.id.delete));
        ((EditText) live.findViewById(R.id.describe)).setText("Courtyard");
        tap(live.findViewById(R.id.ok));
        category(live, "酒店");
        album(live, live.findViewById(R.id.add), p3);
        assertTrue(uploaded());
        tap(live.findViewById(R.id.ok));
        tap(live.findViewById(R.id.close));
        List<ServiceListEntity> s = servicesOf(live, "routeLive");
        assertEquals(2, s.size());
        // The entries keep the category id of the chip they were saved under, and the first chip
        // saved is first.
        assertEquals(2, s.get(0).getCategoryId());
        assertEquals("Courtyard", s.get(0).getPicDescrition());
        assertEquals(200, statics(s.get(0).getPicPath()));
        assertEquals(1, s.get(1).getCategoryId());
        assertEquals(200, statics(s.get(1).getPicPath()));
        back(wizard, live);
        assertTrue(provided(wizard, R.id.live));

        // Reopening the screen brings back the saved photos: one page for the first chip, the one
        // left after the earlier delete.
        live = service(wizard, R.id.live, NewLivePhottActivity.class);
        category(live, "民宿");
        assertEquals(1, pages(live));
        // empty clears the chip, and closing then returns an empty service list, which turns the
        // wizard's button back to not provided.
        tap(live.findViewById(R.id.empty));
        tap(live.findViewById(R.id.close));
        assertTrue(servicesOf(live, "routeLive").isEmpty());
        back(wizard, live);
        assertFalse(provided(wizard, R.id.live));
    }

    @Test
    public void trafficByCategoryWithPhotos() throws Exception {
        String p1 = picture("bus1.png");
        AddRouteActivity wizard = dayStep("Beijing");
        NewBusPhottActivity bus = service(wizard, R.id.bus, NewBusPhottActivity.class);
        category(bus, "自驾");
        album(bus, bus.findViewById(R.id.add), p1);
        assertTrue(uploaded());
        ((EditText) bus.findViewById(R.id.describe)).setText("Van");
        tap(bus.findViewById(R.id.ok));
        tap(bus.findViewById(R.id.close));
        List<ServiceListEntity> s = servicesOf(bus, "routeBus");
        assertEquals(1, s.size());
        assertEquals(3, s.get(0).getServiceType());
        // The category id checked here is the one the traffic chip tapped above is saved under.
        assertEquals(12, s.get(0).getCategoryId());
        assertEquals(200, statics(s.get(0).getPicPath()));
        back(wizard, bus);
        assertTrue(provided(wizard, R.id.bus));

        bus = service(wizard, R.id.bus, NewBusPhottActivity.class);
        category(bus, "自驾");
        // As with lodging, empty followed by close returns no traffic entries and clears the
        // wizard's mark.
        tap(bus.findViewById(R.id.empty));
        tap(bus.findViewById(R.id.close));
        assertTrue(servicesOf(bus, "routeBus").isEmpty());
        back(wizard, bus);
        assertFalse(provided(wizard, R.id.bus));
    }

    @Test
    public void photoPagersAddEachPickOnceAndDeleteTheShownPhoto() throws Exception {
        String p1 = picture("pager1.png"), p2 = picture("pager2.png"), p3 = picture("pager3.png"), p4 = picture("pager4.png");
        // The same pager rules are checked on four screens, each opened directly with firstDay's
        // route instead of through the wizard.
        for (Class<? extends Activity> c : Arrays.asList(AddLiveActivity.class, AddTrafficActivity.class,
                LivePhottActivity.class, BusPhottActivity.class)) {
            Activity a = Robolectric.buildActivity(c, firstDay(c)).setup().get();
            // These two screens need a chip chosen before photos can be added. Their token is also
            // awaited here because pickIn does not wait for it.
            if (c == LivePhottActivity.class || c == BusPhottActivity.class) {
                category(a, c == LivePhottActivity.class ? "民宿" : "自驾");
                tokenReady(a);
            }
            pickIn(a, a.findViewById(R.id.add), p1, p2, p3);
            assertTrue(uploaded());
            assertEquals(c.getSimpleName(), 3, pages(a));
            ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
            // The fourth photo is added while page 2 is shown. After it, the page count must be 4,
            // so each pick is added once and none is repeated.
            pager.setCurrentItem(2);
            pickIn(a, a.findViewById(R.id.add), p4);
            assertTrue(uploaded());
            assertEquals(c.getSimpleName(), 4, pages(a));
            // The view shown now is remembered by identity. The assertion after delete checks that
            // exactly that page was removed, not just that the count dropped.
            View shown = views(a).get(pager.getCurrentItem());
            tap(a.findViewById(R.id.delete));
            assertEquals(3, pages(a));
            assertFalse(c.getSimpleName(), views(a).contains(shown));
        }
    }

    @Test
    public void photosThatFailToUploadAreNotKept() throws Exception {
        String p1 = picture("kept1.png"), p2 = picture("kept2.png");
        for (Class<? extends Activity> c : Arrays.asList(NewLivePhottActivity.class, NewBusPhottActivity.class,
                LivePhottActivity.class, BusPhottActivity.class)) {
            Activity a = Robolectric.buildActivity(c, firstDay(c)).setup().get();
            boolean live = c == NewLivePhottActivity.class || c == LivePhottActivity.class;
            category(a, live ? "民宿" : "自驾");
            album(a, a.findViewById(R.id.add), p1);
            assertTrue(uploaded());
            // Only the upload of p2 goes through the failing server; the first photo was uploaded
            // before it was set up.
            HttpServer down = nextRequestFails();
            pickIn(a, a.findViewById(R.id.add), p2);
            assertTrue(uploaded());
            down.stop(0);
            // The failed photo is not kept as a page, and the saved entry carries only the first
            // photo's key, which still fetches.
            assertEquals(c.getSimpleName(), 1, pages(a));
            tap(a.findViewById(R.id.ok));
            tap(a.findViewById(R.id.close));
            String picPath = servicesOf(a, live ? "routeLive" : "routeBus").get(0).getPicPath();
            assertEquals(c.getSimpleName(), 200, statics(picPath));
        }
    }

    @Test
    public void photoScreensSayWhenTheUploadTokenIsMissing() throws Exception {
        String p1 = picture("token1.png");
        for (Class<? extends Activity> c : Arrays.asList(NewLivePhottActivity.class, NewBusPhottActivity.class,
                LivePhottActivity.class, BusPhottActivity.class)) {
            // The failing server is set up before the screen is built, so the request the screen
            // makes on opening is the one that gets the 503 and leaves it without a token.
            HttpServer down = nextRequestFails();
            Activity a = Robolectric.buildActivity(c, firstDay(c)).setup().get();
            category(a, c == NewLivePhottActivity.class || c == LivePhottActivity.class ? "民宿" : "自驾");
            // Stopped once the screen has asked, so the album pick runs without the failing
            // server.
            down.stop(0);
            pickIn(a, a.findViewById(R.id.add), p1);
            assertTrue(c.getSimpleName(), uploaded());
            // The pick still ends with no progress dialog left, and the screen reports the HTTP
            // error in a toast.
            assertEquals(a.getString(R.string.toast_http_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void spotPhotosStayWithTheirSpot() throws Exception {
        String p1 = picture("lake1.png"), p2 = picture("hill1.png");
        AddRouteActivity wizard = dayStep("Beijing");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "Lake", "找不到？自己添加景点");
        pick(spot, "Hill", "找不到？自己添加景点");
        ViewGroup photos = (ViewGroup) spot.findViewById(R.id.photo_group);
        // Index 0 is the first free spot ("Lake"); its photo uploads with a valid token and is
        // saved with edit_good.
        tap(spots(spot.findViewById(R.id.round_group), new ArrayList<ScenicSpotItem>()).get(0));
        idle(100);
        tap(spot.findViewById(R.id.map_good));
        album(spot, photos.getChildAt(0), p1);
        assertTrue(uploaded());
        tap(spot.findViewById(R.id.edit_good));

        tap(spots(spot.findViewById(R.id.round_group), new ArrayList<ScenicSpotItem>()).get(1));
        idle(100);
        tap(spot.findViewById(R.id.map_good));
        assertEquals(1, photos.getChildCount());
        // The second spot's upload is made to fail by giving the screen a token the server
        // refuses.
        badToken(spot);
        album(spot, photos.getChildAt(0), p2);
        assertTrue(uploaded());
        tap(spot.findViewById(R.id.edit_good));
        // Saving with a photo that did not finish uploading asks for confirmation with this
        // message. The left button confirms, and the spot is saved without that photo.
        assertEquals("您尚有未完全上传图片的确定提交吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        dialog(R.id.dialog_left_button);
        tap(spot.findViewById(R.id.add_good));
        List<PlanScenicListEntity> l = ((Route) shadowOf(spot).getResultIntent().getSerializableExtra("routeContent"))
                .getPlanList().get(0).getPlanScenicList();
        String[] keys = l.get(0).getPic().split(",");
        assertEquals(1, keys.length);
        assertEquals(200, statics(keys[0]));
        // The spot whose upload failed is saved with an empty pic string, while the first spot
        // keeps its single key.
        assertEquals("", l.get(1).getPic());

        back(wizard, spot);
        ViewGroup grid = (ViewGroup) wizard.findViewById(R.id.gridView1);
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        // Child 2 reopens the spot screen with the saved day. Confirming it again returns the
        // first spot's key with a trailing comma, flagged as a spot the user added.
        tap(grid.getChildAt(2));
        spot = open(wizard, AddScenicSpotActivity.class);
        tap(spot.findViewById(R.id.add_good));
        PlanScenicListEntity lake = ((Route) shadowOf(spot).getResultIntent().getSerializableExtra("routeContent"))
                .getPlanList().get(0).getPlanScenicList().get(0);
        assertEquals(keys[0] + ",", lake.getPic());
        assertEquals(1, lake.getIsAddScenic());
    }

    @Test
    public void editingSpotsAfterADeletion() {
        AddRouteActivity wizard = dayStep("Beijing");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "宫", "故宫博物院");
        pick(spot, "颐和", "颐和园");
        pick(spot, "Lake", "找不到？自己添加景点");
        View round = spot.findViewById(R.id.round_group);
        // Deletes the first spot through its own delete button, not by opening it.
        tap(spots(round, new ArrayList<ScenicSpotItem>()).get(0).findViewById(R.id.delete_scenic_spot));
        // Runs the main looper 600 ms ahead so the removal has finished before the remaining names
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("颐和园;Lake;", names(round));
        tap(spots(round, new ArrayList<ScenicSpotItem>()).get(1));
        idle(100);
        // After the deletion, the spot at index 1 is numbered by its new position as the second
        // spot of day 1.
        assertEquals("第1天,第2个景点", ((TextView) spot.findViewById(R.id.day_num)).getText().toString());
        tap(spot.findViewById(R.id.map_good));
        ((EditText) spot.findViewById(R.id.edit_name)).setText("Lakeside");
        tap(spot.findViewById(R.id.edit_good));
        // The rename is applied to the spot at its new index, so the other remaining spot keeps
        // its name.
        assertEquals("颐和园;Lakeside;", names(round));
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);

        // Adds a second day and opens it through child 1 of the date row. Day 2 must show only its
        // own spot, none of day 1's.
        tap(wizard.findViewById(R.id.add_day));
        tap(((ViewGroup) wizard.findViewById(R.id.date_group)).getChildAt(1));
        AddScenicSpotActivity day2 = open(wizard, AddScenicSpotActivity.class);
        pick(day2, "Hill", "找不到？自己添加景点");
        tap(spots(day2.findViewById(R.id.round_group), new ArrayList<ScenicSpotItem>()).get(0));
        idle(100);
        tap(day2.findViewById(R.id.map_good));
        ((EditText) day2.findViewById(R.id.edit_name)).setText("Hills");
        tap(day2.findViewById(R.id.edit_good));
        assertEquals("Hills;", names(day2.findViewById(R.id.round_group)));
    }

    @Test
    public void editedSpotSavesWhatWasTyped() {
        Day day = new Day();
        List<Spot> list = new ArrayList<Spot>();
        list.add(new Spot());
        day.setScenicSpotItem(list);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditorScenicActivity.class);
        // mapflag 0 with a day holding one empty Spot opens the editor on that spot.
        i.putExtra("mapSpot", day);
        i.putExtra("mapflag", 0);
        EditorScenicActivity edit = Robolectric.buildActivity(EditorScenicActivity.class, i).setup().get();
        tap(edit.findViewById(R.id.edit_good));
        // Saving with empty fields shows a toast and starts nothing.
        assertEquals("请完善全部信息", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Hutong");
        ((EditText) edit.findViewById(R.id.edit_price)).setText("20");
        ((EditText) edit.findViewById(R.id.edit_depict)).setText("Old lanes");
        ((EditText) edit.findViewById(R.id.edit_video)).setText("http://v.example/1");
        tap(edit.findViewById(R.id.edit_good));
        Day saved = (Day) shadowOf(edit).getNextStartedActivity().getSerializableExtra("edDay");
        // Gson leaves out null fields. The JSON therefore shows that the spot holds exactly the
        // four typed values, in the order the Spot class declares them.
        assertEquals("{\"name\":\"Hutong\",\"price\":\"20\",\"depict\":\"Old lanes\",\"url\":\"http://v.example/1\"}",
                new Gson().toJson(saved.getScenicSpotItem().get(0)));
    }

    @Test
    public void reopenedFoodKeepsItsTextAndDeletesTheShownPhoto() throws Exception {
        String p1 = picture("eat1.png"), p2 = picture("eat2.png"), p3 = picture("eat3.png"), p4 = picture("eat4.png");
        String p5 = picture("live4.png");
        AddRouteActivity wizard = dayStep("Beijing");
        EatPhottActivity eat = service(wizard, R.id.eat, EatPhottActivity.class);
        album(eat, eat.findViewById(R.id.add), p1, p2);
        assertTrue(uploaded());
        ((EditText) eat.findViewById(R.id.describe)).setText("Roast duck");
        tap(eat.findViewById(R.id.img_ok));
        String[] keys = servicesOf(eat, "routeEat").get(0).getPicPath().split(",");
        assertEquals(2, keys.length);
        back(wizard, eat);
        // A lodging entry is added to the same day, so the service list returned later also holds
        // a non-food entry.
        NewLivePhottActivity live = service(wizard, R.id.live, NewLivePhottActivity.class);
        category(live, "民宿");
        album(live, live.findViewById(R.id.add), p5);
        assertTrue(uploaded());
        tap(live.findViewById(R.id.ok));
        tap(live.findViewById(R.id.close));
        back(wizard, live);

        EatPhottActivity again = service(wizard, R.id.eat, EatPhottActivity.class);
        ViewPager pager = (ViewPager) again.findViewById(R.id.viewpager);
        // The reopened screen loads its saved photos again; the wait lasts until the pager has an
        // adapter with both pages.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertTrue(uploaded());
        assertEquals("Roast duck", ((EditText) again.findViewById(R.id.describe)).getText().toString());
        // Page counts from here: 2, delete to 1, add p3 to 2, add p4 to 3, then delete the shown
        // page to 2. The sleeps put each pick in a different second.
        tap(again.findViewById(R.id.delete));
        Thread.sleep(1100);
        album(again, again.findViewById(R.id.add), p3);
        assertTrue(uploaded());
        pager.setCurrentItem(1);
        Thread.sleep(1100);
        album(again, again.findViewById(R.id.add), p4);
        assertTrue(uploaded());
        assertEquals(3, pages(again));
        // After an add, the pager shows page 0 even though page 1 was set before the pick, so the
        // next delete removes page 0.
        assertEquals(0, pager.getCurrentItem());
        tap(again.findViewById(R.id.delete));
        tap(again.findViewById(R.id.img_ok));

        List<ServiceListEntity> food = new ArrayList<ServiceListEntity>();
        // Only service type 1 entries are food; the lodging entry added above is in the same list
        // and is skipped.
        for (ServiceListEntity e : servicesOf(again, "routeEat")) {
            if (e.getServiceType() == 1) {
                food.add(e);
            }
        }
        assertEquals(1, food.size());
        assertEquals("Roast duck", food.get(0).getPicDescrition());
        String path = food.get(0).getPicPath();
        assertEquals(2, path.split(",").length);
        // Both original keys are gone: one was deleted at the start, and the other was on page 0
        // at the final delete.
        assertFalse(path.contains(keys[0]));
        assertFalse(path.contains(keys[1]));
    }

    @Test
    public void foodPhotosWithoutTokenOrUpload() throws Exception {
        String p1 = picture("eat5.png"), p2 = picture("eat6.png");
        AddRouteActivity wizard = dayStep("Beijing");
        // offline is in effect while the food screen opens, so its token request fails and the
        // network error toast appears.
        offline();
        EatPhottActivity eat = service(wizard, R.id.eat, EatPhottActivity.class);
        assertTrue(waitFor(() -> "网络请求失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        startServer();
        // With the server back but no token, the pick ends with the upload-cancelled toast.
        pickIn(eat, eat.findViewById(R.id.add), p1);
        assertTrue(uploaded());
        assertEquals("该图片上传被取消", String.valueOf(ShadowToast.getTextOfLatestToast()));
        badToken(eat);
        // A non-null bad token lets album get past tokenReady, but the server refuses the upload.
        album(eat, eat.findViewById(R.id.add), p2);
        assertTrue(uploaded());
        tap(eat.findViewById(R.id.img_ok));
        // With no photo uploaded, the saved food entry's picPath is a single space.
        assertEquals(" ", servicesOf(eat, "routeEat").get(0).getPicPath());
    }
}
