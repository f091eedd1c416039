// Stand-in for the app's merchant backend (not available here): the promotion routes of the replacement server
// (the shop's promotions, their rules, and the gift items a rule can give).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Promotions are the "games" section, each with its rules in "ruleList" (a rule's pId is its promotion's id).
 * gameType 1 满减, 2 满赠, 3 首单立减, 4 首单赠送; startTime and endTime in ms. A rule's platformAward is the
 * platform's share of the award: the platform sets it, and a promotion with such a rule can't be changed by the shop.
 * Gift items are goods of the shop marked "isGameGoods" (without a category, so that no goods list shows them): the
 * seed keeps them in their own section "gameGoods"; at start they join the "goods" section, where the goods routes
 * load and delete them. Every route works on the shop of the session.
 */
public class PromotionRoutes {

    public static void register(MerchantBackend b) {
        JsonArray seedGifts = b.store().list("gameGoods");
        b.store().list("goods").addAll(seedGifts);
        while (seedGifts.size() > 0) {
            seedGifts.remove(0);
        }

        // promotions
        b.route("/action/shop/game/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("data", r.store().findArray("games", "shopId", r.shopId()));
            }
        });
        b.route("/action/shop/game/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject game = new JsonObject();
                game.addProperty("id", Long.parseLong(r.store().newId()));
                game.add("shopId", shop.get("id"));
                game.addProperty("shopUsername", Store.text(shop, "ownUsername"));
                game.addProperty("bossType", 1);
                game.addProperty("nameLang", "");
                game.add("ruleList", new JsonArray());
                takeGame(r, game);
                r.store().list("games").add(game);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/game/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                takeGame(r, changeableGame(r, r.param("id")));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/game/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                r.store().list("games").remove(changeableGame(r, r.param("id")));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/game/info", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject game = ownGame(r, r.param("gameId"));
                JsonObject info = new JsonObject();
                for (String key : new String[]{"id", "shopId", "shopUsername", "gameType", "bossType", "canEnjoyTimes",
                        "startTime", "endTime", "name", "nameLang", "note", "descs"}) {
                    info.add(key, game.get(key));
                }
                JsonArray rules = new JsonArray();
                for (JsonElement e : game.getAsJsonArray("ruleList")) {
                    JsonObject rule = e.getAsJsonObject().deepCopy();
                    JsonObject gift = r.store().find("goods", "id", Store.text(rule, "goodsId"));
                    if (gift != null) {
                        JsonObject goodsInfo = new JsonObject();
                        for (String key : new String[]{"id", "name", "descs", "price", "originalPrice", "imageUrl"}) {
                            goodsInfo.add(key, gift.get(key));
                        }
                        rule.add("goodsInfo", goodsInfo);
                    }
                    rules.add(rule);
                }
                info.add("ruleList", rules);
                return MerchantBackend.ok("info", info);
            }
        });

        // rules
        b.route("/action/shop/game/rule/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject game = changeableGame(r, r.param("pId"));
                JsonObject rule = new JsonObject();
                rule.addProperty("id", Long.parseLong(r.store().newId()));
                rule.add("pId", game.get("id"));
                rule.addProperty("platformAward", 0.0);
                rule.add("goodsId", JsonNull.INSTANCE);
                rule.addProperty("note", "");
                rule.addProperty("descs", "");
                takeRule(r, rule);
                game.getAsJsonArray("ruleList").add(rule);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/game/rule/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                takeRule(r, changeableRule(r));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/game/rule/delete", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject rule = changeableRule(r);
                ownGame(r, r.param("pId")).getAsJsonArray("ruleList").remove(rule);
                return MerchantBackend.ok();
            }
        });

        // gift items
        b.route("/action/shop/game/goods/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject g : r.store().findAll("goods", "shopId", r.shopId())) {
                    if ("1".equals(Store.text(g, "isGameGoods"))) {
                        data.add(g);
                    }
                }
                return MerchantBackend.ok("data", data);
            }
        });
        b.route("/action/shop/game/goods/add", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = new JsonObject();
                g.addProperty("id", Long.parseLong(r.store().newId()));
                g.addProperty("shopId", Long.parseLong(r.shopId()));
                g.add("categoryId", JsonNull.INSTANCE);
                g.addProperty("isGameGoods", 1);
                g.addProperty("nameLang", "");
                g.addProperty("imageUrl", "");
                g.addProperty("packetPrice", 0.0);
                g.addProperty("orderNo", 0);
                g.addProperty("checkStock", 1);
                g.addProperty("isSelling", 1);
                g.addProperty("isFreeGood", 0);
                g.addProperty("cloudGoodType", 0);
                g.addProperty("sellCount", 0);
                for (String key : new String[]{"images", "specs", "attrs", "timePrices", "numPrices"}) {
                    g.add(key, new JsonArray());
                }
                takeGift(r, g);
                r.store().list("goods").add(g);
                JsonObject answer = MerchantBackend.ok();
                answer.addProperty("info", Store.text(g, "id"));
                return answer;
            }
        });
        b.route("/action/shop/game/goods/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject g = ownGift(r, r.param("goodsId"));
                takeGift(r, g);
                if (r.has("orderNo")) {
                    g.addProperty("orderNo", Store.decimal(r.param("orderNo"), 0.0).intValue());
                }
                return MerchantBackend.ok();
            }
        });
    }

    private static JsonObject ownGame(Request r, String id) {
        return r.ownRecord("games", id, "活动不存在");
    }

    /** The shop's promotion, refused when one of its rules carries a platform award. */
    private static JsonObject changeableGame(Request r, String id) {
        JsonObject game = ownGame(r, id);
        for (JsonElement e : game.getAsJsonArray("ruleList")) {
            if (Store.decimal(Store.text(e.getAsJsonObject(), "platformAward"), 0.0) > 0) {
                throw MerchantBackend.refuse("平台参与的活动，您无权修改");
            }
        }
        return game;
    }

    /** The rule named by pId and id, in a promotion the shop may change. */
    private static JsonObject changeableRule(Request r) {
        for (JsonElement e : changeableGame(r, r.param("pId")).getAsJsonArray("ruleList")) {
            if (r.param("id").equals(Store.text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw MerchantBackend.refuse("规则不存在");
    }

    private static JsonObject ownGift(Request r, String id) {
        JsonObject g = r.ownRecord("goods", id, "活动商品不存在");
        if (!"1".equals(Store.text(g, "isGameGoods"))) {
            throw MerchantBackend.refuse("活动商品不存在");
        }
        return g;
    }

    /** A promotion's fields as sent by add and modify; name, type and times are required, the end not before the start. */
    private static void takeGame(Request r, JsonObject game) {
        String name = r.param("name").trim();
        if (name.isEmpty()) {
            throw MerchantBackend.refuse("请输入活动名称");
        }
        int gameType = Store.decimal(r.param("gameType"), 0.0).intValue();
        if (gameType < 1 || gameType > 4) {
            throw MerchantBackend.refuse("请选择活动类型");
        }
        Double start = Store.decimal(r.param("startTime"), null);
        Double end = Store.decimal(r.param("endTime"), null);
        if (start == null || end == null) {
            throw MerchantBackend.refuse("请选择活动时间");
        }
        if (end < start) {
            throw MerchantBackend.refuse("结束时间不能早于开始时间");
        }
        game.addProperty("name", name);
        game.addProperty("gameType", gameType);
        game.addProperty("startTime", start.longValue());
        game.addProperty("endTime", end.longValue());
        game.addProperty("canEnjoyTimes", Store.decimal(r.param("canEnjoyTimes"), -1.0).intValue());
        game.addProperty("descs", r.param("descs"));
        game.addProperty("note", r.param("note"));
    }

    /**
     * A rule's fields as sent by add and modify; name and amount are required. The platform's award is not the shop's
     * to set; a gift must be one of the shop's gift items, and an empty goodsId keeps the rule's gift.
     */
    private static void takeRule(Request r, JsonObject rule) {
        String name = r.param("name").trim();
        if (name.isEmpty()) {
            throw MerchantBackend.refuse("请输入规则名称");
        }
        Double rang = Store.decimal(r.param("rang"), null);
        if (rang == null) {
            throw MerchantBackend.refuse("请输入满足金额");
        }
        if (!r.param("goodsId").isEmpty()) {
            rule.add("goodsId", ownGift(r, r.param("goodsId")).get("id"));
        }
        double shopAward = Store.decimal(r.param("shopAward"), 0.0);
        rule.addProperty("name", name);
        rule.addProperty("nameLang", r.param("nameLang"));
        rule.addProperty("rang", rang);
        rule.addProperty("shopAward", shopAward);
        rule.addProperty("award", shopAward + Store.decimal(Store.text(rule, "platformAward"), 0.0));
    }

    /** A gift item's fields as sent by add and modify; name and price are required. */
    private static void takeGift(Request r, JsonObject g) {
        String name = r.param("name").trim();
        if (name.isEmpty()) {
            throw MerchantBackend.refuse("请输入商品名称");
        }
        Double price = Store.decimal(r.param("price"), null);
        if (price == null) {
            throw MerchantBackend.refuse("请输入商品价格");
        }
        g.addProperty("name", name);
        g.addProperty("descs", r.param("descs"));
        g.addProperty("price", price);
        g.addProperty("originalPrice", Store.decimal(r.param("originalPrice"), price));
        g.addProperty("stock", Store.decimal(r.param("stock"), 0.0).intValue());
        g.addProperty("isMultiSpecs", Store.decimal(r.param("isMultiSpecs"), 0.0).intValue());
        g.addProperty("isRecommend", Store.decimal(r.param("isRecommend"), 0.0).intValue());
        Request.Upload image = r.file("image");
        if (image != null) {
            g.addProperty("imageUrl", r.backend().saveUpload(image));
        }
    }
}
