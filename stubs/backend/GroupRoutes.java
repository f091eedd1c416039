// Stand-in for the app's merchant backend (not available here): the group-buying and business-circle routes of the
// replacement server (applying to be a group shop, group packages, redeeming a customer's code, group orders in
// progress and redeemed, and the business circles' signing requests).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Group packages are goods with categoryType 2 and a type ("1" package, "2" voucher, "4" car project): the goods
 * routes put them on and off the shelf, delete, add and modify them. The seed keeps them in their own section
 * "groupGoods"; at start they join the "goods" section. Group orders are the "groupOrders" section (orderType 1, the
 * customers buy them elsewhere): orderStatus 5 while the customer has not come (its verifyCode not redeemed), 9 once
 * redeemed; the order lists and the order's detail answer them for requests that name them (groupOrder=1, their
 * orderNo). A shop's group-shop application is its shopCategoryApplyState (0 none, 1 under review, 10 passed, -10
 * refused). A business circle's signing request is a record of "squareSigns": signState "0" asked, "10" signed,
 * "-10" refused or terminated.
 */
public class GroupRoutes {

    public static void register(MerchantBackend b) {
        JsonArray seedPackages = b.store().list("groupGoods");
        b.store().list("goods").addAll(seedPackages);
        while (seedPackages.size() > 0) {
            seedPackages.remove(0);
        }

        b.route("/action/shop/shop_category/apply", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                int state = shop.has("shopCategoryApplyState") ? shop.get("shopCategoryApplyState").getAsInt() : 0;
                if (state == 10) {
                    return MerchantBackend.error("已是团购商家");
                }
                if (state == 1) {
                    return MerchantBackend.error("申请正在审核中");
                }
                shop.addProperty("shopCategoryApplyState", 1);
                return MerchantBackend.ok("info", shop.deepCopy());
            }
        });

        b.route("/action/shop/group/goods/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                JsonArray data = new JsonArray();
                for (JsonObject g : r.store().findAll("goods", "shopId", shopId)) {
                    if ("2".equals(Store.text(g, "categoryType")) && r.param("type").equals(Store.text(g, "type"))) {
                        data.add(g);
                    }
                }
                return MerchantBackend.ok("data", data);
            }
        });

        // the customer's code (sent as orderNo) redeems the group order that holds it
        b.route("/action/group/order/shop/verify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String code = r.param("orderNo").trim();
                JsonObject order = null;
                for (JsonObject o : r.store().findAll("groupOrders", "shopId", r.shopId())) {
                    if (!code.isEmpty() && code.equals(Store.text(o, "verifyCode"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return MerchantBackend.error("核销码错误");
                }
                if (order.get("orderStatus").getAsInt() != OrderRoutes.SHOP_SURE) {
                    return MerchantBackend.error("该核销码已使用");
                }
                order.addProperty("orderStatus", OrderRoutes.OVER);
                order.addProperty("shopFinishTime", System.currentTimeMillis());
                return MerchantBackend.ok("info", view(order));
            }
        });

        // the group orders of the in-progress and completed lists: newest first, older than createTime when it is set
        b.route("/action/shop/order/ing/list?groupOrder=1", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return groupOrders(r, OrderRoutes.SHOP_SURE);
            }
        });
        b.route("/action/shop/order/finish/list?groupOrder=1", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return groupOrders(r, OrderRoutes.OVER);
            }
        });

        // a group order's detail (the order screen after a redemption): one route per group order, by its number
        for (JsonObject o : b.store().findAll("groupOrders", "orderType", "1")) {
            final String orderNo = Store.text(o, "orderNo");
            b.route("/action/order/info?orderNo=" + orderNo, new Route() {
                @Override
                public JsonObject handle(Request r) {
                    JsonObject order = r.store().find("groupOrders", "orderNo", orderNo);
                    if (!r.shopId().equals(Store.text(order, "shopId"))) {
                        return MerchantBackend.error("订单不存在");
                    }
                    return MerchantBackend.ok("info", view(order));
                }
            });
        }

        // business circles: the signing requests by state, one request, agree or refuse it, terminate a signing
        b.route("/action/shop/square/sign/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String shopId = r.shopId();
                List<JsonObject> signs = new ArrayList<JsonObject>();
                for (JsonObject sign : r.store().findAll("squareSigns", "shopId", shopId)) {
                    if (r.param("signStates").equals(Store.text(sign, "signState"))) {
                        signs.add(sign);
                    }
                }
                newestFirst(signs);
                int size = (int) Store.parseLong(r.param("size"), 10);
                int from = (Math.max(1, (int) Store.parseLong(r.param("page"), 1)) - 1) * size;
                JsonArray data = new JsonArray();
                for (int i = from; i < signs.size() && data.size() < size; i++) {
                    data.add(signs.get(i));
                }
                JsonObject answer = MerchantBackend.ok("data", data);
                answer.addProperty("size", data.size());
                answer.addProperty("totalCount", signs.size());
                return answer;
            }
        });
        b.route("/action/shop/square/sign/info", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", sign(r));
            }
        });
        b.route("/action/shop/square/sign/state", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject sign = sign(r);
                if (!"0".equals(Store.text(sign, "signState"))) {
                    return MerchantBackend.error("该申请已处理");
                }
                String state = r.param("signState");
                if ("-10".equals(state)) {
                    if (r.param("reason").trim().isEmpty()) {
                        return MerchantBackend.error("请填写拒绝原因");
                    }
                    sign.addProperty("reason", r.param("reason").trim());
                } else if (!"10".equals(state)) {
                    return MerchantBackend.error("签约状态错误");
                }
                sign.addProperty("signState", state);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/square/shop/sign/cancel", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject sign = sign(r);
                if (!"10".equals(Store.text(sign, "signState"))) {
                    return MerchantBackend.error("未签约，不能解约");
                }
                sign.addProperty("signState", "-10");
                sign.addProperty("reason", "商家解约");
                return MerchantBackend.ok();
            }
        });
    }

    private static JsonObject groupOrders(Request r, int status) {
        String shopId = r.shopId();
        long before = r.param("createTime").isEmpty() ? 0 : Long.parseLong(r.param("createTime"));
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject o : r.store().findAll("groupOrders", "shopId", shopId)) {
            if (o.get("orderStatus").getAsInt() == status && (before <= 0 || o.get("createTime").getAsLong() < before)) {
                orders.add(o);
            }
        }
        newestFirst(orders);
        JsonArray data = new JsonArray();
        for (JsonObject o : orders) {
            if (data.size() < (int) Store.parseLong(r.param("size"), 20)) {
                data.add(view(o));
            }
        }
        JsonObject answer = MerchantBackend.ok("data", data);
        answer.addProperty("size", data.size());
        answer.addProperty("totalCount", orders.size());
        return answer;
    }

    /** A group order as the app reads it: with the name of its state. */
    private static JsonObject view(JsonObject order) {
        JsonObject o = order.deepCopy();
        boolean redeemed = o.get("orderStatus").getAsInt() == OrderRoutes.OVER;
        JsonObject lang = new JsonObject();
        lang.addProperty("han", redeemed ? "已核销" : "待核销");
        lang.addProperty("en", redeemed ? "Redeemed" : "Waiting for the customer");
        o.addProperty("orderStatusName", lang.get("han").getAsString());
        o.addProperty("orderStatusNameLang", lang.toString());
        return o;
    }

    /** The signing request named by "id", of the session's shop. */
    private static JsonObject sign(Request r) {
        return r.ownRecord("squareSigns", r.param("id"), "签约申请不存在");
    }

    private static void newestFirst(List<JsonObject> records) {
        Collections.sort(records, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
            }
        });
    }
}
