/*
 * Replaces the eager apply of TerraBlender's namespaced surface rule source with a returned lambda
 * that compiles rules on demand. Each apply call gets its own map of compiled namespace rules and
 * a one-slot holder for the compiled base rule. Both are captured by the lambda, so within one
 * Context each namespace source is compiled at most once, and so is the base. The original apply
 * is cancelled at HEAD and does not run.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "terrablender.worldgen.surface.NamespacedSurfaceRuleSource", remap = false)
public abstract class TerraBlenderLazyNamespacedSourceMixin {
    @Shadow @Final private SurfaceRules.RuleSource base;

    @Shadow @Final private Map<String, SurfaceRules.RuleSource> sources;

    /**
     * Replaces eager compilation of every namespace rule with a rule that
     * compiles a namespace's source, and the base source, only when a position
     * in a biome of that namespace is first evaluated for this Context.
     */
    @Inject(method = "apply(Lnet/minecraft/world/level/levelgen/SurfaceRules$Context;)Lnet/minecraft/world/level/levelgen/SurfaceRules$SurfaceRule;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void magicValley$lazilyCompileNamespaceRules(SurfaceRules.Context context,
                                                         CallbackInfoReturnable<SurfaceRules.SurfaceRule> callback) {
        // Sized to the number of namespace sources, which is the most entries it can hold.
        Map<String, SurfaceRules.SurfaceRule> compiledRules = new HashMap<>(sources.size());
        // A one-element array, because a lambda may only capture effectively final locals; the
        // slot is filled on first use.
        SurfaceRules.SurfaceRule[] compiledBase = new SurfaceRules.SurfaceRule[1];
        callback.setReturnValue((x, y, z) -> {
            // The biome is read on every call, so each position dispatches by the biome the
            // Context holds at that moment.
            Holder<Biome> biome = context.f_189555_.get();
            String namespace = biome.m_203543_().map(ResourceKey::m_135782_)
                    .map(location -> location.m_135827_()).orElse(null);
            // A biome without a key gives a null namespace, and a namespace with no source gives a
            // null lookup; both fall through to the base rule.
            if (namespace != null) {
                SurfaceRules.RuleSource source = sources.get(namespace);
                if (source != null) {
                    SurfaceRules.SurfaceRule rule = compiledRules.computeIfAbsent(
                            namespace, ignored -> source.apply(context));
                    BlockState state = rule.m_183550_(x, y, z);
                    // A non-null state from the namespace rule wins; null means it placed nothing,
                    // and the base rule decides.
                    if (state != null) {
                        return state;
                    }
                }
            }
            SurfaceRules.SurfaceRule baseRule = compiledBase[0];
            if (baseRule == null) {
                baseRule = base.apply(context);
                compiledBase[0] = baseRule;
            }
            return baseRule.m_183550_(x, y, z);
        });
    }
}
