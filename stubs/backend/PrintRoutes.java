// Stand-in for the app's merchant backend (not available here): the printing routes of the replacement server (the
// shop's print settings, cloud printers: SUN, Yilian and Feie printers bound, listed, switched, unbound, and the
// cloud print of an order) and the list of the shop's buildings that the batch print screen chooses from.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The print settings are one record per shop in "printSettings". Cloud printers live in "printers": type 0 for the
 * SUN network printers (/system/print/*), 1 for Yilian and 2 for Feie (/print/fe/*); "feTime" is how many copies a
 * cloud printer prints of each order, "isOpen" whether it prints at all. Each cloud print of an order is kept in
 * "cloudPrints" (the printer, the order, the copies and the ticket text sent to the printer's service).
 */
public class PrintRoutes {

    public static void register(MerchantBackend b) {
        b.route("/action/shop/print/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", settings(r).deepCopy());
            }
        });
        b.route("/action/shop/print/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject settings = settings(r);
                if (!r.param("printCount").matches("[1-9]\\d*")) {
                    return MerchantBackend.error("打印份数不正确");
                }
                if (!r.param("isAutoPrint").matches("[01]")) {
                    return MerchantBackend.error("自动打印设置不正确");
                }
                settings.addProperty("printCount", Integer.parseInt(r.param("printCount")));
                settings.addProperty("isAutoPrint", Integer.parseInt(r.param("isAutoPrint")));
                settings.addProperty("printNote", r.param("printNote"));
                return MerchantBackend.ok();
            }
        });

        // SUN network printers
        b.route("/action/system/print/bind", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject printer = bind(r, 0);
                printer.addProperty("apikey", r.param("apiKey").trim());
                printer.addProperty("partner", r.param("partner").trim());
                printer.addProperty("username", r.param("username").trim());
                return MerchantBackend.ok();
            }
        });
        b.route("/action/system/print/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return printers(r, 0);
            }
        });
        b.route("/action/system/print/unbind", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                for (JsonObject printer : r.store().findAll("printers", "machine_code", r.param("machine_code"))) {
                    if (Store.number(printer, "type") == 0 && Store.text(shop, "id").equals(Store.text(printer, "shopId"))) {
                        r.store().list("printers").remove(printer);
                        return MerchantBackend.ok();
                    }
                }
                return MerchantBackend.error("打印机不存在");
            }
        });

        // Yilian (type 1) and Feie (type 2) printers
        b.route("/action/print/fe/bind", new Route() {
            @Override
            public JsonObject handle(Request r) {
                if (!r.param("type").matches("[12]")) {
                    return MerchantBackend.error("打印机类型不正确");
                }
                String copies = r.param("pTime").trim();
                if (!copies.isEmpty() && !copies.matches("[1-9]\\d*")) {
                    return MerchantBackend.error("打印份数不正确");
                }
                JsonObject printer = bind(r, Integer.parseInt(r.param("type")));
                printer.addProperty("feTime", copies.isEmpty() ? 1 : Integer.parseInt(copies));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/print/fe/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                if (!r.param("type").matches("[12]")) {
                    return MerchantBackend.error("打印机类型不正确");
                }
                return printers(r, Integer.parseInt(r.param("type")));
            }
        });
        b.route("/action/print/fe/open", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject printer = cloudPrinter(r);
                if (!r.param("type").matches("[01]")) {
                    return MerchantBackend.error("参数不正确");
                }
                printer.addProperty("isOpen", Integer.parseInt(r.param("type")));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/print/fe/feTime/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject printer = cloudPrinter(r);
                if (!r.param("pTime").matches("[1-9]\\d*")) {
                    return MerchantBackend.error("打印份数不正确");
                }
                printer.addProperty("feTime", Integer.parseInt(r.param("pTime")));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/print/fe/unbind", new Route() {
            @Override
            public JsonObject handle(Request r) {
                r.store().list("printers").remove(cloudPrinter(r));
                return MerchantBackend.ok();
            }
        });

        // the cloud print of an order: every switched-on Yilian / Feie printer of the shop prints feTime copies
        b.route("/action/print/fe/message", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject order = null;
                for (JsonObject o : r.store().findAll("orders", "orderNo", r.param("orderNo"))) {
                    if (Store.text(shop, "id").equals(Store.text(o, "shopId"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return MerchantBackend.error("订单不存在");
                }
                JsonArray sent = new JsonArray();
                for (JsonObject printer : r.store().findAll("printers", "shopId", Store.text(shop, "id"))) {
                    if (Store.number(printer, "type") > 0 && Store.number(printer, "isOpen") == 1) {
                        JsonObject job = new JsonObject();
                        job.addProperty("id", Long.parseLong(r.store().newId()));
                        job.add("printerId", printer.get("id"));
                        job.add("machine_code", printer.get("machine_code"));
                        job.add("orderNo", order.get("orderNo"));
                        job.addProperty("copies", Math.max(1, Store.number(printer, "feTime")));
                        job.addProperty("content", ticket(shop, order));
                        job.addProperty("createTime", System.currentTimeMillis());
                        r.store().list("cloudPrints").add(job);
                        sent.add(job.deepCopy());
                    }
                }
                if (sent.size() == 0) {
                    return MerchantBackend.error("没有开启的云打印机");
                }
                JsonObject answer = MerchantBackend.ok("data", sent);
                answer.addProperty("size", sent.size());
                return answer;
            }
        });
        // the shop's buildings, which the batch print screen chooses from, are listed by ShopRoutes
    }

    /** The print settings of the session's shop, made with the defaults when the shop has none yet. */
    private static JsonObject settings(Request r) {
        JsonObject shop = r.requireShop();
        JsonObject settings = r.store().find("printSettings", "shopId", Store.text(shop, "id"));
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty("id", Long.parseLong(r.store().newId()));
            settings.add("shopId", shop.get("id"));
            settings.addProperty("isAutoPrint", 0);
            settings.addProperty("printCount", 1);
            settings.addProperty("printNote", "");
            r.store().list("printSettings").add(settings);
        }
        return settings;
    }

    /** Binds a printer of the given type to the session's shop: a terminal number and key are required, once each. */
    private static JsonObject bind(Request r, int type) {
        JsonObject shop = r.requireShop();
        String code = r.param("machine_code").trim();
        if (code.isEmpty()) {
            throw MerchantBackend.refuse("请填写打印机终端号");
        }
        if (r.param("mkey").trim().isEmpty()) {
            throw MerchantBackend.refuse("请填写打印机终端秘钥");
        }
        for (JsonObject printer : r.store().findAll("printers", "machine_code", code)) {
            if (Store.number(printer, "type") == type) {
                throw MerchantBackend.refuse("该打印机已被绑定");
            }
        }
        JsonObject printer = new JsonObject();
        printer.addProperty("id", Long.parseLong(r.store().newId()));
        printer.add("shopId", shop.get("id"));
        printer.addProperty("type", type);
        printer.addProperty("username", "");
        printer.addProperty("machine_code", code);
        printer.addProperty("mkey", r.param("mkey").trim());
        printer.addProperty("partner", "");
        printer.addProperty("apikey", "");
        printer.addProperty("mobilePhone", r.param("mobilePhone").trim());
        printer.addProperty("feTime", 1);
        // a cloud printer prints once bound; the SUN printer in use is chosen in the app, which keeps the choice
        printer.addProperty("isOpen", type > 0 ? 1 : 0);
        r.store().list("printers").add(printer);
        return printer;
    }

    /** The shop's printers of one type (PrinterListBean). */
    private static JsonObject printers(Request r, int type) {
        JsonArray data = new JsonArray();
        for (JsonObject printer : r.store().findAll("printers", "shopId", r.shopId())) {
            if (Store.number(printer, "type") == type) {
                data.add(printer.deepCopy());
            }
        }
        JsonObject answer = MerchantBackend.ok("data", data);
        answer.addProperty("size", data.size());
        return answer;
    }

    /** The Yilian or Feie printer named by "printId" among the session shop's printers. */
    private static JsonObject cloudPrinter(Request r) {
        JsonObject printer = r.ownRecord("printers", r.param("printId"), "打印机不存在");
        if (Store.number(printer, "type") == 0) {
            throw MerchantBackend.refuse("打印机不存在");
        }
        return printer;
    }

    /** The ticket text the cloud printer's service is sent for an order. */
    private static String ticket(JsonObject shop, JsonObject order) {
        StringBuilder t = new StringBuilder();
        t.append("#").append(Store.text(order, "preDayNo")).append(" ").append(Store.text(shop, "shopName")).append("\n");
        t.append("订单号：").append(Store.text(order, "orderNo")).append("\n");
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            t.append(Store.text(goods, "name")).append(" x").append(Store.text(goods, "totalCount"))
                    .append(" ").append(Store.text(goods, "totalPrice")).append("\n");
        }
        t.append("合计：").append(Store.text(order, "totalMoney")).append("\n");
        t.append(Store.text(order, "buyer")).append(" ").append(Store.text(order, "telephone")).append("\n");
        t.append(Store.text(order, "address")).append(" ").append(Store.text(order, "address2")).append("\n");
        String note = Store.text(order, "note");
        if (note != null && !note.isEmpty()) {
            t.append("备注：").append(note).append("\n");
        }
        return t.toString();
    }
}
