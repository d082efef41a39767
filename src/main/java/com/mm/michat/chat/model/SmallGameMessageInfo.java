package com.mm.michat.chat.model;

/**
 * Mini-game message ("ext_SmallGame"): the game and its result.
 */
public class SmallGameMessageInfo {
    /** Rock-paper-scissors or dice. */
    private String gameType;
    private String gameResult;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }
}
