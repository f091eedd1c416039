// Stand-in for the app's merchant backend (not available here): the processed-order routes of the replacement
// server (in-progress, completed and refund lists, order detail, ship / finish / express number, full and partial
// refunds, refund of a completed order).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders live in the "orders" section, partial refund requests in "partCancels" (their orderNo is the order's).
 * An order is found by its "orderNo" among the orders of the session's shop. The state codes are those of the
 * app's ORDER_STATUS (2 paid, 5 accepted by the shop, 8 taken by a rider, 51 shipped by the shop, 9 finished,
 * 4 cancelled after payment ...) and REFUND_ORDER_STATUS for isRefundApply / isPartCancelApply (1 asked, 2 passed,
 * 3 refused).
 */
public class ProcessedOrderRoutes {

    /** States before the shop accepts (the new-order list) and the final ones (the completed list). */
    private static final int[] NEW_STATES = {1, 2, 11, 65};
    private static final int[] OVER_STATES = {3, 4, 6, 9, 29, 41, 83};
    /** States that count as refunded or being refunded (with any order that has a refund request). */
    private static final int[] REFUND_STATES = {4, 71, 81, 82, 83};

    /** The names the server gives the states: code, Chinese, English. */
    private static final Object[][] STATUS_NAMES = {
            {1, "待支付", "Unpaid"}, {2, "待接单", "Paid"}, {3, "已取消", "Cancelled"},
            {4, "已取消", "Cancelled"}, {5, "商家已接单", "Accepted"}, {6, "商家已拒单", "Refused"},
            {7, "配送中", "Delivering"}, {8, "骑手已接单", "Rider accepted"}, {9, "已完成", "Finished"},
            {19, "骑手已取货", "Rider picked up"}, {21, "骑手已到店", "Rider at the shop"},
            {23, "商家已出餐", "Meal ready"}, {29, "商家已完成", "Finished by the shop"},
            {41, "系统取消", "Cancelled by the system"}, {51, "商家已发货", "Shipped"},
            {61, "骑手已取货", "Rider picked up"}, {71, "申请退款", "Refund requested"},
            {81, "申请部分退款", "Partial refund requested"}, {82, "部分退款已同意", "Partial refund approved"},
            {83, "部分退款已退款", "Partial refund paid"}};

    private interface Filter {
        boolean accept(JsonObject order);
    }

