// Stand-in for FTB Quests: client event handler; its tick follows the player's team.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import java.util.UUID;

import net.minecraft.client.Minecraft;

public class FTBQuestsClientEventHandler {
    private UUID currentTeam;

    public void onClientTick(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return;
        }
        // Throws until FTB Teams has loaded its client manager.
        currentTeam = FTBTeamsAPI.api().getClientManager().selfTeamId();
    }
}
