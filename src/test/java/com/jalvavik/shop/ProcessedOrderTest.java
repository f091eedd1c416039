/*
 * Robolectric tests that drive the shop app's Processed tab, with its in-progress, completed and
 * refund lists, and the order detail and partial refund screens opened from it, against a fake
 * backend whose store the tests both seed and read. Each test opens the logged-in main screen,
 * switches to the Processed tab, finds a child list fragment and locates a row by order number
 * through the list's adapter. It then clicks a control and waits, through `waitFor`, until an
 * order record in the store or a view reaches the expected value. The fields `main` and
 * `processed` are shared state. `processedTab` must set them before `fragment`, `list` or
 * `openedDetail(main, …)` can be used.
 */
package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.jalvavik.shop.activity.order.PartialRefundActivity;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.data.ORDER_STATUS;
import com.jalvavik.shop.fragment.IngOrderListFragmentV2;
import com.jalvavik.shop.fragment.IngOverOrderListFragmentV2;
import com.jalvavik.shop.fragment.OverOrderListFragmentV2;
import com.jalvavik.shop.fragment.RefundOrderListFragmentV2;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Processed tab (in progress, completed, refunds), the order detail and refunds. */
public class ProcessedOrderTest extends AppTestCase {
    /**
     * The main screen of the current test, set by `openProcessedTab` or directly from the
     * controller that `loginToMain` returns.
     */
    private MainActivityV2 main;
    /**
     * The Processed tab's fragment, found again by each `processedTab` call, and the parent whose
     * child fragment manager `fragment` searches.
     */
    private IngOverOrderListFragmentV2 processed;

    /** Each in-progress row's action by the order's state; a finished order moves to the completed list. */
    @Test
    public void inProgressRowsCarryOrdersToTheEnd() throws Exception {
        // Loads the settings, starts the main screen and opens the Processed tab, so `list` below
        // can find the in-progress fragment.
        openProcessedTab();
        final ListView ing = list(IngOrderListFragmentV2.class);
        // a rider has the order (8): ship it
        View row = waitForRow(ing, "20250101100005");
        // The ship control is visible on this row before it is clicked, which the state of the
        // seeded order decides.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_fahuo).getVisibility());
        row.findViewById(R.id.ll_fahuo).performClick();
        // The click alone must move the stored order to `SHOP_PUSH_GOODS`. The test waits on the
        // store rather than the view, because the change arrives later.
        waitForStatus("20250101100005", ORDER_STATUS.SHOP_PUSH_GOODS);

        // the shop delivers it itself (orderType 21): confirm delivery ships it
        row = waitForRow(ing, "20250102100011");
        // The same `ll_grab` control is labelled by order type. Here it must read
        // `Confirm_delivery`, while the self-pickup row below reads `Confirmed_pickup`.
        assertEquals(text(R.string.Confirm_delivery), text(row, R.id.tv_grab));
        row.findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250102100011", ORDER_STATUS.SHOP_PUSH_GOODS);

        // self pickup: confirming the pickup finishes it
        row = waitForRow(ing, "20250101100004");
        assertEquals(text(R.string.Confirmed_pickup), text(row, R.id.tv_grab));
        row.findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250101100004", ORDER_STATUS.OVER);

        // direct mail: the express number is asked first; an empty one is refused
        waitForRow(ing, "20250102100010").findViewById(R.id.ll_grab).performClick();
        // The click on the row opened this dialog, so the latest dialog is the express number
        // prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming with the field still empty shows the `courier_number` toast.
        assertTrue(ShadowToast.showedToast(text(R.string.courier_number)));
        // The stored `expressNo` stays empty, so the refused confirm did not reach the backend.
        assertEquals("", Store.text(order("20250102100010"), "expressNo"));
        ((EditText) dialog.findViewById(R.id.ed_reason)).setText("SF1234567890");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitForStatus("20250102100010", ORDER_STATUS.SHOP_PUSH_GOODS);
        assertEquals("SF1234567890", Store.text(order("20250102100010"), "expressNo"));
        // After shipping, the row's `ll_grab` label turns to `Confirmation_completed`. `row`
        // builds the view anew on each check, so the wait sees the refreshed data.
        waitFor("the shipped row", () -> row(ing, "20250102100010") != null
                && text(R.string.Confirmation_completed).equals(text(row(ing, "20250102100010"), R.id.tv_grab)));
        // The row is fetched again instead of reusing an earlier view, because each view from
        // `row` is a snapshot of the adapter at that moment.
        row(ing, "20250102100010").findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250102100010", ORDER_STATUS.OVER);

        // the finished orders leave the list and show among the completed ones after a pull
        waitFor("the list without the finished orders", () -> position(ing, "20250102100010") < 0
                && position(ing, "20250101100004") < 0 && position(ing, "20250102100011") >= 0);
        // Checking the completed radio button switches the pager to the completed list.
        processed.getView().findViewById(R.id.rb_robbed_order).performClick();
        final ListView over = list(OverOrderListFragmentV2.class);
        // Before a pull the completed list still lacks the newly finished order, so switching tabs
        // alone does not reload it.
        assertEquals(-1, position(over, "20250102100010"));
        // `setRefreshing` on the pull-to-refresh view starts the reload that brings the finished
        // orders in.
        pullToRefresh(OverOrderListFragmentV2.class);
        waitForRow(over, "20250102100010");
        assertTrue(position(over, "20250101100004") >= 0);
    }

