// Stand-in for the Firebase Remote Config server: not part of the SDK's API. A fetch reads the
// server's parameters from a JSON file: by default the app's asset "remote_config.json"; a test
// or run points it at another file with StubRemoteConfigServer.file = File(...), or with the
// system property -Dremoteconfig.file=/path (the field wins over the property).
//
// The file is one JSON object, parameter key to value. A string value is served as it is; any
// other value (object, array, number, boolean) is served as its JSON text, as the console stores
// a JSON parameter.
package com.google.firebase.remoteconfig;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StubRemoteConfigServer {

    public static final String ASSET = "remote_config.json";
    public static final String FILE_PROPERTY = "remoteconfig.file";

    /** The file the next fetch reads instead of the asset, or null. */
    @Nullable
    public static volatile File file;

    private StubRemoteConfigServer() {
    }

    static Map<String, String> fetch(Context context) throws IOException, JSONException {
        File source = file;
        String property = System.getProperty(FILE_PROPERTY);
        if (source == null && property != null && !property.isEmpty()) {
            source = new File(property);
        }
        String text;
        try (InputStream input = source != null ? new FileInputStream(source) : context.getAssets().open(ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count = input.read(buffer); count != -1; count = input.read(buffer)) {
                bytes.write(buffer, 0, count);
            }
            text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        JSONObject parameters = new JSONObject(text);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = parameters.get(key);
            if (value != JSONObject.NULL) {
                values.put(key, value instanceof String ? (String) value : value.toString());
            }
        }
        return values;
    }
}
