// Stands in for the distribution platform's server (the reader's backend API) during runs and
// tests: a small HTTP server on the loopback address that answers the app's calls from a folder
// of sample content (SampleContent). Start it from Java with start(port) / stop(), or from the
// command line with main (--port, --content, --analytics-log).
package com.allalin.platformstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Paths (base = http://127.0.0.1:PORT/):
 * <pre>
 * base api/application/{projectId}          project data, ETag / If-None-Match (304)
 * base api/resources/{projectId}            zip of custom-fonts/ and content-templates/, ETag
 * base api/download/{projectId}/{itemId}    {"url": where the item's content is}
 * base api/applications                     reviewer: all projects (owner me / other)
 * base api/login                            reviewer sign-in (reviewers of users.json)
 * base api/favourite/add, favourite/delete  reviewer favourites (kept in memory)
 * base api/report-a-problem                 problem reports (kept, see problemReports)
 * base api/register-test-device             test devices of a project (kept, see testDevices)
 * base api/analytics-submit                 analytics records (kept, see analyticsSubmissions)
 * base api/purchase, api/restore            a store purchase / the store's purchases: {"granted": product ids}
 * base api/register                         a device's push token (kept, see pushTokens)
 * base files/{projectId}/{itemId}/v{N}/{file}   content bytes (Content-Length)
 * base covers/{projectId}/{itemId}.png?size=N   cover, largest side N
 * base logos/{projectId}.png?size=N             project logo
 * base entitlements/{projectId}?do={action}     sign-in pages and the sign-in call (also /{action})
 * base pages/...                                 static pages of the sample content (web links)
 * </pre>
 * The app's "old" and "new" API bases are both base + "api/": the action names don't collide.
 */
public final class PlatformServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_CONTENT = "stubs/sample-content";
    public static final String API_PATH = "api/";

    private static final Pattern FILE_PATH = Pattern.compile("^files/([^/]+)/([^/]+)/v(\\d+)/([^/]+)$");
    private static final Pattern COVER_PATH = Pattern.compile("^covers/([^/]+)/([^/]+)\\.png$");
    private static final Pattern LOGO_PATH = Pattern.compile("^logos/([^/]+)\\.png$");
    private static final int MAX_IMAGE_SIZE = 2048;

    private final SampleContent content;
    private final Map<String, ApiAction> actions = new ConcurrentHashMap<>();
    private final List<ApiRequest> apiRequests = new CopyOnWriteArrayList<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();
    private final List<String> analyticsSubmissions = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> problemReports = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> testDevices = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private volatile File analyticsLog;
    private volatile boolean verbose;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public PlatformServer(File contentFolder) {
        if (!new File(contentFolder, "projects").isDirectory()) {
            throw new IllegalStateException("No sample content (projects/) in " + contentFolder.getAbsolutePath());
        }
        this.content = new SampleContent(contentFolder);
        registerActions();
    }

    // region - Starting and stopping

    /** Starts on 127.0.0.1:port with the default content folder (see defaultContentFolder). */
    public static PlatformServer start(int port) throws IOException {
        return start(port, defaultContentFolder());
    }

    public static PlatformServer start(int port, File contentFolder) throws IOException {
        PlatformServer platformServer = new PlatformServer(contentFolder);
        platformServer.listen(port);
        return platformServer;
    }

    /** System property platformstub.content, else stubs/sample-content below the working folder. */
    public static File defaultContentFolder() {
        return new File(System.getProperty("platformstub.content", DEFAULT_CONTENT));
    }

    /** Port 0 picks a free one; port() tells which. */
    public synchronized void listen(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("Already started on " + baseUrl);
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "platform-stub");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        server = httpServer;
        InetSocketAddress address = httpServer.getAddress();
        baseUrl = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return baseUrl;
    }

    /** The value for twxOldAPIURL and twxNewAPIURL: http://127.0.0.1:PORT/api/ */
    public String apiBaseUrl() {
        return baseUrl + API_PATH;
    }

    public File contentFolder() {
        return content.root();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Each analytics-submit body is also appended to this file, one JSON document a line. */
    public void setAnalyticsLog(File file) {
        this.analyticsLog = file;
    }

    // endregion

    // region - What the app sent

    /** Every API call in arrival order. */
    public List<ApiRequest> apiRequests() {
        return Collections.unmodifiableList(apiRequests);
    }

    /** "METHOD /path?query -> status" for every request, API or not. */
    public List<String> requestLog() {
        return Collections.unmodifiableList(requestLog);
    }

    /** The parameters of every accepted report-a-problem, in arrival order. */
    public List<Map<String, String>> problemReports() {
        return Collections.unmodifiableList(problemReports);
    }

    /** Device ids registered as test devices of the project. */
    public Set<String> testDevices(String projectId) {
        return Collections.unmodifiableSet(testDevices.getOrDefault(projectId, Collections.emptySet()));
    }

    /** The raw JSON bodies of analytics-submit, in arrival order. */
    public List<String> analyticsSubmissions() {
        return Collections.unmodifiableList(analyticsSubmissions);
    }

    /** The push tokens devices registered, by device uuid. */
    public Map<String, String> pushTokens() {
        return Collections.unmodifiableMap(pushTokens);
    }

    // endregion

    // region - API actions

    /**
     * Adds or replaces an API action. The name is matched against the path below api/, longest
     * first: "favourite/add" answers api/favourite/add, "application" answers
     * api/application/{projectId} with the rest as arguments.
     */
    public void addAction(String name, ApiAction action) {
        actions.put(name, action);
    }

    private void registerActions() {
        addAction("application", this::application);
        addAction("resources", this::resources);
        addAction("download", this::download);
        addAction("login", this::login);
        addAction("applications", this::applications);
        addAction("favourite/add", request -> favourite(request, true));
        addAction("favourite/delete", request -> favourite(request, false));
        addAction("report-a-problem", this::reportAProblem);
        addAction("register-test-device", this::registerTestDevice);
        addAction("analytics-submit", this::analyticsSubmit);
        PurchaseActions purchases = new PurchaseActions(content);
        addAction("purchase", purchases::register);
        addAction("restore", purchases::restore);
        addAction("register", this::register);
    }

    private ApiReply application(ApiRequest request) throws IOException {
        SampleContent.Project project = content.project(request.argument(0), baseUrl);
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        Object entitlements = null;
        String token = request.parameter("entitlement_token");
        // A token this platform never issued signs the user out.
        if (token != null && !token.isEmpty() && knownTokens() != null && !knownTokens().contains(token)) {
            Map<String, Object> reset = new LinkedHashMap<>();
            reset.put("token", "");
            entitlements = reset;
        }
        byte[] body = Json.write(project.applicationReply(entitlements)).getBytes(StandardCharsets.UTF_8);
        return withETag(request, new ApiReply(200, "application/json; charset=utf-8", body), body);
    }

    private ApiReply resources(ApiRequest request) throws IOException {
        SampleContent.Project project = content.project(request.argument(0), baseUrl);
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        byte[] zip = SampleContent.zip(project.resourceEntries());
        return withETag(request, new ApiReply(200, "application/zip", zip), zip);
    }

    private ApiReply download(ApiRequest request) throws IOException {
        SampleContent.Project project = content.project(request.argument(0), baseUrl);
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        SampleContent.Item item = request.argument(1) == null ? null : project.item(request.argument(1));
        if (item == null) {
            return ApiReply.error(404, "Unknown content item");
        }
        String url = item.contentUrl();
        if (url == null) {
            return ApiReply.error(404, "This item has no content");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("url", url);
        return ApiReply.json(200, json);
    }

    private ApiReply applications(ApiRequest request) throws IOException {
        Set<String> userFavourites = favouritesOf(request.parameter("username"));
        List<Object> list = new ArrayList<>();
        for (String projectId : content.projectIds()) {
            Map<String, Object> project = content.project(projectId, baseUrl).project;
            Map<String, Object> json = new LinkedHashMap<>();
            for (String key : new String[] {"id", "title", "sortTitle", "name", "sortName", "summary", "owner", "logoUrl"}) {
                json.put(key, project.get(key));
            }
            json.put("isFavourite", userFavourites.contains(projectId));
            list.add(json);
        }
        return ApiReply.json(200, list);
    }

    private ApiReply favourite(ApiRequest request, boolean add) throws IOException {
        String projectId = request.parameter("app_key");
        if (projectId == null || content.project(projectId, baseUrl) == null) {
            return ApiReply.error(404, "Unknown project");
        }
        Set<String> userFavourites = favouritesOf(request.parameter("username"));
        if (add) {
            userFavourites.add(projectId);
        } else {
            userFavourites.remove(projectId);
        }
        return ApiReply.ok();
    }

    private ApiReply login(ApiRequest request) throws IOException {
        Map<String, Object> reviewer = account("reviewers", request.parameter("username"), request.parameter("password"));
        if (reviewer == null) {
            return ApiReply.error(401, "Wrong user name or password");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("username", reviewer.get("username"));
        json.put("full_name", reviewer.getOrDefault("fullName", reviewer.get("username")));
        json.put("user_type", reviewer.getOrDefault("userType", 0L));
        json.put("admin_api_key", reviewer.get("adminApiKey"));
        return ApiReply.json(200, json);
    }

    private ApiReply reportAProblem(ApiRequest request) throws IOException {
        for (String key : new String[] {"email", "description"}) {
            String value = request.parameter(key);
            if (value == null || value.trim().isEmpty()) {
                return ApiReply.error(400, "Missing " + key);
            }
        }
        problemReports.add(request.parameters());
        return ApiReply.ok();
    }

    private ApiReply registerTestDevice(ApiRequest request) throws IOException {
        String projectId = request.parameter("app_key");
        if (projectId == null || content.project(projectId, baseUrl) == null) {
            return ApiReply.error(404, "Unknown project");
        }
        String deviceId = request.parameter("device_id");
        String pushToken = request.parameter("push_token");
        if (deviceId == null || deviceId.isEmpty() || pushToken == null || pushToken.isEmpty()) {
            return ApiReply.error(400, "A test device needs a device id and a push token");
        }
        testDevices.computeIfAbsent(projectId, key -> ConcurrentHashMap.newKeySet()).add(deviceId);
        return ApiReply.ok();
    }

    private ApiReply analyticsSubmit(ApiRequest request) throws IOException {
        String body = request.body();
        try {
            Json.parseObject(body);
        } catch (IllegalArgumentException e) {
            return ApiReply.error(400, "Invalid analytics data: " + e.getMessage());
        }
        analyticsSubmissions.add(body);
        File log = analyticsLog;
        if (log != null) {
            String line = Json.write(Json.parse(body)) + "\n";
            Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return ApiReply.ok();
    }

    /** A device's push token, by the device's uuid; a later registration replaces it. */
    private ApiReply register(ApiRequest request) throws IOException {
        String uuid = request.parameter("uuid");
        String token = request.parameter("push_token");
        if (uuid == null || uuid.isEmpty() || token == null || token.isEmpty()) {
            return ApiReply.error(400, "Missing device uuid or push token");
        }
        String projectId = request.parameter("app_key");
        if (projectId != null && content.project(projectId, baseUrl) == null) {
            return ApiReply.error(404, "Unknown project");
        }
        pushTokens.put(uuid, token);
        return ApiReply.ok();
    }

    private Set<String> favouritesOf(String username) {
        return favourites.computeIfAbsent(username == null ? "" : username, key -> ConcurrentHashMap.newKeySet());
    }

    /** The account of users.json's list (users, reviewers) with this user name and password, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String list, String username, String password) throws IOException {
        Map<String, Object> users = content.users();
        if (users == null || users.get(list) == null) {
            return null;
        }
        for (Object value : (List<Object>) users.get(list)) {
            Map<String, Object> user = (Map<String, Object>) value;
            if (user.get("username").equals(username) && user.get("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** Tokens of users.json, or null when there is no users.json. */
    @SuppressWarnings("unchecked")
    private Set<String> knownTokens() throws IOException {
        Map<String, Object> users = content.users();
        if (users == null) {
            return null;
        }
        Set<String> tokens = new HashSet<>();
        for (Object user : (List<Object>) users.get("users")) {
            tokens.add((String) ((Map<String, Object>) user).get("token"));
        }
        return tokens;
    }

    private static ApiReply withETag(ApiRequest request, ApiReply reply, byte[] body) {
        String eTag = "\"" + SampleContent.hex(SampleContent.digest("SHA-256", body)) + "\"";
        String ifNoneMatch = request.header("if-none-match");
        if (ifNoneMatch != null) {
            for (String candidate : ifNoneMatch.split(",")) {
                String value = candidate.trim();
                if (value.startsWith("W/")) {
                    value = value.substring(2);
                }
                if (value.equals(eTag) || value.equals("*")) {
                    return ApiReply.notModified(eTag);
                }
            }
        }
        return reply.header("ETag", eTag);
    }

    // endregion

    // region - Entitlements (the project's entitlementsUrl points here)

    private ApiReply entitlements(List<String> segments, Map<String, String> params) throws IOException {
        String projectId = segments.size() > 1 ? segments.get(1) : null;
        SampleContent.Project project = content.project(projectId, baseUrl);
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        String action = segments.size() > 2 ? segments.get(2) : params.get("do");
        String formUrl = baseUrl + "entitlements/" + projectId;
        String title = String.valueOf(project.project.get("title"));
        if (action == null || action.equals("signin_form")) {
            String token = params.get("token");
            if (token != null && !token.isEmpty()) {
                return ApiReply.html(200, page(title, "<p>You are signed in.</p>"
                        + "<p><a href=\"tp-entitlements-clear-token://\">Sign out</a></p>"
                        + "<p><a href=\"tp-close://\">Close</a></p>"));
            }
            return ApiReply.html(200, page(title, "<form id=\"signin\" onsubmit=\"location.href = '" + formUrl
                    + "?do=signin&username=' + encodeURIComponent(this.username.value) + '&password=' + encodeURIComponent(this.password.value); return false;\">"
                    + "<p><label>User name <input name=\"username\" autocapitalize=\"none\"></label></p>"
                    + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                    + "<p><button type=\"submit\">Sign in</button></p></form>"
                    + "<p><a href=\"tp-close://\">Cancel</a></p>"));
        }
        if (action.equals("signin")) {
            Map<String, Object> user = account("users", params.get("username"), params.get("password"));
            if (user != null) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("token", user.get("token"));
                return ApiReply.json(200, json);
            }
            return ApiReply.error(401, "Wrong user name or password");
        }
        if (action.equals("signin_succeeded")) {
            return ApiReply.html(200, page(title, "<p>You are signed in.</p><p><a href=\"tp-close://\">Continue</a></p>"));
        }
        if (action.equals("signin_error")) {
            String error = params.get("error") == null ? "Sign-in failed" : params.get("error");
            return ApiReply.html(200, page(title, "<p class=\"error\">" + escapeHtml(error) + "</p>"
                    + "<p><a href=\"tp-entitlements-signin://\">Try again</a></p><p><a href=\"tp-close://\">Cancel</a></p>"));
        }
        return ApiReply.error(404, "Unknown entitlements action: " + action);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escapeHtml(title) + "</title></head><body>" + body + "</body></html>\n";
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // endregion

    // region - Files, covers, logos, pages

    private void files(HttpExchange exchange, Matcher m) throws IOException {
        SampleContent.Project project = content.project(m.group(1), baseUrl);
        SampleContent.Item item = project == null ? null : project.item(m.group(2));
        if (item == null || item.content == null || !m.group(4).equals(item.fileName)
                || item.contentVersion() != Long.parseLong(m.group(3))) {
            send(exchange, ApiReply.error(404, "No such file"));
            return;
        }
        String type = item.fileName.endsWith(".pdf") ? "application/pdf"
                : item.fileName.endsWith(".jpg") ? "image/jpeg"
                : item.fileName.endsWith(".mp4") ? "video/mp4" : "application/zip";
        if (item.isPacked()) {
            sendBytes(exchange, type, item.zipBytes());
        } else {
            sendFile(exchange, type, item.content);
        }
    }

    private void image(HttpExchange exchange, File file, Map<String, String> params) throws IOException {
        if (file == null) {
            send(exchange, ApiReply.error(404, "No such image"));
            return;
        }
        int size = 0;
        try {
            size = params.get("size") == null ? 0 : Integer.parseInt(params.get("size"));
        } catch (NumberFormatException e) {
            size = 0;
        }
        if (size <= 0) {
            sendFile(exchange, "image/png", file);
            return;
        }
        size = Math.min(size, MAX_IMAGE_SIZE);
        String key = file.getAbsolutePath() + "#" + file.lastModified() + "#" + size;
        byte[] bytes = imageCache.get(key);
        if (bytes == null) {
            bytes = scaled(file, size);
            imageCache.put(key, bytes);
        }
        sendBytes(exchange, "image/png", bytes);
    }

    /** The image scaled so that its larger side is size pixels, as PNG. */
    private static byte[] scaled(File file, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage source = ImageIO.read(file);
        if (source == null) {
            return Files.readAllBytes(file.toPath());
        }
        double scale = (double) size / Math.max(source.getWidth(), source.getHeight());
        int width = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(source.getHeight() * scale));
        BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(target, "png", out);
        return out.toByteArray();
    }

    private void page(HttpExchange exchange, List<String> segments) throws IOException {
        File file = new File(content.root(), "pages");
        for (String segment : segments.subList(1, segments.size())) {
            if (!SampleContent.safeName(segment)) {
                file = null;
                break;
            }
            file = new File(file, segment);
        }
        if (file == null || !file.isFile()) {
            send(exchange, ApiReply.error(404, "No such page"));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".css") ? "text/css; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        sendFile(exchange, type, file);
    }

    // endregion

    // region - HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<>();
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(URLDecoder.decode(segment, "UTF-8"));
                }
            }
            String relative = String.join("/", segments);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                headers.put(entry.getKey().toLowerCase(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
            }
            byte[] rawBody = readAll(exchange.getRequestBody());
            String body = new String(rawBody, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(body, params);
            }

            String first = segments.isEmpty() ? "" : segments.get(0);
            Matcher m;
            if (first.equals("api")) {
                send(exchange, api(exchange.getRequestMethod(), segments.subList(1, segments.size()), params, headers, body));
            } else if ((m = FILE_PATH.matcher(relative)).matches()) {
                files(exchange, m);
            } else if ((m = COVER_PATH.matcher(relative)).matches()) {
                SampleContent.Project project = content.project(m.group(1), baseUrl);
                SampleContent.Item item = project == null ? null : project.item(m.group(2));
                image(exchange, item == null ? null : item.coverFile(), params);
            } else if ((m = LOGO_PATH.matcher(relative)).matches()) {
                SampleContent.Project project = content.project(m.group(1), baseUrl);
                image(exchange, project == null ? null : project.logoFile(), params);
            } else if (first.equals("entitlements")) {
                send(exchange, entitlements(segments, params));
            } else if (first.equals("pages")) {
                page(exchange, segments);
            } else {
                send(exchange, ApiReply.error(404, "Not found: " + path));
            }
        } catch (Exception e) {
            if (verbose) {
                e.printStackTrace();
            }
            // Once the headers are out, the client sees a cut-off reply.
            if (exchange.getResponseCode() == -1) {
                send(exchange, ApiReply.error(500, "Server error: " + e));
            }
        } finally {
            exchange.close();
        }
    }

    /** Logs the request with its status, before the reply goes out (so a caller sees it logged). */
    private void sendHeaders(HttpExchange exchange, int status, long length) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query) + " -> " + status;
        requestLog.add(line);
        if (verbose) {
            System.out.println(line);
        }
        exchange.sendResponseHeaders(status, length);
    }

    private ApiReply api(String method, List<String> path, Map<String, String> params, Map<String, String> headers, String body) throws IOException {
        for (int length = path.size(); length > 0; length--) {
            String name = String.join("/", path.subList(0, length));
            ApiAction action = actions.get(name);
            if (action != null) {
                ApiRequest request = new ApiRequest(this, method, name, new ArrayList<>(path.subList(length, path.size())), params, headers, body);
                apiRequests.add(request);
                return action.handle(request);
            }
        }
        apiRequests.add(new ApiRequest(this, method, String.join("/", path), new ArrayList<>(), params, headers, body));
        return ApiReply.error(404, "Unknown action: " + String.join("/", path));
    }

    private void send(HttpExchange exchange, ApiReply reply) throws IOException {
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if (reply.body == null) {
            sendHeaders(exchange, reply.status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            sendHeaders(exchange, reply.status, -1);
            return;
        }
        sendHeaders(exchange, reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        send(exchange, new ApiReply(200, type, bytes));
    }

    /** A file with its exact Content-Length. */
    private void sendFile(HttpExchange exchange, String type, File file) throws IOException {
        long count = file.length();
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD") || count == 0) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            sendHeaders(exchange, 200, -1);
            return;
        }
        sendHeaders(exchange, 200, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            byte[] buffer = new byte[8192];
            long left = count;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    // endregion

    // region - Command line

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        File contentFolder = defaultContentFolder();
        File log = null;
        List<String> list = Arrays.asList(args);
        for (int i = 0; i < list.size(); i++) {
            String arg = list.get(i);
            if (arg.equals("--port") && i + 1 < list.size()) {
                port = Integer.parseInt(list.get(++i));
            } else if (arg.equals("--content") && i + 1 < list.size()) {
                contentFolder = new File(list.get(++i));
            } else if (arg.equals("--analytics-log") && i + 1 < list.size()) {
                log = new File(list.get(++i));
            } else {
                System.err.println("Usage: PlatformServer [--port " + DEFAULT_PORT + "] [--content " + DEFAULT_CONTENT + "] [--analytics-log FILE]");
                System.exit(2);
            }
        }
        PlatformServer platformServer = new PlatformServer(contentFolder);
        platformServer.setAnalyticsLog(log);
        platformServer.setVerbose(true);
        platformServer.listen(port);
        System.out.println("Platform stand-in on " + platformServer.baseUrl() + ", API base " + platformServer.apiBaseUrl()
                + ", projects " + platformServer.content.projectIds() + ", content " + contentFolder.getAbsolutePath());
        System.out.println("Press Ctrl-C to stop.");
        Thread.currentThread().join();
    }

    // endregion
}
