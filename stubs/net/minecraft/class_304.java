// Stand-in for the game's key binding.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> BOUND = new ArrayList<>();
    private final int code;
    private int presses;
    /**
     * Only the key code is kept, while the game's key binding also keeps the name, type and
     * category.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) { this.code = code; }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public static void press(int code) {
        for (class_304 binding : BOUND) if (binding.code == code) binding.presses++;
    }
}
