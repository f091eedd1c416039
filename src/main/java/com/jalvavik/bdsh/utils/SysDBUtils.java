/*
 * Reads and writes app-local SQLite tables through the xUtils DbUtils taken from MyApplication.
 * The tables hold per-user message refresh times, printer connections, printed orders, voiced and
 * system-confirmed orders, and user messages. Each database call is wrapped in a try that logs
 * DbException, or in two methods any Exception. Callers therefore get a fallback such as "0",
 * zero, an empty list or null instead of an exception. Methods are reached through the lazily
 * created singleton from getInstance, except testDBTable, which is static. The message-list and
 * refresh-time writes synchronize on that instance.
 */
package com.jalvavik.bdsh.utils;

import android.text.TextUtils;

import com.common.GPPrint.PrintConnectBean;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.MessageBean;
import com.jalvavik.bdsh.bean.OrderPrintListBean;
import com.jalvavik.bdsh.bean.UserDateBean;
import com.jalvavik.shop.bean.OrderSoundListBean;
import com.jalvavik.shop.bean.SysSureOrderListBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库读写工具
 */
public class SysDBUtils {
    /**
     * Fetched once when the class is first initialized and shared by every method, static or not.
     */
    private static DbUtils myDbUtils = MyApplication.getDbUtils();

    /**
     * 单例模式（线程安全无锁）
     *
     */
    private SysDBUtils() {

    }

    public static final SysDBUtils getInstance() {
        return SysDBUtils.LazyHolder.INSTANCE;
    }

    /**
     * The holder is only loaded on the first getInstance call, so INSTANCE is built lazily, and
     * JVM class initialization ensures it is built exactly once without explicit locking.
     */
    private static class LazyHolder {
        private static final SysDBUtils INSTANCE = new SysDBUtils();
    }


    /**
     * 获取用户上次更新消息时间
     */
    public String getUserLastRefreshMessageTime(String userCode) {
        UserDateBean userConfigBean;
        String lastTime;
        try {
            // Takes the first UserDateBean row for this user; a missing row, judged by
            // SysUtils.isNullOrEmpty, or a DbException both yield "0", so the stored time is
            // returned only when a row exists.
            userConfigBean =myDbUtils.findFirst(Selector.from(UserDateBean.class)
                    .where("userCode", "=", userCode));
            lastTime = SysUtils.isNullOrEmpty(userConfigBean) ? "0" : userConfigBean.getUserMessageRefreshTime();
        } catch (DbException e) {
            e.printStackTrace();
            lastTime = "0";
        }
        return lastTime;
    }

    /**
     * 设置用户上次消息的时间
     *
     * @param dataTime 时间
     */
    public void setUserLastRefreshMessageTime(String userCode, String dataTime) {
        // Null or empty times are ignored, so an existing stored time is never overwritten with
        // nothing.
        if (!TextUtils.isEmpty(dataTime)) {
            synchronized (this) {
                try {
                    // A new bean holding just the user code and time is passed to saveOrUpdate,
                    // which uses the bean's key to choose between insert and update.
                    UserDateBean userConfigBean = new UserDateBean();
                    userConfigBean.setUserCode(userCode);
                    userConfigBean.setUserMessageRefreshTime(dataTime);
                    myDbUtils.saveOrUpdate(userConfigBean);

                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储最后更新时间失败:" + e.toString());
                }
            }
        }
    }

