/*
 * Builds a walled villager town around the first joining player's surface position and saves its
 * centre in persistent world state. Later joins only reset the spawn point to that centre. Five
 * commands store a per-player order in a shared map. A world-tick handler reads that map every
 * fifth tick to turn villagers within 20 blocks toward each player and to make them follow, place
 * blocks or break blocks. All building goes through the fill, clear and set helpers, and later
 * steps overwrite blocks placed by earlier ones.
 */
package com.beldator.mayor_villager_city_f464cd0d.platform.fabric;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_18;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public final class MayorVillagerCityMod implements ModInitializer {
    /**
     * Key under which CityState is saved; changing it makes existing worlds look unbuilt, so the
     * city would be built again on the next join.
     */
    private static final String STATE_ID = "mayor_villager_city_f464cd0d";
    private enum Mode { NONE, FOCUS, FOLLOW, BUILD, MINE }
    /**
     * Written only by setMode and read by the tick handler; entries are never removed, so an order
     * outlasts a reconnect until the server restarts.
     */
    private static final Map<UUID, Mode> MODES = new ConcurrentHashMap<>();

    @Override public void onInitialize() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            class_3218 world = server.method_30002();
            CityState state = CityState.get(world);
            // The saved built flag makes construction happen once per world; the centre fields are
            // set before method_80 so the later-join branch can find the town again.
            if (!state.built) {
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, player.method_24515());
                // One below the surface puts the centre on the ground layer that buildCity
                // replaces with its fill; e.g. surface y 64 gives centre y 63, so roads sit at 64
                // and the plaza grass at 66.
                class_2338 center = new class_2338(surface.method_10263(), surface.method_10264() - 1, surface.method_10260());
                buildCity(world, center);
                state.built = true;
                state.centerX = center.method_10263();
                state.centerY = center.method_10264();
                state.centerZ = center.method_10260();
                state.method_80();
                // Four above the ground layer and one north of the centre lamp puts the player on the
                // plaza grass rather than inside it.
                player.method_14251(world, center.method_10263() + 0.5D, center.method_10264() + 4.0D, center.method_10260() - 0.5D, 180.0F, 0.0F);
                // Same spot as the teleport above, so respawns land on the plaza too.
                player.method_26284(world.method_27983(), center.method_10069(0, 4, -1), 180.0F, true, false);
                player.method_7353(class_2561.method_43470("Welcome, Mayor! Your villager city awaits."), false);
            } else if (player.method_37908() == world) {
                player.method_26284(world.method_27983(), new class_2338(state.centerX, state.centerY + 4, state.centerZ - 1), 180.0F, true, false);
            }
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("mayor_focus").executes(ctx -> setMode(ctx.getSource(), Mode.FOCUS)));
            dispatcher.register(class_2170.method_9247("mayor_follow").executes(ctx -> setMode(ctx.getSource(), Mode.FOLLOW)));
            dispatcher.register(class_2170.method_9247("mayor_build").executes(ctx -> setMode(ctx.getSource(), Mode.BUILD)));
            dispatcher.register(class_2170.method_9247("mayor_mine").executes(ctx -> setMode(ctx.getSource(), Mode.MINE)));
            dispatcher.register(class_2170.method_9247("mayor_stop").executes(ctx -> setMode(ctx.getSource(), Mode.NONE)));
        });

        // Runs on every world tick but acts only when the time is a multiple of 5; the 40- and
        // 20-tick checks below are multiples of 5, so they still hit, e.g. time 40 plays sounds
        // while 45 does neither.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_8510() % 5L != 0L) {
                return;
            }
            for (class_3222 player : world.method_18456()) {
                Mode mode = MODES.getOrDefault(player.method_5667(), Mode.NONE);
                // Expands the player's box by 20 blocks on every side; a villager near two players
                // is handled once for each of them.
                class_238 nearby = player.method_5829().method_1014(20.0D);
                for (class_1646 villager : world.method_8390(class_1646.class, nearby, class_1297::method_5805)) {
                    // This happens in every mode, which is all that FOCUS amounts to, since FOCUS
                    // has no branch of its own.
                    villager.method_5988().method_6226(player, 30.0F, 30.0F);
                    if (world.method_8510() % 40L == 0L) {
                        world.method_8396(null, villager.method_24515(), class_3417.field_15175, class_3419.field_15254, 1.0F, 1.0F);
                    }
                    // method_5858 returns a squared distance, so 16 means villagers more than 4
                    // blocks away walk toward the player.
                    if (mode == Mode.FOLLOW && villager.method_5858(player) > 16.0D) {
                        villager.method_5942().method_6335(player, 1.15D);
                    } else if (mode == Mode.BUILD && world.method_8510() % 20L == 0L) {
                        // Places the block one step east or west of the player, on the villager's
                        // side: a player at x 10 with a villager at x 7 gets the block at x 11,
                        // and only if that spot is air.
                        class_2338 p = player.method_24515().method_10069(villager.method_24515().method_10263() < player.method_24515().method_10263() ? 1 : -1, 0, 0);
                        if (world.method_8320(p).method_26215()) world.method_8652(p, class_2246.field_10161.method_9564(), 3);
                    } else if (mode == Mode.MINE && world.method_8510() % 20L == 0L) {
                        class_2338 p = villager.method_24515().method_10074();
                        // Skips air and blocks with negative hardness, such as unbreakable ones;
                        // the block under the villager is broken with drops credited to it.
                        if (!world.method_8320(p).method_26215() && world.method_8320(p).method_26214(world, p) >= 0.0F) {
                            world.method_8651(p, true, villager);
                        }
                    }
                }
            }
        });
    }

    /**
     * method_9207 throws CommandSyntaxException when the source is not a player, so console use
     * fails before the map is touched; returning 1 reports one success.
     */
    private static int setMode(class_2168 source, Mode mode) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        MODES.put(player.method_5667(), mode);
        // The switch covers every Mode, so a new mode needs a message here.
        player.method_7353(class_2561.method_43470(switch (mode) {
            case NONE -> "Villager orders stopped.";
            case FOCUS -> "Nearby villagers look at you and respond.";
            case FOLLOW -> "Nearby villagers will follow you.";
            case BUILD -> "Nearby villagers will place simple building blocks.";
            case MINE -> "Nearby villagers will mine the blocks beneath them.";
        }), false);
        return 1;
    }

    /**
     * Order matters: terrain is cleared before anything is built, the plaza overwrites the hall
     * floor, the gates are cut after the wall, and villagers spawn only into the finished town.
     */
    private static void buildCity(class_3218 world, class_2338 center) {
        int x0 = center.method_10263(); int y = center.method_10264(); int z0 = center.method_10260();
        fill(world, x0 - 58, y, z0 - 58, x0 + 58, y, z0 + 58, class_2246.field_10219);
        // 117 by 117 columns times 28 layers means 383,292 block sets, all done in one tick.
        clear(world, x0 - 58, y + 1, z0 - 58, x0 + 58, y + 28, z0 + 58);
        buildRoads(world, x0, y, z0);
        buildMayorHall(world, x0, y, z0);
        buildDistricts(world, x0, y, z0);
        buildWallAndGates(world, x0, y, z0);
        populate(world, x0, y, z0);
    }

    private static void buildRoads(class_3218 world, int x0, int y, int z0) {
        // Two 9-wide main roads cross at the centre; the side streets below sit at offsets -48,
        // -24, 0, 24 and 48, so the 0 street replaces the middle five blocks of each main road.
        fill(world, x0 - 4, y + 1, z0 - 56, x0 + 4, y + 1, z0 + 56, class_2246.field_10093);
        fill(world, x0 - 56, y + 1, z0 - 4, x0 + 56, y + 1, z0 + 4, class_2246.field_10093);
        for (int v = x0 - 48; v <= x0 + 48; v += 24) {
            fill(world, v - 2, y + 1, z0 - 52, v + 2, y + 1, z0 + 52, class_2246.field_10255);
        }
        for (int v = z0 - 48; v <= z0 + 48; v += 24) {
            fill(world, x0 - 52, y + 1, v - 2, x0 + 52, y + 1, v + 2, class_2246.field_10255);
        }
        // Both ends are inclusive from -52 to 52 in steps of 8, giving 14 lamps on each side of
        // each main road.
        for (int i = x0 - 52; i <= x0 + 52; i += 8) lamp(world, i, y + 2, z0 - 7);
        for (int i = x0 - 52; i <= x0 + 52; i += 8) lamp(world, i, y + 2, z0 + 7);
        for (int i = z0 - 52; i <= z0 + 52; i += 8) lamp(world, x0 - 7, y + 2, i);
        for (int i = z0 - 52; i <= z0 + 52; i += 8) lamp(world, x0 + 7, y + 2, i);
    }

    private static void buildMayorHall(class_3218 world, int x0, int y, int z0) {
        // The hall foundation overwrites the road crossing inside 15 blocks of the centre.
        fill(world, x0 - 15, y + 1, z0 - 15, x0 + 15, y + 1, z0 + 15, class_2246.field_9975);
        room(world, x0 - 14, y + 2, z0 - 14, x0 + 14, y + 12, z0 + 14, class_2246.field_10056, class_2246.field_9975);
        // Cuts a 7-wide, 4-high doorway in the hall's z0 - 14 wall, with a window panel on each
        // side of it.
        fill(world, x0 - 3, y + 2, z0 - 14, x0 + 3, y + 5, z0 - 14, class_2246.field_10124);
        fill(world, x0 - 11, y + 5, z0 - 14, x0 - 8, y + 8, z0 - 14, class_2246.field_10285);
        fill(world, x0 + 8, y + 5, z0 - 14, x0 + 11, y + 8, z0 - 14, class_2246.field_10285);
        fill(world, x0 - 2, y + 2, z0 + 9, x0 + 2, y + 2, z0 + 12, class_2246.field_10536);
        fill(world, x0 - 1, y + 3, z0 + 10, x0 + 1, y + 3, z0 + 10, class_2246.field_10205);
        fill(world, x0 - 1, y + 4, z0 + 9, x0 + 1, y + 4, z0 + 9, class_2246.field_10563);
        for (int i = x0 - 15; i <= x0 + 15; i += 5) lamp(world, i, y + 13, z0 - 15);
        for (int i = x0 - 15; i <= x0 + 15; i += 5) lamp(world, i, y + 13, z0 + 15);
        // The side rows run only from -10 to 10 because the corners already got lamps from the
        // rows above.
        for (int i = z0 - 10; i <= z0 + 10; i += 5) lamp(world, x0 - 15, y + 13, i);
        for (int i = z0 - 10; i <= z0 + 10; i += 5) lamp(world, x0 + 15, y + 13, i);
    }

    private static void buildDistricts(class_3218 world, int x0, int y, int z0) {
        // Builds a 4 by 4 grid of 16 houses; only the outer columns at ±42 get a farm, shifted 7
        // blocks toward the centre, e.g. dx 42 puts it at x0 + 35.
        int[] offsets = {-42, -18, 18, 42};
        for (int dx : offsets) for (int dz : offsets) {
            house(world, x0 + dx, y + 1, z0 + dz, ((dx + dz) % 2 == 0 ? class_2246.field_10161 : class_2246.field_9975));
            if (Math.abs(dx) == 42) farm(world, x0 + dx + (dx > 0 ? -7 : 7), y + 1, z0 + dz);
        }
        for (int dx : new int[]{-30, 30}) for (int dz : new int[]{-30, 30}) workHall(world, x0 + dx, y + 1, z0 + dz);
        // This raised plaza and its grass lie inside the hall and replace part of the dais placed
        // by buildMayorHall at z0 + 9.
        fill(world, x0 - 9, y + 2, z0 - 9, x0 + 9, y + 2, z0 + 9, class_2246.field_10056);
        fill(world, x0 - 7, y + 3, z0 - 7, x0 + 7, y + 3, z0 + 7, class_2246.field_10219);
        // Builds a 3 by 3 lamp grid at -7, 0 and 7, which includes the centre lamp that the join
        // teleport steps around.
        for (int dx = -7; dx <= 7; dx += 7) for (int dz = -7; dz <= 7; dz += 7) lamp(world, x0 + dx, y + 4, z0 + dz);
    }

    private static void buildWallAndGates(class_3218 world, int x0, int y, int z0) {
        for (int i = -58; i <= 58; i++) {
            for (int h = 1; h <= 4; h++) {
                set(world, x0 + i, y + h, z0 - 58, class_2246.field_10625);
                set(world, x0 + i, y + h, z0 + 58, class_2246.field_10625);
                set(world, x0 - 58, y + h, z0 + i, class_2246.field_10625);
                set(world, x0 + 58, y + h, z0 + i, class_2246.field_10625);
            }
            // Java's remainder is 0 for negative multiples such as -50, so lamps stand every 10
            // blocks along the whole north and south walls.
            if (i % 10 == 0) { lamp(world, x0 + i, y + 5, z0 - 58); lamp(world, x0 + i, y + 5, z0 + 58); }
        }
        // The gates line up with the 9-wide north-south road; the east and west walls get no
        // opening.
        clear(world, x0 - 4, y + 1, z0 - 58, x0 + 4, y + 4, z0 - 58);
        clear(world, x0 - 4, y + 1, z0 + 58, x0 + 4, y + 4, z0 + 58);
    }

    private static void house(class_3218 world, int x, int y, int z, class_2248 roof) {
        // Shell is 13 by 11 with the roof at y + 5; the front opening is filled, then its bottom
        // middle block is replaced by a different block.
        room(world, x - 6, y, z - 5, x + 6, y + 5, z + 5, class_2246.field_10445, roof);
        fill(world, x - 2, y + 1, z - 5, x + 2, y + 3, z - 5, class_2246.field_10285);
        set(world, x, y + 1, z - 5, class_2246.field_10149); set(world, x, y + 1, z, class_2246.field_10069); lamp(world, x + 4, y + 3, z + 3);
    }

    private static void workHall(class_3218 world, int x, int y, int z) {
        room(world, x - 7, y, z - 6, x + 7, y + 6, z + 6, class_2246.field_10056, class_2246.field_10075);
        // Six blocks at odd offsets from -5 to 5 along the centre line, then three at -4, 0 and 4
        // one row back.
        for (int dx = -5; dx <= 5; dx += 2) { set(world, x + dx, y + 1, z, class_2246.field_16328); }
        for (int dx = -4; dx <= 4; dx += 4) { set(world, x + dx, y + 1, z + 3, class_2246.field_9980); }
    }

    private static void farm(class_3218 world, int x, int y, int z) {
        fill(world, x - 6, y, z - 6, x + 6, y, z + 6, class_2246.field_10362);
        // A 6 by 6 grid on odd offsets; the row along z is then overwritten and runs one block
        // past each side of the 13-wide base.
        for (int i = -5; i <= 5; i += 2) for (int j = -5; j <= 5; j += 2) set(world, x + i, y + 1, z + j, class_2246.field_10293);
        fill(world, x - 7, y, z, x + 7, y, z, class_2246.field_10382);
    }

    private static void populate(class_3218 world, int x0, int y, int z0) {
        class_3852[] jobs = {class_3852.field_17056, class_3852.field_17060, class_3852.field_17055, class_3852.field_17064, class_3852.field_17052, class_3852.field_17065, class_3852.field_17053, class_3852.field_17054, class_3852.field_17063, class_3852.field_17061};
        // Ten columns by four rows: x = x0 - 48 + (i % 10) * 10 and z rows at -42, -14, 14, 42,
        // e.g. i 13 gives x0 - 18, z0 - 14; with ten jobs each column shares one job.
        for (int i = 0; i < 40; i++) {
            int x = x0 - 48 + (i % 10) * 10;
            int z = z0 - 42 + (i / 10) * 28;
            class_1646 villager = new class_1646(class_1299.field_6077, world, class_3854.field_17073);
            villager.method_5814(x + 0.5D, y + 2.0D, z + 0.5D);
            villager.method_7195(new class_3850(class_3854.field_17073, jobs[i % jobs.length], 2));
            world.method_8649(villager);
        }
        for (int[] pos : new int[][]{{-8, -8}, {8, -8}, {-8, 8}, {8, 8}}) {
            class_1439 golem = class_1299.field_6147.method_5883(world);
            // If creation returns null, that golem is skipped silently.
            if (golem != null) {
                golem.method_5814(x0 + pos[0] + 0.5D, y + 2.0D, z0 + pos[1] + 0.5D);
                world.method_8649(golem);
            }
        }
    }

    private static void room(class_3218 world, int x1, int y1, int z1, int x2, int y2, int z2, class_2248 wall, class_2248 roof) {
        fill(world, x1, y1, z1, x2, y1, z2, class_2246.field_9975);
        // Any block on a side face or the top layer is shell, and the top layer always takes the
        // roof block, corners included; everything inside is cleared.
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) for (int y = y1 + 1; y <= y2; y++) {
            boolean edge = x == x1 || x == x2 || z == z1 || z == z2 || y == y2;
            set(world, x, y, z, edge ? (y == y2 ? roof : wall) : class_2246.field_10124);
        }
    }

    private static void lamp(class_3218 world, int x, int y, int z) { set(world, x, y, z, class_2246.field_10620); set(world, x, y + 1, z, class_2246.field_16541); }
    /**
     * Both ranges are inclusive and must run low to high, or nothing is placed.
     */
    private static void fill(class_3218 world, int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) { for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) set(world, x, y, z, block); }
    private static void clear(class_3218 world, int x1, int y1, int z1, int x2, int y2, int z2) { fill(world, x1, y1, z1, x2, y2, z2, class_2246.field_10124); }
    /**
     * Flag 3 updates neighbours and sends the change to clients; each call allocates a new
     * position.
     */
    private static void set(class_3218 world, int x, int y, int z, class_2248 block) { world.method_8652(new class_2338(x, y, z), block.method_9564(), 3); }

    /**
     * A fresh instance has built false and zero centre, which is what triggers construction on the
     * first join.
     */
    private static final class CityState extends class_18 {
        boolean built; int centerX; int centerY; int centerZ;
        static CityState get(class_3218 world) {
            class_26 manager = world.method_17983();
            // Creates through CityState::new when nothing is saved under STATE_ID, and otherwise
            // loads through fromNbt.
            return manager.method_17924(new class_18.class_8645<>(CityState::new, CityState::fromNbt, class_4284.field_45077), STATE_ID);
        }
        static CityState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
            CityState state = new CityState();
            // Keys must match the ones written by method_75, or saved worlds read back as unbuilt
            // with a zero centre.
            state.built = nbt.method_10577("built"); state.centerX = nbt.method_10550("center_x"); state.centerY = nbt.method_10550("center_y"); state.centerZ = nbt.method_10550("center_z");
            return state;
        }
        @Override public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
            nbt.method_10556("built", built); nbt.method_10569("center_x", centerX); nbt.method_10569("center_y", centerY); nbt.method_10569("center_z", centerZ);
            return nbt;
        }
    }
}
