/*
 * Checks the main screen after a merchant logs in through the login screen against the backend
 * replacement. The first test waits for everything the start-up requests leave behind: saved
 * preferences, the downloaded order sound, a notice dialog, a phone-book insert, and the push
 * alias and tags. It then checks that each tab button selects the matching pager page and
 * fragment. The other tests change seed records in the backend's mobileSettings before logging in:
 * switching the group module off drops a tab and shifts the later pages, and audit mode swaps in
 * other fragments. Each test logs in through OrderTest.loginToMain and waits with the base class's
 * waitFor.
 */
package com.jalvavik.shop;

import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvavik.bdsh.fragment.MainFragmentAdapter;
import com.jalvavik.bdsh.fragment.NewOrderFragment;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.fragment.GroupBuyFragment;
import com.jalvavik.shop.fragment.IngOverOrderListFragmentV2;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.fragment.NewOrderFragmentV2;
import com.jalvavik.shop.fragment.audit.AuditManagementFragment;
import com.jalvavik.shop.fragment.audit.AuditMineFragment;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Collections;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login: its start-up calls, the tabs the switches choose, the push alias; audit mode. */
public class MainScreenTest extends AppTestCase {

    /**
     * Checks the start-up requests, the five tabs and the tab texts read on a second start.
     */
    @Test
    public void startUpCallsShowOrAreSavedAndTabsSwitch() throws Exception {
        JPushInterface.alias = null; // kept by the stand-in across tests
        // loginToMain returns a controller whose activity is already set up, so get() gives the
        // live main screen.
        final MainActivityV2 main = OrderTest.loginToMain(this).get();
        // The login sets the push alias to the phone number that loginToMain types, and sets
        // exactly one tag.
        assertEquals("13800000000", JPushInterface.alias);
        assertEquals(Collections.singleton("3"), JPushInterface.tags);

        // The path is under external storage, which the base setup marks as mounted. length()
        // stays 0 until the file exists, so the condition below waits for a non-empty download
        // rather than just an empty file.
        final File sound = new File(Environment.getExternalStorageDirectory() + "/o2oshop/" + app.getPackageName() + ".mp3");
        // All six checks share one waitFor because the start-up answers come back in no fixed
        // order. The condition is retried on every pass until each preference, the sound file and
        // the notice dialog are present, or until the ten seconds run out.
        waitFor("the start-up answers", () -> "4.8.0".equals(SharePreferenceMethodUtils.getApiVersion())
                && "谢谢惠顾，欢迎下次光临".equals(SharePreferenceMethodUtils.getPrintNote())
                && "1".equals(SharePreferenceMethodUtils.getIsDaoDian())
                && "1".equals(SharePreferenceMethodUtils.getShopIsWork())
                && sound.length() > 0
                && dialogShows("春节期间平台照常营业，请商家及时接单。"));
        // the platform's numbers are saved in the phone book once
        boolean saved = false;
        // Robolectric's content resolver records every insert the app makes. The loop ORs over all
        // of them, so any insert whose phone number equals the first entry of
        // MainActivityV2.contacts sets saved.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            saved |= MainActivityV2.contacts[0].equals(insert.getContentValues().getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        assertTrue(saved);
        // The preference flag is what marks the insert as already done.
        assertEquals("1", SharePreferenceMethodUtils.getIsInsertContacts());

        // the switches (group module on) give five tabs, each showing its page
        ViewPager pager = main.findViewById(R.id.vp_content);
        // pages and tabs are parallel arrays: tabs[i] must select pager item i, and that item must
        // hold a fragment of type pages[i]. With the group module on, the group tab sits at index
        // 2.
        Class<?>[] pages = {NewOrderFragmentV2.class, IngOverOrderListFragmentV2.class, GroupBuyFragment.class,
                ManagementFragmentV2.class, MineFragmentV2.class};
        int[] tabs = {R.id.rb_new_order, R.id.rb_prpcessed, R.id.rb_group, R.id.rb_mamagement, R.id.rb_mine};
        assertEquals(pages.length, pager.getAdapter().getCount());
        // The loop walks from the last tab down to the first. Each click therefore moves the pager
        // away from the item it already shows, so the current-item check cannot pass just because
        // the pager starts at 0.
        for (int i = pages.length - 1; i >= 0; i--) {
            assertEquals(View.VISIBLE, main.findViewById(tabs[i]).getVisibility());
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // getItem is called on MainFragmentAdapter directly to check which fragment type was
            // chosen for position i.
            assertEquals(pages[i], ((MainFragmentAdapter) pager.getAdapter()).getItem(i).getClass());
        }

        // opened again, the screen names its tabs with the backend's icons (read once the API version is known)
        final MainActivityV2 again = startApp(MainActivityV2.class);
        // Only the last tab's text is waited for. Once it shows, the other two texts are checked
        // directly below.
        waitFor("the tab icons", () -> "我的".equals(((TextView) again.findViewById(R.id.rb_mine)).getText().toString()));
        assertEquals("新订单", ((TextView) again.findViewById(R.id.rb_new_order)).getText().toString());
        assertEquals("拼团", ((TextView) again.findViewById(R.id.rb_group)).getText().toString());
    }

