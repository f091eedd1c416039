package com.jalvavik.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.management.TXSuccessActivity;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.WalletActivity;
import com.jalvavik.shop.activity.WalletPopActivityV2;
import com.jalvavik.shop.activity.manager.ZhifubaoActivityV2;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;
import backend.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's balance, binding a withdrawal account, withdrawing. */
public class WalletTest extends AppTestCase {

    /** Like next(), passing over the intents without a screen (the main screen's Bluetooth request). */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the main screen's Management tab to the wallet, its balance loaded. */
    private WalletActivity openWallet(MainActivityV2 main) throws Exception {
        main.findViewById(R.id.rb_mamagement).performClick();
        pass(500);
        fragment(main, ManagementFragmentV2.class).getView().findViewById(R.id.ll_mine_balance).performClick();
        final WalletActivity wallet = open(main, WalletActivity.class);
        waitFor("the balance", () -> text(wallet, R.id.tv_money).length() > 1);
        return wallet;
    }

    /** The wallet's withdraw button opens the withdrawal screen. */
    private WalletPopActivityV2 openWithdraw() throws Exception {
        WalletActivity wallet = openWallet(startLoggedIn());
        wallet.findViewById(R.id.btn_login).performClick();
        return open(wallet, WalletPopActivityV2.class);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private String string(int id) {
        return app.getString(id);
    }

    private JsonObject wallet() {
        return backend.store().find("wallets", "shopId", "1");
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        WalletActivity wallet = openWallet(startLoggedIn());
        assertEquals("¥1288.5", text(wallet, R.id.tv_money));
        wallet.findViewById(R.id.tv_main_right).performClick();
        String income = open(wallet, WebViewActivityV2.class).getIntent().getStringExtra(WebViewActivityV2.EXTRA_CODE.S_URL);
        assertTrue(income, income.startsWith("https://o2o.example/h5/shop_income/shopOrderIncomeHistory.html?token=seed-token-13800000000&"));
    }

    @Test
    public void bindAlipayAndBankAccounts() throws Exception {
        final WalletPopActivityV2 pop = openWithdraw();
        assertEquals(string(R.string.Not_yet_bound), text(pop, R.id.tv_number));
        pop.findViewById(R.id.ll_right).performClick();
        final ZhifubaoActivityV2 bind = open(pop, ZhifubaoActivityV2.class);
        pass(500);

        // Alipay: the bound account is filled in; an empty name is refused by the code
        bind.findViewById(R.id.ll_alipay).performClick();
        assertEquals("zhangdianzhang@example.com", text(bind, R.id.ed_id));
        type(bind, R.id.ed_id, "shop@example.com");
        type(bind, R.id.ed_name, "");
        bind.findViewById(R.id.btn_do).performClick();
        assertEquals(string(R.string.Please_complete_your_information), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.ed_name, "张三");
        bind.findViewById(R.id.btn_do).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals(string(R.string.Binding_success), ShadowToast.getTextOfLatestToast());
        assertEquals("shop@example.com", Store.text(wallet(), "alipay"));
        assertEquals("张三", Store.text(wallet(), "alipayRealName"));
        assertEquals("张三(shop@example.com)", text(pop, R.id.tv_number));

        // bank card: the bank's name is asked too
        pop.findViewById(R.id.ll_right).performClick();
        final ZhifubaoActivityV2 bank = open(pop, ZhifubaoActivityV2.class);
        pass(500);
        bank.findViewById(R.id.ll_bank).performClick();
        type(bank, R.id.ed_id, "6222020000000000");
        type(bank, R.id.ed_name, "张三");
        bank.findViewById(R.id.btn_do).performClick();
        assertEquals(string(R.string.Please_complete_your_information), ShadowToast.getTextOfLatestToast());
        type(bank, R.id.ed_opening_bank, "工商银行");
        bank.findViewById(R.id.btn_do).performClick();
        waitFor("the binding", bank::isFinishing);
        assertEquals("6222020000000000", Store.text(wallet(), "bankCard"));
        assertEquals("工商银行", Store.text(wallet(), "bankName"));
        assertEquals("shop@example.com", Store.text(wallet(), "alipay"));
        assertEquals(string(R.string.Bank_card), text(pop, R.id.tv_name));
    }

    @Test
    public void weChatNeedsItsAuthorisationWhenTransfersAreAutomatic() throws Exception {
        backend.store().find("mobileSettings", "code", "shopWalletPopHasWx").addProperty("val", "1");
        backend.store().find("mobileSettings", "code", "shopAutomaticTransfer").addProperty("val", "1");
        WalletPopActivityV2 pop = openWithdraw();
        pop.findViewById(R.id.ll_right).performClick();
        ZhifubaoActivityV2 bind = open(pop, ZhifubaoActivityV2.class);
        pass(500);
        bind.findViewById(R.id.ll_weixin).performClick();
        // WeChat's authorisation: the WeChat SDK finds no WeChat on the device, so no openId comes back
        bind.findViewById(R.id.tv_wx_login).performClick();
        pass(500);
        type(bind, R.id.ed_id, "wx_zhang");
        type(bind, R.id.ed_name, "张三");
        bind.findViewById(R.id.btn_do).performClick();
        pass(500);
        assertEquals(string(R.string.Please_bind_WeChat), ShadowToast.getTextOfLatestToast());
        assertEquals("", Store.text(wallet(), "tenpay"));
    }

    /** Types the amount, presses withdraw and answers the pay-password dialog. */
    private void withdraw(WalletPopActivityV2 pop, String amount, String password) {
        type(pop, R.id.et_many, amount);
        pop.findViewById(R.id.btn_ok).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext_et_reason)).setText(password);
        dialog.findViewById(R.id.dialog_edittext_tv_ok).performClick();
    }

    @Test
    public void withdrawToTheBoundAccount() throws Exception {
        SharePreferenceMethodUtils.putLastPopType("alipay");
        final WalletPopActivityV2 pop = openWithdraw();
        assertEquals("张店长(zhangdianzhang@example.com)", text(pop, R.id.tv_number));

        // refused by the code: nothing to withdraw, no amount
        type(pop, R.id.et_many, "0");
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals(string(R.string.no_available_balance), ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_many, "");
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals(string(R.string.transfe_cannot_empty), ShadowToast.getTextOfLatestToast());

        // refused by the server: a wrong pay password, more than the balance
        withdraw(pop, "100", "000000");
        waitFor("the refusal", () -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        withdraw(pop, "5000", "654321");
        waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1288.5, wallet().get("money").getAsDouble(), 0.001);

        withdraw(pop, "100", "654321");
        waitFor("the result", () -> shadowOf(pop).peekNextStartedActivity() != null
                && shadowOf(pop).peekNextStartedActivity().getComponent() != null);
        TXSuccessActivity result = open(pop, TXSuccessActivity.class);
        assertEquals("100", text(result, R.id.tv_money));
        assertEquals("1188.5", text(result, R.id.tv_yue));
        assertEquals(1188.5, wallet().get("money").getAsDouble(), 0.001);
        List<JsonObject> pops = backend.store().findAll("withdrawals", "isDone", "0");
        assertEquals(1, pops.size());
        assertEquals("alipay", Store.text(pops.get(0), "channel"));
        assertEquals("zhangdianzhang@example.com", Store.text(pops.get(0), "alipay"));

        // the platform refuses it: the next start of the main screen tells why, once
        WalletRoutes.refuseWithdrawal(backend.store(), Store.text(pops.get(0), "id"), "账户信息有误");
        assertEquals(1288.5, wallet().get("money").getAsDouble(), 0.001);
        startLoggedIn();
        waitFor("the notice", () -> dialogShows("账户信息有误"));
    }

    /** With the bank card used last, the withdrawal screen shows the bank card and sends the money to it. */
    @Test
    public void withdrawToTheLastUsedBankCard() throws Exception {
        wallet().addProperty("bankCard", "6222000011112222");
        wallet().addProperty("bankUserName", "张店长");
        wallet().addProperty("bankName", "工商银行");
        SharePreferenceMethodUtils.putLastPopType("bankCard");
        final WalletPopActivityV2 pop = openWithdraw();
        assertEquals(string(R.string.Bank_card), text(pop, R.id.tv_name));
        withdraw(pop, "100", "654321");
        waitFor("the withdrawal", () -> !backend.store().findAll("withdrawals", "isDone", "0").isEmpty());
        JsonObject sent = backend.store().findAll("withdrawals", "isDone", "0").get(0);
        assertEquals("bankCard", Store.text(sent, "channel"));
    }

    @Test
    public void withdrawWithoutABoundAccountIsRefused() throws Exception {
        WalletPopActivityV2 pop = openWithdraw();
        withdraw(pop, "100", "654321");
        assertEquals(string(R.string.Not_yet_bound), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().findAll("withdrawals", "isDone", "0").isEmpty());
    }
}
