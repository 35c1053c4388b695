package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/** Defines how a ShapePath is modified for one corner of a shape. */
public abstract class CornerTreatment {

  /**
   * Applies this corner treatment to the given ShapePath.
   *
   * @param shapePath The ShapePath that receives the geometry of this corner.
   * @param angle The angle along which this corner is drawn.
   * @param interpolation The factor applied to the corner size.
   * @param size The size of the corner.
   */
  public abstract void applyCorner(
      @NonNull ShapePath shapePath, float angle, float interpolation, float size);

  /** Resolves the corner size for the given bounds and applies the corner. */
  public void applyTo(
      @NonNull ShapePath shapePath,
      float angle,
      float interpolation,
      @NonNull RectF bounds,
      @NonNull CornerSize size) {
    // The size is resolved against the bounds first, so applyCorner implementations only ever see
    // pixels and never the bounds.
    applyCorner(shapePath, angle, interpolation, size.getCornerSize(bounds));
  }

}
