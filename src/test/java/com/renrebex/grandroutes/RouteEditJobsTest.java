/*
 * Robolectric tests of a guide's route work: the my-routes page of MainActivity in guide mode, the
 * five-step AddRouteActivity wizard for creating and editing routes, and how both behave when the
 * network drops. Before each test, a fresh guide named "Li" is registered and signed in.
 * seedRoute() posts routes straight to the API, the UI is then driven with helpers imported from
 * AppTestBase and DayServicesJobsTest, and the outcome is read back from the server through
 * route(), plans() and myRouteTitles(). offline() and startServer() bracket the steps that must
 * fail.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.*;
import static com.renrebex.grandroutes.DayServicesJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.activity.AddScenicSpotActivity;
import com.renrebex.grandroutes.activity.EatPhottActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.RouteContentActivity;
import com.renrebex.grandroutes.view.ScenicSpotItem;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RouteEditJobsTest {

    /**
     * Appended to the phone number, so users registered within the same nanosecond window still
     * differ.
     */
    private static int phones;
    private int uid;

    @Before
    public void signInGuide() throws Exception {
        // The middle part is not zero-padded, so the length varies. For example, nanoTime mod 10^7
        // = 4321 with phones 0 gives "139043210".
        uid = register("1390" + System.nanoTime() % 10000000 + phones++);
        // editFromMyRoutes waits for this first name on the route content screen.
        api("PUT", "User/updataUserField", "{\"uid\":" + uid + ",\"field\":\"fistName\",\"val\":\"Li\"}");
        signIn(uid);
        device();
    }

    /** Posts a route as AddRouteFragment7 does: one day per entry of days, each a list of spot names. */
    private static int seedRoute(int uid, String title, String... days) {
        JsonArray plans = new JsonArray();
        for (int d = 0; d < days.length; d++) {
            JsonArray spots = new JsonArray();
            for (String name : days[d].split(",")) {
                JsonObject s = new JsonObject();
                s.addProperty("zhName", name);
                s.addProperty("isAddScenic", 1);
                s.addProperty("longitudeLatitude", "116.39,39.9");
                spots.add(s);
            }
            JsonObject p = new JsonObject();
            p.addProperty("day", d + 1);
            p.addProperty("description", "day " + (d + 1));
            p.add("planScenicList", spots);
            p.add("serviceList", new JsonArray());
            plans.add(p);
        }
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("title", title);
        b.addProperty("features", "f");
        b.addProperty("rules", "r");
        b.addProperty("price", 100);
        b.addProperty("maximun", 8);
        b.add("planList", plans);
        b.add("picList", new JsonArray());
        // Returns the new route's id from resultData.
        return api("POST", "Route/add", b.toString()).get("resultData").getAsInt();
    }

    private static View card(View page, String title) {
        // The card is the parent of the view showing the title. Null is returned while it is not
        // there yet, so waitFor can poll on it.
        View name = byText(page, title);
        return name == null ? null : (View) name.getParent();
    }

    /**
     * Lists the guide's route titles for one state, each followed by ";". The tests use state 1
     * for open routes and 0 for closed ones.
     */
    private static String myRouteTitles(int uid, int state) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : api("GET", "Route/myroute/" + uid + "?routeState=" + state, null).getAsJsonArray("resultData")) {
            sb.append(e.getAsJsonObject().get("title").getAsString()).append(";");
        }
        return sb.toString();
    }

    /** MainActivity switched to guide mode through the settings panel; answers the my-routes page. */
    private static View guideHome(MainActivity main) {
        tap(main.findViewById(R.id.main_setting));
        tap(main.findViewById(R.id.button));
        // The my-routes page is the fragment tagged "release", found only after both taps have
        // switched the app to guide mode.
        return main.getSupportFragmentManager().findFragmentByTag("release").getView();
    }

    private static int pages(View page) {
        // The tests expect one more pager page than the guide has routes: 1 with none, 3 with two.
        return ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    private static TextView switchOf(View page, String title) {
        return (TextView) card(page, title).findViewById(R.id.route_switch);
    }

    /** The latest dialog says message; its button is tapped. */
    private static void refused(String message) {
        // Checks the message first, then closes the dialog with its left button, so the wizard can
        // be used again.
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        dialog(R.id.dialog_left_button);
    }

    private static JsonObject route(int id) {
        return api("GET", "Route/" + id, null).getAsJsonObject("resultData");
    }

    /**
     * Writes "|" for each day, then each spot name followed by ";". Two days with A, B and then C
     * give "|A;B;|C;". Spots are posted as zhName but read back as scenicZHName.
     */
    private static String plans(int id) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : api("GET", "Route/routePlanScenic/" + id, null).getAsJsonArray("resultData")) {
            sb.append("|");
            for (JsonElement sp : p.getAsJsonObject().getAsJsonArray("planScenicList")) {
                sb.append(sp.getAsJsonObject().get("scenicZHName").getAsString()).append(";");
            }
        }
        return sb.toString();
    }

    private static String toast() {
        // String.valueOf turns "no toast yet" into "null", so comparisons inside waitFor stay
        // false instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Steps through the four pages after the days unchanged and sends the edited route. */
    private static void sendThroughLastStep(AddRouteActivity wizard) {
        // Four steps lead from the days page to the send button, so callers must be on the days
        // page.
        for (int step = 1; step <= 4; step++) {
            tap(wizard.findViewById(R.id.next));
        }
        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "您的路线更新成功".equals(toast())));
    }

    @Test
    public void manageMyRoutes() {
        int open = seedRoute(uid, "Open", "A");
        int closed = seedRoute(uid, "Shut", "B");
        // State 0 closes the second route before the page loads.
        api("PUT", "Route/setState", "{\"routeId\":" + closed + ",\"state\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = guideHome(main);
        assertTrue(waitFor(() -> pages(page) == 3 && card(page, "Shut") != null && card(page, "Open") != null));
        // The switch label shows each route's state as loaded from the server.
        assertEquals("已关闭", switchOf(page, "Shut").getText().toString());
        assertEquals("已开启", switchOf(page, "Open").getText().toString());
        tap(switchOf(page, "Shut"));
        tap(switchOf(page, "Open"));
        assertTrue(waitFor(() -> switchOf(page, "Shut").getText().toString().equals("已开启")
                && switchOf(page, "Open").getText().toString().equals("已关闭")));
        // Each tap toggled its route on the server: the closed one is now open, and the open one
        // closed.
        assertEquals("Shut;", myRouteTitles(uid, 1));
        assertEquals("Open;", myRouteTitles(uid, 0));

        // Deleting the route on the server makes the next toggle fail; the label must stay on its
        // closed state.
        api("DELETE", "Route/Route/" + open, null);
        tap(switchOf(page, "Open"));
        idle(1000);
        assertEquals("已关闭", switchOf(page, "Open").getText().toString());
    }

    @Test
    public void reloadWhileMyRoutesLoadShowsEachOnce() {
        seedRoute(uid, "Open", "A");
        int closed = seedRoute(uid, "Shut", "B");
        api("PUT", "Route/setState", "{\"routeId\":" + closed + ",\"state\":0}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ApiServer server = startServer();
        View page;
        // While the server's monitor is held here, the first replies cannot be sent, so the reload
        // runs before they arrive.
        synchronized (server) { // the first replies are still on their way when the page reloads
            page = guideHome(main.get());
            ((MyApplication) main.get().getApplication()).getUserInfoB().setIsDeleteRotue(true); // as a deleted route leaves it
            main.pause().resume();
        }
        assertTrue(waitFor(() -> pages(page) == 3 && card(page, "Shut") != null && card(page, "Open") != null));
        // Gives any late duplicate replies time to land; the page count must still be 3, so each
        // route appears only once.
        idle(500);
        assertEquals(3, pages(page));
    }

    @Test
    public void createRoute() throws Exception {
        String p1 = picture("cover1.png"), p2 = picture("cover2.png"), p3 = picture("dinner.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = guideHome(main);
        // A guide with no routes has just one page.
        assertTrue(waitFor(() -> pages(page) == 1));
        tap(page.findViewById(R.id.new_route));
        AddRouteActivity wizard = open(main, AddRouteActivity.class);

        tap(wizard.findViewById(R.id.next));
        // An empty route name is refused before the second step.
        refused("请输入线路名称~");
        ((EditText) wizard.findViewById(R.id.route_name)).setText("Peking");
        tap(wizard.findViewById(R.id.next));

        tap(wizard.findViewById(R.id.next));
        // Every day needs at least one spot before the step can be left.
        refused("每天行程必须添加至少一个景点哦~");
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "宫", "故宫博物院");
        pick(spot, "颐和", "颐和园");
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        tap(wizard.findViewById(R.id.add_day));
        // Tapping the second day's tab when it has no spots opens the spot screen for that day.
        tap(((ViewGroup) wizard.findViewById(R.id.date_group)).getChildAt(1));
        spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "长城", "八达岭长城");
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        // The meal service for the current day takes a photo, which is uploaded before the screen
        // is confirmed.
        EatPhottActivity eat = service(wizard, R.id.eat, EatPhottActivity.class);
        album(eat, eat.findViewById(R.id.add), p3);
        assertTrue(uploaded());
        tap(eat.findViewById(R.id.img_ok));
        back(wizard, eat);
        tap(wizard.findViewById(R.id.next));

        tap(wizard.findViewById(R.id.next));
        refused("多么与众不同的路线啊！请让我更了解它吧。");
        ((EditText) wizard.findViewById(R.id.story_content)).setText("Palaces and walls");
        ((EditText) wizard.findViewById(R.id.rule_content)).setText("Wear good shoes");
        tap(wizard.findViewById(R.id.next));

        album(wizard, ((ViewGroup) wizard.findViewById(R.id.photo_group)).getChildAt(0), p1, p2);
        assertTrue(uploaded());
        tap(wizard.findViewById(R.id.next));

        ((EditText) wizard.findViewById(R.id.price_value)).setText("20");
        tap(wizard.findViewById(R.id.next));
        // A price of 20 is refused; the message names 30.
        refused("多么实惠的价格啊!求你别再比30元更低了！");
        ((EditText) wizard.findViewById(R.id.price_value)).setText("680");
        tap(wizard.findViewById(R.id.max));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Cancelling the picker leaves text_con visible.
        tap(picker.findViewById(R.id.cancel));
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.text_con).getVisibility());
        tap(wizard.findViewById(R.id.max));
        NumberPicker np = (NumberPicker) picker.findViewById(R.id.number_picker);
        np.setValue(6);
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the new value.
        shadowOf(np).getOnValueChangeListener().onValueChange(np, 1, 6);
        tap(picker.findViewById(R.id.sure));
        assertEquals("6", ((TextView) wizard.findViewById(R.id.max_number)).getText().toString());
        tap(wizard.findViewById(R.id.next));

        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "您的路线发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The wizard finishes after a delay of just over a second following the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(wizard.isFinishing());
        back(main, wizard);
        // With one route, the page count is 2 and the new card shows.
        assertTrue(waitFor(() -> pages(page) == 2 && card(page, "Peking") != null));

        JsonObject card = api("GET", "Route/myroute/" + uid + "?routeState=1", null).getAsJsonArray("resultData").get(0).getAsJsonObject();
        int id = card.get("routeId").getAsInt();
        JsonObject r = route(id);
        assertEquals("Peking", r.get("title").getAsString());
        assertEquals("Palaces and walls", r.get("features").getAsString());
        assertEquals("Wear good shoes", r.get("rules").getAsString());
        assertEquals(680, r.get("price").getAsInt());
        assertEquals(6, r.get("maximum").getAsInt());
        assertEquals(2, r.get("totalDay").getAsInt());
        JsonArray pics = r.getAsJsonArray("picList");
        assertEquals(2, pics.size());
        assertEquals(200, statics(pics.get(0).getAsJsonObject().get("picPath").getAsString()));
        assertEquals(200, statics(pics.get(1).getAsJsonObject().get("picPath").getAsString()));
        assertEquals("|故宫博物院;颐和园;|八达岭长城;", plans(id));
        JsonArray days = api("GET", "Route/routePlanScenic/" + id, null).getAsJsonArray("resultData");
        JsonObject palace = days.get(0).getAsJsonObject().getAsJsonArray("planScenicList").get(0).getAsJsonObject();
        // The coordinates and scenicId come from the picked spot, not from what was typed.
        assertEquals("116.397,39.918", palace.get("longitudeLatitude").getAsString());
        assertEquals(1, palace.get("scenicId").getAsInt());
        JsonObject day2 = days.get(1).getAsJsonObject();
        // The meal photo was added on day 2, so that day is marked isEat with a stored picture.
        assertEquals(1, day2.get("isEat").getAsInt());
        String dinner = day2.getAsJsonArray("planServicePicList").get(0).getAsJsonObject().get("picPath").getAsString();
        assertEquals(200, statics(dinner));
        // The card's serviceList records the meal service as type "1".
        assertEquals("1", card.getAsJsonArray("serviceList").get(0).getAsJsonObject().get("serviceType").getAsString());
    }

    /** From the route's card in my routes: its content screen, then the edit button of its icon bar. */
    private static AddRouteActivity editFromMyRoutes(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = guideHome(main);
        assertTrue(waitFor(() -> card(page, title) != null));
        // The card's round_group opens the route content screen.
        tap(card(page, title).findViewById(R.id.round_group));
        RouteContentActivity content = open(main, RouteContentActivity.class);
        assertTrue(waitFor(() -> ((TextView) content.findViewById(R.id.user_name)).getText().toString().equals("Li")));
        tap(content.findViewById(R.id.edit_tourroute));
        AddRouteActivity wizard = open(content, AddRouteActivity.class);
        assertEquals("edit", wizard.getIntent().getStringExtra("type"));
        // Loading is async; every caller seeds two days, so two day tabs mark the end of the load.
        assertTrue(waitFor(() -> ((EditText) wizard.findViewById(R.id.route_name)).getText().toString().equals(title)
                && ((ViewGroup) wizard.findViewById(R.id.date_group)).getChildCount() == 2)); // both seeded days loaded
        return wizard;
    }

    @Test
    public void editRoute() {
        int id = seedRoute(uid, "Hutong", "故宫博物院,天坛公园", "颐和园");
        AddRouteActivity wizard = editFromMyRoutes("Hutong");
        // Fields from the seeded route are already filled in before any step is taken.
        assertEquals("100", ((EditText) wizard.findViewById(R.id.price_value)).getText().toString());
        assertEquals("f", ((EditText) wizard.findViewById(R.id.story_content)).getText().toString());

        ((EditText) wizard.findViewById(R.id.route_name)).setText("Hutongs");
        tap(wizard.findViewById(R.id.next));
        assertTrue(waitFor(() -> names(wizard.findViewById(R.id.gridView1)).equals("故宫博物院;天坛公园;")));
        // The second day's tab opens the spot screen showing that day's existing spots.
        tap(((ViewGroup) wizard.findViewById(R.id.date_group)).getChildAt(1));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        assertEquals("颐和园;", names(spot.findViewById(R.id.round_group)));
        pick(spot, "外滩", "外滩");
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        tap(wizard.findViewById(R.id.next));
        tap(wizard.findViewById(R.id.next));
        tap(wizard.findViewById(R.id.next));
        ((EditText) wizard.findViewById(R.id.price_value)).setText("990");
        tap(wizard.findViewById(R.id.next));
        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "您的路线更新成功".equals(toast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(wizard.isFinishing());
        // An edit finishes with RESULT_OK for the content screen.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        JsonObject r = route(id);
        assertEquals("Hutongs", r.get("title").getAsString());
        assertEquals(990, r.get("price").getAsInt());
        // Maximum and features were not touched and keep their seeded values.
        assertEquals(8, r.get("maximum").getAsInt());
        assertEquals("f", r.get("features").getAsString());
        assertEquals("|故宫博物院;天坛公园;|颐和园;外滩;", plans(id));
    }

    @Test
    public void editAfterDeletingADay() {
        int id = seedRoute(uid, "Coast", "颐和园,外滩", "故宫博物院");
        AddRouteActivity wizard = editFromMyRoutes("Coast");
        tap(wizard.findViewById(R.id.next));
        ViewGroup days = (ViewGroup) wizard.findViewById(R.id.date_group);
        // Removes the first day through the "×" mark on its tab.
        tap(byText(days.getChildAt(0), "×"));
        // Lets the day removal finish on the main looper before the tabs are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, days.getChildCount());
        ViewGroup grid = (ViewGroup) wizard.findViewById(R.id.gridView1);
        assertTrue(waitFor(() -> names(grid).equals("故宫博物院;")));
        // The cell after the last spot (index 1 behind one spot) opens the spot screen for adding.
        tap(grid.getChildAt(1));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "鼓浪", "鼓浪屿");
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        sendThroughLastStep(wizard);
        // The deleted day is gone from the server, and the kept day has the new spot.
        assertEquals("|故宫博物院;鼓浪屿;", plans(id));
    }

    @Test
    public void wizardRecreatedShowsOneStep() {
        ActivityController<AddRouteActivity> c = Robolectric.buildActivity(AddRouteActivity.class).setup();
        // After recreation, the five step views are counted again to see which are visible.
        c.recreate();
        idle(100);
        ViewGroup steps = (ViewGroup) c.get().findViewById(R.id.fragment_group);
        assertEquals(5, steps.getChildCount());
        String shown = "";
        for (int i = 0; i < steps.getChildCount(); i++) {
            if (steps.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown += steps.getChildAt(i).findViewById(R.id.route_name) != null ? "name;" : "other;";
            }
        }
        // Only the first step, the one with the name field, is visible.
        assertEquals("name;", shown);
    }

    @Test
    public void createRouteWhileTheNetworkFails() throws Exception {
        String p1 = picture("lake.png");
        offline();
        AddRouteActivity wizard = Robolectric.buildActivity(AddRouteActivity.class).setup().get();
        // The wizard asks for an upload token on start; while offline that fails with a toast.
        assertTrue(waitFor(() -> "网络请求失败".equals(toast()))); // the upload token could not be had
        startServer();
        ((EditText) wizard.findViewById(R.id.route_name)).setText("Lakes");
        tap(wizard.findViewById(R.id.next));
        tap(wizard.findViewById(R.id.add_scenic_spot));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        pick(spot, "宫", "故宫博物院");
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        tap(wizard.findViewById(R.id.next));
        ((EditText) wizard.findViewById(R.id.story_content)).setText("Water");
        ((EditText) wizard.findViewById(R.id.rule_content)).setText("Swim");
        tap(wizard.findViewById(R.id.next));

        // A photo picked without an upload token: the dialog goes and the user is told.
        ViewGroup photos = (ViewGroup) wizard.findViewById(R.id.photo_group);
        tap(photos.getChildAt(0));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first));
        MultiImageSelectorActivity picker = open(wizard, MultiImageSelectorActivity.class);
        // In the selector's layout, child 1 is the photo grid and child 0 the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are file paths, so p1 is matched by path.
            if (grid.getAdapter().getItem(i).equals(p1)) {
                grid.performItemClick(null, i, i);
            }
        }
        tap(root.getChildAt(0));
        back(wizard, picker);
        assertTrue(uploaded());
        // Without a token the upload is cancelled and the user is told.
        assertEquals("该图片上传被取消", toast());
        // Only the add cell is left: the cancelled photo was not added.
        assertEquals(1, photos.getChildCount());
        tap(wizard.findViewById(R.id.next));
        ((EditText) wizard.findViewById(R.id.price_value)).setText("300");
        tap(wizard.findViewById(R.id.next));

        // The send fails, the user is told and can send again.
        offline();
        tap(wizard.findViewById(R.id.send));
        // A failed send keeps the wizard open, so the same send can be tapped again.
        assertTrue(waitFor(() -> "网络请求失败".equals(toast())));
        assertTrue(uploaded());
        startServer();
        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "您的路线发布成功".equals(toast())));
        // Exactly one route was created: the failed send stored nothing.
        assertEquals("Lakes;", myRouteTitles(uid, 1));
    }

    @Test
    public void editPhotosAndPriceWhileTheNetworkFails() throws Exception {
        String p1 = picture("harbour.png");
        int id = seedRoute(uid, "Harbour", "外滩", "颐和园");
        String kept = MainScreenJobsTest.uploadImage();
        // The route gets two pictures, one with no file on the static host and one just uploaded,
        // plus minimum 2.
        api("PUT", "Route/updataRoute", "{\"routeId\":" + id + ",\"minimum\":2,\"picList\":[{\"picPath\":\"gone/.png\"},{\"picPath\":\"" + kept + "\"}]}");
        // Opened as the edit button of the route's icon bar opens it (its card waits for a cover that is gone).
        AddRouteActivity wizard = Robolectric.buildActivity(AddRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRouteActivity.class).putExtra("type", "edit").putExtra("routeid", id))
                .setup().get();
        assertTrue(waitFor(() -> ((ViewGroup) wizard.findViewById(R.id.date_group)).getChildCount() == 2));
        // Three steps lead from the name page to the photos page.
        for (int step = 1; step <= 3; step++) {
            tap(wizard.findViewById(R.id.next));
        }
        // Of the two stored photos only the second loads; its mark deletes that one.
        ViewGroup photos = (ViewGroup) wizard.findViewById(R.id.photo_group);
        assertTrue(waitFor(() -> photos.getChildCount() == 2));
        // Child 0 is the one photo that loaded; its "×" removes it.
        tap(byText(photos.getChildAt(0), "×"));
        assertEquals(1, photos.getChildCount());

        // An upload that fails adds no photo.
        offline();
        album(wizard, photos.getChildAt(0), p1);
        assertTrue(uploaded());
        assertEquals(1, photos.getChildCount());
        startServer();
        tap(wizard.findViewById(R.id.next));
        // Leaving the photos page with a failed upload asks for confirmation; the left button goes
        // on.
        dialog(R.id.dialog_left_button); // "您还有图片尚未上传成功确认提交吗？"

        ((EditText) wizard.findViewById(R.id.price_value)).setText("990");
        tap(wizard.findViewById(R.id.next));
        offline();
        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "网络请求失败".equals(toast())));
        startServer();
        tap(wizard.findViewById(R.id.send));
        assertTrue(waitFor(() -> "您的路线更新成功".equals(toast())));

        JsonObject r = route(id);
        assertEquals(990, r.get("price").getAsInt());
        // The untouched minimum and maximum keep their stored values.
        assertEquals(2, r.get("minimum").getAsInt());
        assertEquals(8, r.get("maximum").getAsInt());
        JsonArray pics = r.getAsJsonArray("picList");
        assertEquals(1, pics.size());
        // Only the photo that never loaded is kept; the deleted one is gone.
        assertEquals("gone/.png", pics.get(0).getAsJsonObject().get("picPath").getAsString());
    }

    @Test
    public void editDeletesASpotOfADay() {
        int id = seedRoute(uid, "Lakes", "故宫博物院,天坛公园,颐和园", "外滩");
        AddRouteActivity wizard = editFromMyRoutes("Lakes");
        tap(wizard.findViewById(R.id.next));
        ViewGroup grid = (ViewGroup) wizard.findViewById(R.id.gridView1);
        assertTrue(waitFor(() -> names(grid).equals("故宫博物院;天坛公园;颐和园;")));
        // With three spots shown, the fourth cell opens the spot screen.
        tap(grid.getChildAt(3));
        AddScenicSpotActivity spot = open(wizard, AddScenicSpotActivity.class);
        View round = spot.findViewById(R.id.round_group);
        tap(spots(round, new ArrayList<ScenicSpotItem>()).get(0).findViewById(R.id.delete_scenic_spot));
        // Lets the spot removal finish on the main looper before the names are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("天坛公园;颐和园;", names(round));
        tap(spots(round, new ArrayList<ScenicSpotItem>()).get(1));
        idle(100);
        // Tapping a spot, then the map and edit buttons, must not change the list.
        tap(spot.findViewById(R.id.map_good));
        tap(spot.findViewById(R.id.edit_good));
        assertEquals("天坛公园;颐和园;", names(round));
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        assertTrue(waitFor(() -> names(grid).equals("天坛公园;颐和园;")));
        // With two spots left, the third cell opens the spot screen again; it must show the two
        // kept spots.
        tap(grid.getChildAt(2));
        spot = open(wizard, AddScenicSpotActivity.class);
        assertEquals("天坛公园;颐和园;", names(spot.findViewById(R.id.round_group)));
        tap(spot.findViewById(R.id.add_good));
        back(wizard, spot);
        sendThroughLastStep(wizard);
        // The first day lost its first spot on the server, and the second day is unchanged.
        assertEquals("|天坛公园;颐和园;|外滩;", plans(id));
    }
}
