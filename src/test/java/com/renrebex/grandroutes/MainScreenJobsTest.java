/*
 * Robolectric tests drive the main screen, search and settings activities against a local API
 * server that setUp starts before each test. Helpers make a fresh signed-in user, post routes
 * through Route/add and upload a small PNG, then each test builds activities, taps views and waits
 * for asynchronous loads with waitFor and idle. Calls to layout measure the decor view so that
 * list and pager children exist before the test reads them. The static UserInfoUtils.model flag
 * holds the traveller or guide mode and is shared by every test, so setUp sets it back to false
 * after the toggle tests flip it.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrebex.grandroutes.activity.*;
import com.renrebex.grandroutes.adapter.CalendarAdapter;
import com.renrebex.grandroutes.adapter.RouteAdapter;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 7: the main screen in both modes, browsing the home routes, search and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Appended to each generated phone number so two users made with the same nanoTime remainder
     * still get different numbers.
     */
    private static int count;

    @Before
    public void setUp() {
        // Called before every test; the failure test turns the network off and restarts the server
        // only at its end, so each test begins from a running server.
        startServer();
        // The mode flag is static and outlives a test, so it is reset here or a guide-mode
        // leftover would hide the traveller views the tests expect.
        UserInfoUtils.model = false;
    }

    /**
     * Builds the phone as "138" + nanoTime % 100000000 + count, with no padding: a remainder of
     * 12345678 and count 0 give "138123456780". It then registers that number and signs the new
     * uid in.
     */
    private static int newUser() {
        int uid = register("138" + System.nanoTime() % 100000000 + count++);
        signIn(uid);
        return uid;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call reads the next start in
     * order; the call throws if nothing was started.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Posts a route the way AddRouteFragment7 posts a new one; each String[] is one day's spot names. */
    private static int seedRoute(int uid, String title, String categorys, int price, int eat, String pic, String[]... days) {
        // Builds the request JSON by string concatenation, with one plan object per String[] and
        // one spot object per name.
        StringBuilder plans = new StringBuilder();
        // With days {"A","B"} and {"C"}, the loop yields two plans with "day":1 and "day":2, and
        // the first plan holds two spots joined by a comma.
        for (int d = 0; d < days.length; d++) {
            StringBuilder spots = new StringBuilder();
            for (String n : days[d]) {
                // The comma is added only once a spot is already written, so the list never starts
                // with a separator.
                spots.append(spots.length() > 0 ? "," : "").append("{\"title\":\"\",\"startTime\":\"\",\"endTime\":\"\",\"isAddScenic\":1,\"scenicId\":0,\"zhName\":\"")
                        .append(n).append("\",\"enName\":\"\",\"introduction\":\"\",\"longitudeLatitude\":\"\",\"ticket\":\"\",\"pic\":\"\",\"video\":\"\"}");
            }
            // The same eat value goes on every day, and the description is a single space rather
            // than empty.
            plans.append(d > 0 ? "," : "").append("{\"description\":\" \",\"eat\":" + eat + ",\"live\":0,\"resident\":0,\"day\":" + (d + 1)
                    + ",\"planScenicList\":[" + spots + "],\"serviceList\":[]}");
        }
        // A null picture gives an empty picList, so the route has no cover image.
        String pics = pic == null ? "" : "{\"picName\":\"\",\"picPath\":\"" + pic + "\",\"picDescrition\":\"\",\"picSize\":0}";
        // The server answers the new route's id in resultData, and that id is what the caller gets
        // back.
        return api("POST", "Route/add", "{\"title\":\"" + title + "\",\"features\":\"\",\"rules\":\"\",\"attention\":\"\",\"includedCosts\":\"\",\"minimum\":0,"
                + "\"maximun\":8,\"price\":" + price + ",\"categorys\":\"" + categorys + "\",\"uid\":" + uid + ",\"planList\":[" + plans
                + "],\"picList\":[" + pics + "]}").get("resultData").getAsInt();
    }

    /** Uploads a 37x23 PNG through the Qiniu wire contract and answers its key. */
    static String uploadImage() throws Exception {
        // The 37-pixel width is what isImage checks for, so a row or card that shows this upload
        // can be told apart from any other bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", png);
        // A fresh upload token is fetched from the API server for every upload.
        String token = api("POST", "Qiniu/uploadToken", null).get("resultData").getAsString();
        // nanoTime makes the key differ on each call, so uploads in one run do not overwrite each
        // other.
        String key = "route" + System.nanoTime() + "/.png";
        // Both the key and the token go into the query string URL-encoded, and the PNG bytes are
        // sent as the raw POST body.
        HttpURLConnection con = (HttpURLConnection) new URL("http://upload.qiniu.example/upload?key=" + URLEncoder.encode(key, "UTF-8")
                + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream os = con.getOutputStream()) {
            os.write(png.toByteArray());
        }
        // The key is returned only after the upload endpoint answers 200, so callers can store it
        // as a picture path.
        assertEquals(200, con.getResponseCode());
        return key;
    }

    /**
     * Measures the whole window at exactly the screen size and lays it out, so that ListView and
     * ViewPager create the child views that getChildAt and childWithText search; call it again
     * after new data arrives.
     */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take the next tap only after that). */
    private static void tap(View v) {
        v.performClick();
        // Running the main looper lets posted work finish before the next tap or assertion.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Checks only the view's own visibility flag, so a view inside a hidden parent still counts as
     * shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Looks in each direct child of the group for a descendant with the given id and exact text,
     * and answers that child (such as a whole card) or null when no child matches.
     */
    private static View childWithText(ViewGroup group, int id, String text) {
        for (int k = 0; k < group.getChildCount(); k++) {
            TextView t = (TextView) group.getChildAt(k).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return group.getChildAt(k);
        }
        return null;
    }

    /**
     * Here the container's children are TextViews themselves, and a missing label fails the test
     * at once instead of answering null.
     */
    private static View chip(Activity a, int container, String text) {
        ViewGroup g = (ViewGroup) a.findViewById(container);
        for (int k = 0; k < g.getChildCount(); k++) {
            if (text.equals(((TextView) g.getChildAt(k)).getText().toString())) return g.getChildAt(k);
        }
        throw new AssertionError("no chip " + text);
    }

    // J6: the home cards and list show the routes of the chosen categories; a tap opens the route.
    @Test
    public void homeShowsRoutesOfChosenCategories() throws Exception {
        int uid = newUser();
        String img = uploadImage();
        // The uploaded key becomes the user's portrait, so the list row's guide portrait can later
        // be recognised by its 37-pixel width.
        api("PUT", "User/updataUserField", "{\"uid\":" + uid + ",\"field\":\"portraitUri\",\"val\":\"" + img + "\"}");
        String title = "湖" + System.nanoTime() % 100000, other = "山" + System.nanoTime() % 100000;
        String untagged = "江" + System.nanoTime() % 100000; // made in the wizard, which sends no categories
        seedRoute(uid, untagged, "", 900, 1, img, new String[]{"漓江"});
        // Tagged "24,26", so it matches the saved choice "26," through category 26; it has two
        // days, and the card later shows the first three spots of day 1.
        int id = seedRoute(uid, title, "24,26", 900, 1, img, new String[]{"西湖断桥", "灵隐寺", "雷峰塔夕照"}, new String[]{"千岛湖"});
        seedRoute(uid, other, "28", 900, 1, img, new String[]{"黄山"});
        // The chosen categories are stored under the uid as the preference key; "26," keeps the
        // 24,26 route and drops the one tagged only 28.
        SharedPreferencesUtils.put(app(), uid + "", "26,");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.main_list);
        // The list fills asynchronously; the extra idle lets any later loads settle before the
        // titles are read.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        idle(500);
        List<String> shownTitles = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            shownTitles.add(((RouteB) list.getAdapter().getItem(k)).getTitle());
        }
        assertFalse(shownTitles.contains(other));
        assertTrue(shownTitles.contains(untagged));
        // The matching route is expected first, ahead of the untagged one although it was posted
        // later.
        assertEquals(title, ((RouteB) list.getAdapter().getItem(0)).getTitle());

        // cards: the route's title and the first spots of its day 1
        final ViewPager cards = (ViewPager) main.findViewById(R.id.main_pager);
        // The pager's pages exist only after a layout pass, so the cards are looked up after this
        // call.
        layout(main);
        // page 0: the start card with its picture and word; the route cards after it
        assertEquals(0, cards.getCurrentItem());
        // The start card is found by its icon text, which is the home_start string.
        View start = childWithText(cards, R.id.icon, app().getString(R.string.home_start));
        assertTrue(start.isShown() && ((ImageView) start.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        final View card = childWithText(cards, R.id.route_name, title);
        assertNotNull(card);
        // Each card loads its own inner pager; once that adapter is set, a second layout binds the
        // spot names.
        assertTrue(waitFor(() -> ((ViewPager) card.findViewById(R.id.viewpager)).getAdapter() != null));
        layout(main);
        assertEquals("西湖断桥", ((TextView) card.findViewById(R.id.name1)).getText().toString());
        assertEquals("灵隐寺", ((TextView) card.findViewById(R.id.name2)).getText().toString());
        // A five-character name is shown as its first four characters followed by "..", while the
        // three- and two-character names appear whole.
        assertEquals("雷峰塔夕..", ((TextView) card.findViewById(R.id.name3)).getText().toString());

        // list: title, route picture and guide portrait; the big circle opens the route
        main.findViewById(R.id.main_tab_list).performClick();
        // Switching to the list tab hides the card pager entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, cards.getVisibility());
        layout(main);
        final View row = list.getChildAt(0);
        assertEquals(title, ((TextView) row.findViewById(R.id.route_name)).getText().toString());
        // Both the route picture and the guide portrait load asynchronously; each counts as loaded
        // only once it is the 37-pixel uploaded bitmap.
        assertTrue(waitFor(() -> isImage((ImageView) row.findViewById(R.id.max_round)) && isImage((ImageView) row.findViewById(R.id.min_round))));
        row.findViewById(R.id.max_round).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), i.getComponent().getClassName());
        // The detail screen gets the route id under the key "routid" and its caller under
        // "pagetype".
        assertEquals(id, i.getIntExtra("routid", 0));
        assertEquals("home", i.getStringExtra("pagetype"));
    }

    private static boolean isImage(ImageView v) {
        // A BitmapDrawable alone could be some other bitmap; the 37-pixel width ties it to the
        // image that uploadImage makes.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 37;
    }

    // J5: the settings toggle switches the main screen between traveller and guide; each hosted part is reachable.
    @Test
    public void toggleSwitchesTravellerAndGuideMode() {
        int uid = newUser();
        String title = "G" + System.nanoTime() % 100000;
        // One route with category 21 gives the traveller's cards and, later, the guide's own list
        // something to show.
        seedRoute(uid, title, "21", 500, 0, null, new String[]{"灵隐寺"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Traveller mode shows search, category and both view tabs, while the guide's release tab
        // stays hidden.
        for (int id : new int[]{R.id.main_search, R.id.main_category, R.id.main_tab_cards, R.id.main_tab_list}) assertTrue(shown(main, id));
        assertFalse(shown(main, R.id.main_tab_release));

        main.findViewById(R.id.main_search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
        main.findViewById(R.id.main_order).performClick();
        // The orders list gets its adapter only after its data loads, hence the wait before
        // checking that it is shown.
        final ListView orders = (ListView) main.findViewById(R.id.main_orders);
        assertTrue(waitFor(() -> orders.getAdapter() != null));
        assertTrue(orders.isShown());

        main.findViewById(R.id.main_setting).performClick();
        // The settings panel is shown through a fragment, so the looper is idled before its views
        // are checked.
        idle(100);
        assertTrue(shown(main, R.id.main_setting_panel));
        assertTrue(shown(main, R.id.crew_setting));
        main.findViewById(R.id.crew_notify).performClick();
        assertEquals(CollectionActivity.class.getName(), started(main));
        main.findViewById(R.id.left_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));
        main.findViewById(R.id.main_tab_cards).performClick();
        // A traveller opening a route sees the route screen without the edit control; iconBarEdit
        // also checks that chat shows instead.
        assertEquals(View.GONE, iconBarEdit(main, (ViewGroup) main.findViewById(R.id.main_pager), title));

        // The "button" view is the mode toggle inside the settings panel; clicking it flips the
        // static model flag.
        main.findViewById(R.id.button).performClick();
        idle(100);
        assertTrue(UserInfoUtils.model);
        assertTrue(shown(main, R.id.guide_setting));
        assertFalse(shown(main, R.id.crew_setting));
        for (int id : new int[]{R.id.main_tab_release, R.id.main_tab_calendar, R.id.main_tab_analyse}) assertTrue(shown(main, id));
        assertFalse(shown(main, R.id.main_search));
        assertEquals("我的路线", ((TextView) main.findViewById(R.id.main_title)).getText().toString());
        final FragmentActivity fa = main;
        // Guide mode hosts its pages as fragments found by tag; the release fragment is the
        // visible one after the switch.
        assertTrue(fa.getSupportFragmentManager().findFragmentByTag("release").isVisible());
        final ViewPager mine = (ViewPager) fa.getSupportFragmentManager().findFragmentByTag("release").getView().findViewById(R.id.viewpager);
        // The guide's own pager lists a page for making a new route plus the one route posted
        // above, so the count reaches 2.
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 2)); // the "new route" page and the own route
        // The same route opened from the guide's own list shows the edit control, because the
        // signed-in user posted it.
        assertEquals(View.VISIBLE, iconBarEdit(main, mine, title));
        main.findViewById(R.id.guide_notify).performClick();
        assertEquals(EaseConversationListActivity.class.getName(), started(main));
        main.findViewById(R.id.right_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));

        // the route pickers of the calendar and the statistics
        tap(main.findViewById(R.id.main_tab_calendar));
        assertTrue(fa.getSupportFragmentManager().findFragmentByTag("calendar").isVisible());
        main.findViewById(R.id.main_arrow).performClick();
        // Robolectric keeps the latest PopupWindow on the application shadow; this one is opened
        // by the calendar arrow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((ListView) popup.getContentView()).getAdapter() instanceof CalendarAdapter);
        // The route list behind the calendar picker was loaded when the mode switched, so it holds
        // the single seeded route.
        assertTrue(waitFor(() -> ((ListView) popup.getContentView()).getAdapter().getCount() == 1)); // the guide's routes, loaded on the switch
        tap(main.findViewById(R.id.main_tab_analyse));
        // Changing tab dismisses the calendar popup.
        assertFalse(popup.isShowing());
        assertTrue(fa.getSupportFragmentManager().findFragmentByTag("analyse").isVisible());
        main.findViewById(R.id.main_title).performClick();
        // The same PopupWindow object is reused: after the analyse title is tapped, its content
        // list now has a RouteAdapter.
        assertTrue(((ListView) popup.getContentView()).getAdapter() instanceof RouteAdapter);
        // The statistics picker has an overall entry plus the one route, so it holds 2 entries.
        assertEquals(2, ((ListView) popup.getContentView()).getAdapter().getCount()); // "overall" and the route

        // Toggling back removes the guide fragments, so the release tag no longer resolves and the
        // card pager shows again.
        main.findViewById(R.id.button).performClick();
        idle(100);
        assertFalse(UserInfoUtils.model);
        assertTrue(shown(main, R.id.crew_setting));
        assertTrue(shown(main, R.id.main_search));
        assertFalse(shown(main, R.id.main_tab_release));
        assertNull(fa.getSupportFragmentManager().findFragmentByTag("release"));
        assertTrue(shown(main, R.id.main_pager));
    }

    // The settings panel's view made again (its fragment detached and attached) keeps the mode in step with the toggle.
    @Test
    public void toggleFollowsButtonAfterSettingViewMadeAgain() {
        newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_setting).performClick();
        idle(100);
        main.findViewById(R.id.button).performClick();
        idle(100);
        assertTrue(UserInfoUtils.model);
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        android.support.v4.app.Fragment setting = fm.findFragmentByTag("setting");
        // Detaching and reattaching the settings fragment destroys and rebuilds its view, which
        // makes the toggle read back its state.
        fm.beginTransaction().detach(setting).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(setting).commit();
        fm.executePendingTransactions();
        idle(100);
        // Two passes check that the toggle, the flag and the views agree, first after the rebuild
        // and then after one more click.
        for (int k = 0; k < 2; k++) {
            boolean checked = ((android.widget.ToggleButton) main.findViewById(R.id.button)).isChecked();
            assertEquals(checked, UserInfoUtils.model);
            assertEquals(checked, shown(main, R.id.guide_setting));
            assertEquals(!checked, shown(main, R.id.crew_setting));
            assertEquals(!checked, shown(main, R.id.main_search));
            main.findViewById(R.id.button).performClick();
            idle(100);
        }
    }

    /** Taps the card of the route in the pager, opens the route screen it starts and answers its IconBar's edit visibility. */
    private static int iconBarEdit(final Activity from, final ViewGroup pager, final String title) {
        // Each check lays the window out again, because the card appears only after its route
        // loads and a layout pass creates it.
        assertTrue(waitFor(() -> {
            layout(from);
            return childWithText(pager, R.id.route_name, title) != null;
        }));
        // The tap goes to the card's round group, and the intent it starts carries the whole route
        // as a serializable "routeBean".
        tap(childWithText(pager, R.id.route_name, title).findViewById(R.id.round_group));
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(title, ((RouteB) i.getSerializableExtra("routeBean")).getTitle());
        Activity content = Robolectric.buildActivity(RouteContentActivity.class, i).setup().get();
        int edit = content.findViewById(R.id.edit_tourroute).getVisibility();
        // Edit and chat never show together: whichever one is visible, the other must be GONE.
        assertEquals(edit == View.VISIBLE ? View.GONE : View.VISIBLE, content.findViewById(R.id.chat).getVisibility());
        // Answers VISIBLE for the route's owner and GONE for anyone else, as the two callers above
        // expect.
        return edit;
    }

    // J20: a search word is kept in the user's history and offered again.
    @Test
    public void searchKeepsHistoryAndOffersIt() {
        int uid = newUser();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.user_input);
        ListView hint = (ListView) search.findViewById(R.id.hint);
        // An empty input gives the hint1 toast and starts no result screen.
        tap(search.findViewById(R.id.ok));
        assertEquals(app().getString(R.string.hint1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        input.setText("西湖");
        // With no saved history, typing sets no adapter on the hint list.
        assertNull(hint.getAdapter()); // no history yet
        tap(search.findViewById(R.id.ok));
        assertEquals("西湖", shadowOf(search).getNextStartedActivity().getStringExtra("keywords"));
        input.setText("黄山");
        tap(search.findViewById(R.id.ok));
        // History is saved under uid + "searchHostory", with each word stored behind a leading
        // comma.
        assertEquals(",西湖,黄山", SharedPreferencesUtils.get(app(), uid + "searchHostory", ""));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        input = (EditText) again.findViewById(R.id.user_input);
        hint = (ListView) again.findViewById(R.id.hint);
        input.setText("x");
        // Splitting ",西湖,黄山" on commas gives an empty first entry plus the two words, so the
        // adapter holds 3 entries and the later word sits at index 2.
        assertEquals(3, hint.getAdapter().getCount());
        layout(again);
        assertEquals("黄山", ((TextView) hint.getChildAt(2)).getText().toString());
        // Picking an entry copies it into the input and removes the hint adapter.
        hint.performItemClick(hint.getChildAt(2), 2, 2);
        assertEquals("黄山", input.getText().toString());
        assertNull(hint.getAdapter());
        tap(again.findViewById(R.id.ok));
        // Searching again for a word already in the history leaves the saved string unchanged, so
        // no word is stored twice.
        assertEquals(",西湖,黄山", SharedPreferencesUtils.get(app(), uid + "searchHostory", ""));
        assertEquals("黄山", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
    }

    // J20: results of Route/search with the price and service filters, page by page; a tap opens the route.
    @Test
    public void searchResultsFilterAndPage() {
        // The word is made unique by nanoTime, so only this test's routes match the search.
        int uid = newUser();
        String word = "Fjord" + System.nanoTime();
        int first = 0;
        // Twelve routes at price 800 with meals match every filter; the loop keeps the id of the
        // last one posted.
        for (int k = 0; k < 12; k++) first = seedRoute(uid, word + " " + k, "21", 800, 1, null, new String[]{"码头"});
        // A price of 2000 falls outside the chosen 500–1000 range.
        seedRoute(uid, word + " dear", "21", 2000, 1, null, new String[]{"码头"});
        // The eat value of 0 fails the meal filter, although the price fits.
        seedRoute(uid, word + " no meal", "21", 800, 0, null, new String[]{"码头"});

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.user_input)).setText(word);
        chip(search, R.id.two_container, "-\n500").performClick();
        // Picking a second price range replaces the first, so the intent carries 500 and 1000, not
        // the limits of the first chip.
        chip(search, R.id.two_container, "500\n1000").performClick(); // one price range at a time
        chip(search, R.id.three_container, "包含餐食").performClick();
        tap(search.findViewById(R.id.ok));
        Intent i = shadowOf(search).getNextStartedActivity();
        assertEquals(500, i.getIntExtra("startPrice", -1));
        assertEquals(1000, i.getIntExtra("endPrice", -1));
        assertEquals(1, i.getIntExtra("is_eat", -1));
        // A service filter that is not picked is sent as -1.
        assertEquals(-1, i.getIntExtra("is_live", -1));

        final SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The first page brings 10 rows.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10));
        // A null refresh view is passed, and the call loads the next page: 10 + 2 = 12.
        result.onRefresh(null); // pull up at the end of the list
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 12));
        // With all 12 loaded, the next call asks nothing more, and the count stays 12.
        result.onRefresh(null); // no next page: nothing more is asked
        idle(300);
        assertEquals(12, rows.getAdapter().getCount());
        // Every row costs 800, which shows the 2000 route was filtered out; the count of 12 shows
        // the meal-less route was too.
        for (int k = 0; k < 12; k++) assertEquals(800, ((RouteB) rows.getAdapter().getItem(k)).getPrice());

        layout(result);
        rows.getChildAt(0).findViewById(R.id.max_round).performClick();
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the last of the twelve routes posted, so results come newest first.
        assertEquals(first, open.getIntExtra("routid", 0));
        assertEquals("search", open.getStringExtra("pagetype"));
    }

    @Test
    public void searchWithoutMatchShowsEmptyList() {
        newUser();
        // A keyword made unique by nanoTime matches no route.
        Intent i = new Intent(app(), SearchResultActivity.class).putExtra("keywords", "nomatch" + System.nanoTime());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter() != null));
        layout(result);
        assertEquals(0, rows.getAdapter().getCount());
        // After layout, an empty adapter still yields no child rows.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void searchFailureStopsSpinnerAndSays() throws Exception {
        newUser();
        Intent i = new Intent(app(), SearchResultActivity.class).putExtra("keywords", "offline" + System.nanoTime());
        // The network is off from the first load, so both the opening search and the later pull
        // fail.
        offline();
        try {
            SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
            assertTrue(waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
            // The toast is cleared so that the second assertion can only be met by the failed
            // pull.
            ShadowToast.reset();
            com.handmark.pulltorefresh.library.PullToRefreshListView pull = result.findViewById(R.id.pull_refresh_list);
            // A drag of -200 pulls up at the end of the list; the loading indicator must start and
            // then stop once the request fails.
            GuideToolsJobsTest.drag(pull, -200); // pull up at the end of the (empty) list
            assertTrue(GuideToolsJobsTest.loading(pull));
            assertTrue(waitFor(() -> !GuideToolsJobsTest.loading(pull)));
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is restarted in finally, so the tests that follow have a network even if
            // an assertion here fails.
            startServer();
        }
    }

    // J30: settings: notices switch per uid, profile editor, agreements, log out.
    @Test
    public void settingsNoticesAgreementsAndLogout() {
        int uid = newUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View open = setting.findViewById(R.id.open), close = setting.findViewById(R.id.close);
        assertEquals(View.VISIBLE, open.getVisibility());
        setting.findViewById(R.id.background).performClick();
        // The notice switch is stored per user under uid + "notifyStatus"; the default passed to
        // get is the opposite value, so the assertion proves what was stored.
        assertEquals(true, SharedPreferencesUtils.get(app(), uid + "notifyStatus", false));
        assertEquals(View.GONE, open.getVisibility());
        setting.findViewById(R.id.background).performClick();
        assertEquals(false, SharedPreferencesUtils.get(app(), uid + "notifyStatus", true));
        assertEquals(View.VISIBLE, open.getVisibility());

        setting.findViewById(R.id.user_info).performClick();
        Intent edit = shadowOf(setting).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The profile editor opens for the signed-in user without finishing itself at once.
        assertFalse(Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get().isFinishing());

        setting.findViewById(R.id.service_agreement).performClick();
        Intent list = shadowOf(setting).getNextStartedActivity();
        ServiceAgreementActivity agreements = Robolectric.buildActivity(ServiceAgreementActivity.class, list).setup().get();
        int[] ids = {R.id.agreement1, R.id.agreement2, R.id.agreement3};
        int[] titles = {R.string.service_agreement1, R.string.service_agreement2, R.string.service_agreement3};
        int[] texts = {R.string.service_agreement1_content, R.string.service_agreement2_content, R.string.service_agreement3_content};
        for (int k = 0; k < 3; k++) {
            agreements.findViewById(ids[k]).performClick();
            Intent c = shadowOf(agreements).getNextStartedActivity();
            // Each agreement row starts the content screen with its number 1 to 3.
            assertEquals(k + 1, c.getIntExtra("number", 0));
            Activity content = Robolectric.buildActivity(ServiceAgreementContentActivity.class, c).setup().get();
            // The content title is the agreement's title with a line break after every "s".
            assertEquals(app().getString(titles[k]).replace("s", "s\n"), ((TextView) content.findViewById(R.id.title)).getText().toString());
            assertEquals(app().getString(texts[k]), ((TextView) content.findViewById(R.id.agreement_content)).getText().toString());
        }
        agreements.findViewById(R.id.back).performClick();
        assertTrue(agreements.isFinishing());

        setting.findViewById(R.id.logout).performClick();
        Intent out = shadowOf(setting).getNextStartedActivity();
        assertEquals(Logoutctivity.class.getName(), out.getComponent().getClassName());
        Logoutctivity cancel = Robolectric.buildActivity(Logoutctivity.class, out).setup().get();
        cancel.findViewById(R.id.cancel).performClick();
        assertTrue(cancel.isFinishing());
        // Cancelling only finishes the logout screen and starts nothing.
        assertNull(shadowOf(cancel).getNextStartedActivity());
        Logoutctivity logout = Robolectric.buildActivity(Logoutctivity.class, out).setup().get();
        logout.findViewById(R.id.ok).performClick();
        Intent login = shadowOf(logout).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with CLEAR_TASK, so no earlier screen stays behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The saved uid preference is left in place after logout, while the in-memory user and the
        // chat user are cleared.
        assertEquals(uid, SharedPreferencesUtils.get(app(), "uid", -1));
        assertNull(((MyApplication) logout.getApplication()).getUserInfoB());
        assertNull(com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
    }
}
