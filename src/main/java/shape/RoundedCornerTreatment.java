package shape;

import androidx.annotation.NonNull;

/** Defines how ShapePath will be modified to draw a corner rounded by an arc. */
public class RoundedCornerTreatment extends CornerTreatment {

  float interpolation = -1f;
  
  @Override
  public void applyCorner(
      @NonNull ShapePath shapePath, float angle, float interpolation, float size) {

    // Example: size 10 with interpolation 0.5 draws a 5px corner.
    float scaledSize = size * interpolation;

    shapePath.reset(0, scaledSize, 180, 180 - angle);
    
    // At angle 90 the arc, of radius scaledSize, ends at (scaledSize, 0).
    shapePath.addArc(0, 0, 2 * scaledSize, 2 * scaledSize, 180, angle);
    
  }
}
