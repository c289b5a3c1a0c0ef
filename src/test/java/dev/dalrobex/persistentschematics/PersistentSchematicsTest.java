/*
 * Drives the mod's mixin handlers through the stubbed Create BlockHelper to check how the server
 * config shapes what a schematic captures and what placement restores. The static block registers
 * the config spec once on one shared container. Because that loaded state outlives each test,
 * every test first writes a server TOML into a temporary folder and loads it through load. capture
 * gives prepareBlockEntityData a block entity holding a Lock entry. place runs a waterlogged chest
 * through placeSchematicBlock and returns the placed block entity, so its changed flag and the
 * level's recorded updates can be checked.
 */
package dev.dalrobex.persistentschematics;

import static dev.dalrobex.persistentschematics.PersistentSchematicsConfig.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.WATERLOGGED;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.simibubi.create.foundation.utility.BlockHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistentSchematicsTest {
    static final ModContainer CONTAINER = new ModContainer(PersistentSchematics.MOD_ID);
    static final BlockPos POS = new BlockPos(1, 2, 3);
    static final CompoundTag DATA = new CompoundTag(Map.of("Lock", "key"));
    @TempDir
    Path folder;
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh level, but
     * repeated place calls within one test share it.
     */
    final Level level = new Level();

    static {
        new PersistentSchematics(CONTAINER);
    }

    void load(String settings) throws Exception {
        // loadConfig looks in this folder for the mod id followed by -server.toml, so this file
        // name has to match the mod id, and the header puts every setting under the schematics
        // section.
        Files.writeString(folder.resolve("create_persistent_schematics-server.toml"), "[schematics]\n" + settings);
        CONTAINER.loadConfig(folder);
    }

    CompoundTag capture(BlockEntity blockEntity) {
        // Every captured entity gets the same DATA tag, which holds only Lock = key.
        blockEntity.data = DATA;
        return BlockHelper.prepareBlockEntityData(level, null, blockEntity);
    }

    CompoundTag capture(String id) {
        return capture(new BlockEntity(new BlockEntityType(id), POS));
    }

    BlockEntity place(String settings, CompoundTag data) throws Exception {
        load(settings);
        // The level is reused across place calls within a test, so earlier updates are cleared and
        // only this placement's updates remain.
        level.updates.clear();
        // The chest starts waterlogged, so the resulting state shows whether the keepWaterlogged
        // handler let the flag through.
        BlockHelper.placeSchematicBlock(level, new BlockState("minecraft:chest", new BlockEntityType("minecraft:chest"), Map.of(WATERLOGGED, true)), POS, null, data);
        return level.getBlockEntity(POS);
    }

    @Test
    void configSetsValuesAndResetsMalformedOnes() throws Exception {
        // Both blacklist entries are expected to be rejected, so the whole list falls back to its
        // default, which contains the spawner. The blank key list falls back the same way, to x, y
        // and z.
        load("saveBlockEntityData = false\nblockEntityBlacklist = [\"Minecraft:Chest\", \"chest\"]\nstrippedNbtKeys = [\" \"]");
        assertFalse(SAVE_BLOCK_ENTITY_DATA.get());
        assertTrue(BLOCK_ENTITY_BLACKLIST.get().contains("minecraft:spawner"));
        assertEquals(List.of("x", "y", "z"), STRIPPED_NBT_KEYS.get());
    }

    @Test
    void captureStoresFullDataLessStrippedKeys() throws Exception {
        load("");
        // The defaults keep Lock and the id and strip x, y and z.
        assertEquals(Map.of("Lock", "key", "id", "minecraft:chest"), capture("minecraft:chest"));
        load("strippedNbtKeys = [\"Lock\"]");
        // Stripping only Lock leaves the position keys in place.
        assertEquals(Map.of("id", "minecraft:chest", "x", 1, "y", 2, "z", 3), capture("minecraft:chest"));
    }

    @Test
    void captureStoresNothingWhenBlockedOrRestoreIsOff() throws Exception {
        load("");
        assertNull(capture("minecraft:spawner"));
        // The cast picks the String overload. A type with a null id has no registry key.
        assertNull(capture((String) null));
        // A block entity whose save throws must yield null instead of passing the exception on.
        assertNull(capture(new BlockEntity(new BlockEntityType("minecraft:chest"), POS) {
            @Override
            public CompoundTag saveWithFullMetadata(Object registries) {
                throw new IllegalStateException("save failed");
            }
        }));
        load("restoreBlockEntityData = false");
        assertNull(capture("minecraft:chest"));
        load("saveBlockEntityData = false");
        // With saving off, Create's own value comes back, which in this stub is an empty tag.
        assertEquals(Map.of(), capture("minecraft:chest"));
    }

    @Test
    void placementKeepsWaterloggedWhilePreservedAndMarksRestoredDataOnce() throws Exception {
        assertTrue(place("", DATA).changed);
        // Exactly one update is expected, at POS, with flags 2, the value of Block.UPDATE_CLIENTS.
        assertEquals(List.of(List.of(POS, 2)), level.updates);
        assertEquals(Map.of(WATERLOGGED, true), level.getBlockState(POS).values());
        // Here the data is null and preserveWaterlogged is off, so the state loses its waterlogged
        // flag and no change is marked.
        assertFalse(place("preserveWaterlogged = false", null).changed);
        assertEquals(Map.of(WATERLOGGED, false), level.getBlockState(POS).values());
        assertFalse(place("restoreBlockEntityData = false", DATA).changed);
        // Turning restore off also suppresses the block update.
        assertEquals(List.of(), level.updates);
    }
}
