// Stand-in for a world's key.
package net.minecraft;

public record class_5321(String id) {
}
