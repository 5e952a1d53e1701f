/*
 * Drives the mod end to end through the stub host: GameHost.load runs its entrypoints once, then
 * each test builds its own server or bare world and fires the Fabric events the mod listens to.
 * Join tests place a player, fire JOIN, then read back blocks, entities, spawn point, chat lines
 * and the saved record. Order tests run commands through GameHost.DISPATCHER with a player source,
 * then call tick to set the world time and fire END_WORLD_TICK, checking villager look and
 * navigation targets, sounds and block changes. The key test presses code 86 and fires a client
 * tick.
 */
package com.beldator.mayor_villager_city_f464cd0d.platform.fabric;

import static net.minecraft.class_2246.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.GameHost;
import java.util.*;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MayorVillagerCityTest {
    /**
     * Spans far beyond any position used here, so method_8390 with this box returns every entity
     * of the asked class.
     */
    private static final class_238 ALL = new class_238(-1e9, -1e9, -1e9, 1e9, 1e9, 1e9);
    private static final class_2680 STONE = field_10056.method_9564(), AIR = field_10124.method_9564();

    /**
     * The events and DISPATCHER are static, so whatever the entrypoints register there stays in
     * place for every test in this class.
     */
    @BeforeAll static void load() throws Exception { GameHost.load(); }

    /**
     * The position is set first because GameHost.join adds the player to the overworld where it
     * already stands.
     */
    private static class_3222 join(MinecraftServer server, double x, double y, double z) {
        class_3222 player = new class_3222();
        player.method_5814(x, y, z);
        GameHost.join(server, player);
        return player;
    }

    /**
     * Every spawned entity stands at y 64, so its block position is at y 64 and the block beneath
     * it at y 63.
     */
    private static <T extends class_1297> T spawn(class_3218 world, T entity, double x, double z) {
        entity.method_5814(x, 64.0D, z);
        world.method_8649(entity);
        return entity;
    }

    private static class_1646 villager(class_3218 world, double x, double z) { return spawn(world, class_1299.field_6077.method_5883(world), x, z); }
    /**
     * A world with its own empty store and key test, owned by no server; order tests tick it
     * directly.
     */
    private static class_3218 world() { return new class_3218(new class_5321("test"), new class_26(new HashMap<>())); }
    private static class_2248 block(class_3218 world, class_2338 pos) { return world.method_8320(pos).block(); }
    private static void order(class_3222 player, String command) throws CommandSyntaxException { GameHost.DISPATCHER.execute(command, new class_2168(player)); }

    /**
     * Sets the time rather than advancing it, so tests jump straight to chosen times.
     */
    private static void tick(class_3218 world, long time) {
        world.time = time;
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
    }

    @Test void firstJoinBuildsTheCityAroundThePlayerAndSavesIt() {
        Map<String, class_2487> save = new HashMap<>();
        MinecraftServer server = new MinecraftServer(save);
        class_3218 world = server.method_30002();
        // Grass under the player's feet: standing at y 70 puts the block below at 100 69 -40,
        // which the test treats as the city center c.
        world.method_8652(new class_2338(100, 69, -40), field_10219.method_9564(), 3);
        class_3222 player = join(server, 100.5D, 70.0D, -39.5D);
        class_2338 c = new class_2338(100, 69, -40);
        // City blocks sit at fixed offsets from c, reaching 57 and 58 blocks out in x and z.
        assertSame(field_10219, block(world, c.method_10069(57, 0, -57)));
        assertSame(field_10093, block(world, c.method_10069(4, 1, 30)));
        assertSame(field_10056, block(world, c.method_10069(-14, 3, 0)));
        assertSame(field_10625, block(world, c.method_10069(58, 2, 10)));
        for (int z : new int[]{-58, 58}) {
            assertSame(field_10124, block(world, c.method_10069(4, 4, z)));
            assertSame(field_10625, block(world, c.method_10069(5, 4, z)));
        }
        List<class_1646> villagers = world.method_8390(class_1646.class, ALL, v -> true);
        // Grouping by profession must give exactly ten groups of four, so 40 villagers in all.
        assertEquals(Collections.nCopies(10, 4L), List.copyOf(villagers.stream().collect(Collectors.groupingBy(v -> v.data.profession(), Collectors.counting())).values()));
        assertEquals(4, world.method_8390(class_1439.class, ALL, g -> true).size());
        assertEquals(AIR, world.method_8320(c.method_10069(0, 3, -14)));
        assertSame(field_10285, block(world, c.method_10069(-9, 6, -14)));
        assertSame(field_10149, block(world, c.method_10069(18, 2, 13)));
        // The player ends at c plus 0 4 -1, that is 100 73 -41, with grass below it and air above,
        // and that spot is also its spawn.
        assertEquals(c.method_10069(0, 4, -1), player.method_24515());
        assertEquals(player.method_24515(), player.spawnPos);
        assertSame(field_10219, block(world, player.spawnPos.method_10074()));
        assertEquals(AIR, world.method_8320(player.spawnPos.method_10069(0, 1, 0)));
        assertEquals(world.method_27983(), player.spawnWorld);
        assertEquals(List.of("Welcome, Mayor! Your villager city awaits."), player.messages);
        // Saving copies only records marked dirty into the save map, so the record appears under
        // the mod's id only if the mod marked it.
        world.method_17983().save();
        class_2487 record = save.get("mayor_villager_city_f464cd0d");
        assertTrue(record.method_10577("built"));
        assertEquals(c, new class_2338(record.method_10550("center_x"), record.method_10550("center_y"), record.method_10550("center_z")));
    }

    @Test void laterJoinAfterRestartOnlyResetsTheSpawnPoint() {
        Map<String, class_2487> save = new HashMap<>();
        MinecraftServer server = new MinecraftServer(save);
        // The first server has no blocks; only this player's spawn is kept for comparison after
        // the restart.
        class_2338 spawn = join(server, 0.5D, 64.0D, 0.5D).spawnPos;
        server.method_30002().method_17983().save();
        // A new server over the same save map: its world has no blocks, only the stored record.
        MinecraftServer restarted = new MinecraftServer(save);
        class_3218 world = restarted.method_30002();
        class_2338 wall = spawn.method_10069(58, 0, 0);
        // With the empty villager list below, this block surviving the join shows the later join
        // places nothing.
        world.method_8652(wall, field_10161.method_9564(), 3);
        class_3222 later = join(restarted, 30.5D, 64.0D, 30.5D);
        assertSame(field_10161, block(world, wall));
        assertTrue(world.method_8390(class_1646.class, ALL, v -> true).isEmpty());
        // The later player, joining at 30 64 30, gets the first spawn back rather than a spot at
        // its own position.
        assertEquals(spawn, later.spawnPos);
        assertEquals(world.method_27983(), later.spawnWorld);
        assertTrue(later.messages.isEmpty());
        // This player stands in a world that is not the restarted server's overworld, and joining
        // leaves its spawn unset.
        class_3222 away = spawn(world(), new class_3222(), 0.5D, 0.5D);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(away), null, restarted);
        assertNull(away.spawnPos);
    }

    @Test void commandsSetTheirOrderForThatPlayerAloneAndNeedAPlayer() throws Exception {
        // Map.of has no fixed order, which is fine because each pass checks only the newest
        // message.
        Map<String, String> lines = Map.of("mayor_focus", "Nearby villagers look at you and respond.", "mayor_follow", "Nearby villagers will follow you.",
                "mayor_build", "Nearby villagers will place simple building blocks.", "mayor_mine", "Nearby villagers will mine the blocks beneath them.",
                "mayor_stop", "Villager orders stopped.");
        class_3222 player = new class_3222();
        for (Map.Entry<String, String> line : lines.entrySet()) {
            assertEquals(1, GameHost.DISPATCHER.execute(line.getKey(), new class_2168(player)));
            assertEquals(line.getValue(), player.messages.get(player.messages.size() - 1));
            // A source with no player makes method_9207 throw, and the command passes that
            // exception out.
            assertThrows(CommandSyntaxException.class, () -> GameHost.DISPATCHER.execute(line.getKey(), new class_2168(null)));
        }
        class_3218 world = world();
        // Leader and other are 200 blocks apart; led stands 10 blocks from leader and idle 10
        // blocks from other.
        class_3222 leader = spawn(world, new class_3222(), 0.5D, 0.5D), other = spawn(world, new class_3222(), 200.5D, 0.5D);
        class_1646 led = villager(world, -9.5D, 0.5D), idle = villager(world, 190.5D, 0.5D);
        order(leader, "mayor_follow");
        tick(world, 5);
        assertSame(leader, led.method_5942().target);
        // idle looks at other, the player near it, yet gets no navigation target because only
        // leader gave the follow order.
        assertSame(other, idle.method_5988().target);
        assertNull(idle.method_5942().target);
    }

    @Test void ordersRunOnWorldTicks() throws Exception {
        class_3218 world = world();
        class_3222 player = spawn(world, new class_3222(), 0.5D, 0.5D);
        // Distances to the player are 4, 10 and 40 blocks, squared 16, 100 and 1600.
        class_1646 near = villager(world, -3.5D, 0.5D);
        class_1646 mid = villager(world, -9.5D, 0.5D);
        class_1646 far = villager(world, 40.5D, 0.5D);
        order(player, "mayor_follow");
        // At time 7 the order has had no effect yet; by time 20 it has.
        tick(world, 7);
        assertNull(near.method_5988().target);
        tick(world, 20);
        assertSame(player, near.method_5988().target);
        assertSame(player, mid.method_5988().target);
        assertNull(far.method_5988().target);
        // near looks at the player but is not sent walking, while mid walks to it at speed 1.15;
        // far is left alone.
        assertNull(near.method_5942().target);
        assertSame(player, mid.method_5942().target);
        assertEquals(1.15D, mid.method_5942().speed);
        // No sound has played by time 20; by time 40 there are exactly two.
        assertTrue(world.sounds.isEmpty());
        tick(world, 40);
        assertEquals(2, world.sounds.size());

        class_2338 east = new class_2338(1, 64, 0), west = new class_2338(-1, 64, 0);
        order(player, "mayor_build");
        // A block already on the east spot is left as it is at time 60.
        world.method_8652(east, STONE, 3);
        tick(world, 60);
        assertEquals(STONE, world.method_8320(east));
        world.method_8652(east, AIR, 3);
        // With the spot cleared, time 65 still places nothing; time 80 fills the east spot and
        // leaves the west spot empty.
        tick(world, 65);
        assertEquals(AIR, world.method_8320(east));
        tick(world, 80);
        assertSame(field_10161, block(world, east));
        assertEquals(AIR, world.method_8320(west));

        class_2338 underNear = new class_2338(-4, 63, 0), underMid = new class_2338(-10, 63, 0);
        // Hardness -1, the game's mark for a block that cannot be broken.
        class_2680 bedrock = new class_2248(-1.0F).method_9564();
        world.method_8652(underNear, STONE, 3);
        world.method_8652(underMid, bedrock, 3);
        order(player, "mayor_mine");
        // Time 85 mines nothing; by time 100 the stone under near is gone while the unbreakable
        // block under mid stays.
        tick(world, 85);
        assertEquals(STONE, world.method_8320(underNear));
        tick(world, 100);
        assertEquals(AIR, world.method_8320(underNear));
        assertEquals(bedrock, world.method_8320(underMid));

        order(player, "mayor_stop");
        // After mayor_stop, fresh stone under near survives time 120.
        world.method_8652(underNear, STONE, 3);
        tick(world, 120);
        assertEquals(STONE, world.method_8320(underNear));
    }

    /**
     * Code 86 is the GLFW code for V; each press counts on every bound binding with that code,
     * then one client tick lets the mod read them.
     */
    private static void key(class_310 client, int presses) {
        for (int i = 0; i < presses; i++) class_304.press(86);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Test void vKeySendsFocusOnlyWithAPlayerAndAConnection() {
        class_3222 player = new class_3222();
        class_310 client = new class_310();
        class_634 connection = new class_634(GameHost.DISPATCHER, player);
        client.connection = connection;
        key(client, 1);
        client.connection = null;
        client.field_1724 = new class_746();
        key(client, 1);
        client.connection = connection;
        // A tick with no new press sends nothing, so the two earlier presses were used up while
        // the player or the connection was missing rather than kept for later.
        key(client, 0);
        assertTrue(player.messages.isEmpty());
        key(client, 1);
        // With both present, one press sends mayor_focus through the connection and the player
        // gets its reply.
        assertEquals(List.of("Nearby villagers look at you and respond."), player.messages);
    }
}
