package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Route registry of the backend STAND-IN (not the real backend): (method, path) -> handler.
 * Paths have no leading slash; a segment written {name} matches any one segment and is read with
 * req.pathParam(name). The host name plays no part.
 */
public final class Router {

    /** A handler: computes a reply from the request and the kept state. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> patterns = new LinkedHashMap<>();

    public Router get(String path, Route route) {
        return add("GET", path, route);
    }

    public Router post(String path, Route route) {
        return add("POST", path, route);
    }

    public synchronized Router add(String method, String path, Route route) {
        String key = method + " " + strip(path);
        if (exact.containsKey(key) || patterns.containsKey(key)) {
            System.err.println("stubs: route registered twice, the first one stays: " + key);
            return this;
        }
        (key.contains("{") ? patterns : exact).put(key, route);
        return this;
    }

    synchronized boolean isEmpty() {
        return exact.isEmpty() && patterns.isEmpty();
    }

    Reply dispatch(Req req) throws Exception {
        Route route;
        synchronized (this) {
            route = exact.get(req.method + " " + req.path);
            if (route == null) {
                route = match(req);
            }
        }
        if (route == null) {
            String p = req.path.toLowerCase();
            if (req.method.equals("GET") && p.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
                System.out.println("stubs: image " + req.path);
                return Reply.png(req.path);
            }
            System.err.println("stubs: no route " + req.method + " " + req.path);
            return Reply.fail(404, "stand-in has no route " + req.method + " " + req.path).status(404);
        }
        synchronized (State.class) {
            try {
                return route.handle(req);
            } catch (Reply.Stop stop) {
                return stop.reply;
            }
        }
    }

    private Route match(Req req) {
        String[] have = req.path.split("/");
        for (Map.Entry<String, Route> e : patterns.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            if (!key.substring(0, sp).equals(req.method)) {
                continue;
            }
            String[] want = key.substring(sp + 1).split("/");
            if (want.length != have.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < want.length && ok; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) {
                    params.put(want[i].substring(1, want[i].length() - 1), have[i]);
                } else {
                    ok = want[i].equals(have[i]);
                }
            }
            if (ok) {
                req.pathParams.putAll(params);
                return e.getValue();
            }
        }
        return null;
    }

    static String strip(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        return String.join("/", parts);
    }
}
