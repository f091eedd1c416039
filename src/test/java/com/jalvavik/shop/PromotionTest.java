/*
 * Robolectric tests that drive the shop app's promotion screens by clicks and check both the views
 * and the JSON records in the seeded backend store. Each test starts the app logged in and walks
 * from the Management tab to its screen through events(), promotions() or rules(), so the shared
 * field main is set before management() uses it. Edits go through the small edit screens opened by
 * edit() and fill(), and dates through the dialog reached by openPicker() and pick(). Store
 * changes made by setting() must come before startLoggedIn(), and waitFor covers replies that
 * arrive later.
 */
package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.management.CustomActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.EditInfoHuoDongActivity;
import com.jalvavik.bdsh.activity.management.HuoDongTypeActivity;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.good.GoodsAddEditActivityV2;
import com.jalvavik.shop.activity.good.HuoDongGoodsActivityV2;
import com.jalvavik.shop.activity.huodong.EventManagementActivity;
import com.jalvavik.shop.activity.huodong.HuoDongInfoActivityV2;
import com.jalvavik.shop.activity.huodong.HuoDongManagerActivityV2;
import com.jalvavik.shop.activity.huodong.HuoDongRuleActivityV2;
import com.jalvavik.shop.activity.huodong.HuoDongRuleModifyActivityV2;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shop's promotions, their rules and gift items, from the Management tab. */
public class PromotionTest extends AppTestCase {
    /**
     * The main screen from the latest startLoggedIn(); management() clicks its tab, so it must be
     * assigned first.
     */
    private MainActivityV2 main;

    @Test
    public void listThroughEventManagement() throws Exception {
        ListView list = promotions().findViewById(R.id.lv_listview);
        // promotions() has already waited for three rows, so this reads the seeded promotions in
        // list order.
        assertEquals(Arrays.asList("满减优惠", "满额赠饮", "新客立减"), rows(list, R.id.tv_name));
        // Only the second row, the gift promotion, has its type label checked.
        assertEquals(app.getString(R.string.With_A_Gift), rows(list, R.id.tv_type).get(1));
    }

    /** Without the new activity management the tab opens the list itself; a type the platform closed is not shown. */
    @Test
    public void listDirectlyWithoutClosedTypes() throws Exception {
        // Both settings are written to the store before login, so the app reads the changed values
        // when it loads the shop's settings.
        setting("showNewActivityManagement", "0");
        setting("hasShopManJian", "0");
        main = startLoggedIn();
        // The same click in management() opens a different screen depending on this flag, so it
        // must be stored as "0" before that click.
        waitFor("the shop's settings", () -> "0".equals(SharePreferenceMethodUtils.getShowNewActivityManageMent()));
        HuoDongManagerActivityV2 manager = management(HuoDongManagerActivityV2.class);
        ListView list = manager.findViewById(R.id.lv_listview);
        // With the closed type left out, three seeded promotions become two.
        waitFor("the promotions", () -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("满额赠饮", "新客立减"), rows(list, R.id.tv_name));
    }

    @Test
    public void createRefusesMissingFieldsAndAnEndBeforeTheStart() throws Exception {
        // The form's checks run in a fixed order, name, then time, then type, and each toast is
        // read right after its click.
        HuoDongManagerActivityV2 manager = promotions();
        manager.findViewById(R.id.tv_main_right).performClick();
        HuoDongInfoActivityV2 info = next(manager, HuoDongInfoActivityV2.class);
        View ok = info.findViewById(R.id.btn_ok);
        ok.performClick();
        assertEquals(app.getString(R.string.Please_enter_activity_name), latestToast());
        edit(info, R.id.ll_huodong_name, "周末满赠");
        ok.performClick();
        assertEquals(app.getString(R.string.Please_Select_Activity_Time), latestToast());

        info.findViewById(R.id.ll_huodong_time).performClick();
        CustomActivity dates = next(info, CustomActivity.class);
        Calendar today = Calendar.getInstance();
        DatePicker picker = openPicker(dates, R.id.tv_start_time);
        // Only the month is compared, so the check does not depend on the day of the test run.
        assertEquals("the picker opens on today", today.get(Calendar.MONTH), picker.getMonth());
        // pick() takes months from 1, so 3 is March.
        pick(picker, 2025, 3, 10);
        // An end date before the start is accepted by the picker and refused only on submit, with
        // a toast that may come later.
        pick(openPicker(dates, R.id.tv_end_time), 2025, 3, 1);
        dates.findViewById(R.id.bt_submit).performClick();
        waitFor("the refusal", () -> app.getString(R.string.Sorry_Select_Time_Error).equals(latestToast()));
        pick(openPicker(dates, R.id.tv_end_time), 2025, 3, 31);
        dates.findViewById(R.id.bt_submit).performClick();
        // Once accepted, the range is shown as start and end joined by " ~ ".
        assertEquals("2025-03-10 ~ 2025-03-31", text(info, R.id.tv_huodong_time));

        ok.performClick();
        assertEquals(app.getString(R.string.Please_Select_Activity_Type), latestToast());
        info.findViewById(R.id.ll_huodong_type).performClick();
        // Choosing the ll_manzeng type is what makes the saved record's gameType "2".
        next(info, HuoDongTypeActivity.class).findViewById(R.id.ll_manzeng).performClick();
        ok.performClick();
        ListView list = manager.findViewById(R.id.lv_listview);
        waitFor("the new promotion", () -> rows(list, R.id.tv_name).contains("周末满赠"));
        JsonObject game = backend.store().find("games", "name", "周末满赠");
        assertEquals("2", Store.text(game, "gameType"));
        // The expected times are local midnight in the default time zone, the one the test's
        // SimpleDateFormat uses.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.parse("2025-03-10").getTime(), game.get("startTime").getAsLong());
        assertEquals(day.parse("2025-03-31").getTime(), game.get("endTime").getAsLong());
    }

