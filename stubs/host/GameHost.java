// Example host: plays Fabric Loader and the game for the mod, driven by lines on standard input.
package host;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class GameHost {
    public static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    /** The loader's part: creates and calls the entrypoints that fabric.mod.json names, then registers commands. */
    public static void load() throws Exception {
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Needs main and client as arrays of class names; Fabric Loader also allows missing keys
        // and entrypoint objects.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        // Commands register once here with null registry access and environment; the game fires
        // this event when its server loads commands.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, null);
    }

    private static Object create(JsonElement name) throws Exception { return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance(); }

    /** The player enters the server's overworld where it stands, and joins. */
    public static void join(MinecraftServer server, class_3222 player) {
        server.method_30002().method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        System.out.println("Player stands at " + player.method_24515() + ", spawn point " + player.spawnPos);
    }

    public static void main(String[] args) throws Exception {
        load();
        Map<String, class_2487> save = new HashMap<>();
        MinecraftServer server = new MinecraftServer(save);
        server.method_30002().method_8652(new class_2338(0, 63, 0), class_2246.field_10219.method_9564(), 3);
        class_3222 player = new class_3222();
        player.method_5814(0.5D, 64.0D, 0.5D);
        join(server, player);
        class_310 client = new class_310();
        client.field_1724 = new class_746();
        client.connection = new class_634(DISPATCHER, player);
        class_634 console = new class_634(DISPATCHER, null);  // a source with no player is the server console
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ");
            if (words[0].equals("key")) {
                class_304.press(86);
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            } else if (words[0].equals("ticks")) {
                ticks(server.method_30002(), player, Integer.parseInt(words[1]));
            } else if (words[0].equals("restart")) {
                server.method_30002().method_17983().save();
                server = new MinecraftServer(save);
                join(server, player);
            } else if (!words[0].isEmpty()) {
                (words[0].startsWith("/") ? client.method_1562() : console).method_45730(words[0].replaceFirst("^/", ""));
            }
        }
    }

    private static void ticks(class_3218 world, class_3222 player, int count) {
        int sounds = world.sounds.size(), changes = world.changes;
        for (int i = 0; i < count; i++) {
            world.time++;
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        List<class_1646> near = world.method_8390(class_1646.class, player.method_5829().method_1014(20.0D), villager -> true);
        System.out.printf("%d villagers within 20 blocks: %d look at you, %d walk to you; %d sounds, %d blocks changed%n", near.size(),
                near.stream().filter(v -> v.method_5988().target == player).count(), near.stream().filter(v -> v.method_5942().target == player).count(),
                world.sounds.size() - sounds, world.changes - changes);
    }
}
