package com.jalvavik.shop;

import com.jalvavik.shop.activity.LoginActivityV2;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** S1: the app starts and, with no saved login, opens the login screen. */
public class StartTest extends AppTestCase {

    @Test
    public void startWithoutLoginOpensLoginScreen() throws Exception {
        LoginActivityV2 login = startApp(LoginActivityV2.class);
        assertNotNull(login.getWindow().getDecorView());
    }
}
