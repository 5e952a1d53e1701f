// Stand-in for the game's block.
package net.minecraft;

public class class_2248 {
    final float hardness;
    private final class_2680 state = new class_2680(this);
    public class_2248(float hardness) { this.hardness = hardness; }
    /**
     * Each block has just this one state, with no properties.
     */
    public class_2680 method_9564() { return state; }
}
