package com.selnenia.betterallay.config;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the default lines of the config file, one "key=value #comment | default: value" line
 * per setting, in the order they are added.
 */
public class ModConfigProvider {
    private final List<String> defaultLines = new ArrayList<>();

    public void addKeyValuePair(Pair<String, ?> keyValuePair, String comment) {
        defaultLines.add(keyValuePair.getFirst() + "=" + keyValuePair.getSecond() + " #" + comment + " | default: " + keyValuePair.getSecond());
    }

    public List<String> getDefaultLines() {
        return defaultLines;
    }
}
