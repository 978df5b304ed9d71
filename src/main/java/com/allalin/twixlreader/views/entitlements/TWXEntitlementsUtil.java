/*
 * Builds the entitlements web address for a project. It reads the project's base url, url style
 * and nav bar colors from Realm, then places the action either as a path segment or as a do query
 * parameter. It then appends an optional caller parameter, followed by a fixed set of device, app,
 * locale, time and color parameters. The short overload passes empty strings for the extra
 * parameter, which the long one treats as absent.
 */
package com.allalin.twixlreader.views.entitlements;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

import java.util.Locale;

public final class TWXEntitlementsUtil {

    private TWXEntitlementsUtil() {
    }

    public static String urlForAction(String projectId, String action, Context context) {
        return TWXEntitlementsUtil.urlForAction(projectId, action, "", "", context);
    }

    public static String urlForAction(String projectId, String action, String paramKey, String paramValue, Context context) {

        // Get url for project
        Realm realm = Realm.getDefaultInstance();
        TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
        // All project fields are copied into local strings before the realm is closed, because a
        // Realm-managed object cannot be read once its realm is closed.
        String url = project.getEntitlementsUrl();
        String urlStyle = project.getEntitlementsUrlStyle();
        String navBarBackgroundColor = project.getNavBarBackgroundColor();
        String navBarForegroundColor = project.getNavBarForegroundColor();
        String navBarTintColor = project.getNavBarTintColor();
        TWXContentRepository.closeRealm(realm);

        String endpoint = url;

        // Check style
        if (TextUtils.isEmpty(urlStyle)) {
            // An empty or null style falls back to query style, so only the exact value path puts
            // the action in the path.
            urlStyle = "query";
        }

        // Add the action on the right place
        if (urlStyle.equals("path")) {

            // The action is specified as a path part (e.a. /action) and any existing params are always kept
            if (!endpoint.endsWith("/")) {
                // The separator is added only when missing, so a base ending in /api with action
                // login gives /api/login and never /api//login.
                endpoint += "/";
            }
            endpoint += action;

        } else {
            // The action is specified using a query field (e.a. ?do=action) and any existing params are always kept
            endpoint = TWXString.addQueryParameter(endpoint, "do", action);
        }

        // Add optional param to our url;
        if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(paramValue)) {
            // Both key and value must be non-empty; otherwise the extra parameter is silently
            // skipped.
            endpoint = TWXString.addQueryParameter(endpoint, paramKey, paramValue);
        }

        // Add uuid & default entitlement params
        endpoint = TWXString.addQueryParameter(endpoint, "uuid", TWXDeviceKit.getUUID(context));
        endpoint = TWXString.addQueryParameter(endpoint, "deviceModel", TWXDeviceKit.twxDeviceModel());
        // The color parameter carries the background color exactly as stored, while the three
        // navBar parameters below carry the values returned by parseCleanColor.
        endpoint = TWXString.addQueryParameter(endpoint, "color", navBarBackgroundColor);
        endpoint = TWXString.addQueryParameter(endpoint, "app_id", TWXReaderSettings.appIdentifier(context));
        endpoint = TWXString.addQueryParameter(endpoint, "app_version", TWXReaderSettings.appVersion(context));
        endpoint = TWXString.addQueryParameter(endpoint, "twixl_version", Integer.toString(TWXReaderSettings.twixlVersionAsInt(context)));
        endpoint = TWXString.addQueryParameter(endpoint, "language", Locale.getDefault().getLanguage());
        // The timestamp is taken on every call, so two urls built for the same action at different
        // seconds differ.
        endpoint = TWXString.addQueryParameter(endpoint, "ts", Long.toString(TWXDateKit.getUnixTimestamp()));
        endpoint = TWXString.addQueryParameter(endpoint, "platform", "android");
        endpoint = TWXString.addQueryParameter(endpoint, "navBarForegroundColor", TWXColorKit.parseCleanColor(navBarForegroundColor));
        endpoint = TWXString.addQueryParameter(endpoint, "navBarBackgroundColor", TWXColorKit.parseCleanColor(navBarBackgroundColor));
        endpoint = TWXString.addQueryParameter(endpoint, "navBarTintColor", TWXColorKit.parseCleanColor(navBarTintColor));

        endpoint = TWXString.addQueryParameter(endpoint, "collection_id", projectId);
        endpoint = TWXString.addQueryParameter(endpoint, "hide_toolbar", "1");

        return endpoint;

    }

}
