/*
 * Builds the fixed table of 24 levels once, in play order, and GameWorld looks each one up by its
 * level number minus one.
 */
package com.quatanex.masterjuggler;

import com.badlogic.gdx.utils.Array;

public class LevelGenerator {
    private Array<GameLevel> levels;
    /**
     * Must match the number of entries added in init: GameWorld's unlock rule uses this constant,
     * while atMaxLevel uses the list size.
     */
    public final static int TOTAL_LEVEL = 24;

    public LevelGenerator(){
        init();
    }
    private void init(){
        levels = new Array<GameLevel>();
        // Each entry sets a target score through the builder. Within a run of equal second builder
        // arguments the target climbs, and it drops when that argument rises, such as 40 at entry
        // 9 followed by 20 at entry 10.
        levels.add(new GameLevel.Builder(1, 1).withTargetScore(5).build());
        levels.add(new GameLevel.Builder(2, 2).withTargetScore(10).build());
        levels.add(new GameLevel.Builder(3, 2).withTargetScore(15).build());
        levels.add(new GameLevel.Builder(4, 2).withTargetScore(20).build());
        levels.add(new GameLevel.Builder(5, 3).withTargetScore(10).build());
        levels.add(new GameLevel.Builder(6, 3).withTargetScore(20).build());
        levels.add(new GameLevel.Builder(7, 3).withTargetScore(30).build());
        levels.add(new GameLevel.Builder(8, 3).withTargetScore(35).build());
        levels.add(new GameLevel.Builder(9, 3).withTargetScore(40).build());
        levels.add(new GameLevel.Builder(10, 4).withTargetScore(20).build());
        levels.add(new GameLevel.Builder(11, 4).withTargetScore(25).build());
        levels.add(new GameLevel.Builder(12, 4).withTargetScore(30).build());
        levels.add(new GameLevel.Builder(13, 4).withTargetScore(40).build());
        levels.add(new GameLevel.Builder(14, 4).withTargetScore(50).build());
        levels.add(new GameLevel.Builder(15, 5).withTargetScore(25).build());
        levels.add(new GameLevel.Builder(16, 5).withTargetScore(30).build());
        levels.add(new GameLevel.Builder(17, 5).withTargetScore(40).build());
        levels.add(new GameLevel.Builder(18, 5).withTargetScore(50).build());
        levels.add(new GameLevel.Builder(19, 5).withTargetScore(55).build());
        levels.add(new GameLevel.Builder(20, 6).withTargetScore(30).build());
        levels.add(new GameLevel.Builder(21, 6).withTargetScore(35).build());
        levels.add(new GameLevel.Builder(22, 6).withTargetScore(45).build());
        levels.add(new GameLevel.Builder(23, 6).withTargetScore(55).build());
        levels.add(new GameLevel.Builder(24, 6).withTargetScore(70).build());
    }

    /**
     * Returns the list itself; GameWorld keeps this reference for the whole game.
     */
    public Array<GameLevel> getLevels(){
        return levels;
    }
}
