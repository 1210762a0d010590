package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The paths that the stand-in server answers, keyed by host and path (case-insensitive), each computed from the
 * request and the server's own state. A path that nobody answers gets 404 with an empty body.
 */
public final class Routes {
    private final Map<String, Function<Request, Response>> handlers = new ConcurrentHashMap<>();
    private final ServerState state = new ServerState(ServerState.defaultDataDir());

    Routes() {
        new PortalRoutes(state).register(this);
        new AccountRoutes(state).register(this);
        new IncomeRoutes(state).register(this);
        new TaskRoutes(state).register(this);
        new BaiduRoutes(state).register(this);
        new NewsRoutes(state).register(this);
        new CommentRoutes(state).register(this);
        new DownloadRoutes(state).register(this);
        new WeatherRoutes(state).register(this);
        new MessageRoutes(state).register(this);
        new GameStreamRoutes(state).register(this);
        new GameListRoutes(state).register(this);
        new DfttDetailRoutes(state).register(this);
        new DfttPushRoutes(state).register(this);
        new DfttListRoutes(state).register(this);
        new DfttNewsRoutes(state).register(this);
        new CloudpcRoutes(state).register(this);
        new CloudpcServiceRoutes(state).register(this);
    }

    /** The servers' state, for a test that plays the part of the world outside (the phone that gets an SMS). */
    public ServerState state() {
        return state;
    }

    /** Registers a handler; a path ending in "/*" answers every path under it. */
    void on(String host, String path, Function<Request, Response> handler) {
        handlers.put(key(host, path), handler);
    }

    Response handle(Request request) {
        Function<Request, Response> handler = handlers.get(key(request.host, request.path));
        for (String dir = request.path; handler == null && dir.lastIndexOf('/') >= 0; ) {
            dir = dir.substring(0, dir.lastIndexOf('/'));
            handler = handlers.get(key(request.host, dir + "/*"));
        }
        if (handler == null) {
            System.err.println("stand-in server: nothing answers " + request.method + " " + request.host + request.path);
            return new Response(404, "text/plain", "");
        }
        try {
            synchronized (state) {
                return handler.apply(request);
            }
        } catch (RuntimeException e) {
            return new Response(500, "text/plain", String.valueOf(e));
        }
    }

    private static String key(String host, String path) {
        return (host + path).toLowerCase(java.util.Locale.ROOT);
    }
}
