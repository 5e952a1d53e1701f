// Stand-in for the game's villager.
package net.minecraft;

public class class_1646 extends class_1297 {
    public class_3850 data;
    private final class_1333 lookControl = new class_1333();
    private final class_1408 navigation = new class_1408();
    /**
     * data starts null; the game's villager always has data.
     */
    public class_1646(class_1299<class_1646> type, class_3218 world, class_3854 villagerType) { super(world); }
    public void method_7195(class_3850 data) { this.data = data; }
    public class_1333 method_5988() { return lookControl; }
    public class_1408 method_5942() { return navigation; }
}
