// Small replacement for Brigadier's CommandDispatcher: walks the registered tree over the typed words.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs the command of the node where the input ends and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> candidates = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = match(candidates, word, arguments);
            candidates = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The first child in registration order that accepts the word wins, so an argument listed
     * before a literal shadows it; Brigadier tries a matching literal before any argument.
     */
    private ArgumentBuilder<S> match(List<ArgumentBuilder<S>> candidates, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S> candidate : candidates) {
            try {
                if (candidate.parse(word, arguments)) {
                    return candidate;
                }
            } catch (CommandSyntaxException exception) {
                failure = failure != null ? failure : exception;
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown command or argument: " + word);
    }
}
