/*
 * Drives the login, registration and password-reset screens end to end on Robolectric against the
 * backend AppTestCase starts for each test. Each test begins at the launcher through startApp,
 * fills forms with the helpers below, and uses waitFor for server answers that arrive on the main
 * looper. Results are checked in saved preferences, the backend store, toasts and the next started
 * activity. The seeded accounts are 13800000000 with password 123456 and a shop, and 13900000000
 * without one.
 */
package com.jalvavik.shop;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.shop.activity.ContryListActivity;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, an account without a shop, registering a shop, a forgotten password, the agreements. */
public class AccountTest extends AppTestCase {

    /** Phone and password with the agreement ticked: the login is saved, the main screen opens, IM signs in. */
    @Test
    public void logInOpensMainScreen() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        logIn(login, "13800000000", "123456");
        next(login, MainActivityV2.class);
        // The saved token must match a session the backend created, so the login really went
        // through the server.
        assertNotNull(backend.store().find("sessions", "token", SharePreferenceMethodUtils.getAccessToken()));
        // Shop id, user name, name and city are stored from the server's answer for the seed
        // account.
        assertEquals("1", SharePreferenceMethodUtils.getShareShopID());
        assertEquals("13800000000", SharePreferenceMethodUtils.getShareUserName());
        assertEquals("张店长", SharePreferenceMethodUtils.getShareName());
        assertEquals("深圳市", SharePreferenceMethodUtils.getShareLoginCity());
    }

    /** An empty phone, an empty password, an unticked agreement are refused by the code; a wrong password by the server. */
    @Test
    public void logInRefusals() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        fillLogin(login, "", "123456", true);
        // Each local refusal is read right after the click without waiting, because it is shown
        // before any request is sent.
        assertEquals("Username cannot empty", ShadowToast.getTextOfLatestToast());
        fillLogin(login, "13800000000", "", true);
        assertEquals("Password must not blank", ShadowToast.getTextOfLatestToast());
        fillLogin(login, "13800000000", "123456", false);
        // The agreement text is read from the message TextView of the toast's view, not from
        // getTextOfLatestToast.
        TextView agree = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Please AgreeService agreementandPrivacy Policy", agree.getText().toString());
        fillLogin(login, "13800000000", "654321", true);
        // A wrong password passes the local checks, so the refusal comes from the server and has
        // to be waited for.
        waitFor("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("请输入账号和密码"));
        // No screen opened and the backend still holds only its one seeded session, so the refused
        // login created nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(1, backend.store().list("sessions").size());
    }

    /** With isShowInternational "1" the country row shows; the country chosen in ContryListActivity gives the prefix. */
    @Test
    public void countryFromListGivesPrefix() throws Exception {
        // Changes the backend's mobile settings before the app fetches them: isShowInternational
        // to "1" and setDefaultAreaCode to "0".
        backend.store().find("mobileSettings", "code", "isShowInternational").addProperty("val", "1");
        backend.store().find("mobileSettings", "code", "setDefaultAreaCode").addProperty("val", "0");
        SharePreferenceMethodUtils.putHaveSwitchedLanguages(true);
        // The first start only fetches the settings; waitFor holds until isShowInternational is
        // saved as "1".
        startApp(LoginActivityV2.class);
        waitFor("the settings", () -> "1".equals(SharePreferenceMethodUtils.getIsShowInternational()));
        // A second start reads the saved setting, so the country row is visible from the
        // beginning.
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        TextView country = login.findViewById(R.id.tv_country);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_country).getVisibility());
        assertEquals("Cambodia", country.getText().toString());
        fillLogin(login, "13800000000", "123456", true);
        // The same phone and password are refused while Cambodia is chosen and accepted after
        // China, so the chosen country's prefix is part of the login the server checks.
        waitFor("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.ll_country).performClick();
        ContryListActivity list = next(login, ContryListActivity.class);
        ListView rows = list.findViewById(R.id.lv_country);
        // Clicking row 0 picks China, which the login screen shows as soon as the click returns.
        rows.performItemClick(null, 0, 0);
        assertEquals("China", country.getText().toString());
        logIn(login, "13800000000", "123456");
        next(login, MainActivityV2.class);
    }

    /** An account without a shop gets the open-shop application page in the web screen. */
    @Test
    public void accountWithoutShopOpensApplication() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        logIn(login, "13900000000", "123456");
        WebViewActivityV2 web = next(login, WebViewActivityV2.class);
        String token = SharePreferenceMethodUtils.getAccessToken();
        // The new session belongs to account 2, the seeded account with no shop.
        assertEquals("2", Store.text(backend.store().find("sessions", "token", token), "accountId"));
        assertEquals("Open shop application", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_ad)).getLastLoadedUrl();
        // The bundled page gets the session token and shopId=-1; startsWith allows further
        // parameters after __page.
        assertTrue(url, url.startsWith("file:///android_asset/ferryLive/index.html?token=" + token + "&shopId=-1&__page=shenhe"));
    }

    /** An SMS code, a wrong code refused, the right one registers the shop; the new account logs in (and in to IM). */
    @Test
    public void registerShopThenLogIn() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        login.findViewById(R.id.tv_main_right).performClick();
        // The same RegisterActivity also serves password reset; the button that opened it decides
        // which, as the different success toasts show.
        RegisterActivity register = next(login, RegisterActivity.class);
        String code = requestCode(register, "13600000000");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        // wrong(code) shifts the code by one, so it always differs from the issued one.
        submitCode(register, wrong(code), "pass66");
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        submitCode(register, code, "pass66");
        // The screen finishes itself after a successful registration, which is what waitFor
        // watches for.
        waitFor("the registration", register::isFinishing);
        assertEquals("register success", ShadowToast.getTextOfLatestToast());
        JsonObject shop = backend.store().find("shops", "ownUsername", "13600000000");
        assertNotNull(shop);

        logIn(login, "13600000000", "pass66");
        // The IM user id is the phone number followed by kujiangshop; it is waited for because IM
        // sign-in follows the server login.
        waitFor("Tencent IM sign-in", () -> "13600000000kujiangshop".equals(TIMManager.getInstance().getLoginUser()));
        next(login, MainActivityV2.class);
        // The saved shop id must be the new shop's, not the seed shop's.
        assertEquals(Store.text(shop, "id"), SharePreferenceMethodUtils.getShareShopID());
    }

    /** A forgotten password is replaced with an SMS code; the old one is refused, the new one logs in. */
    @Test
    public void forgottenPassword() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        login.findViewById(R.id.btn_password).performClick();
        RegisterActivity find = next(login, RegisterActivity.class);
        String code = requestCode(find, "13800000000");
        submitCode(find, code, "newpass");
        waitFor("the new password", find::isFinishing);
        assertEquals("Successfully modified", ShadowToast.getTextOfLatestToast());

        fillLogin(login, "13800000000", "123456", true);
        // The old password is now refused by the server, proving the reset changed it.
        waitFor("the old password refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800000000", "newpass");
        next(login, MainActivityV2.class);
    }

    /**
     * The service agreement and the privacy policy open as rich text in the web screen: from the server, and
     * without network, with nothing saved, the texts that ship with the app.
     */
    @Test
    public void agreementsOpen() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(richText(login, R.id.tv_privacy_agreement).contains("<h3>隐私政策</h3>"));
        // Zero calls to the rich-text path prove the privacy text came from the copy bundled with
        // the app.
        assertEquals(0, backend.calls("/img/admin/rich/text/list"));
        // With the network back, both links are checked again and must still give the expected
        // headings.
        shadowOf(network).setActiveNetworkInfo(online);
        assertTrue(richText(login, R.id.tv_agreement).contains("<h3>服务条款</h3>"));
        assertTrue(richText(login, R.id.tv_privacy_agreement).contains("<h3>隐私政策</h3>"));
    }

    /**
     * Clicks the link, waits for an activity start, opens the web screen and returns the HTML
     * passed to loadDataWithBaseURL.
     */
    private String richText(LoginActivityV2 login, int link) throws Exception {
        login.findViewById(link).performClick();
        waitFor("the web screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        WebViewActivityV2 web = next(login, WebViewActivityV2.class);
        return shadowOf((WebView) web.findViewById(R.id.wv_ad)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Fills the three fields and clicks login without waiting, so callers read local refusals at
     * once or wait for the server themselves.
     */
    private static void fillLogin(LoginActivityV2 login, String phone, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in with the agreement ticked and waits for the next screen. */
    private void logIn(LoginActivityV2 login, String phone, String password) throws Exception {
        fillLogin(login, phone, password, true);
        // peekNextStartedActivity leaves the intent queued, so next can still take it afterwards.
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    private String requestCode(RegisterActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_username)).setText(phone);
        screen.findViewById(R.id.txt_code).performClick();
        waitFor("the SMS code", () -> "Verification code sent".equals(ShadowToast.getTextOfLatestToast()));
        // backend.lastCode returns the code the backend issued for this phone, so the test never
        // needs a real SMS.
        return backend.lastCode(phone);
    }

    private static void submitCode(RegisterActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.edit_code)).setText(code);
        ((EditText) screen.findViewById(R.id.edit_userpassword)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    private static String wrong(String code) {
        // Adds one and wraps at a million, keeping six digits with leading zeros: 004201 becomes
        // 004202, 999999 becomes 000000.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
