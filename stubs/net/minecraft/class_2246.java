// Stand-in for the game's blocks that the mod names, with plain hardness values.
package net.minecraft;

/**
 * Each block here holds only a hardness, none of the game's other block settings.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(0.0F);
    public static final class_2248 field_10293 = new class_2248(0.0F), field_10285 = new class_2248(0.3F), field_10382 = new class_2248(100.0F);
    public static final class_2248 field_10219 = new class_2248(0.6F), field_10362 = new class_2248(0.6F), field_10255 = new class_2248(0.6F), field_10093 = new class_2248(0.65F);
    public static final class_2248 field_10161 = new class_2248(2.0F), field_9975 = new class_2248(2.0F), field_10075 = new class_2248(2.0F), field_10620 = new class_2248(2.0F);
    public static final class_2248 field_10056 = new class_2248(1.5F), field_10625 = new class_2248(1.5F), field_10445 = new class_2248(2.0F), field_10536 = new class_2248(0.8F);
    public static final class_2248 field_10149 = new class_2248(3.0F), field_10069 = new class_2248(0.2F), field_10205 = new class_2248(0.8F), field_10563 = new class_2248(0.8F);
    public static final class_2248 field_16328 = new class_2248(2.5F), field_9980 = new class_2248(2.5F), field_16541 = new class_2248(3.5F);
}
