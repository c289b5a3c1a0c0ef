// Stand-in for the Minecraft server: loads serverconfig folder args[0], copies each block of world file args[1].
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.simibubi.create.foundation.utility.BlockHelper;

import dev.dalrobex.persistentschematics.PersistentSchematics;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModContainer;

public final class Main {
    /**
     * Minecraft's main starts a server. This one prints one line per block, with each block placed
     * into its own new Level, and then returns.
     */
    public static void main(String[] args) {
        ModContainer container = new ModContainer(PersistentSchematics.MOD_ID);
        new PersistentSchematics(container);
        container.loadConfig(Path.of(args[0]));
        Level level = new Level();
        for (Config block : new TomlParser().parse(Path.of(args[1]), FileNotFoundAction.THROW_ERROR).<List<Config>>get("blocks")) {
            List<Integer> xyz = block.get("pos");
            BlockPos pos = new BlockPos(xyz.get(0), xyz.get(1), xyz.get(2));
            BlockEntityType type = block.contains("blockEntity") ? new BlockEntityType(block.get("blockEntity")) : null;
            BlockState state = new BlockState(block.get("block"), type,
                block.contains("waterlogged") ? Map.of(BlockStateProperties.WATERLOGGED, block.get("waterlogged")) : Map.of());
            level.setBlock(pos, state);
            if (block.contains("data")) {
                level.getBlockEntity(pos).data = new CompoundTag(block.<Config>get("data").valueMap());
            }

            CompoundTag schematic = BlockHelper.prepareBlockEntityData(level, state, level.getBlockEntity(pos));
            Level target = new Level();
            BlockHelper.placeSchematicBlock(target, state, pos, null, schematic);
            BlockEntity placed = target.getBlockEntity(pos);
            System.out.println(state.block() + ": schematic " + schematic + "; placed " + target.getBlockState(pos).values()
                + (placed == null ? "" : ", data " + placed.data + ", changed " + placed.changed) + ", updates " + target.updates);
        }
    }
}
