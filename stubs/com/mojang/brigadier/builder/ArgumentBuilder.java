// Small replacement for Brigadier's ArgumentBuilder: a node of the command tree with its children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S> {
    private final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
    private Command<S> command;

    /**
     * Appends even a child of the same name; Brigadier merges same-named children when building
     * the tree.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
        arguments.add(argument);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public List<ArgumentBuilder<S>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * Reads one typed word into the values: false when the word is not this node's, an exception
     * when it is this node's but ill-typed.
     */
    public abstract boolean parse(String word, Map<String, Object> values) throws CommandSyntaxException;
}
