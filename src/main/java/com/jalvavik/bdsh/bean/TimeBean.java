/*
 * Mutable time slot holding an id, a work time text and a usage flag, read and written through
 * getters and setters.
 */
package com.jalvavik.bdsh.bean;

/**
 * 房屋的预约时间段
 */
public class TimeBean {

    private Long id;
    private String workTime;
    /**
     * isUsed is 0 until setIsUsed is called.
     */
    private int isUsed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }
}
