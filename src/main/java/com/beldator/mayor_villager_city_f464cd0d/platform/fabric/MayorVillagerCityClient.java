/*
 * Registers a client key binding and, at the end of every client tick, sends the mayor_focus chat
 * command once for each time the binding's method_1436 returns true, but only while a player and a
 * network handler exist, so presses on the title screen send nothing.
 */
package com.beldator.mayor_villager_city_f464cd0d.platform.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class MayorVillagerCityClient implements ClientModInitializer {
    private static class_304 voiceKey;

    @Override public void onInitializeClient() {
        voiceKey = KeyBindingHelper.registerKeyBinding(new class_304("key.mayor_villager_city.voice", class_3675.class_307.field_1668, 86, "category.mayor_villager_city"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (voiceKey.method_1436() && client.field_1724 != null && client.method_1562() != null) {
                client.method_1562().method_45730("mayor_focus");
            }
        });
    }
}
