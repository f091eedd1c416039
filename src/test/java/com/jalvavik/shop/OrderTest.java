/*
 * Drives the main screen's order flows end to end against the backend replacement. Each test logs
 * in through the login screen, finds an order list inside a fragment's pull-to-refresh view, waits
 * for its rows and taps buttons on cards built by the list's adapter. It then checks both what the
 * screen shows (rows, toasts, started activities) and the order records in the backend's store.
 * Tests steer the app by editing store records, such as the shop's isWork and autoApply and the
 * mobileSettings codes, and by adding orders while the app runs. mainScreen keeps the controller
 * of the latest login so a test can pause or stop the screen.
 */
package com.jalvavik.shop;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.common.zxing.CaptureActivity;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.activity.NewOrder.OrderVerifyHistoryActivity;
import com.jalvavik.bdsh.bean.OrderVerifyHistoryBean;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.service.NewOrderService;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.data.ORDER_STATUS;
import com.jalvavik.shop.fragment.MealPreparationOrderListFragment;
import com.jalvavik.shop.fragment.NewOrderFragmentV2;
import com.jalvavik.shop.fragment.TaskListFragment;
import com.jalvavik.shop.fragment.TaskNewOrderFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new orders of the main screen, accepting, refusing, auto-accept, pickup codes, task-list mode. */
public class OrderTest extends AppTestCase {
    /**
     * The seed orders listed at start. Their numbers are used to find both their cards in the list
     * and their records in the store.
     */
    private static final String ORDER_1 = "20250101100001";
    private static final String ORDER_2 = "20250101100002";

    /**
     * Set only by the instance loginToMain, so it is null before a test logs in.
     */
    private ActivityController<MainActivityV2> mainScreen;

    /**
     * Checks the new-order cards, the new-order sound, and that a closed shop fetches no new
     * orders.
     */
    @Test
    public void newOrdersAreListedWithTheirSoundWhileTheShopIsOpen() throws Exception {
        // The create listener records every MediaPlayer the app makes, so the player that plays
        // the sound can be found later, whichever code created it.
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivityV2 main = loginToMain();
        ListView list = newOrderList(main);
        waitFor("the new orders", rows(list, 2));
        // The list shows ORDER_2 above ORDER_1, so position 0 holds the second seed order.
        assertEquals(ORDER_2, orderNo(adapter(list).getItem(0)));
        // row builds a fresh card through the adapter, and the fields below are read straight from
        // that card's views.
        View card = row(list, ORDER_1);
        assertEquals(ORDER_1, text(card, R.id.tv_OrderNumber));
        assertEquals("1", text(card, R.id.tv_position));
        assertEquals("李先生", text(card, R.id.tv_buyer));
        assertEquals("15000000001", text(card, R.id.tv_phone));
        assertEquals("南山区科苑路15号,深圳市,广东省", text(card, R.id.tv_address));
        assertEquals("¥43.0", text(card, R.id.tv_money));
        assertEquals("Remark少放盐", text(card, R.id.tv_note));
        assertEquals(2, ((ListView) card.findViewById(R.id.mlv_ordergoods)).getAdapter().getCount());

        // the sound the backend configured was downloaded at start and plays for the new orders
        final DataSource sound = DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/o2oshop/"
                + app.getPackageName() + ".mp3");
        // The shadow player needs media info registered for a data source before a player using
        // that source can prepare and start. Here the duration is 1000 ms and the preparation
        // delay is 0.
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Other players may exist too. Only one whose data source is the downloaded file and whose
        // state is STARTED counts.
        waitFor("the new-order sound", () -> players.stream().anyMatch(
                p -> sound.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED));

