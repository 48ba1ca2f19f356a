package cn.seldatix.jjchat.animation;

import android.view.animation.Transformation;

/**
 * Moves and scales a view along one of four directions: 1 up, 2 down, 3 left, 4 right. Moves are
 * in view sizes, so 1 is the view's full height (up, down) or width (left, right).
 */
class DirectionalAnimation extends Rotate3dAnimation {
  private final boolean vertical;
  private final float sign;
  private final boolean enter;
  private float fromMove = 0f;
  private float toMove = 0f;
  private float fromScale = 1f;
  private float toScale = 1f;

  DirectionalAnimation(int direction, boolean enter, int durationMs) {
    this.vertical = direction == 1 || direction == 2;
    // Up and left get -1, so a positive move always goes towards the direction.
    this.sign = (direction == 1 || direction == 3) ? -1f : 1f;
    this.enter = enter;
    setDuration(durationMs);
  }

  DirectionalAnimation move(float from, float to) {
    fromMove = from;
    toMove = to;
    return this;
  }

  DirectionalAnimation scale(float from, float to) {
    fromScale = from;
    toScale = to;
    return this;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    // For example, right (sign +1) with move(-1, 0) starts one width to the left (-width) and ends
    // at 0.
    float move = sign * (fromMove + (toMove - fromMove) * interpolatedTime);
    translateX = vertical ? 0f : move * width;
    translateY = vertical ? move * height : 0f;
    // Both axes scale alike, linearly in the interpolated time.
    scaleX = scaleY = fromScale + (toScale - fromScale) * interpolatedTime;
    // Scaling keeps fixed the edge a view enters from, or the edge it leaves towards.
    float edge = ((sign > 0) != enter) ? 1f : 0f;
    pivotX = vertical ? width / 2f : edge * width;
    pivotY = vertical ? edge * height : height / 2f;
    // applyMatrix only adds to the matrix, and the same Transformation comes back every frame.
    t.getMatrix().reset();
    applyMatrix(t);
  }
}
