// Stand-in for Create's NBTProcessors: hands the tag back.
package net.createmod.catnip.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class NBTProcessors {
    /**
     * Returns it unchanged, whereas Create's version filters it.
     */
    public static CompoundTag process(BlockState blockState, BlockEntity blockEntity, CompoundTag compound, boolean survival) {
        return compound;
    }
}
