// Stand-in for the game's NBT compound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    /**
     * Holds only ints; the game keeps typed tags.
     */
    private final Map<String, Integer> values = new HashMap<>();
    public boolean method_10577(String key) { return method_10550(key) != 0; }
    public int method_10550(String key) { return values.getOrDefault(key, 0); }
    public void method_10556(String key, boolean value) { method_10569(key, value ? 1 : 0); }
    public void method_10569(String key, int value) { values.put(key, value); }
}
