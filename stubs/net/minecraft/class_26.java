// Stand-in for a world's saved data manager over a save's stored records, which outlive the world.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_2487> stored;
    private final Map<String, class_18> loaded = new HashMap<>();
    public class_26(Map<String, class_2487> stored) { this.stored = stored; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> stored.containsKey(key) ? type.reader().apply(stored.get(key), null) : type.constructor().get());
    }

    /**
     * Writes dirty data into the shared map, where the game writes files.
     */
    public void save() {
        loaded.forEach((id, data) -> {
            if (data.dirty) {
                stored.put(id, data.method_75(new class_2487(), null));
                data.dirty = false;
            }
        });
    }
}
