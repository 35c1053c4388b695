/*
 * Gives a corner size taken from the stored value but clamped between zero and half the shorter
 * edge of the bounds, so the corner can never exceed a semicircle on that edge.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
  private final float percent;

  /** @param percent The corner size, limited to half of the shorter edge of the bounds. */
  public RelativeCornerSize(float percent) {
    this.percent = percent;
  }

  private static float maxCornerSize(@NonNull RectF bounds) {
    return Math.min(bounds.width() / 2, bounds.height() / 2);
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // For bounds 100 by 40 the cap is 20: a stored 30 yields 20, and a stored -5 yields 0.
    return MathUtils.clamp(percent, 0, maxCornerSize(bounds));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof RelativeCornerSize)) {
      return false;
    }

    RelativeCornerSize that = (RelativeCornerSize) o;
    return percent == that.percent;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {
          percent
        });
  }
}
