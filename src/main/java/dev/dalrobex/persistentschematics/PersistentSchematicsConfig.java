/*
 * Builds the server config spec once in a static initializer and exposes each setting as a public
 * static value that the mixin and the data handler read on every call. All six settings sit under
 * one schematics section, and SPEC is built only after every define call has run.
 */
package dev.dalrobex.persistentschematics;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PersistentSchematicsConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue SAVE_BLOCK_ENTITY_DATA;
    public static final ModConfigSpec.BooleanValue RESTORE_BLOCK_ENTITY_DATA;
    public static final ModConfigSpec.BooleanValue PRESERVE_WATERLOGGED;
    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCK_ENTITY_BLACKLIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> STRIPPED_NBT_KEYS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Every key defined until the pop below is nested under the schematics section, so push
        // and pop must stay paired.
        builder.push("schematics");
        SAVE_BLOCK_ENTITY_DATA = builder
            .comment("Capture complete block entity NBT in Create schematics.")
            .define("saveBlockEntityData", true);
        RESTORE_BLOCK_ENTITY_DATA = builder
            .comment("Allow captured block entity NBT to be restored when Create places blocks.")
            .define("restoreBlockEntityData", true);
        PRESERVE_WATERLOGGED = builder
            .comment("Keep the WATERLOGGED blockstate property stored in the schematic.")
            .define("preserveWaterlogged", true);
        DEBUG_LOGGING = builder
            .comment("Log every captured and restored block entity.")
            .define("debugLogging", false);
        // Each entry is checked by isResourceLocation; an empty list means no type is excluded
        // from capture.
        BLOCK_ENTITY_BLACKLIST = builder
            .comment("Block entity type IDs whose full NBT must never be copied.")
            .defineListAllowEmpty(
                "blockEntityBlacklist",
                List.of(
                    "minecraft:command_block",
                    "minecraft:spawner",
                    "minecraft:trial_spawner"
                ),
                PersistentSchematicsConfig::isResourceLocation
            );
        // Entries must be non-blank strings, and the defaults drop the position keys from captured
        // data.
        STRIPPED_NBT_KEYS = builder
            .comment("Top-level NBT keys removed from every captured block entity. Coordinates are rewritten by Create.")
            .defineListAllowEmpty(
                "strippedNbtKeys",
                List.of("x", "y", "z"),
                value -> value instanceof String string && !string.isBlank()
            );
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Accepts only lowercase namespace:path IDs; for example, minecraft:spawner passes, while
     * Minecraft:Spawner or spawner fails.
     */
    private static boolean isResourceLocation(Object value) {
        return value instanceof String string && string.matches("[a-z0-9_.-]+:[a-z0-9/._-]+");
    }

    private PersistentSchematicsConfig() {
    }
}
