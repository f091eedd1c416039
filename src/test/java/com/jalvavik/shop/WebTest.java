/*
 * Robolectric tests that drive the shop app's web pages through their JavaScript bridge, taken
 * from the shadow WebView under the name "JYJSInterface" and called directly as page script would
 * call it. Each test then checks the URL the WebView last loaded, the title bar and which activity
 * was started next. Picture tests first write real image files into DCIM and register them in
 * MediaStore so the picker grids can list them. The chosen pictures land in the static lists of
 * ImageData. startLoggedIn, next, waitFor, pass, fragment, app and backend are inherited from
 * AppTestCase.
 */
package com.jalvavik.shop;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.SelectPicActivity;
import com.common.mulitiPic.SelectPicActivity2;
import com.common.mulitiPic.SelectPicActivity3;
import com.common.webView.WebViewActivity;
import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;
import com.google.gson.JsonObject;
import com.jalvavik.bdsh.activity.MapMarkerActivity;
import com.jalvavik.bdsh.activity.management.ModifyLiveActivity;
import com.jalvavik.bdsh.activity.management.ShopDecorationActivity;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.activity.good.GoodsAddEditActivityV2;
import com.jalvavik.shop.activity.manager.GoodsActivityV2;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages and their bridge (JYJSInterface, called here as a page calls it), picking the phone's pictures. */
public class WebTest extends AppTestCase {

    /**
     * Runs before each test. ImageData's lists are static and outlive any activity, so without
     * this the size checks on displayImageList would also count pictures picked in earlier tests.
     */
    @Before
    public void phone() throws Exception {
        ImageData.displayImageList.clear();
        ImageData.selectedImageList.clear();
    }

    /** A page opens pages; closing one runs the opener's callback, refreshes the home page, reloads itself or its opener. */
    @Test
    public void pagesOpenAndCloseWithRefresh() throws Exception {
        WebViewActivityV2 a = comments(startLoggedIn());
        // Kept so the last step can check that closing with "refresh" makes this first page load
        // its own starting URL again.
        String home = url(a);
        assertTrue(home, home.startsWith("https://o2o.shop.example/h5/comment_shop//index.html?token=seed-token-13800000000&u="));
        // the bridge is not given to other files on the phone, nor to script that a page loads over plain http
        assertFalse(webView(a).getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(a).getSettings().getMixedContentMode());
        assertEquals(a.getString(R.string.my_comment), title(a));
        bridge(a).changeTitle("我的评价");
        assertEquals("我的评价", title(a));

        bridge(a).openNewPage("评价详情", 0, 0, "comment/detail.html?id=7", 0, "7", "6");
        WebViewActivityV2 b = next(a, WebViewActivityV2.class);
        assertEquals("file:///android_asset/comment/detail.html?id=7", url(b));
        assertEquals("评价详情", title(b));
        assertEquals(View.INVISIBLE, b.findViewById(R.id.img_left).getVisibility());
        // The page was opened with "6" as its last argument and is closed with 6. Closing finishes
        // it and makes the opener run the given script as a "javascript:" URL.
        bridge(b).closePage(6, "reloadList()", 1);
        assertTrue(b.isFinishing());
        assertEquals("javascript:reloadList()", url(a));

        // Page c is opened with an extra last argument "1", while page d below is opened without
        // one. The three closePage strings then behave differently.
        bridge(a).openNewPage("回复", 1, 1, "http://o2o.shop.example/h5/reply.html", 0, "", "1");
        WebViewActivityV2 c = next(a, WebViewActivityV2.class);
        bridge(c).openNewPage("帮助", 1, 1, "http://o2o.shop.example/h5/help.html", 0, "");
        WebViewActivityV2 d = next(c, WebViewActivityV2.class);
        // "done" finishes d and makes c run refreshHomeData().
        bridge(d).closePage("done");
        assertTrue(d.isFinishing());
        assertEquals("javascript:refreshHomeData();", url(c));
        // "shuaxin" leaves c open and reloads c's own URL.
        bridge(c).closePage("shuaxin");
        assertFalse(c.isFinishing());
        assertEquals("http://o2o.shop.example/h5/reply.html", url(c));
        // "refresh" finishes c and reloads the first page's starting URL.
        bridge(c).closePage("refresh");
        assertTrue(c.isFinishing());
        assertEquals(home, url(a));
    }

