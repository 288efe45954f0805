// Stand-in for the LeCloud SDK's PlayDefination: one definition (id and type) a video is served in.
package com.letv.controller.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayDefination {
    private final String id;
    private final String type;

    PlayDefination(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /** The dispatch's definitions, id to type, in its order. */
    public static ArrayList<PlayDefination> coverDefination(LinkedHashMap<String, String> definitions) {
        ArrayList<PlayDefination> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : definitions.entrySet())
            list.add(new PlayDefination(entry.getKey(), entry.getValue()));
        return list;
    }
}
