/*
 * Exercises the Management tab's goods screens end to end against the seeded backend store. It
 * covers browsing goods by category, adding and editing products with their pictures, sizes,
 * attributes, purchase limits and tiered prices, and managing categories, banners, stock and
 * cloud-shop goods. Each test opens a screen through manage, acts on views, rows, dialogs and
 * popups through small helpers, and then waits for the store's JsonObjects to change. Screens
 * started for input are taken with next and answered in place: EditInfoGoodsActivity for text
 * fields, ChooseReleaseActivity for categories, and the camera and crop requests for pictures. An
 * @After step clears the product form's static spec and attribute lists.
 */
package com.jalvavik.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.SelectPicActivity;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.DisNumPriceActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.GoodsModifyOrDelActivity;
import com.jalvavik.bdsh.activity.management.LimitsGoodActivity;
import com.jalvavik.bdsh.activity.management.TimePriceActivity;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.good.GoodsAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsAttrAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsAttrListActivityV2;
import com.jalvavik.shop.activity.good.GoodsBannerActivity;
import com.jalvavik.shop.activity.good.GoodsSpecsAddEditActivityV2;
import com.jalvavik.shop.activity.good.GoodsSpecsListActivityV2;
import com.jalvavik.shop.activity.manager.CloudManagerActivity;
import com.jalvavik.shop.activity.manager.DuoGuiGeActivity;
import com.jalvavik.shop.activity.manager.GoodsActivityV2;
import com.jalvavik.shop.activity.manager.GuQingActivity;
import com.jalvavik.shop.data.GOODS_TYPE;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods screens of the Management tab. */
public class GoodsTest extends AppTestCase {
    /**
     * Image bytes written as every camera or crop result. answerWithPicture puts them at the path
     * the request asks for.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * The main screen started by manage. open uses it to reach the Management fragment again.
     */
    private MainActivityV2 main;

    /** The product form keeps its specifications and attributes in static lists. */
    @After
    public void forgetForm() {
        // The lists are static and outlive the activity, so a leftover entry would show up in the
        // next test's form.
        GoodsAddEditActivityV2.goodsSpecsListbeen.clear();
        GoodsAddEditActivityV2.goodsAttrListBeans.clear();
    }

    @Test
    public void browseByCategoryAndSubcategory() throws Exception {
        // The goods screen opens on the first category, which lists four products across its
        // subcategories.
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitFor("热菜 with its subcategories", () -> names(list).size() == 4);
        assertEquals(Arrays.asList("宫保鸡丁", "鱼香肉丝", "蒜蓉西兰花", "麻婆豆腐"), names(list));
        ViewGroup tabs = goods.findViewById(R.id.view_scroll_class_container);
        // The tab strip starts with an All tab, followed by the category's subcategories.
        assertEquals(Arrays.asList(goods.getString(R.string.All), "招牌小炒", "素菜"), texts(tabs));
        // Child 2 is the second subcategory, counting after All and the first one.
        tabs.getChildAt(2).performClick();
        waitFor("素菜", () -> names(list).equals(Arrays.asList("蒜蓉西兰花", "麻婆豆腐")));
        AbsListView categories = goods.findViewById(R.id.listview);
        // Position 1 of the category list switches the screen to the second category, and its tabs
        // are rebuilt.
        categories.performItemClick(null, 1, 1);
        waitFor("饮品", () -> names(list).equals(Arrays.asList("冰镇酸梅汤", "鲜榨橙汁")));
        assertEquals(Arrays.asList(goods.getString(R.string.All), "冷饮", "果汁"), texts(tabs));
    }

