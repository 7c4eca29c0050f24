// Stand-in for the unavailable MoEngage SDK: the attributes sent along with a tracked event,
// kept in insertion order.
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    /**
     * Adds or replaces one attribute; a null value is kept as null.
     */
    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