    @Test
    public void editAndDeleteButNotAPromotionWithAPlatformAward() throws Exception {
        HuoDongManagerActivityV2 manager = promotions();
        ListView list = manager.findViewById(R.id.lv_listview);
        // Position 0 is the seeded promotion with id 801.
        HuoDongInfoActivityV2 info = open(manager, 0);
        assertEquals("满减优惠", text(info, R.id.tv_huodong_name));
        edit(info, R.id.ll_huodong_name, "满减大促");
        info.findViewById(R.id.btn_ok).performClick();
        waitFor("the new name", () -> rows(list, R.id.tv_name).get(0).equals("满减大促"));
        assertEquals("满减大促", Store.text(game(801), "name"));
        // The seeded start time is unchanged, so renaming leaves the other fields as they were.
        assertEquals(1734847200000L, game(801).get("startTime").getAsLong());

        // Position 2 is promotion 803, which the platform takes part in: saving is refused by the
        // app before any change is made.
        info = open(manager, 2);
        edit(info, R.id.ll_huodong_name, "新客大促");
        info.findViewById(R.id.btn_ok).performClick();
        waitFor("the refusal", () -> app.getString(R.string.You_do_not_have_permission_to_change).equals(latestToast()));
        // Deleting it is not blocked in the app; the server refuses with its own message, and the
        // record keeps its name.
        info.findViewById(R.id.tv_main_right).performClick();
        waitFor("the server's refusal", () -> "平台参与的活动，您无权修改".equals(latestToast()));
        assertEquals("新客立减", Store.text(game(803), "name"));

        // Deleting promotion 802 drops the list to two and removes its record from the store.
        open(manager, 1).findViewById(R.id.tv_main_right).performClick();
        waitFor("the promotion gone", () -> list.getAdapter().getCount() == 2);
        assertNull(game(802));
    }

    @Test
    public void addEditAndDeleteRules() throws Exception {
        // rules(0) opens the rules of promotion 801.
        HuoDongRuleActivityV2 rules = rules(0);
        ListView list = rules.findViewById(R.id.lv_listview);
        assertEquals(Arrays.asList("满30减5", "满50减10"), rows(list, R.id.tv_name));

        rules.findViewById(R.id.tv_main_right).performClick();
        HuoDongRuleModifyActivityV2 add = next(rules, HuoDongRuleModifyActivityV2.class);
        View ok = add.findViewById(R.id.btn_ok);
        // The rule form checks the name before the amount met.
        ok.performClick();
        assertEquals(app.getString(R.string.Please_enter_rule_name), latestToast());
        edit(add, R.id.ll_rule_name, "满80减15");
        ok.performClick();
        assertEquals(app.getString(R.string.Please_enter_amount_met), latestToast());
        edit(add, R.id.ll_rule_rang, "80");
        // The ll_rule_shopAward field is saved as the rule's "award", and ll_rule_rang as "rang".
        edit(add, R.id.ll_rule_shopAward, "15");
        ok.performClick();
        waitFor("the new rule", () -> rows(list, R.id.tv_name).contains("满80减15"));
        JsonObject added = rule(801, "满80减15");
        assertEquals(80.0, added.get("rang").getAsDouble(), 0);
        assertEquals(15.0, added.get("award").getAsDouble(), 0);

        // The null view and equal position and id are enough for the list's item listener to open
        // the rule at position 0.
        list.performItemClick(null, 0, 0);
        HuoDongRuleModifyActivityV2 modify = next(rules, HuoDongRuleModifyActivityV2.class);
        edit(modify, R.id.ll_rule_shopAward, "6");
        modify.findViewById(R.id.btn_ok).performClick();
        // The rule is found by its unchanged name, and the wait ends when its award reads 6.
        waitFor("the rule changed", () -> rule(801, "满30减5").get("award").getAsDouble() == 6.0);

        // The new rule is appended at the end, so position 1 is still 满50减10.
        list.performItemClick(null, 1, 1);
        next(rules, HuoDongRuleModifyActivityV2.class).findViewById(R.id.tv_main_right).performClick();
        waitFor("the rule gone", () -> rows(list, R.id.tv_name).equals(Arrays.asList("满30减5", "满80减15")));
        assertNull(rule(801, "满50减10"));
    }

