/*
 * Reuses the printer rows of PrinterListAdapter but shows the machine code on the name line and
 * the mobile phone on the code line, and a row tap opens AddFeiGePrinterActivity instead of the
 * base editor. Only the three hook methods change; binding, recycling and the switch listener come
 * from the parent.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;

import com.jalvavik.bdsh.activity.mine.AddFeiGePrinterActivity;
import com.jalvavik.bdsh.bean.PrinterListBean;

import java.util.List;

/**
 * 易联云、飞鹅打印机列表: the rows of PrinterListAdapter with the terminal number and phone; a row opens
 * AddFeiGePrinterActivity
 */
public class PrinterFeListAdapter extends PrinterListAdapter {

    public PrinterFeListAdapter(Context context, List<PrinterListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String name(PrinterListBean.DataBean item) {
        return item.getMachine_code();
    }

    @Override
    protected String code(PrinterListBean.DataBean item) {
        return item.getMobilePhone();
    }

    @Override
    protected Class<?> editor() {
        return AddFeiGePrinterActivity.class;
    }
}
