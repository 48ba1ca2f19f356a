/*
 * View animation that combines a 3D rotation, scale, translation and alpha held in fields into a
 * Camera-built matrix. initialize records the view size, and applyTransformation interpolates
 * alpha when fade was called. applyMatrix turns the current field values into the transformation's
 * matrix and alpha, but none of this class's own methods call it.
 */
package cn.seldatix.jjchat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
  private final Camera camera = new Camera();
  protected int width =  0;
  protected int height = 0;
  protected float alpha = 1.0f;
  protected float pivotX = 0.0f;
  protected float pivotY = 0.0f;
  protected float scaleX = 1.0f;
  protected float scaleY = 1.0f;
  //所有角度都是positive顺时针
  protected float rotateX = 0.0f;
  protected float rotateY = 0.0f;
  protected float rotateZ = 0.0f;
  //单位像素
  protected float translateX = 0.0f;
  protected float translateY = 0.0f;
  protected float translateZ = 0.0f;
  protected float cameraX = 0.0f;
  protected float cameraY = 0.0f;
  protected float cameraZ = -8.0f;
  /**
   * -1 marks fade as unset; applyTransformation interpolates alpha only when both ends are
   * non-negative.
   */
  private float fromAlpha = -1;
  private float toAlpha = -1;

  public Rotate3dAnimation fade(float fromAlpha, float toAlpha) {
    this.fromAlpha = fromAlpha;
    this.toAlpha = toAlpha;
    return this;
  }

  /**
   * Steps run in a fixed order: rotation about the pivot, then scaling, then the 2D translation,
   * each added after the previous one.
   */
  protected void applyMatrix(final Transformation transformation) {
    Matrix matrix = transformation.getMatrix();
    float w = width;
    float h = height;
    float x = pivotX;
    float y = pivotY;
    float rx = rotateX;
    float ry = rotateY;
    float rz = rotateZ;
    // With no rotation the camera is skipped and the matrix is left as received before scale and
    // translation are added.
    if (rx != 0 || ry != 0 || rz != 0) {
      Camera camera = this.camera;
      camera.save();
      camera.setLocation(cameraX, cameraY, cameraZ);
      if (translateZ != 0)
        camera.translate(0, 0, translateZ);
      camera.rotateX(rx);
      camera.rotateY(ry);
      camera.rotateZ(-rz);//绕Z轴正方向顺时针旋转
      camera.getMatrix(matrix);
      camera.restore();

      //the origin of the matrix is at (0,0), to match the surface, we need to move origin to pivot
      matrix.preTranslate(-x, -y);
      matrix.postTranslate(x, y);
    }

    if (scaleX != 1.0f || scaleY != 1.0f) {
      matrix.postScale(scaleX, scaleY);
      // Scaling about the origin moves the pivot, so this shifts it back; with w = 100, x = 50 and
      // scaleX = 2 the shift is (200 - 100) * -(0.5) = -50, keeping point 50 fixed. A width or
      // height of 0 makes x / w a float division by zero.
      matrix.postTranslate((scaleX * w - w) * -(x / w), (scaleY * h - h) * -(y / h));
    }
    matrix.postTranslate(translateX, translateY);
    transformation.setAlpha(alpha);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    if (fromAlpha >= 0f && toAlpha >= 0f) {
      // For example fade(0, 1) at interpolated time 0.25 gives alpha 0.25; the value reaches the
      // transformation only when applyMatrix runs.
      alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
    }
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // The stored size feeds the scale correction in applyMatrix.
    this.width = width;
    this.height = height;
  }
}