    @Test
    public void addProductRefusesMissingFieldsThenShowsItInItsCategory() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitFor("热菜", () -> names(list).size() == 4);
        // The title's right button opens an empty product form.
        goods.findViewById(R.id.tv_main_right).performClick();
        GoodsAddEditActivityV2 add = next(goods, GoodsAddEditActivityV2.class);
        View ok = add.findViewById(R.id.btn_ok);
        // Each save is refused with a toast for the first missing field in turn: name, price,
        // category, then picture. The toast is checked at once, with no wait.
        ok.performClick();
        assertToast(R.string.Please_enter_item_name);
        fill(add, R.id.ll_goods_name, "回锅肉");
        ok.performClick();
        assertToast(R.string.Please_enter_item_price);
        fill(add, R.id.ll_goods_price, "32");
        ok.performClick();
        assertToast(R.string.Please_select_category);
        // Category and subcategory are each picked at position 0 from a ChooseReleaseActivity the
        // form starts. The product is saved with categoryId 11.
        add.findViewById(R.id.ll_goods_category).performClick();
        choose(add, 0);
        add.findViewById(R.id.ll_second_category).performClick();
        choose(add, 0);
        ok.performClick();
        assertToast(R.string.Please_add_product_avatar);
        add.findViewById(R.id.ll_photo).performClick();
        // The product picture goes through the camera and then a crop request, so both are
        // answered.
        camera(add, true);
        ok.performClick();
        waitFor("回锅肉 in 热菜", () -> names(list).contains("回锅肉"));
        JsonObject added = backend.store().find("goods", "name", "回锅肉");
        assertEquals("11", Store.text(added, "categoryId"));
        // The entered 32 is stored as the decimal 32.0.
        assertEquals("32.0", Store.text(added, "price"));
        // The uploaded picture's URL points under the backend's /files/ path.
        assertTrue(Store.text(added, "imageUrl").contains("/files/"));
    }

    /** The picture picker puts the photo into the device's album, which decodes it (real graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProductAndItsPicturesThenDeleteIt() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        GoodsAddEditActivityV2 edit = openProduct(goods, 0, "28.0");
        AbsListView photos = edit.findViewById(R.id.gridview);
        // Deleting the first picture asks for confirmation. The positive button confirms, and the
        // product's images array in the store empties.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.ib_item_publish_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the seed picture deleted", () -> goods(101).getAsJsonArray("images").size() == 0);
        // Tapping the first slot's photo opens the picture picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_item_photo).performClick();
        SelectPicActivity picker = next(edit, SelectPicActivity.class);
        AbsListView grid = picker.findViewById(R.id.photo_gridview);
        waitFor("the album", () -> grid.getAdapter() != null);
        // The camera permission is granted before grid position 0 is tapped. That tap starts a
        // camera request, which is answered on the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        answerWithPicture(picker);
        fill(edit, R.id.ll_goods_price, "30");
        edit.findViewById(R.id.btn_ok).performClick();
        // Both conditions are polled together, so the wait ends only once the price and the new
        // picture are both stored.
        waitFor("the product saved", () -> "30.0".equals(Store.text(goods(101), "price"))
                && goods(101).getAsJsonArray("images").size() == 1);
        assertTrue(Store.text(goods(101).getAsJsonArray("images").get(0).getAsJsonObject(), "url").contains("/files/"));
        // The product's one existing attribute is kept by the edit.
        assertEquals(1, goods(101).getAsJsonArray("attrs").size());
        // row binds a fresh holder, so the delete click goes through the listener the adapter sets
        // for position 0.
        row(list, 0).itemView.findViewById(R.id.tv_delete).performClick();
        // The list must lose the product and drop to three rows, and the store no longer finds id
        // 101.
        waitFor("宫保鸡丁 gone", () -> !names(list).contains("宫保鸡丁") && names(list).size() == 3);
        assertNull(goods(101));
    }

    /** Deleting the product's detail picture removes that picture and leaves its main picture in place. */
    @Test
    public void deletingADetailPictureKeepsTheMainPicture() throws Exception {
        // Adds a second image of type 2 to product 101, reusing the URL of its existing image (id
        // 401).
        JsonObject detail = new JsonObject();
        detail.addProperty("id", 402);
        detail.addProperty("url", Store.text(goods(101).getAsJsonArray("images").get(0).getAsJsonObject(), "url"));
        detail.addProperty("type", 2);
        goods(101).getAsJsonArray("images").add(detail);
        GoodsAddEditActivityV2 edit = openProduct(manage(R.id.ll_work_settings, GoodsActivityV2.class), 0, "28.0");
        // mGridView is the detail-picture grid, as opposed to the gridview the previous test
        // deletes from.
        AbsListView photos = edit.findViewById(R.id.mGridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.ib_item_publish_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete one image remains, and its id 401 shows it is the main picture and not
        // the added 402.
        waitFor("a picture deleted", () -> goods(101).getAsJsonArray("images").size() == 1);
        assertEquals("401", Store.text(goods(101).getAsJsonArray("images").get(0).getAsJsonObject(), "id"));
    }

    @Test
    public void offAndOnSaleFreeItemAndEnterpriseZone() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitFor("热菜", () -> names(list).size() == 4);
        // Row 0 is on sale. Its shelf button takes it off sale, and the label changes to the
        // put-on-sale text.
        row(list, 0).itemView.findViewById(R.id.ll_shelf).performClick();
        waitForToast(R.string.Removed_successfully);
        assertEquals("0", Store.text(goods(101), "isSelling"));
        assertEquals(goods.getString(R.string.grounding), text(row(list, 0).itemView, R.id.tv_shelf));
        // Row 3 is product 106, off sale at the start, and the same button puts it on sale.
        row(list, 3).itemView.findViewById(R.id.ll_shelf).performClick();
        waitForToast(R.string.Listed_successfully);
        assertEquals("1", Store.text(goods(106), "isSelling"));
        View row = row(list, 0).itemView;
        // Row 0 shows both the free-item and enterprise-zone buttons. Each tap sets the store flag
        // and turns the label into its cancel text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_new_user).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_company_goods).getVisibility());
        row.findViewById(R.id.ll_new_user).performClick();
        waitFor("a free item", () -> goods.getString(R.string.Cancle_Free_for_new_users)
                .equals(text(row(list, 0).itemView, R.id.tv_miandan)));
        assertEquals("1", Store.text(goods(101), "isFreeGood"));
        row(list, 0).itemView.findViewById(R.id.ll_company_goods).performClick();
        waitFor("in the enterprise zone", () -> goods.getString(R.string.Cancle_Enterprise_Zone)
                .equals(text(row(list, 0).itemView, R.id.tv_company_goods)));
        // The enterprise zone is stored as cloudGoodType equal to GOODS_TYPE.TYPE_COMPANY.
        assertEquals(String.valueOf(GOODS_TYPE.TYPE_COMPANY), Store.text(goods(101), "cloudGoodType"));
    }

    @Test
    public void specifications() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        // Row 1 is product 102, which has two sizes; spec looks sizes up in it.
        GoodsAddEditActivityV2 edit = openProduct(goods, 1, "26.0");
        edit.findViewById(R.id.ll_goods_specifications).performClick();
        GoodsSpecsListActivityV2 specs = next(edit, GoodsSpecsListActivityV2.class);
        AbsListView lv = specs.findViewById(R.id.lv_guige);
        assertEquals(2, lv.getAdapter().getCount());
        // Position 1 is the large size. Its new price reaches the store on its own screen's save,
        // before the product form is saved.
        lv.performItemClick(null, 1, 1);
        GoodsSpecsAddEditActivityV2 big = next(specs, GoodsSpecsAddEditActivityV2.class);
        type(big, R.id.tv_jiage, "38");
        big.findViewById(R.id.btn_do).performClick();
        waitFor("大份 at 38", () -> "38.0".equals(Store.text(spec("大份"), "price")));
        lv.performItemClick(null, 0, 0);
        GoodsSpecsAddEditActivityV2 small = next(specs, GoodsSpecsAddEditActivityV2.class);
        // Keeps the last displayed picture entry so the wait can tell, by reference, that the form
        // reloaded after the delete.
        Object shown = lastPicture();
        // On the size's own screen, the title's right button deletes the size.
        small.findViewById(R.id.tv_main_right).performClick();
        waitFor("小份 deleted and the product reloaded", () -> spec("小份") == null && lastPicture() != shown);
        assertEquals(1, lv.getAdapter().getCount());
        specs.findViewById(R.id.tv_main_right).performClick();
        GoodsSpecsAddEditActivityV2 add = next(specs, GoodsSpecsAddEditActivityV2.class);
        View ok = add.findViewById(R.id.btn_do);
        // A new size is refused for each missing field in turn: name, price, then original price.
        ok.performClick();
        assertToast(R.string.Please_enter_name);
        type(add, R.id.tv_name, "中份");
        ok.performClick();
        assertToast(R.string.Please_enter_price);
        type(add, R.id.tv_jiage, "30");
        ok.performClick();
        assertToast(R.string.Please_enter_original_price);
        type(add, R.id.tv_yuanjia, "30");
        // The complete new size only joins the list here. It reaches the store when the product
        // form is saved, giving two sizes in all.
        ok.performClick();
        assertEquals(2, lv.getAdapter().getCount());
        edit.findViewById(R.id.btn_ok).performClick();
        waitFor("中份 saved", () -> spec("中份") != null);
        assertEquals(2, goods(102).getAsJsonArray("specs").size());
        assertEquals("38.0", Store.text(spec("大份"), "price"));
    }

    @Test
    public void attributes() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        GoodsAddEditActivityV2 edit = openProduct(goods, 0, "28.0");
        edit.findViewById(R.id.ll_goods_attribute).performClick();
        GoodsAttrListActivityV2 attrs = next(edit, GoodsAttrListActivityV2.class);
        AbsListView lv = attrs.findViewById(R.id.lv_shuxing);
        // Product 101 starts with one attribute.
        assertEquals(1, lv.getAdapter().getCount());
        lv.getAdapter().getView(0, null, lv).performClick();
        GoodsAttrAddEditActivityV2 spicy = next(attrs, GoodsAttrAddEditActivityV2.class);
        Object shown = lastPicture();
        // The attribute is deleted from its own screen, and the store drops it before the product
        // is saved.
        spicy.findViewById(R.id.tv_main_right).performClick();
        waitFor("辣度 deleted and the product reloaded", () -> goods(101).getAsJsonArray("attrs").size() == 0
                && lastPicture() != shown);
        attrs.findViewById(R.id.tv_main_right).performClick();
        GoodsAttrAddEditActivityV2 add = next(attrs, GoodsAttrAddEditActivityV2.class);
        // An attribute without a name is refused.
        add.findViewById(R.id.btn_do).performClick();
        assertToast(R.string.Attribute_name_cannot_empty);
        type(add, R.id.tv_name, "份量");
        attrValue(add, "大");
        add.findViewById(R.id.btn_do).performClick();
        // Reopening the new attribute at position 0 and adding a second value keeps the first. The
        // product save stores both values in the order entered, each with an empty nameLang.
        lv.getAdapter().getView(0, null, lv).performClick();
        GoodsAttrAddEditActivityV2 amount = next(attrs, GoodsAttrAddEditActivityV2.class);
        attrValue(amount, "小");
        amount.findViewById(R.id.btn_do).performClick();
        edit.findViewById(R.id.btn_ok).performClick();
        waitFor("份量 saved", () -> goods(101).getAsJsonArray("attrs").size() == 1);
        JsonObject saved = goods(101).getAsJsonArray("attrs").get(0).getAsJsonObject();
        assertEquals("份量", Store.text(saved, "name"));
        assertEquals("[{\"name\":\"大\",\"nameLang\":\"\"},{\"name\":\"小\",\"nameLang\":\"\"}]",
                saved.get("goodsAttrValVOList").toString());
    }

    @Test
    public void limitsTimePricesAndQuantityPricesReachTheSave() throws Exception {
        GoodsActivityV2 goods = manage(R.id.ll_work_settings, GoodsActivityV2.class);
        GoodsAddEditActivityV2 edit = openProduct(goods, 2, "18.0");
        // A buy count of 2 clashes with the quantity tier added below, so the first save is
        // refused. A daily limit of 3 times with count 0 then lets it through, saved as type 2,
        // times 3, count 0.
        limits(edit, R.id.ll_once, "", "2");
        edit.findViewById(R.id.ll_goods_free).performClick();
        TimePriceActivity times = next(edit, TimePriceActivity.class);
        // Adding a time price opens a time dialog, and confirming its preset range stores
        // 00:00-00:00. fill with field 0 skips the click and answers the edit screen that the
        // confirm started, with 15.
        times.findViewById(R.id.tv_main_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        fill(times, 0, "15");
        times.findViewById(R.id.btn_do).performClick();
        edit.findViewById(R.id.ll_goods_numprice).performClick();
        DisNumPriceActivity numbers = next(edit, DisNumPriceActivity.class);
        numbers.findViewById(R.id.tv_main_right).performClick();
        // The tier takes minimum 2, maximum 5 and price 9, which are saved as 2, 5 and 9.0.
        Dialog tier = ShadowDialog.getLatestDialog();
        ((EditText) tier.findViewById(R.id.et_minnum)).setText("2");
        ((EditText) tier.findViewById(R.id.et_maxnnum)).setText("5");
        ((EditText) tier.findViewById(R.id.et_info)).setText("9");
        tier.findViewById(R.id.btn_do).performClick();
        numbers.findViewById(R.id.btn_do).performClick();
        edit.findViewById(R.id.btn_ok).performClick();
        assertToast(R.string.MinBuyCount_Ucoexist_With_buymore);
        limits(edit, R.id.ll_daily, "3", "0");
        edit.findViewById(R.id.btn_ok).performClick();
        // Waits on the quantity prices, then checks the limits and both price lists of the saved
        // product 103.
        waitFor("the prices saved", () -> goods(103).getAsJsonArray("numPrices").size() == 1);
        JsonObject saved = goods(103);
        assertEquals("2 3 0", Store.text(saved, "canBuyType") + " " + Store.text(saved, "canBuyTimes") + " "
                + Store.text(saved, "canBuyCount"));
        assertEquals("[{\"times\":\"00:00-00:00\",\"scalePrice\":15.0}]", saved.get("timePrices").toString());
        assertEquals("[{\"minNumber\":2,\"maxNumber\":5,\"scalePrice\":9.0}]", saved.get("numPrices").toString());
    }

    @Test
    public void categoriesAndSubcategories() throws Exception {
        ChooseReleaseActivity categories = manage(R.id.ll_shop_classification, ChooseReleaseActivity.class);
        RecyclerView rv = categories.findViewById(R.id.recyclerView);
        // Two top-level categories are listed.
        waitFor("the categories", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).itemView.findViewById(R.id.tv_edit).performClick();
        // Deleting the first category is refused while it still has subcategories.
        next(categories, GoodsModifyOrDelActivity.class).findViewById(R.id.tv_main_right).performClick();
        waitForToast("请先删除该分类下的二级分类");
        categories.findViewById(R.id.tv_main_right).performClick();
        EditInfoGoodsActivity add = next(categories, EditInfoGoodsActivity.class);
        // The first save, with no name, is not checked. The save with the name only is refused for
        // the missing sort number.
        add.findViewById(R.id.btn_do).performClick();
        type(add, R.id.et_info, "凉菜");
        add.findViewById(R.id.btn_do).performClick();
        assertToast(R.string.Please_fill_in_the_product_category_sorting_number);
        // The refused add leaves the store's category count at 6, and the form stays open.
        assertEquals(6, backend.store().list("goodsCategories").size());
        assertFalse(add.isFinishing());
        type(add, R.id.et_no, "3");
        add.findViewById(R.id.btn_do).performClick();
        waitFor("凉菜 listed", () -> rv.getAdapter().getItemCount() == 3);
        // Row 2 is the new category. Its secondary button opens a ChooseReleaseActivity of its
        // subcategories.
        row(rv, 2).itemView.findViewById(R.id.tv_secondary).performClick();
        ChooseReleaseActivity sub = next(categories, ChooseReleaseActivity.class);
        RecyclerView subRv = sub.findViewById(R.id.recyclerView);
        sub.findViewById(R.id.tv_main_right).performClick();
        EditInfoGoodsActivity addSub = next(sub, EditInfoGoodsActivity.class);
        type(addSub, R.id.et_info, "拌菜");
        type(addSub, R.id.et_no, "1");
        addSub.findViewById(R.id.btn_do).performClick();
        waitFor("拌菜 listed", () -> subRv.getAdapter().getItemCount() == 1);
        assertEquals("拌菜", text(row(subRv, 0).itemView, R.id.tv_name));
        JsonObject cold = backend.store().find("goodsCategories", "name", "凉菜");
        // The new subcategory's parentId equals the new category's id.
        assertEquals(Store.text(cold, "id"), Store.text(backend.store().find("goodsCategories", "name", "拌菜"), "parentId"));
        row(subRv, 0).itemView.performClick();
        GoodsModifyOrDelActivity modify = next(sub, GoodsModifyOrDelActivity.class);
        // Editing is refused first for an empty name, then for a missing sort number, and is saved
        // once both are set.
        type(modify, R.id.et_info, "");
        modify.findViewById(R.id.btn_do).performClick();
        assertToast(R.string.Category_name_cannot_be_empty);
        type(modify, R.id.et_info, "凉拌菜");
        modify.findViewById(R.id.btn_do).performClick();
        assertToast(R.string.Please_fill_in_the_product_category_sorting_number);
        type(modify, R.id.et_no, "2");
        modify.findViewById(R.id.btn_do).performClick();
        waitFor("renamed", () -> backend.store().find("goodsCategories", "name", "凉拌菜") != null);
        row(subRv, 0).itemView.performClick();
        // Deletes from the edit screen's title button.
        next(sub, GoodsModifyOrDelActivity.class).findViewById(R.id.tv_main_right).performClick();
        waitFor("deleted", () -> backend.store().find("goodsCategories", "name", "凉拌菜") == null);
    }

    @Test
    public void categoryBanners() throws Exception {
        ChooseReleaseActivity categories = manage(R.id.ll_shop_classification, ChooseReleaseActivity.class);
        RecyclerView rv = categories.findViewById(R.id.recyclerView);
        waitFor("the categories", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).itemView.findViewById(R.id.tv_banner).performClick();
        GoodsBannerActivity banners = next(categories, GoodsBannerActivity.class);
        RecyclerView list = banners.findViewById(R.id.listview);
        View empty = banners.findViewById(R.id.rl_empty);
        // The first category's banner screen starts empty.
        waitFor("no banner yet", () -> empty.getVisibility() == View.VISIBLE);
        banners.findViewById(R.id.tv_add).performClick();
        // Banners take a camera picture without the crop step.
        camera(banners, false);
        waitFor("the banner listed", () -> list.getAdapter().getItemCount() == 1);
        // The banner is stored with categoryId 1, the first category.
        JsonObject banner = backend.store().find("banners", "categoryId", "1");
        String first = Store.text(banner, "imageUrl");
        assertTrue(first.contains("/files/"));
        row(list, 0).itemView.findViewById(R.id.tv_edit).performClick();
        camera(banners, false);
        // Editing replaces the picture of the same stored banner, so its imageUrl is compared with
        // the first one.
        waitFor("the picture replaced", () -> !first.equals(Store.text(banner, "imageUrl")));
        row(list, 0).itemView.findViewById(R.id.tv_delete).performClick();
        waitFor("the banner deleted", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, backend.store().list("banners").size());
    }

    @Test
    public void stockNumberOrUnlimited() throws Exception {
        GuQingActivity stock = manage(R.id.ll_guqing, GuQingActivity.class);
        RecyclerView list = stock.findViewById(R.id.recyclerView);
        waitFor("热菜", () -> list.getAdapter().getItemCount() == 4);
        row(list, 0).itemView.findViewById(R.id.ll_guqing).performClick();
        // The stock popup sets the number and turns stock checking on.
        setStock("8");
        waitFor("stock 8", () -> "8".equals(Store.text(goods(101), "stock")));
        assertEquals("1", Store.text(goods(101), "checkStock"));
        assertEquals(stock.getString(R.string.inventory) + 8, text(row(list, 0).itemView, R.id.tv_stock));
        goods(101).addProperty("stock", 3); // sold meanwhile: changing another stock leaves it at 3
        // Row 2 is product 103. Setting its stock must leave product 101 at the 3 written into the
        // store, not the 8 the list last showed.
        row(list, 2).itemView.findViewById(R.id.ll_guqing).performClick();
        setStock("6");
        waitFor("蒜蓉西兰花 stock 6", () -> "6".equals(Store.text(goods(103), "stock")));
        assertEquals("3", Store.text(goods(101), "stock"));
        // tv_jiancha turns stock checking off for row 0, and the row then shows Unlimited.
        row(list, 0).itemView.findViewById(R.id.tv_jiancha).performClick();
        waitFor("unlimited", () -> "0".equals(Store.text(goods(101), "checkStock")));
        assertEquals(stock.getString(R.string.Unlimited), text(row(list, 0).itemView, R.id.tv_jiancha));
        // Row 1 is product 102. Tapping the row opens the stock screen for its sizes, where each
        // size keeps its own stock and checking flag.
        row(list, 1).itemView.performClick();
        DuoGuiGeActivity sizes = next(stock, DuoGuiGeActivity.class);
        RecyclerView specs = sizes.findViewById(R.id.recyclerView);
        waitFor("the sizes", () -> specs.getAdapter().getItemCount() == 2);
        row(specs, 0).itemView.findViewById(R.id.ll_guqing).performClick();
        setStock("5");
        waitFor("小份 stock 5", () -> "5".equals(Store.text(spec("小份"), "stock")));
        assertEquals("1", Store.text(spec("小份"), "checkStock"));
    }

    @Test
    public void cloudShopGoods() throws Exception {
        CloudManagerActivity cloud = manage(R.id.ll_activity_cloudmanager, CloudManagerActivity.class);
        RecyclerView list = cloud.findViewById(R.id.recyclerView);
        View apply = cloud.findViewById(R.id.activity_cloudmanager_bt_becomecloudshop);
        // The list and the apply button are both awaited.
        waitFor("the goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && apply.getVisibility() == View.VISIBLE);
        // Making a product a cloud product before the shop is a cloud shop is refused with a
        // toast.
        setCloud(list);
        waitForToast("请先申请成为云店");
        apply.performClick();
        // A successful application finishes the screen and stores cloudShopType 3 for shop 1.
        waitFor("a cloud shop", () -> cloud.isFinishing());
        assertEquals("3", Store.text(backend.store().find("shops", "id", "1"), "cloudShopType"));
        // Reopened from the Management tab still shown on main. This time the confirmation marks
        // product 101 with cloudGoodType 3, and the row offers to set it back to normal.
        CloudManagerActivity again = open(R.id.ll_activity_cloudmanager, CloudManagerActivity.class);
        RecyclerView goods = again.findViewById(R.id.recyclerView);
        waitFor("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
        setCloud(goods);
        waitFor("a cloud product", () -> "3".equals(Store.text(goods(101), "cloudGoodType")));
        waitFor("the list", () -> again.getString(R.string.Set_as_normal_product).equals(text(row(goods, 0).itemView, R.id.tv_setcloudshop)));
    }

    /** Starts the app logged in, waits for the shop's settings, opens the Management tab and one of its buttons. */
    private <T extends Activity> T manage(int button, Class<T> screen) throws Exception {
        main = startLoggedIn();
        // A value of 1 for hasSecondaryClass shows the shop's settings have arrived.
        waitFor("the shop's settings", () -> "1".equals(SharePreferenceMethodUtils.getHasSecondaryClass()));
        main.findViewById(R.id.rb_mamagement).performClick();
        // Lets the tab switch finish before its fragment is searched.
        pass(200);
        return open(button, screen);
    }

    private <T extends Activity> T open(int button, Class<T> screen) {
        // Looks the button up in main's Management fragment, so manage must have set main first.
        fragment(main, ManagementFragmentV2.class).getView().findViewById(button).performClick();
        return next(main, screen);
    }

    private GoodsAddEditActivityV2 openProduct(GoodsActivityV2 goods, int position, String price) throws Exception {
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // Waits for the four rows of the first category, then for the form's price text to match,
        // which shows the product's details have loaded.
        waitFor("热菜", () -> names(list).size() == 4);
        row(list, position).itemView.performClick();
        GoodsAddEditActivityV2 edit = next(goods, GoodsAddEditActivityV2.class);
        TextView shown = edit.findViewById(R.id.tv_goods_price);
        waitFor("the product", () -> price.equals(shown.getText().toString()));
        return edit;
    }

    /** Opens the field's edit screen (EditInfoGoodsActivity) from the screen and enters the value. */
    private void fill(Activity from, int field, String value) {
        // A field of 0 means the caller has already started the edit screen, so only the value is
        // entered.
        if (field != 0) {
            from.findViewById(field).performClick();
        }
        EditInfoGoodsActivity edit = next(from, EditInfoGoodsActivity.class);
        type(edit, R.id.et_info, value);
        edit.findViewById(R.id.btn_do).performClick();
    }

    /** Picks the category at the position in the category screen the given screen opened. */
    private void choose(Activity from, int position) throws Exception {
        ChooseReleaseActivity choose = next(from, ChooseReleaseActivity.class);
        RecyclerView rv = choose.findViewById(R.id.recyclerView);
        // Waits until the position exists, because the categories load from the backend.
        waitFor("the categories", () -> rv.getAdapter().getItemCount() > position);
        row(rv, position).itemView.performClick();
    }

    /**
     * kind picks the limit-type button, times goes into et_canBuyCount and count into et_canCount;
     * an empty string leaves a field blank.
     */
    private void limits(Activity edit, int kind, String times, String count) {
        edit.findViewById(R.id.ll_limited).performClick();
        LimitsGoodActivity limits = next(edit, LimitsGoodActivity.class);
        limits.findViewById(kind).performClick();
        type(limits, R.id.et_canBuyCount, times);
        type(limits, R.id.et_canCount, count);
        limits.findViewById(R.id.btn_do).performClick();
    }

    private void attrValue(Activity attr, String value) {
        // Each add click appends one value row, and the value is typed into the last child, which
        // is the row just added.
        attr.findViewById(R.id.add_customer_tv_add_contact).performClick();
        ViewGroup values = attr.findViewById(R.id.add_customer_contact_list);
        type(values.getChildAt(values.getChildCount() - 1), R.id.et_name, value);
    }

    private void setStock(String number) {
        // The stock editor is the app's latest popup window, not a dialog.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        type(popup, R.id.et_descs, number);
        popup.findViewById(R.id.tv_submit).performClick();
    }

    private void setCloud(RecyclerView list) {
        // The row's cloud button opens a confirmation, which the positive button answers.
        row(list, 0).itemView.findViewById(R.id.tv_setcloudshop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Chooses the camera in the screen's picture popup and takes a picture, then crops it when the screen asks. */
    private void camera(Activity screen, boolean cropped) throws Exception {
        // The picture chooser is the app's latest popup window.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_my_camera).performClick();
        answerWithPicture(screen);
        if (cropped) {
            answerWithPicture(screen);
        }
    }

    /** Answers the camera or crop screen the screen started: a picture file where the request asks for it. */
    private void answerWithPicture(Activity screen) throws Exception {
        // Takes the screen's earliest start-for-result not yet consumed. The picture is written at
        // its EXTRA_OUTPUT path before the result is delivered, so the file exists when the screen
        // handles it.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Creates the output folder, which may not exist yet in the test's file system.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PNG);
        // The result's own intent is empty; only RESULT_OK and the written file carry the answer.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    private static Object lastPicture() {
        // Returns null on an empty list, so a before-and-after comparison still works.
        return ImageData.displayImageList.isEmpty() ? null : ImageData.displayImageList.get(ImageData.displayImageList.size() - 1);
    }

    private JsonObject goods(long id) {
        // Searches by id as text, so 101 becomes "101"; the result is null when absent, which the
        // delete checks rely on.
        return backend.store().find("goods", "id", "" + id);
    }

    private JsonObject spec(String name) {
        // Sizes are looked up only in product 102's specs; returns null when no size has the name.
        for (JsonElement e : goods(102).getAsJsonArray("specs")) {
            if (name.equals(Store.text(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Creates and binds a fresh holder of the position's view type instead of reading a
        // laid-out child, so any row can be read or clicked before layout or off screen. The
        // holder is never attached to the RecyclerView.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each name is read from the bound row's tv_shop_name.
            names.add(text(row(rv, i).itemView, R.id.tv_shop_name));
        }
        return names;
    }

    private static List<String> texts(ViewGroup tabs) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab child carries its title in view_tab_item_tv_title.
            texts.add(text(tabs.getChildAt(i), R.id.view_tab_item_tv_title));
        }
        return texts;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private void waitForToast(int message) throws Exception {
        waitForToast(app.getString(message));
    }

    private void waitForToast(String message) throws Exception {
        // Polls because this toast follows a backend answer.
        waitFor("the message " + message, () -> message.equals(latestToast()));
    }

    private void assertToast(int message) {
        // Checks at once, so it suits only toasts raised before any backend request.
        assertEquals(app.getString(message), latestToast());
    }

    /** The latest toast's text, also of a toast with a view of its own (utilcode's ToastUtils). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // ShadowToast has no text for a toast with a custom view, so the text of the view's
        // message TextView is read instead.
        if (toast != null && ShadowToast.getTextOfLatestToast() == null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
