/*
 * Stand-in for the Firebase client's snapshot: a JSON node of the stand-in database, mapped to
 * model classes by Jackson with its default settings.
 */
package com.firebase.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final String key;
    private final JsonNode node;

    DataSnapshot(String key, JsonNode node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), node.get(i)));
            }
        } else {
            for (Map.Entry<String, JsonNode> field : node.properties()) {
                children.add(new DataSnapshot(field.getKey(), field.getValue()));
            }
        }
        return children;
    }

    /** Null where nothing is stored; a value that can't be mapped throws. */
    public <T> T getValue(Class<T> valueType) {
        if (node.isMissingNode() || node.isNull()) {
            return null;
        }
        try {
            return MAPPER.treeToValue(node, valueType);
        } catch (Exception e) {
            // The real client throws FirebaseException, a RuntimeException subclass, with this
            // message; this one throws a plain RuntimeException.
            throw new RuntimeException("Failed to bounce to type", e);
        }
    }
}
