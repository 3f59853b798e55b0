package com.elnetec.catchodds.ball;

import java.util.List;

/** One ball's multiplier for a target, and the reason shown for it. */
public record BallResult(float multiplier, boolean guaranteed, boolean conditionMet, String reasonKey,
                         List<Object> args) {
    /** The format arguments of {@link #reasonKey()}. */
    public Object[] argArray() {
        return args.toArray();
    }

    /** The reason tag is white while the ball's condition holds, grey otherwise. */
    public boolean whiteTag() {
        return conditionMet;
    }
}
