// Stand-in for the game's server.
package net.minecraft.server;

import java.util.Map;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final class_3218 overworld;

    public MinecraftServer(Map<String, class_2487> save) {
        // Only an overworld exists, built from the given save.
        overworld = new class_3218(new class_5321("minecraft:overworld"), new class_26(save));
    }

    public class_3218 method_30002() { return overworld; }
}
