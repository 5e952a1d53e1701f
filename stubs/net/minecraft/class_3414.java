// Stand-in for a game sound.
package net.minecraft;

public record class_3414(String id) {
}
