// Stand-in for the game's entity types.
package net.minecraft;

import java.util.function.Function;

public record class_1299<T extends class_1297>(Function<class_3218, T> factory) {
    public static final class_1299<class_1646> field_6077 = new class_1299<>(world -> new class_1646(class_1299.field_6077, world, class_3854.field_17073));
    public static final class_1299<class_1439> field_6147 = new class_1299<>(class_1439::new);
    /**
     * This stub always builds an entity, while the game's create can return null for a disabled
     * type.
     */
    public T method_5883(class_3218 world) { return factory.apply(world); }
}
