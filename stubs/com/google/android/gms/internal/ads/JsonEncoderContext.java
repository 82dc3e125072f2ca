package com.google.android.gms.internal.ads;

import android.util.JsonWriter;

import java.io.Writer;
import java.util.Map;

/** Stand-in for the Mobile Ads SDK's JSON encoder; it writes an empty object per payload. */
public class JsonEncoderContext {
    public final JsonWriter jsonWriter;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder,
                              boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
    }

    public void add(Payload payload) throws java.io.IOException {
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    public void finishNesting() {
    }
}
