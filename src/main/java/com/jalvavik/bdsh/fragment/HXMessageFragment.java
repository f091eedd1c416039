/*
 * Keeps a chat list of Hyphenate conversations for the logged-in user. A polling runnable rebuilds
 * it from the local conversation store every 10 seconds while the fragment is resumed and the user
 * is logged in. Each rebuild sorts conversations newest first and turns each last message into a
 * MessageBean in messageBeans, the list the adapter displays. Chat account names not yet known are
 * sent to the server so userMap can supply display names. EventBus events append incoming messages
 * or, on logout, stop polling and empty the list, and a per-user refresh timestamp is read at
 * creation and written back on destroy.
 */
package com.jalvavik.bdsh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.MessageListAdapter;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseFragment;
import com.jalvavik.bdsh.bean.HxUserBean;
import com.jalvavik.bdsh.bean.MessageBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ListMapUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.SysDBUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表Fragment
 */
public class HXMessageFragment extends BaseFragment {

    private View view;
    private MessageListAdapter messageAdapter;
    /**
     * Holds one empty inner map under key "0" after initMap, and clearMessageList resets it to
     * that state.
     */
    private Map<String, Map<String, MessageBean>> messageMap = new HashMap<String, Map<String, MessageBean>>();
    /**
     * Backing list handed to the adapter in initView; it is changed in place and each change is
     * followed by an adapter notify so the list view stays in step.
     */
    private List<MessageBean> messageBeans = new ArrayList<MessageBean>();
    private List<MessageBean> messageBeanList = new ArrayList<MessageBean>();
    private String communityId = "0";
    private String timestamped = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Starts true and is set from the access token in initData; only the logout event sets it back
     * to true, and it gates the first load in onCreateView and the restart of polling in onResume.
     */
    private boolean isLogout = true;
    private Map<String, MessageBean> map = new HashMap<>();
    private int Count = 0;
    private TextView mTvTitle;
    private View viWholeView;
    private TextView tv_empty;
    private TextView tv_hint;
    private PullToRefreshListView lv_main;
    /**
     * Cache from chat account name to server profile, filled by getJJuser and read by
     * initSysNotice for the name and photo.
     */
    private HashMap<String, HxUserBean.DataBean> userMap = new HashMap<>();
    private String userCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData sets isLogout, which onCreateView reads next, and schedules the first poll 1
        // second later.
        initData();
        initMap();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        initView();
        // A logged-in user gets the conversation list filled right away instead of waiting for the
        // first poll.
        if (!isLogout) {
            initSysNotice();
        }

        return view;
    }

    protected void initData() {

        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        startAuto();
        userCode = SharePreferenceMethodUtils.getShareUserName();
        // Only an empty token counts as logged out; "".equalsIgnoreCase(null) is false, so a null
        // token leaves isLogout false.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            isLogout = true;
        } else {
            isLogout = false;
        }
        // Read for this userCode from the local database and saved under the same userCode in
        // onDestroy.
        timestamped = SysDBUtils.getInstance().getUserLastRefreshMessageTime(userCode);

        DebugUtils.print("刷新时间戳" + timestamped);
    }

    /**
     * EventBus delivers CommonEvent posts here on the main thread; keys other than 8 and 84 are
     * ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Polling stops before the list is cleared, so a pending poll cannot rebuild it
            // afterwards, and onResume will not restart polling while isLogout is true.
            case 8://用户登出
                isLogout = true;
                stopAuto();
                clearMessageList();
                break;
            // Incoming messages are only appended; the next poll's rebuild drops these type-1 rows
            // and recreates rows from the conversation store.
            case 84://收到环信接收消息广播
                List<EMMessage> emMessageList = event.getEmMessageList();
                if (emMessageList != null && emMessageList.size() > 0) {
                    showHxChatMessage(emMessageList);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        lv_main = (PullToRefreshListView) view.findViewById(R.id.lv_main);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        messageAdapter = new MessageListAdapter(getActivity(), messageBeans);
        lv_main.setAdapter(messageAdapter);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        mTvTitle.setText("消息");
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        lv_main.onRefreshComplete();
        // Pulling in either direction only closes the indicator, because the data comes from the
        // polling runnable.
        lv_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });


    }

    /**
     * Rebuilds messageBeans from every non-empty conversation in the local chat store; it runs
     * from onCreateView and on each poll.
     */
    private void initSysNotice() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each conversation is paired with its last message time so the sort compares times
        // directly; conversations with no messages are left out.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

