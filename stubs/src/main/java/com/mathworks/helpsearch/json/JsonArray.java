// Stand-in for the host's JSON array builder: real JSON text.
package com.mathworks.helpsearch.json;

import java.util.List;

public final class JsonArray {
    final com.google.gson.JsonArray json = new com.google.gson.JsonArray();

    public void addStrings(List<String> values) {
        values.forEach(json::add);
    }
}
