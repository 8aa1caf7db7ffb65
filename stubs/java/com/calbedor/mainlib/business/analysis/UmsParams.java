package com.calbedor.mainlib.business.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host app's analytics library: the parameters of one page view or event,
 * each optionally in a numbered slot. Written from the plug-in's calls.
 */
public class UmsParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Map<String, Integer> slots = new LinkedHashMap<String, Integer>();

    public void put(String key, String value, int slot) {
        values.put(key, value);
        slots.put(key, slot);
    }

    public void put(String key, String value) {
        values.put(key, value);
        slots.remove(key);
    }

    /** e.g. {userid=7@1, topicid=3}: key=value, then @slot where one was given. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            if (slots.containsKey(entry.getKey())) {
                sb.append('@').append(slots.get(entry.getKey()));
            }
        }
        return sb.append('}').toString();
    }
}
