// Stand-in for the game's villager professions that the mod names.
package net.minecraft;

public enum class_3852 { field_17052, field_17053, field_17054, field_17055, field_17056, field_17060, field_17061, field_17063, field_17064, field_17065 }