    @Test
    public void addAndEditGiftItemsAndPickOneForARule() throws Exception {
        // rules(1) opens the gift promotion 802, whose first rule already names a gift item.
        HuoDongRuleActivityV2 rules = rules(1);
        ((ListView) rules.findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
        HuoDongRuleModifyActivityV2 rule = next(rules, HuoDongRuleModifyActivityV2.class);
        assertEquals("赠品酸梅汤", text(rule, R.id.tv_rule_goods));
        rule.findViewById(R.id.ll_rule_goods).performClick();
        HuoDongGoodsActivityV2 gifts = next(rule, HuoDongGoodsActivityV2.class);
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        waitFor("the gift items", () -> names(list).equals(Arrays.asList("赠品酸梅汤")));

        gifts.findViewById(R.id.tv_main_right).performClick();
        GoodsAddEditActivityV2 add = next(gifts, GoodsAddEditActivityV2.class);
        add.findViewById(R.id.btn_ok).performClick();
        // The goods form shows the missing-name message in its tv_goods_specifications view
        // instead of a toast.
        assertEquals(app.getString(R.string.Please_enter_item_name), text(add, R.id.tv_goods_specifications));
        fill(add, R.id.ll_goods_name, "赠品可乐");
        fill(add, R.id.ll_goods_price, "3");
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the new gift", () -> names(list).equals(Arrays.asList("赠品酸梅汤", "赠品可乐")));
        JsonObject cola = backend.store().find("goods", "name", "赠品可乐");
        // A gift item is stored as goods with isGameGoods "1".
        assertEquals("1", Store.text(cola, "isGameGoods"));
        assertEquals(3.0, cola.get("price").getAsDouble(), 0);

        // row() binds a new holder at position 1, so its edit button carries the listener the
        // adapter sets for that item.
        row(list, 1).itemView.findViewById(R.id.tv_edit).performClick();
        GoodsAddEditActivityV2 edit = next(gifts, GoodsAddEditActivityV2.class);
        waitFor("the gift", () -> "赠品可乐".equals(text(edit, R.id.tv_goods_name)));
        fill(edit, R.id.ll_goods_name, "赠品冰可乐");
        edit.findViewById(R.id.btn_ok).performClick();
        waitFor("the gift renamed", () -> names(list).contains("赠品冰可乐"));
        // cola is the store's own record object, so the assertion sees the rename only if the
        // store changes records in place.
        assertEquals("赠品冰可乐", Store.text(cola, "name"));

        // Clicking a gift row picks it for the rule and returns to the rule screen with its name
        // shown.
        row(list, 1).itemView.performClick();
        assertEquals("赠品冰可乐", text(rule, R.id.tv_rule_goods));
        rule.findViewById(R.id.btn_ok).performClick();
        // The saved rule keeps its name, so it is found by name and must now point at the cola's
        // id.
        waitFor("the rule's gift", () -> Store.text(cola, "id").equals(Store.text(rule(802, "满40赠酸梅汤"), "goodsId")));
    }

    /** The order-return settings page (the platform's, with the login token): its "New" opens the edit page over https. */
    @Test
    public void orderReturnSettingsOpenTheEditPage() throws Exception {
        EventManagementActivity events = events();
        events.findViewById(R.id.tv_main_right).performClick();
        WebViewActivityV2 settings = next(events, WebViewActivityV2.class);
        settings.findViewById(R.id.tv_right).performClick();
        String edit = next(settings, WebViewActivityV2.class).getIntent().getStringExtra(WebViewActivityV2.EXTRA_CODE.S_URL);
        // The URL is passed as the message, so a failed check prints it.
        assertTrue(edit, edit.startsWith("https://o2o.example/h5/shopActivityH5/#/activityEdit?"));
        // The token sits between other parameters, hence the "&" on both sides, and packetType
        // comes last.
        assertTrue(edit, edit.contains("&token=seed-token-13800000000&") && edit.endsWith("&packetType=9"));
    }

    /** Starts the app logged in and goes from the Management tab to the activity management. */
    private EventManagementActivity events() throws Exception {
        main = startLoggedIn();
        // Waiting for the flag to read "1" makes the click in management() open the activity
        // management.
        waitFor("the shop's settings", () -> "1".equals(SharePreferenceMethodUtils.getShowNewActivityManageMent()));
        return management(EventManagementActivity.class);
    }

    /** Starts the app logged in and goes from the Management tab through the activity management to the list. */
    private HuoDongManagerActivityV2 promotions() throws Exception {
        EventManagementActivity events = events();
        // ll_manJian leads to the promotion list; the wait for three rows makes the seeded data
        // loaded before any test uses it.
        events.findViewById(R.id.ll_manJian).performClick();
        HuoDongManagerActivityV2 manager = next(events, HuoDongManagerActivityV2.class);
        ListView list = manager.findViewById(R.id.lv_listview);
        waitFor("the promotions", () -> list.getAdapter().getCount() == 3);
        return manager;
    }

    private <T extends Activity> T management(Class<T> screen) {
        main.findViewById(R.id.rb_mamagement).performClick();
        // The pause comes before the fragment's view is looked up after the tab click.
        pass(200);
        fragment(main, ManagementFragmentV2.class).getView().findViewById(R.id.ll_activity_business).performClick();
        return next(main, screen);
    }

    /**
     * The position is passed as the id too, and the view may be null since the list's listener
     * gets it from the position.
     */
    private HuoDongInfoActivityV2 open(HuoDongManagerActivityV2 manager, int position) {
        ((ListView) manager.findViewById(R.id.lv_listview)).performItemClick(null, position, position);
        return next(manager, HuoDongInfoActivityV2.class);
    }

    private HuoDongRuleActivityV2 rules(int promotion) throws Exception {
        HuoDongInfoActivityV2 info = open(promotions(), promotion);
        info.findViewById(R.id.ll_huodong_rule).performClick();
        HuoDongRuleActivityV2 rules = next(info, HuoDongRuleActivityV2.class);
        ListView list = rules.findViewById(R.id.lv_listview);
        // Only the adapter's presence is awaited, since the number of rules differs per promotion.
        waitFor("the rules", () -> list.getAdapter() != null);
        return rules;
    }

    /** Opens the field's edit screen (EditInfoHuoDongActivity) and enters the value. */
    private void edit(Activity from, int field, String value) {
        // Each field opens its own edit screen; btn_do confirms the value and goes back.
        from.findViewById(field).performClick();
        EditInfoHuoDongActivity edit = next(from, EditInfoHuoDongActivity.class);
        ((EditText) edit.findViewById(R.id.et_info)).setText(value);
        edit.findViewById(R.id.btn_do).performClick();
    }

    /** Opens the goods field's edit screen (EditInfoGoodsActivity) and enters the value. */
    private void fill(Activity from, int field, String value) {
        from.findViewById(field).performClick();
        EditInfoGoodsActivity edit = next(from, EditInfoGoodsActivity.class);
        ((EditText) edit.findViewById(R.id.et_info)).setText(value);
        edit.findViewById(R.id.btn_do).performClick();
    }

    private DatePicker openPicker(Activity dates, int field) {
        dates.findViewById(field).performClick();
        // The date dialog is the latest one shown, and its DatePicker is found by a search of its
        // view tree.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
    }

    /** Sets the date (month from 1) in the open picker and confirms it. */
    private void pick(DatePicker picker, int year, int month, int day) {
        // Calendar months start at 0, so March is passed to updateDate as 2.
        picker.updateDate(year, month - 1, day);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The short pause lets the confirmed date reach the screen before the next step.
        pass(10);
    }

    /**
     * Depth first: the root is tested before its children, children in index order, and the first
     * match wins; null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setting(String code, String value) {
        // The seeded settings entry is changed in place, so the code must exist in the store.
        backend.store().find("mobileSettings", "code", code).addProperty("val", value);
    }

    private JsonObject game(long id) {
        // Ids are matched as strings, so 801 is looked up as "801".
        return backend.store().find("games", "id", "" + id);
    }

    /**
     * Returns the first rule of that promotion with the given name, or null once none matches; the
     * promotion itself must exist.
     */
    private JsonObject rule(long game, String name) {
        for (JsonElement e : game(game).getAsJsonArray("ruleList")) {
            if (name.equals(Store.text(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Each row is built anew through getView with no view to reuse, so the texts come from the
     * adapter's data and not from rows on screen.
     */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A fresh holder of the position's view type is created and bound, as the list would for
        // that row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Reads tv_name of every item the adapter holds, in position order.
            names.add(text(row(rv, i).itemView, R.id.tv_name));
        }
        return names;
    }

    /** The latest toast's text, also of a toast with a view of its own (utilcode's ToastUtils). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // When a toast has its own view, ShadowToast gives no text, so the text is read from the
        // view's android.R.id.message; otherwise ShadowToast's text is returned.
        if (toast != null && ShadowToast.getTextOfLatestToast() == null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
