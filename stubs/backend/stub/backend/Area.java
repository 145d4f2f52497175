// Part of the backend stand-in (see StubServer): one area's data and paths.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public interface Area {
    /** Loads this area's data from the seed; called at start and by StubServer.reset(). */
    void reset(StubServer server, JsonObject seed);

    /** Maps each path of this area to its Route; a path ending in "/*" takes every name under it. */
    void routes(Map<String, Route> routes);
}
