// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command.getCommand()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Whole input must equal a literal; Brigadier parses it into nodes and arguments.
        Command<S> command = commands.get(input);
        if (command == null) throw new CommandSyntaxException("Unknown command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
