/*
 * Tests the Mine tab and the screens it opens, checking both what the views show and the rows of
 * backend.store() (the account with id "1"). Robolectric records the activities an app starts
 * instead of running them. The screen() helper therefore takes the latest recorded intent for a
 * class and builds that activity by hand; each navigation step must follow the click that starts
 * it. Time moves only through pass() on the main looper, with Thread.sleep giving background
 * requests a chance to answer, and waitFor polls until a condition holds. The helpers at the end
 * read toasts, decode QR codes, write pictures and count request calls.
 */
package com.jalvavik.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.activity.mine.AboutActivity;
import com.jalvavik.bdsh.activity.mine.EditInfoActivity;
import com.jalvavik.bdsh.activity.mine.FeedBackActivity;
import com.jalvavik.bdsh.activity.mine.MeActivity;
import com.jalvavik.bdsh.activity.mine.MyMessageActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingActivity;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.me.LanguageActivity;
import com.jalvavik.shop.activity.me.OrderSettingActivityV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.fragment.audit.AuditMineFragment;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Request;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, from the app's start against the backend replacement. */
public class MineTest extends AppTestCase {
    /**
     * Path of the processed-orders list request. Counting its calls is how the tests measure
     * whether the order lists are still polling.
     */
    private static final String ING_LIST = "/action/shop/order/ing/list";

