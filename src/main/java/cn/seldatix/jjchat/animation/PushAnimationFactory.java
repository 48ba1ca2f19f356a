package cn.seldatix.jjchat.animation;

/**
 * The entering view slides in and pushes the leaving one back: it moves a quarter of its size
 * towards the direction and shrinks.
 */
public class PushAnimationFactory {
  public static Rotate3dAnimation create(int direction, boolean enter, int durationMs) {
    if (enter) {
      // Starts one full size back, against the direction, and ends in place.
      return new DirectionalAnimation(direction, true, durationMs).move(-1f, 0f);
    }
    // Ends a quarter size on, at 80% scale.
    return new DirectionalAnimation(direction, false, durationMs).move(0f, .25f).scale(1f, .8f);
  }
}
