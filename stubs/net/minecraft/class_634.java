// Stand-in for the client side of the connection.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record class_634(CommandDispatcher<class_2168> server, class_3222 player) {
    public void method_45730(String command) {
        try {
            // Runs the command directly on the held dispatcher, with no network step.
            server.execute(command, new class_2168(player));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }
}