    /** Name, sex and avatar (camera, crop) change on the server and show; an empty value is refused. */
    @Test
    public void profileChangesShowAndEmptyValueIsRefused() throws Exception {
        MainActivityV2 main = startLoggedIn();
        final View mine = openMine(main).getView();
        waitFor("user name", () -> text(mine, R.id.tv_name).equals("张店长"));
        // The top row opens the profile screen, MeActivity.
        mine.findViewById(R.id.rl_top).performClick();
        final MeActivity me = screen(MeActivity.class);
        waitFor("profile", () -> text(me, R.id.tv_name).equals("张店长"));

        me.findViewById(R.id.ll_name).performClick();
        EditInfoActivity edit = screen(EditInfoActivity.class);
        EditText info = edit.findViewById(R.id.et_info);
        assertEquals("张店长", info.getText().toString());
        // An empty name must be refused locally with a toast. pass(100) lets the click's toast
        // post before it is read.
        info.setText("");
        edit.findViewById(R.id.btn_do).performClick();
        pass(100);
        assertEquals(app.getString(R.string.Please_fill_in_the_correct_information), toast());
        info.setText("王店长");
        edit.findViewById(R.id.btn_do).performClick();
        // The test first waits for the server's account row, then for both screens to show the new
        // name.
        waitFor("name changed", () -> "王店长".equals(Store.text(account(), "name")));
        waitFor("name shown", () -> text(me, R.id.tv_name).equals("王店长") && text(mine, R.id.tv_name).equals("王店长"));
        // Changing the name must leave other account fields, such as the address, as they were.
        assertEquals("科技园南路88号", Store.text(account(), "address"));

        me.findViewById(R.id.ll_sex).performClick();
        // Item 1 is the second choice in the list; the test expects the server to store the Female
        // string.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("sex changed", () -> app.getString(R.string.Female).equals(Store.text(account(), "sex")));

        // The camera permission is granted beforehand; the test expects the capture intent to
        // follow the click directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        me.findViewById(R.id.iv_head).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_my_camera).performClick();
        // The test plays the part of the camera. It writes a picture where EXTRA_OUTPUT points and
        // answers RESULT_OK with no data intent, and the app must then ask for a crop.
        Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = writePicture(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("avatar uploaded", () -> !Store.text(account(), "signPhoto").isEmpty());
        String fromCamera = Store.text(account(), "signPhoto");
        // The uploaded avatar is fetched from its stored URL and compared byte for byte with the
        // cropped file, so the upload must be the crop's output, not the raw capture.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(new URL(fromCamera).openStream()));

        me.findViewById(R.id.iv_head).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_my_album).performClick();
        Intent gallery = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = writePicture(Uri.fromFile(new File(app.getExternalFilesDir(null), "picked.png")));
        shadowOf(me).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadowOf(me).getNextStartedActivityForResult().intent;
        cropped = writePicture(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, null);
        // The wait ends when signPhoto differs from the camera upload's URL, which proves a second
        // upload replaced it.
        waitFor("avatar from the gallery", () -> !fromCamera.equals(Store.text(account(), "signPhoto")));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(new URL(Store.text(account(), "signPhoto")).openStream()));
    }

    /** A new login password and a withdrawal password, each with the SMS code the server sent; no code is refused. */
    @Test
    public void changePasswordAndSetWithdrawalPassword() throws Exception {
        // This test logs in through the login screen itself, with the password that it then
        // changes.
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        logIn(login, "13800000000", "123456");
        MainActivityV2 main = screen(MainActivityV2.class);
        View mine = openMine(main).getView();
        mine.findViewById(R.id.rl_top).performClick();
        MeActivity me = screen(MeActivity.class);

        me.findViewById(R.id.ll_changepwd).performClick();
        RegisterActivity edit = screen(RegisterActivity.class);
        // The phone field arrives filled with the logged-in account's phone, which
        // sendCodeAndConfirm reads.
        assertEquals("13800000000", text(edit, R.id.edit_username));
        ((EditText) edit.findViewById(R.id.edit_userpassword)).setText("abc123");
        // Confirming before any code was requested must be refused with a toast.
        edit.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.captcha_cannot_be_empty), toast());
        sendCodeAndConfirm(edit);
        waitFor("the answer", () -> app.getString(R.string.Successfully_modified).equals(toast()));
        assertEquals("abc123", Store.text(account(), "password"));
        // The screen closes itself after a successful change.
        assertTrue(edit.isFinishing());

        // The withdrawal password goes through the same RegisterActivity, opened from a different
        // row.
        mine.findViewById(R.id.rl_withdraw_password).performClick();
        RegisterActivity withdrawal = screen(RegisterActivity.class);
        ((EditText) withdrawal.findViewById(R.id.edit_userpassword)).setText("246810");
        sendCodeAndConfirm(withdrawal);
        waitFor("withdrawal password", () -> "246810".equals(Store.text(account(), "payPassword")));
        // Setting the withdrawal password must not touch the login password.
        assertEquals("abc123", Store.text(account(), "password"));
    }

    /** Cancelling the account with its SMS code; after logging out, the account can't log in again. */
    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        MainActivityV2 main = startLoggedIn();
        View mine = openMine(main).getView();
        mine.findViewById(R.id.rl_top).performClick();
        MeActivity me = screen(MeActivity.class);
        // ll_Logout opens the account-cancel screen, which is also a RegisterActivity.
        me.findViewById(R.id.ll_Logout).performClick();
        RegisterActivity cancel = screen(RegisterActivity.class);
        ((EditText) cancel.findViewById(R.id.edit_username)).setText("13800000000");
        sendCodeAndConfirm(cancel);
        waitFor("the answer", () -> app.getString(R.string.SignBusiness_OperaSuccess).equals(toast()));
        assertEquals("true", Store.text(account(), "cancelled"));
        // Cancelling must also remove every session of account 1.
        assertTrue(backend.store().findAll("sessions", "accountId", "1").isEmpty());

        mine.findViewById(R.id.tv_exit).performClick();
        LoginActivityV2 login = screen(LoginActivityV2.class);
        // not only the latest toast: the main screen's order lists, still polling with the cancelled token, show theirs
        assertFalse(ShadowToast.showedToast("该账号已注销"));
        logIn(login, "13800000000", "123456");
        // showedToast checks every toast shown, not only the latest, so the refusal is found even
        // if other toasts follow it.
        waitFor("the server's refusal", () -> ShadowToast.showedToast("该账号已注销"));
        // This drains every recorded intent of the login screen. Each must have no component, so
        // the refused login opened none of the app's own screens.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull("opened " + started, started.getComponent());
        }
    }

    /** Logging out opens the login screen, clears the token and stops the order lists' polling. */
    @Test
    public void logOutOpensLoginClearsTokenStopsPolling() throws Exception {
        MainActivityV2 main = startLoggedIn();
        View mine = openMine(main).getView();
        // Five seconds of looper time are passed, then the test waits for at least one refresh
        // request, proving polling is active. The sleep and the short pass let that request's
        // answer settle before logging out.
        int before = backend.calls(ING_LIST);
        pass(5000);
        waitFor("the processed list's refresh", () -> backend.calls(ING_LIST) > before);
        Thread.sleep(300);
        pass(100);

        mine.findViewById(R.id.tv_exit).performClick();
        screen(LoginActivityV2.class);
        // Logging out leaves the stored token as an empty string.
        assertEquals("", SharePreferenceMethodUtils.getAccessToken());
        assertTrue(main.isFinishing());
        // Twelve seconds of looper time must bring no further request for the processed list.
        assertEquals("no refresh after logging out", 0, callsWhileTimePasses(ING_LIST, 12000));
    }

    /** The alarm and sound switches are saved and shown again, the sound can be tried; auto-refresh off stops the order list's refresh, on starts it. */
    @Test
    public void alarmSoundAndAutoRefreshSettings() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets a 1000 ms MediaInfo, so any sound the app sets can be prepared.
        // The listener collects each player's shadow as it is created, so it must be set before
        // the screen starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivityV2 main = startLoggedIn();
        View mine = openMine(main).getView();
        mine.findViewById(R.id.rl_setting).performClick();
        SysSettingActivity sound = screen(SysSettingActivity.class);
        // The defaults are alarm on and the second switch off.
        assertTrue(((ToggleButton) sound.findViewById(R.id.tb_alarm)).isChecked());
        assertFalse(((ToggleButton) sound.findViewById(R.id.tb_alarm_hd)).isChecked());
        sound.findViewById(R.id.tv_sound).performClick();
        // Either state passes, because a 1000 ms sound may already have finished by the time the
        // wait checks.
        waitFor("the new-order sound", () -> players.stream().anyMatch(
                p -> EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED).contains(p.getState())));
        sound.findViewById(R.id.tb_alarm).performClick();
        sound.findViewById(R.id.tb_alarm_hd).performClick();
        // Reopening the settings screen shows both switches inverted, which proves the clicks were
        // saved.
        mine.findViewById(R.id.rl_setting).performClick();
        sound = screen(SysSettingActivity.class);
        assertFalse(((ToggleButton) sound.findViewById(R.id.tb_alarm)).isChecked());
        assertTrue(((ToggleButton) sound.findViewById(R.id.tb_alarm_hd)).isChecked());

        mine.findViewById(R.id.rl_order_setting).performClick();
        OrderSettingActivityV2 orders = screen(OrderSettingActivityV2.class);
        // On this screen the id tb_alarm is the auto-refresh switch.
        ToggleButton autoRefresh = orders.findViewById(R.id.tb_alarm);
        assertTrue(autoRefresh.isChecked());
        autoRefresh.performClick();
        assertEquals("no refresh when it is off", 0, callsWhileTimePasses(ING_LIST, 12000));
        autoRefresh.performClick();
        // At least two requests in twelve seconds of looper time count as refreshing again.
        assertTrue("refreshes when it is on", callsWhileTimePasses(ING_LIST, 12000) >= 2);
    }

    /** The language chosen restarts the main screen in it; its screens show its strings and the server's texts in it (lang). */
    @Test
    public void chosenLanguageRestartsAppInIt() throws Exception {
        MainActivityV2 main = startLoggedIn();
        // Choosing a language restarts the main screen; the checks use the new instance that
        // chooseLanguage returns.
        MainActivityV2 chinese = chooseLanguage(main, R.id.txt_chinese);
        assertEquals("cn", SharePreferenceMethodUtils.getSysSameLanguage());
        AboutActivity about = openAbout(chinese);
        // The Mine title is read from the restarted main screen, not the old one.
        assertEquals("我的", text(openMine(chinese).getView(), R.id.tv_main_title));
        assertEquals("关于", text(about, R.id.tv_main_title));
        assertEquals("深圳酷匠科技有限公司", text(about, R.id.tv_company));

        // The switch back to English starts from the Chinese instance, so a second restart is
        // tested.
        MainActivityV2 english = chooseLanguage(chinese, R.id.txt_english);
        assertEquals("en", SharePreferenceMethodUtils.getSysSameLanguage());
        about = openAbout(english);
        assertEquals("Mine", text(openMine(english).getView(), R.id.tv_main_title));
        assertEquals("About", text(about, R.id.tv_main_title));
        assertEquals("Shenzhen KuJiang Technology Co., Ltd.", text(about, R.id.tv_company));
    }

    /** Feedback reaches the server; an empty content or an empty phone is refused. */
    @Test
    public void feedbackIsSentAndEmptyContentOrPhoneRefused() throws Exception {
        openMine(startLoggedIn()).getView().findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = screen(FeedBackActivity.class);
        EditText phone = feedback.findViewById(R.id.et_phone);
        EditText content = feedback.findViewById(R.id.et_content);
        phone.setText("13800000000");
        // The phone is filled but the content is empty, so the content toast is expected; the next
        // try empties the phone instead.
        feedback.findViewById(R.id.btn_do).performClick();
        assertEquals(app.getString(R.string.Please_input_suggestions), toast());
        content.setText("希望增加夜间模式");
        phone.setText("");
        feedback.findViewById(R.id.btn_do).performClick();
        assertEquals(app.getString(R.string.User_phone_number_cannot_be_empty), toast());
        // Neither refusal may reach the server.
        assertEquals(0, backend.calls("/action/suggest/add"));

        phone.setText("13800000000");
        feedback.findViewById(R.id.btn_do).performClick();
        // Exactly one suggestion row must exist, holding the content, the phone and the sender's
        // account id.
        waitFor("feedback saved", () -> backend.store().list("suggestions").size() == 1);
        JsonObject saved = backend.store().list("suggestions").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", Store.text(saved, "content"));
        assertEquals("13800000000", Store.text(saved, "phone"));
        assertEquals("1", Store.text(saved, "accountId"));
        waitFor("thanks", () -> app.getString(R.string.Thank_your_feedback).equals(toast()));
        assertTrue(feedback.isFinishing());
    }

    /** About shows the server's company and support, and opens the agreement; customer service dials the server's number. */
    @Test
    public void aboutCustomerServiceAndAgreements() throws Exception {
        MainActivityV2 main = startLoggedIn();
        AboutActivity about = openAbout(main);
        assertEquals("深圳酷匠科技有限公司", text(about, R.id.tv_company));
        assertEquals(app.getString(R.string.Technical_Support) + "酷匠科技", text(about, R.id.tv_support));
        // Only the suffix after the label is checked, since the label text comes before the
        // version.
        assertTrue(text(about, R.id.txt_vesioncode).endsWith(":4.6.28"));
        about.findViewById(R.id.rl_protocol).performClick();
        Intent agreement = opened(WebViewActivityV2.class);
        // The agreement reaches the web screen as HTML in its "url" extra.
        assertTrue(agreement.getStringExtra("url").contains("<h3>服务条款</h3>"));

        View mine = openMine(main).getView();
        mine.findViewById(R.id.rl_customer).performClick();
        // The customer-service dialog uses a custom view, so its phone text is found through the
        // dialog's window.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView phone = dialog.getWindow().findViewById(R.id.tv_dial_phone);
        assertEquals("400-800-1234", phone.getText().toString());
        phone.performClick();
        // The dial intent carries the number as a tel: Uri.
        assertEquals("tel:400-800-1234", started(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());

        mine.findViewById(R.id.rl_policy).performClick();
        assertTrue(opened(WebViewActivityV2.class).getStringExtra("url").contains("<h3>隐私政策</h3>"));
    }

    /** System messages, newest first, ten a page; pulling up loads the older ones, pulling down starts again. */
    @Test
    public void systemMessagesPageByPage() throws Exception {
        openMine(startLoggedIn()).getView().findViewById(R.id.rl_message).performClick();
        MyMessageActivity messages = screen(MyMessageActivity.class);
        PullToRefreshListView list = messages.findViewById(R.id.listview);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The first page holds ten messages, and the wrapped adapter's count excludes the list's
        // header and footer.
        waitFor("first page", () -> adapter.getCount() == 10);
        View first = adapter.getView(0, null, list.getRefreshableView());
        assertEquals("系统通知", text(first, R.id.item_message_tv_title));
        assertEquals("平台将于本周日凌晨2点至4点进行系统升级，期间可能无法接单。", text(first, R.id.item_message_tv_summary));

        // Pulling up from the end loads the older page, which adds two rows: 10 becomes 12, and
        // the last row, index 11, is the oldest message.
        list.setRefreshingFromEnd();
        waitFor("second page", () -> adapter.getCount() == 12);
        assertEquals("欢迎入驻平台，祝您生意兴隆！", text(adapter.getView(11, null, list.getRefreshableView()), R.id.item_message_tv_summary));
        // Time passes so that the pull-up's refresh ends before the pull-down starts one; pulling
        // down reloads only the first ten.
        pass(200);
        list.setRefreshing();
        waitFor("first page again", () -> adapter.getCount() == 10);
    }

    /**
     * The shop's mini-program code, made by the server, shows in its dialog and is saved as a picture; with the
     * shop-details code switched on, the app draws the code of its download page itself; the cache is cleared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopCodeIsSavedAndCacheCleared() throws Exception {
        // A 5 * 1024 = 5120-byte file in the cache dir is what the Mine tab later shows as 5.00K.
        File cached = new File(app.getCacheDir(), "pictures/old.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5 * 1024]);
        startLoggedIn();
        waitFor("the settings", () -> "1".equals(SharePreferenceMethodUtils.getHasWXShopQRCode()));
        // A fresh main screen is started once the flag is saved, so that its Mine tab reads the
        // flag and shows the code row.
        MainActivityV2 main = startApp(MainActivityV2.class);
        View mine = openMine(main).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_wxShopCode).getVisibility());
        Dialog dialog = openShopCode(mine);
        // The server must have recorded one code request whose params are "1", with the shop goods
        // list page as its path.
        JsonObject code = backend.store().find("xcxQrCodes", "params", "1");
        assertEquals("pages/shopGoodsList/shopGoodsList", Store.text(code, "path"));
        ImageView picture = dialog.findViewById(R.id.shape_dialog_shopwxcode_img_qrcode);
        waitFor("the code's picture", () -> picture.getDrawable() != null);
        assertEquals("酷匠小厨", text(dialog.getWindow().getDecorView(), R.id.shape_dialog_shopwxcode_tv_shopName));
        dialog.findViewById(R.id.shape_dialog_shopwxcode_tv_DownloadQRCode).performClick();
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kujiangshop/ShopQRCode/酷匠小厨.png");
        // The saved PNG is read back with ImageIO and its QR code must hold the page path with
        // shopId=1.
        assertEquals("pages/shopGoodsList/shopGoodsList?shopId=1", decodeQr(ImageIO.read(saved)));
        assertEquals(app.getString(R.string.Saved_successfully), toast());

        assertEquals("5.00K", text(mine, R.id.tv_cache_size));
        mine.findViewById(R.id.rl_clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        assertFalse(cached.exists());
        // After the confirm button, the file must be gone and the size must show 0K.
        assertEquals("0K", text(mine, R.id.tv_cache_size));

        // The server's code is switched off, the code drawn by the app is switched on, and the
        // download URL is set; the next main screen reads these settings.
        setting("shopHasWXShopQRCode", "0", "");
        setting("shopHasUserJumpShopDetailsCode", "1", "");
        setting("appDownloadUrl", "1", "https://app.kujiang.example/download");
        MainActivityV2 again = startApp(MainActivityV2.class);
        waitFor("the settings", () -> "1".equals(SharePreferenceMethodUtils.getShopHasUserJumpShopDetailsCode()));
        ImageView drawn = openShopCode(openMine(again).getView()).findViewById(R.id.shape_dialog_shopwxcode_img_qrcode);
        // With native graphics mode, the drawn Bitmap holds real pixels, which are copied row by
        // row into an int array for the decoder.
        Bitmap bitmap = ((BitmapDrawable) drawn.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("https://app.kujiang.example/download?shopId=1", decodeQr(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    /** A newer version on the server: the update dialog, its package downloaded, then the installer through the update file provider. */
    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        // These bytes play the package; the test compares them with what the installer is given.
        byte[] apk = "kujiangshop 4.7.0 package".getBytes("UTF-8");
        JsonObject version = backend.store().find("versions", "typeId", app.getString(R.string.check_typeId));
        // The version record is marked with a higher version code, and its update URL points at
        // the uploaded package.
        version.addProperty("currVersionCode", "4700");
        version.addProperty("updateUrl", backend.saveUpload(new Request.Upload("apk", "kujiangshop-4.7.0.apk",
                "application/vnd.android.package-archive", apk)));
        startLoggedIn();
        // The update dialog is told apart from other dialogs by its progress bar.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pb_version_progress) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.version_upgrade), text(update.getWindow().getDecorView(), R.id.tv_title));
        update.findViewById(R.id.tv_sure).performClick();

        // The install intent must view the package's MIME type through the update file provider's
        // authority, and reading its Uri must give back the uploaded bytes.
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.eltalin.kujiangshop.updateFileProvider", install.getData().getAuthority());
        assertArrayEquals(apk, readAll(app.getContentResolver().openInputStream(install.getData())));
        assertEquals(app.getString(R.string.Download_completed), toast());
    }

    /** In audit mode the Mine tab is AuditMineFragment: it shows the user and the shop, and logs out the same way. */
    @Test
    public void auditModeMineTab() throws Exception {
        // Audit mode is set both on the server and in local preferences, so the main screen builds
        // the audit tabs from its first start.
        backend.store().find("mobileSettings", "code", "shopIsAuditMode").addProperty("val", "1");
        SharePreferenceMethodUtils.putShopIsAuditMode("1");
        MainActivityV2 main = startLoggedIn();
        // tab() always clicks the Mine tab; here it looks up AuditMineFragment instead of
        // MineFragmentV2.
        View mine = tab(main, AuditMineFragment.class).getView();
        waitFor("user and shop", () -> text(mine, R.id.tv_name).equals("张店长") && text(mine, R.id.tv_shopname).equals("(酷匠小厨)"));
        assertEquals("13800000000", text(mine, R.id.tv_phone));
        mine.findViewById(R.id.tv_exit).performClick();
        screen(LoginActivityV2.class);
        assertEquals("", SharePreferenceMethodUtils.getAccessToken());
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Asks for the SMS code, types the one the server issued for the phone shown, and confirms. */
    private void sendCodeAndConfirm(RegisterActivity screen) throws Exception {
        // The phone is read from the screen, so the username field must be filled before this is
        // called.
        String phone = text(screen, R.id.edit_username);
        screen.findViewById(R.id.txt_code).performClick();
        // lastCode stays null until the server has issued a code for the phone.
        waitFor("SMS code", () -> backend.lastCode(phone) != null);
        ((EditText) screen.findViewById(R.id.edit_code)).setText(backend.lastCode(phone));
        screen.findViewById(R.id.btn_login).performClick();
    }

    private void logIn(LoginActivityV2 login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on either outcome, a started screen or a toast, so the caller decides
        // whether the login succeeded.
        waitFor("login answer", () -> shadowOf(login).peekNextStartedActivity() != null || toast() != null);
    }

    /** The requests for the path while the main looper's time passes (and the answers come in). */
    private int callsWhileTimePasses(String path, long millis) throws Exception {
        // These steps settle requests already under way first, so that they are not counted.
        pass(200);
        Thread.sleep(300);
        pass(200);
        int before = backend.calls(path);
        // Time passes in one-second steps with a short sleep for background answers; for example,
        // 12000 ms makes twelve steps. The final sleep and pass collect late answers before the
        // difference is taken.
        for (long t = 0; t < millis; t += 1000) {
            pass(1000);
            Thread.sleep(50);
        }
        Thread.sleep(300);
        pass(200);
        return backend.calls(path) - before;
    }

    /** Mine, Language, the language's row: the main screen restarts; returns the new one. */
    private MainActivityV2 chooseLanguage(MainActivityV2 main, int row) throws Exception {
        openMine(main).getView().findViewById(R.id.rl_language).performClick();
        LanguageActivity language = screen(LanguageActivity.class);
        language.findViewById(row).performClick();
        return screen(MainActivityV2.class);
    }

    /** Mine, About, once the Mine tab has the server's about-us answer (which it hands to the About screen). */
    private AboutActivity openAbout(MainActivityV2 main) throws Exception {
        final View mine = openMine(main).getView();
        final Intent[] about = new Intent[1];
        // The About row is clicked again on each poll until the started intent carries the appData
        // extra. Each poll consumes the next recorded intent.
        waitFor("about us", () -> {
            mine.findViewById(R.id.rl_about).performClick();
            about[0] = shadowOf(main).getNextStartedActivity();
            return about[0].hasExtra("appData");
        });
        // The About screen is built from the intent that carried the data.
        return Robolectric.buildActivity(AboutActivity.class, about[0]).setup().get();
    }

    /** The next activity started (by any screen: Robolectric keeps one list) that matches, waiting for it. */
    private Intent started(Predicate<Intent> match) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor("a started activity", () -> {
            // This drains the app-wide list of recorded intents; intents that don't match are
            // discarded, so a later call cannot find them.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private Intent opened(Class<? extends Activity> screen) throws Exception {
        // An intent matches only if its explicit component names this class; implicit system
        // intents are skipped.
        return started(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    /** Opens the screen that the app started last of that class (skipping requests to the system). */
    private <T extends Activity> T screen(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, opened(type)).setup().get();
    }

    /** Mine, the shop's code: the dialog, once the Mine tab has the code's address from the server. */
    private Dialog openShopCode(View mine) throws Exception {
        final Dialog[] dialog = new Dialog[1];
        // The code row is clicked on each poll until the latest dialog is showing and has the QR
        // image view.
        waitFor("the code's dialog", () -> {
            mine.findViewById(R.id.rl_wxShopCode).performClick();
            dialog[0] = ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing()
                    && dialog[0].findViewById(R.id.shape_dialog_shopwxcode_img_qrcode) != null;
        });
        return dialog[0];
    }

    /** Sets a switch of the server's mobile settings (code, val, descs). */
    private void setting(String code, String val, String descs) {
        // The row is found by its code, and both val and descs are overwritten.
        JsonObject row = backend.store().find("mobileSettings", "code", code);
        row.addProperty("val", val);
        row.addProperty("descs", descs);
    }

    /** The text of the QR code in the picture. */
    private static String decodeQr(BufferedImage image) throws Exception {
        // getRGB fills the array row by row with ARGB ints, using the width as the scan size,
        // which is the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return decodeQr(image.getWidth(), image.getHeight(), pixels);
    }

    private static String decodeQr(int width, int height, int[] pixels) throws Exception {
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // QRCodeReader.decode throws if no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private MineFragmentV2 openMine(MainActivityV2 main) {
        return tab(main, MineFragmentV2.class);
    }

    /** Clicks the Mine tab and finds its fragment. */
    private <T extends Fragment> T tab(MainActivityV2 main, Class<T> type) {
        // The Mine tab is clicked whatever type is asked for; half a second of looper time lets
        // the page attach before fragment() looks it up.
        main.findViewById(R.id.rb_mine).performClick();
        pass(500);
        return fragment(main, type);
    }

    /** The text of the latest toast, also of those that utilcode's ToastUtils shows in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Toasts with plain text are read from the shadow. Otherwise the text is looked for in the
        // toast's own view under android.R.id.message, and null comes back if that is not a
        // TextView.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View message = toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    private JsonObject account() {
        // Every test acts on the account with id "1".
        return backend.store().find("accounts", "id", "1");
    }

    private static byte[] readAll(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The stream is read in 8 KiB chunks until read returns -1, and the try block closes
            // it.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Writes a small picture where a camera or crop screen would, as the uri names it. */
    private static File writePicture(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        // Parent dirs are created because the camera and crop Uris point at folders that may not
        // exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The picture is a 40x40 ARGB bitmap filled with one colour and saved as PNG; the tests
        // compare its bytes with the upload.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
