package cn.seldatix.jjchat.animation;

/**
 * The entering view grows from the edge it comes from; the leaving view shrinks into the edge it
 * goes to.
 */
public class ZoomAnimationFactory {
  public static Rotate3dAnimation create(int direction, boolean enter, int durationMs) {
    // Scale 0 to 1 entering, 1 to 0 leaving, about the pivot DirectionalAnimation picks.
    return new DirectionalAnimation(direction, enter, durationMs).scale(enter ? 0f : 1f, enter ? 1f : 0f);
  }
}
