// Stand-in for the project's server, which can't be had here. It answers the app's two calls
// from stubs/server/projects.json on okhttp's MockWebServer:
//   GET /my_projects          the whole array
//   GET /milestones/{p_id}    the mile_stones of the project with that id, [] for an unknown id
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ProjectServer extends Dispatcher {

    private final JsonArray projects;

    public ProjectServer() throws IOException {
        projects = JsonParser.parseString(Files.readString(Path.of("stubs/server/projects.json"))).getAsJsonArray();
    }

    /** Starts a server on a free port of this machine. */
    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new ProjectServer());
        server.start();
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/my_projects")) {
            return new MockResponse().setBody(projects.toString());
        }
        if (path.startsWith("/milestones/")) {
            String id = path.substring("/milestones/".length());
            JsonArray milestones = new JsonArray();
            for (JsonElement project : projects) {
                if (project.getAsJsonObject().get("id").getAsString().equals(id)) {
                    milestones = project.getAsJsonObject().getAsJsonArray("mile_stones");
                }
            }
            return new MockResponse().setBody(milestones.toString());
        }
        return new MockResponse().setResponseCode(404);
    }
}
