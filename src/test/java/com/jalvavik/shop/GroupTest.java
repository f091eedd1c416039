package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.zxing.CaptureActivity;
import com.jalvavik.bdsh.activity.NewOrder.GroupOrderInfoActivity;
import com.jalvavik.bdsh.activity.management.GroupBuyOrderActivity;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.shop.activity.group.GroupPackageActivity;
import com.jalvavik.shop.fragment.GroupBuyFragment;
import com.jalvavik.shop.fragment.GroupPackageFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.manager.BusinessCircleDetailsActivity;
import com.jalvavik.shop.activity.manager.BussnessCircleActivity;
import com.jalvavik.shop.activity.manager.CloudManagerActivity;
import com.jalvavik.shop.fragment.ManagementFragmentV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W4 group buying and W5 business-circle signing. */
public class GroupTest extends AppTestCase {

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, String argument, String value) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (argument == null || value.equals(f.getArguments().getString(argument)))) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows a list shows, laid out as on a screen. */
    private List<View> rows(final RecyclerView list, final int count) throws Exception {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        assertEquals(count, rows.size());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String signState(String id) {
        return Store.text(backend.store().find("squareSigns", "id", id), "signState");
    }

    /** Main screen, Management tab, cloud management, then one of its business-circle buttons. */
    private BussnessCircleActivity openBusinessCircles(int button) throws Exception {
        MainActivityV2 main = startLoggedIn();
        main.findViewById(R.id.rb_mamagement).performClick();
        pass(500);
        fragment(main, ManagementFragmentV2.class, null, null).getView().findViewById(R.id.ll_activity_cloudmanager).performClick();
        CloudManagerActivity cloud = next(main, CloudManagerActivity.class);
        cloud.findViewById(button).performClick();
        return next(cloud, BussnessCircleActivity.class);
    }

    private RecyclerView circleList(BussnessCircleActivity circles, String state) {
        return fragment(circles, com.jalvavik.shop.fragment.BussnessCircleFragment.class, "signStates", state)
                .getView().findViewById(R.id.fragment_bussnesscircle_rv);
    }

    private BusinessCircleDetailsActivity openDetails(BussnessCircleActivity circles, View row) throws Exception {
        row.performClick();
        final BusinessCircleDetailsActivity details = next(circles, BusinessCircleDetailsActivity.class);
        waitFor("the details", () -> text(details, R.id.activity_bussnesscircledetails_name).length() > 0);
        return details;
    }

    @Test
    public void businessCircleRequestsAreAgreedOrRefused() throws Exception {
        BussnessCircleActivity circles = openBusinessCircles(R.id.activity_bussnesscircle_seerequest);
        assertEquals(1, rows(circleList(circles, "10"), 1).size());
        assertEquals("蛇口商圈", text(rows(circleList(circles, "-10"), 1).get(0), R.id.item_bussnesscircle_name));
        List<View> asked = rows(circleList(circles, "0"), 2);
        assertEquals("后海商圈", text(asked.get(0), R.id.item_bussnesscircle_name));
        assertEquals("海岸城商圈", text(asked.get(1), R.id.item_bussnesscircle_name));

        final BusinessCircleDetailsActivity agree = openDetails(circles, asked.get(1));
        assertTrue(text(agree, R.id.activity_bussnesscircledetails_rate).contains("8.0%"));
        agree.findViewById(R.id.activity_bussnesscircledetails_bt_agree).performClick();
        waitFor("the answer", agree::isFinishing);
        assertEquals("10", signState("1702"));

        // refusing asks a reason; an empty one is refused by the code
        final BusinessCircleDetailsActivity refuse = openDetails(circles, asked.get(0));
        refuse.findViewById(R.id.activity_bussnesscircledetails_bt_disagree).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_edittext_tv_ok).performClick();
        pass(500);
        assertTrue(dialog.isShowing());
        assertEquals("0", signState("1703"));
        ((EditText) dialog.findViewById(R.id.dialog_edittext_et_reason)).setText("分成比例过高");
        dialog.findViewById(R.id.dialog_edittext_tv_ok).performClick();
        waitFor("the answer", refuse::isFinishing);
        assertEquals("-10", signState("1703"));
        assertEquals("分成比例过高", Store.text(backend.store().find("squareSigns", "id", "1703"), "reason"));
    }

    @Test
    public void aSigningIsTerminated() throws Exception {
        BussnessCircleActivity circles = openBusinessCircles(R.id.activity_bussnesscircle_seealready);
        final BusinessCircleDetailsActivity details = openDetails(circles, rows(circleList(circles, "10"), 1).get(0));
        assertEquals("科技园商圈", text(details, R.id.activity_bussnesscircledetails_name));
        assertFalse(details.findViewById(R.id.activity_bussnesscircledetails_bt_agree).isShown());
        assertEquals(app.getString(R.string.Termination), text(details, R.id.activity_bussnesscircledetails_bt_disagree));
        details.findViewById(R.id.activity_bussnesscircledetails_bt_disagree).performClick();
        waitFor("the answer", details::isFinishing);
        assertEquals("-10", signState("1701"));
    }

    // W4 group buying

    private MainActivityV2 main;
    private GroupBuyFragment group;

    /**
     * Main screen, Group tab. The main screen chooses its tabs from the settings saved at an earlier start (or at
     * the login), so the app is started twice.
     */
    private void openGroupTab() throws Exception {
        startLoggedIn();
        waitFor("the settings", SysUtils::isHasGroup);
        main = startLoggedIn();
        main.findViewById(R.id.rb_group).performClick();
        pass(500);
        group = fragment(main, GroupBuyFragment.class, null, null);
    }

    /** A shop that the platform lets use group buying without applying first (hasGroupShopApplyRemind off). */
    private void openGroupTabWithoutApplying() throws Exception {
        backend.store().find("mobileSettings", "code", "hasGroupShopApplyRemind").addProperty("val", "0");
        openGroupTab();
    }

    private void clickTile(int id) {
        group.getView().findViewById(id).performClick();
    }

    private View popup() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private int groupOrderStatus(String orderNo) {
        return backend.store().find("groupOrders", "orderNo", orderNo).get("orderStatus").getAsInt();
    }

    @Test
    public void applyToBeAGroupShop() throws Exception {
        openGroupTab();
        clickTile(R.id.ll_order_manager);
        View ask = popup();
        assertEquals(app.getString(R.string.Whether_Become_Group_Shop), text(ask, R.id.tv_desc));
        ask.findViewById(R.id.tv_sure).performClick();
        waitFor("the answer", () -> shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(app.getString(R.string.Plz_Wait_Review), text(popup(), R.id.tv_title));
        assertEquals("1", Store.text(backend.store().find("shops", "id", "1"), "shopCategoryApplyState"));
        popup().findViewById(R.id.tv_sure).performClick();

        // under review: the tiles only say so, and no screen opens
        clickTile(R.id.ll_activity_group_type);
        assertEquals(app.getString(R.string.Plz_Wait_Review), text(popup(), R.id.tv_title));
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent() != null
                    && GroupPackageActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** The rows of a pull-to-refresh list. */
    private ListAdapter orderRows(final GroupBuyOrderActivity orders, final int count) throws Exception {
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor("the orders", () -> rows.getCount() == count);
        return rows;
    }

    private String orderRow(ListAdapter rows, int position, int id) {
        return text(rows.getView(position, null, new android.widget.FrameLayout(app)), id);
    }

    @Test
    public void redeemCustomersCodesTypedOrScanned() throws Exception {
        openGroupTabWithoutApplying();
        clickTile(R.id.ll_order_manager);
        GroupBuyOrderActivity ing = next(main, GroupBuyOrderActivity.class);
        ListAdapter rows = orderRows(ing, 2);
        assertEquals("G20250101000001", orderRow(rows, 0, R.id.tv_order_number));
        assertEquals("双人套餐 x1", orderRow(rows, 0, R.id.tv_goods));
        assertEquals(app.getString(R.string.Waiting_customers_shop), orderRow(rows, 1, R.id.tv_order_status));

        // typed: a wrong code shows the server's refusal; the right one redeems the order and opens it
        clickTile(R.id.ll_shuma);
        AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) typed.findViewById(R.id.pswView)).getChildAt(0)).setText("123456");
        waitFor("the refusal", () -> "核销码错误".equals(ShadowToast.getTextOfLatestToast()));
        clickTile(R.id.ll_shuma);
        typed = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) typed.findViewById(R.id.pswView)).getChildAt(0)).setText("600123");
        waitFor("the redemption", () -> app.getString(R.string.Pickup_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, groupOrderStatus("G20250101000001"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G20250101000001", opened.getStringExtra("orderNo"));

        // scanned: the scanner's result is redeemed
        clickTile(R.id.ll_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "600456"));
        waitFor("the redemption", () -> groupOrderStatus("G20241230000002") == 9);

        // both are now in the verification history
        clickTile(R.id.ll_qualifications);
        GroupBuyOrderActivity history = next(main, GroupBuyOrderActivity.class);
        rows = orderRows(history, 3);
        assertEquals("G20250101000001", orderRow(rows, 0, R.id.tv_order_number));
        assertEquals(app.getString(R.string.Order_completed), orderRow(rows, 0, R.id.tv_order_status));
    }

    /** Group tab, package management: the packages' and vouchers' lists. */
    private GroupPackageActivity openPackages() throws Exception {
        openGroupTabWithoutApplying();
        clickTile(R.id.ll_activity_group_type);
        return next(main, GroupPackageActivity.class);
    }

    private RecyclerView packageList(GroupPackageActivity packages, String type) {
        return fragment(packages, GroupPackageFragment.class, "type", type).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void packagesAreListedByKind() throws Exception {
        GroupPackageActivity packages = openPackages();
        View row = rows(packageList(packages, "1"), 1).get(0);
        assertEquals("双人套餐", text(row, R.id.tv_shop_name));
        assertEquals(app.getString(R.string.undercarriage), text(row, R.id.tv_shelf));
        assertEquals("50元代金券", text(rows(packageList(packages, "2"), 1).get(0), R.id.tv_shop_name));
    }
}
