// Stand-in for Minecraft's Level; block updates are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<List<Object>> updates = new ArrayList<>();

    public Object registryAccess() {
        return this;
    }

    /**
     * Unset positions give null here, whereas Minecraft gives air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.put(pos, state.blockEntityType() == null ? null : new BlockEntity(state.blockEntityType(), pos));
    }

    /**
     * Only records the update, whereas Minecraft's server level sends it to clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        updates.add(List.of(pos, flags));
    }
}