    public static void register(MerchantBackend b) {
        // the lists: newest first, "createTime" is the cursor (0 or -1 = from the newest)
        b.route("/action/shop/order/ing/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return list(r, new Filter() {
                    @Override
                    public boolean accept(JsonObject order) {
                        int status = status(order);
                        return !in(status, NEW_STATES) && !in(status, OVER_STATES);
                    }
                });
            }
        });
        b.route("/action/shop/order/finish/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return list(r, new Filter() {
                    @Override
                    public boolean accept(JsonObject order) {
                        return in(status(order), OVER_STATES);
                    }
                });
            }
        });
        b.route("/action/shop/order/refund/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return list(r, new Filter() {
                    @Override
                    public boolean accept(JsonObject order) {
                        return Store.number(order, "isRefundApply") > 0 || Store.number(order, "isPartCancelApply") > 0
                                || in(status(order), REFUND_STATES);
                    }
                });
            }
        });

        b.route("/action/order/info", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", view(r.store(), order(r)));
            }
        });

        // carrying an accepted order to its end
        b.route("/action/order/shop/push", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (!in(status(order), new int[]{5, 8, 19, 21, 23})) {
                    return MerchantBackend.error("订单当前状态不能发货");
                }
                order.addProperty("orderStatus", 51);
                order.addProperty("shopPushTime", System.currentTimeMillis());
                return MerchantBackend.ok();
            }
        });
        b.route("/action/order/add/extra", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (r.param("expressNo").trim().isEmpty()) {
                    return MerchantBackend.error("请输入快递单号");
                }
                if (Store.number(order, "isZiQu") != 3 || status(order) != OrderRoutes.SHOP_SURE) {
                    return MerchantBackend.error("订单当前状态不能填写快递单号");
                }
                order.addProperty("expressNo", r.param("expressNo").trim());
                return MerchantBackend.ok();
            }
        });
        b.route("/action/order/shop/finish", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (!in(status(order), new int[]{7, 51, 61})) {
                    return MerchantBackend.error("订单当前状态不能完成");
                }
                finish(order, "shopFinishTime");
                return MerchantBackend.ok();
            }
        });
        b.route("/action/postman/order/finish", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (!in(status(order), new int[]{7, 8, 19, 21, 51, 61})) {
                    return MerchantBackend.error("订单当前状态不能送达");
                }
                finish(order, "postmanFinishTime");
                return MerchantBackend.ok();
            }
        });
        b.route("/action/order/ziqu/shop/finish", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (Store.number(order, "isZiQu") != 1 || !in(status(order), new int[]{OrderRoutes.SHOP_SURE, OrderRoutes.SHOP_READY})) {
                    return MerchantBackend.error("订单当前状态不能确认取货");
                }
                finish(order, "shopFinishTime");
                return MerchantBackend.ok();
            }
        });

        // full refund requests
        b.route("/action/order/cancel/pass", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (Store.number(order, "isRefundApply") != 1) {
                    return MerchantBackend.error("该订单没有待处理的退款申请");
                }
                order.addProperty("isRefundApply", 2);
                order.addProperty("orderStatus", OrderRoutes.PAYED_CANCEL);
                order.addProperty("cancelTime", System.currentTimeMillis());
                return MerchantBackend.ok();
            }
        });
        b.route("/action/order/cancel/refuse", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (Store.number(order, "isRefundApply") != 1) {
                    return MerchantBackend.error("该订单没有待处理的退款申请");
                }
                if (r.param("reBackReason").trim().isEmpty()) {
                    return MerchantBackend.error("请输入拒绝理由");
                }
                order.addProperty("isRefundApply", 3);
                order.addProperty("reBackReason", r.param("reBackReason").trim());
                return MerchantBackend.ok();
            }
        });

        // partial refund requests
        b.route("/action/part/cancel/order/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                JsonArray data = r.store().findArray("partCancels", "orderNo", Store.text(order, "orderNo"));
                JsonObject answer = MerchantBackend.ok("data", data);
                answer.addProperty("size", data.size());
                return answer;
            }
        });
        b.route("/action/order/part/cancel/pass", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                JsonObject cancel = openPartCancel(r, order);
                BigDecimal money;
                try {
                    money = new BigDecimal(r.param("backTotalPrice").trim());
                } catch (NumberFormatException e) {
                    return MerchantBackend.error("请输入正确的退款金额");
                }
                BigDecimal paid = decimal(order, "totalMoney");
                if (money.signum() <= 0 || money.compareTo(paid) > 0) {
                    return MerchantBackend.error("退款金额应大于0且不超过订单金额" + paid.toPlainString());
                }
                cancel.addProperty("isPartCancelApply", 2);
                cancel.addProperty("backTotalMoney", money.doubleValue());
                cancel.addProperty("agreeBackTime", System.currentTimeMillis());
                order.addProperty("isPartCancelApply", 2);
                order.addProperty("totalMoney", paid.subtract(money).doubleValue());
                order.addProperty("shopMoney", decimal(order, "shopMoney").subtract(money).max(BigDecimal.ZERO).doubleValue());
                return MerchantBackend.ok();
            }
        });
        b.route("/action/order/part/cancel/refuse", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                JsonObject cancel = openPartCancel(r, order);
                String reason = r.param("reBackReason").trim();
                if (reason.isEmpty()) {
                    return MerchantBackend.error("请输入拒绝理由");
                }
                cancel.addProperty("isPartCancelApply", 3);
                cancel.addProperty("reBackReason", reason);
                order.addProperty("isPartCancelApply", 3);
                order.addProperty("reBackReason", reason);
                return MerchantBackend.ok();
            }
        });

        // the shop refunds a completed order on its own
        b.route("/action/shop/active/cancel/order", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject order = order(r);
                if (status(order) != OrderRoutes.OVER) {
                    return MerchantBackend.error("只能退款已完成的订单");
                }
                order.addProperty("orderStatus", OrderRoutes.PAYED_CANCEL);
                order.addProperty("cancelTime", System.currentTimeMillis());
                if (!r.param("reason").isEmpty()) {
                    order.addProperty("cancelReason", r.param("reason"));
                }
                return MerchantBackend.ok();
            }
        });

        // accepting an order and verifying a pickup code, which the detail and the in-progress list use too, are in
        // OrderRoutes
    }

    /** Sets the names of the order's state (orderStatusName, and orderStatusNameLang in Chinese and English). */
    static void name(JsonObject o, int status) {
        String han = "处理中";
        String en = "In progress";
        for (Object[] name : STATUS_NAMES) {
            if (((Integer) name[0]) == status) {
                han = (String) name[1];
                en = (String) name[2];
            }
        }
        JsonObject lang = new JsonObject();
        lang.addProperty("han", han);
        lang.addProperty("en", en);
        o.addProperty("orderStatusName", han);
        o.addProperty("orderStatusNameLang", lang.toString());
    }

    /**
     * An order as the app reads it (OrderDetailBean.info, OrderInfoBean, ProcesseListBean.data): the stored order
     * with the name of its state, and the values the server derives when the order does not hold them.
     */
    static JsonObject view(Store store, JsonObject order) {
        JsonObject o = order.deepCopy();
        name(o, status(order));
        JsonObject shop = store.find("shops", "id", Store.text(order, "shopId"));
        if (!order.has("ziQuTime")) {
            o.addProperty("ziQuTime", 0);
        }
        if (!order.has("payTime")) {
            o.add("payTime", order.get("createTime"));
        }
        if (!order.has("agentPostmanOverTime")) {
            String minutes = shop == null ? null : Store.text(shop, "deliveryTime");
            o.addProperty("agentPostmanOverTime", minutes == null || !minutes.matches("\\d+") ? 30 : Integer.parseInt(minutes));
        }
        if (!order.has("shopSelfPost")) {
            o.addProperty("shopSelfPost", Store.number(order, "orderType") == 21 ? 1 : (shop == null ? 0 : Store.number(shop, "isSelfPost")));
        }
        if (!order.has("hxAccountInfoVO")) {
            JsonObject hx = new JsonObject();
            hx.add("username", order.get("username"));
            hx.add("name", order.get("buyer"));
            hx.add("postmanUsername", order.get("postmanPhone"));
            hx.add("postmanName", order.get("postmanName"));
            o.add("hxAccountInfoVO", hx);
        }
        return o;
    }

    /** The order named by the "orderNo" parameter among the orders of the session's shop. */
    private static JsonObject order(Request r) {
        JsonObject shop = r.requireShop();
        for (JsonObject order : r.store().findAll("orders", "orderNo", r.param("orderNo"))) {
            if (Store.text(shop, "id").equals(Store.text(order, "shopId"))) {
                return order;
            }
        }
        throw MerchantBackend.refuse("订单不存在");
    }

    /** The partial refund request (by "backOrderNo") of the order that still waits for the shop's answer. */
    private static JsonObject openPartCancel(Request r, JsonObject order) {
        for (JsonObject cancel : r.store().findAll("partCancels", "orderNo", r.param("backOrderNo"))) {
            if (Store.text(order, "orderNo").equals(Store.text(cancel, "orderNo")) && Store.number(cancel, "isPartCancelApply") == 1) {
                return cancel;
            }
        }
        throw MerchantBackend.refuse("该订单没有待处理的部分退款申请");
    }

    private static JsonObject list(Request r, Filter filter) {
        JsonObject shop = r.requireShop();
        long cursor = 0;
        if (r.param("createTime").matches("\\d+")) {
            cursor = Long.parseLong(r.param("createTime"));
        }
        boolean newer = cursor > 0 && "0".equals(r.param("isLoadMore"));
        // the batch print screen asks for the orders sent to one of the shop's buildings (an order is sent there when
        // its address is the building's), oldest first when sortType is 1
        JsonObject building = null;
        if (r.has("agentAddressId")) {
            building = r.store().find("corridors", "id", r.param("agentAddressId"));
            if (building == null || !Store.text(shop, "id").equals(Store.text(building, "shopId"))) {
                return MerchantBackend.error("楼号不存在");
            }
        }
        final boolean oldestFirst = "1".equals(r.param("sortType"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : r.store().findAll("orders", "shopId", Store.text(shop, "id"))) {
            long created = order.get("createTime").getAsLong();
            if (filter.accept(order) && (cursor <= 0 || (newer ? created > cursor : created < cursor))
                    && (building == null || Store.text(building, "address").equals(Store.text(order, "address")))) {
                found.add(order);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                long ta = a.get("createTime").getAsLong();
                long tb = b.get("createTime").getAsLong();
                return oldestFirst ? Long.compare(ta, tb) : Long.compare(tb, ta);
            }
        });
        int size = r.param("size").matches("\\d+") ? Integer.parseInt(r.param("size")) : 10;
        int from = 0;
        if (r.param("page").matches("\\d+") && Integer.parseInt(r.param("page")) > 0) {
            from = (Integer.parseInt(r.param("page")) - 1) * size;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            data.add(view(r.store(), found.get(i)));
        }
        JsonObject answer = MerchantBackend.ok("data", data);
        answer.addProperty("size", data.size());
        answer.addProperty("totalCount", found.size());
        return answer;
    }

    private static void finish(JsonObject order, String timeKey) {
        order.addProperty("orderStatus", OrderRoutes.OVER);
        order.addProperty(timeKey, System.currentTimeMillis());
    }

    private static int status(JsonObject order) {
        return Store.number(order, "orderStatus");
    }

    private static BigDecimal decimal(JsonObject o, String key) {
        String v = Store.text(o, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static boolean in(int value, int[] values) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
