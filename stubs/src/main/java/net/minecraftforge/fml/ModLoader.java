// Stand-in for Forge's mod loading (stubs/): finds each mod, built as a folder, by its
// META-INF/mods.toml, reads the mixin configs its manifest names, constructs its @Mod class,
// registers its @EventBusSubscriber classes on the bus they name (Dist.CLIENT ones as client
// only), then fires the start events on the mod bus and loads the registered configs. The compat
// stand-ins it is asked for are loaded too: each is only its mod id, and pillagers_gun's
// registers its five guns.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.MixinHandlers;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModLoader {
    static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final EventBus MOD_BUS = new EventBus();
    private static Path configDir;

    /** Starts the host as the given dist and returns its server level. */
    public static Level start(Path gameDir, Dist dist, Difficulty difficulty, long seed, List<String> compatMods) throws Exception {
        FMLEnvironment.dist = dist;
        MinecraftForge.EVENT_BUS.clear();
        MOD_BUS.clear();
        CONFIGS.clear();
        MixinHandlers.clear();
        ModList.get().loaded.clear();
        ModList.get().loaded.addAll(compatMods);
        if (compatMods.contains("pillagers_gun")) {
            for (String gun : List.of("pistol", "assault_rifle", "shotgun", "snipers_rifle", "bazooka")) {
                ForgeRegistries.ITEMS.register(new ResourceLocation("pillagers_gun", gun), new Item());
            }
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            Path manifest = root.resolve("META-INF/MANIFEST.MF");
            if (Files.exists(manifest)) {
                try (InputStream in = Files.newInputStream(manifest)) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String config : configs.split(",")) MixinHandlers.load(loader, config.trim());
                }
            }
            List<UnmodifiableConfig> mods = new TomlParser().parse(url.openStream()).get("mods");
            for (UnmodifiableConfig mod : mods) loadMod(root, mod.get("modId"), dist, loader);
        }
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        configDir = gameDir.resolve("config");
        loadConfigs(ModConfigEvent.Loading::new);
        if (dist == Dist.CLIENT) new Minecraft(MOD_BUS, new Level(true, difficulty, seed));
        return new Level(false, difficulty, seed);
    }

    private static void loadMod(Path root, String modId, Dist dist, ClassLoader loader) throws Exception {
        ModList.get().loaded.add(modId);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                ModLoadingContext.get().activeModId = modId;
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Loads the config files again, as Forge does when one changes. */
    public static void reloadConfigs() { loadConfigs(ModConfigEvent.Reloading::new); }

    private static void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
        for (ModConfig config : CONFIGS) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
            MOD_BUS.post(event.apply(config));
        }
    }
}
