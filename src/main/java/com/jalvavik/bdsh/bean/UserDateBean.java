/*
 * Row type for the local xUtils database that keeps, per user code, one message refresh time
 * stored as a string.
 */
package com.jalvavik.bdsh.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户上次刷新消息的时间(本地数据库, 以 userCode 为主键)
 */
@Table(name = "UserDateBean")
public class UserDateBean {

    /**
     * userCode is the table's primary key, so one user code identifies at most one row.
     */
    @Id(column = "userCode")
    private String userCode;
    private String userMessageRefreshTime;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserMessageRefreshTime() {
        return userMessageRefreshTime;
    }

    public void setUserMessageRefreshTime(String userMessageRefreshTime) {
        this.userMessageRefreshTime = userMessageRefreshTime;
    }
}
