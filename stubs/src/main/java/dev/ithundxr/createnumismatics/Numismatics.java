// Stand-in for Create: Numismatics: the mod class holding the global bank.
package dev.ithundxr.createnumismatics;

import dev.ithundxr.createnumismatics.content.backend.GlobalBankManager;

public class Numismatics {
    public static final String MOD_ID = "numismatics";
    public static final GlobalBankManager BANK = new GlobalBankManager();
}
