/*
 * Drives the shop app's Management tab and its settings screens under Robolectric against the
 * in-process backend, whose store of JSON records is both the seed data and where each test reads
 * what was saved. A test usually runs management(), then clicks views and takes each started
 * screen with open() or next(). It plays the camera, crop, gallery and picker screens itself and
 * waits with waitFor until the request's effect shows in the store or on screen. Edits to seed
 * records must come before management() reads them. After that, edits go through change() and the
 * screen is reloaded with onRefresh().
 */
package com.jalvavik.shop;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.calendarSelect.CalendarSelectActivity;
import com.common.mulitiPic.SelectPicActivity2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.MapMarkerActivity;
import com.jalvavik.bdsh.activity.management.DeliveryFeeSetingActivity;
import com.jalvavik.bdsh.activity.management.EditBusinessActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.activity.management.EditShopActivity;
import com.jalvavik.bdsh.activity.management.JdTimeActivity;
import com.jalvavik.bdsh.activity.management.ModifyLiveActivity;
import com.jalvavik.bdsh.activity.management.QualificationsActivity;
import com.jalvavik.bdsh.activity.management.ShopDecorationActivity;
import com.jalvavik.bdsh.activity.management.ShopPayQrCodeActivity;
import com.jalvavik.bdsh.activity.management.WorkTimeActivityV2;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.manager.AddCorridorActivity;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.shop.activity.manager.CorridorManagerActivity;
import com.jalvavik.shop.activity.manager.SelectGoodsActivity;
import com.jalvavik.shop.activity.manager.ShopBannerActivity;
import com.jalvavik.shop.activity.manager.ShopStoryEditActivity;
import com.jalvavik.shop.adapter.ShopBannerAdapter;
import com.jalvavik.shop.bean.BannerBean;
import com.jalvavik.shop.data.ORDER_STATUS;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: the Management tab's settings screens. */
public class ShopTest extends AppTestCase {
    /**
     * Set by management(); open() calls for views of the tab pass it as the activity that started
     * the screen.
     */
    private MainActivityV2 main;
    /**
     * Null until management() has run, so shopProfile(String) and the onRefresh calls must come
     * after it.
     */
    private ManagementFragmentV2 management;

    /** Starts logged in, waits for the shop's info to be read, and opens the Management tab; gives its view. */
    private View management() throws Exception {
        main = startLoggedIn();
        // The preference reads "0" only once the shop's info has been stored, so the tab is not
        // opened on empty data; tests that switch auto-close on do so later, from the settings
        // screen.
        waitFor("the shop's info", () -> "0".equals(SharePreferenceMethodUtils.getAutoClose()));
        main.findViewById(R.id.rb_mamagement).performClick();
        // Gives the fragment half a second to be attached before fragment() looks it up.
        pass(500);
        management = fragment(main, ManagementFragmentV2.class);
        return management.getView();
    }

    /** Clicks the view and opens the activity that this started. */
    private <T extends Activity> T open(View clicked, Activity from, Class<T> expected) {
        // The click must start an activity from from; next() then fails if the started screen is
        // not of the expected class.
        clicked.performClick();
        return next(from, expected);
    }

    private JsonObject shop() {
        // Tests keep the returned object and wait for its fields to change, so they rely on it
        // being the store's own record and not a copy.
        return backend.store().find("shops", "id", "1");
    }

