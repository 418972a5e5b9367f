/*
 * Makes TerraBlender's NamespacedRule evaluate through a flattened dispatch plan instead of
 * calling nested base rules recursively. The access interface exposes each instance's base rule
 * and namespace map. This lets the plan builder walk the chain of nested NamespacedRules from the
 * outermost level inwards and collect the rule for the current biome's namespace at each level.
 * The walk stops at the first base rule that is not a NamespacedRule. The evaluation injector
 * rebuilds the plan when the Context's biome changes, tries the collected rules in order, and then
 * falls back to the terminal rule.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.access.TerraBlenderNamespacedRuleAccess;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "terrablender.worldgen.surface.NamespacedSurfaceRuleSource$NamespacedRule", remap = false)
public abstract class TerraBlenderNamespacedRuleMixin implements TerraBlenderNamespacedRuleAccess {
    @Shadow @Final private SurfaceRules.Context context;

    @Shadow @Final private SurfaceRules.SurfaceRule baseRule;

    @Shadow @Final private Map<String, SurfaceRules.SurfaceRule> rules;

    /**
     * The biome the plan was built for. It is compared by reference, so a different Holder
     * instance for the same biome still triggers a rebuild.
     */
    @Unique private Holder<Biome> magicValley$cachedBiome;

    @Unique private SurfaceRules.SurfaceRule[] magicValley$cachedNamespaceRules;

    /**
     * Null until the first plan is built, which is how the evaluator detects that no plan exists
     * yet.
     */
    @Unique private SurfaceRules.SurfaceRule magicValley$cachedTerminalRule;

    @Override
    public SurfaceRules.SurfaceRule magicValley$getBaseRule() {
        return baseRule;
    }

    @Override
    public Map<String, SurfaceRules.SurfaceRule> magicValley$getRules() {
        return rules;
    }

    /**
     * Evaluates a chain of nested namespace rules iteratively instead of
     * recursively. The rules matching the current biome's namespace and the
     * terminal base rule are cached per biome; outer rules keep precedence.
     */
    @Inject(method = "m_183550_", at = @At("HEAD"), cancellable = true, remap = false)
    private void magicValley$evaluateNamespaceChainIteratively(int x, int y, int z,
                                                               CallbackInfoReturnable<BlockState> callback) {
        Holder<Biome> biome = context.f_189555_.get();
        // Checking the terminal rule as well covers the first call, where the biome could match
        // the initial null cache.
        if (biome != magicValley$cachedBiome || magicValley$cachedTerminalRule == null) {
            magicValley$cacheDispatchPlan(biome);
        }

        // Outer levels come first in the array, so an outer level's namespace rule takes
        // precedence over inner ones.
        for (SurfaceRules.SurfaceRule namespaceRule : magicValley$cachedNamespaceRules) {
            BlockState state = namespaceRule.m_183550_(x, y, z);
            if (state != null) {
                callback.setReturnValue(state);
                return;
            }
        }

        // Reached only when no namespace rule produced a state; the terminal rule's result, null
        // included, becomes the return value.
        callback.setReturnValue(magicValley$cachedTerminalRule.m_183550_(x, y, z));
    }

    @Unique
    private void magicValley$cacheDispatchPlan(Holder<Biome> biome) {
        String namespace = biome.m_203543_().map(ResourceKey::m_135782_)
                .map(location -> location.m_135827_()).orElse(null);
        ArrayList<SurfaceRules.SurfaceRule> namespaceRules = new ArrayList<>();
        // Starts at this instance, which the mixin makes a TerraBlenderNamespacedRuleAccess, so
        // the loop body runs at least once.
        SurfaceRules.SurfaceRule terminalRule = (SurfaceRules.SurfaceRule) this;
        // Each level adds at most one rule. For example, with three nested levels where only the
        // outer and innermost map the namespace, the array has two entries, and the innermost base
        // rule becomes the terminal rule.
        while (terminalRule instanceof TerraBlenderNamespacedRuleAccess namespaced) {
            // With a null namespace nothing is collected, but the walk still runs to find the
            // terminal rule.
            if (namespace != null) {
                SurfaceRules.SurfaceRule rule = namespaced.magicValley$getRules().get(namespace);
                if (rule != null) {
                    namespaceRules.add(rule);
                }
            }
            terminalRule = namespaced.magicValley$getBaseRule();
        }

        magicValley$cachedBiome = biome;
        magicValley$cachedNamespaceRules = namespaceRules.toArray(SurfaceRules.SurfaceRule[]::new);
        magicValley$cachedTerminalRule = terminalRule;
    }
}
