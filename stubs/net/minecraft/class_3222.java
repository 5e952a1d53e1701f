// Stand-in for the game's player on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1297 {
    public class_5321 spawnWorld;
    public class_2338 spawnPos;
    public final List<String> messages = new ArrayList<>();

    public class_3222() { super(null); }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != this.world) {
            this.world.entities.remove(this);
            world.method_8649(this);
        }
        method_5814(x, y, z);
    }

    /**
     * Keeps only world and pos; the game also uses angle, forced and sendMessage.
     */
    public void method_26284(class_5321 world, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        spawnWorld = world;
        spawnPos = pos;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println("[chat] " + text.string());
        messages.add(text.string());
    }
}
