package shape;

import androidx.annotation.NonNull;

/** Defines how ShapePath will be modified to draw a corner cut by a straight line. */
public class RoundedCornerTreatment extends CornerTreatment {

  float interpolation = -1f;
  
  @Override
  public void applyCorner(
      @NonNull ShapePath shapePath, float angle, float interpolation, float size) {

    // Example: size 10 with interpolation 0.5 draws a 5px corner.
    float scaledSize = size * interpolation;

    shapePath.reset(0, scaledSize, 180, 180 - angle);
    
    double sin = Math.sin(Math.toRadians(angle));
    double distance = scaledSize;
    
    // At angle 90 the line ends at (scaledSize, 0).
    shapePath.lineTo(
        /* toX= */ (float) (sin * distance),
        /* toY= */ (float) (Math.sin(Math.toRadians(90 - angle)) * distance));
    
  }
}
