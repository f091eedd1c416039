/*
 * Immutable value for one tab holding a title and a count. There are no setters, so both values
 * are fixed when the object is constructed.
 */
package com.jalvavik.bdsh.views.fitnesstablayout;

/**
 * 顶部标签栏的一个标签: 标题和数量
 */
public class FitnessTabItemBean {

    private String title;
    private int count;

    public FitnessTabItemBean(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
