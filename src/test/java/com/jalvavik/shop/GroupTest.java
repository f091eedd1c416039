/*
 * Robolectric tests that drive the merchant app through business-circle signing and group buying
 * against the backend that AppTestCase starts for each test. Each test starts the app logged in
 * and walks from screen to screen with open(), which skips intents that name no screen. It waits
 * for server answers with waitFor, then checks both what the screens show and the records in the
 * backend's store. Store records are changed before the app starts, so that the app reads them in
 * its first requests. openGroupTab fills the shared fields main and group, and clickTile relies on
 * them.
 */
package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ToggleButton;

import com.common.zxing.CaptureActivity;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.activity.NewOrder.GroupOrderInfoActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.GroupBuyOrderActivity;
import com.jalvavik.bdsh.activity.management.WorkTimeActivityV2;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.group.GroupAddEditActivity;
import com.jalvavik.shop.activity.group.GroupBusinessActivity;
import com.jalvavik.shop.activity.group.GroupItemActivity;
import com.jalvavik.shop.activity.group.GroupPackageActivity;
import com.jalvavik.shop.activity.group.GroupShopBannerActivity;
import com.jalvavik.shop.activity.manager.BusinessCircleDetailsActivity;
import com.jalvavik.shop.activity.manager.BussnessCircleActivity;
import com.jalvavik.shop.activity.manager.CloudManagerActivity;
import com.jalvavik.shop.adapter.ShopBannerAdapter;
import com.jalvavik.shop.data.ORDER_STATUS;
import com.jalvavik.shop.fragment.BussnessCircleFragment;
import com.jalvavik.shop.fragment.GroupBuyFragment;
import com.jalvavik.shop.fragment.GroupPackageFragment;
import com.jalvavik.shop.fragment.ManagementFragmentV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group buying and business-circle signing.
 */
public class GroupTest extends AppTestCase {
    /**
     * The main screen of the running test, set by the business-circle test and by openGroupTab;
     * clickTile, popup checks and the tiles' started intents are all read from it.
     */
    private MainActivityV2 main;
    /**
     * The Group tab's fragment, set only by openGroupTab, so clickTile and typeCode need that call
     * first.
     */
    private GroupBuyFragment group;