    /** The completed list shows the finished and cancelled orders; a row opens the order (a dine-in with a room). */
    @Test
    public void completedListShowsFinishedOrders() throws Exception {
        openProcessedTab();
        processed.getView().findViewById(R.id.rb_robbed_order).performClick();
        ListView over = list(OverOrderListFragmentV2.class);
        View row = waitForRow(over, "20241231100006");
        // A finished order's row shows the `Order_OK` status text.
        assertEquals(text(R.string.Order_OK), text(row, R.id.tv_order_status));
        // Only the end of the money text is checked, leaving any prefix the row puts before the
        // amount unchecked.
        assertTrue(text(row, R.id.tv_money).endsWith("58.0"));
        assertEquals(text(R.string.Order_cancelled), text(waitForRow(over, "20241231100009"), R.id.tv_order_status));
        // This order must not appear among the completed orders. The refund test asserts the same
        // for the refund list.
        assertEquals(-1, position(over, "20250101100003"));

        clickRow(over, "20250101100015");
        // `openedDetail` waits until the main screen has started the detail and the detail shows
        // this order number.
        OrderDetailActivityV2 detail = openedDetail(main, "20250101100015");
        assertEquals(text(R.string.TangShi), text(detail, R.id.tv_type));
        // The room list is read from the detail's `lv_room` view. Its first row is drawn through
        // the adapter with no recycled view.
        ListView rooms = detail.findViewById(R.id.lv_room);
        assertEquals(1, rooms.getAdapter().getCount());
        View room = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("包间A（6人）", text(room, R.id.tv_room_name));
        assertEquals("18:00-20:00", text(room, R.id.tv_room_times));
    }

    /** The refund tab follows the server's hasRefundOrderList (saved by the app, used on its next start). */
    @Test
    public void refundListFollowsTheSwitch() throws Exception {
        // Sets the setting in the backend store before `openProcessedTab`, which fetches the
        // settings again and waits until the app has saved this value.
        backend.store().find("mobileSettings", "code", "hasRefundOrderList").addProperty("val", "0");
        openProcessedTab();
        assertEquals(View.GONE, processed.getView().findViewById(R.id.rb_refund).getVisibility());
        // With the switch off, the pager holds two pages, in-progress and completed, and the
        // refund radio button is gone.
        assertEquals(2, ((ViewPager) processed.getView().findViewById(R.id.vp_content1)).getAdapter().getCount());

        // The second `openProcessedTab` starts a fresh main screen, which reads the newly saved
        // value.
        backend.store().find("mobileSettings", "code", "hasRefundOrderList").addProperty("val", "1");
        openProcessedTab();
        View tab = processed.getView().findViewById(R.id.rb_refund);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        ListView refunds = list(RefundOrderListFragmentV2.class);
        // Each of the four refund orders must appear, and each row shows the `iv_kdd_back_order`
        // icon.
        for (String orderNo : new String[]{"20241231100007", "20241231100008", "20250102100012", "20250102100013"}) {
            assertEquals(View.VISIBLE, waitForRow(refunds, orderNo).findViewById(R.id.iv_kdd_back_order).getVisibility());
        }
        // `row` is used without waiting, because the loop above already waited until the list was
        // loaded.
        assertEquals(text(R.string.Has_Refund), text(row(refunds, "20241231100009"), R.id.tv_order_sts));
        assertEquals(-1, position(refunds, "20250101100003"));
    }

