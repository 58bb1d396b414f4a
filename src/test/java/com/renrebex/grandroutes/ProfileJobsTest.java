/*
 * Robolectric tests drive the profile editor, its text-input screen, its certificate and account
 * page, and a guide's public profile against the test API server started before each test. Each
 * test registers a fresh user with phone(), seeds server fields through field(), signs in, and
 * then works the screens by taps and faked activity results. Saves happen asynchronously, so
 * results are read back from the server with user() and str() inside waitFor polls. openEditor()
 * and input() carry the screen round-trips that most tests share. picture() writes real PNGs into
 * the public Pictures directory for the pickers to find.
 */
package com.renrebex.grandroutes;

import static com.renrebex.grandroutes.AppTestBase.api;
import static com.renrebex.grandroutes.AppTestBase.idle;
import static com.renrebex.grandroutes.AppTestBase.offline;
import static com.renrebex.grandroutes.AppTestBase.register;
import static com.renrebex.grandroutes.AppTestBase.signIn;
import static com.renrebex.grandroutes.AppTestBase.startServer;
import static com.renrebex.grandroutes.AppTestBase.waitFor;
import static com.renrebex.grandroutes.DayServicesJobsTest.tokenReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.grandroutes.activity.EditUserInfoActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.RouteDetailsActivity;
import com.renrebex.grandroutes.activity.SettingActivity;
import com.renrebex.grandroutes.activity.UserInfoActivity;
import com.renrebex.grandroutes.activity.UserInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Issue 12: my profile, certificates and account details, a guide's public profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Bumped on every phone() call, so two calls in the same microsecond still give different
     * numbers.
     */
    private static int counter;

    @Before
    public void setUp() {
        // Runs before every test; tests that go offline() call startServer() again to bring the
        // server back.
        startServer();
    }

    @Test
    public void editProfileSavesEachFieldAndPortrait() throws Exception {
        // Name fields are written to the server before sign-in, so the editor reads them from the
        // signed-in user.
        int uid = register(phone());
        field(uid, "fistName", "Li");
        field(uid, "lastName", "Ming");
        signIn(uid);
        EditUserInfoActivity edit = openEditor();
        assertEquals(edit.getString(R.string.edit), text(edit, R.id.title));
        // The name row shows the first and last name joined with no separator.
        assertEquals("LiMing", text(edit, R.id.name_edit));

        // input() returns what the input screen showed before typing: the name row opens on the
        // current name, and rows with nothing stored yet open empty.
        assertEquals("LiMing", input(edit, R.id.name_edit, "Wang Fang"));
        assertEquals("", input(edit, R.id.address_edit, "Hangzhou"));
        assertEquals("", input(edit, R.id.else_info_edit, "Mountains and rivers"));
        assertEquals("", input(edit, R.id.school_edit, "Zhejiang University"));
        assertEquals("", input(edit, R.id.job_edit, "Boatman"));
        // Polled because each accepted input is saved in the background. The typed name is checked
        // against fistName plus lastName concatenated, so any split of it across the two fields
        // passes.
        assertTrue(waitFor(() -> "Boatman".equals(str(user(uid), "occupation")) && "Hangzhou".equals(str(user(uid), "city"))
                && "Zhejiang University".equals(str(user(uid), "school"))
                && "Mountains and rivers".equals(str(user(uid), "personalProfile"))
                && "Wang Fang".equals(str(user(uid), "fistName") + str(user(uid), "lastName"))));
        assertEquals("Wang Fang", text(edit, R.id.name_edit));
        // The profile row shows a shortened form of the long text: "Mountains and rivers" appears
        // as its first four characters followed by "..".
        assertEquals("Moun..", text(edit, R.id.else_info_edit));
        // the editor opens again on the whole text, not on the shortened one
        assertEquals("Mountains and rivers", input(edit, R.id.else_info_edit, "Mountains and rivers"));

        // portrait: gallery pick, crop, upload, saved
        edit.findViewById(R.id.user_icon).performClick();
        // The avatar tap opens a popup; its R.id.first option leads to the gallery pick checked
        // next.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.first).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A successful pick starts a crop on the same URI. The crop's "data" extra then carries
        // the bitmap that is uploaded.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The portrait key is set only after the upload, so an empty value means the save has not
        // happened yet.
        assertTrue(waitFor(() -> !str(user(uid), "portraitUri").isEmpty()));
        String key = str(user(uid), "portraitUri");
        // The application's cached user must hold the same key as the server, or other screens
        // would show a stale portrait.
        assertEquals(key, ((MyApplication) RuntimeEnvironment.getApplication()).getUserInfoB().getPortraitUri());
        // A 200 from the static host shows the image itself was stored, not only its key.
        assertEquals(200, status("http://statics.test.example/" + key));

        // shown again from the server, as after the next login
        signIn(uid);
        EditUserInfoActivity again = openEditor();
        assertEquals("Wang Fang", text(again, R.id.name_edit));
        assertEquals("Hangzhou", text(again, R.id.address_edit));
        assertEquals("Moun..", text(again, R.id.else_info_edit));
        assertEquals("Zhejiang University", text(again, R.id.school_edit));
        assertEquals("Boatman", text(again, R.id.job_edit));
    }

    @Test
    public void userInputRefusesEmptyText() {
        int uid = register(phone());
        field(uid, "school", "Fudan");
        signIn(uid);
        EditUserInfoActivity edit = openEditor();
        edit.findViewById(R.id.school_edit).performClick();
        UserInputActivity in = Robolectric.buildActivity(UserInputActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(edit.getString(R.string.user_school), text(in, R.id.title));
        ((EditText) in.findViewById(R.id.input_content)).setText("   ");
        okButton(in).performClick();
        assertEquals(in.getString(R.string.toast4), ShadowToast.getTextOfLatestToast());
        // A refused input keeps the screen open and sets no result, so the editor gets nothing to
        // save.
        assertFalse(in.isFinishing());
        assertNull(shadowOf(in).getResultIntent());
        // Gives any stray save time to reach the server before checking that the old value is
        // still stored.
        idle(300);
        assertEquals("Fudan", str(user(uid), "school"));
    }

    @Test
    public void certificatesAndAccountSaved() throws Exception {
        int uid = register(phone());
        signIn(uid);
        EditUserInfoActivity edit = openEditor();
        ((ViewPager) edit.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(200);
        assertEquals(edit.getString(R.string.Certificate_title), text(edit, R.id.title));

        ((EditText) edit.findViewById(R.id.apliy)).setText("13912345678");
        edit.findViewById(R.id.set_apliy).performClick();
        // An 11-digit phone number is accepted as an Alipay account.
        assertTrue(waitFor(() -> "13912345678".equals(str(user(uid), "alipay"))));
        // The success toast may come after the server write, so it is polled on its own.
        assertTrue(waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) edit.findViewById(R.id.email)).setText("li@example.com");
        edit.findViewById(R.id.set_email).performClick();
        assertTrue(waitFor(() -> "li@example.com".equals(str(user(uid), "email"))));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Both values must also reach the application's cached user, not only the server.
        assertTrue(waitFor(() -> "li@example.com".equals(app.getUserInfoB().getEmail())
                && "13912345678".equals(app.getUserInfoB().getAlipay())));

        // driving licence: two scans picked in the multi-image selector
        picture("licence-front.png", Color.BLUE);
        picture("licence-back.png", Color.GREEN);
        edit.findViewById(R.id.License).performClick();
        // The set button for the licence shows only once the licence row has been tapped.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.set_License).getVisibility());
        edit.findViewById(R.id.set_License).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The certificate picker allows up to nine images.
        assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        // find() returns the first GridView and the first Button met depth-first, here the photo
        // grid and the confirm button.
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        find(selector.getWindow().getDecorView(), Button.class).performClick();
        // The selector returns the chosen file paths under "select_result".
        assertEquals(2, shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result").size());
        // The selector's own result code and intent are passed on, as the system would pass them.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // drivingLicenseImg holds upload keys separated by commas. String.split drops a trailing
        // empty piece, so "a,b," counts as two keys.
        if (!waitFor(() -> str(user(uid), "drivingLicenseImg").split(",").length == 2
                && str(user(uid), "drivingLicenseImg").equals(app.getUserInfoB().getDrivingLicenseImg()))) {
            // On a timeout, both the server and the app values go into the failure message.
            fail("server " + str(user(uid), "drivingLicenseImg") + ", app " + app.getUserInfoB().getDrivingLicenseImg());
        }
        for (String key : str(user(uid), "drivingLicenseImg").split(",")) {
            assertEquals(200, status("http://statics.test.example/" + key));
        }
        // After a licence upload the licence image is shown and st_iv is hidden.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.license_iv).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.st_iv).getVisibility());
    }

    // a portrait or certificate picked while no upload token came gives the screen back; an unreadable pick is skipped
    @Test
    public void uploadsWithoutTokenOrImageGiveScreenBack() throws Exception {
        int uid = register(phone());
        signIn(uid);
        // picture() runs first because it creates the Pictures directory that broken.png is then
        // written into.
        picture("scan.png", Color.BLUE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.png"))) {
            // Text bytes give a file that no image decoder can read.
            out.write("not an image".getBytes("UTF-8"));
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.user_info).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The editor is built while offline, so its upload-token requests fail. openEditor() is
        // not used here because it also calls tokenReady.
        offline();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        // Gives the failing requests time to finish before the server comes back.
        idle(1000); // the token requests fail
        // The server is back, but this editor never gets a token, so every upload below has
        // nothing to upload with.
        startServer();

        edit.findViewById(R.id.user_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Without a token, the progress dialog must be closed again and a failure toast shown,
        // leaving the screen usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设置失败，请重试", ShadowToast.getTextOfLatestToast());

        ((ViewPager) edit.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(200);
        // Cleared so the next failure toast cannot be mistaken for the portrait's earlier one.
        ShadowToast.reset();
        edit.findViewById(R.id.License).performClick();
        edit.findViewById(R.id.set_License).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(new File(dir, "scan.png").getPath()))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设置失败，请重试", ShadowToast.getTextOfLatestToast());
        // The failed upload left the server field empty.
        assertEquals("", str(user(uid), "drivingLicenseImg"));

        // with a token: the unreadable file (decoded to null, as on a device) is left out, the readable one saved
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // openEditor() goes through tokenReady, so this editor can upload.
        EditUserInfoActivity again = openEditor();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(200);
        again.findViewById(R.id.License).performClick();
        again.findViewById(R.id.set_License).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        pick = shadowOf(again).getNextStartedActivityForResult();
        shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(new File(dir, "broken.png").getPath(), new File(dir, "scan.png").getPath()))));
        // The null-decoded file is skipped and only the readable scan is saved, giving exactly one
        // non-empty key.
        assertTrue(waitFor(() -> str(user(uid), "drivingLicenseImg").split(",").length == 1 && !str(user(uid), "drivingLicenseImg").isEmpty()));
    }

    @Test
    public void accountAndEmailChecks() {
        int uid = register(phone());
        signIn(uid);
        EditUserInfoActivity edit = openEditor();
        EditText alipay = (EditText) edit.findViewById(R.id.apliy);
        // Four digits is neither a phone number nor an e-mail address, so the account is refused
        // with a toast.
        alipay.setText("1234");
        edit.findViewById(R.id.set_apliy).performClick();
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.email)).setText("li@");
        edit.findViewById(R.id.set_email).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // an e-mail address is also taken as an Alipay account
        alipay.setText("pay@example.org");
        edit.findViewById(R.id.set_apliy).performClick();
        assertTrue(waitFor(() -> "pay@example.org".equals(str(user(uid), "alipay"))));
        // The refused e-mail was never saved, so the server still has an empty value.
        assertEquals("", str(user(uid), "email"));
    }

    @Test
    public void guideProfileShowsPagesAndEvaluations() {
        int guide = register(phone());
        field(guide, "fistName", "Zhao");
        field(guide, "lastName", "Lei");
        field(guide, "city", "Guilin");
        field(guide, "school", "Guangxi Normal");
        field(guide, "occupation", "Guide");
        field(guide, "personalProfile", "Rivers and karst hills");
        field(guide, "email", "zhao@example.com");
        // A non-empty licence field makes the public profile show the licence row as checked.
        field(guide, "drivingLicenseImg", "lic1,");
        int route = seedRoute(guide, "Li River");
        int crew = register(phone());
        field(crew, "fistName", "Chen");
        field(crew, "lastName", "Yu");
        for (int k = 1; k <= 6; k++) {
            // Each of the six evaluations needs its own order, created here with the crew member
            // as buyer.
            int order = api("POST", "Order", "{\"uid\":" + crew + ",\"routeId\":" + route + ",\"startTime\":"
                    + System.currentTimeMillis() + ",\"numberPeople\":2,\"couponsCode\":\"\"}").get("resultData").getAsInt();
            // Scores alternate between 2 for odd trips and 4 for even ones; each note carries its
            // trip number, so list order can be checked.
            api("POST", "ProvidersEvaluate", "{\"evaluateComprehensive\":" + (k % 2 == 0 ? 4 : 2) + ",\"evaluateEat\":3,"
                    + "\"evaluateLive\":3,\"evaluateChange\":3,\"evaluateNote\":\"trip " + k + "\",\"buyersUid\":" + crew
                    + ",\"orderId\":" + order + "}");
        }
        signIn(crew);
        RouteDetailsActivity details = Robolectric.buildActivity(RouteDetailsActivity.class,
                new Intent().putExtra("routid", route)).setup().get();
        assertTrue(waitFor(() -> "Li River".equals(text(details, R.id.txt_route_name))));
        details.findViewById(R.id.img_user_head).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        // Tapping the guide's avatar starts the public profile with the guide's uid as "guideUid".
        assertEquals(guide, next.getIntExtra("guideUid", 0));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals(info.getString(R.string.user_info), text(info, R.id.title));
        ViewPager pager = (ViewPager) info.findViewById(R.id.viewpager);
        // The pager adapter is set only after the guide's data has loaded, so the page count is
        // read after this wait.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("ZhaoLei", text(info, R.id.user_name));
        assertEquals("Guilin", text(info, R.id.city));
        assertEquals("Guangxi Normal", text(info, R.id.school));
        assertEquals("Guide", text(info, R.id.job));
        assertEquals("Rivers and karst hills", text(info, R.id.long_text));

        pager.setCurrentItem(1);
        assertEquals(info.getString(R.string.user_evaluation), text(info, R.id.title));
        ListView list = (ListView) info.findViewById(R.id.list_view);
        // five a page; scrolling to the last row loads the next page
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        // Selecting row 4, the last of the first page, triggers the second page, which holds the
        // one remaining evaluation.
        list.setSelection(4);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 6));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("ChenYu", text(first, R.id.user_name));
        assertEquals("trip 6", text(first, R.id.describe));
        assertEquals("trip 1", text(list.getAdapter().getView(5, null, list), R.id.describe));

        pager.setCurrentItem(2);
        assertEquals(info.getString(R.string.check_up_finish), text(info, R.id.title));
        // The verification page lists the phone, e-mail and driving-licence rows; the fourth row
        // is hidden for this guide.
        assertEquals(info.getString(R.string.gr_phone), text(info, R.id.one));
        assertEquals(info.getString(R.string.gr_email), text(info, R.id.two));
        assertEquals(info.getString(R.string.gr_driving_license), text(info, R.id.three));
        assertEquals(View.GONE, info.findViewById(R.id.four).getVisibility());
    }

    // ---- helpers ----

    private static String phone() {
        // Builds an 11-digit number: "137" and eight zero-padded digits from microseconds plus
        // counter, mod 10^8. With nanoTime 123456789012345 and counter 1: 123456789012 + 1 =
        // 123456789013, mod 10^8 gives 56789013, so "13756789013".
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + ++counter) % 100000000);
    }

    /**
     * Sets one user field on the server; Gson builds the body, so values are JSON-escaped.
     */
    private static void field(int uid, String field, String val) {
        JsonObject j = new JsonObject();
        j.addProperty("uid", uid);
        j.addProperty("field", field);
        j.addProperty("val", val);
        api("PUT", "User/updataUserField", j.toString());
    }

    private static JsonObject user(int uid) {
        // The user record sits under the reply's resultData.
        return api("GET", "User/" + uid, null).getAsJsonObject("resultData");
    }

    private static String str(JsonObject o, String k) {
        // A key missing from the object makes o.get return null and the call throw; a JSON null
        // also throws, so it is never read as empty text.
        return o.get(k).getAsString();
    }

    /** A one-day route posted as AddRouteFragment7 posts a new route. */
    private static int seedRoute(int uid, String title) {
        // The title is spliced into the JSON unescaped, so it must not contain quotes or
        // backslashes. The reply's resultData is taken as the new route id.
        return api("POST", "Route/add", "{\"title\":\"" + title + "\",\"features\":\"views\",\"rules\":\"none\",\"attention\":\"\","
                + "\"includedCosts\":\"boat\",\"minimum\":0,\"maximun\":6,\"price\":300,\"categorys\":\"1,\",\"uid\":" + uid
                + ",\"planList\":[{\"description\":\"day 1\",\"eat\":0,\"live\":0,\"resident\":0,\"day\":1,\"planScenicList\":[],"
                + "\"serviceList\":[]}],\"picList\":[]}").get("resultData").getAsInt();
    }

    /** The settings screen's "user info" row, tapped; the profile editor it starts. */
    private static EditUserInfoActivity openEditor() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.user_info).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        // Checks the settings row really starts the editor before building it from that intent.
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        // The editor is passed through tokenReady before any test uses it.
        tokenReady(edit);
        return edit;
    }

    /** Taps a profile row, types text into the input screen it opens, taps OK and hands the result back. */
    private static String input(EditUserInfoActivity edit, int row, String typed) {
        edit.findViewById(row).performClick();
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        UserInputActivity in = Robolectric.buildActivity(UserInputActivity.class, started.intent).setup().get();
        EditText field = (EditText) in.findViewById(R.id.input_content);
        String shown = field.getText().toString();
        field.setText(typed);
        okButton(in).performClick();
        // Only accepted text finishes the screen, so this helper cannot be used for refused input;
        // userInputRefusesEmptyText does that by hand.
        assertTrue(in.isFinishing());
        // The input screen's own result code and intent go back to the editor, as the system would
        // deliver them.
        shadowOf(edit).receiveResult(started.intent, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        return shown;
    }

    private static View okButton(Activity a) {
        // The OK button is reached by position: the third child of the layout root, so it depends
        // on the layout's child order.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(2);
    }

    private static void picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the directory if missing; nothing can be written into it otherwise.
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int status(String url) throws Exception {
        // Only the response code is read, which is enough to tell whether the key exists on the
        // static host.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /**
     * Depth-first pre-order search that may return v itself, and returns null when no view of that
     * type is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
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
