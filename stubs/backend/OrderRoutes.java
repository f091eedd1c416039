// Stand-in for the app's merchant backend (not available here): the main screen's start-up routes and the new-order
// routes of the replacement server (new-order list, accept, refuse, pickup-code verification and its history, meal
// preparation, shop statistics and info, print settings, API version, new-order sound, home advert, tab icons,
// withdrawal history).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders keep their state in "orders" (one record per order, the keys the app's order beans read). The states are
 * those of com.jalvavik.shop.data.ORDER_STATUS: a paid order (2) waits in the new list; accepting makes it 5 (shop
 * sure, in progress), refusing makes it 6; meal preparation makes an accepted order 23 (ready); verifying the pickup
 * code of an accepted order finishes it (9). Every change of state also sets orderStatusName and
 * orderStatusNameLang.
 */
public class OrderRoutes {
    public static final int PAYED = 2;
    public static final int PAYED_CANCEL = 4;
    public static final int SHOP_SURE = 5;
    public static final int SHOP_REFUSED = 6;
    public static final int OVER = 9;
    public static final int SHOP_READY = 23;

    public static void register(final MerchantBackend b) {
        // the new-order sound of the platform, served like an uploaded file
        JsonObject config = b.store().object("appConfig");
        config.addProperty("soundUrl", b.saveUpload(new Request.Upload("sound", Store.text(config, "soundFile"),
                "audio/mpeg", silentMp3())));

        b.route("/action/shop/order/new/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                List<JsonObject> orders = ordersOf(r.store(), shop, PAYED);
                JsonObject answer = MerchantBackend.ok("data", page(shop, orders, "createTime", r));
                answer.addProperty("size", orders.size());
                answer.addProperty("totalCount", orders.size());
                return answer;
            }
        });
        b.route("/action/order/shop/sure", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject order = orderOfShop(r, shop);
                if (status(order) != PAYED) {
                    return MerchantBackend.error("订单已处理，不能接单");
                }
                setStatus(order, SHOP_SURE);
                order.addProperty("shopSureTime", System.currentTimeMillis());
                return MerchantBackend.ok("info", view(r.store(), shop, order));
            }
        });
        b.route("/action/order/shop/refuse", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject order = orderOfShop(r, shop);
                if (r.param("cancelReason").trim().isEmpty()) {
                    return MerchantBackend.error("请填写拒单原因");
                }
                if (status(order) != PAYED) {
                    return MerchantBackend.error("订单已处理，不能拒单");
                }
                setStatus(order, SHOP_REFUSED);
                order.addProperty("cancelReason", r.param("cancelReason").trim());
                order.addProperty("shopFinishTime", System.currentTimeMillis());
                return MerchantBackend.ok();
            }
        });

        // pickup codes: an accepted order is finished by its code; the history lists verified orders, newest first
        b.route("/action/order/shop/verify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                String code = r.param("verifyCode").trim();
                JsonObject order = null;
                for (JsonObject o : r.store().findAll("orders", "verifyCode", code)) {
                    if (!code.isEmpty() && Store.text(shop, "id").equals(Store.text(o, "shopId"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return MerchantBackend.error("取货码错误，没有对应的订单");
                }
                if (order.has("verifyTime") && !order.get("verifyTime").isJsonNull()) {
                    return MerchantBackend.error("该取货码已验证过");
                }
                if (status(order) != SHOP_SURE && status(order) != SHOP_READY) {
                    return MerchantBackend.error("订单当前状态不能验证取货");
                }
                long now = System.currentTimeMillis();
                setStatus(order, OVER);
                order.addProperty("verifyTime", now);
                order.addProperty("shopFinishTime", now);
                return MerchantBackend.ok("info", view(r.store(), shop, order));
            }
        });
        b.route("/action/order/shop/verify/history", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                List<JsonObject> verified = new ArrayList<JsonObject>();
                for (JsonObject o : r.store().findAll("orders", "shopId", Store.text(shop, "id"))) {
                    if (o.has("verifyTime") && !o.get("verifyTime").isJsonNull()) {
                        verified.add(o);
                    }
                }
                JsonArray data = new JsonArray();
                for (JsonObject o : newestFirst(verified, "verifyTime", cursor(r), size(r))) {
                    JsonObject row = new JsonObject();
                    row.add("orderNo", o.get("orderNo"));
                    row.add("createTime", o.get("verifyTime"));
                    data.add(row);
                }
                return MerchantBackend.ok("data", data);
            }
        });

        // meal preparation: the accepted orders of every type, and marking one ready
        b.route("/action/shop/order/all/type/sure/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                return MerchantBackend.ok("data", page(shop, ordersOf(r.store(), shop, SHOP_SURE), "createTime", r));
            }
        });
        b.route("/action/order/shop/ready", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject order = orderOfShop(r, shop);
                if (status(order) != SHOP_SURE) {
                    return MerchantBackend.error("订单当前状态不能备餐");
                }
                setStatus(order, SHOP_READY);
                order.addProperty("shopReadyTime", System.currentTimeMillis());
                return MerchantBackend.ok();
            }
        });

        // the shop as the main screen reads it at start: /shop/statistics and /shop/info are in ShopRoutes,
        // /shop/print/get in PrintRoutes

        // platform configuration read at start
        b.route("/action/sys/api/version", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", r.store().object("appConfig").get("apiVersion"));
            }
        });
        b.route("/action/sys/config/jpush/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject info = new JsonObject();
                info.add("soundUrl", r.store().object("appConfig").get("soundUrl"));
                return MerchantBackend.ok("info", info);
            }
        });
        b.route("/action/user/banner/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("data", r.store().findArray("adverts", "type", r.param("type")));
            }
        });
        b.route("/action/shop/icon/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray data = r.store().findArray("icons", "iconType", r.param("iconType"));
                JsonObject answer = MerchantBackend.ok("data", data);
                answer.addProperty("size", data.size());
                return answer;
            }
        });
        // the withdrawal notice of the main screen (/shop/wallet/pop/history/v2) is answered by WalletRoutes
    }

    /** Sets an order's state and the state's names. */
    public static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        ProcessedOrderRoutes.name(order, status);
    }

    private static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    /** The order named by the parameter orderNo; refused when it is not an order of the shop. */
    private static JsonObject orderOfShop(Request r, JsonObject shop) {
        JsonObject order = r.store().find("orders", "orderNo", r.param("orderNo"));
        if (order == null || !Store.text(shop, "id").equals(Store.text(order, "shopId"))) {
            throw MerchantBackend.refuse("订单不存在");
        }
        return order;
    }

    private static List<JsonObject> ordersOf(Store store, JsonObject shop, int status) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : store.findAll("orders", "shopId", Store.text(shop, "id"))) {
            if (status(o) == status) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * One page of orders, newest first: the first page (isLoadMore 0), or with isLoadMore 1 the orders older than the
     * parameter createTime (the last one the app has).
     */
    private static JsonArray page(JsonObject shop, List<JsonObject> orders, String timeKey, Request r) {
        long before = "1".equals(r.param("isLoadMore")) ? cursor(r) : Long.MAX_VALUE;
        JsonArray data = new JsonArray();
        for (JsonObject o : newestFirst(orders, timeKey, before, size(r))) {
            data.add(view(r.store(), shop, o));
        }
        return data;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records, final String timeKey, long before, int size) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(records);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(timeKey).getAsLong(), a.get(timeKey).getAsLong());
            }
        });
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : sorted) {
            if (o.get(timeKey).getAsLong() < before && result.size() < size) {
                result.add(o);
            }
        }
        return result;
    }

    /** The parameter createTime as a time to page before; 0, -1 or none mean from the newest. */
    private static long cursor(Request r) {
        long time = Store.parseLong(r.param("createTime"), 0);
        return time <= 0 ? Long.MAX_VALUE : time;
    }

    private static int size(Request r) {
        return Math.max(1, (int) Store.parseLong(r.param("size"), 10));
    }

    /** The order as the lists send it: its record and its distance from the shop in km. */
    private static JsonObject view(Store store, JsonObject shop, JsonObject order) {
        JsonObject v = ProcessedOrderRoutes.view(store, order);
        v.addProperty("length", Math.round(distanceKm(shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble(),
                order.get("lat").getAsDouble(), order.get("lng").getAsDouble()) * 10) / 10.0);
        return v;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A second of silence as MP3 (MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, empty audio data). */
    private static byte[] silentMp3() {
        int frame = 417;
        byte[] bytes = new byte[frame * 38];
        for (int i = 0; i < bytes.length; i += frame) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = (byte) 0x90;
            bytes[i + 3] = (byte) 0x64;
        }
        return bytes;
    }
}
