/*
 * Robolectric tests that drive the app's screens against an in-process API server. Each test
 * registers users, seeds routes or orders through api calls, signs a user in, builds activities,
 * taps views, and then checks what the screens show or what the server and shared preferences
 * hold. Screens are chained by reading the intent one screen started and building the next
 * activity from it. Asynchronous loads are awaited with waitFor or idle rather than assumed done.
 * Private helpers at the end build gestures, read adapter rows and locate views.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.api;
import static com.renrebex.grandroutes.AppTestBase.idle;
import static com.renrebex.grandroutes.AppTestBase.offline;
import static com.renrebex.grandroutes.AppTestBase.register;
import static com.renrebex.grandroutes.AppTestBase.signIn;
import static com.renrebex.grandroutes.AppTestBase.startServer;
import static com.renrebex.grandroutes.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrebex.grandroutes.activity.CalendarActivity;
import com.renrebex.grandroutes.activity.ChatActivity;
import com.renrebex.grandroutes.activity.CollectionActivity;
import com.renrebex.grandroutes.activity.EaseConversationListActivity;
import com.renrebex.grandroutes.activity.GetuiActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.OrderDetailsActivity;
import com.renrebex.grandroutes.activity.OrderDetailsGuideActivity;
import com.renrebex.grandroutes.activity.OrderReserveActivity;
import com.renrebex.grandroutes.activity.RouteContentActivity;
import com.renrebex.grandroutes.activity.RouteDetailsActivity;
import com.renrebex.grandroutes.activity.UserEvaluationActivity;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.UnevaluationOrderB;
import com.renrebex.grandroutes.fragment.CalendarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apiserver.ApiServer;

/** Issue 13: favourites, chat, push messages, the guide's calendar and statistics. */
@RunWith(RobolectricTestRunner.class)
public class GuideToolsJobsTest {

    /**
     * Bumped on every phone() call so that two calls landing in the same microsecond still yield
     * different numbers.
     */
    private static int counter;

    @Before
    public void setUp() {
        // Runs before every test; tests that go offline call it again in a finally block so the
        // next test starts with a reachable server.
        startServer();
    }

    @Test
    public void favouritesListPagesRefreshesAndFollowsChanges() {
        // Twelve routes are seeded but only the first eleven are favourited, so one page of ten
        // leaves exactly one row for the load-more pull, and route twelve is left to be favourited
        // later from outside the list.
        int guide = register(phone());
        List<Integer> routes = new ArrayList<>();
        for (int k = 1; k <= 12; k++) {
            routes.add(seedRoute(guide, "Fav " + k, 1));
        }
        int crew = register(phone());
        for (int k = 0; k < 11; k++) {
            api("POST", "Favorite/add", "uid=" + crew + "&routeId=" + routes.get(k));
        }
        signIn(crew);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settingsPanel(main).findViewById(R.id.crew_notify).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class, next).setup();
        PullToRefreshListView pull = find(c.get().getWindow().getDecorView(), PullToRefreshListView.class);
        ListView list = pull.getRefreshableView();
        // The first page holds ten of the eleven favourites, newest first, so row 0 is "Fav 11"
        // and "Fav 1" is left for the next page.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        assertEquals("Fav 11", title(list, 0));

