package com.briratec.plasma;

public interface GameServicesListener<T> {
    /**
     * Called when the user signs in.
     */
    void onSignInSucceeded();

    /**
     * Called when sign in fails.
     */
    void onSignInFailed();

    /**
     * Delivers play statistics for the signed-in player.
     */
    void playerStatsReceived(int numberOfSessions, float averageSessions, float daysSinceLastPlay);

    /** Called when saved game is successfully loaded */
    void savedGamesLoadSucceeded(T data);
    /** Called when saved game load failed */
    void savedGamesLoadFailed(T data);
    /** Called when there's a conflict on load */
    void savedGamesLoadConflicted(T data, int type);
    /** Called when saved game contents are unavailable */
    void savedGamesLoadContentsUnavailable(T data);
    /** Called when saved game successfully updated */
    void savedGamesUpdateSucceeded();
    /** Called when saved game update failed */
    void savedGamesUpdateFailed();
}
