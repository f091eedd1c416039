package com.common.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

 public interface MessageCallBackInterface {
	 public void  onSuccess(String message);
	 public void onFail(String message);
	 public void doSome();

	 public void listener(List<EMMessage> messages);
}
