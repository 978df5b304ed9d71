// Stands in for the distribution platform's server: the purchase endpoints of the local stand-in
// (PlatformServer). The app reports a store purchase (purchase) or all of the store account's
// purchases (restore); the platform answers with the product identifiers it grants for them,
// which the app records as purchased. No receipt is verified: the store stand-in signs nothing.
package com.allalin.platformstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PurchaseActions {

    private final SampleContent content;

    PurchaseActions(SampleContent content) {
        this.content = content;
    }

    /** Form: app_key, product_id, order_id, purchase_token, receipt (+ device parameters). */
    ApiReply register(ApiRequest request) throws IOException {
        SampleContent.Project project = content.project(request.parameter("app_key"), request.baseUrl());
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        Set<String> granted = grants(project, request.parameter("product_id"));
        if (granted.isEmpty()) {
            return ApiReply.error(404, "Unknown product");
        }
        return grantedReply(granted);
    }

    /** JSON body: appKey, purchases (the store's receipts, each naming its productId). */
    @SuppressWarnings("unchecked")
    ApiReply restore(ApiRequest request) throws IOException {
        Map<String, Object> body;
        try {
            body = Json.parseObject(request.body());
        } catch (IllegalArgumentException e) {
            return ApiReply.error(400, "Invalid restore request: " + e.getMessage());
        }
        Object appKey = body.get("appKey");
        SampleContent.Project project = appKey instanceof String ? content.project((String) appKey, request.baseUrl()) : null;
        if (project == null) {
            return ApiReply.error(404, "Unknown project");
        }
        if (!(body.get("purchases") instanceof List)) {
            return ApiReply.error(400, "No purchases");
        }
        Set<String> granted = new LinkedHashSet<>();
        for (Object receipt : (List<Object>) body.get("purchases")) {
            if (receipt instanceof Map && ((Map<String, Object>) receipt).get("productId") instanceof String) {
                granted.addAll(grants(project, (String) ((Map<String, Object>) receipt).get("productId")));
            }
        }
        return grantedReply(granted);
    }

    /**
     * A product of a paid collection or item grants itself. A subscription (a duration's product)
     * grants itself and the products it covers: every paid collection and item when the project's
     * subscriptionType is "all_access", else those marked isMostRecent. Anything else grants
     * nothing.
     */
    private static Set<String> grants(SampleContent.Project project, String productId) {
        Set<String> granted = new LinkedHashSet<>();
        if (productId == null || productId.isEmpty()) {
            return granted;
        }
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Object collection : project.collections) {
            paid.add(asMap(collection));
        }
        for (SampleContent.Item item : project.items) {
            paid.add(item.fields);
        }
        paid.removeIf(json -> !Boolean.FALSE.equals(json.get("isFree")) || !(json.get("productIdentifier") instanceof String));

        for (Map<String, Object> json : paid) {
            if (productId.equals(json.get("productIdentifier"))) {
                granted.add(productId);
            }
        }
        for (Object duration : project.durations) {
            if (productId.equals(asMap(duration).get("productIdentifier"))) {
                granted.add(productId);
                boolean allAccess = "all_access".equals(project.project.get("subscriptionType"));
                for (Map<String, Object> json : paid) {
                    if (allAccess || Boolean.TRUE.equals(json.get("isMostRecent"))) {
                        granted.add((String) json.get("productIdentifier"));
                    }
                }
            }
        }
        return granted;
    }

    private static ApiReply grantedReply(Set<String> granted) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("granted", new ArrayList<>(granted));
        return ApiReply.json(200, json);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object json) {
        return (Map<String, Object>) json;
    }
}