    /** The refund list polls while shown; paused with a poll out, its answer starts no more polls. */
    @Test
    public void refundListPollsOnlyWhileShown() throws Exception {
        // Logs in through `OrderTest`'s helper, which keeps the `ActivityController`, so the test
        // can pause the screen later.
        ActivityController<MainActivityV2> screen = OrderTest.loginToMain(this);
        main = screen.get();
        // Only the tab is opened here. `openProcessedTab` would start another main screen instead
        // of using the one this controller drives.
        processedTab();
        processed.getView().findViewById(R.id.rb_refund).performClick();
        waitForRow(list(RefundOrderListFragmentV2.class), "20241231100007");
        pass(5000); // the next poll is asked
        // Pausing while a poll is still out is the case tested: the answer to that poll must not
        // schedule another one.
        screen.pause();
        // Fails if requests to the refund list path keep coming after the pause.
        assertPollsNoMore("/action/shop/order/refund/list");
    }

    /** The detail shows every section of the order; its address offers the map apps. */
    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        openProcessedTab();
        ListView ing = list(IngOrderListFragmentV2.class);
        waitForRow(ing, "20250102100011");
        clickRow(ing, "20250102100011");
        OrderDetailActivityV2 detail = openedDetail(main, "20250102100011");
        assertEquals("酷匠小厨", text(detail, R.id.tv_shopname));
        assertEquals(text(R.string.Takeaway), text(detail, R.id.tv_type));
        assertEquals("商家已接单", text(detail, R.id.tv_status));
        assertEquals("赵先生", text(detail, R.id.tv_name));
        // The address is shown as three parts joined by commas.
        assertEquals("南山区海德三道126号,深圳市,广东省", text(detail, R.id.tv_address));
        assertEquals("到了打电话", text(detail, R.id.tv_beizhu));
        assertEquals(text(R.string.Wechat), text(detail, R.id.tv_paytypename));
        assertTrue(text(detail, R.id.tv_Total).endsWith("59.0"));
        assertTrue(text(detail, R.id.tv_income).endsWith("59.0"));
        assertTrue(text(detail, R.id.tv_delivery_discount).endsWith("2.0"));
        assertTrue(text(detail, R.id.tv_platform_delivery).endsWith("1.0"));
        // The discount line is composed of the `Full` text, a threshold, the `Less` text and an
        // amount, and is compared whole.
        assertEquals(text(R.string.Full) + "50.0" + text(R.string.Less) + "10.0", text(detail, R.id.tv_huodong_jian));
        // The gift line follows the same pattern, with the `Gift` text and the gift's name after
        // the threshold.
        assertEquals(text(R.string.Full) + "40.0" + text(R.string.Gift) + "赠品酸梅汤", text(detail, R.id.tv_huodong_zeng));
        ListView goods = detail.findViewById(R.id.mylistview);
        assertEquals(2, goods.getAdapter().getCount());
        // The second goods row, at index 1, is drawn to check its name and spec.
        View second = goods.getAdapter().getView(1, null, goods);
        assertEquals("鱼香肉丝", text(second, R.id.tv_goods_name));
        assertEquals("大份", text(second, R.id.tv_goods_specs));

