// Stand-in for Minecraft's CommandRegistryAccess; only passed.
package net.minecraft;

public final class class_7157 {
}
