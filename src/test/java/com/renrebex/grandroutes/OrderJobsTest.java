/*
 * Robolectric tests cover reserving a route, the departure calendar, the traveller and guide order
 * lists, order details, paying, cancelling and evaluating, all against a local API server. Before
 * each test a guide and a traveller are registered with names set through User/updataUserField.
 * Each test posts routes and orders through the API, signs one user in and drives the screens,
 * passing every started intent to a newly built activity and handing activity results back with
 * receiveResult. Order fields that no screen sets are written by reflection into the server's
 * orders map, and the static UserInfoUtils.model flag is reset to traveller before each test.
 */
package com.renrebex.grandroutes;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.renrebex.grandroutes.activity.CalendarActivity;
import com.renrebex.grandroutes.activity.ChatActivity;
import com.renrebex.grandroutes.activity.GetUserinfoActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.OrderDetailsActivity;
import com.renrebex.grandroutes.activity.OrderDetailsGuideActivity;
import com.renrebex.grandroutes.activity.OrderReserveActivity;
import com.renrebex.grandroutes.activity.RouteDetailsActivity;
import com.renrebex.grandroutes.activity.UserEvaluationActivity;
import com.renrebex.grandroutes.activity.UserInfoActivity;
import com.renrebex.grandroutes.bean.UnevaluationOrderB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.renrebex.grandroutes.DayServicesJobsTest.tokenReady;
import static com.renrebex.grandroutes.MainScreenJobsTest.uploadImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTestBase {

    /**
     * BASE is fixed when the class loads and stays under 10000, so it fits the four-digit field
     * that phone() formats.
     */
    private static final long BASE = System.currentTimeMillis() % 10000;
    /**
     * Raised by phone() before every use, so no two users in one run share a number.
     */
    private static int counter;
    /**
     * Fresh uids for each test, set in users() before it runs.
     */
    private int guide;
    private int me;

    @Before
    public void users() {
        // The mode flag is static; it is reset so no guide-mode state leaks in from another test.
        UserInfoUtils.model = false;
        guide = register(phone());
        // The server's field names are used as written ("fistName"); the screens later show first
        // and last name joined with no space.
        field(guide, "fistName", "Wang");
        field(guide, "lastName", "Lei");
        me = register(phone());
        field(me, "fistName", "Li");
        field(me, "lastName", "Na");
    }

    // J21: from the route's details, pick a day in the calendar and 3 people, reserve; a failed request is told.
    @Test
    public void reserveCreatesOrder() throws Exception {
        // With a portrait set, reserving posts the order straight away instead of first sending
        // the user to complete the profile.
        field(me, "portraitUri", "me/face.png");
        int route = seedRoute(guide, "Lake walk", 300);
        signIn(me);
        OrderReserveActivity reserve = openReserve(route);
        assertEquals("Lake walk", text(reserve, R.id.route_name));
        assertEquals("300", text(reserve, R.id.price));
        // The guide's name arrives asynchronously, and it shows as first name plus last name.
        assertTrue(waitFor(() -> "WangLei".equals(text(reserve, R.id.name))));

        // pickDay answers the day in the same "year-month-day" form the calendar returns.
        String day = pickDay(reserve, 10);
        assertEquals(day, text(reserve, R.id.departure_date));
        pickPeople(reserve, 3);
        // The people count is followed directly by the string a, with no space.
        assertEquals("3" + reserve.getString(R.string.a), text(reserve, R.id.people_number));
        // With the network off, reserving gives the toast13 message and no order; after the server
        // restarts, the same screen reserves successfully.
        offline();
        reserve.findViewById(R.id.reserve).performClick();
        assertTrue(waitFor(() -> reserve.getString(R.string.toast13).equals(ShadowToast.getTextOfLatestToast())));
        startServer();
        reserve.findViewById(R.id.reserve).performClick();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("预定成功"));
        JsonArray orders = orders(me, "crew");
        assertEquals(1, orders.size());
        JsonObject o = orders.get(0).getAsJsonObject();
        assertEquals(route, o.get("routeId").getAsInt());
        assertEquals(3, o.get("numberPeople").getAsInt());
        // The stored start time is the picked day converted by the same
        // CommonUtils.getStringToDate the assertion uses.
        assertEquals(CommonUtils.getStringToDate(day), o.get("startTime").getAsLong());
        // A newly created order has state 0, which the other tests show as pending.
        assertEquals(0, o.get("orderState").getAsInt());
    }

    // No date, then no people (none confirmed: picker turned but closed by a touch outside it; and again after "cancel"
    // undid a confirmed count): refused, no order.
    @Test
    public void reserveRefusesWithoutDateOrPeople() {
        field(me, "portraitUri", "me/face.png");
        int route = seedRoute(guide, "Hill run", 100);
        signIn(me);
        OrderReserveActivity reserve = openReserve(route);
        View button = reserve.findViewById(R.id.reserve);
        // Without a date the refusal is toast1; once a date is picked, the missing people count
        // gives toast2.
        button.performClick();
        assertEquals(reserve.getString(R.string.toast1), ShadowToast.getTextOfLatestToast());
        pickDay(reserve, 10);
        button.performClick();
        assertEquals(reserve.getString(R.string.toast2), ShadowToast.getTextOfLatestToast());
        reserve.findViewById(R.id.select_people_number).performClick();
        PopupWindow window = popup();
        NumberPicker picker = (NumberPicker) window.getContentView().findViewById(R.id.number_picker);
        // setValue does not fire the change listener, so the listener is called by hand as a
        // scroll would call it.
        picker.setValue(4);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getMinValue(), 4);
        // An ACTION_DOWN at (-10, -10) lands outside the popup content and closes the popup
        // without confirming the count.
        window.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -10, -10, 0));
        assertFalse(window.isShowing());
        ShadowToast.reset();
        button.performClick();
        assertEquals(reserve.getString(R.string.toast2), ShadowToast.getTextOfLatestToast());
        // The turned but unconfirmed value never reaches the people field, which stays empty.
        assertEquals("", text(reserve, R.id.people_number));
        pickPeople(reserve, 2);
        reserve.findViewById(R.id.select_people_number).performClick();
        // "cancel" undoes the count of 2 confirmed just before, so reserving is still refused with
        // toast2.
        popup().getContentView().findViewById(R.id.cancel).performClick();
        button.performClick();
        assertEquals(reserve.getString(R.string.toast2), ShadowToast.getTextOfLatestToast());
        idle(300);
        // The idle lets any request the refused clicks might have started finish before the
        // server's order list is read.
        assertEquals(0, orders(me, "crew").size());
    }

    // A booked day, a day whose trip would run into a booked one, and today are refused; the calendar stays open.
    @Test
    public void calendarRefusesBookedDaysAndToday() throws Exception {
        field(me, "portraitUri", "me/face.png");
        int route = seedRoute(guide, "Two days", 100);
        // Another user books day 20 of next month, which makes that day unavailable to everyone
        // else.
        api("POST", "Order", "{\"uid\":" + register(phone()) + ",\"routeId\":" + route + ",\"startTime\":"
                + CommonUtils.getStringToDate(nextMonthDay(20)) + ",\"numberPeople\":1,\"couponsCode\":\"\"}");
        signIn(me);
        OrderReserveActivity reserve = openReserve(route);
        reserve.findViewById(R.id.departure_date).performClick();
        CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, shadowOf(reserve).getNextStartedActivity()).setup().get();
        // Month position 1 is next month; the wait ends once day 20 carries the colour this test
        // expects for a booked day.
        assertTrue(waitFor(() -> dayCell(cal, 1, 20).getBackground() != null
                && ((ColorDrawable) dayCell(cal, 1, 20).getBackground()).getColor() == 0xFFFFCC80));
        // Read by reflection; once it is above zero the calendar knows the route lasts two days,
        // so a trip starting on day 19 would run into day 20.
        Field days = CalendarActivity.class.getDeclaredField("totalDays"); // the route's length, for the look-ahead from day 19
        days.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                return days.getInt(cal) > 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // Three cells are refused in turn: the booked day 20, day 19 whose two-day trip reaches
        // day 20, and today in this month (position 0).
        for (TextView cell : new TextView[]{dayCell(cal, 1, 20), dayCell(cal, 1, 19),
                dayCell(cal, 0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))}) {
            ShadowToast.reset();
            cell.performClick();
            assertEquals("当前日期不能点", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(cal.isFinishing());
        // No result is set, so the reservation screen would receive no date.
        assertNull(shadowOf(cal).getResultIntent());
    }

    // A month whose states fail to load (network error) shows closed days, and a tap on one is refused.
    @Test
    public void calendarRefusesDaysOfMonthNotLoaded() throws Exception {
        int route = seedRoute(guide, "Fog bank", 100);
        signIn(me);
        OrderReserveActivity reserve = openReserve(route);
        assertTrue(waitFor(() -> "WangLei".equals(text(reserve, R.id.name))));
        reserve.findViewById(R.id.departure_date).performClick();
        // The network goes off after the calendar intent is started but before the calendar loads,
        // so its request for month states fails.
        offline();
        CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, shadowOf(reserve).getNextStartedActivity()).setup().get();
        // Day 8 of next month must end up in the closed-day colour, which the tap below then finds
        // refused.
        assertTrue(waitFor(() -> dayCell(cal, 1, 8).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) dayCell(cal, 1, 8).getBackground()).getColor() == 0xFFBDBDBD));
        dayCell(cal, 1, 8).performClick();
        assertEquals("当前日期不能点", ShadowToast.getTextOfLatestToast());
        assertFalse(cal.isFinishing());
        startServer();
    }

    // Without a portrait the traveller completes it (picture picked and uploaded, phone typed) and then reserves.
    @Test
    public void reserveWithoutPortraitGoesToGetUserinfoAndBack() throws Exception {
        // This traveller has no portrait, so pressing reserve opens the profile completion screen
        // instead of posting an order.
        int route = seedRoute(guide, "Old town", 200);
        signIn(me);
        OrderReserveActivity reserve = openReserve(route);
        pickDay(reserve, 12);
        pickPeople(reserve, 2);
        reserve.findViewById(R.id.reserve).performClick();
        Intent next = shadowOf(reserve).getNextStartedActivity();
        assertEquals(GetUserinfoActivity.class.getName(), next.getComponent().getClassName());
        GetUserinfoActivity info = Robolectric.buildActivity(GetUserinfoActivity.class, next).setup().get();
        tokenReady(info);
        info.findViewById(R.id.save).performClick();
        // Saving without a portrait is refused with toast_portrait_empty.
        assertEquals(info.getString(R.string.toast_portrait_empty), ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40x30 PNG in the public pictures folder gives the image selector's grid an item to
        // pick.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "face.png"));
        info.findViewById(R.id.left_icon).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        GridView grid = (GridView) findView(selector.getWindow().getDecorView(), GridView.class);
        // The first grid item is picked, and the selector's result is then handed back to the
        // profile screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(info).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The upload shows a ProgressDialog; the wait ends once that dialog has been dismissed.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()));
        EditText phone = (EditText) info.findViewById(R.id.phone);
        // The phone field starts filled with the phone the server holds for this user.
        assertEquals(user(me).get("phone").getAsString(), phone.getText().toString());
        phone.setText("");
        info.findViewById(R.id.save).performClick();
        assertEquals(info.getString(R.string.toast_phone_empty), ShadowToast.getTextOfLatestToast());
        phone.setText("13800001111");
        // Save is clicked again on every check until the screen finishes.
        assertTrue(waitFor(() -> {
            info.findViewById(R.id.save).performClick();
            return info.isFinishing();
        }));
        String key = ((MyApplication) RuntimeEnvironment.getApplication()).getUserInfoB().getPortraitUri();
        // The portrait key kept in the application's user info and the phone typed above must both
        // reach the server's user record.
        assertTrue(waitFor(() -> key.equals(user(me).get("portraitUri").getAsString())
                && "13800001111".equals(user(me).get("phone").getAsString())));
        // The uploaded key is served from the statics host with status 200.
        assertEquals(200, status("http://statics.test.example/" + key));

        // The reservation screen still holds the date and people picked earlier, so this press
        // posts the order.
        reserve.findViewById(R.id.reserve).performClick();
        assertTrue(waitFor(() -> orders(me, "crew").size() == 1));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    // J22: the traveller's list, newest first, with the unread mark of a pushed order; a tap opens its details.
    @Test
    public void travellerOrderListShowsUnreadAndOpensDetails() {
        int a = seedRoute(guide, "Route A", 100), b = seedRoute(guide, "Route B", 150);
        // order() answers the id at the head of the crew list, which is the order just posted
        // because lists come newest first.
        int first = order(me, a, 2);
        order(me, b, 3);
        signIn(me);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // The push carries the order and route ids; the badge on the order tab counts one unread
        // order.
        push("", "您的订单已被接受", first, a);
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.main_unread))));
        main.findViewById(R.id.main_order).performClick();
        ListView list = (ListView) main.findViewById(R.id.main_orders);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View row0 = list.getAdapter().getView(0, null, list), row1 = list.getAdapter().getView(1, null, list);
        // Newest first: Route B, ordered second, is row 0.
        assertEquals("Route B", text(row0, R.id.route_name));
        assertEquals("Route A", text(row1, R.id.route_name));
        assertEquals(main.getString(R.string.pending), text(row1, R.id.state));
        assertEquals(View.GONE, row0.findViewById(R.id.unread_mark).getVisibility());
        // Only the pushed order carries the unread mark.
        assertEquals(View.VISIBLE, row1.findViewById(R.id.unread_mark).getVisibility());

        list.performItemClick(row1, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getIntExtra("orderId", 0));
        assertEquals("Route A", next.getStringExtra("orderTitle"));
        // The picture URL is the cover path that seedRoute posts, "pics/" + title + ".png".
        assertEquals("pics/Route A.png", next.getStringExtra("picUrl"));
        Robolectric.buildActivity(OrderDetailsActivity.class, next).setup();
        // Opening the details removes the order id from the set stored under "crewUnreadOrder" +
        // uid in the "unReadOrder" preferences.
        assertFalse(unread("crewUnreadOrder" + me).contains(String.valueOf(first)));
        // Pausing and resuming the main screen makes it recount, and with no unread order left the
        // badge is hidden.
        mc.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.main_unread).getVisibility());
    }

    // J22: in guide mode the sold orders are listed with the captain's unread mark; a tap opens the guide's details.
    @Test
    public void guideOrderListOpensGuideDetails() {
        int route = seedRoute(guide, "River boat", 120);
        int id = order(me, route, 4);
        signIn(guide);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A push of a new sold order marks it unread for the guide under the "captainUnreadOrder"
        // key.
        push("", "报告船长，您有新的订单", id, route);
        main.findViewById(R.id.main_setting).performClick();
        idle(200);
        // The toggle puts the main screen in guide mode, where the order tab lists the orders sold
        // on the guide's routes.
        main.findViewById(R.id.button).performClick();
        idle(300);
        assertTrue(UserInfoUtils.model);
        main.findViewById(R.id.main_order).performClick();
        ListView list = (ListView) main.findViewById(R.id.main_orders);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("River boat", text(row, R.id.route_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_mark).getVisibility());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsGuideActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailsGuideActivity details = Robolectric.buildActivity(OrderDetailsGuideActivity.class, next).setup().get();
        assertTrue(waitFor(() -> "LiNa".equals(text(details, R.id.name))));
        // The guide's details put a space between count and unit, unlike the reservation screen.
        assertEquals("4 " + details.getString(R.string.a), text(details, R.id.people_number));
        assertFalse(unread("captainUnreadOrder" + guide).contains(String.valueOf(id)));
    }

    // J23: the order and the guide shown, the unread chat count, the cost description and the chat.
    @Test
    public void orderDetailsShowOrderAndGuide() {
        int route = seedRoute(guide, "Forest", 300);
        int id = order(me, route, 2);
        signIn(me);
        EMChatManager chat = EMChatManager.getInstance();
        // A callback that ignores every outcome, since only the messages matter here.
        EMCallBack none = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // Logged in as the guide, one text is sent to the traveller, then the traveller logs in,
        // so the details screen counts 1 unread message.
        chat.login("chatuser_" + guide, "", none);
        chat.sendMessage(EMMessage.createTxtSendMessage("hello", "chatuser_" + me), none);
        chat.login("chatuser_" + me, "", none);

        OrderDetailsActivity d = openDetails();
        assertTrue(waitFor(() -> "WangLei".equals(text(d, R.id.name))));
        JsonObject o = api("GET", "Order/" + id, null).getAsJsonObject("resultData");
        assertEquals("Forest", text(d, R.id.route_name));
        assertEquals(o.get("orderNo").getAsString(), text(d, R.id.order_num));
        assertEquals(d.getString(R.string.pending), text(d, R.id.order_staus));
        // The departure date is formatted with CommonUtils.getTime2 from the stored start time.
        assertEquals(CommonUtils.getTime2(o.get("startTime").getAsLong()), text(d, R.id.departure_date));
        assertEquals("2 " + d.getString(R.string.a), text(d, R.id.people_number));
        assertEquals("300", text(d, R.id.price));
        assertEquals("1", text(d, R.id.sms_sum));
        // A pending order offers no payment.
        assertEquals(View.GONE, d.findViewById(R.id.payment).getVisibility());

        d.findViewById(R.id.cost_description).performClick();
        PopupWindow cost = popup();
        assertTrue(cost.isShowing());
        cost.getContentView().findViewById(R.id.close_popup_window).performClick();
        assertFalse(cost.isShowing());

        d.findViewById(R.id.chat).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat screen gets the guide's uid as the person to talk to.
        assertEquals(guide, next.getIntExtra("uid", 0));
    }

    // J23: "call guide" shows on a paid order (paid state set by the test: no stand-in pays) and dials the guide,
    // or tells that there is no number.
    @Test
    public void callGuideOnPaidOrder() throws Exception {
        int route = seedRoute(guide, "Coast", 300);
        int id = order(me, route, 1);
        // Order state 1 and pay state 1 together make a paid order, which shows the call button.
        setOrder(id, "orderState", 1);
        setOrder(id, "payState", 1);
        signIn(me);
        OrderDetailsActivity d = openDetails();
        String guidePhone = user(guide).get("phone").getAsString();
        assertTrue(waitFor(() -> "WangLei".equals(text(d, R.id.name))));
        assertEquals(View.VISIBLE, d.findViewById(R.id.call_guide).getVisibility());
        d.findViewById(R.id.call_guide).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the guide's phone as it is stored on the server.
        assertEquals("tel:" + guidePhone, call.getDataString());

        // With the guide's phone emptied, a freshly opened details screen answers the call tap
        // with toast3.
        field(guide, "phone", "");
        OrderDetailsActivity d2 = openDetails();
        assertTrue(waitFor(() -> "WangLei".equals(text(d2, R.id.name))));
        d2.findViewById(R.id.call_guide).performClick();
        assertEquals(d2.getString(R.string.toast3), ShadowToast.getTextOfLatestToast());
    }

    // J24: an accepted order (acceptance set by the test: no present screen accepts) is paid through Alipay; the
    // stand-in answers unpaid, the screen shows that answer and the order stays unpaid. WeChat sends its channel.
    @Test
    public void payAnsweredUnpaid() throws Exception {
        int route = seedRoute(guide, "Desert", 250);
        int id = order(me, route, 2);
        // State 1 with pay state still 0 shows the order as awaiting payment, with both payment
        // and cancel visible.
        setOrder(id, "orderState", 1);
        signIn(me);
        OrderDetailsActivity d = openDetails();
        assertTrue(waitFor(() -> d.findViewById(R.id.payment).getVisibility() == View.VISIBLE));
        assertEquals(d.getString(R.string.pay_pending), text(d, R.id.order_staus));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cancel).getVisibility());
        d.findViewById(R.id.payment).performClick();
        PopupWindow ways = popup();
        // The first way in the popup builds a charge whose channel is "alipay".
        ways.getContentView().findViewById(R.id.first).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(waitFor(() -> (pay[0] = shadowOf(d).getNextStartedActivity()) != null));
        assertEquals(PaymentActivity.class.getName(), pay[0].getComponent().getClassName());
        JsonObject charge = JsonParser.parseString(
                pay[0].getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject();
        String orderNo = api("GET", "Order/" + id, null).getAsJsonObject("resultData").get("orderNo").getAsString();
        assertEquals("alipay", charge.get("channel").getAsString());
        assertEquals(orderNo, charge.get("order_no").getAsString());
        // The amount is the route price times 100: 250 × 100 = 25000, with the 2 people not
        // multiplied in.
        assertEquals(25000, charge.get("amount").getAsInt());

        Activity stand = Robolectric.buildActivity(PaymentActivity.class, pay[0]).setup().get();
        // The payment screen's result goes back to the details screen, which shows the three
        // result fields joined by line breaks.
        shadowOf(d).receiveResult(pay[0], shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        assertEquals("fail\nchannel_returns_fail\nno payment channel available", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(d.getString(R.string.pay_pending), text(d, R.id.order_staus));
        // The server's pay state stays 0 after the failed payment.
        assertEquals(0, api("GET", "Order/" + id, null).getAsJsonObject("resultData").get("payState").getAsInt());

        d.findViewById(R.id.payment).performClick();
        // The payment popup object is reused, so its second way can be tapped again; it sends
        // channel "wx".
        ways.getContentView().findViewById(R.id.second).performClick();
        assertTrue(waitFor(() -> (pay[0] = shadowOf(d).getNextStartedActivity()) != null));
        assertEquals("wx", JsonParser.parseString(
                pay[0].getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject().get("channel").getAsString());
    }

    // J25: a pending order is cancelled; an accepted unpaid one is unsubscribed and still shows as cancelled.
    @Test
    public void cancelOrder() throws Exception {
        int route = seedRoute(guide, "Islands", 90);
        int pending = order(me, route, 1);
        signIn(me);
        OrderDetailsActivity d = openDetails();
        assertTrue(waitFor(() -> d.findViewById(R.id.cancel).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.cancel).performClick();
        assertTrue(waitFor(() -> d.getString(R.string.cancel).equals(text(d, R.id.order_staus))));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.findViewById(R.id.cancel).getVisibility());
        // Cancelling a pending order stores state -1.
        assertEquals(-1, api("GET", "Order/" + pending, null).getAsJsonObject("resultData").get("orderState").getAsInt());

        int accepted = order(me, route, 1);
        setOrder(accepted, "orderState", 1);
        OrderDetailsActivity d2 = openDetails();
        assertTrue(waitFor(() -> d2.findViewById(R.id.cancel).getVisibility() == View.VISIBLE));
        d2.findViewById(R.id.cancel).performClick();
        assertTrue(waitFor(() -> d2.getString(R.string.cancel).equals(text(d2, R.id.order_staus))));
        // An accepted, unpaid order stores state -2 when cancelled, yet the screen shows the same
        // cancel text as for -1.
        assertEquals(-2, api("GET", "Order/" + accepted, null).getAsJsonObject("resultData").get("orderState").getAsInt());
    }

    // J26: the "trip finished" push opens the stars; the evaluation is stored and listed on the guide's profile.
    @Test
    public void evaluateTripThenListedOnGuideProfile() {
        int route = seedRoute(guide, "Valley", 80);
        int id = order(me, route, 2);
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The "OnOrderFinish" push starts the evaluation screen from the application, which is why
        // the application's shadow is read.
        push("OnOrderFinish", "", id, route);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserEvaluationActivity.class.getName(), next.getComponent().getClassName());
        UserEvaluationActivity e = Robolectric.buildActivity(UserEvaluationActivity.class, next).setup().get();
        assertEquals("请告诉我们您的旅行\n过得怎么样", text(e, R.id.title));
        e.findViewById(R.id.evaluatioin).performClick();
        // Sending with no stars is refused with a toast, and nothing is stored.
        assertEquals("请给对方评价", ShadowToast.getTextOfLatestToast());
        idle(100);

        e.findViewById(R.id.eat_five).performClick();
        e.findViewById(R.id.live_three).performClick();
        e.findViewById(R.id.bus_four).performClick();
        ((TextView) e.findViewById(R.id.input)).setText("Great guide");
        e.findViewById(R.id.evaluatioin).performClick();
        assertTrue(waitFor(e::isFinishing));
        assertEquals("所有评价均已完成,感谢您的支持!", ShadowToast.getTextOfLatestToast());
        JsonObject stored = api("GET", "ProvidersEvaluate/" + guide, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(id, stored.get("orderId").getAsInt());
        // The overall score is the mean of the three rows: (5 + 3 + 4) / 3 = 4.
        assertEquals(4, stored.get("evaluateComprehensive").getAsInt());
        assertEquals(5, stored.get("evaluateEat").getAsInt());
        assertEquals(3, stored.get("evaluateLive").getAsInt());
        // The "bus" row is stored as evaluateChange.
        assertEquals(4, stored.get("evaluateChange").getAsInt());
        assertEquals(me, stored.get("buyersUid").getAsInt());
        // The guide's overall rating becomes 4.0 from this single evaluation.
        assertEquals(4.0, user(guide).get("providersComprehensive").getAsDouble(), 0);

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("guideUid", guide)).setup().get();
        ListView[] list = new ListView[1];
        // The profile's first ListView is looked up again on every check, because it may not exist
        // until the profile has loaded.
        assertTrue(waitFor(() -> (list[0] = (ListView) findView(profile.getWindow().getDecorView(), ListView.class)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1));
        View row = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("Great guide", text(row, R.id.describe));
        assertEquals("LiNa", text(row, R.id.user_name));
    }

    // Two trips rated in a row: the second, sent without touching its stars, goes with one star in each row.
    @Test
    public void evaluateNextOrderStartsFromOneStar() {
        int route = seedRoute(guide, "Canyon", 80);
        int first = order(me, route, 1), second = order(me, route, 2);
        signIn(me);
        // Two unevaluated orders are handed to the screen in one array under "uneva", and it rates
        // them one after the other.
        UnevaluationOrderB[] two = {new UnevaluationOrderB(), new UnevaluationOrderB()};
        two[0].setOrderId(first);
        two[1].setOrderId(second);
        UserEvaluationActivity e = Robolectric.buildActivity(UserEvaluationActivity.class, new Intent().putExtra("uneva", two)).setup().get();
        e.findViewById(R.id.eat_five).performClick();
        e.findViewById(R.id.live_three).performClick();
        e.findViewById(R.id.bus_four).performClick();
        ((TextView) e.findViewById(R.id.input)).setText("First");
        e.findViewById(R.id.evaluatioin).performClick();
        // After the first is sent, the screen stays open and says another route is left to rate.
        assertTrue(waitFor(() -> "您还有其他未评价的路线".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) e.findViewById(R.id.input)).setText("Second");
        e.findViewById(R.id.evaluatioin).performClick();
        assertTrue(waitFor(e::isFinishing));
        JsonObject stored = api("GET", "ProvidersEvaluate/" + guide, null).getAsJsonArray("data").get(0).getAsJsonObject();
        // The newest evaluation comes first in the list, so get(0) is the second order's.
        assertEquals(second, stored.get("orderId").getAsInt());
        for (String k : new String[]{"evaluateComprehensive", "evaluateEat", "evaluateLive", "evaluateChange"}) {
            // None of the second order's stars was touched, so all four scores are 1 and not the
            // values left from the first order.
            assertEquals(k, 1, stored.get(k).getAsInt());
        }
    }

    // A row reused for an order, or an evaluation, of a traveller without a portrait drops the portrait it showed.
    @Test
    public void recycledRowsDropThePreviousPortrait() throws Exception {
        // Only this traveller gets a portrait; the other traveller has none.
        field(me, "portraitUri", uploadImage());
        int other = register(phone());
        int route = seedRoute(guide, "Bay", 100);
        int mine = order(me, route, 1), theirs = order(other, route, 1);
        for (int[] o : new int[][]{{mine, me}, {theirs, other}}) {
            // Evaluations are posted straight to the API, one per order, so the guide's profile
            // lists two rows.
            api("POST", "ProvidersEvaluate", "{\"orderId\":" + o[0] + ",\"buyersUid\":" + o[1] + ",\"evaluateComprehensive\":3,"
                    + "\"evaluateEat\":3,\"evaluateLive\":3,\"evaluateChange\":3,\"evaluateNote\":\"ok\"}");
        }
        signIn(guide);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_setting).performClick();
        idle(200);
        main.findViewById(R.id.button).performClick();
        idle(300);
        main.findViewById(R.id.main_order).performClick();
        ListView orders = (ListView) main.findViewById(R.id.main_orders);
        assertTrue(waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2));
        // Row 1 is this traveller's order, with a portrait, and row 0 is the other traveller's,
        // without one.
        assertPortraitDropped(orders, R.id.icon); // newest first: row 0 is the other traveller's

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("guideUid", guide)).setup().get();
        ListView[] list = new ListView[1];
        assertTrue(waitFor(() -> (list[0] = (ListView) findView(profile.getWindow().getDecorView(), ListView.class)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 2));
        assertPortraitDropped(list[0], R.id.user_icon);
    }

    // ---- helpers ----

    /** Row 1 (a portrait) shown, then its view reused for row 0 (none): the default icon shows. */
    private static void assertPortraitDropped(ListView list, int icon) {
        // A fresh view is made for row 1 and left until its portrait bitmap arrives.
        View row = list.getAdapter().getView(1, null, list);
        ImageView image = (ImageView) row.findViewById(icon);
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        // Passing that view back as the recycled view for row 0 must replace the bitmap with
        // default_icon.
        list.getAdapter().getView(0, row, list);
        assertEquals(R.drawable.default_icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static String phone() {
        // "137" + BASE + counter, each padded to four digits: with BASE 4321 and counter 1 the
        // result is "13743210001".
        return "137" + String.format("%04d%04d", BASE, ++counter);
    }

    private static void field(int uid, String field, String val) {
        // Built with Gson's JsonObject, so the value is escaped as JSON.
        JsonObject j = new JsonObject();
        j.addProperty("uid", uid);
        j.addProperty("field", field);
        j.addProperty("val", val);
        api("PUT", "User/updataUserField", j.toString());
    }

    private static JsonObject user(int uid) {
        return api("GET", "User/" + uid, null).getAsJsonObject("resultData");
    }

    /** A two-day route with one cover picture, posted as AddRouteFragment7 posts a new route. */
    private static int seedRoute(int uid, String title, int price) {
        // %1$d is used three times, so String.format(plan, 2) gives description "day 2", "day":2
        // and spot name "spot 2".
        String plan = "{\"description\":\"day %1$d\",\"eat\":0,\"live\":0,\"resident\":0,\"day\":%1$d,\"planScenicList\":[{"
                + "\"title\":\"\",\"startTime\":\"\",\"endTime\":\"\",\"isAddScenic\":1,\"scenicId\":0,\"zhName\":\"spot %1$d\","
                + "\"enName\":\"\",\"introduction\":\"\",\"longitudeLatitude\":\"\",\"ticket\":\"\",\"pic\":\"\",\"video\":\"\"}],"
                + "\"serviceList\":[]}";
        // The route has category "1,", a maximum of 6 people and the cover path "pics/" + title +
        // ".png", which the order list later sends as picUrl.
        String body = "{\"title\":\"" + title + "\",\"features\":\"views\",\"rules\":\"none\",\"attention\":\"\","
                + "\"includedCosts\":\"boat\",\"minimum\":0,\"maximun\":6,\"price\":" + price + ",\"categorys\":\"1,\",\"uid\":" + uid
                + ",\"planList\":[" + String.format(plan, 1) + "," + String.format(plan, 2) + "],\"picList\":[{\"picName\":\"\","
                + "\"picPath\":\"pics/" + title + ".png\",\"picDescrition\":\"\",\"picSize\":0}]}";
        return api("POST", "Route/add", body).get("resultData").getAsInt();
    }

    /** An order posted as OrderReserveActivity posts it, departing on day 15 of next month. */
    private static int order(int uid, int route, int people) {
        // The order departs on day 15 of next month, written as CommonUtils.getStringToDate
        // converts it.
        api("POST", "Order", "{\"uid\":" + uid + ",\"routeId\":" + route + ",\"startTime\":"
                + CommonUtils.getStringToDate(nextMonthDay(15)) + ",\"numberPeople\":" + people + ",\"couponsCode\":\"\"}");
        // The id is read from the head of the crew list, which holds the newest order.
        return orders(uid, "crew").get(0).getAsJsonObject().get("orderId").getAsInt();
    }

    private static JsonArray orders(int uid, String type) {
        // type selects the list: "crew" gives the traveller's own orders.
        return api("GET", "Order/list/" + uid + "?type=" + type, null).getAsJsonArray("resultData");
    }

    /** Server state that no present screen or stand-in sets (the guide's acceptance, the payment notice). */
    @SuppressWarnings("unchecked")
    private static void setOrder(int id, String field, int value) throws Exception {
        // startServer answers the running server instance, and its private orders map is reached
        // by reflection.
        ApiServer server = startServer();
        Field f = ApiServer.class.getDeclaredField("orders");
        f.setAccessible(true);
        // The map is changed while holding the server object's monitor.
        synchronized (server) {
            ((Map<Integer, JsonObject>) f.get(server)).get(id).addProperty(field, value);
        }
    }


    private static Set<String> unread(String key) {
        // A missing key gives an empty set, so contains is then false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("unReadOrder", 0).getStringSet(key, new java.util.HashSet<String>());
    }

    private static String nextMonthDay(int day) {
        // Calendar months count from 0, hence the +1; the numbers are not zero-padded, and from
        // month index 11 the add rolls into index 0 of the next year, printed as month 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + day;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** From the route's details screen, tap "book" and open the reservation screen it starts. */
    private static OrderReserveActivity openReserve(int route) {
        RouteDetailsActivity details = Robolectric.buildActivity(RouteDetailsActivity.class,
                new Intent().putExtra("routid", route)).setup().get();
        Intent[] next = new Intent[1];
        // The details load asynchronously, so "book" is clicked on every check until a start is
        // recorded.
        assertTrue(waitFor(() -> {
            details.findViewById(R.id.img_booking_order).performClick();
            return (next[0] = shadowOf(details).getNextStartedActivity()) != null;
        }));
        assertEquals(OrderReserveActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(OrderReserveActivity.class, next[0]).setup().get();
    }

    /** The traveller's order list on the main screen, first row tapped, details opened. */
    private static OrderDetailsActivity openDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_order).performClick();
        ListView list = (ListView) main.findViewById(R.id.main_orders);
        // Waits for at least one order; row 0 is the newest, the one the calling test made last.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(d);
        return d;
    }

    /** Taps "departure date", then day n of next month in the calendar, and hands its answer back. */
    private static String pickDay(OrderReserveActivity reserve, int day) {
        reserve.findViewById(R.id.departure_date).performClick();
        Intent intent = shadowOf(reserve).getNextStartedActivity();
        // The calendar is built from the intent the reservation screen started, as the real
        // activity launch would do.
        CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // The idle gives the month states time to load, since cells can only be picked once
        // loaded.
        idle(800);
        dayCell(cal, 1, day).performClick();
        // A valid day finishes the calendar, and its result is passed back to the reservation
        // screen.
        assertTrue(cal.isFinishing());
        shadowOf(reserve).receiveResult(intent, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
        String picked = nextMonthDay(day);
        assertEquals(picked, shadowOf(cal).getResultIntent().getStringExtra("day"));
        return picked;
    }

    /** Opens the people picker, turns it to n (as a scroll reports it) and taps "sure". */
    private static void pickPeople(OrderReserveActivity reserve, int n) {
        reserve.findViewById(R.id.select_people_number).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        NumberPicker picker = (NumberPicker) popup.getContentView().findViewById(R.id.number_picker);
        // The old value is read first so the listener gets the same old and new values a scroll
        // would report.
        int old = picker.getValue();
        picker.setValue(n);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, n);
        popup.getContentView().findViewById(R.id.sure).performClick();
    }

    /** The cell of a day in the month at position pos of the calendar list (0 = this month). */
    private static TextView dayCell(CalendarActivity cal, int pos, int day) {
        ListView list = (ListView) cal.findViewById(R.id.pickerView);
        // The month view is built fresh, with no recycled view, for position 0 (this month) or 1
        // (next month).
        ViewGroup month = (ViewGroup) list.getAdapter().getView(pos, null, list);
        // The first two children of the month view are skipped; day cells are searched from child
        // 2 on.
        for (int r = 2; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // The first cell whose text is the day number is answered; a day the month lacks
                // fails the test.
                if (String.valueOf(day).equals(cell.getText().toString())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int status(String url) throws Exception {
        // Only the status code is read; the body is not.
        return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
    }

    /**
     * Searches depth-first, checking the view before its children, and answers the first view of
     * the given type or null.
     */
    private static View findView(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View l = findView(((ViewGroup) v).getChildAt(i), type);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
