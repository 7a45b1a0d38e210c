/*
 * Calls onTeleport on every game, then in a second full pass calls onOpenBox on every game, so all
 * teleports run before any box step.
 */
package torretra.kubig25.skywars.tasks;

import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;

public class SyncTask implements Runnable {

    @Override
    public void run() {
        for(Game game : GameManager.get().getAll()) {
            game.onTeleport();
        }
        for(Game game : GameManager.get().getAll()) {
            game.onOpenBox();
        }
    }
}
