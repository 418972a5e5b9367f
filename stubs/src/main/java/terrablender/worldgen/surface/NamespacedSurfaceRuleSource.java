// Stand-in for TerraBlender: a surface rule source that picks per-namespace rules by the biome's namespace.
package terrablender.worldgen.surface;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

public record NamespacedSurfaceRuleSource(SurfaceRules.RuleSource base, Map<String, SurfaceRules.RuleSource> sources)
        implements SurfaceRules.RuleSource {

    /** Compiles the base and every namespace's source up front, whether or not its biomes appear. */
    @Override
    public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
        Map<String, SurfaceRules.SurfaceRule> rules = new LinkedHashMap<>();
        sources.forEach((namespace, source) -> rules.put(namespace, source.apply(context)));
        return new NamespacedRule(context, base.apply(context), rules);
    }

    /** A base rule nested inside another NamespacedRule is evaluated recursively. */
    public record NamespacedRule(SurfaceRules.Context context, SurfaceRules.SurfaceRule baseRule,
            Map<String, SurfaceRules.SurfaceRule> rules) implements SurfaceRules.SurfaceRule {
        @Override
        public BlockState m_183550_(int x, int y, int z) {
            Holder<Biome> biome = context.f_189555_.get();
            String namespace = biome.m_203543_().map(ResourceKey::m_135782_)
                    .map(location -> location.m_135827_()).orElse(null);
            SurfaceRules.SurfaceRule rule = namespace == null ? null : rules.get(namespace);
            if (rule != null) {
                BlockState state = rule.m_183550_(x, y, z);
                if (state != null) {
                    return state;
                }
            }
            return baseRule.m_183550_(x, y, z);
        }
    }
}
