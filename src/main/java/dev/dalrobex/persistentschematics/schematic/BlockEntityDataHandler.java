/*
 * Produces the block entity tag stored in a schematic and finishes the work after Create places a
 * block from it. capture saves the full data, drops the configured keys and passes the tag through
 * Create's NBT processors. afterPlacement marks the placed block entity changed and notifies
 * clients. Both read the config on every call and return without acting when it is disabled.
 */
package dev.dalrobex.persistentschematics.schematic;

import dev.dalrobex.persistentschematics.PersistentSchematics;
import dev.dalrobex.persistentschematics.PersistentSchematicsConfig;

import net.createmod.catnip.nbt.NBTProcessors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BlockEntityDataHandler {
    @Nullable
    public static CompoundTag capture(Level level, BlockState state, BlockEntity blockEntity) {
        if (!PersistentSchematicsConfig.SAVE_BLOCK_ENTITY_DATA.get()) {
            return null;
        }

        // An unregistered type has no key and is skipped; blacklist entries are compared to the
        // full string form, such as minecraft:spawner.
        ResourceLocation typeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType());
        if (typeId == null || PersistentSchematicsConfig.BLOCK_ENTITY_BLACKLIST.get().contains(typeId.toString())) {
            return null;
        }

        try {
            // Full metadata saving includes the type ID and position, and the configured keys (x,
            // y and z by default) are then removed.
            CompoundTag data = blockEntity.saveWithFullMetadata(level.registryAccess());
            for (String key : PersistentSchematicsConfig.STRIPPED_NBT_KEYS.get()) {
                data.remove(key);
            }
            if (PersistentSchematicsConfig.DEBUG_LOGGING.get()) {
                PersistentSchematics.LOGGER.info("Captured {} at {}", typeId, blockEntity.getBlockPos());
            }
            return NBTProcessors.process(state, blockEntity, data, true);
        } catch (RuntimeException exception) {
            PersistentSchematics.LOGGER.error("Failed to capture block entity {} at {}", typeId, blockEntity.getBlockPos(), exception);
            return null;
        }
    }

    public static void afterPlacement(Level level, BlockState state, BlockPos pos, @Nullable CompoundTag data) {
        // Null data means nothing was captured for this block, so there is nothing to mark or
        // send.
        if (data == null || !PersistentSchematicsConfig.RESTORE_BLOCK_ENTITY_DATA.get()) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            return;
        }
        // Marks the block entity dirty so the restored data is saved, then sends the update to
        // clients.
        blockEntity.setChanged();
        // The state Create placed is passed as the old state, and the level's current state at
        // that position as the new one.
        level.sendBlockUpdated(pos, state, level.getBlockState(pos), Block.UPDATE_CLIENTS);
        if (PersistentSchematicsConfig.DEBUG_LOGGING.get()) {
            ResourceLocation typeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType());
            PersistentSchematics.LOGGER.info("Restored {} at {}", typeId, pos);
        }
    }

    private BlockEntityDataHandler() {
    }
}
