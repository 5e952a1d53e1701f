// Stand-in for the game's villager types.
package net.minecraft;

public enum class_3854 { field_17073 }
