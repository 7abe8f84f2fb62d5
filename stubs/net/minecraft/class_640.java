// Stand-in for Minecraft's PlayerListEntry: a tab-list row.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile method_2966, class_2561 method_2971) {
}
