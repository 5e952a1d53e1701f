// Stand-in for the game's entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    class_3218 world;
    private double x, y, z;
    public boolean alive = true;
    public class_1297(class_3218 world) { this.world = world; }
    public boolean method_5805() { return alive; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    /**
     * Every entity gets a 0.6 by 1.8 box; the game sizes it by entity type.
     */
    public class_238 method_5829() { return new class_238(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D); }
    public UUID method_5667() { return uuid; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_3218 method_37908() { return world; }
}
