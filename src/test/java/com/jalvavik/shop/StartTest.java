package com.jalvavik.shop;

import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** The app starts and opens the login screen, or the main screen when a login is saved. */
public class StartTest extends AppTestCase {

    @Test
    public void startWithoutLoginOpensLoginScreen() throws Exception {
        // No login is saved here, so the start ends on the login screen.
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        assertNotNull(login.getWindow().getDecorView());
    }

    @Test
    public void startWithSavedLoginOpensMainScreen() throws Exception {
        // The seed shop's saved login skips the login screen.
        MainActivityV2 main = startLoggedIn();
        assertNotNull(main.getWindow().getDecorView());
    }
}
