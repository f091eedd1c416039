/*
 * Builds a new, fixed list of seven countries, in order from Cambodia to the UAE. Each entry has a
 * display name localized from string resources and a dialing code kept as a string.
 */
package com.jalvavik.shop.utils;

import android.content.Context;

import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtils {
    public static List<CountryListBean> getCountryList(Context context) {
        // A new list is built on every call, so callers can change it without affecting later
        // calls.
        List<CountryListBean> listBeans = new ArrayList<>();
        CountryListBean cambodiantList = new CountryListBean();
        cambodiantList.setName(context.getResources().getString(R.string.Cambodia));
        // Codes are stored exactly as written. Cambodia and the UAE carry a leading "00" while the
        // others are bare digits, so code that adds a prefix or compares codes must handle both
        // forms.
        cambodiantList.setPhone("00855");
        listBeans.add(cambodiantList);
        CountryListBean australiantList = new CountryListBean();
        australiantList.setName(context.getResources().getString(R.string.Australia));
        australiantList.setPhone("61");
        listBeans.add(australiantList);
        CountryListBean americantList = new CountryListBean();
        americantList.setName(context.getResources().getString(R.string.America));
        americantList.setPhone("1");
        listBeans.add(americantList);
        CountryListBean chineseList = new CountryListBean();
        chineseList.setName(context.getResources().getString(R.string.China));
        chineseList.setPhone("86");
        listBeans.add(chineseList);
        CountryListBean laotianList = new CountryListBean();
        laotianList.setName(context.getResources().getString(R.string.Laos));
        laotianList.setPhone("856");
        listBeans.add(laotianList);
        CountryListBean britainList = new CountryListBean();
        britainList.setName(context.getResources().getString(R.string.Britain));
        britainList.setPhone("44");
        listBeans.add(britainList);
        CountryListBean uaeList = new CountryListBean();
        uaeList.setName(context.getResources().getString(R.string.UAE));
        uaeList.setPhone("00971");
        listBeans.add(uaeList);
        // The list order is the order of the add calls above; with seven entries, China sits at
        // index 3.
        return listBeans;
    }
}
