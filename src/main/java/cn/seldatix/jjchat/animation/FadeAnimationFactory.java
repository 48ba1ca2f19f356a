package cn.seldatix.jjchat.animation;

/**
 * The entering view fades in and the leaving view fades out, whatever the direction.
 */
public class FadeAnimationFactory {
  public static Rotate3dAnimation create(int direction, boolean enter, int durationMs) {
    // Alpha goes 0 to 1 when entering and 1 to 0 when leaving.
    return new DirectionalAnimation(direction, enter, durationMs).fade(enter ? 0f : 1f, enter ? 1f : 0f);
  }
}
