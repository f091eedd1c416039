// Stand-in for the app's merchant backend (not available here): the shop routes of the replacement server
// (shop info and statistics, open/close, business settings, delivery fees, profile and photos, real-scene albums,
// qualification and payment QR images, pickup buildings, the withdrawals shown on the management tab).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Every route works on the shop of the session's account (Request.requireShop) and answers copies of the records
 * (the answer is written after the server's lock is left). A shop's real-scene albums are
 * its "shopImages" ([{id, name, images: [{id, url}]}]), its qualification and payment QR images its "license"
 * object; pickup buildings are the "corridors" section (one record per building, with its shopId).
 */
public class ShopRoutes {

    /** Order states that bring the shop no money: unpaid, cancelled, paid and cancelled, refused, cancelled by the system. */
    private static final String[] NOT_COUNTED = {"1", "3", "4", "6", "41"};

    /** The /shop/settings fields kept as text, and those kept as numbers. */
    private static final String[] SETTING_TEXTS = {"workDate", "worktime", "applyTime", "appointAfterTime",
            "appointAfterDate", "autoApplyTime", "appointmentTime", "appointmentDate", "ziQuAwardRate", "deliveryTime"};
    private static final String[] SETTING_FLAGS = {"isWork", "isAppointment", "isBill", "isDaoDian", "isPeiSong",
            "autoClose", "autoApply"};
    private static final String[] SETTING_MONEY = {"startFree", "yunfei", "packetPrice"};

    /** The /shop/modify fields kept as text. */
    private static final String[] PROFILE_TEXTS = {"shopName", "shopNameLang", "telephone", "address", "addressLang",
            "descs", "descsLang", "affiche", "afficheLang", "province", "city", "county", "region"};

    /** The license fields that image1 ... image8 of /shop/license/upload replace (image7 is not sent by the app). */
    private static final String[][] LICENSE_IMAGES = {{"image1", "IDCardAImageUrl"}, {"image2", "IDCardBImageUrl"},
            {"image3", "IDCardHImageUrl"}, {"image4", "buzzLicImageUrl"}, {"image5", "healthLicImageUrl"},
            {"image6", "foodLicImageUrl"}, {"image8", "healthCertImageUrl"}};

    public static void register(MerchantBackend b) {
        b.route("/action/shop/info", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", r.requireShop().deepCopy());
            }
        });
        b.route("/action/shop/statistics", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                String shopId = Store.text(shop, "id");
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                long from = day.getTimeInMillis();
                day.add(Calendar.DATE, 1);
                long to = day.getTimeInMillis();
                int count = 0;
                double money = 0;
                for (JsonObject order : r.store().findAll("orders", "shopId", shopId)) {
                    long created = number(order, "createTime").longValue();
                    if (created >= from && created < to && !isOneOf(Store.text(order, "orderStatus"), NOT_COUNTED)) {
                        count++;
                        money += number(order, "shopMoney");
                    }
                }
                JsonObject wallet = r.store().find("wallets", "shopId", shopId);
                JsonObject info = new JsonObject();
                info.addProperty("account", number(wallet, "money"));
                info.addProperty("fcAccount", number(wallet, "fcMoney"));
                info.addProperty("todayOrderCount", count);
                info.addProperty("todayMoney", Math.round(money * 100) / 100.0);
                info.addProperty("fcTodayMoney", Math.round(money * 100) / 100.0);
                info.addProperty("monthPopTimes", number(wallet, "monthPopTimes").intValue());
                for (String key : new String[]{"isWork", "isOpen", "worktime", "appointmentDate", "appointAfterDate"}) {
                    info.add(key, shop.get(key));
                }
                return MerchantBackend.ok("info", info);
            }
        });
        // the withdrawal in progress on the dashboard comes from /shop/wallet/pop/history (WalletRoutes)

        // open or close now; closing with isStopWork=1 keeps the shop closed until it is opened by hand
        b.route("/action/shop/status/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                if (!r.param("isWork").equals("0") && !r.param("isWork").equals("1")) {
                    return MerchantBackend.error("营业状态错误");
                }
                shop.addProperty("isWork", Integer.parseInt(r.param("isWork")));
                if (r.param("isOpen").equals("0") || r.param("isOpen").equals("1")) {
                    shop.addProperty("isOpen", Integer.parseInt(r.param("isOpen")));
                }
                shop.addProperty("isStopWork", r.param("isStopWork").equals("1") ? 1 : 0);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/settings", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                for (String key : SETTING_MONEY) {
                    if (r.has(key) && Store.decimal(r.param(key), null) == null) {
                        return MerchantBackend.error("请输入正确的金额");
                    }
                }
                if ("0".equals(r.param("autoClose")) && r.param("worktime").trim().isEmpty()) {
                    return MerchantBackend.error("请添加营业时间");
                }
                for (String key : SETTING_TEXTS) {
                    if (r.has(key)) {
                        shop.addProperty(key, r.param(key));
                    }
                }
                for (String key : SETTING_FLAGS) {
                    if (r.param(key).equals("0") || r.param(key).equals("1")) {
                        shop.addProperty(key, Integer.parseInt(r.param(key)));
                    }
                }
                for (String key : SETTING_MONEY) {
                    if (r.has(key)) {
                        shop.addProperty(key, Store.decimal(r.param(key), null));
                    }
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/yunfei/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                String[] keys = {"fixedCost", "withinDistance", "oneKmCost", "freeYunFei", "freeYunFeiMoney"};
                for (String key : keys) {
                    if (Store.decimal(r.param(key), null) == null) {
                        return MerchantBackend.error("请输入正确的配送费设置");
                    }
                }
                for (String key : keys) {
                    shop.addProperty(key, Store.decimal(r.param(key), null));
                }
                Double shopPart = Store.decimal(r.param("freeYunFeiShop"), null);
                shop.addProperty("freeYunFeiShop", shopPart == null ? 0.0 : shopPart);
                return MerchantBackend.ok();
            }
        });

        // profile: texts, place, and the logo (image) and background (imageB) when sent
        b.route("/action/shop/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                if (r.param("shopName").trim().isEmpty() || r.param("telephone").trim().isEmpty()) {
                    return MerchantBackend.error("店铺名称和电话不能为空");
                }
                for (String key : PROFILE_TEXTS) {
                    if (r.has(key)) {
                        shop.addProperty(key, r.param(key));
                    }
                }
                if (Store.decimal(r.param("lat"), null) != null && Store.decimal(r.param("lng"), null) != null) {
                    shop.addProperty("lat", Store.decimal(r.param("lat"), null));
                    shop.addProperty("lng", Store.decimal(r.param("lng"), null));
                }
                if (r.file("image") != null) {
                    shop.addProperty("imageUrl", r.backend().saveUpload(r.file("image")));
                }
                if (r.file("imageB") != null) {
                    shop.addProperty("imageUrlB", r.backend().saveUpload(r.file("imageB")));
                }
                return MerchantBackend.ok();
            }
        });

        // real-scene albums
        b.route("/action/shop/image/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                if (r.param("name").trim().isEmpty()) {
                    return MerchantBackend.error("请输入分类名称");
                }
                JsonObject album = new JsonObject();
                album.addProperty("id", Long.parseLong(r.store().newId()));
                album.addProperty("name", r.param("name"));
                album.add("images", new JsonArray());
                addImages(r, album);
                shop.getAsJsonArray("shopImages").add(album);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/image/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject album = album(r, r.requireShop(), r.param("typeId"));
                if (r.param("name").trim().isEmpty()) {
                    return MerchantBackend.error("请输入分类名称");
                }
                album.addProperty("name", r.param("name"));
                addImages(r, album);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/image/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray images = album(r, r.requireShop(), r.param("typeId")).getAsJsonArray("images");
                for (String id : r.param("imageIds").split(",")) {
                    for (JsonElement image : images) {
                        if (id.trim().equals(Store.text(image.getAsJsonObject(), "id"))) {
                            images.remove(image);
                            break;
                        }
                    }
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/image/type/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                for (String id : r.param("typeIds").split(",")) {
                    shop.getAsJsonArray("shopImages").remove(album(r, shop, id.trim()));
                }
                return MerchantBackend.ok();
            }
        });

        // qualification photos and payment QR images
        b.route("/action/shop/license/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject info = shop.getAsJsonObject("license").deepCopy();
                info.add("shopId", shop.get("id"));
                return MerchantBackend.ok("info", info);
            }
        });
        b.route("/action/shop/license/upload", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject license = r.requireShop().getAsJsonObject("license");
                if (r.files().isEmpty()) {
                    return MerchantBackend.error("请选择图片");
                }
                for (String[] field : LICENSE_IMAGES) {
                    if (r.file(field[0]) != null) {
                        license.addProperty(field[1], r.backend().saveUpload(r.file(field[0])));
                    }
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/extra/img/upload", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject license = r.requireShop().getAsJsonObject("license");
                if (r.file("image1") == null && r.file("image2") == null) {
                    return MerchantBackend.error("请选择图片");
                }
                if (r.file("image1") != null) {
                    license.addProperty("wxPayImg", r.backend().saveUpload(r.file("image1")));
                }
                if (r.file("image2") != null) {
                    license.addProperty("aliPayImg", r.backend().saveUpload(r.file("image2")));
                }
                return MerchantBackend.ok();
            }
        });

        // pickup buildings (corridors)
        b.route("/action/user/agent/address/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject corridor : r.store().findAll("corridors", "shopId", r.shopId())) {
                    data.add(corridor.deepCopy());
                }
                return MerchantBackend.ok("data", data);
            }
        });
        b.route("/action/agent/address/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject corridor = new JsonObject();
                corridor.addProperty("id", Long.parseLong(r.store().newId()));
                corridor.add("shopId", shop.get("id"));
                fillCorridor(r, corridor);
                r.store().list("corridors").add(corridor);
                return MerchantBackend.ok("info", corridor.deepCopy());
            }
        });
        b.route("/action/agent/address/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                fillCorridor(r, corridor(r, r.param("id")));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/agent/address/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                for (String id : r.param("ids").split(",")) {
                    r.store().list("corridors").remove(corridor(r, id.trim()));
                }
                return MerchantBackend.ok();
            }
        });
    }

    private static JsonObject album(Request r, JsonObject shop, String id) {
        for (JsonElement album : shop.getAsJsonArray("shopImages")) {
            if (id.equals(Store.text(album.getAsJsonObject(), "id"))) {
                return album.getAsJsonObject();
            }
        }
        throw MerchantBackend.refuse("该实景分类不存在");
    }

    /** Appends the uploaded image1 ... image9 to the album, each kept under its own id. */
    private static void addImages(Request r, JsonObject album) {
        for (int i = 1; i <= 9; i++) {
            Request.Upload upload = r.file("image" + i);
            if (upload != null) {
                JsonObject image = new JsonObject();
                image.addProperty("id", Long.parseLong(r.store().newId()));
                image.addProperty("url", r.backend().saveUpload(upload));
                album.getAsJsonArray("images").add(image);
            }
        }
    }

    /** A building of the session's shop. */
    private static JsonObject corridor(Request r, String id) {
        return r.ownRecord("corridors", id, "该楼栋不存在");
    }

    private static void fillCorridor(Request r, JsonObject corridor) {
        if (r.param("name").trim().isEmpty() || r.param("address").trim().isEmpty()) {
            throw MerchantBackend.refuse("请输入楼栋名称和地址");
        }
        corridor.addProperty("name", r.param("name").trim());
        corridor.addProperty("address", r.param("address").trim());
        corridor.addProperty("lat", Store.decimal(r.param("lat"), null));
        corridor.addProperty("lng", Store.decimal(r.param("lng"), null));
        corridor.addProperty("province", r.param("province"));
        corridor.addProperty("city", r.param("city"));
        corridor.addProperty("county", r.param("county"));
    }

    /** A number of the record, 0 when the record or the key is missing. */
    private static Double number(JsonObject o, String key) {
        return Store.decimal(Store.text(o, key), 0.0);
    }

    private static boolean isOneOf(String value, String[] values) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
