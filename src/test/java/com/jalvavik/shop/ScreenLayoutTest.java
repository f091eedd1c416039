package com.jalvavik.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.mine.SysSettingPrintV2Activity;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.manager.GoodsActivityV2;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.jalvavik.shop.fragment.GroupBuyFragment;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that the tests open, laid out at 1080x1920 as StartApp draws them: what the code fills shows, and each
 * entry a user taps tells what it is and opens its screen where it stands.
 */
public class ScreenLayoutTest extends AppTestCase {

    /** Phone, password, login, register, forgotten password and the agreement each read as what they are. */
    @Test
    public void loginScreenTellsItsControlsApart() throws Exception {
        // startApp lays the screen out at 1080x1920, so position checks on it are meaningful.
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        View root = login.getWindow().getDecorView();
        // Each control must show on screen with a label, and no two may read the same.
        labelled(root, login.findViewById(R.id.edit_username), login.findViewById(R.id.edit_userpassword),
                login.findViewById(R.id.btn_login), login.findViewById(R.id.tv_main_right),
                login.findViewById(R.id.btn_password), login.findViewById(R.id.cb_agree),
                login.findViewById(R.id.tv_agreement), login.findViewById(R.id.tv_privacy_agreement));
        // opened() takes the next started intent, so each tap's screen is read before the next
        // tap.
        tap(root, login.findViewById(R.id.tv_main_right));
        // Both register and forgotten password lead to RegisterActivity.
        assertEquals("RegisterActivity", opened(login));
        tap(root, login.findViewById(R.id.btn_password));
        assertEquals("RegisterActivity", opened(login));
    }

    /** The order's detail shows the order, its goods and its money on the screen. */
    @Test
    public void orderDetailShowsItsOrder() throws Exception {
        MainActivityV2 main = startLoggedIn();
        OrderUtils.gotoOrderInfo(main, "20250101100001", OrderDetailActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP);
        OrderDetailActivityV2 detail = next(main, OrderDetailActivityV2.class);
        // The detail is filled from the backend, so the test waits for the number before checking
        // the other fields.
        waitFor("the order", () -> text(detail, R.id.tv_number).contains("20250101100001"));
        View root = detail.getWindow().getDecorView();
        for (int id : new int[] {R.id.tv_number, R.id.tv_status, R.id.tv_shopname, R.id.tv_name, R.id.tv_phone,
                R.id.tv_address, R.id.tv_total_price}) {
            shownAt(root, detail.findViewById(id));
            assertFalse(text(detail, id).isEmpty());
        }
        ViewGroup goods = detail.findViewById(R.id.mylistview);
        // The order must list at least one good, or getChildAt(0) below has nothing to check.
        assertTrue(goods.getChildCount() > 0);
        shownAt(root, goods.getChildAt(0));
    }

