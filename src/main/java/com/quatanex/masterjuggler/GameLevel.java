/*
 * Holds the settings for one level, built through Builder: the level number and ball count are
 * required, while the target score and juggle velocity are optional, with the velocity defaulting
 * to 600. The fields are public, so the built object can still be changed.
 */
package com.quatanex.masterjuggler;

public class GameLevel {

    public int level, targetScore, totalBall, currentScore;
    public float juggleVelocity;
    public int reward;

    private GameLevel(int level, int totalBall) {
        this.level = level;
        this.totalBall = totalBall;
    }

    public static class Builder {
        private int level;
        private int reward;
        private int targetScore;
        private float juggleVelocity;
        private int totalBall;

        public Builder(int level, int totalBall){
            this.level = level;
            this.totalBall = totalBall;
            // This default stays in place unless withJuggleVelocity is called.
            juggleVelocity = 600;
        }

        public Builder withTargetScore(int targetScore) {
            this.targetScore = targetScore;
            return this;
        }

        public Builder withJuggleVelocity(float juggleVelocity) {
            this.juggleVelocity = juggleVelocity;
            return this;
        }

        /**
         * The builder copies its values into a new GameLevel, and currentScore starts at 0.
         */
        public GameLevel build() {
            GameLevel lvl = new GameLevel(level, totalBall);
            lvl.targetScore = this.targetScore;
            lvl.juggleVelocity = this.juggleVelocity;
            return lvl;
        }
    }
}
