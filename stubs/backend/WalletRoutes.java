// Stand-in for the app's merchant backend (not available here): the wallet routes of the replacement server
// (balance and bound withdrawal accounts, binding an account, withdrawals and their history).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A shop's wallet is the record of section "wallets" with its shopId: the balance (money, and fcMoney in the local
 * currency), the bound accounts (Alipay, WeChat, bank card) and the withdrawals of the month. A withdrawal is a
 * record of section "withdrawals": isDone 0 while the platform has not handled it, 1 paid, 2 refused (the reason in
 * extra1, the money back in the wallet).
 */
public class WalletRoutes {

    /** The wallet fields the app reads (BlanceBean's info). */
    private static final String[] WALLET_FIELDS = {"money", "fcMoney", "depositMoney", "alipay", "alipayRealName",
            "tenpay", "tenpayRealName", "tenpayopenId", "bankName", "bankUserName", "bankCard", "monthPopTimes"};

    public static void register(MerchantBackend b) {
        b.route("/action/shop/wallet", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject wallet = wallet(r);
                JsonObject info = new JsonObject();
                for (String key : WALLET_FIELDS) {
                    info.add(key, wallet.get(key));
                }
                return MerchantBackend.ok("info", info);
            }
        });

        // the app sends every account field; an account is bound (or replaced) when its number is sent
        b.route("/action/shop/wallet/bind", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject wallet = wallet(r);
                boolean alipay = !r.param("alipay").isEmpty();
                boolean tenpay = !r.param("tenpay").isEmpty();
                boolean bank = !r.param("bankCard").isEmpty();
                if (!alipay && !tenpay && !bank) {
                    return MerchantBackend.error("请填写提现账户");
                }
                if ((alipay && r.param("alipayRealName").isEmpty()) || (tenpay && r.param("tenpayRealName").isEmpty())
                        || (bank && (r.param("bankUserName").isEmpty() || r.param("bankName").isEmpty()))) {
                    return MerchantBackend.error("请填写账户的真实姓名");
                }
                if (alipay) {
                    wallet.addProperty("alipay", r.param("alipay"));
                    wallet.addProperty("alipayRealName", r.param("alipayRealName"));
                }
                if (tenpay) {
                    wallet.addProperty("tenpay", r.param("tenpay"));
                    wallet.addProperty("tenpayRealName", r.param("tenpayRealName"));
                    wallet.addProperty("tenpayopenId", r.param("tenpayopenId"));
                }
                if (bank) {
                    wallet.addProperty("bankCard", r.param("bankCard"));
                    wallet.addProperty("bankName", r.param("bankName"));
                    wallet.addProperty("bankUserName", r.param("bankUserName"));
                }
                return MerchantBackend.ok();
            }
        });

        // withdraw money to the account of the channel (alipay, wx or bankCard)
        b.route("/action/shop/wallet/pop", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = r.requireAccount();
                JsonObject wallet = wallet(r);
                double money;
                try {
                    money = Double.parseDouble(r.param("money"));
                } catch (NumberFormatException e) {
                    return MerchantBackend.error("请输入正确的提现金额");
                }
                if (money <= 0) {
                    return MerchantBackend.error("请输入正确的提现金额");
                }
                if (money > wallet.get("money").getAsDouble()) {
                    return MerchantBackend.error("余额不足");
                }
                String channel = r.param("channel");
                String[] accountFields;
                if ("alipay".equals(channel)) {
                    accountFields = new String[]{"alipay", "alipayRealName"};
                } else if ("wx".equals(channel)) {
                    accountFields = new String[]{"tenpay", "tenpayRealName", "tenpayopenId"};
                } else if ("bankCard".equals(channel)) {
                    accountFields = new String[]{"bankCard", "bankUserName", "bankName"};
                } else {
                    return MerchantBackend.error("不支持的提现方式");
                }
                String number = Store.text(wallet, accountFields[0]);
                if (number == null || number.isEmpty()) {
                    return MerchantBackend.error("请先绑定提现账户");
                }
                JsonObject verify = r.store().find("mobileSettings", "code", "isVerifyPassword");
                if (verify != null && "1".equals(Store.text(verify, "val"))) {
                    String payPassword = Store.text(account, "payPassword");
                    if (payPassword == null || payPassword.isEmpty()) {
                        return MerchantBackend.error("请先设置提现密码");
                    }
                    if (!payPassword.equals(r.param("payPassword"))) {
                        return MerchantBackend.error("提现密码错误");
                    }
                }
                double rate = exchangeRate(r.store());
                double after = round(wallet.get("money").getAsDouble() - money);
                wallet.addProperty("money", after);
                wallet.addProperty("fcMoney", round(after * rate));
                wallet.addProperty("monthPopTimes", wallet.get("monthPopTimes").getAsInt() + 1);

                JsonObject pop = new JsonObject();
                pop.addProperty("id", Long.parseLong(r.store().newId()));
                pop.add("shopId", wallet.get("shopId"));
                pop.addProperty("userType", 3);
                pop.addProperty("username", Store.text(account, "username"));
                pop.addProperty("money", round(money));
                pop.addProperty("fcMoney", round(money * rate));
                pop.addProperty("exchangeRate", rate);
                pop.addProperty("afterMoney", after);
                pop.addProperty("channel", channel);
                for (String key : accountFields) {
                    pop.add(key, wallet.get(key));
                }
                pop.addProperty("isDone", 0);
                pop.addProperty("extra1", "");
                pop.addProperty("note", "");
                pop.addProperty("createTime", System.currentTimeMillis());
                r.store().list("withdrawals").add(pop);
                return MerchantBackend.ok();
            }
        });

        // the shop's withdrawals, newest first: older than createTim (0 = from the newest), at most size of them
        b.route("/action/shop/wallet/pop/history", new Route() {
            @Override
            public JsonObject handle(Request r) {
                long before = Store.parseLong(r.param("createTim"), 0);
                List<JsonObject> pops = new ArrayList<JsonObject>();
                for (JsonObject pop : withdrawals(r)) {
                    if (before <= 0 || pop.get("createTime").getAsLong() < before) {
                        pops.add(pop);
                    }
                }
                return page(pops, 0, (int) Store.parseLong(r.param("size"), 10));
            }
        });
        // the same by page (1 = the newest)
        b.route("/action/shop/wallet/pop/history/v2", new Route() {
            @Override
            public JsonObject handle(Request r) {
                int size = (int) Store.parseLong(r.param("size"), 10);
                int page = (int) Math.max(1, Store.parseLong(r.param("page"), 1));
                return page(withdrawals(r), (page - 1) * size, size);
            }
        });
    }

    /**
     * What the platform does when it refuses a withdrawal: it is marked refused (isDone 2) with the reason, and its
     * money goes back to the wallet.
     */
    public static void refuseWithdrawal(Store store, String id, String reason) {
        JsonObject pop = store.find("withdrawals", "id", id);
        JsonObject wallet = store.find("wallets", "shopId", Store.text(pop, "shopId"));
        pop.addProperty("isDone", 2);
        pop.addProperty("extra1", reason);
        double after = round(wallet.get("money").getAsDouble() + pop.get("money").getAsDouble());
        wallet.addProperty("money", after);
        wallet.addProperty("fcMoney", round(after * exchangeRate(store)));
    }

    private static JsonObject wallet(Request r) {
        JsonObject shop = r.requireShop();
        JsonObject wallet = r.store().find("wallets", "shopId", Store.text(shop, "id"));
        if (wallet == null) {
            throw MerchantBackend.refuse("钱包不存在");
        }
        return wallet;
    }

    /** The shop's withdrawals, newest first. */
    private static List<JsonObject> withdrawals(Request r) {
        JsonObject shop = r.requireShop();
        List<JsonObject> pops = r.store().findAll("withdrawals", "shopId", Store.text(shop, "id"));
        Collections.sort(pops, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
            }
        });
        return pops;
    }

    private static JsonObject page(List<JsonObject> all, int from, int size) {
        JsonArray data = new JsonArray();
        for (int i = from; i < all.size() && data.size() < size; i++) {
            data.add(all.get(i));
        }
        JsonObject answer = MerchantBackend.ok("data", data);
        answer.addProperty("size", data.size());
        answer.addProperty("totalCount", all.size());
        return answer;
    }

    private static double exchangeRate(Store store) {
        JsonObject settings = store.object("sysSettings");
        return settings.has("exchangeRate") ? settings.get("exchangeRate").getAsDouble() : 1;
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
