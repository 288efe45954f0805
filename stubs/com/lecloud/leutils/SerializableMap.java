// Stand-in for the LeCloud SDK's SerializableMap: a map carried in a Bundle.
package com.lecloud.leutils;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap<K, V> implements Serializable {
    private Map<K, V> map;

    public void setMap(Map<K, V> map) {
        this.map = map;
    }
}
