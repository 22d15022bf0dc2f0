/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * a Graph API request: a node and its fields.
 */
package de.tomgrill.gdxfacebook.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class GDXFacebookGraphRequest {
    public String node;
    public boolean useCurrentAccessToken;
    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    public GDXFacebookGraphRequest setNode(String node) {
        this.node = node;
        return this;
    }

    public GDXFacebookGraphRequest useCurrentAccessToken() {
        useCurrentAccessToken = true;
        return this;
    }

    public GDXFacebookGraphRequest putField(String key, String value) {
        fields.put(key, value);
        return this;
    }
}
