// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry BLOCK_ENTITY_TYPE = new Registry();

    public static final class Registry {
        public ResourceLocation getKey(BlockEntityType type) {
            // Any non-null id counts as registered here.
            return type.id() == null ? null : new ResourceLocation(type.id());
        }
    }
}