    /** The map pick: AMap's screen by default; abroad the web map (WebViewActivity), whose place goes back to the page. */
    @Test
    public void mapPickReturnsPlaceToPage() throws Exception {
        MainActivityV2 main = startLoggedIn();
        // Waits until the settings fetched after login are stored, so the first map pick takes the
        // default branch and starts MapMarkerActivity.
        waitFor("the settings", () -> "2".equals(SharePreferenceMethodUtils.getIsShowInternational()));
        WebViewActivityV2 page = comments(main);
        // 10 is the code this test passes for the map pick. Only the started activity's class is
        // checked here, not its content.
        bridge(page).openNewNativePage(10, "", "");
        assertEquals(MapMarkerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With the value "1" stored, the same call opens the web map in WebViewActivity instead.
        SharePreferenceMethodUtils.putIsShowInternational("1");
        bridge(page).openNewNativePage(10, "", "");
        WebViewActivity map = next(page, WebViewActivity.class);
        assertEquals("https://shop-host.example/html5/googlemap/map.html", url(map));
        assertEquals(map.getString(R.string.Select_Address), title(map));
        assertFalse(webView(map).getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(map).getSettings().getMixedContentMode());
        ((WebViewActivity.JYJSInterface) shadowOf(webView(map)).getJavascriptInterface("JYJSInterface"))
                .choosePlace("{\"address\":\"科技园南路88号\",\"lat\":\"22.5405\",\"lng\":\"113.9345\",\"city\":\"深圳\"}");
        assertTrue(map.isFinishing());
        assertEquals("javascript:addLatLng('22.5405,113.9345');", url(page));
        assertEquals("深圳", SharePreferenceMethodUtils.getUserSelectCity());
    }

    /** A page's upload: the phone's pictures (newest first), one may be chosen; a refused upload is told, a done one given to the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageUploadsOnePhonePicture() throws Exception {
        // The DATE_TAKEN values 1000 and 2000 set the grid order. The newer picture comes first,
        // at position 1.
        File older = picture("shop.jpg", 1000, Bitmap.CompressFormat.JPEG);
        File newer = picture("dish.png", 2000, Bitmap.CompressFormat.PNG);
        WebViewActivityV2 page = comments(startLoggedIn());
        // "logo" comes back to the page as the last part of the uploadImage(...) call.
        bridge(page).UploadImage(1, "logo");
        SelectPicActivity3 picker = next(page, SelectPicActivity3.class);
        AbsListView grid = picker.findViewById(R.id.photo_gridview);
        waitFor("the phone's pictures", () -> grid.getAdapter() != null);
        // Three entries for two pictures: position 0 is not a phone picture, so pictures start at
        // position 1.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), ((ImageItem) grid.getAdapter().getItem(1)).getOriginalPath());
        assertEquals(older.getPath(), ((ImageItem) grid.getAdapter().getItem(2)).getOriginalPath());
        tap(grid, 1);
        Button sure = picker.findViewById(R.id.title_setting);
        assertEquals("(1)" + picker.getString(R.string.Sure), sure.getText().toString());
        // This picker allows one picture. A second tap only shows a toast, and the button keeps
        // the count (1).
        tap(grid, 2);
        assertEquals("您最多可同时选择一张图片", ShadowToast.getTextOfLatestToast());
        // Removing the seeded session makes the server refuse the upload. The session object is
        // kept so it can be put back afterwards.
        JsonObject session = backend.store().find("sessions", "token", "seed-token-13800000000");
        backend.store().remove("sessions", "token", "seed-token-13800000000");
        sure.performClick();
        waitFor("the server's refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload leaves the picker open, so the same button can be pressed again.
        assertFalse(picker.isFinishing());
        // The session is restored while holding the store's monitor, so the add cannot interleave
        // with other code that synchronizes on the same store.
        synchronized (backend.store()) {
            backend.store().list("sessions").add(session);
        }
        sure.performClick();
        waitFor("the picture given to the page", () -> url(page).startsWith("javascript:uploadImage("));
        JsonObject upload = backend.store().list("shopImageUploads").get(0).getAsJsonObject();
        assertEquals("1", Store.text(upload, "shopId"));
        // The page receives the stored path, the URL and the tag, joined by commas in one quoted
        // argument.
        assertEquals("javascript:uploadImage('" + Store.text(upload, "imagePath") + "," + Store.text(upload, "imageUrl")
                + ",logo');", url(page));
        assertTrue(picker.isFinishing());
    }

    /** The goods form's gallery: its picture (f=11, event 99) and its photos (f=12, event 991) come from the album page. */
    @Test
    public void galleryPicksReachGoodsForm() throws Exception {
        // The album setting is switched on in the backend before login, so the form's photo popup
        // offers the album option (tv_tuku).
        backend.store().find("mobileSettings", "code", "hasShopAlbum").addProperty("val", "1");
        MainActivityV2 main = startLoggedIn();
        waitFor("the album setting", () -> "1".equals(SharePreferenceMethodUtils.getShopAlbumParam()));
        GoodsAddEditActivityV2 form = goodsForm(main);
        form.findViewById(R.id.ll_photo).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tuku).performClick();
        WebViewActivityV2 album = next(form, WebViewActivityV2.class);
        // num=1 with f=11 is the request for the single main picture.
        assertTrue(url(album), url(album).startsWith("file:///android_asset/o2o_album_h5/index.html?") && url(album).endsWith("&num=1&f=11"));
        // Closing with 11 and one URL sets the form's private imagePath, which is read through
        // reflection below.
        bridge(album).closePage(11, "http://cdn.example/album/head.jpg");
        assertTrue(album.isFinishing());
        assertEquals("http://cdn.example/album/head.jpg", field(form, "imagePath"));

        AbsListView photos = form.findViewById(R.id.gridview);
        // The first cell of the form's photo grid opens a choice dialog. Item 1 in that dialog
        // opens the album again, this time with num=6 and f=12.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_item_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        album = next(form, WebViewActivityV2.class);
        assertTrue(url(album), url(album).endsWith("&num=6&f=12"));
        // Two URLs are sent as one comma-separated string. The asserts show the grid then holds
        // three entries, with the second URL first and the first URL second.
        bridge(album).closePage(12, "http://cdn.example/album/a.jpg,http://cdn.example/album/b.jpg");
        assertTrue(album.isFinishing());
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals("http://cdn.example/album/b.jpg", ((ImageItem) photos.getAdapter().getItem(0)).getOriginalPath());
        assertEquals("http://cdn.example/album/a.jpg", ((ImageItem) photos.getAdapter().getItem(1)).getOriginalPath());
    }

