/*
 * Double-tap state for a touch handler: onTap runs the stored action only while recentTap is
 * already true.
 */
package app.gesture;

/**
 * Tap state kept by TouchHandler (kind 2); runs the action on a tap that follows a recent one.
 */
public final class TapDetector {
    public long lastTapTime;
    public boolean recentTap;
    public final Runnable doubleTapAction;

    public TapDetector(Runnable doubleTapAction) {
        this.doubleTapAction = doubleTapAction;
    }

    /**
     * Nothing in this class sets recentTap or lastTapTime, so a tap made while recentTap is false
     * does nothing.
     */
    public final void onTap() {
        if (this.recentTap) {
            this.doubleTapAction.run();
        }
    }
}
