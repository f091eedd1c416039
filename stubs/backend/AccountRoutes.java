// Stand-in for the app's merchant backend (not available here): the start and account routes of the replacement
// server (login, SMS codes, registration, passwords, account cancel, settings, site list, rich texts, IM signature).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts are found by "username", the login name the app sends (its country prefix + the phone).
 */
public class AccountRoutes {

    /** The fields of a shop that the login answer carries (LoginBean's shop list). */
    private static final String[] LOGIN_SHOP_FIELDS = {"id", "shopName", "shopNameLang", "lat", "lng", "province", "city",
            "isSelfPost", "isSeriesSale", "autoApply", "shopType", "cloudShopType", "shopCategory"};

    public static void register(MerchantBackend b) {
        b.route("/action/shoper/login/byPassword", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String username = r.param("username");
                String password = r.param("password");
                if (username.isEmpty() || password.isEmpty()) {
                    return MerchantBackend.error("请输入账号和密码");
                }
                JsonObject account = r.store().find("accounts", "username", username);
                if (account == null || !password.equals(Store.text(account, "password"))) {
                    return MerchantBackend.error("账号或密码错误");
                }
                if ("true".equals(Store.text(account, "cancelled"))) {
                    return MerchantBackend.error("该账号已注销");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                JsonObject session = new JsonObject();
                session.addProperty("token", token);
                session.addProperty("accountId", Store.text(account, "id"));
                r.store().list("sessions").add(session);
                return MerchantBackend.ok("info", userInfo(r.store(), account, token));
            }
        });
        b.route("/action/user/info/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", userInfo(r.store(), r.requireAccount(), r.token()));
            }
        });

        // SMS codes: registration wants a new phone, the others an account that exists
        b.route("/action/shop/register/getTelCode", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String username = phone(r);
                if (r.store().find("accounts", "username", username) != null) {
                    return MerchantBackend.error("该手机号已注册");
                }
                r.backend().issueCode(username);
                return MerchantBackend.ok();
            }
        });
        Route codeForAccount = new Route() {
            @Override
            public JsonObject handle(Request r) {
                existingAccount(r);
                r.backend().issueCode(phone(r));
                return MerchantBackend.ok();
            }
        };
        b.route("/action/user/password/getTelCode", codeForAccount);
        b.route("/action/user/pay/password/getTelCode", codeForAccount);
        b.route("/action/shop/account/cancel/getTelCode", codeForAccount);

        b.route("/action/shop/register/byTelCode", new Route() {
            @Override
            public JsonObject handle(Request r) {
                String username = phone(r);
                if (r.param("password").isEmpty()) {
                    return MerchantBackend.error("请输入密码");
                }
                if (r.store().find("accounts", "username", username) != null) {
                    return MerchantBackend.error("该手机号已注册");
                }
                checkCode(r, username);
                JsonObject templates = r.store().object("templates");
                JsonObject shop = templates.getAsJsonObject("shop").deepCopy();
                shop.addProperty("id", Long.parseLong(r.store().newId()));
                shop.addProperty("shopName", "新店铺" + username.substring(Math.max(0, username.length() - 4)));
                shop.addProperty("telephone", username);
                shop.addProperty("ownUsername", username);
                shop.addProperty("createTime", System.currentTimeMillis());
                r.store().list("shops").add(shop);
                JsonObject wallet = templates.getAsJsonObject("wallet").deepCopy();
                wallet.addProperty("shopId", shop.get("id").getAsLong());
                r.store().list("wallets").add(wallet);

                JsonObject account = templates.getAsJsonObject("account").deepCopy();
                account.addProperty("id", Long.parseLong(r.store().newId()));
                account.addProperty("username", username);
                account.addProperty("password", r.param("password"));
                account.addProperty("name", username);
                account.addProperty("telPhone", username);
                account.addProperty("shopId", shop.get("id").getAsLong());
                account.addProperty("hxAccount", "shop_" + username);
                r.store().list("accounts").add(account);
                return MerchantBackend.ok();
            }
        });
        b.route("/action/user/password/modify", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = existingAccount(r);
                if (r.param("password").isEmpty()) {
                    return MerchantBackend.error("请输入新密码");
                }
                checkCode(r, phone(r));
                account.addProperty("password", r.param("password"));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/user/pay/modify/byTelCode", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = existingAccount(r);
                if (r.param("payPassword").isEmpty()) {
                    return MerchantBackend.error("请输入提现密码");
                }
                checkCode(r, phone(r));
                account.addProperty("payPassword", r.param("payPassword"));
                return MerchantBackend.ok();
            }
        });
        b.route("/action/shop/account/cancel", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject account = existingAccount(r);
                checkCode(r, phone(r));
                account.addProperty("cancelled", true);
                r.store().remove("sessions", "accountId", Store.text(account, "id"));
                return MerchantBackend.ok();
            }
        });

        // settings and configuration read at start
        b.route("/action/user/sys/mobile/settings/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("data", r.store().list("mobileSettings"));
            }
        });
        b.route("/action/sys/settings", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", r.store().object("sysSettings"));
            }
        });
        b.route("/action/pay/config/get", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("info", r.store().object("payConfig"));
            }
        });
        b.route("/action/tip/info/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                return MerchantBackend.ok("data", r.store().findArray("tips", "tipType", r.param("tipType")));
            }
        });

        // rich texts (agreements by type; a shop's story by pid = shop id)
        b.route("/img/admin/rich/text/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject text : r.store().findAll("richTexts", "type", r.param("type"))) {
                    if (!text.has("pid")) {
                        data.add(text);
                    }
                }
                JsonObject answer = MerchantBackend.ok("data", data);
                answer.addProperty("totalCount", data.size());
                return answer;
            }
        });
        b.route("/img/admin/rich/text/info", new Route() {
            @Override
            public JsonObject handle(Request r) {
                for (JsonObject text : r.store().findAll("richTexts", "pid", r.param("pid"))) {
                    if (r.param("type").equals(Store.text(text, "type"))) {
                        return MerchantBackend.ok("info", text);
                    }
                }
                return MerchantBackend.ok();
            }
        });
        b.route("/img/admin/rich/text/update", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                JsonObject text = r.store().find("richTexts", "id", r.param("id"));
                if (text == null) {
                    text = new JsonObject();
                    text.addProperty("id", Long.parseLong(r.store().newId()));
                    text.addProperty("pid", Store.text(shop, "id"));
                    text.addProperty("type", Integer.parseInt(r.param("type")));
                    text.addProperty("sysCustomer", r.param("sysCustomer"));
                    text.addProperty("delFlag", 0);
                    text.addProperty("createTim", System.currentTimeMillis());
                    r.store().list("richTexts").add(text);
                } else if (!Store.text(shop, "id").equals(Store.text(text, "pid"))) {
                    return MerchantBackend.error("无权修改");
                }
                text.addProperty("detailContent", r.param("detailContent"));
                text.addProperty("updateTime", System.currentTimeMillis());
                return MerchantBackend.ok("info", text);
            }
        });

        // Tencent IM: the signature is the hex SHA-256 of sdkAppId + ":" + userId + ":kujiang-im"
        b.route("/notice/im/tencent/sign/get/v2", new Route() {
            @Override
            public JsonObject handle(Request r) throws Exception {
                String userId = r.param("username");
                JsonObject im = r.store().find("mobileSettings", "code", "hasHXChart");
                if (userId.isEmpty() || im == null || !"1".equals(Store.text(im, "val"))) {
                    return MerchantBackend.error("即时通讯未开通");
                }
                JsonObject answer = MerchantBackend.ok();
                answer.addProperty("info", sha256(Store.text(im, "note") + ":" + userId + ":kujiang-im"));
                return answer;
            }
        });
    }

    /** What the login and the user info answer: the account without its secrets, the token, and its shop. */
    public static JsonObject userInfo(Store store, JsonObject account, String token) {
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : account.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("payPassword") && !e.getKey().equals("cancelled")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        info.addProperty("token", token);
        JsonArray shops = new JsonArray();
        JsonObject shop = store.find("shops", "id", Store.text(account, "shopId"));
        if (shop != null) {
            JsonObject s = new JsonObject();
            for (String key : LOGIN_SHOP_FIELDS) {
                if (shop.has(key)) {
                    s.add(key, shop.get(key));
                }
            }
            shops.add(s);
        }
        info.add("shop", shops);
        return info;
    }

    private static String phone(Request r) {
        String username = r.param("username");
        if (username.isEmpty()) {
            throw MerchantBackend.refuse("请输入手机号");
        }
        return username;
    }

    private static JsonObject existingAccount(Request r) {
        JsonObject account = r.store().find("accounts", "username", phone(r));
        if (account == null) {
            throw MerchantBackend.refuse("该账号不存在");
        }
        if ("true".equals(Store.text(account, "cancelled"))) {
            throw MerchantBackend.refuse("该账号已注销");
        }
        return account;
    }

    private static void checkCode(Request r, String phone) {
        if (!r.backend().useCode(phone, r.param("telCode"))) {
            throw MerchantBackend.refuse("验证码错误");
        }
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte d : digest) {
            hex.append(String.format("%02x", d));
        }
        return hex.toString();
    }
}