// 收集有消息的会话及其最后消息时间
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting fails, the error is printed and the list is used in its current order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rebuild keeps a leading entry of message type 0, if there is one, and drops
        // everything else, including the rows from the previous poll and from showHxChatMessage.
        if (messageBeans != null && messageBeans.size() > 0) {

            if (messageBeans.get(0).getMessageType() == 0) {
                MessageBean messageBeanOne = messageBeans.get(0);
                messageBeans.clear();
                messageBeans.add(messageBeanOne);
            } else {
                messageBeans.clear();
            }
        }
        // Collects chat names missing from userMap, each followed by a comma, for one server
        // lookup.
        StringBuilder sbUser = new StringBuilder();

        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMMessage.Type type = sortItem.second.getLastMessage().getType();
            String username = sortItem.second.getLastMessage().getUserName();
            MessageBean messageBean = new MessageBean();
            // The unread count comes from the conversation, and the row time comes from its last
            // message, stored as a string.
            messageBean.setNum(sortItem.second.getUnreadMsgCount());
            messageBean.setFromUser(username);
            messageBean.setFromUsername("");
            messageBean.setCreateTim(sortItem.second.getLastMessage().getMsgTime()+"");
            // A cached profile fills the name and photo now; an unknown name shows an empty name
            // until getJJuser answers and patches it.
            if (!userMap.containsKey(sortItem.second.getLastMessage().getUserName())) {
                sbUser.append(username + ",");
            } else {
                HxUserBean.DataBean userInfoForHx = userMap.get(username);
                messageBean.setFromUser(username);
                messageBean.setFromUsername(userInfoForHx.getName());
                messageBean.setImgUrl(userInfoForHx.getSignPhoto());


            }
            messageBean.setMessageType(1);
            // Only text bodies show their text, and the TXT type is what the body cast relies on;
            // the other listed types get a fixed label, and any other type leaves the comment
            // unset.
            switch (type) {
                case TXT:
                    messageBean.setComment(((EMTextMessageBody) sortItem.second.getLastMessage().getBody()).getMessage());
                    break;
                case IMAGE:
                    messageBean.setComment("[图片消息]");
                    break;
                case VIDEO:
                    messageBean.setComment("[视频消息]");
                    break;
                case LOCATION:
                    messageBean.setComment("[位置消息]");
                    break;
                case VOICE:
                    messageBean.setComment("[语音消息]");
                    break;
                case FILE:
                    messageBean.setComment("[文件消息]");
                    break;
                default:
            }
            messageBeans.add(messageBean);
            messageAdapter.notifyDataSetChanged();
            // This runs inside the loop, so after the first unknown name each later pass requests
            // the whole list collected so far; the substring drops the trailing comma, e.g. "a,b,"
            // becomes "a,b".
            if(sbUser.lastIndexOf(",")>0){
                DebugUtils.print("根据环信账号获取系统用户信息请求成功返回数据" + sbUser.substring(0, sbUser.length() - 1).toString());
                getJJuser(sbUser.substring(0, sbUser.length() - 1).toString());
            }

        }
    }


    /**
     * Turns each incoming message into a row with no sender fields; a non-text body gets an empty
     * comment.
     */
    private void showHxChatMessage(List<EMMessage> emMessagesList) {
        if (emMessagesList.size() > 0) {
            int i = 0;
            while (i < emMessagesList.size()) {
                EMMessage message = emMessagesList.get(i);
                String mss = message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";

                DebugUtils.print("获取到消息2：" + message.getMsgTime() + ":" + message.getChatType() + ":" + mss);
                MessageBean messageBean = new MessageBean();
                messageBean.setFromUsername("");
                messageBean.setCreateTim(message.getMsgTime()+"");
                messageBean.setMessageType(1);
                messageBean.setComment(mss);
                messageBeans.add(messageBean);
                messageAdapter.notifyDataSetChanged();
                i++;
            }
        }
    }

    /**
     * Asks the server for profiles of the comma-separated chat names. On status 1 it caches each
     * profile by its chat account and fills in display names on rows already listed; photos only
     * appear on the next rebuild, which reads them from the cache.
     */
    private void getJJuser(final String hxUsernames) {
        String token = SharePreferenceMethodUtils.getAccessToken();
        ApiMineActions.getHxUser(token, hxUsernames
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print("根据环信账号获取用户：" + hxUsernames + "==========" + result);
                        HxUserBean bean = new Gson().fromJson(responseInfo.result, HxUserBean.class);
                        // Any status other than 1 leaves both the cache and the rows untouched.
                        if (bean.getStatus() == 1) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                HxUserBean.DataBean userInfoForHx = bean.getData().get(i);
                                userMap.put(userInfoForHx.getHxAccount(), userInfoForHx);
                            }
                            if (userMap != null && userMap.size() > 0) {
                                if (messageBeans != null && messageBeans.size() > 0) {
                                    for (int i = 0; i < messageBeans.size(); i++) {
                                        MessageBean messageBean = messageBeans.get(i);
                                        if (messageBean != null) {
                                            if (userMap.containsKey(messageBean.getFromUser())) {
                                                messageBeans.get(i).setFromUsername(userMap.get(messageBean.getFromUser()).getName());
                                            }
                                        }
                                    }
                                    messageAdapter.notifyDataSetChanged();
                                }
                            }

                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed lookup only shows a toast; the names stay empty, and the next
                        // poll requests them again because they are still missing from userMap.
                        ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");
                    }

                });
    }

    /**
     * Sorts newest first, so a larger time ranks earlier: times 5 and 9 give 9 then 5. Equal times
     * compare as 0, and the stable sort keeps their order.
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    private void initMap() {
        if (ListMapUtils.isNotNull(messageMap)) messageMap.clear();
        messageMap.put("0", new HashMap<String, MessageBean>());
    }

    /**
     * Empties the shown list and resets messageMap, then sends an empty message so myHandler
     * notifies the adapter from its queue.
     */
    private void clearMessageList() {
        if (ListMapUtils.isNotNull(messageBeanList)) {
            messageBeanList.clear();
        }
        messageBeans.clear();
        initMap();
        myHandler.sendMessage(new Message());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only for a logged-in user, while onPause stops it in every case.
        if (!isLogout) {
            startAuto();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Saved for userCode so the next initData for that user reads it back.
        SysDBUtils.getInstance().setUserLastRefreshMessageTime(userCode, timestamped);
        DebugUtils.print("刷新时间戳保存" + timestamped);
    }

    private void autoRefresh() {

        initSysNotice();
    }

    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler();

    private void startAuto() {
        // Removing first keeps a single chain running; otherwise calling startAuto from both
        // initData and onResume would run two polls every 10 seconds.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
        DebugUtils.print("消息开启轮询");
    }

    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    private MyHandler myHandler = new MyHandler();

    /**
     * Notifies the adapter for the messages that clearMessageList sends.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            messageAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    /**
     * The first run comes 1 second after startAuto, and it then reposts itself every 10 seconds
     * until stopAuto removes it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            autoRefresh();
            handler.postDelayed(this, 10000);
        }
    };


    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        finishRefresh();
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        finishRefresh();

    }

    /**
     * Closes the pull indicator 100 ms later on the list view's own queue.
     */
    private void finishRefresh() {
        lv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_main.onRefreshComplete();
            }
        }, 100);
    }

}
