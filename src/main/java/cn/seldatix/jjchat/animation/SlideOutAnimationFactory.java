package cn.seldatix.jjchat.animation;

/**
 * Only the leaving view moves: it slides out towards the direction, while the entering view stays
 * in place for the same time.
 */
public class SlideOutAnimationFactory {
  public static Rotate3dAnimation create(int direction, boolean enter, int durationMs) {
    // The entering view moves 0 to 0, so it only waits.
    return new DirectionalAnimation(direction, enter, durationMs).move(0f, enter ? 0f : 1f);
  }
}