    /** Changes the backend's state while no request is being answered. */
    private void change(Runnable change) {
        synchronized (backend) {
            // Used for edits made once the app may already be sending requests; edits made before
            // management() go without it.
            change.run();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The latest toast's text, also of those that utilcode's ToastUtils shows in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown, and the recorded text when the toast carried one.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Otherwise the toast has a custom view; its android.R.id.message child holds the text.
        View message = toast.getView().findViewById(android.R.id.message);
        // A custom view without a TextView under that id gives null, which then fails the equality
        // checks.
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    /** The row of a list at the position, laid out (rows of these lists fill the list's height). */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind the wanted position, even one beyond the first
        // screen.
        list.scrollToPosition(position);
        // A fixed 480 by 800 exact size lets the list lay out its rows without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The holder is null when the position was not laid out, so a position past the adapter's
        // end ends in a null pointer here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks an item of the popup window shown last (photo source, link a product ...). */
    private void popup(int item) {
        // The item id is looked up in the content of the last popup that the application's shadow
        // saw, so the click that opens the popup must come first.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static void writePicture(File file) throws Exception {
        // Creates missing directories so an output path under a fresh folder can be written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A blank 16 by 16 picture is enough for the screens to load and upload; PNG is lossless,
        // so the quality of 100 has no effect.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Plays the camera (or the crop screen) the activity asked for: writes a picture where asked and answers OK. */
    private static void answerPhoto(Activity a) throws Exception {
        // Takes the request off the queue, so each call answers the next one; the profile test
        // peeks before its second call so the crop request is still there.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The request must carry EXTRA_OUTPUT, since the picture is written to that uri's path.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        // The original intent is handed back so the activity gets its own request code; the empty
        // Intent carries no data because the picture is already at the output path.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
    }

    /** A copy of a seed order of the shop, made at the given time, in the given state. */
    private void addOrder(long id, int orderStatus, long createTime, double shopMoney) {
        // deepCopy leaves seed order 1003 untouched and gives the copy its fields, such as the
        // shop, while the lines below override id, status, time and money.
        JsonObject order = backend.store().find("orders", "id", "1003").deepCopy();
        order.addProperty("id", id);
        order.addProperty("orderStatus", orderStatus);
        order.addProperty("createTime", createTime);
        order.addProperty("shopMoney", shopMoney);
        // The list is appended to under the store's lock so no request reads it half changed.
        synchronized (backend.store()) {
            backend.store().list("orders").add(order);
        }
    }

    /** Today's orders and money, the open state and the withdrawal in progress on the Management tab. */
    @Test
    public void dashboardShowsTodayAndTheWithdrawalInProgress() throws Exception {
        long now = System.currentTimeMillis();
        // One confirmed and one cancelled order, both made now: the tab must count 1 order and
        // ¥38.0, so the cancelled 50.0 is left out.
        addOrder(1901, ORDER_STATUS.SHOP_SURE, now, 38.0);
        addOrder(1902, ORDER_STATUS.CANCEL, now, 50.0);
        // A copy of withdrawal 1201 as 1203, not done, for 200.0 and made now, is the one the tab
        // must show as in progress.
        JsonObject pop = backend.store().find("withdrawals", "id", "1201").deepCopy();
        pop.addProperty("id", 1203);
        pop.addProperty("isDone", 0);
        pop.addProperty("money", 200.0);
        pop.addProperty("createTime", now);
        synchronized (backend.store()) {
            backend.store().list("withdrawals").add(pop);
        }

        final View m = management();
        waitFor("today's orders", () -> "1".equals(text(m, R.id.tv_todayOrder)));
        assertEquals("¥38.0", text(m, R.id.tv_todayMoney));
        assertEquals("¥1288.5", text(m, R.id.tv_account));
        // The seed shop is open, so the accepting block shows and the opening block stays hidden.
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_jieshou).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_on).getVisibility());
        // Waited for on its own instead of being asserted right after the orders.
        waitFor("the withdrawal in progress", () -> "¥200.0".equals(text(m, R.id.tv_withdraw)));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_withdraw).getVisibility());
    }

    /** Opening outside the business hours is refused by the code; open, then close with confirmation. */
    @Test
    public void openAndCloseTheShopNow() throws Exception {
        // the shop is closed and its hours start two hours from now
        final String start = DateTimeUtils.timeStamp4Date(System.currentTimeMillis() + 2 * 3600 * 1000L);
        // With hours from two to three hours ahead, the current time lies outside them, so opening
        // must be refused.
        String end = DateTimeUtils.timeStamp4Date(System.currentTimeMillis() + 3 * 3600 * 1000L);
        final JsonObject shop = shop();
        shop.addProperty("worktime", start + "-" + end);
        // Set before management() reads the shop, so no lock is needed.
        shop.addProperty("isWork", 0);

        final View m = management();
        waitFor("the business hours", () -> text(m, R.id.tv_work_time).contains(start));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_on).getVisibility());
        m.findViewById(R.id.bt_appoint).performClick();
        // The toast is checked at once after the click; then half a second passes and isWork still
        // being "0" shows nothing was saved.
        assertEquals(app.getString(R.string.Cannot_work_business_hours), toast());
        pass(500);
        assertEquals("0", Store.text(shop, "isWork"));

        // within the hours it opens
        change(() -> shop.addProperty("worktime", "00:00-23:59"));
        management.onRefresh();
        waitFor("the new hours", () -> text(m, R.id.tv_work_time).contains("00:00"));
        // 00:00-23:59 covers the current time, so the same button now opens the shop and the
        // store's isWork turns "1".
        m.findViewById(R.id.bt_appoint).performClick();
        waitFor("the shop open", () -> "1".equals(Store.text(shop, "isWork")));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_jieshou).getVisibility());

        // closing asks first
        m.findViewById(R.id.btn_close).performClick();
        // Closing only takes effect after the dialog's confirm button; it also sets isStopWork to
        // "1", and the tab shows the manual-close note in place of the hours.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the shop closed", () -> "0".equals(Store.text(shop, "isWork")));
        assertEquals("1", Store.text(shop, "isStopWork"));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_on).getVisibility());
        waitFor("the closed note", () -> text(m, R.id.tv_work_time).equals(app.getString(R.string.You_closed_please_manually)));
    }

    private BusinessActivityV2 businessSettings() throws Exception {
        final BusinessActivityV2 b = open(management().findViewById(R.id.ll_business), main, BusinessActivityV2.class);
        // The settings count as loaded once the hours shown match the shop's stored worktime,
        // which in the seed is 00:00-23:59.
        waitFor("the settings", () -> Store.text(shop(), "worktime").equals(text(b, R.id.tv_yytime)));
        return b;
    }

    /** Edits one amount of the business settings on EditBusinessActivity. */
    private void amount(BusinessActivityV2 b, int row, String value) {
        // Each amount row opens the same edit screen; the value is typed into et_info and btn_do
        // hands it back to the settings screen.
        EditBusinessActivity e = open(b.findViewById(row), b, EditBusinessActivity.class);
        type(e, R.id.et_info, value);
        e.findViewById(R.id.btn_do).performClick();
    }

    /** Hours (a second slot), order-taking hours, dates, amounts and a toggle reach /shop/settings. */
    @Test
    public void businessSettingsAreSaved() throws Exception {
        BusinessActivityV2 b = businessSettings();

        WorkTimeActivityV2 hours = open(b.findViewById(R.id.ll_workTime), b, WorkTimeActivityV2.class);
        // The right-hand title button adds a second slot, which is row 1 and is then set to 18:30
        // to 22:15.
        hours.findViewById(R.id.tv_main_right).performClick();
        row(hours.findViewById(R.id.lv_workTime), 1).performClick();
        pickTime(18, 30, 22, 15);
        hours.findViewById(R.id.btn_do).performClick();
        // Slots are joined with a comma in list order, so the seed slot comes first:
        // 00:00-23:59,18:30-22:15.
        assertEquals("00:00-23:59,18:30-22:15", text(b, R.id.tv_yytime));

        JdTimeActivity orderHours = open(b.findViewById(R.id.ll_jdTime), b, JdTimeActivity.class);
        row(orderHours.findViewById(R.id.lv_workTime), 0).performClick();
        pickTime(9, 15, 21, 45);
        // The order-taking hours screen is left with its back button, and the settings screen
        // still shows 09:15-21:45.
        orderHours.findViewById(R.id.tv_back).performClick();
        assertEquals("09:15-21:45", text(b, R.id.tv_jdTime));

        // Calendar months count from zero, so JANUARY and FEBRUARY give the saved dates 2027-01-10
        // and 2027-02-20.
        CalendarSelectActivity dates = open(b.findViewById(R.id.ly_BusinessDate), b, CalendarSelectActivity.class);
        ((DatePicker) dates.findViewById(R.id.dp_start)).updateDate(2027, Calendar.JANUARY, 10);
        ((DatePicker) dates.findViewById(R.id.dp_end)).updateDate(2027, Calendar.FEBRUARY, 20);
        dates.findViewById(R.id.btn_do).performClick();

        amount(b, R.id.ll_startMoney, "25");
        amount(b, R.id.ll_freigh, "4");
        amount(b, R.id.ll_packetPrice, "2");
        amount(b, R.id.ll_discount, "10");
        b.findViewById(R.id.toggle_applay).performClick();

        // Until this button nothing reaches the backend; the screens above only changed what the
        // settings screen shows.
        b.findViewById(R.id.btn_do).performClick();
        final JsonObject shop = shop();
        waitFor("the saved settings", () -> "00:00-23:59,18:30-22:15".equals(Store.text(shop, "worktime")));
        assertEquals("09:15-21:45", Store.text(shop, "applyTime"));
        assertEquals("2027-01-10,2027-02-20", Store.text(shop, "workDate"));
        // Typed whole amounts are stored as decimals, such as 25 becoming "25.0", while the pickup
        // discount rate stays "10"; the toggle above is stored as autoApply "1".
        assertEquals("25.0", Store.text(shop, "startFree"));
        assertEquals("4.0", Store.text(shop, "yunfei"));
        assertEquals("2.0", Store.text(shop, "packetPrice"));
        assertEquals("10", Store.text(shop, "ziQuAwardRate"));
        assertEquals("1", Store.text(shop, "autoApply"));
        waitFor("the screen closed", b::isFinishing);
    }

    /** Turning only the start hour of a period keeps its minutes and its end. */
    @Test
    public void turningTheStartHourKeepsTheRestOfThePeriod() throws Exception {
        // Set on the store's record before the settings are opened, so the screen starts from
        // 09:30-21:45.
        shop().addProperty("worktime", "09:30-21:45");
        BusinessActivityV2 b = businessSettings();
        WorkTimeActivityV2 hours = open(b.findViewById(R.id.ll_workTime), b, WorkTimeActivityV2.class);
        row(hours.findViewById(R.id.lv_workTime), 0).performClick();
        // Only the start hour is given: from 09:30-21:45, turning the hour to 10 must give
        // 10:30-21:45, keeping the minutes and the end.
        pickTime(10, -1, -1, -1);
        hours.findViewById(R.id.btn_do).performClick();
        assertEquals("10:30-21:45", text(b, R.id.tv_yytime));
        b.findViewById(R.id.btn_do).performClick();
        final JsonObject shop = shop();
        waitFor("the saved hours", () -> "10:30-21:45".equals(Store.text(shop, "worktime")));
    }

    /** Without business hours the settings are refused unless the shop does not close by the hours. */
    @Test
    public void noBusinessHoursIsRefusedWhileClosingByTheHours() throws Exception {
        BusinessActivityV2 b = businessSettings();
        WorkTimeActivityV2 hours = open(b.findViewById(R.id.ll_workTime), b, WorkTimeActivityV2.class);
        // Deleting row 0 removes the only slot, so the hours shown become empty.
        row(hours.findViewById(R.id.lv_workTime), 0).findViewById(R.id.tv_delete).performClick();
        hours.findViewById(R.id.btn_do).performClick();
        assertEquals("", text(b, R.id.tv_yytime));

        b.findViewById(R.id.btn_do).performClick();
        // Refused while the shop closes by its hours: the toast appears, the stored worktime keeps
        // its seed value, and the screen stays open.
        assertEquals(app.getString(R.string.Pleaseaddbusinesshours), toast());
        pass(500);
        final JsonObject shop = shop();
        assertEquals("00:00-23:59", Store.text(shop, "worktime"));
        assertFalse(b.isFinishing());

        // Flipping toggle_status stores autoClose as "1", and then the empty worktime is accepted
        // and saved.
        b.findViewById(R.id.toggle_status).performClick();
        b.findViewById(R.id.btn_do).performClick();
        waitFor("the saved settings", () -> "1".equals(Store.text(shop, "autoClose")));
        assertEquals("", Store.text(shop, "worktime"));
    }

    /** Delivery fee rules; each empty field is refused with its message. */
    @Test
    public void deliveryFeeRules() throws Exception {
        BusinessActivityV2 b = businessSettings();
        final DeliveryFeeSetingActivity fees = open(b.findViewById(R.id.ll_postMoney), b, DeliveryFeeSetingActivity.class);
        // The fee screen is loaded once the fixed cost shows the seed 3.0.
        waitFor("the fees", () -> "3.0".equals(text(fees, R.id.et_fixedCost)));

        int[][] fields = {{R.id.et_fixedCost, R.string.Please_basic_delivery_fee},
                {R.id.et_withinDistance, R.string.Please_basic_delivery_range},
                {R.id.et_oneKmCost, R.string.Please_increase_range},
                {R.id.et_freeYunFei, R.string.Please_single_order_amount}};
        String[] values = {"5", "2", "1.5", "50"};
        // Each round empties only field i, saves, expects that field's message, then refills it
        // with values[i], so later rounds find every earlier field filled; for example in round 1
        // et_fixedCost holds "5" and the empty range gives its message.
        for (int i = 0; i < fields.length; i++) {
            type(fees, fields[i][0], "");
            fees.findViewById(R.id.btn_do).performClick();
            assertEquals(app.getString(fields[i][1]), toast());
            type(fees, fields[i][0], values[i]);
        }
        // Ticking cb_jian turns on the reduction amount, which is then refused when empty.
        fees.findViewById(R.id.cb_jian).performClick();
        type(fees, R.id.et_freeYunFeiMoney, "");
        fees.findViewById(R.id.btn_do).performClick();
        assertEquals(app.getString(R.string.Please_reduction_amount), toast());
        // After all the refusals the stored fixed cost is still 3.0, so no request saved anything.
        pass(500);
        final JsonObject shop = shop();
        assertEquals("3.0", Store.text(shop, "fixedCost"));

        type(fees, R.id.et_freeYunFeiMoney, "3");
        fees.findViewById(R.id.btn_do).performClick();
        waitFor("the saved fees", () -> "5.0".equals(Store.text(shop, "fixedCost")));
        assertEquals("2.0", Store.text(shop, "withinDistance"));
        assertEquals("1.5", Store.text(shop, "oneKmCost"));
        assertEquals("50.0", Store.text(shop, "freeYunFei"));
        assertEquals("3.0", Store.text(shop, "freeYunFeiMoney"));
        // The shop's free-delivery share is stored as 3.0 too, the same as the reduction typed
        // above.
        assertEquals("3.0", Store.text(shop, "freeYunFeiShop"));
    }

    private ShopDecorationActivity shopProfile(final String name) throws Exception {
        // Reads the tab through the management field, so management() must have run first; the
        // profile counts as loaded when it shows the expected name.
        final ShopDecorationActivity s = open(management.getView().findViewById(R.id.ll_shop_decoration), main,
                ShopDecorationActivity.class);
        waitFor("the profile", () -> name.equals(text(s, R.id.tv_shop_name)));
        return s;
    }

    /** Edits one text of the profile on EditShopActivity. */
    private void profileText(ShopDecorationActivity s, int row, String value) {
        EditShopActivity e = open(s.findViewById(row), s, EditShopActivity.class);
        type(e, R.id.et_info, value);
        e.findViewById(R.id.btn_do).performClick();
    }

    /** The shop's profile: texts, other languages and story, saved without pictures, then logo and background. */
    @Test
    public void shopProfile() throws Exception {
        // The mobile setting is changed under the lock and before management(), so the app reads
        // it when it starts.
        change(() -> backend.store().find("mobileSettings", "code", "isShowInternational").addProperty("val", "1"));
        management();
        ShopDecorationActivity s = shopProfile("酷匠小厨");
        // A single space is refused for both the name and the phone, and the edit screen stays
        // open.
        for (int row : new int[]{R.id.store_name, R.id.ll_shop_phone}) {
            EditShopActivity e = open(s.findViewById(row), s, EditShopActivity.class);
            type(e, R.id.et_info, " ");
            e.findViewById(R.id.btn_do).performClick();
            assertEquals("请填写正确的信息", toast());
            assertFalse(e.isFinishing());
        }
        profileText(s, R.id.store_name, "酷匠小馆");
        profileText(s, R.id.ll_shop_phone, "13800000001");
        profileText(s, R.id.ll_shop_address, "科技园南路99号");
        profileText(s, R.id.store_state, "湘菜小炒");
        profileText(s, R.id.store_affiche, "满40减5");
        EditInfoGoodsNameActivity other = open(s.findViewById(R.id.store_name_lang), s, EditInfoGoodsNameActivity.class);
        type(other, R.id.et_name, "酷匠小馆");
        type(other, R.id.et_en_name, "Kujiang Bistro");
        other.findViewById(R.id.btn_do).performClick();
        // The story is saved by its own screen, which is waited on to finish before the profile is
        // saved.
        final ShopStoryEditActivity story = open(s.findViewById(R.id.store_story), s, ShopStoryEditActivity.class);
        type(story, R.id.et_story, "三代人的家常味道");
        story.findViewById(R.id.btn_do).performClick();
        waitFor("the story saved", story::isFinishing);

        s.findViewById(R.id.btn_preserve).performClick();
        final JsonObject shop = shop();
        waitFor("the saved profile", () -> "酷匠小馆".equals(Store.text(shop, "shopName")));
        assertEquals("13800000001", Store.text(shop, "telephone"));
        assertEquals("科技园南路99号", Store.text(shop, "address"));
        assertEquals("湘菜小炒", Store.text(shop, "descs"));
        assertEquals("满40减5", Store.text(shop, "affiche"));
        // The other-language names are stored as JSON text in shopNameLang, which must hold the
        // English name under "en".
        assertTrue(Store.text(shop, "shopNameLang").contains("\"en\":\"Kujiang Bistro\""));
        // No picture was chosen, so the profile is saved with an empty logo.
        assertEquals("", Store.text(shop, "imageUrl"));
        // The story is stored as HTML in richTexts under pid 1; Html.fromHtml drops the markup
        // before the text is searched.
        String saved = Store.text(backend.store().find("richTexts", "pid", "1"), "detailContent");
        assertTrue(Html.fromHtml(saved).toString().contains("三代人的家常味道"));

        // logo (taken, then cropped) and background
        final ShopDecorationActivity again = shopProfile("酷匠小馆");
        final ImageView background = again.findViewById(R.id.iv_shopbgimg);
        again.findViewById(R.id.ll_shopbgimage).performClick();
        popup(R.id.tv_my_camera);
        // The background needs the camera only; it counts as shown once Glide has put a bitmap
        // drawable on the view.
        answerPhoto(again);
        waitFor("the background shown", () -> background.getDrawable() instanceof GlideBitmapDrawable);
        again.findViewById(R.id.store_image).performClick();
        popup(R.id.tv_my_camera);
        answerPhoto(again);
        // The logo asks for a crop after the photo; peeking leaves that request queued for the
        // next answerPhoto call.
        waitFor("the crop screen", () -> shadowOf(again).peekNextStartedActivityForResult() != null);
        answerPhoto(again);
        again.findViewById(R.id.btn_preserve).performClick();
        // Both pictures reach the shop only when the profile is saved, and the name saved earlier
        // is kept.
        waitFor("the pictures saved", () -> !Store.text(shop, "imageUrl").isEmpty() && !Store.text(shop, "imageUrlB").isEmpty());
        assertEquals("酷匠小馆", Store.text(shop, "shopName"));
    }

    /** Saving the profile unchanged keeps the shop's name in the other languages. */
    @Test
    public void savingTheProfileUnchangedKeepsTheOtherLanguages() throws Exception {
        // Both languages are set under the lock before the tab loads, and the exact string must
        // come back unchanged.
        String names = "{\"cn\":\"酷匠小厨\",\"en\":\"Kujiang Bistro\"}";
        change(() -> {
            backend.store().find("mobileSettings", "code", "isShowInternational").addProperty("val", "1");
            shop().addProperty("shopNameLang", names);
        });
        management();
        ShopDecorationActivity s = shopProfile("酷匠小厨");
        s.findViewById(R.id.btn_preserve).performClick();
        waitFor("the profile saved", s::isFinishing);
        assertEquals(names, Store.text(shop(), "shopNameLang"));
    }

    /** Real-scene albums: a picture from the gallery, an empty name refused, add, rename, its photo replaced, delete. */
    @Test
    public void realSceneAlbums() throws Exception {
        // A picture in the app's files is listed in MediaStore so the gallery screen has an image
        // to offer.
        File picture = new File(app.getFilesDir(), "hall.png");
        writePicture(picture);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        management();
        ShopDecorationActivity s = shopProfile("酷匠小厨");
        ModifyLiveActivity album = open(s.findViewById(R.id.uploadprint), s, ModifyLiveActivity.class);
        choosePicture(album);
        // Saving an album with a photo but no name is refused with the toast.
        album.findViewById(R.id.btn_do).performClick();
        assertEquals("请输入分类名称", toast());
        type(album, R.id.edit_name, "大堂");
        album.findViewById(R.id.btn_do).performClick();
        // The test keeps the shop's album array and reads its size and entries as the backend
        // changes them.
        final JsonArray albums = shop().getAsJsonArray("shopImages");
        waitFor("the new album", () -> albums.size() == 1);
        final JsonObject hall = albums.get(0).getAsJsonObject();
        assertEquals("大堂", Store.text(hall, "name"));
        assertEquals(1, hall.getAsJsonArray("images").size());

        final GridView list = s.findViewById(R.id.gridview);
        waitFor("the album on the profile", () -> list.getAdapter().getCount() == 1);
        // getView builds a fresh row from the grid's adapter, so its rl_content can be clicked
        // without any layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_content).performClick();
        ModifyLiveActivity edit = next(s, ModifyLiveActivity.class);
        assertEquals("大堂", text(edit, R.id.edit_name));
        type(edit, R.id.edit_name, "大堂环境");
        edit.findViewById(R.id.btn_do).performClick();
        waitFor("the renamed album", () -> "大堂环境".equals(Store.text(hall, "name")));
        assertEquals(1, hall.getAsJsonArray("images").size());

        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_content).performClick();
        ModifyLiveActivity replace = next(s, ModifyLiveActivity.class);
        GridView own = replace.findViewById(R.id.gridview);
        // Deleting the album's only photo asks for confirmation through an AlertDialog's positive
        // button.
        own.getAdapter().getView(0, null, own).findViewById(R.id.ib_item_publish_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("its photo deleted", () -> hall.getAsJsonArray("images").size() == 0);
        choosePicture(replace);
        replace.findViewById(R.id.btn_do).performClick();
        // Waits for either outcome, the photo added to the album or a second album; the count
        // check below then requires the first.
        waitFor("the new photo saved", () -> hall.getAsJsonArray("images").size() == 1 || albums.size() == 2);
        assertEquals(1, albums.size());

        // Deleting from the profile grid also needs the dialog's confirmation; the album leaves
        // the store and then the grid.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ib_item_publish_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the album deleted", () -> albums.size() == 0);
        waitFor("the profile without it", () -> list.getAdapter().getCount() == 0);
    }

    /** Picks the gallery's picture into the album screen's photos. */
    private void choosePicture(ModifyLiveActivity album) throws Exception {
        GridView pictures = album.findViewById(R.id.gridview);
        // The last cell of the album's photo grid opens the gallery.
        pictures.getAdapter().getView(pictures.getAdapter().getCount() - 1, null, pictures).findViewById(R.id.iv_item_photo).performClick();
        SelectPicActivity2 gallery = next(album, SelectPicActivity2.class);
        final GridView photos = gallery.findViewById(R.id.photo_gridview);
        // The gallery is ready once its grid has two cells; position 1 is clicked and
        // title_setting hands the choice back to the album screen.
        waitFor("the gallery", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        gallery.findViewById(R.id.title_setting).performClick();
    }

    /** A qualification photo and a payment QR image, each taken and uploaded. */
    @Test
    public void qualificationAndPaymentQrPictures() throws Exception {
        View m = management();
        // The licence and payment images are kept in the shop's nested license object.
        final JsonObject license = shop().getAsJsonObject("license");
        QualificationsActivity licences = open(m.findViewById(R.id.ll_qualifications), main, QualificationsActivity.class);
        licences.findViewById(R.id.tv_yingye).performClick();
        popup(R.id.tv_my_camera);
        answerPhoto(licences);
        waitFor("the business licence", () -> !Store.text(license, "buzzLicImageUrl").isEmpty());
        // Only the business licence was taken, so the food licence image stays empty.
        assertEquals("", Store.text(license, "foodLicImageUrl"));

        // This row is on the tab, so main is the activity that starts the screen.
        ShopPayQrCodeActivity qr = open(m.findViewById(R.id.ll_activity_pay_qrcode), main, ShopPayQrCodeActivity.class);
        qr.findViewById(R.id.tv_pay_ali).performClick();
        popup(R.id.tv_my_camera);
        answerPhoto(qr);
        waitFor("the Alipay QR image", () -> !Store.text(license, "aliPayImg").isEmpty());
        // Only the Alipay image was set; the WeChat image stays empty, and the success toast
        // follows the upload.
        assertEquals("", Store.text(license, "wxPayImg"));
        assertEquals(app.getString(R.string.Set_up_success), toast());
    }

    /** Add a banner, link a product, replace, delete. */
    @Test
    public void shopBanners() throws Exception {
        final ShopBannerActivity banners = open(management().findViewById(R.id.ll_banner), main, ShopBannerActivity.class);
        final RecyclerView list = banners.findViewById(R.id.listview);
        final ShopBannerAdapter adapter = (ShopBannerAdapter) list.getAdapter();
        // Lets the list load for a second so before holds the seed count, which may be zero.
        pass(1000);
        final int before = adapter.getData().size();
        banners.findViewById(R.id.tv_add).performClick();
        popup(R.id.tv_my_camera);
        answerPhoto(banners);
        waitFor("the new banner", () -> adapter.getData().size() == before + 1);
        // The new banner is taken to sit at the end, at index before, and its id is kept so later
        // lookups don't depend on its position.
        final int at = before;
        final long id = adapter.getData().get(at).getId();

        row(list, at).findViewById(R.id.tv_link).performClick();
        popup(R.id.tv_link_gods);
        ShadowActivity.IntentForResult asked = shadowOf(banners).getNextStartedActivityForResult();
        // The product picker is built from the requested intent with Robolectric, since it is not
        // started on its own; setup() creates, starts and resumes it.
        SelectGoodsActivity goods = Robolectric.buildActivity(SelectGoodsActivity.class, asked.intent).setup().get();
        final RecyclerView goodsList = goods.findViewById(R.id.recycler_view_goods);
        waitFor("the goods", () -> goodsList.getAdapter().getItemCount() > 0);
        row(goodsList, 0).performClick();
        popup(R.id.tv_sure);
        assertTrue(goods.isFinishing());
        Intent chosen = shadowOf(goods).getResultIntent();
        final long goodsId = chosen.getLongExtra(SelectGoodsActivity.SELECTED_GOODS_ID, -1);
        // The picker's result intent is handed back with OK, as if the picker had closed.
        shadowOf(banners).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        waitFor("the linked product", () -> String.valueOf(goodsId).equals(banner(adapter, id).getLink()));
        // The banner stores the chosen product's id as its link text and isLink as 1.
        assertEquals(1, (int) banner(adapter, id).getIsLink());

        final String image = banner(adapter, id).getImageUrl();
        row(list, at).findViewById(R.id.tv_edit).performClick();
        popup(R.id.tv_my_camera);
        answerPhoto(banners);
        // Replacing the picture changes the banner's image url but keeps the number of banners.
        waitFor("the new image", () -> !image.equals(banner(adapter, id).getImageUrl()));
        assertEquals(before + 1, adapter.getData().size());

        row(list, at).findViewById(R.id.tv_delete).performClick();
        // the list keeps its rows when none is left: then it is hidden behind the empty view
        final View empty = banners.findViewById(R.id.rl_empty);
        waitFor("the banner deleted", () -> before == 0 ? empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE
                : banner(adapter, id) == null);
    }

    private static BannerBean.DataBean banner(ShopBannerAdapter adapter, long id) {
        // Looks up the banner by id in the adapter's current data and gives null when it is gone,
        // which the delete check relies on.
        for (BannerBean.DataBean b : adapter.getData()) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    /** Pickup buildings: list, add with a place chosen on the map (its list follows the map), edit, delete; an empty name or address is refused. */
    @Test
    public void pickupBuildings() throws Exception {
        AMapLocation here = new AMapLocation("test");
        here.setLatitude(22.5405);
        here.setLongitude(113.9345);
        here.setCity("深圳市");
        // The location client reports this fixed place in Shenzhen to the map screen.
        AMapLocationClient.setTestLocation(here);
        PoiItem place = new PoiItem("p1", new LatLonPoint(22.5412, 113.9351), "科技园二期", "科技园南路100号");
        place.setProvinceName("广东省");
        place.setCityName("深圳市");
        place.setAdName("南山区");
        // Clearing first makes the POI search answer only with the places added here.
        PoiSearch.testPlaces.clear();
        PoiSearch.testPlaces.add(place);

        final CorridorManagerActivity manager = open(management().findViewById(R.id.ll_corridor), main, CorridorManagerActivity.class);
        final RecyclerView list = manager.findViewById(R.id.rv_corridor);
        // The seed shop has three buildings, the first one named 1栋.
        waitFor("the buildings", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("1栋", text(row(list, 0), R.id.item_corridor_tv_name));

        AddCorridorActivity add = open(manager.findViewById(R.id.tv_main_right), manager, AddCorridorActivity.class);
        // The name is checked before the address, so each empty field gives its own message in
        // turn.
        add.findViewById(R.id.btn_do).performClick();
        assertEquals(app.getString(R.string.Please_enter_the_building_number), toast());
        type(add, R.id.et_name, "2栋");
        add.findViewById(R.id.btn_do).performClick();
        assertEquals(app.getString(R.string.Please_enter_the_building_address), toast());

        MapMarkerActivity map = open(add.findViewById(R.id.et_address), add, MapMarkerActivity.class);
        final ListView places = map.findViewById(R.id.list);
        // Waits for more than one place, since the place clicked below is at position 1.
        waitFor("the places nearby", () -> places.getAdapter() != null && places.getAdapter().getCount() > 1);
        // the map moved away: the places around its centre are listed, then those here again
        PoiSearch.testPlaces.add(new PoiItem("p2", new LatLonPoint(22.4900, 113.9345), "深圳湾公园", "滨海大道"));
        // Moving the camera to the park's point lists the park at position 1, and moving back
        // lists 科技园二期 again.
        map.onCameraChange(new CameraPosition(new LatLng(22.4900, 113.9345), 10, 0, 0));
        waitFor("the places there", () -> "深圳湾公园".equals(((PoiItem) places.getAdapter().getItem(1)).getTitle()));
        map.onCameraChange(new CameraPosition(new LatLng(22.5405, 113.9345), 10, 0, 0));
        waitFor("the places here", () -> "科技园二期".equals(((PoiItem) places.getAdapter().getItem(1)).getTitle()));
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 0);
        assertEquals("科技园二期", text(add, R.id.et_address));
        add.findViewById(R.id.btn_do).performClick();
        waitFor("the new building", () -> backend.store().find("corridors", "name", "2栋") != null);
        JsonObject building = backend.store().find("corridors", "name", "2栋");
        assertEquals("科技园二期", Store.text(building, "address"));
        // The saved latitude is the chosen place's 22.5412, not the device's 22.5405, and the
        // county comes from the place's district name.
        assertEquals("22.5412", Store.text(building, "lat"));
        assertEquals("南山区", Store.text(building, "county"));

        // The list is reloaded with onRefresh before the fourth building shows.
        manager.onRefresh();
        waitFor("the list with it", () -> list.getAdapter().getItemCount() == 4);
        AddCorridorActivity edit = open(row(list, 0), manager, AddCorridorActivity.class);
        type(edit, R.id.et_name, "1栋A");
        edit.findViewById(R.id.btn_do).performClick();
        // Building 1501 is the one at row 0, the row just opened for editing.
        final JsonObject first = backend.store().find("corridors", "id", "1501");
        waitFor("the edited building", () -> "1栋A".equals(Store.text(first, "name")));

        // The list is reloaded again so row 0 shows the new name before its delete button is
        // clicked.
        manager.onRefresh();
        waitFor("the list edited", () -> "1栋A".equals(text(row(list, 0), R.id.item_corridor_tv_name)));
        row(list, 0).findViewById(R.id.item_corridor_img_delete).performClick();
        waitFor("the building deleted", () -> backend.store().find("corridors", "id", "1501") == null);
        waitFor("the list without it", () -> list.getAdapter().getItemCount() == 3);
    }
}
