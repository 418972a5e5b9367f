package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.Util;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For the first three minutes after the connection's first tick, a pending keep-alive is
 * treated as current so heavy first joins are not disconnected; afterwards vanilla enforces it again.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerKeepAliveGraceMixin {
    @Shadow(aliases = "f_9747_") private long keepAliveTime;
    @Shadow(aliases = "f_9748_") private boolean keepAlivePending;
    /**
     * Zero means not yet set; the first tick stores the deadline.
     */
    @Unique private long magicValleyCompat$firstJoinGraceDeadline;

    @Inject(method = "tick", at = @At("HEAD"))
    private void magicValleyCompat$protectHeavyFirstJoin(CallbackInfo callbackInfo) {
        long now = Util.m_137550_();
        if (magicValleyCompat$firstJoinGraceDeadline == 0L) {
            // 180,000 ms grace, e.g. a first tick at 1,000,000 ms keeps keep-alives fresh until
            // 1,180,000 ms.
            magicValleyCompat$firstJoinGraceDeadline = now + 180_000L;
        }
        if (keepAlivePending && now < magicValleyCompat$firstJoinGraceDeadline && now - keepAliveTime >= 15_000L) {
            // Moving the send time forward only when vanilla's 15 s timeout would expire keeps the
            // player connected while a reply is outstanding, and a timely reply's latency true.
            keepAliveTime = now;
        }
    }
}
