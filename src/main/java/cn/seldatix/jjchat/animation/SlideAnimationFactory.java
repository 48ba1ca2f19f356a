package cn.seldatix.jjchat.animation;

/**
 * Slides the entering view in from the side opposite the direction, and the leaving view out
 * towards the direction.
 */
public class SlideAnimationFactory {
  public static Rotate3dAnimation create(int direction, boolean enter, int durationMs) {
    // Entering goes -1 to 0; leaving goes 0 to 1, in view sizes.
    return new DirectionalAnimation(direction, enter, durationMs).move(enter ? -1f : 0f, enter ? 0f : 1f);
  }
}
