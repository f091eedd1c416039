package com.jalvavik.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.bdsh.activity.start.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend replacement, launches the app from its launcher activity,
 * follows it to the first screen that waits for the user, prints that screen's visible texts and writes
 * target/screen.png. With -Dapp.login=saved it starts with the seed shop's login saved, as after a login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Printed first so the backend's address shows even when the start goes wrong later.
        System.out.println("backend: " + backend.url("service"));
        if ("saved".equals(System.getProperty("app.login"))) saveSeedLogin();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        while (true) {
            pass(3000);
            Intent intent;
            // Intents without a component are requests to the system, not app screens: they are
            // printed and passed over.
            while ((intent = shadowOf(screen).getNextStartedActivity()) != null && intent.getComponent() == null) {
                System.out.println("asks the system: " + intent.getAction());
            }
            // Nothing started a screen within the pass, so this screen waits for the user.
            if (intent == null) break;
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
        }
        // the screen's polling threads count real time: give them some
        for (int i = 0; i < 80; i++) {
            pass(50);
            Thread.sleep(50);
        }
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        draw(root, "screen");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all its children, so only texts the user sees are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
