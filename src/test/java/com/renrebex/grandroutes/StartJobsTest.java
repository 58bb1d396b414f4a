/*
 * Drives the app's start-up screens under Robolectric: login with or without a stored uid,
 * sign-up, the three guide pages and both route-category choosers. Each test makes its own user
 * through the static helpers register and signIn, or through the sign-up dialog. It then asserts
 * on started intents, toasts, SharedPreferences entries and the server's JSON replies read with
 * api. Asynchronous work is polled with waitFor, and every waitFor result is asserted, so a
 * timeout fails the test.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.easemob.chat.EMChatManager;
import com.renrebex.grandroutes.activity.*;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;

/** Issue 6: sign-up, login, the first-run guide pages and the route category choice. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Counter appended to every generated phone number, so repeated calls give different numbers
     * even when the nanoTime part repeats.
     */
    private static int phones;

    @Before
    public void setUp() {
        // startServer runs before every test, and loginErrorsShowToastAndGiveButtonBack calls it
        // again after its portal; the static UserInfoUtils.model is set to false so no test
        // inherits a value an earlier one left there.
        startServer();
        UserInfoUtils.model = false;
    }

    private static String phone() {
        // With nanoTime % 100000000 = 12345678 and phones = 0 the result is "139123456780"; a
        // fresh number means each test gets a new user rather than one registered earlier under
        // the same phone.
        return "139" + System.nanoTime() % 100000000 + phones++;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toast(int id) {
        return app().getString(id);
    }

    private static Intent next(Activity a) {
        // Removes and returns the next intent the activity started, or null if there is none, so
        // asserting null after an error shows that no screen was opened.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the login button of a fresh launcher and waits until it reacts. */
    private static LoginActivity tapLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The method returns right after the click; callers poll with waitFor for anything login
        // does asynchronously.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take the next tap only after that). */
    private static void tap(View v) {
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static RoundTextView chip(ViewGroup group, String text) {
        // Only direct children are searched, and the first RoundTextView whose text equals the
        // label is returned; no match fails the test with the label in the message.
        for (int k = 0; k < group.getChildCount(); k++) {
            View v = group.getChildAt(k);
            if (v instanceof RoundTextView && text.equals(((RoundTextView) v).getText().toString())) {
                return (RoundTextView) v;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private static ViewGroup chips(Activity a) {
        final ViewGroup group = (ViewGroup) a.findViewById(R.id.round_group);
        // Chips are added only after the categories arrive, so the group is empty right after
        // setup; waiting for one child keeps chip lookups from failing early.
        assertTrue(waitFor(() -> group.getChildCount() > 0));
        return group;
    }

    // J2: no uid -> sign-up page; a phone number creates the user and stores its uid; the app goes on to login.
    @Test
    public void signUpCreatesUserAndStoresUid() {
        LoginActivity login = tapLogin();
        Intent i = next(login);
        // No uid is stored yet, so the login tap goes straight to sign-up and finishes the login
        // screen.
        assertEquals(RegisterActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(login.isFinishing());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        // The sign-up form lives in the latest dialog, not in the activity's layout, so its views
        // are found through the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = (Button) dialog.findViewById(R.id.register);
        ok.performClick();
        assertEquals(toast(R.string.toast_phone_empty), ShadowToast.getTextOfLatestToast());

        String phone = phone();
        ((EditText) dialog.findViewById(R.id.phone)).setText(phone);
        ok.performClick();
        // The uid is read with -1 as its default, so any other value means the registration reply
        // has been stored.
        assertTrue(waitFor(() -> (int) SharedPreferencesUtils.get(app(), "uid", -1) != -1));
        int uid = (int) SharedPreferencesUtils.get(app(), "uid", -1);
        // The stored uid must name a server user that carries the phone that was typed.
        assertEquals(phone, api("GET", "User/" + uid, null).getAsJsonObject("resultData").get("phone").getAsString());
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), next(reg).getComponent().getClassName());
    }

    // J1: stored uid -> user fetched, chat login, incomplete profile -> guide page one.
    @Test
    public void loginWithIncompleteProfileOpensGuidePages() {
        int uid = register(phone());
        // With a uid stored before the tap, login fetches that user instead of opening sign-up.
        SharedPreferencesUtils.put(app(), "uid", uid);
        final LoginActivity login = tapLogin();
        assertTrue(waitFor(() -> login.isFinishing()));
        assertEquals(GuidePageOneActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(uid, ((MyApplication) login.getApplication()).getUserInfoB().getUid());
        // The chat session is logged in as "chatuser_" plus the uid, e.g. "chatuser_7" for uid 7.
        assertEquals("chatuser_" + uid, EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void loginWithCompleteProfileOpensMainScreen() {
        int uid = register(phone());
        // A fresh user has only a phone; setting email, lastName and birthday through the API is
        // enough here for login to skip the guide pages, even though fistName stays empty.
        for (String[] f : new String[][]{{"email", "a@b.cn"}, {"lastName", "Li"}, {"birthday", "1990-03-05"}}) {
            api("PUT", "User/updataUserField", "{\"uid\":" + uid + ",\"field\":\"" + f[0] + "\",\"val\":\"" + f[1] + "\"}");
        }
        SharedPreferencesUtils.put(app(), "uid", uid);
        final LoginActivity login = tapLogin();
        assertTrue(waitFor(() -> login.isFinishing()));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void loginErrorsShowToastAndGiveButtonBack() throws Exception {
        SharedPreferencesUtils.put(app(), "uid", 987654321);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection; the old info is kept so it
        // can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = tapLogin();
        // The offline case is handled on the tap itself: the toast and the re-enabled button are
        // asserted without waiting.
        assertEquals(toast(R.string.toast7), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_btn).isClickable());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertNull(next(login));

        shadowOf(cm).setActiveNetworkInfo(online);
        final LoginActivity again = tapLogin(); // uid unknown to the server: User/{uid} answers 404
        // Right after the tap the request is in flight and the button is disabled; the later
        // isClickable check shows the failure gives it back.
        assertFalse(again.findViewById(R.id.login_btn).isClickable());
        assertTrue(waitFor(() -> toast(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(again.findViewById(R.id.login_btn).isClickable());
        assertEquals(View.GONE, again.findViewById(R.id.progressBar).getVisibility());
        assertNull(next(again));

        // a reply that is not the user's JSON (a Wi-Fi sign-in page answering instead) also gives the button back
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html>Sign in to the Wi-Fi</html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        // Only http.proxyPort is set here, to the portal's port; the proxy host property is left
        // as it is.
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
        try {
            // Clears the login_failed toast from the previous attempt, so the waitFor below passes
            // only on a toast from this third login.
            ShadowToast.reset();
            final LoginActivity third = tapLogin();
            assertTrue(waitFor(() -> toast(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(third.findViewById(R.id.login_btn).isClickable());
            assertEquals(View.GONE, third.findViewById(R.id.progressBar).getVisibility());
            assertNull(next(third));
        } finally {
            // Runs whether or not an assertion failed: the portal is shut down and startServer is
            // called again.
            portal.stop(0);
            startServer();
        }
    }

    // J3: guide page one checks and saves the profile, then pages two and three lead to the category choice.
    @Test
    public void guidePagesSaveProfileAndNotices() throws Exception {
        final int uid = register(phone());
        // The returned user is checked after the page is left, because the page writes its fields
        // into this same object.
        UserInfoB user = signIn(uid);
        GuidePageOneActivity one = Robolectric.buildActivity(GuidePageOneActivity.class).setup().get();
        View nextBtn = one.findViewById(R.id.next);
        ((EditText) one.findViewById(R.id.email)).setText("li.hua@example.cn");
        ((EditText) one.findViewById(R.id.firstName)).setText("Hua");
        ((EditText) one.findViewById(R.id.lastName)).setText("Li");
        tap(nextBtn); // no birthday yet
        // Email and both names are already filled, so toast9 answers the missing birthday alone.
        assertEquals(toast(R.string.toast9), ShadowToast.getTextOfLatestToast());

        tap(one.findViewById(R.id.birthday));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((DatePicker) popup.getContentView().findViewById(R.id.datePicker)).updateDate(1990, 2, 5);
        // DatePicker months count from 0, so updateDate(1990, 2, 5) is 5 March 1990, which the
        // field shows as "1990-03-05" once finish is clicked.
        popup.getContentView().findViewById(R.id.finish).performClick();
        assertEquals("1990-03-05", ((TextView) one.findViewById(R.id.birthday)).getText().toString());

        ((EditText) one.findViewById(R.id.email)).setText("li.hua-at-example");
        tap(nextBtn);
        // With the birthday set, an address without "@" gives toast10 and opens no page.
        assertEquals(toast(R.string.toast10), ShadowToast.getTextOfLatestToast());
        assertNull(next(one));

        ((EditText) one.findViewById(R.id.email)).setText("li.hua@example.cn");
        tap(nextBtn);
        assertEquals(GuidePageTwoActivity.class.getName(), next(one).getComponent().getClassName());
        assertTrue(one.isFinishing());
        // Midnight of that date in the default time zone, the value the page is expected to store.
        long birthday = new SimpleDateFormat("yyyy-MM-dd").parse("1990-03-05").getTime();
        assertEquals("li.hua@example.cn", user.getEmail());
        assertEquals("Hua", user.getFistName());
        assertEquals("Li", user.getLastName());
        assertEquals(birthday, user.getBirthday());
        // The server copy is saved asynchronously, so all four fields are polled until they match.
        assertTrue(waitFor(() -> {
            JsonObject u = api("GET", "User/" + uid, null).getAsJsonObject("resultData");
            return u.get("birthday").getAsLong() == birthday && u.get("email").getAsString().equals("li.hua@example.cn")
                    && u.get("fistName").getAsString().equals("Hua") && u.get("lastName").getAsString().equals("Li");
        }));

        GuidePageTwoActivity two = Robolectric.buildActivity(GuidePageTwoActivity.class).setup().get();
        // The clickable view is reached by position: the first child of the first child of the
        // content root.
        View page = ((ViewGroup) ((ViewGroup) two.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        page.performClick();
        assertEquals(GuidePageThreeActivity.class.getName(), next(two).getComponent().getClassName());

        GuidePageThreeActivity three = Robolectric.buildActivity(GuidePageThreeActivity.class).setup().get();
        three.findViewById(R.id.no).performClick();
        // Each get uses a default opposite to the expected value, so an unset key cannot pass: no
        // stores true and yes stores false under the uid followed by "notifyStatus".
        assertEquals(true, SharedPreferencesUtils.get(app(), uid + "notifyStatus", false));
        assertEquals(ChoiceRouteActivity.class.getName(), next(three).getComponent().getClassName());
        three.findViewById(R.id.yes).performClick();
        assertEquals(false, SharedPreferencesUtils.get(app(), uid + "notifyStatus", true));
    }

    // J4: categories from Category/all/4, several picked, stored under the uid, then the main screen.
    @Test
    public void choiceRouteStoresPickedCategories() {
        int uid = register(phone());
        signIn(uid);
        ChoiceRouteActivity choice = Robolectric.buildActivity(ChoiceRouteActivity.class).setup().get();
        ViewGroup group = chips(choice);
        assertEquals(api("GET", "Category/all/4", null).getAsJsonArray("resultData").size(), group.getChildCount());
        // The confirm button is found by position, as the second child of the chips' parent.
        View ok = ((ViewGroup) group.getParent()).getChildAt(1);
        ok.performClick();
        assertEquals(toast(R.string.toast_choice_route_type), ShadowToast.getTextOfLatestToast());
        // With nothing picked the choice is refused, and the entry keyed by the uid as a string
        // stays empty.
        assertEquals("", SharedPreferencesUtils.get(app(), uid + "", ""));

        RoundTextView town = chip(group, "古镇"), nature = chip(group, "自然风光"), food = chip(group, "美食之旅");
        town.performClick();
        nature.performClick();
        food.performClick();
        food.performClick(); // a second tap takes it back
        assertFalse(food.isSelected());
        assertTrue(town.isSelected());
        ok.performClick();
        // Only town and nature stay selected, so the value holds two ids, each followed by a
        // comma; the chooser then opens the main screen and finishes.
        assertEquals("27,21,", SharedPreferencesUtils.get(app(), uid + "", ""));
        assertEquals(MainActivity.class.getName(), next(choice).getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }

    // J4 later: from the main screen, the stored choice is shown, changed and returned; the home list reloads.
    @Test
    public void againChoiceRouteFromMainScreen() {
        int uid = register(phone());
        signIn(uid);
        // A stored choice in the format ChoiceRouteActivity writes; the second chooser reads it to
        // preselect chips.
        SharedPreferencesUtils.put(app(), uid + "", "21,27,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_category).performClick();
        // The chooser is started for a result; its recorded intent is used both to build the
        // chooser and to deliver the result back to main.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AgainChoiceRouteActivity.class.getName(), started.intent.getComponent().getClassName());

        AgainChoiceRouteActivity again = Robolectric.buildActivity(AgainChoiceRouteActivity.class, started.intent).setup().get();
        ViewGroup group = chips(again);
        assertTrue(chip(group, "自然风光").isSelected());
        assertTrue(chip(group, "古镇").isSelected());
        assertFalse(chip(group, "美食之旅").isSelected());
        View ok = ((ViewGroup) group.getParent()).getChildAt(1);
        chip(group, "自然风光").performClick();
        chip(group, "古镇").performClick();
        ok.performClick();
        // With every chip deselected, confirm shows the same toast and keeps the chooser open.
        assertEquals(toast(R.string.toast_choice_route_type), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        chip(group, "古镇").performClick();
        chip(group, "美食之旅").performClick();
        ok.performClick();
        assertEquals("27,23,", SharedPreferencesUtils.get(app(), uid + "", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());

        // nanoTime makes the title unique, so the match below can only be this route.
        String title = "Food" + System.nanoTime();
        // The route is added before the result is delivered, so the reload that RESULT_OK triggers
        // can find it; its category "23" is among the ids just stored.
        api("POST", "Route/add", "{\"title\":\"" + title + "\",\"price\":300,\"categorys\":\"23\",\"uid\":" + uid
                + ",\"planList\":[],\"picList\":[]}");
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        final android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.main_list);
        // The reloaded list is polled until its first item is the new route.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0
                && title.equals(((com.renrebex.grandroutes.bean.RouteB) list.getAdapter().getItem(0)).getTitle())));
    }
}