        // closed (the dashboard reads Is_Work again), the shop fetches no new order; open, it does
        shop().addProperty("isWork", 0);
        // Opening the management tab makes the dashboard read the shop again, which saves the
        // shop's work state into the preference that is waited for.
        main.findViewById(R.id.rb_mamagement).performClick();
        waitFor("the shop closed", () -> "0".equals(SharePreferenceMethodUtils.getShopIsWork()));
        newOrderArrives("20250101100011");
        // idle lets real time pass, so the polling threads get to run. The count staying at 2
        // shows the added order was not fetched while the shop was closed.
        idle(4000);
        assertEquals(2, adapter(list).getCount());
        shop().addProperty("isWork", 1);
        // Switching to another tab and back to management shows the dashboard again, so it reads
        // isWork as 1.
        main.findViewById(R.id.rb_new_order).performClick();
        main.findViewById(R.id.rb_mamagement).performClick();
        waitFor("the shop open", () -> "1".equals(SharePreferenceMethodUtils.getShopIsWork()));
        // Three rows means the two seed orders plus the one added while the shop was closed.
        waitFor("the order placed meanwhile", rows(list, 3));
    }

    /**
     * Checks that NewOrderService polls while the app is in the background and is started again
     * after it is destroyed.
     */
    @Test
    public void serviceKeepsPollingInTheBackgroundAndIsRestarted() throws Exception {
        MainActivityV2 main = loginToMain();
        ListView list = newOrderList(main);
        waitFor("the new orders", rows(list, 2));
        // The empty loop drains the queue of started services, so the next getNextStartedService
        // sees only starts made after this point.
        while (shadowOf(app).getNextStartedService() != null) {
            // the login started the service already; only the main screen's start counts here
        }
        // The app is made to look backgrounded: the only running process is this package, with
        // IMPORTANCE_CACHED.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        mainScreen.pause().stop();
        // Stopping the screen while the process looks backgrounded starts the service. Robolectric
        // only records that start, so the service is built by hand from the recorded intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NewOrderService.class.getName(), start.getComponent().getClassName());
        // The service is created by hand and handed one start command with flags 0 and start id 1.
        ServiceController<NewOrderService> service = Robolectric.buildService(NewOrderService.class, start).create().startCommand(0, 1);
        idle(500); // the list's own polling, stopped by the service, has answered

        newOrderArrives("20250101100011");
        // pass advances the looper clock so the service's delayed poll comes due; the wait below
        // then lets its answer reach the list.
        pass(3000);
        waitFor("the order fetched by the service", rows(list, 3));

        // The service's own starts so far are drained, so the loop below looks only at what
        // happens after destroy.
        while (shadowOf(app).getNextStartedService() != null) {
            // the service's own starts so far
        }
        service.destroy();
        pass(100);
        Intent restart = null;
        // The loop goes through every later start and keeps the last one whose action is the
        // order-service action, ignoring starts with any other action.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if ("com.jalvavik.service.ORDER_SERVICE".equals(i.getAction())) restart = i;
        }
        assertNotNull("BootReceiver restarts the service", restart);
        assertEquals(NewOrderService.class.getName(), restart.getComponent().getClassName());
    }

    /**
     * Checks accepting an order from its card.
     */
    @Test
    public void acceptedOrderLeavesNewListAndIsInProgress() throws Exception {
        MainActivityV2 main = loginToMain();
        ListView list = newOrderList(main);
        waitFor("the new orders", rows(list, 2));
        row(list, ORDER_1).findViewById(R.id.tv_ok_order).performClick();
        waitFor("the order accepted", rows(list, 1));
        // position returns -1 when no row holds that order number.
        assertEquals(-1, position(list, ORDER_1));
        assertTrue(ShadowToast.showedToast("Order successful"));
        JsonObject order = order(ORDER_1);
        // The store record shows the backend applied the accept: the status code becomes
        // SHOP_SURE, the status name is updated, and an accept time is set.
        assertEquals(String.valueOf(ORDER_STATUS.SHOP_SURE), Store.text(order, "orderStatus"));
        assertEquals("商家已接单", Store.text(order, "orderStatusName"));
        assertNotNull(Store.text(order, "shopSureTime"));
    }

    /**
     * Checks refusing an order: the refusal needs a reason, and the order then leaves the list.
     */
    @Test
    public void refusedOrderNeedsAReasonAndLeavesNewList() throws Exception {
        MainActivityV2 main = loginToMain();
        ListView list = newOrderList(main);
        waitFor("the new orders", rows(list, 2));
        row(list, ORDER_2).findViewById(R.id.tv_not_order).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast and keeps the pop-up open, and the
        // order in the store is still PAYED.
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals("reason rejection", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        assertEquals(String.valueOf(ORDER_STATUS.PAYED), Store.text(order(ORDER_2), "orderStatus"));

        ((EditText) pop.findViewById(R.id.ed_reason)).setText("今天食材用完了");
        pop.findViewById(R.id.btn_confirm).performClick();
        waitFor("the order refused", rows(list, 1));
        assertEquals(-1, position(list, ORDER_2));
        assertTrue(ShadowToast.showedToast("rejected"));
        assertEquals(String.valueOf(ORDER_STATUS.SHOP_REFUSED), Store.text(order(ORDER_2), "orderStatus"));
        // The reason typed into the pop-up reaches the store as cancelReason.
        assertEquals("今天食材用完了", Store.text(order(ORDER_2), "cancelReason"));
    }

    /**
     * Checks that auto-accept takes new orders without a tap.
     */
    @Test
    public void autoAcceptTakesNewOrdersWithoutATap() throws Exception {
        // autoApply is set before login so the app reads it when it starts.
        shop().addProperty("autoApply", 1);
        MainActivityV2 main = loginToMain();
        ListView list = newOrderList(main);
        // This uses the local waitFor, with 20 seconds instead of the base's 10. It runs without
        // the store lock and without the settle step, and its condition reads the store records
        // directly.
        waitFor("the new orders accepted", 20000, () -> String.valueOf(ORDER_STATUS.SHOP_SURE).equals(Store.text(order(ORDER_1), "orderStatus"))
                && String.valueOf(ORDER_STATUS.SHOP_SURE).equals(Store.text(order(ORDER_2), "orderStatus")));
        waitFor("the new list emptied", rows(list, 0));
    }

    /**
     * Checks pickup codes, whether scanned or typed, and the verification history.
     */
    @Test
    public void pickupCodesScannedOrTypedAreVerified() throws Exception {
        MainActivityV2 main = loginToMain();
        // This call uses the local fragment helper, which takes a FragmentManager.
        View tab = fragment(main.getSupportFragmentManager(), NewOrderFragmentV2.class).getView();

        // scanned: the camera frame holds the right code; the order is finished and opens
        tab.findViewById(R.id.ll_scan).performClick();
        // The scan button starts an activity for result. The recorded intent is used both to build
        // the scanner and, later, to route the scanner's result back to main.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Decoding the frame makes the scanner finish with the code in its result intent.
        showQrCode(capture, "20250104");
        assertTrue(capture.isFinishing());
        // receiveResult hands the scanner's result intent back to main as the answer to its
        // request.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // The code belongs to the seed order checked here. Verifying it finishes that order
        // (status OVER), and the app opens its detail screen.
        waitFor("the verified order opened", opened(main, "20250101100004"));
        assertTrue(ShadowToast.showedToast("Pickup successful"));
        assertEquals(String.valueOf(ORDER_STATUS.OVER), Store.text(order("20250101100004"), "orderStatus"));

        // typed into the tab: the same code again is refused by the backend
        ((EditText) tab.findViewById(R.id.et_verification)).setText("20250104");
        // No button is pressed: setting the text is enough for the tab to send the code. The
        // backend refuses it because the same code was already verified above.
        waitFor("the backend's refusal", () -> ShadowToast.showedToast("该取货码已验证过"));

        // typed into the pickup pop-up: a code of no order
        tab.findViewById(R.id.tv_main_right).performClick();
        // pswView is a ViewGroup whose first child is the EditText, so all six digits are typed
        // into it at once.
        ViewGroup digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) digits.getChildAt(0)).setText("123456");
        waitFor("the backend's refusal", () -> ShadowToast.showedToast("取货码错误，没有对应的订单"));

        // the verification history lists the verified order
        tab.findViewById(R.id.ll_history).performClick();
        // next checks that the last activity started from main is the history screen, then builds
        // it.
        OrderVerifyHistoryActivity history = next(main, OrderVerifyHistoryActivity.class);
        final ListView rows = history.findViewById(R.id.lv_verify_history);
        waitFor("the history", () -> rows.getAdapter().getCount() == 1);
        assertEquals("20250101100004", ((OrderVerifyHistoryBean.DataBean) rows.getAdapter().getItem(0)).getOrderNo());
    }

    /**
     * Checks task-list mode: accepting an order, then marking its meal ready.
     */
    @Test
    public void taskListModeAcceptsAndPreparesMeals() throws Exception {
        // The mobileSettings flag is set before login, so the main screen is built in task-list
        // mode and the processed tab is hidden.
        backend.store().find("mobileSettings", "code", "shopOrderIsTaskList").addProperty("val", "1");
        MainActivityV2 main = loginToMain();
        assertEquals(View.GONE, main.findViewById(R.id.rb_prpcessed).getVisibility());
        TaskListFragment tasks = fragment(main.getSupportFragmentManager(), TaskListFragment.class);
        // The task list's new-order fragment lives in TaskListFragment's child fragment manager,
        // not in the activity's.
        ListView newList = list(fragment(tasks.getChildFragmentManager(), TaskNewOrderFragmentV2.class));
        waitFor("the new orders", rows(newList, 2));
        row(newList, ORDER_1).findViewById(R.id.tv_ok_order).performClick();
        waitFor("the order accepted", rows(newList, 1));

        // The meal-preparation button switches the inner pager vp_content1 to item 1.
        tasks.getView().findViewById(R.id.rb_beican_order).performClick();
        assertEquals(1, ((ViewPager) tasks.getView().findViewById(R.id.vp_content1)).getCurrentItem());
        final ListView meals = list(fragment(tasks.getChildFragmentManager(), MealPreparationOrderListFragment.class));
        // The adapter is null until the list's first answer arrives.
        waitFor("the accepted order to prepare", () -> meals.getAdapter() != null && position(meals, ORDER_1) >= 0);
        // ll_grab marks the meal as ready, after which the order leaves the meal list and its
        // status in the store becomes SHOP_READY.
        row(meals, ORDER_1).findViewById(R.id.ll_grab).performClick();
        waitFor("the meal ready", () -> position(meals, ORDER_1) < 0);
        assertEquals(String.valueOf(ORDER_STATUS.SHOP_READY), Store.text(order(ORDER_1), "orderStatus"));
        assertTrue(ShadowToast.showedToast("Confirm success"));
    }

    /** The meal list polls while shown: orders made ready on another phone leave it; paused, it asks no more. */
    @Test
    public void mealPreparationPollsOnlyWhileShown() throws Exception {
        // Task-list mode is switched on the same way as in the test above.
        backend.store().find("mobileSettings", "code", "shopOrderIsTaskList").addProperty("val", "1");
        MainActivityV2 main = loginToMain();
        TaskListFragment tasks = fragment(main.getSupportFragmentManager(), TaskListFragment.class);
        tasks.getView().findViewById(R.id.rb_beican_order).performClick();
        final ListView meals = list(fragment(tasks.getChildFragmentManager(), MealPreparationOrderListFragment.class));
        waitFor("the orders to prepare", () -> meals.getAdapter() != null && adapter(meals).getCount() > 0);
        // The records are changed under the same lock on the store that the base waitFor and
        // newOrderArrives use. Every SHOP_SURE order is moved to SHOP_READY, as if another phone
        // had prepared them.
        synchronized (backend.store()) {
            for (JsonObject o : backend.store().findAll("orders", "orderStatus", String.valueOf(ORDER_STATUS.SHOP_SURE))) {
                o.addProperty("orderStatus", ORDER_STATUS.SHOP_READY);
            }
        }
        // pass advances the looper clock by 5 seconds so the list's next poll comes due.
        pass(5000);
        waitFor("the list emptied by the next poll", rows(meals, 0));

        pass(5000); // the next poll is asked
        mainScreen.pause();
        // Pausing the screen must stop the polling. assertPollsNoMore compares the backend's count
        // of calls to the list's path before and after 15 more seconds.
        assertPollsNoMore("/action/shop/order/all/type/sure/list");
    }

    // ---- helpers of this area

    /** Logs in with the seed shop's account from the login screen, as a merchant does, and opens the main screen. */
    static ActivityController<MainActivityV2> loginToMain(AppTestCase test) throws Exception {
        // This is static so MainScreenTest can log in through its own test instance. The launcher
        // leads to the login screen because no login has been saved.
        final LoginActivityV2 login = test.startApp(LoginActivityV2.class);
        // Login waits until the login screen has saved the verify length "8" read from the
        // backend's settings.
        test.waitFor("the settings read by the login screen", () -> "8".equals(SharePreferenceMethodUtils.getDaoDianVerifyLength()));
        ((EditText) login.findViewById(R.id.edit_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The agreement box is checked before the login button is clicked.
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once it has started the main screen, and that started intent
        // is checked and used below.
        test.waitFor("the main screen", () -> login.isFinishing());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), intent.getComponent().getClassName());
        // The controller is returned after setup, so callers can take the activity with get() or
        // drive its lifecycle.
        return Robolectric.buildActivity(MainActivityV2.class, intent).setup();
    }

    private MainActivityV2 loginToMain() throws Exception {
        // The controller is kept in mainScreen so the test can pause or stop the screen later.
        mainScreen = loginToMain(this);
        return mainScreen.get();
    }

    private JsonObject shop() {
        return backend.store().find("shops", "id", "1");
    }

    private JsonObject order(String orderNo) {
        return backend.store().find("orders", "orderNo", orderNo);
    }

    /** A customer pays a new order (a copy of a seed order under a new number). */
    private void newOrderArrives(String orderNo) {
        // deepCopy gives the new order its own record, so editing it leaves ORDER_1 unchanged. The
        // copy gets a new id from the store, the given number and the current time as createTime.
        // Only the add to the store's orders list is done under the store lock.
        JsonObject order = order(ORDER_1).deepCopy();
        order.addProperty("id", Long.parseLong(backend.store().newId()));
        order.addProperty("orderNo", orderNo);
        order.addProperty("createTime", System.currentTimeMillis());
        synchronized (backend.store()) {
            backend.store().list("orders").add(order);
        }
    }

    /** Lets real time pass with the main looper running (the app's polling threads sleep in real time). */
    private void idle(long millis) throws Exception {
        // Unlike pass, which only moves the looper clock, this also lets wall-clock time go by, 20
        // ms of sleep per round. For example, idle(4000) runs for 4 seconds of real time, at most
        // 200 rounds, moving the looper clock forward by up to 10 seconds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            pass(50);
            Thread.sleep(20);
        }
    }

    private void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
        // It throws AssertionError on timeout, as the base's fail() does.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            pass(50);
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** True once the activity opened the detail of the order (other started activities are passed over). */
    private static Callable<Boolean> opened(final Activity from, final String orderNo) {
        return () -> {
            // The loop drains started activities, and any it passes over are consumed. So after a
            // false result, the next call looks only at activities started later.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && OrderDetailActivityV2.class.getName().equals(i.getComponent().getClassName())
                        && orderNo.equals(i.getStringExtra("orderNo"))) return true;
            }
            return false;
        };
    }

    /** Hands the scanner a camera frame (the luminance plane of a preview image) showing the text as a QR code. */
    private static void showQrCode(CaptureActivity capture, String text) throws Exception {
        // A 240x240 frame has 57600 luminance bytes. The 3/2 factor adds 28800 bytes for the
        // chroma planes of a YUV 4:2:0 preview, and those are left at 0.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules of the QR code become 0 and light ones become 255 in the luminance
                // plane.
                frame[y * size + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // decodeFrame is private, so it is called by reflection with the frame and its width and
        // height.
        Method decode = CaptureActivity.class.getDeclaredMethod("decodeFrame", byte[].class, int.class, int.class);
        decode.setAccessible(true);
        decode.invoke(capture, frame, size, size);
    }

    private static <T extends Fragment> T fragment(FragmentManager fragments, Class<T> type) {
        // It returns the first fragment of the type. When there is none, get() throws
        // NoSuchElementException rather than the base helper's AssertionError.
        return type.cast(fragments.getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static ListView list(Fragment f) {
        // The pull-to-refresh widget wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private static ListView newOrderList(MainActivityV2 main) {
        return list(fragment(main.getSupportFragmentManager(), NewOrderFragmentV2.class));
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        // A null adapter means nothing has loaded yet. The count is taken from the adapter wrapped
        // inside the header adapter.
        return () -> list.getAdapter() != null && adapter(list).getCount() == count;
    }

    private static String orderNo(Object item) {
        // Any item that is not an OrderInfoBean is cast to ProcesseListBean.DataBean, so an item
        // of any other type throws ClassCastException.
        return item instanceof OrderInfoBean ? ((OrderInfoBean) item).getOrderNo() : ((ProcesseListBean.DataBean) item).getOrderNo();
    }

    /**
     * A linear scan that returns the first row with that order number, or -1 when no row has it.
     */
    private static int position(ListView list, String orderNo) {
        ListAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderNo.equals(orderNo(adapter.getItem(i)))) return i;
        }
        return -1;
    }

    /** The card of an order, as the list shows it. */
    private static View row(ListView list, String orderNo) {
        // The card is built by calling getView with a null convertView, so the adapter inflates a
        // new card bound to that item.
        int i = position(list, orderNo);
        assertFalse("no card of " + orderNo, i < 0);
        return adapter(list).getView(i, null, list);
    }
}
