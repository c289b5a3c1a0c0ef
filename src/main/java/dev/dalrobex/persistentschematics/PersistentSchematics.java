/*
 * Mod entry point that registers the server-side config spec with its container when constructed,
 * then logs startup. It holds the mod ID and the shared logger that the other classes write to.
 */
package dev.dalrobex.persistentschematics;

import com.mojang.logging.LogUtils;
import com.simibubi.create.foundation.utility.BlockHelper;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(PersistentSchematics.MOD_ID)
public final class PersistentSchematics {
    public static final String MOD_ID = "create_persistent_schematics";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PersistentSchematics(ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, PersistentSchematicsConfig.SPEC);
        // Logged at debug level only, naming the Create class that the mixin hooks.
        LOGGER.debug("Create schematic hook target: {}", BlockHelper.class.getName());
        LOGGER.info("Create: Persistent Schematics initialized");
    }
}