    public void saveOrUpdatePrinter(List<PrintConnectBean> printConnectBean) {
        try {
            // All printer beans are written in one saveOrUpdateAll call; a failure is only logged.
            myDbUtils.saveOrUpdateAll(printConnectBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrderPrinter(String orderNo) {
        try {
            // Records the order number in OrderPrintListBean, which getOrderPrint reads back.
            OrderPrintListBean orderPrintListBean = new OrderPrintListBean();
            orderPrintListBean.setOrderNo(orderNo);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OrderPrintListBean> getOrderPrint() {
        List<OrderPrintListBean> orderPrintList = null;
        try {
            orderPrintList = myDbUtils.findAll(Selector.from(OrderPrintListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Unlike getSoundOrder and getSysSureOrder, this never returns null: a failed or null
        // query gives a new empty list.
        return orderPrintList == null ? new ArrayList<OrderPrintListBean>() : orderPrintList;
    }

    public void dropShopGoods() {
        try {
            // Drops the whole OrderPrintListBean table, so every record from saveOrderPrinter is
            // lost; any exception is silently ignored.
            myDbUtils.dropTable(OrderPrintListBean.class);
        } catch (Exception e) {
        }
    }

    /**
     * Probes table t by saving the given bean; if the save throws anything, the table is dropped
     * and left to be created again by a later write. A null bean skips the probe entirely.
     */
    public static void testDBTable(Object userDBInfoBean, Class<?> t) {
        if (userDBInfoBean != null) {
            try {
                myDbUtils.saveOrUpdate(userDBInfoBean);
            } catch (Exception e) {
                System.out.println("表" + t + "有错,已重建：" + e.getMessage());
                try {
                    myDbUtils.dropTable(t);
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    public void saveSoundOrder(String orderNo, Long createTime) {
        try {
            // Stores the order with its creation time in OrderSoundListBean; deleteSysSureOrder
            // later purges these rows by createTime.
            OrderSoundListBean orderPrintListBean = new OrderSoundListBean();
            orderPrintListBean.setOrderNo(orderNo);
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OrderSoundListBean> getSoundOrder() {
        List<OrderSoundListBean> orderPrintList = null;
        try {
            orderPrintList = myDbUtils.findAll(Selector.from(OrderSoundListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null when the query throws.
        return orderPrintList;
    }

    public void saveSysSureOrder(String orderNo, Long createTime) {
        try {
            // Same shape as saveSoundOrder but for SysSureOrderListBean, also purged by
            // deleteSysSureOrder.
            SysSureOrderListBean orderPrintListBean = new SysSureOrderListBean();
            orderPrintListBean.setOrderNo(orderNo);
            orderPrintListBean.setCreateTime(createTime);
            myDbUtils.saveOrUpdate(orderPrintListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<SysSureOrderListBean> getSysSureOrder() {
        List<SysSureOrderListBean> orderPrintList = null;
        try {
            orderPrintList = myDbUtils.findAll(Selector.from(SysSureOrderListBean.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null when the query throws.
        return orderPrintList;
    }

    public void deleteSysSureOrder(int day) {
        // The cutoff is now minus day days, or now itself when day is zero or negative, which
        // clears every row not dated in the future. For day = 2: 2·24·60·60·1000 = 172,800,000 ms
        // before now; the 24L keeps this arithmetic in long.
        Long createTime = System.currentTimeMillis();
        if(day>0){
            createTime=createTime-(day*24L*60*60*1000);
        }
        try {
            // Both deletes share one try, so if the first throws the second is skipped.
            myDbUtils.delete(SysSureOrderListBean.class, WhereBuilder.b("createTime", "<=", createTime));
            myDbUtils.delete(OrderSoundListBean.class, WhereBuilder.b("createTime", "<=", createTime));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateMessageList(List<MessageBean> messageList) {
        // Null or empty lists are skipped; the write locks on the singleton, as
        // setUserLastRefreshMessageTime does.
        if (ListMapUtils.isNotNull(messageList)) {
            synchronized (this) {
                try {
                    myDbUtils.saveOrUpdateAll(messageList);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息失败:" + e.toString());
                }
            }
        }
    }


    /**
     * 读取消息表
     */
    public List<MessageBean> getDBMessageList(String username) {
        List<MessageBean> dbMessageList = null;
        if (!TextUtils.isEmpty(username)) {
            try {
                // Only this user's messages, newest first by createTim (the true flag asks xUtils
                // for descending order); an empty username or a query error returns null.
                dbMessageList = myDbUtils.findAll(Selector.from(MessageBean.class)
                        .where("username", "=", username)
                        .orderBy("createTim", true));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return dbMessageList;
    }

    public int getDBUnReadMessageCount(String username) {
        int messageCount = 0;
        if (!TextUtils.isEmpty(username)) {
            try {
                // Counts unread messages, rows whose isRead is "0", by loading them all and taking
                // the list size; an empty username or an error gives 0.
                List<MessageBean> dbMessageList = myDbUtils.findAll(Selector.from(MessageBean.class)
                        .where("username", "=", username)
                        .and("isRead", "=", "0")
                        .orderBy("createTim", true));

                messageCount = dbMessageList == null ? 0 : dbMessageList.size();

            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return messageCount;
    }


    public void setMessageRead(String username) {
        if (!TextUtils.isEmpty(username)) {
            try {
                // Marks every message of this user as read in one raw UPDATE, with the username
                // bound as a parameter.
                SqlInfo sql = new SqlInfo("update MessageBean set isRead =1 where username = ?", username);
                myDbUtils.execNonQuery(sql);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public MessageBean getLastMessage(String username) {
        MessageBean messageBean = null;
        if (!TextUtils.isEmpty(username)) {
            try {
                // Sorting descending by createTim makes findFirst return the user's newest
                // message, or null when none exists, the name is empty or the query fails.
                messageBean = myDbUtils.findFirst(Selector.from(MessageBean.class)
                        .where("username", "=", username)
                        .orderBy("createTim", true));

            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return messageBean;
    }

}
