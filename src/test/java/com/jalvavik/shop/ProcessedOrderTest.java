package com.jalvavik.shop;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.fragment.IngOrderListFragmentV2;
import com.jalvavik.shop.fragment.IngOverOrderListFragmentV2;
import com.jalvavik.shop.fragment.OverOrderListFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 5: the Processed tab (in progress, completed, refunds), the order detail and refunds. */
public class ProcessedOrderTest extends AppTestCase {
    private MainActivityV2 main;
    private IngOverOrderListFragmentV2 processed;

    /** P1: each in-progress row's action by the order's state; a finished order moves to the completed list. */
    @Test
    public void inProgressRowsCarryOrdersToTheEnd() throws Exception {
        openProcessedTab();
        final ListView ing = list(IngOrderListFragmentV2.class);
        // a rider has the order (8): ship it
        View row = waitForRow(ing, "20250101100005");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_fahuo).getVisibility());
        row.findViewById(R.id.ll_fahuo).performClick();
        waitForStatus("20250101100005", 51);

        // the shop delivers it itself (orderType 21): confirm delivery ships it
        row = waitForRow(ing, "20250102100011");
        assertEquals(text(R.string.Confirm_delivery), text(row, R.id.tv_grab));
        row.findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250102100011", 51);

        // self pickup: confirming the pickup finishes it
        row = waitForRow(ing, "20250101100004");
        assertEquals(text(R.string.Confirmed_pickup), text(row, R.id.tv_grab));
        row.findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250101100004", 9);

        // direct mail: the express number is asked first; an empty one is refused
        waitForRow(ing, "20250102100010").findViewById(R.id.ll_grab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.showedToast(text(R.string.courier_number)));
        assertEquals("", Store.text(order("20250102100010"), "expressNo"));
        ((EditText) dialog.findViewById(R.id.ed_reason)).setText("SF1234567890");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitForStatus("20250102100010", 51);
        assertEquals("SF1234567890", Store.text(order("20250102100010"), "expressNo"));
        waitFor("the shipped row", () -> row(ing, "20250102100010") != null
                && Integer.valueOf(51).equals(((OrderInfoBean) adapter(ing).getItem(position(ing, "20250102100010"))).getOrderStatus()));
        row = row(ing, "20250102100010");
        assertEquals(text(R.string.Confirmation_completed), text(row, R.id.tv_grab));
        row.findViewById(R.id.ll_grab).performClick();
        waitForStatus("20250102100010", 9);

        // the finished orders leave the list and show among the completed ones after a pull
        waitFor("the list without the finished orders", () -> position(ing, "20250102100010") < 0
                && position(ing, "20250101100004") < 0 && position(ing, "20250102100011") >= 0);
        processed.getView().findViewById(R.id.rb_robbed_order).performClick();
        final ListView over = list(OverOrderListFragmentV2.class);
        assertEquals(-1, position(over, "20250102100010"));
        pullToRefresh(OverOrderListFragmentV2.class);
        waitForRow(over, "20250102100010");
        assertTrue(position(over, "20250101100004") >= 0);
    }

    // ---- helpers

    /**
     * Starts the app with the seed login and the mobile settings a former run saved (the app loads them at login),
     * then opens the Processed tab.
     */
    private void openProcessedTab() throws Exception {
        SysSettingUtils.getSettingMobile(app);
        waitFor("the mobile settings", () -> "1".equals(SharePreferenceMethodUtils.getHasRefundOrderList()));
        main = startLoggedIn();
        main.findViewById(R.id.rb_prpcessed).performClick();
        waitFor("the Processed tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof IngOverOrderListFragmentV2) {
                    processed = (IngOverOrderListFragmentV2) f;
                }
            }
            return processed != null && processed.getView() != null;
        });
    }

    private <T extends Fragment> T fragment(final Class<T> type) throws Exception {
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

    private ListView list(Class<? extends Fragment> type) throws Exception {
        return ((PullToRefreshListView) fragment(type).getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private void pullToRefresh(Class<? extends Fragment> type) throws Exception {
        ((PullToRefreshListView) fragment(type).getView().findViewById(R.id.listview)).setRefreshing();
    }

    /** The list's row of the order as its adapter draws it, or null when the list does not hold the order. */
    private View row(ListView listView, String orderNo) {
        int i = position(listView, orderNo);
        return i < 0 ? null : adapter(listView).getView(i, null, listView);
    }

    /** Clicks the order's row as the user would (the list's first row is the refresh header). */
    private void clickRow(ListView listView, String orderNo) {
        int i = position(listView, orderNo);
        assertTrue("no row for " + orderNo, i >= 0);
        listView.performItemClick(row(listView, orderNo), i + 1, i);
    }

    private static int position(ListView listView, String orderNo) {
        ListAdapter adapter = adapter(listView);
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String no = item instanceof OrderInfoBean ? ((OrderInfoBean) item).getOrderNo() : ((ProcesseListBean.DataBean) item).getOrderNo();
            if (orderNo.equals(no)) {
                return i;
            }
        }
        return -1;
    }

    private static ListAdapter adapter(ListView listView) {
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private View waitForRow(final ListView listView, final String orderNo) throws Exception {
        waitFor("the row of " + orderNo, () -> position(listView, orderNo) >= 0);
        return row(listView, orderNo);
    }

    private void waitForStatus(final String orderNo, final int status) throws Exception {
        waitFor(orderNo + " in state " + status, () -> String.valueOf(status).equals(Store.text(order(orderNo), "orderStatus")));
    }

    private JsonObject order(String orderNo) {
        return backend.store().find("orders", "orderNo", orderNo);
    }

    private String text(int stringId) {
        return app.getString(stringId);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
