// Stand-in for FTB Teams: the client's copy of the team data, synced from the server after login.
package dev.ftb.mods.ftbteams.api.client;

import java.util.UUID;

public class ClientTeamManager {
    private final UUID selfTeamId;

    public ClientTeamManager(UUID selfTeamId) {
        this.selfTeamId = selfTeamId;
    }

    public UUID selfTeamId() {
        return selfTeamId;
    }
}
