// Stand-in for the app's merchant backend (not available here): the routes of the Mine tab on the replacement server
// (profile changes and avatar, about us, feedback, system notices, the shop's mini-program code, version check).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Texts that the server localizes (about us) are kept with a "...Lang" object keyed by the "lang" the app sends
 * (e.g. {"en": "..."}); "cn" or a language without a text gets the plain field.
 */
public class MineRoutes {

    /** The profile fields that /user/info/modify changes; an empty value leaves the field as it is. */
    private static final String[] PROFILE_FIELDS = {"name", "telPhone", "phone2", "sex", "signature", "province", "city",
            "county", "address"};

    /** Notices per page of /notice/list. */
    private static final int NOTICE_PAGE_SIZE = 10;

    public static void register(MerchantBackend b) {
        b.route("/action/user/info/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = r.requireAccount();
                for (String field : PROFILE_FIELDS) {
                    if (!r.param(field).isEmpty()) {
                        account.addProperty(field, r.param(field));
                    }
                }
                Request.Upload image = r.file("image");
                if (image != null) {
                    account.addProperty("signPhoto", r.backend().saveUpload(image));
                }
                return MerchantBackend.ok("info", AccountRoutes.userInfo(r.store(), account, r.token()));
            }
        });

        b.route("/action/about/us/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject about = r.store().object("aboutUs");
                JsonObject answer = new JsonObject();
                answer.addProperty("serviceTel", Store.text(about, "serviceTel"));
                answer.addProperty("company", localized(about, "company", r.param("lang")));
                answer.add("isShowCompany", about.get("isShowCompany"));
                answer.addProperty("technicalSupport", localized(about, "technicalSupport", r.param("lang")));
                answer.add("isShowTechnicalSupport", about.get("isShowTechnicalSupport"));
                JsonArray data = new JsonArray();
                data.add(answer);
                return MerchantBackend.ok("data", data);
            }
        });

        b.route("/action/suggest/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = r.requireAccount();
                if (r.param("content").trim().isEmpty()) {
                    return MerchantBackend.error("请输入反馈内容");
                }
                if (r.param("phone").trim().isEmpty()) {
                    return MerchantBackend.error("请输入联系电话");
                }
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("id", Long.parseLong(r.store().newId()));
                suggestion.addProperty("accountId", account.get("id").getAsLong());
                suggestion.addProperty("name", r.param("name"));
                suggestion.addProperty("phone", r.param("phone"));
                suggestion.addProperty("content", r.param("content"));
                suggestion.addProperty("createTime", System.currentTimeMillis());
                r.store().list("suggestions").add(suggestion);
                return MerchantBackend.ok();
            }
        });

        // system notices, newest first; "timestamped" is the createTim of the last notice the app has (0: first page)
        b.route("/action/notice/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                r.requireAccount();
                long before = r.param("timestamped").isEmpty() ? 0 : Long.parseLong(r.param("timestamped"));
                List<JsonObject> notices = new ArrayList<JsonObject>();
                for (JsonElement e : r.store().list("messages")) {
                    JsonObject notice = e.getAsJsonObject();
                    if (before == 0 || notice.get("createTim").getAsLong() < before) {
                        notices.add(notice);
                    }
                }
                Collections.sort(notices, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("createTim").getAsLong(), a.get("createTim").getAsLong());
                    }
                });
                JsonArray data = new JsonArray();
                for (JsonObject notice : notices.subList(0, Math.min(NOTICE_PAGE_SIZE, notices.size()))) {
                    data.add(notice);
                }
                return MerchantBackend.ok("data", data);
            }
        });

        // the shop's mini-program code: a QR image of the page path and its parameters, made once per shop and page
        b.route("/action/wx/xcx/qrCode/get", new Route() {
            @Override
            public JsonObject handle(Request r) throws Exception {
                r.requireAccount();
                String path = r.param("path");
                String params = r.param("params");
                if (path.isEmpty() || params.isEmpty()) {
                    return MerchantBackend.error("缺少页面或参数");
                }
                for (JsonObject code : r.store().findAll("xcxQrCodes", "params", params)) {
                    if (path.equals(Store.text(code, "path"))) {
                        return MerchantBackend.ok("info", code.get("url"));
                    }
                }
                byte[] png = qrPng(path + "?shopId=" + params);
                String url = r.backend().saveUpload(new Request.Upload("qrCode", "xcx-" + params + ".png", "image/png", png));
                JsonObject code = new JsonObject();
                code.addProperty("path", path);
                code.addProperty("params", params);
                code.addProperty("url", url);
                r.store().list("xcxQrCodes").add(code);
                return MerchantBackend.ok("info", code.get("url"));
            }
        });

        // the latest release of the app named by typeId; no info when none is published
        b.route("/action/version/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject version = r.store().find("versions", "typeId", r.param("typeId"));
                if (version == null) {
                    return MerchantBackend.ok();
                }
                JsonObject info = new JsonObject();
                info.addProperty("currVersionCode", Store.text(version, "currVersionCode"));
                info.add("isShow", version.get("isShow"));
                info.add("isForce", version.get("isForce"));
                info.addProperty("updateUrl", Store.text(version, "updateUrl"));
                return MerchantBackend.ok("info", info);
            }
        });
    }

    /** The field's text in the language, else the plain field. */
    private static String localized(JsonObject o, String field, String lang) {
        JsonElement texts = o.get(field + "Lang");
        if (!lang.isEmpty() && !"cn".equals(lang) && texts != null && texts.isJsonObject()) {
            String text = Store.text(texts.getAsJsonObject(), lang);
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return Store.text(o, field);
    }

    private static byte[] qrPng(String content) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 280, 280, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
