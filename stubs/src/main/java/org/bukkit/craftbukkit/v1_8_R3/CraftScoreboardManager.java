// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class CraftScoreboardManager implements ScoreboardManager {
	private final Board main = new Board();

	@Override
	public Scoreboard getMainScoreboard() {
		return main;
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new Board();
	}

	static final class Board implements Scoreboard {
		private final Map<String, Obj> objectives = new LinkedHashMap<String, Obj>();

		@Override
		public Objective registerNewObjective(String name, String criteria) {
			// The criteria is ignored and the name is not length-checked; CraftBukkit keeps the
			// criteria and rejects names over 16 characters.
			if (objectives.containsKey(name)) {
				throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
			}
			Obj objective = new Obj(this, name);
			objectives.put(name, objective);
			return objective;
		}

		@Override
		public Objective getObjective(DisplaySlot slot) {
			for (Obj objective : objectives.values()) {
				if (objective.slot == slot) {
					return objective;
				}
			}
			return null;
		}
	}

	static final class Obj implements Objective {
		private final Board board;
		private final String name;
		private String displayName;
		private DisplaySlot slot;
		private final Map<String, Entry> scores = new LinkedHashMap<String, Entry>();

		Obj(Board board, String name) {
			this.board = board;
			this.name = name;
			this.displayName = name;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			// Other objectives keep this slot here, and getObjective returns the first one
			// registered with it; in Bukkit, setting a slot takes it from the objective that held
			// it.
			this.slot = slot;
		}

		@Override
		public Score getScore(String entry) {
			Entry score = scores.get(entry);
			if (score == null) {
				score = new Entry(entry);
				scores.put(entry, score);
			}
			return score;
		}

		@Override
		public void unregister() {
			board.objectives.remove(name);
		}

		/** The entries that have a score, highest first. */
		List<Score> sidebar() {
			List<Score> list = new ArrayList<Score>();
			for (Entry entry : scores.values()) {
				if (entry.set) {
					list.add(entry);
				}
			}
			Collections.sort(list, new Comparator<Score>() {
				@Override
				public int compare(Score a, Score b) {
					return Integer.compare(b.getScore(), a.getScore());
				}
			});
			return list;
		}
	}

	static final class Entry implements Score {
		private final String entry;
		private int score;
		private boolean set;

		Entry(String entry) {
			this.entry = entry;
		}

		@Override
		public String getEntry() {
			return entry;
		}

		@Override
		public int getScore() {
			return score;
		}

		@Override
		public void setScore(int score) {
			this.score = score;
			this.set = true;
		}
	}
}
