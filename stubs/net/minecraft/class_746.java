// Stand-in for the player on the client.
package net.minecraft;

public class class_746 {
}
