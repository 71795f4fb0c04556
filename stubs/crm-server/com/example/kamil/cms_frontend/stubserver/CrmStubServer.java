// Stands in for the app's CRM REST server, which can't be had here: a small in-memory server that
// keeps the contract of API.md, starting from seed.json and computing every reply from its state.
// It is compiled as test code only (stubs/crm-server is a test-source root) and never ships with the app.
package com.example.kamil.cms_frontend.stubserver;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntPredicate;
import java.util.stream.Stream;

/** The CRM server of API.md on 127.0.0.1, under {@link #CONTEXT}. Requests are handled one at a time. */
public class CrmStubServer {
    public static final String CONTEXT = "/cms2";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /** Meeting item kinds: name in the add/delete paths, list property, catalogue (or null), body properties kept. */
    private static final String[][] KINDS = {
            {"Drag", "employeeMeetingDragList", "drag", "info", "say"},
            {"DragInfo", "employeeMeetingDragInfoList", "drag", "info"},
            {"DragWrite", "employeeMeetingDraWritegList", "drag", "info"},
            {"Need", "employeeMeetingNeedList", "need", "info", "say"},
            {"Kurs", "employeeMeetingKursList", "kurs"},
            {"Online", "employeeMeetingOnlineList", null, "info"}};

    /** Meeting id to the stored meeting, exactly as replied. */
    public final Map<Integer, ObjectNode> meetings = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Every coordinate saved, including those inside started meetings. */
    public final List<ObjectNode> coordinates = Collections.synchronizedList(new ArrayList<>());

    private final Map<Integer, ObjectNode> employees = new HashMap<>();      // id -> {id, fullName}
    private final Map<Integer, Integer> managers = new HashMap<>();          // employee id -> manager id
    private final Map<Integer, List<Integer>> plans = new HashMap<>();       // employee id -> doctor ids
    private final Map<String, JsonNode> users = new HashMap<>();             // device id -> seed user
    private final Map<String, JsonNode> tokens = new HashMap<>();            // token -> seed user
    private final Map<Integer, Integer> dragGroups = new HashMap<>();        // drag id -> group id
    /** "doctor", "dragGroup", "drag", "need", "kurs": id to the reply object. */
    private final Map<String, Map<Integer, ObjectNode>> catalogues = new HashMap<>();
    private int lastMeetingId, lastItemId;
    private HttpServer server;

