// Stand-in for the app's merchant backend (not available here): one request to the replacement server.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A request as the routes see it: the path after the host prefix (repeated slashes collapsed), the parameters of
 * the query and of a url-encoded or multipart body, the uploaded files, and the session named by the parameter
 * "token" (the app sends it with every call, see BaseRequestParams).
 */
public class Request {
    private final MerchantBackend backend;
    private final String prefix;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, Upload> files;

    /** A file sent in a multipart body. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public Request(MerchantBackend backend, String prefix, String path, Map<String, String> params, Map<String, Upload> files) {
        this.backend = backend;
        this.prefix = prefix;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    public MerchantBackend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /** The host prefix the request came under: "service", "api" or "o2ox". */
    public String prefix() {
        return prefix;
    }

    /** The path after the prefix, e.g. "/action/shoper/login/byPassword". */
    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return params;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter's value, "" when it was not sent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** The file sent under the form field, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    public String token() {
        return param("token");
    }

    /** The account of the session, or null when the token is unknown or the account was cancelled. */
    public JsonObject account() {
        JsonObject session = store().find("sessions", "token", token());
        if (session == null || token().isEmpty()) {
            return null;
        }
        JsonObject account = store().find("accounts", "id", Store.text(session, "accountId"));
        if (account == null || "true".equals(Store.text(account, "cancelled"))) {
            return null;
        }
        return account;
    }

    /** The account of the session; without one the request is answered with the "notLogin" error. */
    public JsonObject requireAccount() {
        JsonObject account = account();
        if (account == null) {
            throw new MerchantBackend.Refusal(MerchantBackend.notLogin());
        }
        return account;
    }

    /** The shop of the session's account; "notLogin" without a session, an error for an account without a shop. */
    public JsonObject requireShop() {
        JsonObject account = requireAccount();
        JsonObject shop = store().find("shops", "id", Store.text(account, "shopId"));
        if (shop == null) {
            throw MerchantBackend.refuse("该账号还没有店铺");
        }
        return shop;
    }

    /** The id of the session's shop, as requireShop. */
    public String shopId() {
        return Store.text(requireShop(), "id");
    }

    /** The record of the section with this id when it belongs to the session's shop; else the request is refused with the message. */
    public JsonObject ownRecord(String section, String id, String refusal) {
        String shopId = shopId();
        JsonObject record = store().find(section, "id", id);
        if (record == null || !shopId.equals(Store.text(record, "shopId"))) {
            throw MerchantBackend.refuse(refusal);
        }
        return record;
    }
}
