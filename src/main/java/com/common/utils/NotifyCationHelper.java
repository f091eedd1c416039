/*
 * Turns incoming Tencent IM messages into system notifications whose click is delivered back to
 * the app as a broadcast. The constructor creates a NotifycationReceiver and, on Android O and
 * newer, the notification channel. register() binds that receiver to an action equal to the
 * package name, which is the same action sendMsg() puts on each notification's intent. sendMsg()
 * first builds an IMNotifycationBean through getNotifyBean(), then posts a notification from it.
 * Call register() before notifications are clicked and unRegister() after it.
 */
package com.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.bean.IMNotifycationBean;
import com.jalvavik.shop.receiver.NotifycationReceiver;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;

public class NotifyCationHelper {

    private Context mContext;
    /**
     * Created once per helper, so register and unRegister act on the same receiver instance.
     */
    private NotifycationReceiver notifycationReceiver;

    public NotifyCationHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        notifycationReceiver = new NotifycationReceiver();
        // Channels exist only from Android O; this id is the same sysCustomer string that sendMsg
        // passes to the builder, which ties its notifications to this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getResources().getString(R.string.sysCustomer);
            String channelName = context.getResources().getString(R.string.about_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
        }

    }

    /**
     * The action is the package name, matching the Intent built in sendMsg, so clicks reach this
     * receiver only while it is registered.
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.getAppPackageName());
        mContext.registerReceiver(notifycationReceiver, filter);
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so pair each call with a prior register().
     */
    public void unRegister() {
        mContext.unregisterReceiver(notifycationReceiver);
    }

    /**
     * 8.0 需要绑定通知频道
     *
     * @param channelId   通道ID
     * @param channelName 通道名
     * @param importance  重要程度
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        getNotifyCationManager().createNotificationChannel(channel);
    }


    private NotificationManager getNotifyCationManager() {
        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return mManager;
    }


    public void sendMsg(TIMMessage msg) {
        IMNotifycationBean input = getNotifyBean(msg);
        Notification mNotify;
        //点击后意图
        Intent mIntent = new Intent(AppUtils.getAppPackageName());
        mIntent.putExtra("msg", input);
        // A time-based request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier message's extra; the int cast keeps
        // only the low 32 bits of the milliseconds.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                (int) System.currentTimeMillis(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotify = new NotificationCompat.Builder(mContext, mContext.getResources().getString(R.string.sysCustomer))
                .setTicker(mContext.getResources().getString(R.string.receive_new_msg))//通知栏滚动内容
                .setContentTitle(input.getTitle())//内容标题
                .setContentText(input.getContent())//内容详情
                .setWhen(System.currentTimeMillis())//发送时间
                .setSmallIcon(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)//小图标
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), com.amap.api.navi.R.layout.ae_navigation_footer_portrait))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        // The id is also time-based, so notifications stack instead of replacing each other; two
        // posted within the same millisecond share an id and the later replaces the earlier.
        getNotifyCationManager().notify((int) System.currentTimeMillis(), mNotify);
    }


    /**
     * 获取自定义通知
     *
     * @param msg 收到的消息
     * @return 通知内容
     */
    private IMNotifycationBean getNotifyBean(TIMMessage msg) {
        IMNotifycationBean notifycationBean = new IMNotifycationBean();
        String senderId = msg.getSender();
        String conversitionId = msg.getConversation().getPeer();
        String nickName = msg.getSenderNickname();
        String content = "";
        String description = "";
        // 通知标题
        String title = "";

        // Title and description start empty and are taken from the offline push settings only when
        // those settings exist and are enabled.
        TIMMessageOfflinePushSettings settings = msg.getOfflinePushSettings();
        if (settings != null && settings.isEnabled()) {
            description = settings.getDescr();
            title = settings.getAndroidSettings().getTitle();
        }
        // A nickname overrides that title; isNotNull also rejects the literal string "null".
        if (ValidateUtil.isNotNull(nickName)) {//设置了昵称
            title = nickName;
        }
        // 消息摘要
        if (!TextUtils.isEmpty(description)) {
            content += description;
        } else {
            // Appends one piece per element in order: text as-is, media as a bracketed localized
            // label, location as label plus its description. For example, a text "hi" followed by
            // an image yields "hi" then "[" photo label "]".
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem element = msg.getElement(i);

                // 获取当前元素的类型
                TIMElemType elemType = element.getType();
                if (elemType == TIMElemType.Sound) {
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_Voice) + "]";
                } else if (elemType == TIMElemType.File) {
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_File) + "]";
                } else if (elemType == TIMElemType.Text) {
                    TIMTextElem e = (TIMTextElem) element;
                    content += e.getText();
                } else if (elemType == TIMElemType.Image) {
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_Photo) + "]";
                } else if (elemType == TIMElemType.Face) {
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_Expression) + "]";
                } else if (elemType == TIMElemType.Custom) {
                    // Custom elements add their description only when it is non-empty; element
                    // types not listed add nothing, so content can stay empty.
                    TIMCustomElem e = (TIMCustomElem) element;
                    if (!TextUtils.isEmpty(e.getDesc())) {
                        content += "[" + e.getDesc() + "]";
                    }
                } else if (elemType == TIMElemType.Location) {
                    TIMLocationElem e = (TIMLocationElem) element;
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_Location_Info) + "]" + e.getDesc();
                } else if (elemType == TIMElemType.Video) {
                    content += "[" + GetTextUtil.getResText(mContext, R.string.IM_Type_Video) + "]";
                }

            }
        }
        notifycationBean.setContent(content);
        notifycationBean.setConversitionId(conversitionId);
        notifycationBean.setNickName(nickName);
        notifycationBean.setSenderId(senderId);
        notifycationBean.setTitle(title);
        return notifycationBean;
    }
}
