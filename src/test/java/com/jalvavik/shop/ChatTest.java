/*
 * Drives the merchant app's chat flows under Robolectric against the backend that AppTestCase
 * provides: signing in to Tencent IM and Easemob from saved credentials, listing conversations,
 * opening a chat from an order, and raising a notification for a chat that is not open. A @Before
 * step resets the static IM singletons through reflection, so each test begins with IM
 * uninitialised and nobody signed in. Most tests start through signedIn, which saves the login,
 * starts the main screen and forces a pause and resume so the sign-in runs after IM setup.
 * Messages are injected with receiveTestMessage, and results are read from IM conversations, views
 * and the notification shadow.
 */
package com.jalvavik.shop;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltalin.kujiangshop.R;
import com.hyphenate.chat.EMClient;
import com.jalvavik.bdsh.activity.chat.TXChatActicity;
import com.jalvavik.bdsh.activity.chat.TXMessageActivity;
import com.jalvavik.bdsh.factory.ChatFactory;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to chat, the conversations, a chat from an order, the notification of a new message. */
public class ChatTest extends AppTestCase {
    /**
     * The Tencent IM user the app signs in as. It is the saved user name from startSaved with
     * kujiangshop appended, the form every IM id in these tests takes. signedIn waits until
     * TIMManager reports this login user.
     */
    private static final String ME = "13800000000kujiangshop";

    /** The IM stand-ins are static; each test starts from a fresh process's state (not initialised, nobody signed in). */
    @Before
    public void freshIm() throws Exception {
        // Fields are set and cleared by name through reflection. Static state outlives each test
        // in the same JVM, so without this one test's sign-in, conversations and listeners would
        // carry into the next.
        TIMManager im = TIMManager.getInstance();
        set(im, "sdkConfig", null);
        set(im, "loginUser", null);
        ((Collection<?>) get(im, "signedInBefore")).clear();
        ((Map<?, ?>) get(im, "conversations")).clear();
        ((Collection<?>) get(im, "refreshListeners")).clear();
        ((Collection<?>) get(null, TUIKit.class, "imEventListeners")).clear();
        // Tests read this as the id of the chat on screen, so it is emptied to keep a value from
        // an earlier test from carrying over.
        TXChatActicity.CURRENT_CHATUSER = "";
        set(EMClient.getInstance(), "currentUser", null);
    }

    /** A saved login: the main screen initialises IM from the settings and signs in with the backend's signature; Easemob too. */
    @Test
    public void savedLoginSignsInToChat() throws Exception {
        MainActivityV2 main = signedIn();
        assertEquals("1", SharePreferenceMethodUtils.getTXIMInitSuccess());
        // The Easemob user is the hx account saved by startSaved.
        assertEquals("shop_13800000000", EMClient.getInstance().getCurrentUser());
        mine(main);
        // With chat on, the Messages row shows in the Mine tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hx_chart).getVisibility());
    }

    /** With hasHXChart off, IM is not set up and the sign route refuses: nobody is signed in, no Messages row. */
    @Test
    public void chatOffDoesNotSignIn() throws Exception {
        // Turns chat off in the backend's mobile settings before the app starts, so the first
        // settings answer already carries 0.
        backend.store().find("mobileSettings", "code", "hasHXChart").addProperty("val", "0");
        MainActivityV2 main = startSaved();
        // Waiting for the settings proves the answer arrived. The extra second gives any sign-in
        // attempt time to run, so the null login below is not merely early.
        waitFor("the settings", () -> "0".equals(SharePreferenceMethodUtils.getHasHXChart()));
        pass(1000);
        assertEquals("0", SharePreferenceMethodUtils.getTXIMInitSuccess());
        assertNull(TIMManager.getInstance().getLoginUser());
        mine(main);
        assertEquals(View.GONE, main.findViewById(R.id.rl_hx_chart).getVisibility());
    }

