// Stand-in for Create's BlockHelper; calls BlockHelperMixin's handlers where Mixin weaves them.
package com.simibubi.create.foundation.utility;

import java.lang.reflect.Method;
import java.util.stream.Stream;

import dev.dalrobex.persistentschematics.mixin.BlockHelperMixin;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class BlockHelper {
    public static CompoundTag prepareBlockEntityData(Level level, BlockState blockState, BlockEntity blockEntity) {
        // Create fills this with the block entity's saved and processed data. This stub starts
        // from an empty tag, so any data returned comes from the woven handler.
        CallbackInfoReturnable<CompoundTag> cir = new CallbackInfoReturnable<>("prepareBlockEntityData", true, blockEntity == null ? null : new CompoundTag()); // Create's own value
        weave("captureFullData", level, blockState, blockEntity, cir);
        return cir.getReturnValue();
    }

    public static void placeSchematicBlock(Level world, BlockState state, BlockPos target, ItemStack stack, CompoundTag data) {
        if (state.hasProperty(BlockStateProperties.EXTENDED)) {
            state = state.setValue(BlockStateProperties.EXTENDED, false);
        }
        if ((boolean) weave("keepWaterlogged", state, BlockStateProperties.WATERLOGGED)) {
            state = state.setValue(BlockStateProperties.WATERLOGGED, false);
        }
        world.setBlock(target, state);
        BlockEntity blockEntity = world.getBlockEntity(target);
        if (blockEntity != null && data != null) {
            // Assigns the tag directly, whereas Create loads it into the block entity.
            blockEntity.data = new CompoundTag(data);
        }
        weave("markRestoredData", world, state, target, stack, data, new CallbackInfo("placeSchematicBlock", false));
    }

    private static Object weave(String handler, Object... args) {
        Method method = Stream.of(BlockHelperMixin.class.getDeclaredMethods()).filter(m -> m.getName().endsWith("$" + handler)).findFirst().orElseThrow();
        method.setAccessible(true);
        try {
            return method.invoke(null, args);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
