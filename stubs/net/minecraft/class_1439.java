// Stand-in for the game's iron golem.
package net.minecraft;

public class class_1439 extends class_1297 {
    public class_1439(class_3218 world) { super(world); }
}