    /**
     * Checks the tab layout when the group module is switched off.
     */
    @Test
    public void withoutGroupModuleTheGroupTabIsLeftOut() throws Exception {
        // The setting is changed before login so that the main screen's start-up settings already
        // read val "0". Gson's addProperty replaces the existing val member.
        backend.store().find("mobileSettings", "code", "isShowGroupModule").addProperty("val", "0");
        MainActivityV2 main = OrderTest.loginToMain(this).get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        PagerAdapter pages = pager.getAdapter();
        // With the group tab gone, the later pages shift down by one: management moves from item 3
        // to item 2, and mine moves from item 4 to item 3.
        assertEquals(4, pages.getCount());
        assertEquals(View.GONE, main.findViewById(R.id.rb_group).getVisibility());
        main.findViewById(R.id.rb_mamagement).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(ManagementFragmentV2.class, ((MainFragmentAdapter) pages).getItem(2).getClass());
        main.findViewById(R.id.rb_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    /** Audit mode: the V1 new-order list, the audit management and mine tabs, each showing what the server holds; closing the shop. */
    @Test
    public void auditModeShowsTheAuditTabs() throws Exception {
        // Audit mode is switched on the same way, through the mobileSettings seed record, before
        // login.
        backend.store().find("mobileSettings", "code", "shopIsAuditMode").addProperty("val", "1");
        final ActivityController<MainActivityV2> screen = OrderTest.loginToMain(this);
        final MainActivityV2 main = screen.get();
        MainFragmentAdapter pages = (MainFragmentAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter();
        // Page 0 becomes the V1 NewOrderFragment, while pages 3 and 4 become the audit fragments.
        assertEquals(NewOrderFragment.class, pages.getItem(0).getClass());
        assertEquals(AuditManagementFragment.class, pages.getItem(3).getClass());
        assertEquals(AuditMineFragment.class, pages.getItem(4).getClass());

        // The management tab is shown before its view is read below, and the same view is reused
        // later to press the close button.
        main.findViewById(R.id.rb_mamagement).performClick();
        final View management = pages.getItem(3).getView();
        // Only the end of the text is compared, so any prefix the screen puts before the seed's
        // figure is left unchecked.
        waitFor("today's figures", () -> ((TextView) management.findViewById(R.id.tv_account)).getText().toString().endsWith("1288.5"));
        main.findViewById(R.id.rb_new_order).performClick();
        final ListView orders = ((PullToRefreshListView) pages.getItem(0).getView().findViewById(R.id.listview)).getRefreshableView();
        // A null adapter means the list has not loaded yet. The V1 list wraps its adapter in a
        // HeaderViewListAdapter for the pull-to-refresh header, so rows are counted on the wrapped
        // adapter.
        waitFor("the new orders", () -> orders.getAdapter() != null
                && ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() == 2);
        main.findViewById(R.id.rb_mine).performClick();
        final View mine = pages.getItem(4).getView();
        // The shop name comes from the backend's seed shop and is shown inside parentheses.
        waitFor("the shop", () -> "(酷匠小厨)".equals(((TextView) mine.findViewById(R.id.tv_shopname)).getText().toString()));

        // the shop closed, and the app left before the answer: the answer finds no screen
        main.findViewById(R.id.rb_mamagement).performClick();
        // bt_xiaban sends the close request. The screen is then paused, stopped and destroyed at
        // once, before the answer can arrive.
        management.findViewById(R.id.bt_xiaban).performClick();
        screen.pause().stop().destroy();
        // Store.number reads isWork from the seed shop record, and 0 shows the backend handled the
        // close request. While waiting, the looper keeps running, so the answer's callback runs
        // after the screen is gone.
        waitFor("the shop closed", () -> Store.number(backend.store().find("shops", "id", "1"), "isWork") == 0);
    }
}
