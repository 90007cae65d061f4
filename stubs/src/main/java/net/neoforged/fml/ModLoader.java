// Stand-in for FML's mod loading: finds the mod through META-INF/neoforge.mods.toml, constructs its @Mod class
// with the mod bus, registers its @EventBusSubscriber classes and posts the registration events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<Object> LOADED = new ArrayList<>();

    private ModLoader() {}

    /** Loads every mod on the class path once, as the game does at start; returns the mod instances. */
    public static synchronized List<Object> load() {
        if (!LOADED.isEmpty()) return LOADED;
        // The vanilla registries fill as their classes load, before any mod registers.
        Attributes.PLAYER_ATTRIBUTES.size();
        Items.AIR.getMaxStackSize();
        NeoForgeRegistries.ATTACHMENT_TYPES.keySet();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                LOADED.add(loadMod(toml, loader));
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return LOADED;
    }

    private static Object loadMod(URL toml, ClassLoader loader) throws IOException, ReflectiveOperationException, URISyntaxException {
        String modId;
        try (InputStream in = toml.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            modId = m.group(1);
        }
        IEventBus modBus = BusBuilder.builder().build();
        Object instance = null;
        for (String name : classNames(toml)) {
            // Every class file beside the metadata is looked up by name here, where the game reads
            // the annotations from scanned class files without loading the classes.
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a constructor taking just the mod bus is tried, while the game also accepts
                // constructors taking the mod container or the side.
                instance = type.getConstructor(IEventBus.class).newInstance(modBus);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The subscriber's list of sides is not checked here, so a client-only subscriber is
            // registered in every run.
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        if (instance == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        // Registration events are posted for these four registries only, where the game posts one
        // for each registry.
        for (var registry : List.of(BuiltInRegistries.ATTRIBUTE, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ITEM, NeoForgeRegistries.ATTACHMENT_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiLayersEvent());
        return instance;
    }

    /** The classes beside the mod's metadata, in its folder or jar. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            String jarPath = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(jarPath)) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toClassName(n)));
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(toClassName(root.relativize(p).toString().replace('\\', '/'))));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