        // The list is scrolled to its last row before the upward drag so the pull-to-refresh view
        // treats the drag as a pull at the end and loads the next page.
        list.setSelection(9);
        idle(200);
        drag(pull, -200);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 11));
        assertEquals("Fav 1", title(list, 10));
        list.setSelection(0);
        idle(200);
        // After scrolling back to the top, a downward drag reloads from the start; the count
        // dropping from 11 back to 10 shows the refresh replaces the list rather than appending to
        // it.
        drag(pull, 200);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        assertEquals("Fav 11", title(list, 0));

        // a tap opens the route; unfavourited there, it leaves the list on return
        list.getChildAt(0).findViewById(R.id.max_round).performClick();
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals((int) routes.get(10), open.getIntExtra("routid", 0));
        // The collection screen is paused and stopped around the favourite toggle so that its
        // restart and resume run the same path as returning from a real route screen.
        c.pause().stop();
        toggleFavourite(open);
        c.restart().resume();
        // Unfavouriting "Fav 11" must drop it from the top, leaving "Fav 10" first; uniqueRoutes
        // checks that the reload did not append a duplicate of an existing row.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10 && "Fav 10".equals(title(list, 0))));
        assertEquals(10, uniqueRoutes(list));
        // favourited elsewhere, it shows on return
        c.pause().stop();
        // A bare intent carrying only the route id is enough for the details screen, which models
        // a favourite added somewhere other than this list.
        toggleFavourite(new Intent().putExtra("routid", routes.get(11)));
        c.restart().resume();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10 && "Fav 12".equals(title(list, 0))));
        assertEquals(10, uniqueRoutes(list));
    }

    @Test
    public void favouritesScrolledWhileReloading() {
        int guide = register(phone());
        int crew = register(phone());
        // All twelve routes are favourited here, so after the reload the first page still holds
        // ten rows and the newest, "Fav 12", is first.
        for (int k = 1; k <= 12; k++) api("POST", "Favorite/add", "uid=" + crew + "&routeId=" + seedRoute(guide, "Fav " + k, 1));
        signIn(crew);
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        ListView list = find(c.get().getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        idle(200);
        // back from a route screen where a favourite changed; the list is scrolled before the reload is in
        c.pause().stop();
        ((MyApplication) c.get().getApplication()).getUserInfoB().setIsCollectionRotue(true);
        // The resume and the gesture run while this thread holds the lock of the server object,
        // the same lock setOrder takes before editing server data; the count and title are checked
        // only after the lock is released.
        synchronized (startServer()) {
            c.restart().resume();
            idle(100);
            long t = SystemClock.uptimeMillis();
            // One finger stroke: down at y 300, ten moves of 25 px each up to y 50 at 10 ms steps,
            // then up at y 50 after 120 ms, a 250 px upward scroll of the list.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 100, 300 - 25 * k, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 50, 0));
        }
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        assertEquals("Fav 12", title(list, 0));
    }

    @Test
    public void favouritesPullWithoutNetworkStopsAndSays() throws Exception {
        signIn(register(phone()));
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        PullToRefreshListView pull = find(c.getWindow().getDecorView(), PullToRefreshListView.class);
        // Idling first lets the initial load finish, so the loading indicator seen later can only
        // come from the pull made while offline.
        idle(300);
        offline();
        try {
            drag(pull, 200);
            // The indicator must show right after the pull and then disappear, and the latest
            // toast must be the request-failure text.
            assertTrue(loading(pull));
            assertTrue(waitFor(() -> !loading(pull)));
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }

    @Test
    public void chatWithGuideShownInConversationAndList() {
        int guide = register(phone());
        // The guide's first and last names are set on the server so the chat title can be checked
        // as the two joined with no space.
        field(guide, "fistName", "Zhao");
        field(guide, "lastName", "Lei");
        int route = seedRoute(guide, "Chat route", 1);
        int crew = register(phone());
        signIn(crew);
        // Logs the chat client in with credentials derived from the user id; the callback ignores
        // both success and failure.
        chatLogin(crew);
        RouteDetailsActivity details = Robolectric.buildActivity(RouteDetailsActivity.class,
                new Intent().putExtra("routid", route)).setup().get();
        assertTrue(waitFor(() -> "Chat route".equals(text(details, R.id.txt_route_name))));
        details.findViewById(R.id.img_chat).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat intent carries the guide's user id, taken from the loaded route, as the other
        // party.
        assertEquals(guide, next.getIntExtra("uid", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("ZhaoLei", text(chat, R.id.title));
        say(chat, "Hello");
        // A message of only spaces is sent between two real ones; the adapter holding two rows
        // shows it was not added.
        say(chat, "   ");
        say(chat, "When do we start?");
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("Hello", rowText(messages, 0));
        assertEquals("When do we start?", rowText(messages, 1));
        // After the last send the input field is expected to be emptied.
        assertEquals("", text(chat, R.id.input));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = settingsPanel(main);
        // The settings panel's button is tapped before the notify entry; guideMode taps the same
        // button to switch to the guide view.
        panel.findViewById(R.id.button).performClick();
        panel.findViewById(R.id.guide_notify).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EaseConversationListActivity.class.getName(), listIntent.getComponent().getClassName());
        EaseConversationListActivity conversations = Robolectric.buildActivity(EaseConversationListActivity.class, listIntent).setup().get();
        ListView rows = (ListView) conversations.findViewById(R.id.list);
        // Only one conversation exists, with the guide, and its row shows the guide's joined name
        // and the last message sent.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("ZhaoLei", text(row, R.id.name));
        assertEquals("When do we start?", text(row, R.id.message));
        rows.performItemClick(row, 0, 0);
        Intent reopen = shadowOf(conversations).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(guide, reopen.getIntExtra("uid", 0));
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, reopen).setup().get();
        // Reopening the chat from the conversation list must show the two earlier messages again.
        assertEquals(2, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void pushOpensOrderDetailsAndMarksUnread() {
        int guide = register(phone());
        int route = seedRoute(guide, "Push route", 1);
        int crew = register(phone());
        int order = order(crew, route);
        signIn(crew);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty topic with an order id and no route id is the order-notice case; the helper
        // returns the dialog that GetuiActivity raises.
        Dialog dialog = push("", "您的订单已被接受", order, 0);
        assertEquals("您的订单已被接受", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        // The unread set is keyed by role and user id, here the traveller's key, and the home
        // screen's unread badge shows one item.
        assertTrue(unread("crewUnreadOrder" + crew).contains(String.valueOf(order)));
        assertEquals("1", text(main, R.id.main_unread));
        Intent next = goAndSee(dialog);
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order, next.getIntExtra("orderId", 0));
        assertEquals("Push route", next.getStringExtra("orderTitle"));
        // The order's picture URL extra is an empty string, not null, because seedRoute posts an
        // empty picture list.
        assertEquals("", next.getStringExtra("picUrl")); // the route has no picture
    }

    @Test
    public void pushTopicsOpenRouteGuideOrderAndEvaluation() {
        int guide = register(phone());
        int route = seedRoute(guide, "Topic route", 1);
        int crew = register(phone());
        int order = order(crew, route);
        // Signed in as the guide this time, so the same kind of order notice must go to the
        // guide's order screen and mark the guide's unread key instead.
        signIn(guide);
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();

        Dialog dialog = push("", "报告船长，您有新的订单", order, 0);
        assertTrue(unread("captainUnreadOrder" + guide).contains(String.valueOf(order)));
        Intent next = goAndSee(dialog);
        assertEquals(OrderDetailsGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order, next.getIntExtra("orderId", 0));

        // A message with no order id but a route id opens the route content screen, carrying the
        // route object as a serializable extra.
        dialog = push("", "新路线上线了", 0, route);
        next = goAndSee(dialog);
        assertEquals(RouteContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(route, ((RouteB) next.getSerializableExtra("routeBean")).getRouteId());

        dialog = push("", "新路线上线了", 0, route);
        // The left button dismisses the dialog without starting anything, checked on the
        // application so a start from any screen would show.
        dialog.findViewById(R.id.dialog_left_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn(crew);
        // This topic goes through AppTestBase.push directly, without the GetuiActivity dialog: the
        // evaluation screen is started straight away, and the order is removed from the
        // traveller's unread set.
        AppTestBase.push("OnOrderFinish", "", order, route);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order, ((UnevaluationOrderB) next.getParcelableArrayExtra("uneva")[0]).getOrderId());
        assertFalse(unread("crewUnreadOrder" + crew).contains(String.valueOf(order)));
    }

    @Test
    public void pushWhileHomeClosedOnlyMarksUnread() throws Exception {
        int guide = register(phone());
        int route = seedRoute(guide, "Closed route", 1);
        int crew = register(phone());
        int first = order(crew, route);
        int second = order(crew, route);
        signIn(crew);
        // With the home screen flagged as not alive, incoming messages must only record unread
        // marks and start no screen.
        MainActivity.alive = 0;
        AppTestBase.push("", "您的订单已被接受", first, 0);
        AppTestBase.push("", "您的订单已被接受", second, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(new HashSet<>(List.of(String.valueOf(first), String.valueOf(second))), unread("crewUnreadOrder" + crew));
        // both marks are also in the stored file, which the next start of the app reads
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/unReadOrder.xml");
        String stored = new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains(">" + first + "<") && stored.contains(">" + second + "<"));
        // a message that starts the app before any login is marked for the stored user
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfoB(null);
        int third = order(crew, route);
        AppTestBase.push("", "您的订单已被接受", third, 0);
        assertTrue(unread("crewUnreadOrder" + crew).contains(String.valueOf(third)));
    }

    @Test
    public void guideSetsDaysAndTravellerPickerFollows() throws Exception {
        int guide = register(phone());
        int route = seedRoute(guide, "Calendar route", 1);
        signIn(guide);
        MainActivity main = guideMode();
        main.findViewById(R.id.main_tab_calendar).performClick();
        ListView picker = routePicker(main, 1);
        // The field is read with a null target, so it is static; the map holds one entry per
        // loaded month.
        Field loaded = CalendarFragment.class.getDeclaredField("mDayRouteStateMaps"); // day states by month, as loaded
        loaded.setAccessible(true);
        Map<?, ?> months = (Map<?, ?>) loaded.get(null);
        Calendar m = Calendar.getInstance();
        m.add(Calendar.MONTH, 1);
        // The key is year times 100 plus the one-based month, so a next month with index 11 gives
        // a key ending in 12; it names the month that dayCell reads as row 1.
        int key = m.get(Calendar.YEAR) * 100 + m.get(Calendar.MONTH) + 1;
        Object before = months.get(key);
        click(picker, 0);
        assertEquals("Calendar route", text(main.findViewById(R.id.main_content), R.id.title));
        ListView days = (ListView) main.findViewById(R.id.pickerView);
        // The entry is compared by identity, so this waits until the picked route's month replaces
        // whatever was cached before the pick.
        assertTrue(waitFor(() -> months.get(key) != before)); // the picked route's next month is in: a tap acts on it
        // Each day tap must change both the server state for that day and the cell's background
        // colour; dayCell builds a fresh row each poll, so the colour reflects current data.
        dayCell(days, 10).performClick();
        assertTrue(waitFor(() -> state(route, 10) == 0 && color(dayCell(days, 10)) == 0xFFBDBDBD));
        dayCell(days, 11).performClick();
        assertTrue(waitFor(() -> state(route, 11) == 0 && color(dayCell(days, 11)) == 0xFFBDBDBD));
        // A second tap on the same day moves its state from 0 to 3 and changes the colour again,
        // so taps cycle the day rather than only set it.
        dayCell(days, 11).performClick();
        assertTrue(waitFor(() -> state(route, 11) == 3 && color(dayCell(days, 11)) == 0xFFA5D6A7));

        int crew = register(phone());
        signIn(crew);
        OrderReserveActivity reserve = Robolectric.buildActivity(OrderReserveActivity.class, new Intent()
                .putExtra("routeId", route).putExtra("guideUid", guide).putExtra("routeName", "Calendar route")).setup().get();
        reserve.findViewById(R.id.departure_date).performClick();
        CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, shadowOf(reserve).getNextStartedActivity()).setup().get();
        ListView travellerDays = (ListView) cal.findViewById(R.id.pickerView);
        // The traveller's picker shows day 10 in the same colour the guide set; tapping it only
        // shows a toast and keeps the picker open.
        assertTrue(waitFor(() -> color(dayCell(travellerDays, 10)) == 0xFFBDBDBD));
        dayCell(travellerDays, 10).performClick();
        assertEquals("当前日期不能点", ShadowToast.getTextOfLatestToast());
        assertFalse(cal.isFinishing());
        dayCell(travellerDays, 11).performClick();
        assertTrue(cal.isFinishing());
        // The returned day has no zero padding, so a month index of 0 yields "-1-", unlike the
        // padded form nextMonth sends to the server.
        assertEquals(m.get(Calendar.YEAR) + "-" + (m.get(Calendar.MONTH) + 1) + "-11", shadowOf(cal).getResultIntent().getStringExtra("day"));
    }

    @Test
    public void statisticsOverallAndPerRoute() throws Exception {
        int guide = register(phone());
        int a = seedRoute(guide, "Stat A", 1);
        int b = seedRoute(guide, "Stat B", 1);
        int one = register(phone());
        // Only the first viewer gets a portrait; the per-route check then expects one image in the
        // group for route A.
        field(one, "portraitUri", "faces/one.png");
        int two = register(phone());
        // Each route is viewed once by a different user, so the overall view count is 2 and each
        // route's count is 1.
        api("GET", "Route/" + a + "?requestUid=" + one, null);
        api("GET", "Route/" + b + "?requestUid=" + two, null);
        int paid = order(one, a);
        order(one, a);
        order(two, b);
        // Only one of the three orders, each priced 300, is marked paid, so overall income is 300
        // for both month and year, route A shows 300 and route B 0, while the order counts are 3,
        // 2 and 1.
        setOrder(paid, "payState", 1);
        signIn(guide);
        MainActivity main = guideMode();
        main.findViewById(R.id.main_tab_analyse).performClick();
        ListView picker = routePicker(main, 3);
        assertEquals("总体", rowText(picker, 0, R.id.lv_tv));
        click(picker, 0);
        assertTrue(waitFor(() -> "3".equals(text(main, R.id.nums))));
        assertEquals("总体分析", text(main, R.id.analyse));
        assertEquals("300", text(main, R.id.num_month));
        assertEquals("300", text(main, R.id.num_year));
        assertEquals("2", text(main, R.id.num_look));

        picker = routePicker(main, 3);
        // Row 0 is always the overall entry, but the two routes may come in either order: if "Stat
        // B" is row 1, route A is row 3 minus 1 = 2; if B is row 2, A is row 1.
        int row = "Stat B".equals(rowText(picker, 1, R.id.lv_tv)) ? 1 : 2;
        click(picker, 3 - row);
        assertTrue(waitFor(() -> "2".equals(text(main, R.id.nums))));
        assertEquals("Stat A", text(main, R.id.analyse));
        assertEquals("300", text(main, R.id.num_month));
        assertEquals("1", text(main, R.id.num_look));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.image_group)).getChildCount());
        click(routePicker(main, 3), row);
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.nums))));
        assertEquals("Stat B", text(main, R.id.analyse));
        assertEquals("0", text(main, R.id.num_month));
    }

    // ---- helpers ----

    private static String phone() {
        // Builds "136" plus eight digits from microseconds and the counter modulo 100000000; for
        // example 123456789012 microseconds with counter 1 gives 56789013 and "13656789013".
        return "136" + String.format("%08d", (System.nanoTime() / 1000 + ++counter) % 100000000);
    }

    private static void field(int uid, String field, String val) {
        JsonObject j = new JsonObject();
        j.addProperty("uid", uid);
        j.addProperty("field", field);
        j.addProperty("val", val);
        // Sends uid, field name and value as a JSON body to change a single user field on the
        // server.
        api("PUT", "User/updataUserField", j.toString());
    }

    /** A route of the given days posted as AddRouteFragment7 posts a new route. */
    private static int seedRoute(int uid, String title, int days) {
        // One plan entry per day, numbered from 1, each with zero flags and empty scenic and
        // service lists.
        JsonArray plans = new JsonArray();
        for (int d = 1; d <= days; d++) {
            JsonObject plan = new JsonObject();
            plan.addProperty("description", "day " + d);
            plan.addProperty("eat", 0);
            plan.addProperty("live", 0);
            plan.addProperty("resident", 0);
            plan.addProperty("day", d);
            plan.add("planScenicList", new JsonArray());
            plan.add("serviceList", new JsonArray());
            plans.add(plan);
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"features", "rules", "attention", "includedCosts"}) {
            r.addProperty(k, "");
        }
        r.addProperty("title", title);
        r.addProperty("minimum", 0);
        r.addProperty("maximun", 6);
        // Every seeded route costs 300, the figure the statistics test sums.
        r.addProperty("price", 300);
        r.addProperty("categorys", "1,");
        r.addProperty("uid", uid);
        r.add("planList", plans);
        r.add("picList", new JsonArray());
        // The new route's id is read from the response's resultData.
        return api("POST", "Route/add", r.toString()).get("resultData").getAsInt();
    }

    /** An order posted as OrderReserveActivity posts it. */
    private static int order(int uid, int route) {
        // The start time is the current clock, with two people and an empty coupon code; the new
        // order id is read from resultData.
        return api("POST", "Order", "{\"uid\":" + uid + ",\"routeId\":" + route + ",\"startTime\":" + System.currentTimeMillis()
                + ",\"numberPeople\":2,\"couponsCode\":\"\"}").get("resultData").getAsInt();
    }

    /** Server state no present screen sets (the payment notice). */
    @SuppressWarnings("unchecked")
    private static void setOrder(int id, String field, int value) throws Exception {
        ApiServer server = startServer();
        // Reaches the server's private orders map, keyed by order id; editing it under the
        // server's lock changes what later API calls return.
        Field f = ApiServer.class.getDeclaredField("orders");
        f.setAccessible(true);
        synchronized (server) {
            ((Map<Integer, JsonObject>) f.get(server)).get(id).addProperty(field, value);
        }
    }

    private static void chatLogin(int uid) {
        EMChatManager.getInstance().login("chatuser_" + uid, "chatUser_" + uid, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
        chat.findViewById(R.id.send).performClick();
        idle(50);
    }

    /** The settings button of the home screen tapped; the panel it shows. */
    private static View settingsPanel(MainActivity main) {
        main.findViewById(R.id.main_setting).performClick();
        idle(100);
        View panel = main.findViewById(R.id.main_setting_panel);
        // Fails the test unless the tap made the settings panel visible.
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    private static MainActivity guideMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings panel's button switches the home screen to the guide's view; the idle lets
        // the switch settle.
        settingsPanel(main).findViewById(R.id.button).performClick();
        idle(200);
        return main;
    }

    /** Taps the title's arrow and answers the route picker once it holds n rows. */
    private static ListView routePicker(MainActivity main, int n) {
        main.findViewById(R.id.main_arrow).performClick();
        // The picker is the content of the newest popup window, and it is polled until its adapter
        // holds n rows.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n));
        return list;
    }

    private static void click(ListView list, int row) {
        // Builds a fresh row view from the adapter and taps its ln_lv child; the tap must be
        // handled on that inner view rather than through the list's item click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ln_lv).performClick();
        idle(100);
    }

    private static String rowText(ListView list, int row, int id) {
        return text(list.getAdapter().getView(row, null, list), id);
    }

    private static String rowText(ListView list, int row) {
        // For lists whose row view is itself a TextView.
        return ((TextView) list.getAdapter().getView(row, null, list)).getText().toString();
    }

    private static String title(ListView list, int row) {
        // Reads the item object rather than a view, so it works for rows that are not on screen.
        return ((RouteB) list.getAdapter().getItem(row)).getTitle();
    }

    private static int uniqueRoutes(ListView list) {
        Set<Integer> ids = new HashSet<>();
        // Counts distinct route ids across every adapter item; a total lower than getCount means a
        // route appears twice.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            ids.add(((RouteB) list.getAdapter().getItem(k)).getRouteId());
        }
        return ids.size();
    }

    /** Opens a route's details screen and taps its favourite button. */
    private static void toggleFavourite(Intent intent) {
        RouteDetailsActivity details = Robolectric.buildActivity(RouteDetailsActivity.class, intent).setup().get();
        // Waits until the route name is shown, which means the details are loaded before the
        // favourite button is tapped.
        assertTrue(waitFor(() -> !text(details, R.id.txt_route_name).isEmpty()));
        String before = ShadowToast.getTextOfLatestToast();
        details.findViewById(R.id.img_save_route).performClick();
        // The toast text is compared with the one seen before the tap, so the wait ends only on a
        // new toast from this tap.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before)));
    }

    /** The pull layout shows its loading indicator. */
    static boolean loading(ViewGroup pull) {
        for (int k = 0; k < pull.getChildCount(); k++) {
            View v = pull.getChildAt(k);
            // Only direct children of the pull layout are checked; the indicator is a visible
            // TextView with this exact loading text.
            if (v.getVisibility() == View.VISIBLE && v instanceof TextView && "正在加载...".equals(((TextView) v).getText().toString())) return true;
        }
        return false;
    }

    /** A pull gesture on the list: dy > 0 pulls down at the top, dy < 0 pulls up at the end. */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Pulling down starts near the top at y 50 and pulling up starts lower at y 350; for dy
        // -200 the moves go to 250 and 150, and the finger lifts at 150.
        float y = dy > 0 ? 50 : 350;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }


    /** Sends a message while the app runs; opens the GetuiActivity it starts and answers its dialog. */
    private static Dialog push(String topic, String msg, int orderId, int routeId) {
        AppTestBase.push(topic, msg, orderId, routeId);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every message sent while the app runs is expected to start GetuiActivity first; building
        // that activity raises the dialog that is returned.
        assertEquals(GetuiActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(GetuiActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Taps "go and see" once the screen has loaded what the message names; answers the screen it starts. */
    private static Intent goAndSee(Dialog dialog) {
        Intent[] next = new Intent[1];
        // The right button is tapped again on each poll because a tap may start nothing until the
        // target is loaded; the one-slot array carries the intent out of the lambda, which can
        // only capture effectively final locals.
        assertTrue(waitFor(() -> {
            dialog.findViewById(R.id.dialog_right_button).performClick();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }));
        return next[0];
    }

    private static Set<String> unread(String key) {
        // Reads the set from the "unReadOrder" preferences, returning an empty set when the key is
        // absent.
        return RuntimeEnvironment.getApplication().getSharedPreferences("unReadOrder", 0).getStringSet(key, new HashSet<String>());
    }

    private static int state(int route, int day) {
        // Fetches next month's calendar for the route and returns calendarState for the entry
        // whose startDate ends in "-" plus the day, or -1 when no entry matches.
        for (JsonElement e : api("GET", "RouteCalendar/" + route + "/" + nextMonth(), null).getAsJsonArray("resultData")) {
            if (e.getAsJsonObject().get("startDate").getAsString().endsWith("-" + day)) {
                return e.getAsJsonObject().get("calendarState").getAsInt();
            }
        }
        return -1;
    }

    /** Next month as yyyy-MM. */
    private static String nextMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // The month is zero-padded, so a month index of 0 yields "-01".
        return String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** The cell of a day of next month in a calendar list (row 1 of the list). */
    private static TextView dayCell(ListView list, int day) {
        // Builds a fresh view for adapter row 1; inside it, the children from index 2 on are week
        // rows, each holding day cells found by their text.
        ViewGroup month = (ViewGroup) list.getAdapter().getView(1, null, list);
        for (int r = 2; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                TextView cell = (TextView) row.getChildAt(k);
                if (String.valueOf(day).equals(cell.getText().toString())) {
                    return cell;
                }
            }
        }
        // Ends the test when no cell in that month shows the requested day.
        throw new AssertionError("no day " + day);
    }

    private static int color(View v) {
        // Returns 0 for any background that is not a plain colour, so a missing background never
        // equals the colours the tests expect.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    private static String text(Activity a, int id) {
        // Casts the found view to TextView, so a wrong id or view type fails with an exception
        // rather than a false result.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that returns the first match, the outer view included, or null when
        // the tree holds none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
