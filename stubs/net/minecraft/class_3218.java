// Stand-in for the game's server world.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public class class_3218 {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private final class_5321 key;
    private final class_26 manager;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    public long time;
    public int changes;

    public class_3218(class_5321 key, class_26 manager) {
        this.key = key;
        this.manager = manager;
    }

    /**
     * Ignores the heightmap type and counts any stored block; an empty column gives y -64.
     */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        int top = blocks.keySet().stream().filter(p -> p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260())
                .mapToInt(class_2338::method_10264).max().orElse(-65);
        return new class_2338(pos.method_10263(), top + 1, pos.method_10260());
    }

    public class_26 method_17983() { return manager; }
    public class_5321 method_27983() { return key; }
    public List<class_3222> method_18456() { return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList(); }

    /** Entities of that class whose bounding box meets the box and that pass the filter. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> box.intersects(entity.method_5829()) && filter.test(entity)).toList();
    }

    public long method_8510() { return time; }
    public void method_8396(class_3222 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, AIR); }
    /**
     * Ignores drop and breaker; the game can drop items.
     */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return method_8652(pos, AIR, 3); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos).equals(state)) return false;
        // Flags are ignored; air is removed so method_8598 sees only non-air blocks.
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        changes++;
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.add(entity);
    }
}
