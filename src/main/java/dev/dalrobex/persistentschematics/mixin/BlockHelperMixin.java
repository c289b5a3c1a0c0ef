/*
 * Hooks Create's BlockHelper to change which block entity data a schematic stores and how blocks
 * are placed from it. On capture, the result of prepareBlockEntityData is replaced with the
 * handler's fuller tag. On placement, one hasProperty check is redirected, and the handler runs
 * after the block is placed. Every hook reads the server config each time it runs.
 */
package dev.dalrobex.persistentschematics.mixin;

import com.simibubi.create.foundation.utility.BlockHelper;

import dev.dalrobex.persistentschematics.PersistentSchematicsConfig;
import dev.dalrobex.persistentschematics.schematic.BlockEntityDataHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BlockHelper.class, remap = false)
public abstract class BlockHelperMixin {
    /**
     * Runs as prepareBlockEntityData returns. With restore disabled, the result becomes null, so
     * no data is stored at all. With no block entity, or with saving disabled, Create's own result
     * stays. Otherwise the result is replaced by the captured tag, which is itself null for
     * blacklisted types or failed saves.
     */
    @Inject(method = "prepareBlockEntityData", at = @At("RETURN"), cancellable = true)
    private static void persistentSchematics$captureFullData(Level level, BlockState state, BlockEntity blockEntity, CallbackInfoReturnable<CompoundTag> cir) {
        if (!PersistentSchematicsConfig.RESTORE_BLOCK_ENTITY_DATA.get()) {
            cir.setReturnValue(null);
            return;
        }

        if (blockEntity == null || !PersistentSchematicsConfig.SAVE_BLOCK_ENTITY_DATA.get()) {
            return;
        }

        cir.setReturnValue(BlockEntityDataHandler.capture(level, state, blockEntity));
    }

    // Create's second hasProperty check strips the waterlogged state; report it as absent to keep the stored value.
    @Redirect(
        method = "placeSchematicBlock",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/state/BlockState;hasProperty(Lnet/minecraft/world/level/block/state/properties/Property;)Z",
            ordinal = 1
        ),
        remap = true
    )
    private static boolean persistentSchematics$keepWaterlogged(BlockState state, Property<?> property) {
        // With preservation on, this returns false whatever the state, so Create skips its branch;
        // with it off, the original check runs unchanged.
        return !PersistentSchematicsConfig.PRESERVE_WATERLOGGED.get() && state.hasProperty(property);
    }

    /**
     * Runs after placement and receives the same data argument that Create placed with.
     */
    @Inject(method = "placeSchematicBlock", at = @At("RETURN"))
    private static void persistentSchematics$markRestoredData(Level level, BlockState state, BlockPos target, ItemStack stack, @Nullable CompoundTag data, CallbackInfo ci) {
        BlockEntityDataHandler.afterPlacement(level, state, target, data);
    }
}