    /** The goods screen shows its categories and the goods of the first, each row its own height. */
    @Test
    public void goodsScreenShowsCategoriesAndGoods() throws Exception {
        MainActivityV2 main = management();
        tap(main.getWindow().getDecorView(), tab(main, ManagementFragmentV2.class).getView().findViewById(R.id.ll_work_settings));
        GoodsActivityV2 goods = next(main, GoodsActivityV2.class);
        View root = goods.getWindow().getDecorView();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // The test waits for more than one item because the second row is read below.
        waitFor("the goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        shownAt(root, list);
        shownAt(root, goods.findViewById(R.id.goodsCategoryView));
        // the first row leaves room for the next in the list
        View second = list.getChildAt(1);
        shownAt(root, second);
        // The second row starting inside the list's height means the first row did not take the
        // whole list.
        assertTrue(second.getTop() < list.getHeight());
    }

    /** Each tile of the Management tab reads as what it opens, and opens it where it stands. */
    @Test
    public void managementTilesOpenTheirScreens() throws Exception {
        MainActivityV2 main = management();
        View tab = tab(main, ManagementFragmentV2.class).getView();
        opensWhereTheyStand(main, tab,
                R.id.ll_work_settings, "GoodsActivityV2",
                R.id.ll_shop_classification, "ChooseReleaseActivity",
                R.id.ll_activity_business, "EventManagementActivity",
                R.id.ll_shop_decoration, "ShopDecorationActivity",
                R.id.ll_qualifications, "QualificationsActivity",
                R.id.ll_banner, "ShopBannerActivity",
                R.id.ll_activity_pay_qrcode, "ShopPayQrCodeActivity",
                R.id.ll_activity_cloudmanager, "CloudManagerActivity",
                R.id.ll_guqing, "GuQingActivity",
                R.id.ll_corridor, "CorridorManagerActivity",
                R.id.ll_business, "BusinessActivityV2",
                R.id.ll_mine_balance, "WalletActivity");
    }

    /** The Group tab's six entries of an approved group shop read as what they open, and open it where they stand. */
    @Test
    public void groupTabEntriesOpenTheirScreens() throws Exception {
        // Setting the seed shop's apply state before the app starts means the app reads it from
        // the first request.
        backend.store().find("shops", "id", "1").addProperty("shopCategoryApplyState", 10);
        // The first start only brings the settings in. The main screen is started again once
        // SysUtils.isHasGroup holds, so it is built with them.
        startLoggedIn();
        waitFor("the settings", SysUtils::isHasGroup);
        MainActivityV2 main = startLoggedIn();
        View root = main.getWindow().getDecorView();
        View tab = tab(main, GroupBuyFragment.class).getView();
        // The tap is repeated until GroupBusinessActivity opens, and opened() discards what
        // earlier taps started.
        waitFor("an approved shop", () -> {
            tap(root, tab.findViewById(R.id.ll_business));
            return "GroupBusinessActivity".equals(opened(main));
        });
        opensWhereTheyStand(main, tab,
                R.id.ll_scan, "CaptureActivity",
                R.id.ll_activity_group_type, "GroupPackageActivity",
                R.id.ll_business, "GroupBusinessActivity",
                R.id.ll_group_shop_banner, "GroupShopBannerActivity",
                R.id.ll_order_manager, "GroupBuyOrderActivity");
        // This entry shows a dialog instead of opening a screen, so it is checked apart from the
        // others.
        labelled(root, tab.findViewById(R.id.ll_shuma));
        tap(root, tab.findViewById(R.id.ll_shuma));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The print settings' entries and switches say what they are; adding a printer and my printers open. */
    @Test
    public void printSettingsShowTheirEntries() throws Exception {
        MainActivityV2 main = startLoggedIn();
        View mine = tab(main, MineFragmentV2.class).getView();
        tap(main.getWindow().getDecorView(), mine.findViewById(R.id.rl_setting_print));
        SysSettingPrintV2Activity settings = next(main, SysSettingPrintV2Activity.class);
        View root = settings.getWindow().getDecorView();
        labelled(root, settings.findViewById(R.id.tb_blue_connection), settings.findViewById(R.id.tb_auto),
                settings.findViewById(R.id.tb_auto_front), settings.findViewById(R.id.tb_hide),
                settings.findViewById(R.id.tb_alarm), settings.findViewById(R.id.ll_mun),
                settings.findViewById(R.id.ll_format), settings.findViewById(R.id.ll_note));
        opensWhereTheyStand(settings, root,
                R.id.ll_add_connect, "AddPrinterActivity",
                R.id.ll_printer_list, "PrinterListActivity");
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Logged in, with the shop's settings come, on the Management tab. */
    private MainActivityV2 management() throws Exception {
        MainActivityV2 main = startLoggedIn();
        // The Management tab is opened only after the shop's settings have been stored.
        waitFor("the shop's settings", () -> "1".equals(SharePreferenceMethodUtils.getHasSecondaryClass()));
        tap(main.getWindow().getDecorView(), main.findViewById(R.id.rb_mamagement));
        return main;
    }

    /** Taps the main screen's tab of the fragment where it stands, and finds the fragment. */
    private <T extends Fragment> T tab(MainActivityV2 main, Class<T> type) {
        // Any fragment other than Management or Group is taken to be on the Mine tab.
        int button = type == ManagementFragmentV2.class ? R.id.rb_mamagement
                : type == GroupBuyFragment.class ? R.id.rb_group : R.id.rb_mine;
        tap(main.getWindow().getDecorView(), main.findViewById(button));
        // The pause lets the tab switch settle before the fragment is looked up.
        pass(500);
        return fragment(main, type);
    }

    /** Each entry (an id, then the screen it opens) shows with its own label, and tapped where it stands opens it. */
    private void opensWhereTheyStand(Activity screen, View within, Object... entries) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Entries go in pairs of id and screen name. An odd count fails at entries[i + 1], and
        // each id must be a boxed Integer.
        for (int i = 0; i < entries.length; i += 2) {
            View view = within.findViewById((Integer) entries[i]);
            labelled(root, view);
            tap(root, view);
            assertEquals(entries[i + 1], opened(screen));
        }
    }

    /** The controls show on the screen, each with a label of its own. */
    private static void labelled(View root, View... controls) {
        Set<String> labels = new HashSet<>();
        for (View control : controls) {
            shownAt(root, control);
            String label = label(control);
            assertFalse(control + " has no label", label.isEmpty());
            // add returns false on a label already seen, which catches two controls reading alike.
            assertTrue("two controls read " + label, labels.add(label));
        }
    }

    /**
     * What tells the user what a control is: a field's hint, a text; a switch's label just before it; the texts in a
     * container.
     */
    private static String label(View control) {
        // A switch reads as the sibling just before it. If the switch is first in its parent,
        // getChildAt(-1) gives null, the label comes out empty, and labelled rejects it.
        if (control instanceof ToggleButton) {
            ViewGroup parent = (ViewGroup) control.getParent();
            return label(parent.getChildAt(parent.indexOfChild(control) - 1));
        }
        // EditText is checked before TextView because it is one. Otherwise typed text would count
        // as its label.
        if (control instanceof EditText) {
            return String.valueOf(((EditText) control).getHint());
        }
        if (control instanceof TextView) {
            return ((TextView) control).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (control instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) control).getChildCount(); i++) {
                View child = ((ViewGroup) control).getChildAt(i);
                // A container reads as its visible texts joined together. Hidden children and
                // fields are left out, so typed values never count.
                if (child.getVisibility() == View.VISIBLE && !(child instanceof EditText)) texts.append(label(child));
            }
        }
        return texts.toString();
    }

    /** The simple name of the next screen the activity (or its fragments) started, skipping requests to the system. */
    private static String opened(Activity from) {
        Intent intent;
        // Intents with no component go to the system and are skipped. The loop ends with null when
        // nothing is left.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) return null;
        } while (intent.getComponent() == null);
        String name = intent.getComponent().getClassName();
        // A name with no dot is returned whole, since lastIndexOf gives -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
