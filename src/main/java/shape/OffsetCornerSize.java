package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
  private final float offset;
  @NonNull private final CornerSize wrapped;

  /**
   * @param offset The offset to apply on the corner size in pixel.
   * @param wrapped The wrapped corner size.
   */
  public OffsetCornerSize(float offset, @NonNull CornerSize wrapped) {
    // Merge nested corner sizes, and add their offset values up.
    while (wrapped instanceof OffsetCornerSize) {
      // Example: offset 2 wrapping offset 3 wrapping X becomes offset 5 wrapping X.
      offset += ((OffsetCornerSize) wrapped).offset;
      wrapped = ((OffsetCornerSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.offset = offset;
  }

  /**
   * Example: wrapped size 4 with offset -6 yields 0, not -2.
   */
  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // Corner size should not be smaller than 0. And here we apply
    // the offset to the wrapped corner size to calculate the final one.
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }

    OffsetCornerSize that = (OffsetCornerSize) o;
    // The constructor flattens nesting, so wrapped is never another OffsetCornerSize here.
    return wrapped.equals(that.wrapped) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {
          wrapped, offset
        });
  }
}
