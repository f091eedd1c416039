package com.common.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.NetUtils;
import com.jalvavik.bdsh.utils.DebugUtils;

import java.util.List;
import java.util.Map;

public class ChatManger {

	private EaseUI easeUI;
	private EMMessageListener msgListener;
	private EMMessageListener emMessageListener;
	private Context context;
	private MessageCallBackInterface messageCallBackInterface;
	private String hxAccount;
	private String hxPassword;
	private EMConnectionListener emConnectionListener;
	public ChatManger(Context context) {
		this.context = context;
		easeUI = EaseUI.getInstance();

	}

	public void initChat(final String hxAccount,final String hxPassword,final MessageCallBackInterface messageCallBackInterface) {

		if(TextUtils.isEmpty(hxAccount) || TextUtils.isEmpty(hxPassword))
		{
			return;
		}

		this.messageCallBackInterface=messageCallBackInterface;
		this.hxAccount=hxAccount;
		this.hxPassword=hxPassword;
		try{
			if(EMClient.getInstance().getCurrentUser()!=null&&!"".equalsIgnoreCase(EMClient.getInstance().getCurrentUser()) && !EMClient.getInstance().getCurrentUser().equalsIgnoreCase(hxAccount))
			{
				EMClient.getInstance().logout(true, new EMCallBack() {

					@Override
					public void onSuccess() {
						DebugUtils.print("退出成功");
						init();
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						DebugUtils.print("退出失败");
					}
				});
			}else{
				init();
			}
		}catch(Exception e){
			messageCallBackInterface.onFail(e.getMessage());
			DebugUtils.print(e.toString(),"message");
		}



	}
	public void logout(final MessageCallBackInterface messageCallBackInterface) {
		EMClient.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				DebugUtils.print("退出成功");
				messageCallBackInterface.onSuccess("");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				DebugUtils.print("退出失败");
				messageCallBackInterface.onFail("message:"+message+",code:"+code);
			}
		});
	}
	public void logoutAgain(){
		EMClient.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				DebugUtils.print("再次退出成功");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				DebugUtils.print("再次退出失败"+"message:"+message+",code:"+code);
			}
		});
	}
	private void init() {

		DebugUtils.print("hxAccount:"+hxAccount);

		EMClient.getInstance().setDebugMode(true);
		EMClient.getInstance().login(hxAccount, hxPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				System.out.println("devlog:"+EMClient.getInstance().getCurrentUser()+" 登录聊天服务器成功");
				initMsgListener();
				emConnectionListener=new MyConnectionListener();
				EMClient.getInstance().addConnectionListener(emConnectionListener);
				
				EMClient.getInstance().chatManager().addMessageListener(msgListener);
				messageCallBackInterface.onSuccess("环信登录成功");
			}

			@Override
			public void onProgress(int progress, String status) {
				System.out.println("devlog:onProgress");
				messageCallBackInterface.doSome();
				
			}

			@Override
			public void onError(int code, String message) {
				System.out.println("devlog:登录聊天服务器失败 "+message+"  code:"+code);
				messageCallBackInterface.onFail("message:"+message+",code:"+code);
			}
		});
	}


	public void destroyChat() {
        try {
			EMClient.getInstance().removeConnectionListener(emConnectionListener);
			EMClient.getInstance().chatManager().removeMessageListener(msgListener);
			EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
		}catch (Exception e){

		}
	}


	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {

		}
		@Override
		public void onDisconnected(final int error) {
			new Runnable(){
				public void run(){
					if (error == EMError.USER_REMOVED) {
						System.out.println("帐号已经被移除");
					} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
						System.out.println("帐号在其他设备登录");
					} else {
						if (NetUtils.hasNetwork(context)) {
							System.out.println("连接不到服务器");
						}else {
							System.out.println("网络不可用");
						}
					}
				}
			};
		}
	}

	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	private void initMsgListener() {
		removeMessageListener();
		msgListener = new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {


				DebugUtils.print("有新消息");
				for (EMMessage message : messages) {
					if(!easeUI.hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
				}
				if(messages.size()>0){
					messageCallBackInterface.listener(messages);
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {

			}


			@Override
			public void onMessageRead(List<EMMessage> list) {

			}

			@Override
			public void onMessageDelivered(List<EMMessage> list) {

			}

			@Override
			public void onMessageRecalled(List<EMMessage> list) {

			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {

			}
		};
	}

	public void setContext(Context context) {
		this.context = context;
	}



	public void friendListener() {

		EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
			@Override
			public void onContactAdded(String s) {
			}
			@Override
			public void onContactDeleted(String s) {
			}
			@Override
			public void onContactInvited(String s, String s1) {
			}
			@Override
			public void onFriendRequestAccepted(String s) {
			}
			@Override
			public void onFriendRequestDeclined(String s) {
			}
		});
	}
	public void removeMessageListener(){
		try{
			if(msgListener != null){
				EMClient.getInstance().chatManager().removeMessageListener(msgListener);
			}
		}catch(Exception e){

		}

	}
   public void addMessageListener(){
	   EMClient.getInstance().chatManager().addMessageListener(msgListener);
   }









	public int getAllUnreadMessageCount() {
		int maxCount = 0;
		Map<String, EMConversation> conversations= EMClient.getInstance().chatManager().getAllConversations();
		for(String str:conversations.keySet()) {
			int unreadCount = conversations.get(str).getUnreadMsgCount();
			maxCount = maxCount + unreadCount;
		}
		return maxCount;
	}

}
