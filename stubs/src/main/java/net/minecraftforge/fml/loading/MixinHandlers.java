// Stand-in for what Mixin does to the game under Forge (stubs/): reads the mods' mixin configs and
// the @Mixin / @Inject(at = @At("HEAD")) annotations of their classes (read with ASM: @Mixin is
// kept in the class file only), and lets each targeted stand-in method call its HEAD handlers before its own body.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinHandlers {
    /** "target class#method" to its HEAD handlers. */
    private static final Map<String, List<Method>> HEAD = new HashMap<>();

    public static void clear() { HEAD.clear(); }

    /**
     * Only the config's mixins array is read; Mixin also applies its client and server arrays on
     * their sides.
     */
    public static void load(ClassLoader loader, String configName) throws IOException, ReflectiveOperationException {
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(configName)) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            String mixinName = config.get("package").getAsString() + "." + name.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = loader.getResourceAsStream(mixinName.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            Class<?> mixin = Class.forName(mixinName, true, loader);
            // Only @Mixin's class values are read, not the string targets Mixin also accepts.
            List<?> targets = (List<?>) value(both(node.visibleAnnotations, node.invisibleAnnotations), "Lorg/spongepowered/asm/mixin/Mixin;", "value");
            for (MethodNode method : node.methods) {
                List<AnnotationNode> annotations = both(method.visibleAnnotations, method.invisibleAnnotations);
                List<?> methods = (List<?>) value(annotations, "Lorg/spongepowered/asm/mixin/injection/Inject;", "method");
                List<?> at = (List<?>) value(annotations, "Lorg/spongepowered/asm/mixin/injection/Inject;", "at");
                // Only a first @At of HEAD is kept; Mixin's other injection points are skipped
                // without error.
                if (methods == null || !"HEAD".equals(value(List.of((AnnotationNode) at.get(0)), "Lorg/spongepowered/asm/mixin/injection/At;", "value"))) continue;
                Method handler = Arrays.stream(mixin.getDeclaredMethods())
                        .filter(m -> m.getName().equals(method.name) && Type.getMethodDescriptor(m).equals(method.desc)).findFirst().orElseThrow();
                handler.setAccessible(true);
                for (Object target : targets) {
                    for (Object targetMethod : methods) {
                        // Keyed by the @Inject string as written, not resolved against the
                        // target's methods as Mixin does.
                        HEAD.computeIfAbsent(((Type) target).getClassName() + "#" + targetMethod, key -> new ArrayList<>()).add(handler);
                    }
                }
            }
        }
    }

    private static List<AnnotationNode> both(List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        List<AnnotationNode> annotations = new ArrayList<>();
        if (visible != null) annotations.addAll(visible);
        if (invisible != null) annotations.addAll(invisible);
        return annotations;
    }

    private static Object value(List<AnnotationNode> annotations, String descriptor, String key) {
        for (AnnotationNode annotation : annotations) {
            if (annotation.desc.equals(descriptor) && annotation.values != null) {
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
                }
            }
        }
        return null;
    }

    /** Calls the HEAD handlers of a static target method with its arguments; true when one cancelled it. */
    public static boolean head(Class<?> owner, String method, CallbackInfo callback, Object... args) {
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = callback;
        for (Method handler : HEAD.getOrDefault(owner.getName() + "#" + method, List.of())) {
            try {
                handler.invoke(null, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) return true;
        }
        return false;
    }
}
