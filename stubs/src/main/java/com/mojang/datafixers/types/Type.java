package com.mojang.datafixers.types;

/**
 * Stand-in for DataFixerUpper's Type; the mod only passes null where one is asked for.
 */
public abstract class Type<A> {
}