    private CrmStubServer(JsonNode seed) {
        for (JsonNode e : seed.get("employees")) {
            int id = e.get("id").asInt();
            employees.put(id, pick(e, "id", "fullName"));
            if (e.hasNonNull("manager")) managers.put(id, e.get("manager").asInt());
            List<Integer> plan = new ArrayList<>();
            e.path("plan").forEach(d -> plan.add(d.asInt()));
            plans.put(id, plan);
        }
        for (JsonNode u : seed.get("users")) users.put(u.get("username").asText(), u);
        catalogue(seed, "doctors", "doctor", "id", "fullName");
        catalogue(seed, "dragGroups", "dragGroup", "id", "info");
        catalogue(seed, "drags", "drag", "id", "info");
        catalogue(seed, "needs", "need", "id", "info");
        catalogue(seed, "kurs", "kurs", "id", "info", "tarix");
        for (JsonNode d : seed.get("drags")) dragGroups.put(d.get("id").asInt(), d.get("dragGroup").asInt());
        for (ObjectNode k : catalogues.get("kurs").values()) {
            if (k.get("tarix").isTextual()) {
                LocalDate day = LocalDate.parse(k.get("tarix").asText(), DAY);
                k.put("tarix", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 picks a free one) with the seed file's data. */
    public static CrmStubServer start(int port, String seedPath) throws IOException {
        CrmStubServer s = new CrmStubServer(JSON.readTree(new File(seedPath)));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.createContext(CONTEXT, s::handle);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: [port (default 7770)] [seed path (default stubs/crm-server/seed.json)]. */
    public static void main(String[] args) throws IOException {
        CrmStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7770,
                args.length > 1 ? args[1] : "stubs/crm-server/seed.json");
        System.out.println("CRM stub server on http://localhost:" + s.getPort() + CONTEXT);
    }

    /** A reply status other than 200, with an empty body. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        int code = 200;
        Object reply = null;
        try {
            reply = route(x);
        } catch (Fail f) {
            code = f.code;
        } catch (DateTimeException | JsonProcessingException e) {
            code = 400;
        } catch (RuntimeException e) {
            code = 500;
        }
        byte[] b = reply == null ? new byte[0] : reply instanceof String t
                ? t.getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(reply);
        if (reply != null) x.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/plain" : "application/json");
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
        x.close();
    }

    /** The reply: a String (plain text) or a JSON node. */
    private Object route(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), a;
        if (!path.startsWith(CONTEXT + "/")) throw new Fail(404);
        String p = path.substring(CONTEXT.length() + 1), method = x.getRequestMethod();
        JsonNode b = method.equals("POST") ? JSON.readTree(x.getRequestBody().readAllBytes()) : null;
        if (b != null && p.equals("login")) {
            JsonNode u = users.get(b.path("username").asText());
            if (u == null || !u.get("password").asText().equals(b.path("password").asText())) throw new Fail(401);
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            return token;
        }
        JsonNode user = tokens.get(x.getRequestHeaders().getFirst("X-Auth-Token"));
        if (user == null) throw new Fail(401);
        int myId = user.get("employee").asInt();
        ObjectNode me = employees.get(myId).deepCopy();

        if (method.equals("GET")) {
            if (p.equals("user")) {
                ObjectNode u = JSON.createObjectNode();
                u.set("employee", me);
                ArrayNode roles = u.putArray("roles");
                user.get("roles").forEach(r -> roles.addObject().set("name", r));
                return u;
            }
            if (p.equals("dragGroup/findAll") || p.equals("need/findAll") || p.equals("kurs/findAll"))
                return events(catalogues.get(p.substring(0, p.indexOf('/'))).values().stream());
            if ((a = arg(p, "drag/findAllByDragGroup/")) != null) {
                int group = id(a);
                return events(catalogues.get("drag").values().stream().filter(d -> dragGroups.get(d.get("id").asInt()) == group));
            }
            if ((a = arg(p, "doctor/findAll/")) != null) {
                String text = a.toLowerCase(Locale.ROOT);
                return events(catalogues.get("doctor").values().stream()
                        .filter(d -> d.get("fullName").asText().toLowerCase(Locale.ROOT).contains(text)));
            }
            if ((a = arg(p, "doctor/plan/")) != null)
                return events(plans.getOrDefault(id(a), List.of()).stream().map(catalogues.get("doctor")::get));
            if ((a = arg(p, "employee/meeting/findAll/")) != null) {
                int employee = id(a);
                return day(x, e -> e == employee);
            }
            if ((a = arg(p, "employee/meeting/manager/findAll/")) != null) {
                Integer manager = id(a);
                return day(x, e -> manager.equals(managers.get(e)));
            }
            if ((a = arg(p, "employee/meeting/")) != null) return meeting(id(a));
        } else if (b != null) {
            if (p.equals("employee/coordinat/save")) return coordinate(b, me);
            if (p.equals("employee/meeting/start")) {
                ObjectNode doctor = find("doctor", b.path("doctor"));
                ObjectNode m = JSON.createObjectNode().put("id", ++lastMeetingId);
                m.set("doctor", doctor);
                m.set("employee", me);
                m.set("lat", b.get("lat"));
                m.set("lng", b.get("lng"));
                m.set("coordinat", b.path("coordinat").isObject() ? coordinate(b.get("coordinat"), me) : null);
                m.put("qeyd", "").put("meetngLength", 0).put("flag", 1).put("insertTime", System.currentTimeMillis());
                for (String[] k : KINDS) m.putArray(k[1]);
                meetings.put(lastMeetingId, m);
                return m;
            }
            if (p.equals("employee/meeting/stop")) {
                ObjectNode m = meeting(b.path("id").asInt());
                m.set("qeyd", b.get("qeyd"));
                if (b.path("meetngLength").isNumber()) m.set("meetngLength", b.get("meetngLength"));
                m.put("flag", 0);
                return m;
            }
            for (String[] k : KINDS) {
                if ((a = arg(p, "employee/meeting/add" + k[0] + "/")) != null) {
                    ArrayNode list = (ArrayNode) meeting(id(a)).get(k[1]);
                    ObjectNode catalogued = k[2] == null ? null : find(k[2], b.path(k[2]));
                    ObjectNode item = JSON.createObjectNode().put("id", ++lastItemId);
                    for (int i = 3; i < k.length; i++) item.set(k[i], b.get(k[i]));
                    if (catalogued != null) item.set(k[2], catalogued);
                    list.add(item);
                    return item;
                }
                if ((a = arg(p, "employee/meeting/delete" + k[0] + "/")) != null) {
                    int id = id(a);
                    for (ObjectNode m : meetings.values()) {
                        ArrayNode list = (ArrayNode) m.get(k[1]);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).get("id").asInt() == id) {
                                list.remove(i);
                                return "OK";
                            }
                        }
                    }
                    throw new Fail(404);
                }
            }
        }
        throw new Fail(404);
    }

    /** The rest of {@code p} after {@code prefix}, if it is one non-empty segment; else null. */
    private static String arg(String p, String prefix) {
        return p.startsWith(prefix) && p.length() > prefix.length() && p.indexOf('/', prefix.length()) < 0
                ? p.substring(prefix.length()) : null;
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(404);
        }
    }

    private static ObjectNode pick(JsonNode n, String... props) {
        ObjectNode o = JSON.createObjectNode();
        for (String p : props) o.set(p, n.get(p));
        return o;
    }

    private static ObjectNode events(Stream<? extends JsonNode> items) {
        ObjectNode o = JSON.createObjectNode();
        items.forEach(o.putArray("events")::add);
        return o;
    }

    private void catalogue(JsonNode seed, String key, String name, String... props) {
        Map<Integer, ObjectNode> m = new LinkedHashMap<>();
        for (JsonNode n : seed.get(key)) m.put(n.get("id").asInt(), pick(n, props));
        catalogues.put(name, m);
    }

    /** A copy of the catalogue entry whose id {@code ref.id} names; 404 if there is none. */
    private ObjectNode find(String catalogue, JsonNode ref) {
        ObjectNode n = catalogues.get(catalogue).get(ref.path("id").asInt());
        if (n == null) throw new Fail(404);
        return n.deepCopy();
    }

    private ObjectNode meeting(int id) {
        ObjectNode m = meetings.get(id);
        if (m == null) throw new Fail(404);
        return m;
    }

    private ObjectNode coordinate(JsonNode b, ObjectNode me) {
        ObjectNode c = pick(b, "employee", "lat", "lng", "imei", "form", "deviceDate");
        c.set("employee", me);
        coordinates.add(c);
        return c;
    }

    /** The meetings of the day in the {@code tarix} query parameter whose employee id passes {@code who}. */
    private ObjectNode day(HttpExchange x, IntPredicate who) {
        String tarix = "";
        String q = x.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&"))
            if (kv.startsWith("tarix=")) tarix = URLDecoder.decode(kv.substring(6), StandardCharsets.UTF_8);
        LocalDate day = LocalDate.parse(tarix, DAY);
        return events(meetings.values().stream().filter(m -> who.test(m.get("employee").get("id").asInt())
                && Instant.ofEpochMilli(m.get("insertTime").asLong()).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)));
    }
}
