// Stand-in for Minecraft's BlockEntity; setChanged is recorded.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final BlockEntityType type;
    private final BlockPos pos;
    public CompoundTag data = new CompoundTag();
    public boolean changed;

    public BlockEntity(BlockEntityType type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public BlockEntityType getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    /**
     * The registries argument is ignored.
     */
    public CompoundTag saveWithFullMetadata(Object registries) {
        CompoundTag tag = new CompoundTag(data);
        tag.putAll(Map.of("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type).toString(), "x", pos.x(), "y", pos.y(), "z", pos.z()));
        return tag;
    }

    /**
     * Only sets a flag, whereas Minecraft marks the chunk for saving.
     */
    public void setChanged() {
        changed = true;
    }
}
