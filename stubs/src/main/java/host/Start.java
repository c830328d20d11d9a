// Stand-in for Forge's mod loading: constructs the @Mod class named by the mods.toml on the class
// path, loads every mixin target of the configs and reports what applied.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.include.com.google.gson.Gson;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, List<String>> applied = load();
        applied.forEach((target, mixins) -> System.out.println(target + " <- " + String.join(", ", mixins)));
        List<String> problems = problems(applied);
        problems.forEach(System.err::println);
        System.exit(problems.isEmpty() ? 0 : 1);
    }

    /**
     * Constructs the mod, loads every target of the configs and returns each target with the
     * mixins applied to it.
     */
    public static Map<String, List<String>> load() throws Exception {
        modClass().getConstructor().newInstance();
        Map<String, List<String>> applied = new TreeMap<>();
        for (Config config : Agent.CONFIGS) {
            for (String target : config.getConfig().getTargets()) {
                Class<?> loaded = Class.forName(target);
                applied.put(target, Stream.concat(Stream.of(loaded.getDeclaredMethods()), Stream.of(loaded.getDeclaredFields()))
                        .map(member -> member.getAnnotation(MixinMerged.class)).filter(Objects::nonNull)
                        .map(MixinMerged::mixin).distinct().sorted().toList());
            }
        }
        return applied;
    }

    /**
     * The classes that failed to transform, and the mixins of the configs that no target took.
     */
    public static List<String> problems(Map<String, List<String>> applied) throws IOException {
        List<String> problems = new ArrayList<>();
        if (Agent.CONFIGS.isEmpty()) {
            problems.add("no mixin config: start with the agent");
        }
        Agent.FAILURES.forEach((name, failure) -> problems.add("failed: " + name + ": " + failure));
        Set<String> took = applied.values().stream().flatMap(List::stream).collect(Collectors.toSet());
        for (Config config : Agent.CONFIGS) {
            try (Reader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream(config.getName()))) {
                Map<?, ?> json = new Gson().fromJson(in, Map.class);
                // Only the mixins and client lists are checked; a config's server list is not, in
                // line with the client side the agent reports.
                for (String list : List.of("mixins", "client")) {
                    for (Object mixin : (List<?>) json.get(list)) {
                        String mixinClass = json.get("package") + "." + mixin;
                        if (!took.contains(mixinClass)) {
                            problems.add("not applied: " + mixinClass);
                        }
                    }
                }
            }
        }
        return problems;
    }

    /**
     * Finds the class whose @Mod value is the modId of mods.toml, beside that file.
     */
    private static Class<?> modClass() throws Exception {
        URI toml = ClassLoader.getSystemResource("META-INF/mods.toml").toURI();
        if (toml.getScheme().equals("jar")) {
            FileSystems.newFileSystem(toml, Map.of());
        }
        Path file = Path.of(toml);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(file));
        if (!modId.find()) {
            throw new IllegalStateException("no modId in " + toml);
        }
        try (Stream<Path> files = Files.walk(file.getParent().getParent())) {
            for (Path path : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(path)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;")
                            && annotation.values.get(1).equals(modId.group(1))) {
                        return Class.forName(node.name.replace('/', '.'));
                    }
                }
            }
        }
        throw new IllegalStateException("no @Mod(\"" + modId.group(1) + "\") class");
    }
}
