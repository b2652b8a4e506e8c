// Stand-in for the host's JSON object builder: real JSON text.
package com.mathworks.helpsearch.json;

public final class JsonObject {
    private final com.google.gson.JsonObject json = new com.google.gson.JsonObject();

    public void addStringProperty(String name, String value) {
        json.addProperty(name, value);
    }

    public void addJsonProperty(String name, JsonArray value) {
        json.add(name, value.json);
    }

    public String getJsonString() {
        return json.toString();
    }

    public boolean isEmpty() {
        return json.size() == 0;
    }
}
