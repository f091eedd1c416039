/*
 * Builds a short dialing-code list for one area code. China ("86") is always added first, then at
 * most one more country chosen by areaCode. Names come from localized string resources, and codes
 * are plain strings.
 */
package com.jalvavik.shop.utils;

import android.content.Context;

import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtilsV2 {
    /**
     * areaCode is unboxed for each == comparison, so it must not be null.
     */
    public static List<CountryListBean> getCountryList(Context context,Integer areaCode) {
        List<CountryListBean> listBeans = new ArrayList<>();

        CountryListBean chineseList = new CountryListBean();
        chineseList.setName(context.getResources().getString(R.string.China));
        chineseList.setPhone("86");
        listBeans.add(chineseList);

        // The values 0–2 and 4–10 each add exactly one country. 3, and anything outside 0–10, add
        // nothing. Examples: areaCode 5 gives [China 86, Britain 44], and areaCode 3 gives just
        // [China 86].
        if (areaCode==0) {
            CountryListBean cambodiantList = new CountryListBean();
            cambodiantList.setName(context.getResources().getString(R.string.Cambodia));
            // Cambodia keeps the "00"-prefixed form, while every other code in this method is bare
            // digits.
            cambodiantList.setPhone("00855");
            listBeans.add(cambodiantList);
        } else if (1 == areaCode) {
            CountryListBean australiantList = new CountryListBean();
            australiantList.setName(context.getResources().getString(R.string.Australia));
            australiantList.setPhone("61");
            listBeans.add(australiantList);
        } else if (2 == areaCode) {
            CountryListBean americantList = new CountryListBean();
            americantList.setName(context.getResources().getString(R.string.America));
            americantList.setPhone("1");
            listBeans.add(americantList);
        } else if (4 == areaCode) {
            CountryListBean laotianList = new CountryListBean();
            laotianList.setName(context.getResources().getString(R.string.Laos));
            laotianList.setPhone("856");
            listBeans.add(laotianList);
        } else if (5 == areaCode) {
            CountryListBean britainList = new CountryListBean();
            britainList.setName(context.getResources().getString(R.string.Britain));
            britainList.setPhone("44");
            listBeans.add(britainList);
        } else if (6 == areaCode) {
            CountryListBean japanList = new CountryListBean();
            japanList.setName(context.getResources().getString(R.string.Japan));
            japanList.setPhone("81");
            listBeans.add(japanList);
        } else if (7 == areaCode) {
            CountryListBean ms = new CountryListBean();
            ms.setName(context.getResources().getString(R.string.Ms));
            ms.setPhone("60");
            listBeans.add(ms);
        } else if (8 == areaCode) {
            CountryListBean itList = new CountryListBean();
            itList.setName(context.getResources().getString(R.string.It));
            itList.setPhone("39");
            listBeans.add(itList);
        } else if (9 == areaCode) {
            CountryListBean deList = new CountryListBean();
            deList.setName(context.getResources().getString(R.string.De));
            deList.setPhone("49");
            listBeans.add(deList);
        } else if (10 == areaCode) {
            CountryListBean caList = new CountryListBean();
            caList.setName(context.getResources().getString(R.string.Canada));
            // Canada shares the code "1" with America, so the dialing code alone does not identify
            // the country.
            caList.setPhone("1");
            listBeans.add(caList);
        }
        // The result always has one or two entries, with China at index 0.
        return listBeans;
    }
}
