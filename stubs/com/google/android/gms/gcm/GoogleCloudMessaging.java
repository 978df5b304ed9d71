// Stands in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm), of which the
// app reads only the scope name under which InstanceID hands out push tokens.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {}
}
