// Stands in for the distribution platform's server: a request as the local stand-in
// (PlatformServer) hands it to an ApiAction. Query and form parameters are merged (form values
// win); a JSON body is kept as text.
package com.allalin.platformstub;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ApiRequest {

    private final PlatformServer server;
    private final String method;
    private final String action;
    private final List<String> arguments;
    private final Map<String, String> parameters;
    private final Map<String, String> headers;
    private final String body;

    ApiRequest(PlatformServer server, String method, String action, List<String> arguments,
               Map<String, String> parameters, Map<String, String> headers, String body) {
        this.server = server;
        this.method = method;
        this.action = action;
        this.arguments = Collections.unmodifiableList(arguments);
        this.parameters = Collections.unmodifiableMap(parameters);
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
    }

    public PlatformServer server() {
        return server;
    }

    public String method() {
        return method;
    }

    /** The registered action name, e.g. "favourite/add". */
    public String action() {
        return action;
    }

    /** Path segments after the action: "application/sample" gives ["sample"]. */
    public List<String> arguments() {
        return arguments;
    }

    public String argument(int index) {
        return index < arguments.size() ? arguments.get(index) : null;
    }

    public Map<String, String> parameters() {
        return parameters;
    }

    public String parameter(String name) {
        return parameters.get(name);
    }

    /** Header value by lower-case name, null when absent. */
    public String header(String lowerCaseName) {
        return headers.get(lowerCaseName);
    }

    public String body() {
        return body;
    }

    /** The server's own base, ending in "/": absolute URLs in replies start with it. */
    public String baseUrl() {
        return server.baseUrl();
    }

    @Override
    public String toString() {
        return method + " " + action + (arguments.isEmpty() ? "" : "/" + String.join("/", arguments)) + " " + parameters;
    }
}
