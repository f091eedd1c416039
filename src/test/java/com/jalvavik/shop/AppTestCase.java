package com.jalvavik.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.start.StartActivity;
import com.jalvavik.bdsh.api.ApiMainCommonConstants;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.MerchantBackend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a fresh backend replacement (from stubs/backend/seed.json), points the app's
 * own host settings at it, and drives the app from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MerchantBackend backend;
    protected MyApplication app;

    @Before
    public void startBackend() throws Exception {
        // The app's classes outlive a test: screens left open by an earlier test must not hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = MerchantBackend.start();
        ApiMainCommonConstants.comm_host = backend.url("api");
        ApiMainCommonConstants.base_host_source = backend.url("o2ox");
        ApiMainCommonConstants.changeBaseHost(backend.url("service"));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (where HTTP answers arrive) and lets time pass until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Boolean met;
            synchronized (backend.store()) {
                met = condition.call();
            }
            if (Boolean.TRUE.equals(met)) {
                settle();
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the answers of requests the server has already acted on reach the app: the server's state can change
     * before the app has read the answer and shown its result.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            long end = System.currentTimeMillis() + 2000;
            while ((backend.answering() || HttpUtils.pending() > 0) && System.currentTimeMillis() < end) Thread.sleep(5);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper run for the given time (delayed posts, splash screens). */
    protected void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the answers out reach the (paused) app, then lets time pass: the app asks the path no more. */
    protected void assertPollsNoMore(String path) throws Exception {
        settle();
        int asked = backend.calls(path);
        pass(15000);
        settle();
        assertEquals(asked, backend.calls(path));
    }

    /** Starts the app from its launcher activity and follows it to the screen it opens. */
    protected <T extends Activity> T startApp(Class<T> expected) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(2000);
        return next(start, expected);
    }

    /** Saves the seed shop's login (its token and shop id) in the app's own preferences, then starts the app. */
    protected MainActivityV2 startLoggedIn() throws Exception {
        saveSeedLogin();
        return startApp(MainActivityV2.class);
    }

    protected static void saveSeedLogin() {
        SharePreferenceMethodUtils.putAccessToken("seed-token-13800000000");
        SharePreferenceMethodUtils.putShareShopID("1");
    }

    /** The activity's fragment of the type (a tab of the main screen). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the activity that the given one started last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** True when a shown dialog holds a text view with the text. */
    protected static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Turns the wheels of the time dialog shown last (start hour, minute, end hour, minute; -1 leaves one) and confirms. */
    protected static void pickTime(int... values) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wheel_data, R.id.wheel_data2, R.id.wheel_data3, R.id.wheel_data4};
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < wheels.length; i++) {
            if (values[i] >= 0) {
                turn.invoke(dialog.findViewById(wheels[i]), values[i], true);
            }
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Draws the window's views at 1080x1920 into target/NAME.png (the test class needs native graphics); returns the
     * root, laid out at that size.
     */
    protected static View draw(View root, String name) throws Exception {
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        return root;
    }

    /** Lays the window out at 1080x1920 and runs a frame, so that scrolls under way (a pager's page turn) go on. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Where the view stands on the window laid out at 1080x1920; fails when it doesn't show there. */
    protected static Rect shownAt(View root, View target) {
        layOut(root);
        // Robolectric's own display is smaller: not clipped to it
        int[] at = new int[2];
        target.getLocationInWindow(at);
        Rect shown = new Rect(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
        assertTrue(target + " doesn't show", target.isShown() && shown.intersect(0, 0, 1080, 1920) && !shown.isEmpty());
        return shown;
    }

    /** Taps the window, laid out at 1080x1920, where the view stands on it, as a finger does: the view there takes it. */
    protected void tap(View root, View target) {
        Rect shown = shownAt(root, target);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        pass(100);
    }

    /** The adapter of a list that holds header or footer views (the pull-to-refresh lists). */
    protected static ListAdapter adapter(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
