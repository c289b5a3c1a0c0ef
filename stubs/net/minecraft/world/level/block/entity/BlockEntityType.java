// Stand-in for Minecraft's BlockEntityType, registered under its id unless that is null.
package net.minecraft.world.level.block.entity;

public record BlockEntityType(String id) {
}