    /** The goods form's phone album (SelectPicActivity): pictures chosen, one let go, the rest kept for the form. */
    @Test
    public void goodsFormPicksPhonePictures() throws Exception {
        File first = picture("a.jpg", 1000, Bitmap.CompressFormat.JPEG);
        File second = picture("b.jpg", 2000, Bitmap.CompressFormat.JPEG);
        picture("c.png", 3000, Bitmap.CompressFormat.PNG);
        GoodsAddEditActivityV2 form = goodsForm(startLoggedIn());
        AbsListView photos = form.findViewById(R.id.gridview);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_item_photo).performClick();
        SelectPicActivity picker = next(form, SelectPicActivity.class);
        AbsListView grid = picker.findViewById(R.id.photo_gridview);
        waitFor("the phone's pictures", () -> grid.getAdapter() != null);
        // Three pictures plus the entry at position 0. Newest first gives c.png at 1, b.jpg at 2
        // and a.jpg at 3.
        assertEquals(4, grid.getAdapter().getCount());
        // Taps 1, 3, 2 select c, a and b. Tapping 1 again lets c go, leaving two chosen, as the
        // button text shows.
        tap(grid, 1);
        tap(grid, 3);
        tap(grid, 2);
        tap(grid, 1);
        Button sure = picker.findViewById(R.id.title_setting);
        assertEquals("(2)" + picker.getString(R.string.Sure), sure.getText().toString());
        sure.performClick();
        assertTrue(picker.isFinishing());
        // The kept list holds a.jpg, then b.jpg, then a final entry whose getAddPhoto is nonzero.
        assertEquals(3, ImageData.displayImageList.size());
        assertEquals(first.getPath(), ImageData.displayImageList.get(0).getOriginalPath());
        assertEquals(second.getPath(), ImageData.displayImageList.get(1).getOriginalPath());
        assertTrue(ImageData.displayImageList.get(2).getAddPhoto() != 0);
    }

    /** The shop's scene photos (SelectPicActivity2 from ModifyLiveActivity): the chosen pictures are kept for the screen. */
    @Test
    public void scenePhotosPickPhonePictures() throws Exception {
        File picture = picture("hall.jpg", 1000, Bitmap.CompressFormat.JPEG);
        MainActivityV2 main = startLoggedIn();
        ShopDecorationActivity shop = manage(main, R.id.ll_shop_decoration, ShopDecorationActivity.class);
        shop.findViewById(R.id.uploadprint).performClick();
        ModifyLiveActivity scene = next(shop, ModifyLiveActivity.class);
        AbsListView photos = scene.findViewById(R.id.gridview);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_item_photo).performClick();
        SelectPicActivity2 picker = next(scene, SelectPicActivity2.class);
        AbsListView grid = picker.findViewById(R.id.photo_gridview);
        waitFor("the phone's pictures", () -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 1);
        picker.findViewById(R.id.title_setting).performClick();
        assertTrue(picker.isFinishing());
        // One chosen picture plus one more entry, giving two, with the picture first.
        assertEquals(2, ImageData.displayImageList.size());
        assertEquals(picture.getPath(), ImageData.displayImageList.get(0).getOriginalPath());
    }

    /**
     * Writes a 64 by 48 single-colour bitmap in the given format at quality 90, then inserts a
     * MediaStore row with its path, name, MIME type and DATE_TAKEN. The pickers list what
     * MediaStore holds, so a file without its row would not appear.
     */
    private File picture(String name, long taken, Bitmap.CompressFormat format) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        // DCIM may not exist on the test's storage, so its directories are created before the
        // stream is opened.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 90, out);
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Management tab, "Goods", "Release goods": the goods form for a new product. */
    private GoodsAddEditActivityV2 goodsForm(MainActivityV2 main) throws Exception {
        GoodsActivityV2 goods = manage(main, R.id.ll_work_settings, GoodsActivityV2.class);
        goods.findViewById(R.id.tv_main_right).performClick();
        return next(goods, GoodsAddEditActivityV2.class);
    }

    /**
     * Shared route for the management screens: switch to the management tab, let 200 pass so the
     * fragment's view exists, click the given button, and return the activity started from main,
     * cast to the given class.
     */
    private <T extends android.app.Activity> T manage(MainActivityV2 main, int button, Class<T> screen) {
        main.findViewById(R.id.rb_mamagement).performClick();
        pass(200);
        fragment(main, ManagementFragmentV2.class).getView().findViewById(button).performClick();
        return next(main, screen);
    }

    /**
     * getDeclaredField looks only at the screen's own class, not its superclasses. setAccessible
     * lets the test read private state such as the form's imagePath.
     */
    private static Object field(Object screen, String name) throws Exception {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** Mine tab, "My comments": the shop's comment page (WebViewActivityV2). */
    private WebViewActivityV2 comments(MainActivityV2 main) {
        // The mine tab is clicked first, and 200 is let pass, so MineFragmentV2 has a view before
        // the comment row is clicked.
        main.findViewById(R.id.rb_mine).performClick();
        pass(200);
        fragment(main, MineFragmentV2.class).getView().findViewById(R.id.rl_comment).performClick();
        return next(main, WebViewActivityV2.class);
    }

    /**
     * The bridge is the object registered on the WebView under "JYJSInterface". Calling it
     * directly stands in for a page's script call.
     */
    private static WebViewActivityV2.JYJSInterface bridge(WebViewActivityV2 page) {
        return (WebViewActivityV2.JYJSInterface) shadowOf(webView(page)).getJavascriptInterface("JYJSInterface");
    }

    private static WebView webView(android.app.Activity page) {
        return page.findViewById(R.id.wv_ad);
    }

    /**
     * The shadow records every loadUrl, including "javascript:" URLs. That is why script run on a
     * page can be checked here as a URL.
     */
    private static String url(android.app.Activity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    private static String title(android.app.Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * A fresh view is built for the position and passed together with the position, which also
     * serves as the item id, so the grid's click listener runs as on a real tap.
     */
    private static void tap(AbsListView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
