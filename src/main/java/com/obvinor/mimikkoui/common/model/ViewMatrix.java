/*
 * Persists a float array for a servant id by storing it as a JSON string through Gson. The
 * constructor and setFloats encode the array, and getFloats decodes it back into a new array.
 */
package com.obvinor.mimikkoui.common.model;

import com.google.gson.Gson;
import com.orm.dsl.Ignore;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

public class ViewMatrix extends SugarRecord {
    @Ignore
    private Gson gson = new Gson();

    private String servantId;
    private String trJson;

    public ViewMatrix() {
    }

    public ViewMatrix(String servantId, float[] floats) {
        this.servantId = servantId;
        if (floats != null) {
            trJson = gson.toJson(floats);
        }
    }

    /**
     * Parses the JSON on every call, so edits to the returned array are not stored unless it is
     * passed back to setFloats.
     */
    public float[] getFloats() {
        return gson.fromJson(trJson, new TypeToken<float[]>() {
        }.getType());
    }

    public String getServantId() {
        return servantId;
    }

    public String getTrJson() {
        return trJson;
    }

    public void setFloats(float[] floats) {
        trJson = gson.toJson(floats);
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public void setTrJson(String trJson) {
        this.trJson = trJson;
    }
}
