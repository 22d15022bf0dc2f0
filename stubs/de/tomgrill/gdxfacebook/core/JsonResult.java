/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * the JSON a Graph request answered.
 */
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonValue;

public class JsonResult {
    public final JsonValue jsonValue;

    public JsonResult(JsonValue jsonValue) {
        this.jsonValue = jsonValue;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }
}