    /** Messages: the conversations, latest first; a tap opens the chat, which shows it and sends a reply. */
    @Test
    public void conversationsOpenChat() throws Exception {
        MainActivityV2 main = signedIn();
        // Messages arrive in this order, so the second sender's conversation is the newest and is
        // expected first in the list.
        TIMManager.getInstance().receiveTestMessage("15000000001kujiangshop", "李先生", "还有多久到");
        TIMManager.getInstance().receiveTestMessage("15000000002kujiangshop", "王女士", "可以加辣吗");
        mine(main).findViewById(R.id.rl_hx_chart).performClick();
        TXMessageActivity messages = next(main, TXMessageActivity.class);
        ListView list = ((ConversationLayout) messages.findViewById(R.id.activity_txmessage_conversation_layout)).getConversationList();
        assertEquals(2, list.getAdapter().getCount());
        // Conversation rows read as name, colon, last text; item 0 is the later message.
        assertEquals("王女士: 可以加辣吗", list.getAdapter().getItem(0));
        // Position 1 is the older conversation, so the chat that opens is with the first sender.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TXChatActicity chat = next(messages, TXChatActicity.class);
        ChatLayout layout = chat.findViewById(R.id.activity_chat_chatlayout);
        assertEquals("15000000001kujiangshop", TXChatActicity.CURRENT_CHATUSER);
        ListView rows = chatRows(layout);
        assertEquals("李先生: 还有多久到", rows.getAdapter().getItem(0));
        layout.getInputLayout().getInputText().setText("十分钟");
        layout.getInputLayout().getSendButton().performClick();
        // Gives the send time to complete before the conversation and the row count are read. The
        // rows go from 1 to 2 with the reply.
        pass(100);
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "15000000001kujiangshop").getLastMsg();
        // The reply is the C2C conversation's last message and is marked as the merchant's own.
        assertTrue(sent.isSelf());
        assertEquals("十分钟", ((TIMTextElem) sent.getElement(0)).getText());
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** An order's rider without an account is offline; the customer's chat (ChatFactory) is with the app's IM user of that phone. */
    @Test
    public void orderChatWithCustomerOrOffline() throws Exception {
        MainActivityV2 main = signedIn();
        Intent intent = new Intent(main, OrderDetailActivityV2.class);
        intent.putExtra(OrderDetailActivityV2.EXTRA_CODE.S_ORDER_NO, "20250101100001");
        // The detail is started directly with the seeded order's number as its only extra.
        final OrderDetailActivityV2 detail = Robolectric.buildActivity(OrderDetailActivityV2.class, intent).setup().get();
        View rider = detail.findViewById(R.id.tv_hx_chart_postman);
        assertEquals(View.VISIBLE, rider.getVisibility());
        // Drains every activity the detail started, such as the Bluetooth request, so the null
        // check after the rider tap sees only what that tap started.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the detail asks to turn Bluetooth on for printing
        }
        // The rider has no chat account, so the tap only shows the offline toast and starts
        // nothing.
        rider.performClick();
        assertEquals(detail.getString(R.string.Rider_offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        final View customer = detail.findViewById(R.id.tv_hx_chart_user);
        // The customer button opens a chat only once the order has loaded, so it is clicked until
        // an activity is started. peek leaves that intent in place for next to take.
        waitFor("the order", () -> {
            customer.performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        TXChatActicity chat = next(detail, TXChatActicity.class);
        // The customer's phone leads to the same IM id the conversation test used.
        assertEquals("15000000001kujiangshop", TXChatActicity.CURRENT_CHATUSER);
        ChatLayout layout = chat.findViewById(R.id.activity_chat_chatlayout);
        layout.getInputLayout().getInputText().setText("您好");
        layout.getInputLayout().getSendButton().performClick();
        pass(100);
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "15000000001kujiangshop");
        assertEquals("您好", ((TIMTextElem) c.getLastMsg().getElement(0)).getText());
        // Given a full IM id, ChatFactory puts it unchanged into the ChatInfo extra.
        ChatInfo again = (ChatInfo) ChatFactory.createActicityChatIntent(detail, "15000000001kujiangshop", "李先生")
                .getSerializableExtra(TXChatActicity.CHAT_INFO);
        assertEquals("15000000001kujiangshop", again.getId());
    }

    /** A message for a chat that is not open raises a notification; tapping it opens that chat. None for the open chat. */
    @Test
    public void messageForAnotherChatNotifies() throws Exception {
        MainActivityV2 main = signedIn();
        // Opens the chat with the bare phone number. The first message below is addressed to that
        // number with the suffix and counts as the open chat, so no notification follows.
        main.startActivity(ChatFactory.createActicityChatIntent(main, "15000000001", "李先生"));
        next(main, TXChatActicity.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TIMManager.getInstance().receiveTestMessage("15000000001kujiangshop", "李先生", "到了吗");
        pass(100);
        // No notification is raised for the chat on screen.
        assertEquals(0, shadowOf(nm).size());
        TIMManager.getInstance().receiveTestMessage("15000000002kujiangshop", "王女士", "可以加辣吗");
        pass(100);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("王女士", shadowOf(n).getContentTitle().toString());
        assertEquals("可以加辣吗", shadowOf(n).getContentText().toString());
        // The PendingIntent starts its activity from the application, so the started intent is
        // read from the app's shadow and not from an activity's.
        n.contentIntent.send();
        pass(100);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TXChatActicity.class.getName(), open.getComponent().getClassName());
        ChatInfo info = (ChatInfo) open.getSerializableExtra(TXChatActicity.CHAT_INFO);
        assertEquals("15000000002kujiangshop", info.getId());
        assertEquals("王女士", info.getChatName());
    }

    /**
     * Saves the phone and Easemob credentials as a previous login would, then starts the main
     * screen logged in.
     */
    private MainActivityV2 startSaved() throws Exception {
        SharePreferenceMethodUtils.putShareUserName("13800000000");
        SharePreferenceMethodUtils.putShareHxAccount("shop_13800000000");
        SharePreferenceMethodUtils.putShareHxPassWord("hx123456");
        return startLoggedIn();
    }

    /**
     * The main screen signs in to IM on each resume, and the sign-in needs IM set up from the settings' answer, which
     * can come after the start's attempt: once IM is set up, the merchant leaves the screen and comes back to it.
     */
    private MainActivityV2 signedIn() throws Exception {
        MainActivityV2 main = startSaved();
        waitFor("IM set up", () -> "1".equals(SharePreferenceMethodUtils.getTXIMInitSuccess()));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming runs the resume-time sign-in again now that IM is set up.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        waitFor("Tencent IM sign-in", () -> ME.equals(TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /**
     * Switches to the Mine tab and returns its fragment's root view, where the Messages row is
     * looked up. The 200 ms pause lets the tab switch settle first.
     */
    private View mine(MainActivityV2 main) {
        main.findViewById(R.id.rb_mine).performClick();
        pass(200);
        return fragment(main, MineFragmentV2.class).getView();
    }

    private static ListView chatRows(ChatLayout layout) {
        // Child 1 of ChatLayout is taken as the message list, so this depends on the layout's
        // child order.
        return (ListView) layout.getChildAt(1);
    }

    /**
     * Reads a field declared on the target's own runtime class. The overload with an explicit type
     * is needed for a static field (null target) or a field declared on another class.
     */
    private static Object get(Object target, String name) throws Exception {
        return get(target, target.getClass(), name);
    }

    private static Object get(Object target, Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class and not inherited ones,
        // so type must be the declaring class.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Writes a field declared on the target's runtime class. Like get, it cannot reach inherited
     * fields.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
