/*
 * Refreshes the scoreboard of every game that GameManager holds, each time the task runs.
 */
package torretra.kubig25.skywars.tasks;

import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;

public class ScoreTask implements Runnable {

    @Override
    public void run() {
        for(Game game : GameManager.get().getAll()) {
            game.setScoreboard();
        }
    }
}
