// Stand-in for the app's merchant backend (not available here): one route of the local replacement server.
package backend;

import com.google.gson.JsonObject;

/**
 * Answers one path; the answer is the JSON object sent back to the app.
 */
public interface Route {
    JsonObject handle(Request r) throws Exception;
}
