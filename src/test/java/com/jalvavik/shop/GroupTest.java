package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
}
