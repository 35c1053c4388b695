/*
 * Gives a fixed corner size in pixels that does not depend on the bounds it is asked about;
 * equality and hashing compare only that size.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
  private final float size;

  /** @param size The new corner size in pixel. */
  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // The bounds are ignored, so the corner stays the same for any shape size.
    return size;
  }

  /** Gets the absolute size of the corner in pixel. */
  public float getValue() {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }

    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    return size == that.size;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {
          size
        });
  }

  @NonNull
  @Override
  public String toString() {
    // For example, a size of 8 prints as "8.0px".
    return getValue() + "px";
  }
}
