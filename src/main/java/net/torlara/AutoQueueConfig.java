/*
 * Keeps the on/off flag and the last chosen queue, stored by Gson as pretty-printed JSON in
 * autoqueue.json inside the Fabric config directory. load writes a default file when none exists,
 * and save writes the current fields and drops any IO error.
 */
package net.torlara;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class AutoQueueConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "autoqueue.json";

    /**
     * Gson builds objects through the no-argument constructor, so a key missing from the file
     * keeps these initial values.
     */
    public boolean enabled = true;
    public String lastSelectedQueue = null;

    public static AutoQueueConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                AutoQueueConfig loaded = GSON.fromJson(reader, AutoQueueConfig.class);
                // Gson returns null for an empty file, which is turned into the defaults here.
                return loaded != null ? loaded : new AutoQueueConfig();
            } catch (IOException | JsonParseException e) {
                // A read or parse failure yields defaults without overwriting the file.
                return new AutoQueueConfig();
            }
        }
        AutoQueueConfig fresh = new AutoQueueConfig();
        // A first run writes the defaults, so the file exists for later edits.
        fresh.save();
        return fresh;
    }

    public void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            // Creates the config directory if it is missing, because newBufferedWriter fails when
            // the parent is absent.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }

}
