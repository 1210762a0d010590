package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Locale;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The file host that pages link their downloads to: each file of data/downloads, with the type its name gives.
 */
final class DownloadRoutes {
    private final ServerState state;

    DownloadRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on("down.vendor.example", "/Resource/wnbrowser/*", this::file);
    }

    private Response file(Request r) {
        String path = URI.create(r.path).getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(new File(state.dataDir, "downloads"), name);
        if (name.isEmpty() || !file.isFile()) {
            return new Response(404, "text/plain", "");
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".txt") ? "text/plain; charset=utf-8"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        try {
            return new Response(200, type, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
