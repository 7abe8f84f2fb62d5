// Stand-in for Fabric Loader: the config dir is <fabric.gameDir, default run>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", "run"), "config");
	}
}