    /** Like next(), passing over the intents without a screen (the main screen's Bluetooth request). */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        // Takes started intents in order and drops those without a component, such as the
        // Bluetooth request; assertNotNull fails if the queue runs out before any intent names a
        // screen.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        } while (intent.getComponent() == null);
        // Only the first intent that names a component is compared, so a different screen started
        // before the expected one fails here rather than being passed over.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Like AppTestCase.fragment, but it can also pick among fragments of one type by a string
     * argument; with argument null the first fragment of the type is taken. value.equals() on the
     * left means a fragment without that argument does not match.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, String argument, String value) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (argument == null || value.equals(f.getArguments().getString(argument)))) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows a list shows once it holds count of them, laid out as on a screen. */
    private List<View> rows(final RecyclerView list, final int count) throws Exception {
        // Waits for exactly count items, so a list that ends up longer never meets the condition
        // and the wait times out.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView creates its row views only once measured and laid out; the 480x4000 size
        // gives room for the few rows these tests expect, and those children are what the method
        // returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Callers put the expected text on the left ("x".equals(toast())), so the check simply fails
     * while no toast has been shown yet.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first record of a store section whose key has the value, or null when none does, as the
     * deletion check relies on; changing the returned object changes what the backend serves.
     */
    private JsonObject record(String section, String key, String value) {
        return backend.store().find(section, key, value);
    }

    // business-circle signing

    /** The signing requests of one state: "10" signed, "0" asked, "-10" refused or terminated. */
    private RecyclerView circleList(BussnessCircleActivity circles, String state) {
        // Each sign state has its own BussnessCircleFragment, told apart by its "signStates"
        // argument.
        return fragment(circles, BussnessCircleFragment.class, "signStates", state).getView()
                .findViewById(R.id.fragment_bussnesscircle_rv);
    }

    private BusinessCircleDetailsActivity openDetails(BussnessCircleActivity circles, View row) throws Exception {
        // The row's click starts the details screen from the list activity, so open() reads that
        // activity's intents.
        row.performClick();
        final BusinessCircleDetailsActivity details = open(circles, BusinessCircleDetailsActivity.class);
        // The details arrive from the server after the screen opens; a non-empty name shows they
        // have been bound.
        waitFor("the details", () -> text(details, R.id.activity_bussnesscircledetails_name).length() > 0);
        return details;
    }

    @Test
    public void businessCircleSigningIsAgreedRefusedAndTerminated() throws Exception {
        main = startLoggedIn();
        main.findViewById(R.id.rb_mamagement).performClick();
        // Lets the tab switch run on the main looper before the management fragment's view is
        // used.
        pass(500);
        fragment(main, ManagementFragmentV2.class, null, null).getView().findViewById(R.id.ll_activity_cloudmanager).performClick();
        CloudManagerActivity cloud = open(main, CloudManagerActivity.class);
        cloud.findViewById(R.id.activity_bussnesscircle_seerequest).performClick();
        BussnessCircleActivity circles = open(cloud, BussnessCircleActivity.class);
        // The seed holds one signed request, two asked and one refused, and the test expects each
        // list to reach exactly that count.
        List<View> signed = rows(circleList(circles, "10"), 1);
        List<View> asked = rows(circleList(circles, "0"), 2);
        assertEquals("科技园商圈", text(signed.get(0), R.id.item_bussnesscircle_name));
        assertEquals("后海商圈", text(asked.get(0), R.id.item_bussnesscircle_name));
        assertEquals("蛇口商圈", text(rows(circleList(circles, "-10"), 1).get(0), R.id.item_bussnesscircle_name));

        // The second asked row; agreeing to it should set its record (id 1702) to the signed state
        // "10" once the screen closes.
        BusinessCircleDetailsActivity details = openDetails(circles, asked.get(1));
        assertEquals("海岸城商圈", text(details, R.id.activity_bussnesscircledetails_name));
        assertTrue(text(details, R.id.activity_bussnesscircledetails_rate).endsWith(" 8.0%"));
        details.findViewById(R.id.activity_bussnesscircledetails_bt_agree).performClick();
        // The screen finishes only after the server's answer, so the store is checked after this
        // wait.
        waitFor("the answer", details::isFinishing);
        assertEquals("10", Store.text(record("squareSigns", "id", "1702"), "signState"));

        // refusing asks a reason; an empty one is refused by the code
        details = openDetails(circles, asked.get(0));
        // Refusing opens a dialog asking for a reason rather than sending at once.
        details.findViewById(R.id.activity_bussnesscircledetails_bt_disagree).performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        reason.findViewById(R.id.dialog_edittext_tv_ok).performClick();
        // Lets any posted handling of the OK click run; the dialog still showing proves an empty
        // reason was not sent.
        pass(500);
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.dialog_edittext_et_reason)).setText("分成比例过高");
        reason.findViewById(R.id.dialog_edittext_tv_ok).performClick();
        waitFor("the answer", details::isFinishing);
        // The refusal stores the state "-10" on record 1703 together with the typed reason.
        assertEquals("-10", Store.text(record("squareSigns", "id", "1703"), "signState"));
        assertEquals("分成比例过高", Store.text(record("squareSigns", "id", "1703"), "reason"));

        // a signed circle can only be terminated
        details = openDetails(circles, signed.get(0));
        // For a signed circle the agree button is hidden and the other button reads Termination;
        // terminating moves record 1701 to "-10" as well.
        assertFalse(details.findViewById(R.id.activity_bussnesscircledetails_bt_agree).isShown());
        assertEquals(app.getString(R.string.Termination), text(details, R.id.activity_bussnesscircledetails_bt_disagree));
        details.findViewById(R.id.activity_bussnesscircledetails_bt_disagree).performClick();
        waitFor("the answer", details::isFinishing);
        assertEquals("-10", Store.text(record("squareSigns", "id", "1701"), "signState"));
    }

    // group buying

    /**
     * Main screen, Group tab. The main screen chooses its tabs from the settings saved at an earlier start (or at
     * the login), so the app is started twice.
     */
    private void openGroupTab() throws Exception {
        // The first start lets the app fetch and save its settings; the main screen picks its tabs
        // from what was saved, so only the second start shows the Group tab.
        startLoggedIn();
        waitFor("the settings", SysUtils::isHasGroup);
        main = startLoggedIn();
        main.findViewById(R.id.rb_group).performClick();
        pass(500);
        group = fragment(main, GroupBuyFragment.class, null, null);
    }

    /** A shop that the platform lets use group buying without applying first (hasGroupShopApplyRemind off). */
    private void openGroupTabWithoutApplying() throws Exception {
        // Changed in the store before the app starts, so the settings the app fetches already
        // carry the value "0".
        record("mobileSettings", "code", "hasGroupShopApplyRemind").addProperty("val", "0");
        openGroupTab();
    }

    private void clickTile(int id) {
        // Tiles are looked up on the Group fragment's view, which openGroupTab must have set.
        group.getView().findViewById(id).performClick();
    }

    private View popup() {
        // Reads the latest popup on each call, so after a click that opens a new popup the next
        // call returns the new one.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void applyToBeAGroupShop() throws Exception {
        openGroupTab();
        clickTile(R.id.ll_order_manager);
        // A shop that has not applied is asked whether it wants to become a group shop instead of
        // getting the order list.
        assertEquals(app.getString(R.string.Whether_Become_Group_Shop), text(popup(), R.id.tv_desc));
        popup().findViewById(R.id.tv_sure).performClick();
        // Waits until the latest popup shows again; the next check expects it to be the notice
        // that the application is under review.
        waitFor("the answer", () -> shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(app.getString(R.string.Plz_Wait_Review), text(popup(), R.id.tv_title));
        // The application sets the shop's shopCategoryApplyState to "1" in the store.
        assertEquals("1", Store.text(record("shops", "id", "1"), "shopCategoryApplyState"));
        popup().findViewById(R.id.tv_sure).performClick();

        // under review: the tiles only say so, and no screen opens
        clickTile(R.id.ll_activity_group_type);
        // While under review every tile only shows the review notice.
        assertEquals(app.getString(R.string.Plz_Wait_Review), text(popup(), R.id.tv_title));
        Intent started;
        // Drains all intents the main screen started and fails if any of them opened the package
        // screen; intents without a component pass.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent() != null
                    && GroupPackageActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** The merchant leaves the group tab before the application's answer arrives: the answer finds no screen. */
    @Test
    public void applicationAnsweredAfterLeaving() throws Exception {
        openGroupTab();
        clickTile(R.id.ll_order_manager);
        popup().findViewById(R.id.tv_sure).performClick();
        // The fragment is removed right after the click, before the application's answer arrives;
        // the test passes when the store records the application without the late answer failing
        // the app.
        main.getSupportFragmentManager().beginTransaction().remove(group).commitNow();
        waitFor("the application", () -> "1".equals(Store.text(record("shops", "id", "1"), "shopCategoryApplyState")));
    }

    /** The rows of a group-order list once it holds count of them. */
    private ListAdapter orderRows(GroupBuyOrderActivity orders, final int count) throws Exception {
        // The pull-to-refresh list wraps its adapter for its header and footer views; the rows
        // come from the wrapped adapter, as in AppTestCase.adapter.
        final ListAdapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) orders.findViewById(R.id.listview))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor("the orders", () -> rows.getCount() == count);
        return rows;
    }

    private String orderRow(ListAdapter rows, int position, int id) {
        // Builds a fresh row view each time (no recycled view, a throwaway FrameLayout parent) and
        // reads one of its text views.
        return text(rows.getView(position, null, new FrameLayout(app)), id);
    }

    /** The manual-code dialog: its GridPasswordView takes the code. */
    private void typeCode(String code) {
        clickTile(R.id.ll_shuma);
        // The manual-code dialog is the latest alert dialog; the code goes into the first child of
        // its pswView, and nothing else is clicked, so the test relies on the text change alone
        // sending it.
        ViewGroup grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(0)).setText(code);
    }

    private int groupOrderStatus(String orderNo) {
        // The status is read as a number so it can be compared with the ORDER_STATUS constants.
        return record("groupOrders", "orderNo", orderNo).get("orderStatus").getAsInt();
    }

    @Test
    public void redeemCustomersCodesTypedOrScanned() throws Exception {
        openGroupTabWithoutApplying();
        clickTile(R.id.ll_order_manager);
        ListAdapter rows = orderRows(open(main, GroupBuyOrderActivity.class), 2);
        assertEquals("G20250101000001", orderRow(rows, 0, R.id.tv_order_number));
        assertEquals("双人套餐 x1", orderRow(rows, 0, R.id.tv_goods));
        // The second order has not been redeemed yet and shows that it is waiting for the
        // customer.
        assertEquals(app.getString(R.string.Waiting_customers_shop), orderRow(rows, 1, R.id.tv_order_status));

        // typed: a wrong code shows the server's refusal; the right one redeems the order and opens it
        typeCode("123456");
        // "123456" matches no order, and the toast carries the server's refusal text.
        waitFor("the refusal", () -> "核销码错误".equals(toast()));
        // "600123" is the first order's code: it ends that order and opens the order's details
        // screen from the main screen.
        typeCode("600123");
        waitFor("the redemption", () -> app.getString(R.string.Pickup_successful).equals(toast()));
        assertEquals(ORDER_STATUS.OVER, groupOrderStatus("G20250101000001"));
        final GroupOrderInfoActivity order = open(main, GroupOrderInfoActivity.class);
        waitFor("the order", () -> text(order, R.id.tv_goodsName).equals("双人套餐"));
        assertEquals("G20250101000001", text(order, R.id.tv_orderNo));

        // scanned: the scanner's result is redeemed
        clickTile(R.id.ll_scan);
        // The scan tile starts the scanner for a result; the test answers in its place with the
        // code under the "result" extra.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "600456"));
        // "600456" is the second order's code; redeeming it sets that order's status to OVER.
        waitFor("the redemption", () -> groupOrderStatus("G20241230000002") == ORDER_STATUS.OVER);

        // both are now in the verification history
        clickTile(R.id.ll_qualifications);
        // The verification history lists three orders, and the order redeemed first sits at the
        // top as completed.
        rows = orderRows(open(main, GroupBuyOrderActivity.class), 3);
        assertEquals("G20250101000001", orderRow(rows, 0, R.id.tv_order_number));
        assertEquals(app.getString(R.string.Order_completed), orderRow(rows, 0, R.id.tv_order_status));
    }

    /** Group tab, package management. */
    private GroupPackageActivity openPackages() throws Exception {
        openGroupTabWithoutApplying();
        clickTile(R.id.ll_activity_group_type);
        // Opens straight away because openGroupTabWithoutApplying has switched off the application
        // reminder.
        return open(main, GroupPackageActivity.class);
    }

    /** The list of packages ("1") or vouchers ("2"). */
    private RecyclerView packageList(GroupPackageActivity packages, String type) {
        // One GroupPackageFragment per kind, told apart by its "type" argument.
        return fragment(packages, GroupPackageFragment.class, "type", type).getView().findViewById(R.id.mRecyclerView);
    }

    /** Packages and vouchers listed apart; a shelf change's answer after leaving the list. */
    @Test
    public void packagesAreListedByKind() throws Exception {
        GroupPackageActivity packages = openPackages();
        View row = rows(packageList(packages, "1"), 1).get(0);
        assertEquals("双人套餐", text(row, R.id.tv_shop_name));
        // The shelf button of a package on sale offers taking it off the shelf.
        assertEquals(app.getString(R.string.undercarriage), text(row, R.id.tv_shelf));
        assertEquals("50元代金券", text(rows(packageList(packages, "2"), 1).get(0), R.id.tv_shop_name));

        // a shelf change, and the list left before the answer: the answer finds no screen
        rows(packageList(packages, "1"), 1).get(0).findViewById(R.id.ll_shelf).performClick();
        packages.getSupportFragmentManager().beginTransaction()
                .remove(fragment(packages, GroupPackageFragment.class, "type", "1")).commitNow();
        // Waits for exactly one call on the selling route, so the request was sent even though its
        // fragment is gone.
        waitFor("the shelf change", () -> backend.calls("/action/shop/goods/selling") == 1);
    }

    /** A click on a ButterKnife-bound view: it takes no other click until the main looper has run. */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets the looper run so that the next click on the same screen is taken.
        pass(100);
    }

    /** Sets a package's field the way the user does: its own edit screen, typed, confirmed. */
    private void edit(Activity form, int row, String value) {
        click(form, row);
        // The row opens its own edit screen; the typed value comes back to the form when btn_do is
        // clicked.
        EditInfoGoodsActivity field = open(form, EditInfoGoodsActivity.class);
        ((EditText) field.findViewById(R.id.et_info)).setText(value);
        field.findViewById(R.id.btn_do).performClick();
    }

    /** Picks a picture from the album for the screen that asked (the popup's album item, then the picker's answer). */
    private void pickPicture(Activity screen) throws Exception {
        File picture = new File(app.getCacheDir(), "picture.png");
        // A 40x40 PNG in the app's cache stands for the album picture that the picker returns.
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The screen must already have opened its photo popup; the album item then starts the
        // picker for a result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_my_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picture's file URI is returned as the picker's answer to the screen that asked.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Uses the goods routes (/shop/goods/selling, /goods/detail, /goods/modify, /goods/delete). */
    @Test
    public void packagesGoOnAndOffTheShelfAreEditedAndDeleted() throws Exception {
        final GroupPackageActivity packages = openPackages();
        View row = rows(packageList(packages, "1"), 1).get(0);
        row.findViewById(R.id.ll_shelf).performClick();
        // Taking package 701 off the shelf sets its isSelling to 0 in the store.
        waitFor("off the shelf", () -> app.getString(R.string.Removed_successfully).equals(toast()));
        assertEquals(0, record("goods", "id", "701").get("isSelling").getAsInt());
        // The row is fetched again after the change; this view is then used for the shelf, edit
        // and delete steps below.
        row = rows(packageList(packages, "1"), 1).get(0);
        row.findViewById(R.id.ll_shelf).performClick();
        waitFor("on the shelf", () -> app.getString(R.string.Listed_successfully).equals(toast()));
        assertEquals(1, record("goods", "id", "701").get("isSelling").getAsInt());

        row.performClick();
        final GroupAddEditActivity form = open(packages, GroupAddEditActivity.class);
        // The form loads the package's details from the server before they can be edited.
        waitFor("the package", () -> text(form, R.id.tv_goods_name).equals("双人套餐"));
        assertEquals("宫保鸡丁1份，鱼香肉丝1份，米饭2碗", text(form, R.id.et_details));
        edit(form, R.id.ll_goods_name, "双人精选套餐");
        click(form, R.id.btn_ok);
        // The form closes after the server has taken the change, and the store then holds the new
        // name.
        waitFor("the change", form::isFinishing);
        assertEquals("双人精选套餐", Store.text(record("goods", "id", "701"), "name"));

        row.findViewById(R.id.tv_delete).performClick();
        // The list empties once the deletion is answered, and the record is gone from the store.
        waitFor("the deletion", () -> packageList(packages, "1").getAdapter().getItemCount() == 0);
        assertNull(record("goods", "id", "701"));
    }

    /** Uses the goods route /goods/add/v2; a package sold through distributors carries its commission. */
    @Test
    public void addAPackageWithTheCodesChecks() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Switched on before the app starts so that the form offers selling through distributors.
        backend.store().object("sysSettings").addProperty("hasGoodsDistribute", "1");
        GroupPackageActivity packages = openPackages();
        click(packages, R.id.tv_main_right);
        GroupItemActivity kinds = open(packages, GroupItemActivity.class);
        click(kinds, R.id.btn_project);
        GroupAddEditActivity form = open(kinds, GroupAddEditActivity.class);

        // the code's checks: a name, a price, a picture
        click(form, R.id.btn_ok);
        assertEquals(app.getString(R.string.Please_enter_the_package_name), toast());
        edit(form, R.id.ll_goods_name, "三人套餐");
        click(form, R.id.btn_ok);
        assertEquals(app.getString(R.string.Please_enter_the_package_price), toast());
        edit(form, R.id.ll_goods_price, "88");
        click(form, R.id.btn_ok);
        assertEquals(app.getString(R.string.Please_add_product_avatar), toast());

        // the last day of use from the date picker; a picture from the album, cropped
        click(form, R.id.ll_deadline);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2026, Calendar.JUNE, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(100);
        assertEquals("2026-06-30", text(form, R.id.tv_deadline));
        click(form, R.id.ll_photo);
        pickPicture(form);
        // After the album answer the form starts a crop request for a result; an OK answer with an
        // empty intent completes it.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // sold through distributors, for a commission
        click(form, R.id.toggle_fenxiao);
        edit(form, R.id.ll_fenxiao_commission, "10");

        click(form, R.id.btn_ok);
        waitFor("the new package", form::isFinishing);
        assertEquals(app.getString(R.string.added_successfully), toast());
        JsonObject added = record("goods", "name", "三人套餐");
        // The saved package carries categoryType "2" and type "1"; the typed price "88" is stored
        // as "88.0".
        assertEquals("2", Store.text(added, "categoryType"));
        assertEquals("1", Store.text(added, "type"));
        assertEquals("88.0", Store.text(added, "price"));
        assertEquals("2026-06-30", Store.text(added, "expiryTimes"));
        // The picture was uploaded, so its stored URL points into the backend's files.
        assertTrue(Store.text(added, "imageUrl").contains("/files/"));
        assertEquals(1, Store.number(added, "isShareGood"));
        // Distribution is stored as isShareGood 1 and the typed commission "10" as "10.0".
        assertEquals("10.0", Store.text(added, "sharerShareRate"));

        // pulled down, the list shows it
        fragment(packages, GroupPackageFragment.class, "type", "1").onRefresh();
        rows(packageList(packages, "1"), 2);
    }

    private List<JsonObject> groupBanners() {
        // Group banners are the store's banners of type "11".
        return backend.store().findAll("banners", "type", "11");
    }

    /** Uses the banner routes (/shop/banner/*). */
    @Test
    public void groupBannersAreAddedReplacedAndDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openGroupTabWithoutApplying();
        clickTile(R.id.ll_group_shop_banner);
        GroupShopBannerActivity banners = open(main, GroupShopBannerActivity.class);
        banners.findViewById(R.id.tv_add).performClick();
        // The add button opens the photo popup that pickPicture answers; the picture then becomes
        // a new banner.
        pickPicture(banners);
        waitFor("the new banner", () -> groupBanners().size() == 1);
        final RecyclerView list = banners.findViewById(R.id.listview);
        final String first = Store.text(groupBanners().get(0), "imageUrl");

        rows(list, 1).get(0).findViewById(R.id.tv_edit).performClick();
        pickPicture(banners);
        // Waits until the store holds a new picture and the list's first item shows that same URL,
        // so the list has reloaded after the replacement.
        waitFor("the new picture", () -> !first.equals(Store.text(groupBanners().get(0), "imageUrl"))
                && ((ShopBannerAdapter) list.getAdapter()).getData().get(0).getImageUrl().equals(Store.text(groupBanners().get(0), "imageUrl")));

        rows(list, 1).get(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the only banner leaves no group banner in the store.
        waitFor("the deletion", () -> groupBanners().isEmpty());
        assertEquals(app.getString(R.string.successfully_deleted), toast());
    }

    /** The group shop settings save the hours chosen there (/shop/info, /shop/settings). */
    @Test
    public void anApprovedGroupShopChangesItsSettings() throws Exception {
        // An approved shop, set as a number before the app starts.
        record("shops", "id", "1").addProperty("shopCategoryApplyState", 10);
        openGroupTab();
        // once the shop's state has come, the tiles open their screens
        waitFor("an approved shop", () -> {
            // Clicked on each round: until the shop's state has arrived the tile opens nothing,
            // and peek leaves the found intent queued for open().
            clickTile(R.id.ll_business);
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && started.getComponent() != null
                    && GroupBusinessActivity.class.getName().equals(started.getComponent().getClassName());
        });
        final GroupBusinessActivity settings = open(main, GroupBusinessActivity.class);
        // The settings screen loads the shop's hours from the server before showing them.
        waitFor("the settings", () -> text(settings, R.id.tv_yytime).equals("00:00-23:59"));
        settings.findViewById(R.id.ll_workTime).performClick();
        WorkTimeActivityV2 hours = open(settings, WorkTimeActivityV2.class);
        // The hours list's first row opens the time dialog that pickTime turns to start 9:30 and
        // end 21:15.
        rows(hours.findViewById(R.id.lv_workTime), 1).get(0).performClick();
        pickTime(9, 30, 21, 15);
        hours.findViewById(R.id.btn_do).performClick();
        // The hours screen hands the chosen hours back to the settings screen, which shows them
        // before anything is saved.
        assertEquals("09:30-21:15", text(settings, R.id.tv_yytime));
        ToggleButton daodian = settings.findViewById(R.id.toggle_daodian);
        assertTrue(daodian.isChecked());
        // The in-store option starts switched on and is turned off here, so the save stores
        // isDaoDian "0" along with the new hours.
        daodian.performClick();
        settings.findViewById(R.id.btn_do).performClick();
        waitFor("the change", settings::isFinishing);
        assertEquals(app.getString(R.string.Set_up_success), toast());
        assertEquals("0", Store.text(record("shops", "id", "1"), "isDaoDian"));
        assertEquals("09:30-21:15", Store.text(record("shops", "id", "1"), "worktime"));
    }
}
