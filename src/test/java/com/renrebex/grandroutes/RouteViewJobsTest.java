/*
 * Robolectric tests that drive the route-viewing screens (details, full content, travel plans,
 * photo album, other routes, report, delete and share) against the API server started by
 * startServer. setUp registers a guide with a name, a profile and an uploaded portrait, and
 * uploads two covers. Each test then posts routes for that guide through addRoute, signs in a
 * traveller or the guide, and launches an activity with an Intent. It waits for asynchronous loads
 * with waitFor before tapping views. Assertions check both what the screen shows and what the
 * server recorded, read back through summary, reports and direct api calls. The helpers share the
 * guide id, the cover keys and the static counter, so setUp must run before any helper that builds
 * routes.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.api;
import static com.renrebex.grandroutes.AppTestBase.idle;
import static com.renrebex.grandroutes.AppTestBase.register;
import static com.renrebex.grandroutes.AppTestBase.signIn;
import static com.renrebex.grandroutes.AppTestBase.startServer;
import static com.renrebex.grandroutes.AppTestBase.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renrebex.grandroutes.activity.ChatActivity;
import com.renrebex.grandroutes.activity.ElseRouteActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.OrderReserveActivity;
import com.renrebex.grandroutes.activity.PhotoAlbumActivity;
import com.renrebex.grandroutes.activity.ReportRouteActivity;
import com.renrebex.grandroutes.activity.RouteContentActivity;
import com.renrebex.grandroutes.activity.RouteDetailsActivity;
import com.renrebex.grandroutes.activity.TravelPlansActivity;
import com.renrebex.grandroutes.activity.TravelPlansTwoActivity;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

import apiserver.ApiServer;

/**
 * Runs under Robolectric, so activities, the main looper, toasts and dialogs are shadowed and can
 * be inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteViewJobsTest {

    /**
     * Image bytes that upload() sends for every portrait and cover; the tests only check that the
     * app decodes them into a BitmapDrawable.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==");
    /**
     * Static, so it keeps rising across tests in this class. Each test bumps it once and appends
     * it to its route titles, so routes left on the server by earlier tests carry different titles
     * from the ones a test looks for.
     */
    private static int counter;

    /**
     * User id of the guide registered in setUp; addRoute posts every route under this uid, and
     * card() lists this guide's released routes.
     */
    private int guide;
    /**
     * Upload keys of the two route photos; in addRoute, covers[0] is the day-1 picture and
     * covers[1] the day-2 picture.
     */
    private String[] covers;

    @Before
    public void setUp() {
        // Started first because register and upload both call the server.
        startServer();
        // Cleared before any screen starts; traveller() clears it again after its own sign-in.
        UserInfoUtils.model = false;
        // The phone number is "139" plus nanoTime modulo 100000000; for example, nanoTime
        // 987654321012 gives "13954321012". Travellers use "138", so the two numbers always differ
        // at the third character.
        guide = register("139" + System.nanoTime() % 100000000);
        // Uploaded before the field updates because portraitUri must hold the returned key.
        String face = upload();
        // First and last name show joined as 李向导, and the profile text is what the details test
        // expects in txt_personalprofile.
        for (String[] f : new String[][]{{"fistName", "李"}, {"lastName", "向导"}, {"personalProfile", "十年山地向导"}, {"portraitUri", face}}) {
            api("POST", "User/updataUserField", "{\"uid\":" + guide + ",\"field\":\"" + f[0] + "\",\"val\":\"" + f[1] + "\"}");
        }
        // Two separate uploads, so picList holds two distinct keys and the photo album gets two
        // pages.
        covers = new String[]{upload(), upload()};
    }

    // ---- J8: route details as a traveller ----

    @Test
    public void travellerOpensDetailsFromHomeListLikesAndFavourites() {
        // The waits below compare against "西湖" + counter, which counter still holds after this
        // increment.
        int route = addRoute("西湖" + (++counter));
        // Signed in after the route exists; me is the uid whose like and favourite flags summary()
        // reads back.
        int me = traveller();
        RouteDetailsActivity a = start(RouteDetailsActivity.class, openFromHomeList(route));
        TextView name = a.findViewById(R.id.txt_route_name), likes = a.findViewById(R.id.txt_route_praisenum);
        // Name and profile are filled after the screen's loads finish, so both are waited on; the
        // plain assertions after them rely on these waits.
        assertTrue(waitFor(() -> ("西湖" + counter).equals(name.getText().toString())));
        assertTrue(waitFor(() -> "十年山地向导".equals(text(a, R.id.txt_personalprofile))));
        assertEquals("李向导", text(a, R.id.txt_user_name));
        // The expected text pairs maximun 8 with the two day plans that addRoute posts.
        assertEquals("最多接待8人 2日游", text(a, R.id.txt_play_data));
        assertEquals("参考价格 1200元", text(a, R.id.txt_refrence_pr));
        assertEquals("山水", text(a, R.id.txt_features));
        assertEquals("0", likes.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());
        // The portrait is the key uploaded in setUp; a BitmapDrawable shows the image was fetched
        // and decoded.
        assertTrue(waitFor(() -> ((ImageView) a.findViewById(R.id.img_user_head)).getDrawable() instanceof BitmapDrawable));

        // Likes toggle: the first tap goes from 0 to 1 on screen and on the server, and the second
        // tap goes back to 0.
        tap(a.findViewById(R.id.img_route_praise));
        assertTrue(waitFor(() -> "1".equals(likes.getText().toString())));
        // summary is queried with me as requestUid, so hasGood is this traveller's own flag.
        assertEquals(1, summary(route, me).get("hasGood").getAsInt());
        assertEquals(1, summary(route, me).get("goodCount").getAsInt());
        tap(a.findViewById(R.id.img_route_praise));
        assertTrue(waitFor(() -> "0".equals(likes.getText().toString())));
        assertEquals(0, summary(route, me).get("goodCount").getAsInt());

        // Favourite toggles the same way and is checked through the toast, the server flag, the
        // cached user info and the icon resource.
        tap(a.findViewById(R.id.img_save_route));
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, summary(route, me).get("hasFavorite").getAsInt());
        assertTrue(((MyApplication) a.getApplication()).getUserInfoB().isCollectionRotue());
        // getCreatedFromResId names the drawable resource set on the icon, which tells the saved
        // and unsaved states apart.
        assertEquals(R.drawable.img_routedetail_save, shadowOf(((ImageView) a.findViewById(R.id.img_save_route)).getDrawable()).getCreatedFromResId());
        tap(a.findViewById(R.id.img_save_route));
        assertTrue(waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, summary(route, me).get("hasFavorite").getAsInt());
        assertEquals(R.drawable.img_routedetail_nsave, shadowOf(((ImageView) a.findViewById(R.id.img_save_route)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailsChatAndBookOpenWithGuideAndRoute() {
        int route = addRoute("黄山" + (++counter));
        // A traveller rather than the guide, since the guide is refused when booking an own route,
        // as the next test shows.
        traveller();
        RouteDetailsActivity a = loadedDetails(route);
        // click returns the Intent the activity started, or null if the tap started nothing.
        Intent chat = click(a, R.id.img_chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The uid extra is the guide's id, so chat opens with the route's owner.
        assertEquals(guide, chat.getIntExtra("uid", 0));
        ChatActivity c = start(ChatActivity.class, chat);
        // Starting ChatActivity with that Intent shows the guide's full name in its title.
        assertEquals("李向导", text(c, R.id.title));

        Intent book = click(a, R.id.img_booking_order);
        assertEquals(OrderReserveActivity.class.getName(), book.getComponent().getClassName());
        // The booking extras carry the route owner, the id, the title, price 1200 and maximum 8,
        // as posted by addRoute.
        assertEquals(guide, book.getIntExtra("guideUid", 0));
        assertEquals(route, book.getIntExtra("routeId", 0));
        assertEquals("黄山" + counter, book.getStringExtra("routeName"));
        assertEquals(1200, book.getIntExtra("routePrice", 0));
        assertEquals(8, book.getIntExtra("maxPeople", 0));
    }

    @Test
    public void detailsRefuseOwnBookingAndTapsOnUnloadedRoute() {
        // Two routes: gone is deleted on the server before any screen asks for it, so its details
        // load fails.
        int route = addRoute("泰山" + (++counter)), gone = addRoute("衡山" + counter);
        api("DELETE", "Route/Route/" + gone, null);
        // Signed in as the guide, who owns route.
        signIn(guide);
        RouteDetailsActivity a = loadedDetails(route);
        // Booking an own route is refused with a toast, and no activity starts.
        tap(a.findViewById(R.id.img_booking_order));
        assertEquals("不能预定自己的路线", ShadowToast.getTextOfLatestToast());
        // Opened by routid alone, without pagetype.
        RouteDetailsActivity b = start(RouteDetailsActivity.class, new Intent().putExtra("routid", gone));
        assertTrue(waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast())));
        // A booking tap before the route has loaded gets a wait toast instead.
        tap(b.findViewById(R.id.img_booking_order));
        assertEquals("数据加载中，请稍候", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null for both, so neither refused tap started anything.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }

    // ---- J9: full route content ----

    @Test
    public void travellerOpensContentFromHomeCards() {
        // A second route from the same guide gives 峨眉 one other route, hence 更多路线(1).
        addRoute("庐山" + (++counter));
        int route = addRoute("峨眉" + counter);
        int me = traveller();
        // setup() takes the activity through create, start and resume, so the home pager fills.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a card titled 峨眉 + counter among the home cards, then climbs to the card root.
        View card = waitForCard(main.get().findViewById(R.id.main_pager), "峨眉" + counter);
        tap(card.findViewById(R.id.round_group));
        RouteContentActivity a = start(RouteContentActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertTrue(waitFor(() -> "李向导".equals(text(a, R.id.user_name))));
        assertTrue(waitFor(() -> "更多路线(1)".equals(text(a, R.id.else_route_number))));
        // Hidden for a traveller; the guide test below sees it visible on an own route.
        assertEquals(View.GONE, a.findViewById(R.id.delete_route).getVisibility());
        assertTrue(waitFor(() -> ((ImageView) a.findViewById(R.id.scenic_spot_photo)).getDrawable() instanceof BitmapDrawable));

        Intent report = click(a, R.id.report);
        assertEquals(ReportRouteActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(route, report.getIntExtra("routeId", 0));

        Intent book = click(a, R.id.booked);
        assertEquals(OrderReserveActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(8, book.getIntExtra("maxPeople", 0));
        assertEquals(guide, book.getIntExtra("guideUid", 0));

        // The chat tap's start is recorded on the application shadow, not the activity's, so the
        // Intent is read from there.
        tap(a.findViewById(R.id.icon_bar).findViewById(R.id.chat));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(guide, chat.getIntExtra("uid", 0));

        // Favourite toggles here too, checked through the toast and the server flag.
        tap(a.findViewById(R.id.save));
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, summary(route, me).get("hasFavorite").getAsInt());
        tap(a.findViewById(R.id.save));
        assertTrue(waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, summary(route, me).get("hasFavorite").getAsInt());
    }

    @Test
    public void contentOtherRoutesOpenOnceTheirListIsIn() throws Exception {
        // Two routes again, so the other-routes count reaches 1.
        addRoute("雁荡" + (++counter));
        int route = addRoute("楠溪" + counter);
        traveller();
        // The card is read from the server before the activity starts, outside the lock below.
        Intent open = new Intent().putExtra("routeBean", card(route));
        // startServer hands back the server instance, so the test can lock on it.
        ApiServer server = startServer();
        RouteContentActivity a;
        synchronized (server) { // replies held back, then handled one at a time with a tap on "more routes" after each
            a = start(RouteContentActivity.class, open);
        }
        // The loop drives the main looper by hand. It runs one queued task per pass, or sleeps 10
        // ms when nothing is queued, and taps else_route_icon after each pass, so taps land both
        // before and after the other-routes list arrives.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A ten-second cap, so a reply that never comes ends the loop and fails the assertion
        // after it.
        long end = System.currentTimeMillis() + 10000;
        while (!text(a, R.id.else_route_number).startsWith("更多") && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            a.findViewById(R.id.else_route_icon).performClick();
        }
        assertEquals("更多路线(1)", text(a, R.id.else_route_number));
        // Exactly one start is recorded: the taps made before the count label appeared started
        // nothing, the tap right after it opened ElseRouteActivity, and the second read finds the
        // queue empty.
        assertEquals(ElseRouteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reportReachesServerAndEmptyReasonIsRefused() throws Exception {
        int route = addRoute("武当" + (++counter));
        int me = traveller();
        ReportRouteActivity a = start(ReportRouteActivity.class, new Intent().putExtra("routeId", route));
        // Count taken before any tap, so a refused report can be shown to add nothing.
        int before = reports().size();
        ((EditText) a.findViewById(R.id.content)).setText("  ");
        // A whitespace-only reason is refused with a toast.
        tap(a.findViewById(R.id.send));
        // idle(300) lets queued work run before the toast is read.
        idle(300);
        assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, reports().size());
        ((EditText) a.findViewById(R.id.content)).setText("图片与实际不符");
        tap(a.findViewById(R.id.send));
        // Success finishes the activity; waiting on isFinishing covers the request round trip.
        assertTrue(waitFor(a::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The newest server record holds this route, the signed-in traveller and the exact text.
        JsonObject last = reports().get(reports().size() - 1);
        assertEquals(route, last.get("routeId").getAsInt());
        assertEquals(me, last.get("uid").getAsInt());
        assertEquals("图片与实际不符", last.get("content").getAsString());
    }

    @Test
    public void guideDeletesOwnRouteAndMyRoutesReload() {
        // Two routes for the guide: keep stays and route is deleted, which takes the pager count
        // from 3 to 2.
        int keep = addRoute("九寨" + (++counter)), route = addRoute("张家界" + counter);
        signIn(guide);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // main_setting and then button reach the fragment tagged release, which holds the guide's
        // own routes.
        tap(main.get().findViewById(R.id.main_setting));
        idle(100);
        tap(main.get().findViewById(R.id.button));
        View card = waitForCard(main.get().getSupportFragmentManager().findFragmentByTag("release").getView(), "张家界" + counter);
        // The card's parent is the pager, whose adapter count is checked before and after the
        // delete.
        ViewPager pager = (ViewPager) card.getParent();
        assertEquals(3, pager.getAdapter().getCount());
        tap(card.findViewById(R.id.round_group));
        RouteContentActivity a = start(RouteContentActivity.class, shadowOf(main.get()).getNextStartedActivity());
        // The owner sees delete_route.
        assertEquals(View.VISIBLE, a.findViewById(R.id.delete_route).getVisibility());
        // Waits for loaded(), so the booking tap below is judged against loaded data.
        assertTrue(waitFor(() -> loaded(a)));
        tap(a.findViewById(R.id.booked));
        assertEquals("不能预定自己的路线", ShadowToast.getTextOfLatestToast());

        // Main is paused while the content screen deletes, and resumed afterwards, so the pager
        // can then be checked for a reload.
        main.pause();
        tap(a.findViewById(R.id.delete_route));
        // The delete asks for confirmation in a dialog; its left button confirms.
        View ok = latestDialogView(R.id.dialog_left_button);
        tap(ok);
        assertTrue(waitFor(a::isFinishing));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // The server now answers resultCode 1 for the deleted route's id.
        assertEquals(1, api("GET", "Route/" + route, null).get("resultCode").getAsInt());
        main.resume();
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 2));
        assertEquals(null, find(pager, "张家界" + counter));
        // The guide's remaining route list starts with keep.
        assertEquals(keep, api("GET", "Route/myroute/" + guide, null).getAsJsonArray("resultData").get(0).getAsJsonObject().get("routeId").getAsInt());
    }

    // ---- J10 to J13 ----

    @Test
    public void travelPlansShowEachDayAndOpenServicePhotos() {
        int route = addRoute("桂林" + (++counter));
        traveller();
        // Travel plans open from the travel_plans button once content() has loaded the screen.
        TravelPlansActivity a = start(TravelPlansActivity.class, click(content(route), R.id.travel_plans));
        assertEquals("桂林" + counter, text(a, R.id.route_name));
        assertEquals("参考价格 1200元", text(a, R.id.route_price));
        assertEquals("最多接待8人 2日游", text(a, R.id.route_days));
        // price_content shows includedCosts, and the move background is the tick resource.
        assertEquals("门票", text(a, R.id.price_content));
        assertEquals(R.drawable.tick, shadowOf(a.findViewById(R.id.move).getBackground()).getCreatedFromResId());
        ViewPager vp = a.findViewById(R.id.viewpager);
        // Five pages for the two-day route; round_group holds one dot per page.
        assertTrue(waitFor(() -> vp.getAdapter().getCount() == 5));
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.round_group)).getChildCount());
        // Moving to item 2 brings the 第1天 page into the pager's children before page() searches
        // for it.
        vp.setCurrentItem(2);
        ListView list = page(a, "第1天").findViewById(R.id.list_view);
        // Three rows: the day header at 0, then the two day-1 spots, 西湖 and 断桥.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("断桥", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The ticket 免费 is followed by ￥.
        assertEquals("免费￥", ((TextView) row.findViewById(R.id.tickets)).getText().toString());
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("第1天行程", ((TextView) head.findViewById(R.id.description)).getText().toString());
        // Day 1 has only an eat service (type 1 in plan()), so live is hidden.
        assertEquals(View.GONE, head.findViewById(R.id.live).getVisibility());
        // The eat tap opens the service picture, which is covers[0] for day 1.
        tap(head.findViewById(R.id.eat));
        assertArrayEquals(new String[]{covers[0]}, shadowOf(a).getNextStartedActivity().getStringArrayExtra("picURL"));
        vp.setCurrentItem(4);
        // The rules text 不退款 shows in route_cost on a later page.
        assertTrue(waitFor(() -> find(vp, "不退款") != null && find(vp, "不退款").getId() == R.id.route_cost));

        // The flat list opens from the details screen's layout_route_detail.
        TravelPlansTwoActivity b = start(TravelPlansTwoActivity.class, click(loadedDetails(route), R.id.layout_route_detail));
        ListView all = b.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> all.getAdapter() != null));
        // Five rows: day-1 header, 西湖, 断桥, day-2 header, 灵隐寺. Row 3 reads 第2天 and row 4 numbers
        // 灵隐寺 as 1, so spot numbering restarts each day.
        assertEquals(5, all.getAdapter().getCount());
        assertEquals("第2天", ((TextView) all.getAdapter().getView(3, null, all).findViewById(R.id.days_number)).getText().toString());
        View spot = all.getAdapter().getView(4, null, all);
        assertEquals("灵隐寺", ((TextView) spot.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) spot.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void photoAlbumShowsOnePageAndDotPerPhoto() {
        int route = addRoute("三亚" + (++counter));
        traveller();
        // The album opens from the content screen's scenic_spot_photo tap.
        PhotoAlbumActivity a = start(PhotoAlbumActivity.class, click(content(route), R.id.scenic_spot_photo));
        ViewPager vp = a.findViewById(R.id.view_pager);
        // Two pages and two dots, one per picList entry.
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.round_group)).getChildCount());
        // After moving to page 1, the pager holds both pages, and the wait requires both images to
        // be decoded.
        vp.setCurrentItem(1);
        assertTrue(waitFor(() -> vp.getChildCount() == 2 && ((ImageView) vp.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) vp.getChildAt(1)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void elseRoutesShowOneCardEachAndOpenContent() {
        // Three routes; content is opened for r3, so the other routes are r1 and r2.
        int r1 = addRoute("漓江" + (++counter));
        addRoute("阳朔" + counter);
        int r3 = addRoute("龙脊" + counter);
        traveller();
        ElseRouteActivity a = start(ElseRouteActivity.class, click(content(r3), R.id.else_route_icon));
        ViewPager vp = a.findViewById(R.id.viewpager);
        // Count 3: a first page showing the else_route string, whose image is hidden, plus cards
        // for the two other routes.
        assertEquals(3, vp.getAdapter().getCount());
        View first = find(vp, a.getString(R.string.else_route));
        assertEquals(View.GONE, ((View) first.getParent()).findViewById(R.id.image).getVisibility());
        assertNotNull(waitForCard(vp, "阳朔" + counter));
        View card = waitForCard(vp, "漓江" + counter);
        // route_switch is hidden on these cards.
        assertEquals(View.GONE, card.findViewById(R.id.route_switch).getVisibility());
        tap(card.findViewById(R.id.round_group));
        RouteContentActivity c = start(RouteContentActivity.class, shadowOf(a).getNextStartedActivity());
        // The opened content carries r1 as its routeBean, and that screen hides else_route_icon.
        assertEquals(r1, ((RouteB) c.getIntent().getSerializableExtra("routeBean")).getRouteId());
        assertEquals(View.GONE, c.findViewById(R.id.else_route_icon).getVisibility());
    }

    @Test
    public void shareHandsTitleTextAndLinkToChooser() {
        int route = addRoute("丽江" + (++counter));
        int me = traveller();
        // Share from the details screen wraps an ACTION_SEND Intent in a chooser.
        Intent chooser = click(loadedDetails(route), R.id.img_route_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Routeapp", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title joined, without a space, to a share link carrying the route id and
        // the sharing user's uid.
        assertEquals("丽江" + counter + "http://api.routeapp.example:8080/13/route_share.jsp?routeId=" + route + "&uid=" + me,
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The content screen's share sends a different subject and link from the details screen's.
        send = click(content(route), R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tripline", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("丽江" + counter + "http://api.tripline.example:8080/13/route_share.jsp?routeId=" + route + "&uid=" + me,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers ----

    /** Posts a route the way AddRouteFragment7 sends a new one: two days with spots and services, two photos. */
    private int addRoute(String title) {
        // Field names such as maximun, picDescrition and categorys are kept exactly as spelled.
        // The screens' expected texts come from maximun 8, price 1200, features 山水, rules 不退款 and
        // includedCosts 门票.
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("features", "山水");
        o.addProperty("rules", "不退款");
        o.addProperty("attention", "");
        o.addProperty("includedCosts", "门票");
        o.addProperty("minimum", 0);
        o.addProperty("maximun", 8);
        o.addProperty("price", 1200);
        // Gson records a null String as JSON null, so categorys is sent as null.
        o.addProperty("categorys", (String) null);
        o.addProperty("uid", guide);
        JsonArray plans = new JsonArray();
        // Day 1 has two spots and one service of type 1 with category 0. Day 2 has one spot and
        // services of types 2 and 3 with categories 1 and 12.
        plans.add(plan(1, new String[][]{{"西湖", "湖"}, {"断桥", "桥"}}, new int[][]{{1, 0}}, covers[0]));
        plans.add(plan(2, new String[][]{{"灵隐寺", "寺"}}, new int[][]{{2, 1}, {3, 12}}, covers[1]));
        o.add("planList", plans);
        JsonArray pics = new JsonArray();
        // One picList entry per cover, so the route has two photos.
        for (String c : covers) {
            JsonObject p = new JsonObject();
            p.addProperty("picName", "");
            p.addProperty("picPath", c);
            p.addProperty("picDescrition", "");
            p.addProperty("picSize", 0);
            pics.add(p);
        }
        o.add("picList", pics);
        // resultData of the add reply is the new route id that the tests use.
        return api("POST", "Route/add", o.toString()).get("resultData").getAsInt();
    }

    /**
     * Builds one day plan: description 第N天行程, the eat/live/resident flags, the spot list and the
     * service list, with every picture set to pic.
     */
    private static JsonObject plan(int day, String[][] spots, int[][] services, String pic) {
        JsonObject p = new JsonObject();
        p.addProperty("description", "第" + day + "天行程");
        // Index 0 is an empty placeholder, so service type t maps directly to flags[t]: 1 is eat,
        // 2 is live and 3 is resident.
        String[] flags = {"", "eat", "live", "resident"};
        // All three flags start at 0, and each listed service then sets its type's flag to 1; for
        // example, day 2's {{2,1},{3,12}} gives eat 0, live 1 and resident 1.
        for (int t = 1; t <= 3; t++) p.addProperty(flags[t], 0);
        for (int[] s : services) p.addProperty(flags[s[0]], 1);
        p.addProperty("day", day);
        JsonArray list = new JsonArray();
        for (String[] s : spots) {
            JsonObject j = new JsonObject();
            // Title and times are empty; spots differ only by their names and introduction.
            for (String k : new String[]{"title", "startTime", "endTime"}) j.addProperty(k, "");
            j.addProperty("isAddScenic", 0);
            j.addProperty("scenicId", 0);
            j.addProperty("zhName", s[0]);
            j.addProperty("enName", s[1]);
            j.addProperty("introduction", s[0] + "介绍");
            j.addProperty("longitudeLatitude", "120.1,30.2");
            j.addProperty("ticket", "免费");
            // Each spot's picture field is the single key followed by a comma.
            j.addProperty("pic", pic + ",");
            j.addProperty("video", "");
            list.add(j);
        }
        p.add("planScenicList", list);
        JsonArray sv = new JsonArray();
        for (int[] s : services) {
            JsonObject j = new JsonObject();
            j.addProperty("picPath", pic);
            j.addProperty("picDescrition", "");
            // s[0] becomes serviceType and s[1] becomes categoryId.
            j.addProperty("serviceType", s[0]);
            j.addProperty("categoryId", s[1]);
            sv.add(j);
        }
        p.add("serviceList", sv);
        return p;
    }

    /** Uploads the PNG through the Qiniu replacement with a token from the server; answers its key. */
    private static String upload() {
        // The token comes from the API server before the upload starts.
        String token = api("POST", "Qiniu/uploadToken", null).get("resultData").getAsString();
        // nanoTime makes each key distinct between calls.
        String key = "route" + System.nanoTime() + "/.png";
        // A one-element array lets the anonymous handler write a flag that the waiting code reads.
        final boolean[] done = {false};
        new UploadManager().put(PNG, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                // done holds info.isOK(), so a failed upload leaves it false and the wait below
                // fails.
                done[0] = info.isOK();
            }
        }, null);
        assertTrue(waitFor(() -> done[0]));
        // The bare key is what setUp stores as portraitUri and as a cover.
        return key;
    }

    private static int traveller() {
        int uid = register("138" + System.nanoTime() % 100000000);
        // Signing in makes this uid the user for screens started afterwards.
        signIn(uid);
        // model is cleared again after sign-in, as setUp does.
        UserInfoUtils.model = false;
        return uid;
    }

    private static JsonObject summary(int route, int uid) {
        // requestUid makes hasGood and hasFavorite refer to that user.
        return api("GET", "Route/" + route + "?requestUid=" + uid, null).getAsJsonObject("resultData");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> reports() throws Exception {
        // Reads the server's private reports list by reflection, from the instance that
        // startServer returns.
        Field f = ApiServer.class.getDeclaredField("reports");
        f.setAccessible(true);
        return (List<JsonObject>) f.get(startServer());
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-enables itself there). */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent click(Activity a, int id) {
        tap(a.findViewById(id));
        // getNextStartedActivity removes the Intent it returns, so each start is seen only once.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Home (traveller), route list tab: taps the big circle of the route's row. */
    private static Intent openFromHomeList(int route) {
        // A fresh MainActivity; the list tab loads the route rows asynchronously.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_list));
        ListView list = main.findViewById(R.id.main_list);
        // Waits for the route's row, then asks the adapter for that row's view to reach its
        // max_round button.
        assertTrue(waitFor(() -> position(list, route) >= 0));
        View row = list.getAdapter().getView(position(list, route), null, list);
        tap(row.findViewById(R.id.max_round));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The list passes the route only as routid.
        assertEquals(route, next.getIntExtra("routid", 0));
        return next;
    }

    private static int position(ListView list, int route) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            // Items are RouteB; -1 means the route is not listed yet.
            if (((RouteB) list.getAdapter().getItem(k)).getRouteId() == route) return k;
        }
        return -1;
    }

    /** RouteContentActivity opened with the route's card as the home cards hold it, once loaded. */
    private RouteContentActivity content(int route) {
        // Waits for loaded() and the other-routes label, so the callers' taps act on loaded data.
        RouteContentActivity c = start(RouteContentActivity.class, new Intent().putExtra("routeBean", card(route)));
        assertTrue(waitFor(() -> loaded(c) && text(c, R.id.else_route_number).startsWith("更多")));
        return c;
    }

    /** The route's card as the home cards hold it. */
    private RouteB card(int route) {
        // Lists all the guide's released routes and parses each with Gson. The last one with a
        // matching id is kept, or null if none match.
        JsonArray cards = api("GET", "Route/allReleaseRoute/" + guide, null).getAsJsonArray("resultData");
        RouteB b = null;
        for (int k = 0; k < cards.size(); k++) {
            RouteB r = new Gson().fromJson(cards.get(k), RouteB.class);
            if (r.getRouteId() == route) b = r;
        }
        return b;
    }

    /** Guide shown and the route's share info in (its first picture bound): taps on the screen then act. */
    private static boolean loaded(RouteContentActivity c) {
        // Both the guide's name and a bound first photo must be present.
        return "李向导".equals(text(c, R.id.user_name)) && ((ImageView) c.findViewById(R.id.scenic_spot_photo)).getDrawable() != null;
    }

    private RouteDetailsActivity loadedDetails(int route) {
        // Passes pagetype home plus routid, as the home list does.
        RouteDetailsActivity a = start(RouteDetailsActivity.class, new Intent().putExtra("pagetype", "home").putExtra("routid", route));
        assertTrue(waitFor(() -> "李向导".equals(text(a, R.id.txt_user_name))));
        return a;
    }

    /** The pager page that shows the given text (a day page: its list and header). */
    private static View page(Activity a, String title) {
        // An array cell lets the waitFor lambda hand the found view out.
        final View[] found = {null};
        // Searches the whole window, then climbs through parents until one contains list_view.
        assertTrue(waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), title)) != null));
        View v = found[0];
        while (v.findViewById(R.id.list_view) == null) v = (View) v.getParent();
        return v;
    }

    /** The card (route page) whose title shows the given name, once loaded. */
    private static View waitForCard(View root, String title) {
        final View[] found = {null};
        assertTrue(waitFor(() -> (found[0] = find(root, title)) != null));
        // Climbs from the title until an ancestor holds round_group; that ancestor is the card
        // root that callers tap.
        View v = found[0];
        while (v.findViewById(R.id.round_group) == null) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first and pre-order: a matching TextView returns before its siblings' subtrees are
        // searched, so the first match in layout order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View latestDialogView(int id) {
        // Looks the id up in the most recently shown dialog.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }
}
