// Stand-in for Brigadier's CommandContext: hands a command its source.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