        // Clicking the address opens a popup that offers the navigation choices.
        detail.findViewById(R.id.ll_address).performClick();
        View choice = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(text(R.string.Direct_navigation), text(choice, R.id.tv_direct));
        assertEquals(text(R.string.Gaode_map), text(choice, R.id.tv_gaode));
        choice.findViewById(R.id.tv_gaode).performClick();
        // `getNextStartedActivity` takes the intent that the map choice started and reads its URI.
        String route = shadowOf(detail).getNextStartedActivity().getDataString();
        // The URI must start with the map app's route scheme and carry the destination as `dlat`
        // and `dlon`. The route is passed as the failure message.
        assertTrue(route, route.startsWith("amapuri://route/plan/?") && route.contains("&dlat=22.517&dlon=113.941&"));
    }

    /** The detail's action button by state (accept, self-pickup finish, ship), also when opened from a verified code. */
    @Test
    public void orderDetailActionsByState() throws Exception {
        openProcessedTab();
        ((EditText) fragment(IngOrderListFragmentV2.class).getView().findViewById(R.id.et_verification)).setText("2025010210001014");
        OrderDetailActivityV2 detail = openedDetail(main, "20250102100014");
        // Verifying the code finished the order in the store before its detail is checked.
        assertEquals(String.valueOf(ORDER_STATUS.OVER), Store.text(order("20250102100014"), "orderStatus"));
        assertEquals(text(R.string.Order_OK), text(detail, R.id.tv_status));

        ListView ing = list(IngOrderListFragmentV2.class);
        waitForRow(ing, "20250101100004");
        clickRow(ing, "20250101100004");
        detail = openedDetail(main, "20250101100004");
        // `shownText` gives null for a hidden button, so this also fails when the action is not
        // shown.
        assertEquals(text(R.string.Confirmed_pickup), shownText(detail, R.id.tv_do));
        detail.findViewById(R.id.tv_do).performClick();
        waitForStatus("20250101100004", ORDER_STATUS.OVER);
        // The open detail updates its status text in place after the action, without being
        // reopened.
        waitForText(detail, R.id.tv_status, text(R.string.Order_OK));
        // The finished order also shows in the completed list, with no pull in this test.
        waitForRow(list(OverOrderListFragmentV2.class), "20250101100004");

        waitForRow(ing, "20250101100005");
        clickRow(ing, "20250101100005");
        detail = openedDetail(main, "20250101100005");
        assertEquals(text(R.string.Confirm_delivery), shownText(detail, R.id.tv_do));
        detail.findViewById(R.id.tv_do).performClick();
        waitForStatus("20250101100005", ORDER_STATUS.SHOP_PUSH_GOODS);
        waitForText(detail, R.id.tv_status, "商家已发货");
        // After shipping, the detail has no further action, so its button is hidden.
        assertFalse(detail.findViewById(R.id.tv_do).isShown());

        // a new order's detail, opened as the new-order list opens it
        OrderUtils.gotoOrderInfo(main, "20250101100001", OrderDetailActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP);
        detail = openedDetail(main, "20250101100001");
        assertEquals(text(R.string.Confirm_order), shownText(detail, R.id.tv_do));
        detail.findViewById(R.id.tv_do).performClick();
        waitForStatus("20250101100001", ORDER_STATUS.SHOP_SURE);
        // The acceptance also shows the `Order_successful` toast, which may come after the state
        // change.
        waitFor("the accepted order", () -> ShadowToast.showedToast(text(R.string.Order_successful)));
    }

    /** A full refund request is refused with a reason (an empty one is refused by the code) or agreed. */
    @Test
    public void fullRefundIsRefusedWithAReasonOrAgreed() throws Exception {
        openProcessedTab();
        processed.getView().findViewById(R.id.rb_refund).performClick();
        ListView refunds = list(RefundOrderListFragmentV2.class);
        waitForRow(refunds, "20241231100007");
        clickRow(refunds, "20241231100007");
        OrderDetailActivityV2 detail = openedDetail(main, "20241231100007");
        assertEquals(text(R.string.User_requests_refund), text(detail, R.id.tv_status));
        assertTrue(text(detail, R.id.tv_tuikuan).endsWith("不想要了"));
        // A pending full refund request shows the agree control, together with the refuse control
        // clicked below.
        assertTrue(detail.findViewById(R.id.tv_refund_agree).isShown());

        detail.findViewById(R.id.tv_refund_refuse).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty reason is refused by a toast.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.showedToast(text(R.string.reason_rejection)));
        // `isRefundApply` stays at its requested value of 1 after the empty confirm.
        assertEquals("1", Store.text(order("20241231100007"), "isRefundApply"));
        ((EditText) dialog.findViewById(R.id.ed_reason)).setText("菜已出锅，无法退款");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // A refusal sets `isRefundApply` to 3 and stores the typed reason as `reBackReason`.
        waitFor("the refusal", () -> "3".equals(Store.text(order("20241231100007"), "isRefundApply")));
        assertEquals("菜已出锅，无法退款", Store.text(order("20241231100007"), "reBackReason"));
        waitForText(detail, R.id.tv_status, text(R.string.Refund_declined));
        assertTrue(text(detail, R.id.tv_tuikuan).endsWith("菜已出锅，无法退款"));
        // Once the request is refused, the refuse control is hidden.
        assertFalse(detail.findViewById(R.id.tv_refund_refuse).isShown());

        waitForRow(refunds, "20250102100012");
        clickRow(refunds, "20250102100012");
        detail = openedDetail(main, "20250102100012");
        detail.findViewById(R.id.tv_refund_agree).performClick();
        // Agreeing cancels the paid order (`PAYED_CANCEL`) and sets `isRefundApply` to 2.
        waitForStatus("20250102100012", ORDER_STATUS.PAYED_CANCEL);
        assertEquals("2", Store.text(order("20250102100012"), "isRefundApply"));
        waitForText(detail, R.id.tv_status, text(R.string.Refund_approved));
        assertFalse(detail.findViewById(R.id.tv_refund_agree).isShown());
        final ListView ing = list(IngOrderListFragmentV2.class);
        // The refunded order must also drop out of the in-progress list.
        waitFor("the refunded order out of the in-progress list", () -> position(ing, "20250102100012") < 0);
    }

    /** A partial refund is agreed with an amount or refused with a reason; an empty amount or reason is refused. */
    @Test
    public void partialRefundIsAgreedWithAnAmountOrRefused() throws Exception {
        openProcessedTab();
        processed.getView().findViewById(R.id.rb_refund).performClick();
        ListView refunds = list(RefundOrderListFragmentV2.class);
        // Goes from the row to the detail, then to the partial refund screen through
        // `tv_refund_info`.
        PartialRefundActivity refund = openPartialRefund(refunds, "20241231100008");
        assertEquals("7.0元", text(refund, R.id.tv_refundPrice));
        assertTrue(text(refund, R.id.tv_note).endsWith("酸梅汤洒了"));
        ListView goods = refund.findViewById(R.id.mylistview);
        assertEquals("冰镇酸梅汤", text(goods.getAdapter().getView(0, null, goods), R.id.tv_goods_name));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.ll_money).getVisibility());
        EditText money = refund.findViewById(R.id.et_money);
        // The amount field starts filled with the requested amount, so the test first clears it to
        // check the refusal.
        assertEquals("7.0", money.getText().toString());
        money.setText("");
        refund.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowToast.showedToast("请输入同意退款金额"));
        money.setText("5");
        refund.findViewById(R.id.btn_ok).performClick();
        // An agreed partial refund marks partial cancel record 1501 with 2 and stores the typed
        // amount, here 5, as 5.0.
        waitFor("the agreed refund", () -> "2".equals(Store.text(backend.store().find("partCancels", "id", "1501"), "isPartCancelApply")));
        assertEquals("5.0", Store.text(backend.store().find("partCancels", "id", "1501"), "backTotalMoney"));
        assertEquals("2", Store.text(order("20241231100008"), "isPartCancelApply"));
        // The order's `shopMoney` becomes 31.0 after the 5.0 refund is agreed.
        assertEquals("31.0", Store.text(order("20241231100008"), "shopMoney"));
        // Agreeing closes the partial refund screen.
        waitFor("the screen closed", refund::isFinishing);

        // The refund list found above still holds this second request, so it is reused.
        refund = openPartialRefund(refunds, "20250102100013");
        EditText reason = refund.findViewById(R.id.et_content);
        reason.setText("");
        refund.findViewById(R.id.btn_refuse).performClick();
        assertTrue(ShadowToast.showedToast(text(R.string.refusal_of_refund)));
        reason.setText("两份都已送达");
        refund.findViewById(R.id.btn_refuse).performClick();
        // Refusing marks record 1502 with 3 and copies the reason and state onto the order.
        waitFor("the refused refund", () -> "3".equals(Store.text(backend.store().find("partCancels", "id", "1502"), "isPartCancelApply")));
        assertEquals("两份都已送达", Store.text(order("20250102100013"), "reBackReason"));
        assertEquals("3", Store.text(order("20250102100013"), "isPartCancelApply"));
    }

    /** A completed order is refunded from its detail when canRefundCompletedOrder is on. */
    @Test
    public void completedOrderIsRefunded() throws Exception {
        openProcessedTab();
        processed.getView().findViewById(R.id.rb_robbed_order).performClick();
        ListView over = list(OverOrderListFragmentV2.class);
        waitForRow(over, "20241231100006");
        clickRow(over, "20241231100006");
        OrderDetailActivityV2 detail = openedDetail(main, "20241231100006");
        // The completed-order refund button is shown on this finished order's detail.
        assertTrue(detail.findViewById(R.id.tv_refund_completed_order).isShown());
        detail.findViewById(R.id.tv_refund_completed_order).performClick();
        // The refund waits for `tv_sure` in the confirm popup that the button opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        waitForStatus("20241231100006", ORDER_STATUS.PAYED_CANCEL);
        waitFor("the refund's answer", () -> ShadowToast.showedToast(text(R.string.Refund_Successful)));
        // After the refund, the order is no longer refundable, so its button is hidden.
        assertFalse(detail.findViewById(R.id.tv_refund_completed_order).isShown());
    }

    /** Swiping the Processed tab to the completed orders stays on them, with their tab checked. */
    @Test
    public void swipeToCompletedOrdersStays() throws Exception {
        openProcessedTab();
        ViewPager pager = processed.getView().findViewById(R.id.vp_content1);
        // Page 1 of the pager is the completed list.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // The radio group follows the pager, so the completed button is checked after the swipe.
        assertEquals(R.id.rb_robbed_order, ((RadioGroup) processed.getView().findViewById(R.id.rg_order)).getCheckedRadioButtonId());
    }

    // ---- helpers

    /**
     * Starts the app with the seed login and the mobile settings a former run saved (the app loads them at login),
     * then opens the Processed tab.
     */
    private void openProcessedTab() throws Exception {
        // Asks the app to fetch the mobile settings, so it saves the values the backend store
        // holds now.
        SysSettingUtils.getSettingMobile(app);
        // Reads the value the store holds, including any the test set before calling, as the value
        // the app must save.
        final String refundList = Store.text(backend.store().find("mobileSettings", "code", "hasRefundOrderList"), "val");
        // Waits until the saved refund switch matches the store and the self-pickup verification
        // setting is 1. Only then is the main screen started, which reads them.
        waitFor("the mobile settings", () -> refundList.equals(SharePreferenceMethodUtils.getHasRefundOrderList())
                && "1".equals(SharePreferenceMethodUtils.getHasZiQuVerification()));
        // A fresh logged-in main screen replaces any earlier one in `main`.
        main = startLoggedIn();
        processedTab();
    }

    /** Opens the Processed tab of the main screen and finds its fragment. */
    private void processedTab() throws Exception {
        main.findViewById(R.id.rb_prpcessed).performClick();
        // Cleared first, so the wait cannot pass on a fragment left over from an earlier main
        // screen.
        processed = null;
        waitFor("the Processed tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof IngOverOrderListFragmentV2) {
                    processed = (IngOverOrderListFragmentV2) f;
                }
            }
            // The fragment must also have its view, since callers look up views inside it at once.
            return processed != null && processed.getView() != null;
        });
    }

    /** The order's detail opened from the given screen, once it shows the order. */
    private OrderDetailActivityV2 openedDetail(final Activity from, final String orderNo) throws Exception {
        // `peekNextStartedActivity` only looks at the intent, so `next` below can still take it
        // and start the detail.
        waitFor("the detail started", () -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && OrderDetailActivityV2.class.getName().equals(intent.getComponent().getClassName());
        });
        OrderDetailActivityV2 detail = next(from, OrderDetailActivityV2.class);
        // The detail counts as open only once it shows the order number, meaning its data has
        // loaded.
        waitForText(detail, R.id.tv_number, orderNo);
        return detail;
    }

    /** The partial refund screen of the order, opened from its detail, once it shows the request. */
    private PartialRefundActivity openPartialRefund(ListView list, String orderNo) throws Exception {
        waitForRow(list, orderNo);
        clickRow(list, orderNo);
        OrderDetailActivityV2 detail = openedDetail(main, orderNo);
        // The refund info control is shown only when the detail has a request to open, so this
        // asserts it before clicking.
        assertTrue(detail.findViewById(R.id.tv_refund_info).isShown());
        detail.findViewById(R.id.tv_refund_info).performClick();
        final PartialRefundActivity refund = next(detail, PartialRefundActivity.class);
        // The goods list gets an adapter once the request's data arrives, which marks the screen
        // as ready.
        waitFor("the partial refund request", () -> ((ListView) refund.findViewById(R.id.mylistview)).getAdapter() != null);
        return refund;
    }

    /**
     * Waits until the view with this id shows exactly the given text, which is also the wait's
     * description.
     */
    private void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(text, () -> text.equals(text(activity, id)));
    }

    /** The text of a view the user sees, or null when it is not shown. */
    private static String shownText(Activity activity, int id) {
        // `isShown` also counts hidden parents, so a view inside a gone section gives null.
        return activity.findViewById(id).isShown() ? text(activity, id) : null;
    }

    /**
     * Waits for the Processed tab's child fragment of the given type whose view exists. If several
     * match, the last one in the manager is returned.
     */
    private <T extends Fragment> T fragment(final Class<T> type) throws Exception {
        // A one-element array lets the lambda hand the match back, since it cannot assign a local.
        final Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : processed.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * The fragment's pull-to-refresh view wraps the `ListView` that holds the rows and adapter.
     */
    private ListView list(Class<? extends Fragment> type) throws Exception {
        return ((PullToRefreshListView) fragment(type).getView().findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * Starts the list's refresh as a pull would, without waiting for its result.
     */
    private void pullToRefresh(Class<? extends Fragment> type) throws Exception {
        ((PullToRefreshListView) fragment(type).getView().findViewById(R.id.listview)).setRefreshing();
    }

    /** The list's row of the order as its adapter draws it, or null when the list does not hold the order. */
    private View row(ListView listView, String orderNo) {
        int i = position(listView, orderNo);
        // `getView` with no recycled view builds a new row each call, so the returned view
        // reflects the adapter's data at that moment.
        return i < 0 ? null : adapter(listView).getView(i, null, listView);
    }

    /** Clicks the order's row as the user would (the list's first row is the refresh header). */
    private void clickRow(ListView listView, String orderNo) {
        int i = position(listView, orderNo);
        assertTrue("no row for " + orderNo, i >= 0);
        // The click position is shifted by one past the refresh header row, while the id stays the
        // adapter index.
        listView.performItemClick(row(listView, orderNo), i + 1, i);
    }

    /**
     * Returns the adapter index of the order's item, or -1 when absent. Tests use -1 to assert
     * absence.
     */
    private static int position(ListView listView, String orderNo) {
        ListAdapter adapter = adapter(listView);
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The lists here hold either `OrderInfoBean` or `ProcesseListBean.DataBean` items, and
            // both give the order number.
            String no = item instanceof OrderInfoBean ? ((OrderInfoBean) item).getOrderNo() : ((ProcesseListBean.DataBean) item).getOrderNo();
            if (orderNo.equals(no)) {
                return i;
            }
        }
        return -1;
    }

    private View waitForRow(final ListView listView, final String orderNo) throws Exception {
        // Once the order is listed, its row is built from the current adapter data.
        waitFor("the row of " + orderNo, () -> position(listView, orderNo) >= 0);
        return row(listView, orderNo);
    }

    private void waitForStatus(final String orderNo, final int status) throws Exception {
        // The stored `orderStatus` is text, so the expected state is compared as a string.
        waitFor(orderNo + " in state " + status, () -> String.valueOf(status).equals(Store.text(order(orderNo), "orderStatus")));
    }

    private JsonObject order(String orderNo) {
        // Looks up the order's record in the backend store by its order number.
        return backend.store().find("orders", "orderNo", orderNo);
    }

    private String text(int stringId) {
        // Reads a string resource through the app, so tests compare against the displayed wording.
        return app.getString(stringId);
    }
}
