// Stand-in for the app's merchant backend (not available here): the routes of chat, web pages and picture picking
// of the replacement server (a picture chosen on the phone uploaded for a web page).
package backend;

import com.google.gson.JsonObject;

/**
 * Uploaded pictures are kept as files of the server (served back under /files/) and listed in the section
 * "shopImageUploads" with the shop that sent them.
 */
public class ChatRoutes {

    public static void register(MerchantBackend b) {
        // a picture from the phone (SelectPicActivity3, a web page's upload): info.imagePath is the path on the
        // server, info.imageUrl the address it is served at
        b.route("/action/shop/image/upload", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonObject shop = r.requireShop();
                Request.Upload image = r.file("image");
                if (image == null || image.bytes.length == 0) {
                    return MerchantBackend.error("请选择图片");
                }
                String url = r.backend().saveUpload(image);
                JsonObject info = new JsonObject();
                info.addProperty("imagePath", url.substring(url.indexOf("/files/")));
                info.addProperty("imageUrl", url);
                JsonObject record = info.deepCopy();
                record.addProperty("id", Long.parseLong(r.store().newId()));
                record.addProperty("shopId", Store.text(shop, "id"));
                record.addProperty("fileType", r.param("fileType"));
                record.addProperty("size", image.bytes.length);
                record.addProperty("createTime", System.currentTimeMillis());
                r.store().list("shopImageUploads").add(record);
                return MerchantBackend.ok("info", info);
            }
        });
    }
}
