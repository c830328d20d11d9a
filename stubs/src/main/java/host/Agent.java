// Stand-in for Forge's loading step: boots Mixin, adds the configs named by its argument and
// transforms classes as they load.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    /** The mixin configs named by the agent's argument, comma-separated. */
    static final List<Config> CONFIGS = new ArrayList<>();
    /** Classes whose transformation failed, with the reason; the JVM would pass over them. */
    static final Map<String, Throwable> FAILURES = new ConcurrentHashMap<>();
    /** Packages of the JDK, Mixin and this host, which no mixin targets. */
    private static final List<String> OWN = List.of("java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "host/");

    private Agent() {
    }

    /**
     * Forge applies Mixin inside its own transforming class loader. This stub registers a JVM
     * agent transformer instead, so only classes defined after premain are changed, and those from
     * the bootstrap loader, where loader is null, are left alone.
     */
    public static void premain(String configs, Instrumentation instrumentation) {
        MixinBootstrap.init();
        for (String config : configs.split(",")) {
            Mixins.addConfiguration(config);
        }
        CONFIGS.addAll(Mixins.getConfigs());
        IMixinTransformer transformer = ((MixinHost) MixinService.getService()).start();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || name == null || OWN.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    FAILURES.put(name, failure);
                    failure.printStackTrace();
                    return null;
                }
            }
        });
    }
}
