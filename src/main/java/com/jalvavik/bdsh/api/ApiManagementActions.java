/*
 * Builds and sends the HTTP requests behind the shop-management screens: shop profile and
 * settings, banners, shop and goods images, categories, goods and their specs, group-buy goods,
 * games, wallet and withdrawals, printers, delivery fees and corridors. Each method that sends a
 * request takes the HttpUtils instance from MyApplication and starts a parameter set, in most
 * cases from BaseRequestParams. It adds text fields and local files as body parameters, then POSTs
 * to an endpoint constant in ApiMainCommonConstants. The class keeps no state of its own, so calls
 * are independent and can come in any order; results arrive only through the RequestCallBack the
 * caller passes. Shorter overloads fill in defaults and forward to the longest overload of the
 * same name, which alone builds the request.
 */
package com.jalvavik.bdsh.api;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：管理相关api http请求集合
 */

public class ApiManagementActions {


    /**
     * Asks SHOP_INFO for one shop's details, identified only by shopId. This is the one method in
     * the class that tests the HttpUtils instance for null before sending. Every other method
     * calls send on it directly.
     */
    public static void getShopInfo(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starting from BaseRequestParams means whatever that class puts into its parameter set
        // goes out with the fields added below. Endpoint-specific fields are layered on top of it.
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("shopId", shopId);

        // When MyApplication supplies no HttpUtils instance, nothing is sent and the callback gets
        // neither success nor failure. A caller that shows a loading state must not rely on the
        // callback to clear it in that case.
        if (httpUtils != null) {
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_INFO,
                    params, callBack);
        }
    }

    /**
     * Saves the shop profile to SHOP_MODIFY and can upload two pictures in the same request.
     * getShopModify2 posts to the same endpoint with the translated text fields and no file parts.
     * Callers pick the overload by whether the user has chosen new images.
     */
    public static void getShopModify(String shopName, String shopNameLang, String telephone,
                                     String address, String addressLang, String descs,
                                     String descsLang, String affiche, String afficheLang,
                                     String path, String shopTypes, String lng, String lat,
                                     String province, String city, String county, String region,
                                     String worktime, String startFree, String yunfei,
                                     String appointmentTime, String isAppointment, String isWork,
                                     String isBill, String isSeriesSale, String autoClose,
                                     String autoApply, String imageB, RequestCallBack<String> callBack) {
        // Every request in this class is built the same way. It gets the client, starts the
        // parameter set, adds the endpoint's fields, then calls send once at the end.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopName", shopName);
        params.addBodyParameter("telephone", telephone);
        params.addBodyParameter("address", address);
        params.addBodyParameter("descs", descs);
        // The image part is attached only when ValidateUtil.isNotNull accepts path, so an
        // unchanged picture can simply be passed as null or blank. new File(path) only wraps the
        // string and does not check that the file exists or can be read.
        if (ValidateUtil.isNotNull(path)) {
            params.addBodyParameter("image", new File(path));
        }
        // imageB is judged on its own, so a request can carry image, imageB, both or neither. For
        // example, path null with imageB set to a local path sends only the imageB part.
        if (ValidateUtil.isNotNull(imageB)) {
            params.addBodyParameter("imageB", new File(imageB));
        }
        // Text fields from here down are added without any check. A null argument goes straight to
        // addBodyParameter, and what the library sends for it is decided there, not here.
        params.addBodyParameter("affiche", affiche);
        params.addBodyParameter("shopTypes", shopTypes);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("region", region);
        params.addBodyParameter("worktime", worktime);
        params.addBodyParameter("startFree", startFree);
        params.addBodyParameter("yunfei", yunfei);
        params.addBodyParameter("appointmentTime", appointmentTime);
        params.addBodyParameter("isAppointment", isAppointment);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("isBill", isBill);
        params.addBodyParameter("isSeriesSale", isSeriesSale);
        params.addBodyParameter("autoClose", autoClose);
        params.addBodyParameter("autoApply", autoApply);
        // Both shop-modify variants post to SHOP_MODIFY, so the server tells them apart only by
        // which fields and parts are present.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_MODIFY,
                params, callBack);
    }




    /**
     * Requests the statistics for one shop from SHOP_STATISTICS. The client instance is used
     * without the null check done in getShopInfo, so a missing instance fails here at the send
     * call.
     */
    public static void getTodayData(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("shopId", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_STATISTICS,
                params, callBack);
    }


    /**
     * Variant of the shop-profile save that sends each text field together with its translated
     * counterpart and attaches no files. The location, pricing, appointment and automation fields
     * go out exactly as in getShopModify.
     */
    public static void getShopModify2(String shopName, String shopNameLang, String telephone,
                                     String address, String addressLang, String descs,
                                     String descsLang, String affiche, String afficheLang,
                                     String shopTypes, String lng, String lat,
                                     String province, String city, String county, String region,
                                     String worktime, String startFree, String yunfei,
                                     String appointmentTime, String isAppointment, String isWork,
                                     String isBill, String isSeriesSale, String autoClose,
                                     String autoApply, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopName", shopName);
        // Each translated field is placed next to its base field: shopNameLang with shopName,
        // addressLang with address, descsLang with descs and afficheLang with affiche. All eight
        // go out unconditionally, so a null translation is passed through as given.
        params.addBodyParameter("shopNameLang", shopNameLang);
        params.addBodyParameter("telephone", telephone);
        params.addBodyParameter("addressLang", addressLang);
        params.addBodyParameter("address", address);
        params.addBodyParameter("descsLang", descsLang);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("afficheLang", afficheLang);
        params.addBodyParameter("affiche", affiche);
        params.addBodyParameter("shopTypes", shopTypes);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("region", region);
        params.addBodyParameter("worktime", worktime);
        params.addBodyParameter("startFree", startFree);
        params.addBodyParameter("yunfei", yunfei);
        params.addBodyParameter("appointmentTime", appointmentTime);
        params.addBodyParameter("isAppointment", isAppointment);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("isBill", isBill);
        params.addBodyParameter("isSeriesSale", isSeriesSale);
        params.addBodyParameter("autoClose", autoClose);
        params.addBodyParameter("autoApply", autoApply);
        // Shares SHOP_MODIFY with getShopModify; the overloads differ only in the body they build.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_MODIFY,
                params, callBack);
    }


    /**
     * Shortcut for goods image upload with local files only. It forwards to the full overload with
     * a fresh empty list, so no numbered imageUrl fields are produced.
     */
    public static void addPrint(String goodsId, String path1, String path2, String path3,
                                String path4, String path5, String path6, String path7,
                                String path8, String path9, RequestCallBack<String> callBack) {
        addPrint(goodsId, path1, path2, path3, path4, path5,
                 path6, path7, path8, path9, new ArrayList<String>(), callBack);
    }

    /**
     * Uploads up to nine local images plus any number of already-hosted image addresses for one
     * goods item to GOODS_IMAGE_ADD. Local files and hosted addresses travel in the same request
     * under different keys.
     */
    public static void addPrint(String goodsId,String path1, String path2, String path3,
                                String path4, String path5, String path6, String path7,
                                String path8, String path9, List<String> imageList, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        // Each of the nine path slots becomes a file part named file1 to file9 when
        // StringUtils.isEmpty rejects it. Slots are independent: passing only path3 yields a
        // single part named file3 with no file1 or file2.
        if (!StringUtils.isEmpty(path1)) {
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)) {
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)) {
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)) {
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)) {
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)) {
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)) {
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)) {
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)) {
            params.addBodyParameter("file9", new File(path9));
        }
        // Hosted addresses are sent as text fields named imageUrl plus the list position plus one,
        // not a running count. Entries that ValidateUtil.isNull flags are skipped but still use up
        // their number. If the second of three entries is skipped, the fields are imageUrl1 and
        // imageUrl3.
        if (ValidateUtil.isAbsList(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                String image = imageList.get(i);
                if (!ValidateUtil.isNull(image)) {
                    params.addBodyParameter("imageUrl" + (i + 1),  image);
                }
            }
        }
        // All three addPrint overloads and addGoodsImage post to GOODS_IMAGE_ADD. They differ only
        // in whether type and hosted addresses are included.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_IMAGE_ADD, params, callBack);
    }

    /**
     * Nine-slot local image upload like the overload above, with an extra type field and no list
     * of hosted addresses. Because type is a String in the second position, argument order matters
     * when choosing among the overloads.
     */
    public static void addPrint(String goodsId, String type, String path1, String path2, String path3,
                                String path4, String path5, String path6, String path7,
                                String path8, String path9, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        // type is added even when null, unlike getShopBannerList, which drops an absent type.
        params.addBodyParameter("type", type);
        if (!StringUtils.isEmpty(path1)) {
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)) {
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)) {
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)) {
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)) {
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)) {
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)) {
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)) {
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)) {
            params.addBodyParameter("file9", new File(path9));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_IMAGE_ADD, params, callBack);
    }

    /**
     * Uploads up to nine shop pictures under a name to SHOP_IMAGE_ADD. upStoreImage sends the same
     * body plus typeId to SHOP_IMAGE_MODIFY.
     */
    public static void addStoreImage(String shopId, String name, String image1, String image2,
                                     String image3, String image4, String image5, String image6,
                                     String image7, String image8, String image9,
                                     RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("name", name);

        // Here only a null path is skipped. An empty string is not filtered as it is by the
        // StringUtils.isEmpty checks in addPrint, so it still produces a part named after its
        // slot.
        if (image1 != null) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (image2 != null) {
            File file = new File(image2);
            params.addBodyParameter("image2", file);
        }

        if (image3 != null) {
            File file = new File(image3);
            params.addBodyParameter("image3", file);
        }

        if (image4 != null) {
            File file = new File(image4);
            params.addBodyParameter("image4", file);
        }

        if (image5 != null) {
            File file = new File(image5);
            params.addBodyParameter("image5", file);
        }

        if (image6 != null) {
            File file = new File(image6);
            params.addBodyParameter("image6", file);
        }

        if (image7 != null) {
            File file = new File(image7);
            params.addBodyParameter("image7", file);
        }

        if (image8 != null) {
            File file = new File(image8);
            params.addBodyParameter("image8", file);
        }

        if (image9 != null) {
            File file = new File(image9);
            params.addBodyParameter("image9", file);
        }

        // Parts are named image1 to image9 after their parameter, so the slot a caller fills
        // decides the key the server sees.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_IMAGE_ADD,
                params, callBack);
    }


    /**
     * Lists banners for a shop from SHOP_BANNER_LIST with no filter beyond shopId.
     * getShopBannerList and getGoodsBannerList hit the same endpoint and narrow it with type or
     * categoryId.
     */
    public static void getBannerList(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_LIST,
                params, callBack);
    }

    /**
     * Same banner list request with an optional type filter. When ValidateUtil.isNotNull rejects
     * type, the body is identical to getBannerList's.
     */
    public static void getShopBannerList(String shopId, String type, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        if (ValidateUtil.isNotNull(type)) {
            params.addBodyParameter("type", type);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_LIST,
                params, callBack);
    }

    /**
     * Banner list narrowed by categoryId. categoryId is always added, so a null here is forwarded
     * rather than dropped.
     */
    public static void getGoodsBannerList(String shopId, String categoryId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_LIST,
                params, callBack);
    }


    /**
     * Adds a shop banner to SHOP_BANNER_ADD with isLink fixed at "0" and linkType fixed at "5".
     * image must be a non-null path, because new File(null) throws NullPointerException before any
     * request is built.
     */
    public static void addShopBanner(String type, String shopId, String orderNo, String categoryId, String image, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("type", type);
        params.addBodyParameter("image", new File(image));
        params.addBodyParameter("isLink","0");
        params.addBodyParameter("linkType","5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_ADD,
                params, callBack);
    }

    /**
     * Adds a goods-category banner to the same SHOP_BANNER_ADD endpoint. Unlike addShopBanner, it
     * sends categoryId and fixes type, isLink and linkType all at "0". As there, a null image path
     * throws NullPointerException in the File constructor.
     */
    public static void addGoodsBanner(String shopId, String orderNo, String categoryId, String image, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("isLink","0");
        params.addBodyParameter("linkType","0");
        params.addBodyParameter("type","0");
        params.addBodyParameter("image", new File(image));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_ADD,
                params, callBack);
    }

    /**
     * Attaches one already-constructed File as part file1 of a GOODS_IMAGE_ADD request, together
     * with goodsId and type. A null file leaves just those two text fields.
     */
    public static void addGoodsImage(String goodsId, File file, String type, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        if(file != null) {
            params.addBodyParameter("file1", file);
        }
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_IMAGE_ADD, params, callBack);
    }


    /**
     * Edits one banner through SHOP_BANNER_MODIFY. id and orderNo are sent as given, type, isLink
     * and linkType are always present, and link, image and desc are added only when supplied.
     */
    public static void modifyGoodsBannerInfo(String shopId, String orderNo, String id,
                                             String type, String isLink, int linkType,
                                             String link, String image, String desc,
                                             RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("id", id);
        params.addBodyParameter("orderNo", orderNo);
        // When ValidateUtil.isNotNull rejects type, the literal "0" is sent instead, so the type
        // field is never missing. isLink on the next line follows the same rule with the same
        // default.
        params.addBodyParameter("type", !ValidateUtil.isNotNull(type) ? "0" :type);
        params.addBodyParameter("isLink", !ValidateUtil.isNotNull(isLink) ? "0" :isLink);
        // linkType arrives as an int and is converted with String.valueOf, so 5 is sent as "5".
        // Since an int cannot be null, this field is always present.
        params.addBodyParameter("linkType", String.valueOf(linkType));
        // link is dropped when ValidateUtil.isNotNull rejects it, and image likewise yields no
        // file part. A request that changes only ordering therefore carries no link or image.
        if (ValidateUtil.isNotNull(link)) {
            params.addBodyParameter("link", link);
        }
        if (ValidateUtil.isNotNull(image)) {
            params.addBodyParameter("image",  new File(image));
        }
        // desc passes a plain null check only, so an empty string is still sent. link and image
        // above are filtered through ValidateUtil.isNotNull instead.
        if (desc != null) {
            params.addBodyParameter("desc", desc);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_MODIFY,
                params, callBack);
    }


    /**
     * Deletes one banner by bannerId through SHOP_BANNER_DELETE.
     */
    public static void deleteBanner(String bannerId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("bannerId", bannerId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_BANNER_DELETE,
                params, callBack);
    }


    /**
     * Same nine-slot picture upload as addStoreImage, plus typeId, sent to SHOP_IMAGE_MODIFY. Only
     * null paths are skipped, so each non-null path, even an empty one, becomes a part named after
     * its slot.
     */
    public static void upStoreImage(String shopId, String typeId, String name, String image1,
                                    String image2,
                                    String image3, String image4, String image5, String image6,
                                    String image7, String image8, String image9,
                                    RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("name", name);

        if (image1 != null) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (image2 != null) {
            File file = new File(image2);
            params.addBodyParameter("image2", file);
        }

        if (image3 != null) {
            File file = new File(image3);
            params.addBodyParameter("image3", file);
        }

        if (image4 != null) {
            File file = new File(image4);
            params.addBodyParameter("image4", file);
        }

        if (image5 != null) {
            File file = new File(image5);
            params.addBodyParameter("image5", file);
        }

        if (image6 != null) {
            File file = new File(image6);
            params.addBodyParameter("image6", file);
        }

        if (image7 != null) {
            File file = new File(image7);
            params.addBodyParameter("image7", file);
        }

        if (image8 != null) {
            File file = new File(image8);
            params.addBodyParameter("image8", file);
        }

        if (image9 != null) {
            File file = new File(image9);
            params.addBodyParameter("image9", file);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_IMAGE_MODIFY,
                params, callBack);
    }


    /**
     * Removes shop pictures of one type via SHOP_IMAGE_DELETE. imageIds is a single string, so
     * joining several ids into it is the caller's job.
     */
    public static void delShopImage(String shopId,String typeId,String imageIds,RequestCallBack<String> callBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("imageIds", imageIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_IMAGE_DELETE,
                params, callBack);
    }

    /**
     * Deletes whole picture types through IMAGE_TYPE_DELETE. typeIds is one string built by the
     * caller.
     */
    public static void delTypeShopImage(String shopId, String typeIds, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("typeIds", typeIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.IMAGE_TYPE_DELETE,
                params, callBack);
    }


    /**
     * Lists a shop's goods from SHOP_GOODS_LIST using only shopId. The three-argument getGoodsList
     * overload uses GOODS_LIST instead.
     */
    public static void getGoodsList(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GOODS_LIST,
                params, callBack);
    }

    /**
     * Lists goods categories from GOODS_CATEGORY_LIST. The categoryType field is added only under
     * the group-buy switch below.
     */
    public static void getGoodsCategoryList(String shopId, Integer orderType, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        // 拼团接口
        if (SysUtils.isHasGroup()) {
            // orderType is an Integer compared with the int 1, so it is unboxed here. A null
            // orderType throws NullPointerException, but only when SysUtils.isHasGroup() is true,
            // because the outer if is evaluated first. With grouping on and orderType 1,
            // categoryType "2" is sent; with any other value it is left out.
            if (1 == orderType) {
                params.addBodyParameter("categoryType", "2");
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_LIST,
                params, callBack);
    }

    /**
     * Creates a category through GOODS_CATEGORY_ADD. All text fields, pId included, are added
     * unconditionally. The group-buy categoryType rule is the same as in getGoodsCategoryList.
     */
    public static void getGoodsCategoryAdd(String shopId, String pId, String name, String descs, String orderNo,
                                           String nameLang, String descsLang, Integer orderType, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);
        // 拼团接口
        if (SysUtils.isHasGroup()) {
            // Same rule as the listing call: with grouping on, a null orderType throws
            // NullPointerException on unboxing, and only the value 1 adds categoryType "2".
            if (1 == orderType) {
                params.addBodyParameter("categoryType", "2");
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_ADD,
                params, callBack);
    }

    /**
     * Category creation that can also upload an image and send isRequired. It drops pId when
     * ValidateUtil.isNotNull rejects it, so a top-level category can be created by passing no
     * parent.
     */
    public static void getGoodsCategoryAdd(String shopId, String pId, String name, String descs, String orderNo,
                                           String nameLang, String descsLang, Integer orderType,
                                           String image, String isRequired,
                                           RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);
        if (ValidateUtil.isNotNull(pId)) {
            params.addBodyParameter("pId", pId);
        }
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);
        // 拼团接口
        if (SysUtils.isHasGroup()) {
            // The categoryType rule matches the other category calls. Keeping it identical means a
            // category created here appears in the list returned for the same orderType.
            if (1 == orderType) {
                params.addBodyParameter("categoryType", "2");
            }
        }
        // image and isRequired are each optional. When their checks fail, the request carries no
        // image part and no isRequired field.
        if (ValidateUtil.isNotNull(image)) {
            params.addBodyParameter("image", new File(image));
        }
        if (ValidateUtil.isNotNull(isRequired)) {
            params.addBodyParameter("isRequired", isRequired);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_ADD,
                params, callBack);
    }

    /**
     * Updates a category's name, description, ordering and their translations via
     * GOODS_CATEGORY_MODIFY. Every field is sent unconditionally, and no group-buy categoryType is
     * added on modify.
     */
    public static void getGoodsCategoryModify(String shopId, String categoryId, String name, String descs, String orderNo,
                                              String nameLang, String descsLang, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_MODIFY,
                params, callBack);
    }


    /**
     * Category update that can also replace the image and set isRequired. Both are added only when
     * ValidateUtil.isNotNull accepts them, so a caller can leave the current image untouched by
     * passing nothing.
     */
    public static void getGoodsCategoryModify(String shopId, String categoryId, String name, String descs, String orderNo,
                                              String nameLang, String descsLang,
                                              String image, String isRequired,
                                              RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("orderNo", orderNo);

        if (ValidateUtil.isNotNull(image)) {
            params.addBodyParameter("image", new File(image));
        }
        if (ValidateUtil.isNotNull(isRequired)) {
            params.addBodyParameter("isRequired", isRequired);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_MODIFY,
                params, callBack);
    }


    /**
     * Deletes one category of a shop through GOODS_CATEGORY_DELETE.
     */
    public static void getGoodsCategoryDelete(String shopId, String categoryId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_CATEGORY_DELETE,
                params, callBack);
    }

    /**
     * Lists goods of one category from GOODS_LIST. It adds the group-buy categoryType under the
     * same rule as the category calls and can ask for child goods based on a stored preference.
     */
    public static void getGoodsList(String shopId, String categoryId, Integer orderType, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        // With grouping on, orderType must be non-null because 1 == orderType unboxes it. The
        // value 1 adds categoryType "2".
        if (SysUtils.isHasGroup()) {
            if (1 == orderType) {
                params.addBodyParameter("categoryType", "2");
            }
        }
        // The stored secondary-class flag is read on every call, so a change to that preference
        // takes effect on the next list request without restarting anything.
        String hasSecondaryClass = SharePreferenceMethodUtils.getHasSecondaryClass();

        // TextUtils.isEmpty is checked first, so a null stored value never reaches equals. Only
        // the exact string "1" adds needChildGood "1"; "0", "true" or " 1" all leave it out.
        if (!TextUtils.isEmpty(hasSecondaryClass) && hasSecondaryClass.equals("1")) {
            params.addBodyParameter("needChildGood", "1");
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_LIST,
                params, callBack);
    }

    //获取拼团
    public static void getGroupGoodsList(String shopId, String type, RequestCallBack<String> callBack) {
        // Passes shopId and type to GROUP_GOODS_LIST, both unconditionally.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GROUP_GOODS_LIST,
                params, callBack);
    }

    //设置拼购商品为云购商品
    public static void setCloudGoods(Context context, String goodsId, String cloudGoodType, RequestCallBack<String> callBack) {
        // Sends goodsId and cloudGoodType to SETCLOUDGOODS. sysAppKey comes from the sysCustomer
        // string resource, so context must be non-null and able to reach resources.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("cloudGoodType", cloudGoodType);
        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SETCLOUDGOODS,
                params, callBack);
    }

    //成为赚钱商家
    public static void becomeCloudShop(Context context, RequestCallBack<String> callBack) {
        // Apart from the BaseRequestParams fields, sysAppKey from the sysCustomer resource is the
        // only field sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.BECOMECLOUDSHOP,
                params, callBack);
    }

    //获取店铺签约申请列表
    public static void getSigninList(Context context, String signStates, String page, RequestCallBack<String> callBack) {
        // Pages through sign requests filtered by signStates. The page size is fixed at "10" while
        // page comes from the caller as a string, so page "3" asks for the third block of ten
        // entries.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("signStates", signStates);

        params.addBodyParameter("size", "10");
        params.addBodyParameter("page", page);

        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SIGNINBUSSNESSCIRCLE_LIST,
                params, callBack);
    }

    //申请详情
    public static void getSignInfo(Context context, String id, RequestCallBack<String> callBack) {
        // Loads one sign request by id from SIGNINBUSSNESSCIRCLE_INFO, with sysAppKey taken from
        // resources as in the other sign calls.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SIGNINBUSSNESSCIRCLE_INFO,
                params, callBack);
    }

    //拒绝/通过
    public static void operaSignRequest(Context context, String id, String reason, String signState, RequestCallBack<String> callBack) {
        // Posts a decision on a sign request: id and signState are always sent, and reason only
        // when present.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        // TextUtils.isEmpty treats null and "" alike, so an approval without a reason sends no
        // reason field at all rather than an empty one.
        if (!TextUtils.isEmpty(reason)) {
            params.addBodyParameter("reason", reason);
        }
        params.addBodyParameter("signState", signState);
        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.OPERA_SIGN,
                params, callBack);
    }

    //设置解约
    public static void signJieYue(Context context, String id, RequestCallBack<String> callBack) {
        // Sends only id and sysAppKey to SIGN_JIEYUE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SIGN_JIEYUE,
                params, callBack);
    }




    /**
     * Fetches one goods item from GOODS_DETAIL by shopId, categoryId and goodsId together.
     */
    public static void getGoodsDetail(String shopId, String categoryId, String goodsId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_DETAIL,
                params, callBack);
    }

    /**
     * Lists the shop-level specs of one specsTypeId from SHOP_SPECS_LIST.
     */
    public static void getShopSpecsList(String shopId, String specsTypeId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsTypeId", specsTypeId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_SPECS_LIST,
                params, callBack);
    }


    /**
     * Creates goods through GOODS_ADD with sharing fields (isShareGood, shareGetNum,
     * shareStartTime, shareEndTime) ahead of the usual goods data. It uploads only local files,
     * with no hosted-address fields.
     */
    public static void getGoodsAdd(String isShareGood, String shareGetNum, String shareStartTime,
            String shareEndTime, String shopId, String categoryId, String basicInfoId,
            String upc, String name, String descs, String price, String originalPrice, String path,
            String stock, String isMultiSpecs, String isHot, String isNew, String packetPrice,
            String isBigSell, String orderNo, String path1, String path2, String path3,
            String path4, String path5, String path6, String path7, String path8,
            String path9, String specsInfoJson, String nameLang, String descsLang,
            String isZhekou, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shareEndTime", shareEndTime);
        params.addBodyParameter("shareStartTime", shareStartTime);
        params.addBodyParameter("isShareGood", isShareGood);
        params.addBodyParameter("shareGetNum", shareGetNum);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("basicInfoId", basicInfoId);
        params.addBodyParameter("upc", upc);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // The main picture goes out as part image when StringUtils.isEmpty rejects path. The nine
        // gallery slots below use file1 to file9 under the same test.
        if (!StringUtils.isEmpty(path)) {
            params.addBodyParameter("image", new File(path));
        }

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("packetPrice", packetPrice);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        // Each gallery slot is tested on its own, so gaps are allowed: filling path2 and path5
        // sends parts file2 and file5 only.
        if (!StringUtils.isEmpty(path1)) {
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)) {
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)) {
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)) {
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)) {
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)) {
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)) {
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)) {
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)) {
            params.addBodyParameter("file9", new File(path9));
        }
        // specsInfoJson and isZhekou are sent unconditionally. The caller must supply whatever
        // JSON text the server expects, even when isMultiSpecs says there are no specs.
        params.addBodyParameter("specsInfoJson", specsInfoJson);

        params.addBodyParameter("isZhekou", isZhekou);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_ADD,
                params, callBack);
    }

    /**
     * Shortcut for creating goods without hosted images. It forwards to the full overload with
     * imagePath null and an empty list, so neither the imageUrl field nor any imageUrlN fields are
     * produced.
     */
    public static void goodsAdd(String shopId, String categoryId, String basicInfoId,
                                String upc, String name, String descs, String price,
                                String originalPrice, String path, String stock,
                                String isMultiSpecs, String isHot, String isNew, String packetPrice,
                                String isBigSell, String orderNo, String path1, String path2,
                                String path3, String path4, String path5, String path6, String path7,
                                String path8, String path9, String specsInfoJson, String nameLang,
                                String descsLang, String isZhekou, String canBuyType,
                                String canBuyTimes,
                                String canBuyCount, String weight, Integer checkStock,
                                String minBuyCount, RequestCallBack<String> callback) {
        goodsAdd(shopId, categoryId, basicInfoId, upc, name, descs, price,
                originalPrice, path, null, stock, isMultiSpecs, isHot, isNew, packetPrice,
                isBigSell, orderNo, path1, path2, path3, path4, path5, path6, path7,
                path8, path9, specsInfoJson, nameLang, descsLang, isZhekou, canBuyType,
                canBuyTimes, canBuyCount, weight, checkStock, new ArrayList<String>(),
                minBuyCount, callback);
    }


    /**
     * Creates goods with local files, one optional hosted main address and an optional list of
     * hosted addresses, plus purchase limits, weight, stock switch and minimum buy count. It posts
     * to GOODS_ADD; the longer overload below adds tiered-price JSON on top of the same body.
     */
    public static void goodsAdd(String shopId, String categoryId, String basicInfoId,
            String upc, String name, String descs, String price,
            String originalPrice, String path, String imagePath, String stock,
            String isMultiSpecs, String isHot, String isNew, String packetPrice,
            String isBigSell, String orderNo, String path1, String path2,
            String path3, String path4, String path5, String path6, String path7,
            String path8, String path9, String specsInfoJson, String nameLang,
            String descsLang, String isZhekou, String canBuyType, String canBuyTimes,
            String canBuyCount, String weight, Integer checkStock,
            List<String> imageList, String minBuyCount, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("basicInfoId", basicInfoId);
        params.addBodyParameter("upc", upc);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // The local main picture and the hosted imagePath are checked independently. A caller can
        // send a file part image, an imageUrl field, both or neither.
        if (!StringUtils.isEmpty(path)) {
            params.addBodyParameter("image", new File(path));
        }
        // imagePath goes out under the unnumbered key imageUrl, separate from the numbered
        // imageUrl1, imageUrl2 and so on built from imageList. The two never collide.
        if (ValidateUtil.isNotNull(imagePath)) {
            params.addBodyParameter("imageUrl",  imagePath);
        }

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("packetPrice", packetPrice);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        if (!StringUtils.isEmpty(path1)) {
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)) {
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)) {
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)) {
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)) {
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)) {
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)) {
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)) {
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)) {
            params.addBodyParameter("file9", new File(path9));
        }
        // Numbering follows list position plus one, and skipped entries leave gaps. A two-item
        // list whose first entry is skipped sends only imageUrl2.
        if (ValidateUtil.isAbsList(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                String image = imageList.get(i);
                if (!ValidateUtil.isNull(image)) {
                    params.addBodyParameter("imageUrl" + (i + 1),  image);
                }
            }
        }
        params.addBodyParameter("specsInfoJson", specsInfoJson);

        params.addBodyParameter("isZhekou", isZhekou);
        // From here every limit field is sent unconditionally. checkStock, a few lines down, is
        // turned into text by string concatenation, so 1 becomes "1" and a null Integer becomes
        // the four letters null instead of being left out.
        params.addBodyParameter("canBuyType", canBuyType);
        // 限购次数
        params.addBodyParameter("canBuyTimes", canBuyTimes);
        // 限购数量
        params.addBodyParameter("canBuyCount", canBuyCount);
        //称重商品重量/单位
        params.addBodyParameter("weight", weight);
        //是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);
        //起购
        params.addBodyParameter("minBuyCount", minBuyCount);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_ADD,
                params, callback);
    }

    /**
     * Fullest goods-creation overload: the same body as the overload above, plus optional JSON for
     * time-based and quantity-based prices. Shorter overloads leave those two out by not reaching
     * this method.
     */
    public static void goodsAdd(String shopId, String categoryId, String basicInfoId,
                                String upc, String name, String descs, String price,
                                String originalPrice, String path, String imagePath, String stock,
                                String isMultiSpecs, String isHot, String isNew, String packetPrice,
                                String isBigSell, String orderNo, String path1, String path2,
                                String path3, String path4, String path5, String path6, String path7,
                                String path8, String path9, String specsInfoJson, String nameLang,
                                String descsLang, String isZhekou, String canBuyType,
                                String canBuyTimes,
                                String canBuyCount, String weight, Integer checkStock,
                                List<String> imageList, String minBuyCount,
                                String goodsPriceTimeJson, String goodsPriceNumberJson,
                                RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("basicInfoId", basicInfoId);
        params.addBodyParameter("upc", upc);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        // As in the other goodsAdd, the local image part and the hosted imageUrl field are each
        // added on their own test and can coexist.
        if (!StringUtils.isEmpty(path)) {
            params.addBodyParameter("image", new File(path));
        }
        if (ValidateUtil.isNotNull(imagePath)) {
            params.addBodyParameter("imageUrl",  imagePath);
        }

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("packetPrice", packetPrice);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        if (!StringUtils.isEmpty(path1)) {
            params.addBodyParameter("file1", new File(path1));
        }
        if (!StringUtils.isEmpty(path2)) {
            params.addBodyParameter("file2", new File(path2));
        }
        if (!StringUtils.isEmpty(path3)) {
            params.addBodyParameter("file3", new File(path3));
        }
        if (!StringUtils.isEmpty(path4)) {
            params.addBodyParameter("file4", new File(path4));
        }
        if (!StringUtils.isEmpty(path5)) {
            params.addBodyParameter("file5", new File(path5));
        }
        if (!StringUtils.isEmpty(path6)) {
            params.addBodyParameter("file6", new File(path6));
        }
        if (!StringUtils.isEmpty(path7)) {
            params.addBodyParameter("file7", new File(path7));
        }
        if (!StringUtils.isEmpty(path8)) {
            params.addBodyParameter("file8", new File(path8));
        }
        if (!StringUtils.isEmpty(path9)) {
            params.addBodyParameter("file9", new File(path9));
        }
        // Hosted gallery addresses are numbered by position plus one with gaps for skipped
        // entries, matching the overload above.
        if (ValidateUtil.isAbsList(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                String image = imageList.get(i);
                if (!ValidateUtil.isNull(image)) {
                    params.addBodyParameter("imageUrl" + (i + 1),  image);
                }
            }
        }
        params.addBodyParameter("specsInfoJson", specsInfoJson);

        params.addBodyParameter("isZhekou", isZhekou);
        // Limit and stock fields match the shorter overload. checkStock is concatenated with "",
        // so a null Integer is sent as the text null.
        params.addBodyParameter("canBuyType", canBuyType);
        // 限购次数
        params.addBodyParameter("canBuyTimes", canBuyTimes);
        // 限购数量
        params.addBodyParameter("canBuyCount", canBuyCount);
        //称重商品重量/单位
        params.addBodyParameter("weight", weight);
        //是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);
        //起购
        params.addBodyParameter("minBuyCount", minBuyCount);

        // Each price JSON string is attached only when ValidateUtil.isNotNull accepts it. Omitting
        // one does not stop the other from being sent.
        if (ValidateUtil.isNotNull(goodsPriceTimeJson)) {
            params.addBodyParameter("goodsPriceTimeJson",  goodsPriceTimeJson);
        }
        if (ValidateUtil.isNotNull(goodsPriceNumberJson)) {
            params.addBodyParameter("goodsPriceNumberJson",  goodsPriceNumberJson);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_ADD,
                params, callback);
    }

    /**
     * Creates a group-buy item through the ordinary GOODS_ADD endpoint. It marks the request with
     * categoryType "2" and sends package, notice, expiry, consumption, cloud and sharing fields
     * instead of the regular goods limits.
     */
    public static void groupGoodsAdd(String shopId, String goodsId, String categoryId,
                                String type, String name, String descs, String price,
                                String path, String stock, String packageDetails, String buyNotice,
                                String expiryTimes, String consumerTimes, Integer checkStock,
                                String cloudGoodType, String isShareGood, String sharerShareRate,
                                RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodsId", goodsId);
        // categoryType "2" is the same value the category and list calls add when grouping is on
        // and orderType is 1. It ties this item to the group-buy side of those lists.
        params.addBodyParameter("categoryType", "2");
        // categoryId is optional here, unlike the regular goods calls, which always send it.
        if (ValidateUtil.isNotNull(categoryId)) {
            params.addBodyParameter("categoryId", categoryId);
        }
        params.addBodyParameter("type", type);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("price", price);
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("packageDetails", packageDetails);
        // A single image is uploaded only when ValidateUtil.isNotNull accepts path; there are no
        // gallery slots for group-buy items in this call.
        if (ValidateUtil.isNotNull(path)) {
            params.addBodyParameter("image", new File(path));
        }
        params.addBodyParameter("buyNotice", buyNotice);
        params.addBodyParameter("expiryTimes", expiryTimes);
        params.addBodyParameter("consumerTimes", consumerTimes);
        //是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);
        params.addBodyParameter("cloudGoodType", cloudGoodType);

        params.addBodyParameter("isShareGood", isShareGood);
        params.addBodyParameter("sharerShareRate", sharerShareRate);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_ADD, params,
                callback);
    }

    /**
     * Updates a group-buy item through GOODS_MODIFY with the same fields as groupGoodsAdd. The
     * image is uploaded only when the path is not already an address.
     */
    public static void groupGoodsModify(String shopId, String goodsId, String categoryId,
                                String type, String name, String descs, String price,
                                String path, String stock, String packageDetails, String buyNotice,
                                String expiryTimes, String consumerTimes, Integer checkStock,
                                String cloudGoodType, String isShareGood, String sharerShareRate,
                                RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodsId", goodsId);
        // The fixed categoryType "2" matches groupGoodsAdd, so the item keeps its group-buy
        // marking on every update.
        params.addBodyParameter("categoryType", "2");
        if (ValidateUtil.isNotNull(categoryId)) {
            params.addBodyParameter("categoryId", categoryId);
        }
        params.addBodyParameter("type", type);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("price", price);
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("packageDetails", packageDetails);
        // 已是网络地址的图片不再上传
        if (ValidateUtil.isNotNull(path) && !path.startsWith("http")) {
            // Reached only after ValidateUtil.isNotNull accepts the path and it does not start
            // with http. Because startsWith("http") also matches https, both kinds of address skip
            // the upload, while a device path such as one starting with a slash is sent as a file.
            params.addBodyParameter("image", new File(path));
        }
        params.addBodyParameter("buyNotice", buyNotice);
        params.addBodyParameter("expiryTimes", expiryTimes);
        params.addBodyParameter("consumerTimes", consumerTimes);
        //是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);
        params.addBodyParameter("cloudGoodType", cloudGoodType);

        params.addBodyParameter("isShareGood", isShareGood);
        params.addBodyParameter("sharerShareRate", sharerShareRate);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_MODIFY,
                params, callback);
    }

    /**
     * Adds a shop-level spec of one specsTypeId to SHOP_SPECS_ADD with prices, usage flag, times
     * and up to six pictures.
     */
    public static void ShopSpecsAdd(String shopId, String specsTypeId, String name, String price, String originalPrice,
                                    String isUsed, String descs, String times,
                                    String image1,
                                    String image2,
                                    String image3,
                                    String image4,
                                    String image5,
                                    String image6,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsTypeId", specsTypeId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        params.addBodyParameter("isUsed", isUsed);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("times", times);
        // Each of the six picture slots becomes part image1 to image6 when StringUtils.isEmpty
        // rejects it. ShopSpecsModify filters its slots with a null check only.
        if (!StringUtils.isEmpty(image1)) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (!StringUtils.isEmpty(image2)) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (!StringUtils.isEmpty(image3)) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (!StringUtils.isEmpty(image4)) {
            params.addBodyParameter("image4", new File(image4));
        }
        if (!StringUtils.isEmpty(image5)) {
            params.addBodyParameter("image5", new File(image5));
        }
        if (!StringUtils.isEmpty(image6)) {
            params.addBodyParameter("image6", new File(image6));
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_SPECS_ADD, params, callback);
    }


    /**
     * Updates goods through GOODS_MODIFY with the sharing fields and up to two replacement
     * pictures. It sends no purchase limits, weight or stock switch.
     */
    public static void getGoodsModify(String isShareGood, String shareGetNum, String shareStartTime,
            String shareEndTime, String shopId, String categoryId, String goodsId, String upc, String name, String descs, String price, String originalPrice, String packetPrice,
            String image, String imageB, String stock, String isMultiSpecs,
            String isHot, String isNew, String isBigSell, String orderNo, String nameLang,
            String descsLang, String isZhekou, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shareEndTime", shareEndTime);
        params.addBodyParameter("shareStartTime", shareStartTime);
        params.addBodyParameter("isShareGood", isShareGood);
        params.addBodyParameter("shareGetNum", shareGetNum);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("upc", upc);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        params.addBodyParameter("packetPrice", packetPrice);

        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        // image and imageB are each uploaded only when StringUtils.isEmpty rejects them, so
        // passing empty paths keeps the request free of file parts.
        if (!StringUtils.isEmpty(image)) {
            params.addBodyParameter("image", new File(image));
        }
        if (!StringUtils.isEmpty(imageB)) {
            params.addBodyParameter("imageB", new File(imageB));
        }

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("isZhekou", isZhekou);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_MODIFY,
                params, callback);
    }

    /**
     * goodsModify with a hosted imagePath but no tiered prices. It forwards to the fullest
     * overload with empty strings for both price JSON arguments, which that overload sends only if
     * ValidateUtil.isNotNull accepts them.
     */
    public static void goodsModify(String shopId, String categoryId, String goodsId, String upc, String name, String descs,
                                   String price, String originalPrice,
                                   String packetPrice,
                                   String image, String imageB, String imagePath, String stock,
                                   String isMultiSpecs,
                                   String isHot, String isNew, String isBigSell, String orderNo,
                                   String nameLang,
                                   String descsLang, String isZhekou, String canBuyType,
                                   String canBuyTimes,
                                   String canBuyCount, String weight, Integer checkStock,String minBuyCount,
                                   RequestCallBack<String> callback) {
        goodsModify(shopId, categoryId, goodsId, upc, name, descs,
                price, originalPrice,
                packetPrice,
                image, imageB, imagePath, stock,
                isMultiSpecs,
                isHot, isNew, isBigSell, orderNo,
                nameLang,
                descsLang, isZhekou, canBuyType,
                canBuyTimes,
                canBuyCount, weight, checkStock,minBuyCount,"","", callback);
    }

    /**
     * goodsModify without a hosted address. It forwards with imagePath null, so no imageUrl field
     * is produced, and with empty strings for the two price JSON arguments.
     */
    public static void goodsModify(String shopId, String categoryId,
                                   String goodsId, String upc, String name,
                                   String descs, String price,
                                   String originalPrice, String packetPrice,
                                   String image, String imageB, String stock,
                                   String isMultiSpecs, String isHot, String isNew,
                                   String isBigSell, String orderNo, String nameLang,
                                   String descsLang, String isZhekou,
                                   String canBuyType, String canBuyTimes, String canBuyCount,
                                   String weight, Integer checkStock,String minBuyCount,
                                   RequestCallBack<String> callback) {
        goodsModify(shopId, categoryId, goodsId, upc, name, descs,
                    price, originalPrice,
                    packetPrice,
                    image, imageB, null, stock, isMultiSpecs,
                    isHot, isNew, isBigSell, orderNo, nameLang, descsLang,
                    isZhekou, canBuyType, canBuyTimes, canBuyCount, weight,
                    checkStock,minBuyCount, "","",callback);
    }

    /**
     * Fullest goods update: local replacement pictures, an optional hosted imageUrl, limits,
     * weight, stock switch, minimum buy count and optional tiered-price JSON, all posted to
     * GOODS_MODIFY.
     */
    public static void goodsModify(String shopId, String categoryId, String goodsId, String upc, String name, String descs,
                                   String price, String originalPrice,
                                   String packetPrice,
                                   String image, String imageB, String imagePath, String stock,
                                   String isMultiSpecs,
                                   String isHot, String isNew, String isBigSell, String orderNo,
                                   String nameLang,
                                   String descsLang, String isZhekou, String canBuyType,
                                   String canBuyTimes,
                                   String canBuyCount, String weight, Integer checkStock,String minBuyCount,
                                   String goodsPriceTimeJson, String goodsPriceNumberJson,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("upc", upc);

        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        params.addBodyParameter("packetPrice", packetPrice);

        // nameLang is sent only when TextUtils.isEmpty says it has content, while descsLang on the
        // next line is always sent. A caller can therefore leave the translated name alone by
        // passing null or "".
        if (!TextUtils.isEmpty(nameLang)) {
            params.addBodyParameter("nameLang", nameLang);
        }

        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        // Replacement pictures use StringUtils.isEmpty, the hosted address uses
        // ValidateUtil.isNotNull. Each of the three is independent of the others.
        if (!StringUtils.isEmpty(image)) {
            params.addBodyParameter("image", new File(image));
        }
        if (!StringUtils.isEmpty(imageB)) {
            params.addBodyParameter("imageB", new File(imageB));
        }
        if (ValidateUtil.isNotNull(imagePath)) {
            params.addBodyParameter("imageUrl",  imagePath);
        }

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", isMultiSpecs);
        params.addBodyParameter("isHot", isHot);
        params.addBodyParameter("isNew", isNew);
        params.addBodyParameter("isBigSell", isBigSell);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("isZhekou", isZhekou);
        // Below, checkStock is concatenated with "", so 0 becomes "0" and a null Integer becomes
        // the text null.
        params.addBodyParameter("canBuyType", canBuyType);
        // 限购次数
        params.addBodyParameter("canBuyTimes", canBuyTimes);
        // 限购数量
        params.addBodyParameter("canBuyCount", canBuyCount);

        //称重商品重量/单位
        params.addBodyParameter("weight", weight);
        //是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);

        //起购
        params.addBodyParameter("minBuyCount", minBuyCount);

        // The two price JSON strings are added on their own. The shorter overloads pass "" for
        // both and depend on this check to decide whether the fields appear.
        if (ValidateUtil.isNotNull(goodsPriceTimeJson)) {
            params.addBodyParameter("goodsPriceTimeJson",  goodsPriceTimeJson);
        }
        if (ValidateUtil.isNotNull(goodsPriceNumberJson)) {
            params.addBodyParameter("goodsPriceNumberJson",  goodsPriceNumberJson);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_MODIFY,
                params, callback);
    }

    /**
     * Deletes goods through GOODS_DELETE. goodsIds is one string, so several items go in a single
     * call when the caller joins their ids.
     */
    public static void getGoodsDelete(String goodsIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsIds", goodsIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_DELETE,
                params, callback);
    }

    /**
     * Sets the selling state of the goods in goodsIds in one GOODS_ALL_SELLING call, using the
     * isSelling value as given.
     */
    public static void goodsSelling(String goodsIds, String isSelling, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsIds", goodsIds);
        params.addBodyParameter("isSelling", isSelling);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_ALL_SELLING,
                params, callback);
    }

    /**
     * The goodsIds argument is posted under the singular key goodsId, and isFree under isFreeGood.
     * A caller passing several ids relies on how the server reads that one field.
     */
    public static void goodsFree(String goodsIds, String isFree, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsIds);
        params.addBodyParameter("isFreeGood", isFree);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_FREE,
                params, callback);
    }

    /**
     * Posts to SET_GOODS_TYPE with goodsIds under key goodsId and goodsType under key goodType.
     */
    public static void goodsCompany(String goodsIds, String goodsType, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsIds);
        params.addBodyParameter("goodType", goodsType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SET_GOODS_TYPE,
                params, callback);
    }

    /**
     * Removes images of one goods item via GOODS_IMAGE_DELETE. imageIds is a single caller-built
     * string.
     */
    public static void GoodsImageDelete(String goodsId, String imageIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("imageIds", imageIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_IMAGE_DELETE,
                params, callback);
    }

    /**
     * Removes images of one shop-level spec. It posts shopId, specsId and imageIds to
     * SHOP_SPECS_IMAGE_DELETE.
     */
    public static void ShopImageDelete(String shopId, String specsId, String imageIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsId", specsId);
        params.addBodyParameter("imageIds", imageIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_SPECS_IMAGE_DELETE,
                params, callback);
    }

    /**
     * Adds a spec to one goods item through GOODS_SPECS_ADD with prices, up to two pictures,
     * ordering, discount flag and purchase limits. The translated name and description are added
     * only when supplied.
     */
    public static void GoodsSpecsAdd(String goodsId, String name, String descs, String price,
                                     String originalPrice, String packetPrice, String path, String pathB,
                                     String stock, String orderNo, String isZhekou, String canBuyType,
                                     String canBuyTimes, String canBuyCount, String nameLang, String descsLang,
                                     RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        params.addBodyParameter("packetPrice", packetPrice);

        // Both pictures are filtered by a null check alone, so an empty path still becomes a part.
        if (path != null) {
            params.addBodyParameter("image", new File(path));
        }
        if (pathB != null) {
            params.addBodyParameter("imageB", new File(pathB));
        }

        params.addBodyParameter("stock", stock);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("isZhekou", isZhekou);
        params.addBodyParameter("canBuyType", canBuyType);
        // 限购次数
        params.addBodyParameter("canBuyTimes", canBuyTimes);
        // 限购数量
        params.addBodyParameter("canBuyCount", canBuyCount);
        // The translated fields are attached only when ValidateUtil.isNotNull accepts them. The
        // shorter GoodsSpecsAdd passes "" for both and depends on this test.
        if (ValidateUtil.isNotNull(nameLang)) {
            params.addBodyParameter("nameLang", nameLang);
        }
        if (ValidateUtil.isNotNull(descsLang)) {
            params.addBodyParameter("descsLang", descsLang);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_SPECS_ADD,
                params, callback);
    }

    /**
     * Spec creation without translations. It forwards with "" for nameLang and descsLang, leaving
     * their inclusion to the test in the full overload.
     */
    public static void GoodsSpecsAdd(String goodsId, String name, String descs, String price,
            String originalPrice, String packetPrice, String path, String pathB,
            String stock, String orderNo, String isZhekou, String canBuyType,
            String canBuyTimes, String canBuyCount, RequestCallBack<String> callback) {
        GoodsSpecsAdd(goodsId, name, descs, price, originalPrice, packetPrice, path,
                pathB, stock, orderNo, isZhekou, canBuyType, canBuyTimes, canBuyCount,
                "", "", callback);
    }

    /**
     * Updates one spec of a goods item through GOODS_SPECS_MODIFY. It sends every text field
     * including both translations, the replacement pictures that are non-null, and the stock
     * switch.
     */
    public static void GoodsSpecsModify(String goodsId, String specsId, String name, String nameLang,
                                        String descs, String descsLang, String price,
                                        String originalPrice, String packetPrice, String image,
                                        String imageB, String stock,
                                        String orderNo, String isZhekou, String canBuyType,
                                        String canBuyTimes,
                                        String canBuyCount, Integer checkStock, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("specsId", specsId);

        params.addBodyParameter("name", name);
        params.addBodyParameter("nameLang", nameLang);

        params.addBodyParameter("descs", descs);
        params.addBodyParameter("descsLang", descsLang);

        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", originalPrice);
        params.addBodyParameter("packetPrice", packetPrice);
        // As in GoodsSpecsAdd, only null paths are skipped for image and imageB.
        if (image != null) {
            params.addBodyParameter("image", new File(image));
        }
        if (imageB != null) {
            params.addBodyParameter("imageB", new File(imageB));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("isZhekou", isZhekou);
        // checkStock, further down, is concatenated with "", so a null Integer is sent as the text
        // null.
        params.addBodyParameter("canBuyType", canBuyType);
        // 限购次数
        params.addBodyParameter("canBuyTimes", canBuyTimes);
        // 限购数量
        params.addBodyParameter("canBuyCount", canBuyCount);
        // 是否启用库存
        params.addBodyParameter("checkStock", "" + checkStock);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_SPECS_MODIFY,
                params, callback);
    }

    /**
     * Updates a shop-level spec through SHOP_SPECS_MODIFY with name, usage flag, times,
     * description and up to six replacement pictures. It sends no prices.
     */
    public static void ShopSpecsModify(String shopId, String specsTypeId, String specsId, String name,
            String isUsed, String times, String descs, String image1,
            String image2,
            String image3,
            String image4,
            String image5,
            String image6, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsTypeId", specsTypeId);
        params.addBodyParameter("specsId", specsId);

        params.addBodyParameter("name", name);

        params.addBodyParameter("isUsed", isUsed);
        params.addBodyParameter("times", times);
        params.addBodyParameter("descs", descs);
        // Each slot is skipped only when null, unlike ShopSpecsAdd's StringUtils.isEmpty checks,
        // so an empty string becomes a part named after its slot.
        if (image1 != null) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (image2 != null) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (image3 != null) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (image4 != null) {
            params.addBodyParameter("image4", new File(image4));
        }
        if (image5 != null) {
            params.addBodyParameter("image5", new File(image5));
        }
        if (image6 != null) {
            params.addBodyParameter("image6", new File(image6));
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_SPECS_MODIFY,
                params, callback);
    }

    /**
     * Deletes specs of one goods item through GOODS_SPECS_DELETE. specsIds is one caller-built
     * string.
     */
    public static void GoodsSpecsDelete(String goodsId, String specsIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("specsIds", specsIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_SPECS_DELETE,
                params, callback);
    }

    /**
     * Deletes one shop-level spec, identified by shopId, specsTypeId and specsId together.
     */
    public static void delShopSpecs(String shopId, String specsTypeId, String specsId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsTypeId", specsTypeId);
        params.addBodyParameter("specsId", specsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_SPECS_DELETE,
                params, callback);
    }

    /**
     * Sends all three status flags together to SHOP_STATUS_MODIFY. Changing one flag still
     * requires passing the current values of the other two.
     */
    public static void StatusModify(String shopId, String isWork, String isOpen, String isStopWork,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("isOpen", isOpen);
        params.addBodyParameter("isStopWork", isStopWork);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_STATUS_MODIFY,
                params, callback);
    }

    /**
     * Asks POP_HISTORY for withdrawal history with the key createTim fixed at "0" and a
     * caller-chosen size.
     */
    public static void getPopHistory(String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("createTim", "0");
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.POP_HISTORY,
                params, callback);
    }

    /**
     * Asks ACTION_SHOP_WALLET for the balance. Apart from the BaseRequestParams fields, the body
     * is empty.
     */
    public static void getBalance(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_SHOP_WALLET,
                params, callback);
    }

    /**
     * Loads one refund order by backOrderNo from CANCEL_ORDER_INFO.
     */
    public static void getCancelOrderInfo(String backOrderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("backOrderNo", backOrderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.CANCEL_ORDER_INFO,
                params, callback);
    }

    /**
     * Lists the refund orders of one order from CANCEL_ORDER_INFO_List.
     */
    public static void getCancelOrderInfoList(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.CANCEL_ORDER_INFO_List,
                params, callback);
    }

    /**
     * Approves a partial refund. It sends the order, the refund order and the refund total as the
     * caller formatted it.
     */
    public static void partCancelPass(String orderNo, String backOrderNo, String backTotalPrice,
                                      RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("backOrderNo", backOrderNo);
        params.addBodyParameter("backTotalPrice", backTotalPrice);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.PART_CANCEL_PASS,
                params, callback);
    }

    /**
     * Rejects a partial refund with the same order identifiers as partCancelPass plus the
     * rejection reason.
     */
    public static void partCancelRefus(String orderNo, String backOrderNo, String reBackReason,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("backOrderNo", backOrderNo);
        params.addBodyParameter("reBackReason", reBackReason);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.PART_CANCEL_REFUSE,
                params, callback);
    }

    /**
     * Binds payout accounts in one SHOP_WALLET_BIND call: the alipay pair, the three tenpay fields
     * and the three bank fields. All eight go out unconditionally, so unused channels are passed
     * as whatever the caller holds.
     */
    public static void bindZhifubao(String alipay, String alipayRealName, String tenpay, String tenpayopenId, String tenpayRealName, String bankUserName, String bankName, String bankCard, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("alipay", alipay);
        params.addBodyParameter("alipayRealName", alipayRealName);

        params.addBodyParameter("tenpay", tenpay);
        params.addBodyParameter("tenpayopenId", tenpayopenId);
        params.addBodyParameter("tenpayRealName", tenpayRealName);

        params.addBodyParameter("bankUserName", bankUserName);
        params.addBodyParameter("bankName", bankName);
        params.addBodyParameter("bankCard", bankCard);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_WALLET_BIND, params, callback);
    }

    /**
     * Looks up bank information from BANK_INFO by a single key value.
     */
    public static void getBankInfo(String key, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("key", key);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.BANK_INFO, params, callback);
    }

    /**
     * Requests a withdrawal of money through channel, sending payPassword exactly as the caller
     * passes it.
     */
    public static void withdrawals(String money, String channel, String payPassword, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", channel);
        params.addBodyParameter("payPassword", payPassword);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_WALLET_POP,
                params, callback);
    }

    /**
     * shopSettings without deliveryTime. It forwards with "" so the full overload decides through
     * ValidateUtil.isNotNull whether the field appears.
     */
    public static void shopSettings(String shopId, String isWork, String workDate, String worktime, String applyTime,
                                    String appointAfterTime, String appointAfterDate, String autoApplyTime, String startFree,
                                    String yunfei, String appointmentTime, String appointmentDate, String isAppointment,
                                    String isBill, String isDaoDian, String isPeiSong, String autoClose, String autoApply, String packetPrice,
                                    String ziQuAwardRate,
                                    RequestCallBack<String> callback) {
        shopSettings(shopId, isWork, workDate, worktime, applyTime, appointAfterTime,
                appointAfterDate, autoApplyTime, startFree, yunfei, appointmentTime,
                appointmentDate, isAppointment, isBill, isDaoDian, isPeiSong, autoClose,
                autoApply, packetPrice, ziQuAwardRate, "", callback);
    }

    /**
     * Saves the shop's working, appointment, delivery, pick-up and automation settings to
     * ACTION_SHOP_SETTINGS. Everything except deliveryTime is sent unconditionally.
     */
    public static void shopSettings(String shopId, String isWork, String workDate, String worktime, String applyTime,
                                    String appointAfterTime, String appointAfterDate, String autoApplyTime, String startFree,
            String yunfei, String appointmentTime, String appointmentDate, String isAppointment,
            String isBill, String isDaoDian, String isPeiSong, String autoClose,
            String autoApply, String packetPrice, String ziQuAwardRate,
            String deliveryTime,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("isWork", isWork);
        params.addBodyParameter("workDate", workDate);
        params.addBodyParameter("worktime", worktime);
        params.addBodyParameter("applyTime", applyTime);
        params.addBodyParameter("appointAfterTime", appointAfterTime);
        params.addBodyParameter("appointAfterDate", appointAfterDate);
        params.addBodyParameter("autoApplyTime", autoApplyTime);
        params.addBodyParameter("startFree", startFree);
        params.addBodyParameter("yunfei", yunfei);
        params.addBodyParameter("appointmentTime", appointmentTime);
        params.addBodyParameter("appointmentDate", appointmentDate);
        params.addBodyParameter("isAppointment", isAppointment);
        params.addBodyParameter("isBill", isBill);
        params.addBodyParameter("isDaoDian", isDaoDian);
        params.addBodyParameter("isPeiSong", isPeiSong);
        params.addBodyParameter("autoClose", autoClose);
        params.addBodyParameter("autoApply", autoApply);
        params.addBodyParameter("packetPrice", packetPrice);
        params.addBodyParameter("ziQuAwardRate", ziQuAwardRate);
        // deliveryTime is the only optional field in the settings request, attached only when
        // ValidateUtil.isNotNull accepts it.
        if (ValidateUtil.isNotNull(deliveryTime)) {
            params.addBodyParameter("deliveryTime", deliveryTime);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_SHOP_SETTINGS, params, callback);
    }

    /**
     * Lists a shop's games and rules from SHOP_GAME_LIST by shopId.
     */
    public static void getGameRule(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_LIST,
                params, callback);
    }

    /**
     * Adds a rule under game pId with range, award split and goods link. modifyGameRule sends the
     * same fields plus the rule id.
     */
    public static void addGameRule(String shopId, String pId, String name, String nameLang, String rang,
                                   String award, String shopAward,
                                   String platformAward, String goodsId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("rang", rang);
        params.addBodyParameter("award", award);
        params.addBodyParameter("shopAward", shopAward);
        params.addBodyParameter("platformAward", platformAward);
        params.addBodyParameter("goodsId", goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_RULE_ADD,
                params, callback);
    }

    /**
     * Updates rule id under game pId with the same fields addGameRule sends, all unconditionally.
     */
    public static void modifyGameRule(String shopId, String pId, String id, String name,
                                      String nameLang, String rang, String award,
                                      String shopAward, String platformAward,
                                      String goodsId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("id", id);
        params.addBodyParameter("name", name);
        params.addBodyParameter("nameLang", nameLang);
        params.addBodyParameter("rang", rang);
        params.addBodyParameter("award", award);
        params.addBodyParameter("shopAward", shopAward);
        params.addBodyParameter("platformAward", platformAward);
        params.addBodyParameter("goodsId", goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_RULE_MODIFY,
                params, callback);
    }

    /**
     * Deletes one rule; both the game pId and the rule id are sent.
     */
    public static void delGameRule(String pId, String id, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_RULE_DEL,
                params, callback);
    }

    /**
     * Deletes a whole game by id alone, unlike delGameRule, which needs the parent pId too.
     */
    public static void delGame(String id, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_DEL,
                params, callback);
    }

    /**
     * Creates a game for a shop with type, start and end time, allowed uses, name, description and
     * note. modifyGame sends the same fields plus id.
     */
    public static void addGame(String shopId, String gameType, String startTime, String endTime,
                               String canEnjoyTimes, String name, String descs, String note,
                               RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("gameType", gameType);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("canEnjoyTimes", canEnjoyTimes);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("note", note);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_ADD,
                params, callback);
    }

    /**
     * Updates game id with the full set of game fields; nothing is optional, so unchanged values
     * must be resent.
     */
    public static void modifyGame(String shopId, String id, String gameType, String startTime,
                                  String endTime, String canEnjoyTimes, String name, String descs,
                                  String note, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("id", id);
        params.addBodyParameter("gameType", gameType);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("canEnjoyTimes", canEnjoyTimes);
        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);
        params.addBodyParameter("note", note);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_MODIFY,
                params, callback);
    }

    /**
     * Fetches a game's rules by gameId from ACTION_GAME_INFO.
     */
    public static void getGameRuleList(String gameId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("gameId", gameId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_GAME_INFO,
                params, callback);
    }

    /**
     * Lists the goods available for a shop's games from SHOP_GAME_GOODS_LIST.
     */
    public static void getGameGoodsList(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_GAME_GOODS_LIST,
                params, callback);
    }

    /**
     * Updates a game goods item through GAME_GOODS_MODIFY. Up to two replacement pictures are
     * attached when StringUtils.isEmpty rejects their paths, and isMultiSpecs and isRecommend are
     * posted as the fixed value "0".
     */
    public static void modifyHuoDongGoods(String shopId, String goodsId, String name, String descs,
            String price, String originalPrice, String image, String imageB, String stock,
            String isMultiSpecs, String isRecommend, String orderNo,
            RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodsId", goodsId);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", price);

        if (!StringUtils.isEmpty(image)) {
            params.addBodyParameter("image", new File(image));
        }

        if (!StringUtils.isEmpty(imageB)) {
            params.addBodyParameter("imageB", new File(imageB));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", "0");
        params.addBodyParameter("isRecommend", "0");
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GAME_GOODS_MODIFY,
                params, callback);
    }

    /**
     * Creates a game goods item through GAME_GOODS_ADD with at most one picture, and with
     * isMultiSpecs and isRecommend posted as the fixed value "0".
     */
    public static void addHuoDongGoods(String shopId, String name,
            String descs, String price,
            String originalPrice, String image,
            String stock,
            String isMultiSpecs,
            RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);

        params.addBodyParameter("name", name);
        params.addBodyParameter("descs", descs);

        params.addBodyParameter("price", price);
        params.addBodyParameter("originalPrice", price);

        if (!StringUtils.isEmpty(image)) {
            params.addBodyParameter("image", new File(image));
        }
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("isMultiSpecs", "0");
        params.addBodyParameter("isRecommend", "0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GAME_GOODS_ADD,
                params, callback);
    }

    /**
     * Deletes game goods through GAME_GOODS_DEL. goodsIds is a single caller-built string.
     */
    public static void delHuoDongGoods(String goodsIds, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsIds", goodsIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GAME_GOODS_DEL,
                params, callback);
    }

    /**
     * Reports a finished payment for an order with its trade number. userType is fixed at "1", the
     * same as in getOrderPaySign.
     */
    public static void getOrderPayCallBack(String payType, String orderNo, String tradeNo,
                                           RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("tradeNo", tradeNo);
        params.addBodyParameter("userType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ORDER_PAY_CALLBACK,
                params, callback);
    }

    /**
     * Asks ORDER_PAY_SIGN for the signature to start paying orderNo with payType, with userType
     * fixed at "1".
     */
    public static void getOrderPaySign(String payType, String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("userType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ORDER_PAY_SIGN,
                params, callback);
    }

    /**
     * Fetches payment configuration; the body holds only the BaseRequestParams fields.
     */
    public static void getPayConfig(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.PAY_CONFIG_GET,
                params, callback);
    }

    /**
     * Requests a deposit refund of money through channel to WALLET_DEPOSIT_POP.
     */
    public static void retreatDeposit(String money, String channel, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", channel);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.WALLET_DEPOSIT_POP,
                params, callback);
    }

    /**
     * Uploads licence pictures for a shop. Each slot is attached only when TextUtils.isEmpty
     * reports content, so null and "" are both skipped. The parts are keyed image1 to image6 and
     * image8, matching the parameter names.
     */
    public static void licenseUpload(String shopId, String image1, String image2, String image3,
                                     String image4, String image5, String image6, String image8,
                                     RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        if (!TextUtils.isEmpty(image1)) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (!TextUtils.isEmpty(image2)) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (!TextUtils.isEmpty(image3)) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (!TextUtils.isEmpty(image4)) {
            params.addBodyParameter("image4", new File(image4));
        }
        if (!TextUtils.isEmpty(image5)) {
            params.addBodyParameter("image5", new File(image5));
        }
        if (!TextUtils.isEmpty(image6)) {
            params.addBodyParameter("image6", new File(image6));
        }
        if (!TextUtils.isEmpty(image8)) {
            params.addBodyParameter("image8", new File(image8));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_LICENSEE_UPLOAD,
                params, callback);
    }

    /**
     * Uploads up to five extra pictures to SHOP_EXTRA_UPLOAD, each under its own image1 to image5
     * key. The TextUtils.isEmpty filter is the same as in licenseUpload.
     */
    public static void extreUpload(String shopId, String image1, String image2, String image3,
                                   String image4, String image5,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        if (!TextUtils.isEmpty(image1)) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (!TextUtils.isEmpty(image2)) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (!TextUtils.isEmpty(image3)) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (!TextUtils.isEmpty(image4)) {
            params.addBodyParameter("image4", new File(image4));
        }
        if (!TextUtils.isEmpty(image5)) {
            params.addBodyParameter("image5", new File(image5));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_EXTRA_UPLOAD,
                params, callback);
    }

    /**
     * Fetches the stored licence data for a shop from SHOP_LICENSEE_GET.
     */
    public static void licenseGet(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_LICENSEE_GET,
                params, callback);
    }

    /**
     * Binds a printer to a shop through ACTION_PRINT_BIND with machine_code, mkey, apiKey,
     * partner, username and mobilePhone. delPrinter later identifies this binding by shopId and
     * machine_code.
     */
    public static void addPrinter(String shopId, String machine_code, String mkey, String apiKey,
                                  String partner, String username, String mobilePhone,
            RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("machine_code", machine_code);
        params.addBodyParameter("mkey", mkey);
        params.addBodyParameter("apiKey", apiKey);
        params.addBodyParameter("partner", partner);
        params.addBodyParameter("username", username);


        params.addBodyParameter("mobilePhone", mobilePhone);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_BIND,
                params, callback);
    }

    /**
     * Binds a printer through ACTION_PRINT_FE_BIND with a type and pTime. Printers bound here are
     * addressed by printId in delFePrinter, setWifiPrintCount and peintIsOpen, not by
     * machine_code.
     */
    public static void addFePrinter(String shopId, String machine_code, String mkey, String mobilePhone, String type, String pTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("machine_code", machine_code);
        params.addBodyParameter("mkey", mkey);
        params.addBodyParameter("pTime", pTime);
        params.addBodyParameter("type", type);
        params.addBodyParameter("mobilePhone", mobilePhone);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_FE_BIND,
                params, callback);
    }

    /**
     * Unbinds a printer of the ACTION_PRINT_FE_BIND kind by printId.
     */
    public static void delFePrinter(String printId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("printId", printId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_FE_UNBIND,
                params, callback);
    }

    /**
     * Sends a new pTime for one printer identified by printId.
     */
    public static void setWifiPrintCount(String printId, String pTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("printId", printId);
        params.addBodyParameter("pTime", pTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_SET_WIFI_PRINTCOUNT,
                params, callback);
    }

    /**
     * Unbinds a printer bound by addPrinter, identified by shopId and machine_code rather than
     * printId.
     */
    public static void delPrinter(String shopId, String machine_code, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("machine_code", machine_code);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_UNBIND,
                params, callback);
    }

    /**
     * Lists printers bound through addPrinter for a shop from ACTION_PRINT_LIST.
     */
    public static void getPeinterList(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_LIST,
                params, callback);
    }

    /**
     * Lists printers of one type from ACTION_PRINT_FE_LIST.
     */
    public static void getPeinterFeList(String shopId, String type, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ACTION_PRINT_FE_LIST,
                params, callback);
    }

    /**
     * Asks the server to print orderNo for shopId through SYSTEM_PRINT_MESSAGE.
     */
    public static void wifiPeint(String orderNo, String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("shopId", shopId);
        String s = ApiMainCommonConstants.SYSTEM_PRINT_MESSAGE;
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SYSTEM_PRINT_MESSAGE,
                params, callback);
    }

    /**
     * Sends printId and a type value to PEINT_FE_OPEN for one printer.
     */
    public static void peintIsOpen(String printId, String type, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("printId", printId);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.PEINT_FE_OPEN,
                params, callback);
    }

    /**
     * Sends new stock values for many goods at once as the single goodsStockJson string to
     * GOODS_STOCK_RESET.
     */
    public static void modifyStock(String shopId, String goodsStockJson, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodsStockJson",  goodsStockJson);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GOODS_STOCK_RESET,
                params, callback);
    }

    /**
     * Searches goods by content under agentId. hasUnSelling is passed through as given.
     */
    public static void searchGoods(String agentId, String hasUnSelling, String content, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("hasUnSelling", hasUnSelling);
        params.addBodyParameter("content",  content);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.AGENT_GOODS_SEARCH,
                params, callback);
    }


    /**
     * Saves delivery-fee rules to SHOP_YUNFEI_MODIFY. The free-delivery switches and threshold,
     * the fixed cost, the distance it covers and the per-kilometre cost all go out together and
     * unconditionally.
     */
    public static void setShopYunFei(String shopId,
                                     String freeYunFei, String freeYunFeiShop, String freeYunFeiMoney,
                                     String fixedCost, String withinDistance, String oneKmCost,
                                     RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("shopId", shopId);

        params.addBodyParameter("freeYunFei", freeYunFei);
        params.addBodyParameter("freeYunFeiShop", freeYunFeiShop);
        params.addBodyParameter("freeYunFeiMoney", freeYunFeiMoney);
        params.addBodyParameter("fixedCost", fixedCost);
        params.addBodyParameter("withinDistance", withinDistance);
        params.addBodyParameter("oneKmCost", oneKmCost);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.SHOP_YUNFEI_MODIFY,
                params, callback);
    }





    /***********************  配置走廊 start ********************************/
    public static void getCorridorList(String shopId, RequestCallBack<String> callback) {
        // Lists a shop's corridors from GET_CORRIDOR_LIST by shopId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GET_CORRIDOR_LIST,
                params, callback);
    }

    /**
     * Adds a corridor with name, address, coordinates and region. lat and lng are strings, so
     * their format is set by the caller.
     */
    public static void addCorridor(String shopId, String name, String address,
                                   String lat, String lng, String province, String city, String county,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("address", address);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.ADD_CORRIDOR,
                params, callback);
    }

    /**
     * Updates a corridor identified by id alone; shopId is not part of this request, unlike
     * addCorridor.
     */
    public static void modifyCorridor(String id, String name,  String address,
                                      String lat, String lng, String province, String city, String county,
                                      RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("name", name);
        params.addBodyParameter("address", address);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.MODIFY_CORRIDOR,
                params, callback);
    }

    /**
     * Deletes corridors; ids is one caller-built string, so several can go in one call.
     */
    public static void deleteCorridor(String ids, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("ids", ids);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.DELETE_CORRIDOR,
                params, callback);
    }
    /***********************  配置走廊 end ********************************/



    /*********************** 店铺 - 图标 start ********************************/
    public static void getIcon(Context context, String iconType, RequestCallBack<String> callback) {
        // Fetches icons with an optional iconType. context.getString reads the same sysCustomer
        // resource the sign calls reach through getResources().getString.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        if (ValidateUtil.isNotNull(iconType)) {
            params.addBodyParameter("iconType", iconType);
        }
        params.addBodyParameter("sysAppKey", context.getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GET_ICON,
                params, callback);
    }

    /**
     * Reads rich-text content by pid and type. The request sends sysCustomer under the key
     * sysCustomer rather than sysAppKey.
     */
    public static void getRichTextShopStory(Context context, String pid, String type, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // This call starts from a bare RequestParams instead of BaseRequestParams, so none of the
        // fields that class would add are sent. The body holds exactly the three fields below.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("sysCustomer", context.getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.GET_RICHTEXT_DETAILS,
                params, callback);
    }

    /**
     * Saves rich-text content for id and type. Like the read call, it starts from a bare
     * RequestParams, so it adds the access token itself.
     */
    public static void updateRichTextShopStory(Context context, String id, String type, String detailContent, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        // The token is read from SharePreferenceMethodUtils at call time. If none is stored,
        // whatever getAccessToken returns is sent unchanged, because nothing here checks it.
        params.addBodyParameter("token", SharePreferenceMethodUtils.getAccessToken());
        params.addBodyParameter("type", type);
        params.addBodyParameter("id", id);
        params.addBodyParameter("detailContent", detailContent);
        params.addBodyParameter("sysCustomer", context.getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMainCommonConstants.UPDATE_RICHTEXT_DETAILS,
                params, callback);
    }
    /*********************** 店铺 - 图标 end ********************************/
}
