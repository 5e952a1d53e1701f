// Stand-in for the game's sound list.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15175 = new class_3414("entity.villager.ambient");
}
