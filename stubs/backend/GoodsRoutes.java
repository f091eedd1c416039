// Stand-in for the app's merchant backend (not available here): the goods routes of the replacement server
// (categories and subcategories, goods, pictures, specifications, attributes, stock, on/off sale, free items,
// enterprise zone, cloud-shop goods, and the banners of the shop and of its categories).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Categories are the "goodsCategories" section (parentId 0 = first level), goods the "goods" section (with their
 * "images", "specs", "attrs", "timePrices" and "numPrices"), banners the "banners" section (a banner with a
 * categoryId belongs to that category, one without to the shop). Every route works on the shop of the session.
 */
public class GoodsRoutes {

    /** Fields of a product that /goods/add/v2 and /goods/modify take as text when sent. */
    private static final String[] TEXT_FIELDS = {"nameLang", "descs", "descsLang", "upc", "weight", "canBuyType",
            "canBuyTimes", "canBuyCount", "type", "packageDetails", "buyNotice", "expiryTimes", "consumerTimes"};
    /** Fields of a product taken as whole numbers when sent. */
    private static final String[] INT_FIELDS = {"stock", "checkStock", "isMultiSpecs", "isZhekou", "minBuyCount",
            "cloudGoodType", "isShareGood", "categoryType"};

    public static void register(MerchantBackend b) {
        // categories
        b.route("/action/goods/category/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                boolean group = "2".equals(r.param("categoryType"));
                JsonArray data = new JsonArray();
                for (JsonObject c : sorted(r.store().findAll("goodsCategories", "shopId", shopId))) {
                    if (!"0".equals(Store.text(c, "parentId")) || group != "2".equals(Store.text(c, "categoryType"))) {
                        continue;
                    }
                    JsonObject row = category(c);
                    JsonArray children = new JsonArray();
                    for (JsonObject child : sorted(r.store().findAll("goodsCategories", "parentId", Store.text(c, "id")))) {
                        children.add(category(child));
                    }
                    row.add("goodsCategoryVOList", children);
                    data.add(row);
                }
                return MerchantBackend.ok("data", data);
            }
        });
        b.route("/action/goods/category/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                String name = r.param("name").trim();
                if (name.isEmpty()) {
                    return MerchantBackend.error("请填写分类名称");
                }
                String parentId = "0";
                if (!r.param("pId").isEmpty()) {
                    JsonObject parent = ownCategory(r, r.param("pId"));
                    if (!"0".equals(Store.text(parent, "parentId"))) {
                        return MerchantBackend.error("二级分类下不能再添加分类");
                    }
                    parentId = Store.text(parent, "id");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", Long.parseLong(r.store().newId()));
                c.addProperty("shopId", Long.parseLong(shopId));
                c.addProperty("parentId", Long.parseLong(parentId));
                c.addProperty("name", name);
                c.addProperty("nameLang", r.param("nameLang"));
                c.addProperty("descs", r.param("descs"));
                c.addProperty("descsLang", r.param("descsLang"));
                c.addProperty("imageUrl", upload(r, "image", ""));
                c.addProperty("orderNo", integer(r.param("orderNo"), 0));
                c.addProperty("isRequired", integer(r.param("isRequired"), 0));
                if (!r.param("categoryType").isEmpty()) {
                    c.addProperty("categoryType", integer(r.param("categoryType"), 1));
                }
                r.store().list("goodsCategories").add(c);
                return idAnswer(c);
            }
        });
        b.route("/action/goods/category/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject c = ownCategory(r, r.param("categoryId"));
                String name = r.param("name").trim();
                if (name.isEmpty()) {
                    return MerchantBackend.error("请填写分类名称");
                }
                c.addProperty("name", name);
                c.addProperty("orderNo", integer(r.param("orderNo"), 0));
                for (String key : new String[]{"nameLang", "descs", "descsLang"}) {
                    if (r.has(key)) {
                        c.addProperty(key, r.param(key));
                    }
                }
                if (r.has("isRequired")) {
                    c.addProperty("isRequired", integer(r.param("isRequired"), 0));
                }
                c.addProperty("imageUrl", upload(r, "image", Store.text(c, "imageUrl")));
                return idAnswer(c);
            }
        });
        b.route("/action/goods/category/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject c = ownCategory(r, r.param("categoryId"));
                String id = Store.text(c, "id");
                if (!r.store().findAll("goodsCategories", "parentId", id).isEmpty()) {
                    return MerchantBackend.error("请先删除该分类下的二级分类");
                }
                if (!r.store().findAll("goods", "categoryId", id).isEmpty()) {
                    return MerchantBackend.error("该分类下还有商品，不能删除");
                }
                r.store().list("goodsCategories").remove(c);
                return MerchantBackend.ok();
            }
        });

        // goods
        b.route("/action/goods/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                List<String> categoryIds = new ArrayList<String>();
                categoryIds.add(r.param("categoryId"));
                if ("1".equals(r.param("needChildGood"))) {
                    for (JsonObject child : r.store().findAll("goodsCategories", "parentId", r.param("categoryId"))) {
                        categoryIds.add(Store.text(child, "id"));
                    }
                }
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject g : r.store().findAll("goods", "shopId", shopId)) {
                    if (categoryIds.contains(Store.text(g, "categoryId"))) {
                        found.add(g);
                    }
                }
                JsonArray data = new JsonArray();
                for (JsonObject g : sorted(found)) {
                    data.add(listRow(g));
                }
                return MerchantBackend.ok("data", data);
            }
        });
        b.route("/action/goods/detail", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", detail(ownGoods(r, r.param("goodsId"))));
            }
        });
        b.route("/action/goods/add/v2", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                String name = r.param("name").trim();
                if (name.isEmpty()) {
                    return MerchantBackend.error("请输入商品名称");
                }
                if (Store.decimal(r.param("price"), null) == null) {
                    return MerchantBackend.error("请输入商品价格");
                }
                // a group-buying package (categoryType 2) may have no category
                JsonObject category = r.param("categoryId").isEmpty() && "2".equals(r.param("categoryType"))
                        ? null : ownCategory(r, r.param("categoryId"));
                JsonObject g = new JsonObject();
                g.addProperty("id", Long.parseLong(r.store().newId()));
                g.addProperty("shopId", Long.parseLong(shopId));
                g.add("categoryId", category == null ? JsonNull.INSTANCE : category.get("id"));
                g.addProperty("name", name);
                g.addProperty("price", Store.decimal(r.param("price"), 0.0));
                g.addProperty("originalPrice", Store.decimal(r.param("originalPrice"), Store.decimal(r.param("price"), 0.0)));
                g.addProperty("packetPrice", Store.decimal(r.param("packetPrice"), 0.0));
                g.addProperty("orderNo", integer(r.param("orderNo"), 0));
                g.addProperty("imageUrl", upload(r, "image", r.param("imageUrl")));
                g.addProperty("stock", 0);
                g.addProperty("checkStock", 1);
                g.addProperty("isSelling", 1);
                g.addProperty("isMultiSpecs", 0);
                g.addProperty("isFreeGood", 0);
                g.addProperty("cloudGoodType", 0);
                g.addProperty("sellCount", 0);
                g.add("images", new JsonArray());
                g.add("specs", new JsonArray());
                g.add("attrs", new JsonArray());
                g.add("timePrices", new JsonArray());
                g.add("numPrices", new JsonArray());
                takeFields(r, g);
                addImages(r, g, 1);
                for (JsonElement e : clientList(r.param("specsInfoJson"))) {
                    g.getAsJsonArray("specs").add(spec(r, g, e.getAsJsonObject(), new JsonObject(), false));
                }
                if (g.getAsJsonArray("specs").size() > 0) {
                    g.addProperty("isMultiSpecs", 1);
                }
                r.store().list("goods").add(g);
                return idAnswer(g);
            }
        });
        b.route("/action/goods/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                if (r.has("name") && r.param("name").trim().isEmpty()) {
                    return MerchantBackend.error("请输入商品名称");
                }
                if (r.has("price") && Store.decimal(r.param("price"), null) == null) {
                    return MerchantBackend.error("请输入商品价格");
                }
                // a group-buying package (categoryType 2) keeps no category: the app sends its list's "0" or "null"
                if (r.has("categoryId") && !"2".equals(r.param("categoryType"))) {
                    g.addProperty("categoryId", ownCategory(r, r.param("categoryId")).get("id").getAsLong());
                }
                if (r.has("name")) {
                    g.addProperty("name", r.param("name").trim());
                }
                for (String key : new String[]{"price", "originalPrice", "packetPrice"}) {
                    if (r.has(key)) {
                        g.addProperty(key, Store.decimal(r.param(key), 0.0));
                    }
                }
                if (r.has("orderNo")) {
                    g.addProperty("orderNo", integer(r.param("orderNo"), 0));
                }
                g.addProperty("imageUrl", upload(r, "image", r.has("imageUrl") ? r.param("imageUrl") : Store.text(g, "imageUrl")));
                takeFields(r, g);
                return idAnswer(g);
            }
        });
        b.route("/action/goods/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                List<JsonObject> gone = new ArrayList<JsonObject>();
                for (String id : ids(r.param("goodsIds"))) {
                    gone.add(ownGoods(r, id));
                }
                if (gone.isEmpty()) {
                    return MerchantBackend.error("请选择商品");
                }
                for (JsonObject g : gone) {
                    r.store().list("goods").remove(g);
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/goods/image/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                addImages(r, ownGoods(r, r.param("goodsId")), "2".equals(r.param("type")) ? 2 : 1);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/goods/image/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonArray images = g.getAsJsonArray("images");
                for (String id : ids(r.param("imageIds"))) {
                    JsonObject image = byId(images, id);
                    if (image == null) {
                        return MerchantBackend.error("图片不存在");
                    }
                    images.remove(image);
                }
                return MerchantBackend.ok();
            }
        });

        // on/off sale, free item, enterprise zone
        b.route("/action/shop/goods/selling", new Route() {
            @Override
            public JsonObject handle(Request r) {
                int selling = flag(r, "isSelling");
                for (String id : ids(r.param("goodsIds"))) {
                    ownGoods(r, id).addProperty("isSelling", selling);
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/goods/free/set", new Route() {
            @Override
            public JsonObject handle(Request r) {
                ownGoods(r, r.param("goodsId")).addProperty("isFreeGood", flag(r, "isFreeGood"));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/good/type/set", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                String type = r.param("goodType");
                if (!"1".equals(type) && !"9".equals(type)) {
                    return MerchantBackend.error("商品类型错误");
                }
                g.addProperty("cloudGoodType", Integer.parseInt(type));
                return MerchantBackend.ok();
            }
        });

        // cloud shop: a shop that applied is a cloud shop (cloudShopType "3") and may mark goods as cloud goods
        b.route("/action/shop/cloud-shop/apply", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                if ("3".equals(Store.text(shop, "cloudShopType"))) {
                    return MerchantBackend.error("店铺已是云店");
                }
                shop.addProperty("cloudShopType", "3");
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/goods/cloud/type/update", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject g = ownGoods(r, r.param("goodsId"));
                if (!"3".equals(Store.text(shop, "cloudShopType"))) {
                    return MerchantBackend.error("请先申请成为云店");
                }
                String type = r.param("cloudGoodType");
                if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                    return MerchantBackend.error("云商品类型错误");
                }
                g.addProperty("cloudGoodType", Integer.parseInt(type));
                return MerchantBackend.ok();
            }
        });

        // specifications: the app sends every specification of a product again with each save, so one of the
        // same name is replaced instead of added twice
        b.route("/action/goods/specs/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonObject sent = new JsonObject();
                for (Map.Entry<String, String> e : r.params().entrySet()) {
                    sent.addProperty(e.getKey(), e.getValue());
                }
                JsonObject spec = null;
                for (JsonElement e : g.getAsJsonArray("specs")) {
                    if (r.param("name").trim().equals(Store.text(e.getAsJsonObject(), "name"))) {
                        spec = e.getAsJsonObject();
                    }
                }
                if (spec == null) {
                    spec = spec(r, g, sent, new JsonObject(), true);
                    g.getAsJsonArray("specs").add(spec);
                } else {
                    spec(r, g, sent, spec, true);
                }
                g.addProperty("isMultiSpecs", 1);
                return idAnswer(spec);
            }
        });
        b.route("/action/goods/specs/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonObject spec = byId(g.getAsJsonArray("specs"), r.param("specsId"));
                if (spec == null) {
                    return MerchantBackend.error("规格不存在");
                }
                JsonObject sent = new JsonObject();
                for (Map.Entry<String, String> e : r.params().entrySet()) {
                    sent.addProperty(e.getKey(), e.getValue());
                }
                spec(r, g, sent, spec, true);
                return idAnswer(spec);
            }
        });
        b.route("/action/goods/specs/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonArray specs = g.getAsJsonArray("specs");
                for (String id : ids(r.param("specsIds"))) {
                    JsonObject spec = byId(specs, id);
                    if (spec == null) {
                        return MerchantBackend.error("规格不存在");
                    }
                    specs.remove(spec);
                }
                if (specs.size() == 0) {
                    g.addProperty("isMultiSpecs", 0);
                }
                return MerchantBackend.ok();
            }
        });

        // attributes: add appends to each product, modify replaces a product's attribute list
        b.route("/action/goods/attr/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray sent = clientList(r.param("attrJson"));
                for (String id : ids(r.param("goodsIds"))) {
                    JsonObject g = ownGoods(r, id);
                    for (JsonElement e : sent) {
                        g.getAsJsonArray("attrs").add(attr(r, g, e.getAsJsonObject(), null));
                    }
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/action/goods/attr/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonArray attrs = new JsonArray();
                for (JsonElement e : clientList(r.param("attrJson"))) {
                    JsonObject sent = e.getAsJsonObject();
                    if (Store.text(sent, "name") == null || Store.text(sent, "name").trim().isEmpty()) {
                        return MerchantBackend.error("属性名称不能为空");
                    }
                    attrs.add(attr(r, g, sent, byId(g.getAsJsonArray("attrs"), Store.text(sent, "id"))));
                }
                g.add("attrs", attrs);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/goods/attr/del", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGoods(r, r.param("goodsId"));
                JsonObject attr = byId(g.getAsJsonArray("attrs"), r.param("goodsAttrId"));
                if (attr == null) {
                    return MerchantBackend.error("属性不存在");
                }
                g.getAsJsonArray("attrs").remove(attr);
                return MerchantBackend.ok();
            }
        });

        // stock: each row sets the stock and whether it is counted (checkStock 1) of a product, or of a
        // specification when it names specsId
        b.route("/action/shop/goods/stock/reset", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                for (JsonElement e : clientList(r.param("goodsStockJson"))) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject target = null;
                    if (Store.text(row, "specsId") != null) {
                        for (JsonObject g : r.store().findAll("goods", "shopId", shopId)) {
                            if (target == null) {
                                target = byId(g.getAsJsonArray("specs"), Store.text(row, "specsId"));
                            }
                        }
                    } else {
                        target = ownGoods(r, Store.text(row, "id"));
                    }
                    if (target == null) {
                        return MerchantBackend.error("规格不存在");
                    }
                    target.addProperty("stock", integer(Store.text(row, "stock"), 0));
                    target.addProperty("checkStock", integer(Store.text(row, "checkStock"), 0) == 0 ? 0 : 1);
                }
                return MerchantBackend.ok();
            }
        });

        // banners: with categoryId those of a category, without it those of the shop (of the given type)
        b.route("/action/shop/banner/get/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                String categoryId = r.param("categoryId");
                JsonArray data = new JsonArray();
                for (JsonObject banner : sorted(r.store().findAll("banners", "shopId", shopId))) {
                    String ofCategory = Store.text(banner, "categoryId");
                    boolean match = categoryId.isEmpty()
                            ? ofCategory == null && (r.param("type").isEmpty() || r.param("type").equals(Store.text(banner, "type")))
                            : categoryId.equals(ofCategory);
                    if (match) {
                        data.add(banner);
                    }
                }
                JsonObject answer = MerchantBackend.ok("data", data);
                answer.addProperty("size", data.size());
                return answer;
            }
        });
        b.route("/action/shop/banner/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                if (r.file("image") == null) {
                    return MerchantBackend.error("请上传图片");
                }
                JsonObject banner = new JsonObject();
                banner.addProperty("id", Long.parseLong(r.store().newId()));
                banner.addProperty("shopId", Long.parseLong(shopId));
                if (!r.param("categoryId").isEmpty()) {
                    banner.addProperty("categoryId", ownCategory(r, r.param("categoryId")).get("id").getAsLong());
                }
                banner.addProperty("type", integer(r.param("type"), 0));
                banner.addProperty("imageUrl", upload(r, "image", ""));
                banner.addProperty("isLink", integer(r.param("isLink"), 0));
                banner.addProperty("linkType", integer(r.param("linkType"), 0));
                banner.addProperty("link", r.param("link"));
                banner.addProperty("orderNo", r.param("orderNo"));
                banner.addProperty("descs", r.param("desc"));
                banner.addProperty("delFlag", 0);
                banner.addProperty("isDefault", 0);
                r.store().list("banners").add(banner);
                return idAnswer(banner);
            }
        });
        b.route("/action/shop/banner/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject banner = ownBanner(r, r.param("id"));
                for (String key : new String[]{"type", "isLink", "linkType"}) {
                    if (r.has(key)) {
                        banner.addProperty(key, integer(r.param(key), 0));
                    }
                }
                if (r.has("link")) {
                    banner.addProperty("link", r.param("link"));
                }
                if (r.has("orderNo")) {
                    banner.addProperty("orderNo", r.param("orderNo"));
                }
                if (r.has("desc")) {
                    banner.addProperty("descs", r.param("desc"));
                }
                banner.addProperty("imageUrl", upload(r, "image", Store.text(banner, "imageUrl")));
                return idAnswer(banner);
            }
        });
        b.route("/action/shop/banner/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                r.store().list("banners").remove(ownBanner(r, r.param("bannerId")));
                return MerchantBackend.ok();
            }
        });
    }

    private static JsonObject ownCategory(Request r, String id) {
        return r.ownRecord("goodsCategories", id, "请选择商品分类");
    }

    private static JsonObject ownGoods(Request r, String id) {
        return r.ownRecord("goods", id, "商品不存在");
    }

    private static JsonObject ownBanner(Request r, String id) {
        return r.ownRecord("banners", id, "轮播图不存在");
    }

    /** A category as the list answers it (ChooseReleaseBean.DataBean). */
    private static JsonObject category(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "shopId", "parentId"}) {
            row.add(key, c.get(key));
        }
        for (String key : new String[]{"name", "nameLang", "descs", "descsLang", "imageUrl"}) {
            row.addProperty(key, text(c, key, ""));
        }
        row.addProperty("orderNo", text(c, "orderNo", "0"));
        row.addProperty("isRequired", integer(Store.text(c, "isRequired"), 0));
        return row;
    }

    /** A product as the goods list answers it (GoodsListBean.DataBean). */
    private static JsonObject listRow(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "shopId", "categoryId", "price", "sellCount", "stock", "checkStock",
                "isSelling", "isMultiSpecs", "isFreeGood", "cloudGoodType"}) {
            row.add(key, g.get(key));
        }
        row.addProperty("name", text(g, "name", ""));
        row.addProperty("nameLang", text(g, "nameLang", ""));
        row.addProperty("imageUrl", text(g, "imageUrl", ""));
        for (String key : new String[]{"type", "verifyState", "verifyFailReason"}) {
            if (g.has(key)) {
                row.add(key, g.get(key));
            }
        }
        return row;
    }

    /** A product as /goods/detail answers it (GoodsBean.InfoBean). */
    private static JsonObject detail(JsonObject g) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "shopId", "categoryId", "orderNo", "price", "originalPrice", "packetPrice",
                "stock", "checkStock", "isSelling", "isMultiSpecs", "isFreeGood", "cloudGoodType", "sellCount"}) {
            info.add(key, g.get(key));
        }
        for (String key : new String[]{"name", "nameLang", "descs", "descsLang", "imageUrl", "upc", "weight",
                "buyNotice", "packageDetails", "consumerTimes", "expiryTimes", "type"}) {
            info.addProperty(key, text(g, key, ""));
        }
        info.addProperty("canBuyType", text(g, "canBuyType", "0"));
        info.addProperty("canBuyTimes", text(g, "canBuyTimes", "0"));
        info.addProperty("canBuyCount", text(g, "canBuyCount", "0"));
        info.addProperty("isZhekou", integer(Store.text(g, "isZhekou"), 0));
        info.addProperty("isShareGood", integer(Store.text(g, "isShareGood"), 0));
        info.addProperty("sharerShareRate", Store.decimal(Store.text(g, "sharerShareRate"), 0.0));
        info.addProperty("minBuyCount", integer(Store.text(g, "minBuyCount"), 1));
        // goods pictures before detail pictures: the edit screen finds a picture's id by its place
        JsonArray images = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            for (JsonElement e : g.getAsJsonArray("images")) {
                if (type == integer(Store.text(e.getAsJsonObject(), "type"), 1)) {
                    images.add(e);
                }
            }
        }
        info.add("goodsImagesList", images);
        JsonArray specs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "price", "originalPrice", "stock", "checkStock"}) {
                row.add(key, s.get(key));
            }
            for (String key : new String[]{"name", "nameLang", "descs", "descsLang"}) {
                row.addProperty(key, text(s, key, ""));
            }
            // no picture is sent as none: the edit screen uploads any picture path it is given again
            for (String key : new String[]{"imageUrl", "imageUrlB"}) {
                if (text(s, key, "").length() > 0) {
                    row.add(key, s.get(key));
                }
            }
            row.addProperty("packetPrice", Store.decimal(Store.text(s, "packetPrice"), 0.0));
            row.addProperty("orderNo", integer(Store.text(s, "orderNo"), 0));
            row.addProperty("isZhekou", integer(Store.text(s, "isZhekou"), 0));
            row.addProperty("canBuyType", text(s, "canBuyType", "0"));
            row.addProperty("canBuyTimes", text(s, "canBuyTimes", "0"));
            row.addProperty("canBuyCount", text(s, "canBuyCount", "0"));
            specs.add(row);
        }
        info.add("goodsSpecsList", specs);
        JsonArray attrs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("attrs")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", a.get("id"));
            row.addProperty("goodsId", Store.text(g, "id"));
            row.addProperty("name", text(a, "name", ""));
            row.addProperty("nameLang", text(a, "nameLang", ""));
            row.addProperty("descs", text(a, "descs", ""));
            row.addProperty("minCount", integer(Store.text(a, "minCount"), 1));
            row.addProperty("maxCount", integer(Store.text(a, "maxCount"), 1));
            JsonArray values = new JsonArray();
            for (JsonElement v : a.getAsJsonArray("goodsAttrValVOList")) {
                JsonObject value = new JsonObject();
                value.addProperty("name", text(v.getAsJsonObject(), "name", ""));
                value.addProperty("nameLang", text(v.getAsJsonObject(), "nameLang", ""));
                values.add(value);
            }
            row.add("goodsAttrValVOList", values);
            attrs.add(row);
        }
        info.add("goodsAttrVOList", attrs);
        info.add("goodsPriceTimeList", g.getAsJsonArray("timePrices"));
        info.add("goodsPriceNumberList", g.getAsJsonArray("numPrices"));
        return info;
    }

    /** The fields of /goods/add/v2 and /goods/modify that are kept as sent. */
    private static void takeFields(Request r, JsonObject g) {
        for (String key : TEXT_FIELDS) {
            if (r.has(key)) {
                g.addProperty(key, r.param(key));
            }
        }
        for (String key : INT_FIELDS) {
            if (r.has(key)) {
                g.addProperty(key, integer(r.param(key), 0));
            }
        }
        if (r.has("sharerShareRate")) {
            g.addProperty("sharerShareRate", Store.decimal(r.param("sharerShareRate"), 0.0));
        }
        if (r.has("goodsPriceTimeJson")) {
            JsonArray times = new JsonArray();
            for (JsonElement e : clientList(r.param("goodsPriceTimeJson"))) {
                JsonObject row = new JsonObject();
                row.addProperty("times", text(e.getAsJsonObject(), "times", ""));
                row.addProperty("scalePrice", Store.decimal(Store.text(e.getAsJsonObject(), "scalePrice"), 0.0));
                times.add(row);
            }
            g.add("timePrices", times);
        }
        if (r.has("goodsPriceNumberJson")) {
            JsonArray numbers = new JsonArray();
            for (JsonElement e : clientList(r.param("goodsPriceNumberJson"))) {
                JsonObject row = new JsonObject();
                row.addProperty("minNumber", integer(Store.text(e.getAsJsonObject(), "minNumber"), 0));
                row.addProperty("maxNumber", integer(Store.text(e.getAsJsonObject(), "maxNumber"), 0));
                row.addProperty("scalePrice", Store.decimal(Store.text(e.getAsJsonObject(), "scalePrice"), 0.0));
                numbers.add(row);
            }
            g.add("numPrices", numbers);
        }
    }

    /** Adds the uploaded files file1..file9 and the picture addresses imageUrl1.. as pictures of the given type. */
    private static void addImages(Request r, JsonObject g, int type) {
        List<String> urls = new ArrayList<String>();
        for (int i = 1; i <= 9; i++) {
            if (r.file("file" + i) != null) {
                urls.add(r.backend().saveUpload(r.file("file" + i)));
            }
        }
        for (int i = 1; r.has("imageUrl" + i); i++) {
            urls.add(r.param("imageUrl" + i));
        }
        for (String url : urls) {
            JsonObject image = new JsonObject();
            image.addProperty("id", Long.parseLong(r.store().newId()));
            image.addProperty("url", url);
            image.addProperty("type", type);
            g.getAsJsonArray("images").add(image);
        }
    }

    /**
     * Fills a specification from what the app sent: the form fields with its pictures (files), or a row of
     * specsInfoJson.
     */
    private static JsonObject spec(Request r, JsonObject g, JsonObject sent, JsonObject spec, boolean files) {
        String name = text(sent, "name", "").trim();
        if (name.isEmpty()) {
            throw MerchantBackend.refuse("请输入规格名称");
        }
        Double price = Store.decimal(Store.text(sent, "price"), null);
        if (price == null) {
            throw MerchantBackend.refuse("请输入规格价格");
        }
        if (!spec.has("id")) {
            spec.addProperty("id", Long.parseLong(r.store().newId()));
            spec.add("goodsId", g.get("id"));
            spec.addProperty("checkStock", 1);
        }
        spec.addProperty("name", name);
        spec.addProperty("price", price);
        spec.addProperty("originalPrice", Store.decimal(Store.text(sent, "originalPrice"), price));
        spec.addProperty("packetPrice", Store.decimal(Store.text(sent, "packetPrice"), 0.0));
        spec.addProperty("stock", integer(Store.text(sent, "stock"), 0));
        spec.addProperty("orderNo", integer(Store.text(sent, "orderNo"), 0));
        spec.addProperty("isZhekou", integer(Store.text(sent, "isZhekou"), 0));
        if (sent.has("checkStock")) {
            spec.addProperty("checkStock", integer(Store.text(sent, "checkStock"), 1));
        }
        for (String key : new String[]{"descs", "nameLang", "descsLang", "canBuyType", "canBuyTimes", "canBuyCount"}) {
            if (sent.has(key)) {
                spec.addProperty(key, text(sent, key, ""));
            }
        }
        if (files && r.file("image") != null) {
            spec.addProperty("imageUrl", r.backend().saveUpload(r.file("image")));
        }
        if (files && r.file("imageB") != null) {
            spec.addProperty("imageUrlB", r.backend().saveUpload(r.file("imageB")));
        }
        return spec;
    }

    /** An attribute from a row of attrJson, keeping the id of the one it replaces. */
    private static JsonObject attr(Request r, JsonObject g, JsonObject sent, JsonObject old) {
        JsonObject a = new JsonObject();
        a.addProperty("id", old != null ? old.get("id").getAsLong() : Long.parseLong(r.store().newId()));
        a.add("goodsId", g.get("id"));
        a.addProperty("name", text(sent, "name", "").trim());
        a.addProperty("nameLang", text(sent, "nameLang", ""));
        a.addProperty("descs", text(sent, "descs", ""));
        a.addProperty("minCount", integer(Store.text(sent, "minCount"), 1));
        a.addProperty("maxCount", integer(Store.text(sent, "maxCount"), 1));
        JsonArray values = new JsonArray();
        if (sent.has("goodsAttrValVOList") && sent.get("goodsAttrValVOList").isJsonArray()) {
            for (JsonElement v : sent.getAsJsonArray("goodsAttrValVOList")) {
                if (text(v.getAsJsonObject(), "name", "").trim().length() > 0) {
                    JsonObject value = new JsonObject();
                    value.addProperty("name", text(v.getAsJsonObject(), "name", "").trim());
                    value.addProperty("nameLang", text(v.getAsJsonObject(), "nameLang", ""));
                    values.add(value);
                }
            }
        }
        a.add("goodsAttrValVOList", values);
        return a;
    }

    /** Keeps the uploaded file of the field and gives its address, or the given address when none was sent. */
    private static String upload(Request r, String field, String otherwise) {
        Request.Upload file = r.file(field);
        return file != null ? r.backend().saveUpload(file) : (otherwise == null ? "" : otherwise);
    }

    private static JsonObject idAnswer(JsonObject record) {
        JsonObject answer = MerchantBackend.ok();
        answer.addProperty("info", Store.text(record, "id"));
        return answer;
    }

    private static int flag(Request r, String key) {
        if (!"0".equals(r.param(key)) && !"1".equals(r.param(key))) {
            throw MerchantBackend.refuse("参数错误");
        }
        return Integer.parseInt(r.param(key));
    }

    /** The JSON list the app sent in a parameter; empty for "" or "null". */
    private static JsonArray clientList(String json) {
        if (json == null || json.trim().isEmpty() || "null".equals(json.trim())) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(json);
        if (!e.isJsonArray()) {
            throw MerchantBackend.refuse("参数错误");
        }
        return e.getAsJsonArray();
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<String>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id != null && id.equals(Store.text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records ordered by orderNo, then id. */
    private static List<JsonObject> sorted(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<JsonObject>(records);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(Store.decimal(Store.text(a, "orderNo"), 0.0), Store.decimal(Store.text(b, "orderNo"), 0.0));
                return c != 0 ? c : Double.compare(Store.decimal(Store.text(a, "id"), 0.0), Store.decimal(Store.text(b, "id"), 0.0));
            }
        });
        return list;
    }

    private static String text(JsonObject o, String key, String otherwise) {
        String v = Store.text(o, key);
        return v == null ? otherwise : v;
    }

    private static Integer integer(String text, Integer otherwise) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
