/*
 * Immutable padding with four float sides, start, top, end and bottom. Start and end are mapped to
 * left and right according to layout direction. The constructor rejects any negative side,
 * equality compares each side through DimensionValues.isSame, and toString formats each side with
 * DimensionValues.format.
 */
package unnamed;

public final class PaddingValuesImpl implements InsetValues {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingValuesImpl(float start, float top, float end, float bottom) {
        super();
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // The four 0/1 flags are combined with &, so the result is 0 as soon as one side is
        // negative. For example, (4, 0, -1, 2) gives 1&1&0&1 = 0. NaN also fails >= 0, so a NaN
        // side is rejected. The fields are assigned before this check runs.
        if (((start >= 0.0F ? 1 : 0) & (top >= 0.0F ? 1 : 0) & (end >= 0.0F ? 1 : 0) & (bottom >= 0.0F ? 1 : 0)) == 0) {
            Failures.illegalArgument("Padding must be non-negative");
        }
   }

   @Override
   public final float leftPadding(LayoutDir direction) {
      float result;
      // Any direction other than Ltr, including null, takes end as the left side.
      if (direction == LayoutDir.Ltr) {
         result = this.start;
      } else {
         result = this.end;
      }

      return result;
   }

   @Override
   public final float rightPadding(LayoutDir direction) {
      float result;
      // This mirrors leftPadding: in Ltr, end is the right side, and in every other direction
      // start is.
      if (direction == LayoutDir.Ltr) {
         result = this.end;
      } else {
         result = this.start;
      }

      return result;
   }

   @Override
   public final float bottomPadding() {
      return this.bottom;
   }

   @Override
   public final float topPadding() {
      return this.top;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = false;
      if (o instanceof PaddingValuesImpl) {
         PaddingValuesImpl other = (PaddingValuesImpl)o;
         float otherStart = other.start;
         if (DimensionValues.isSame(this.start, otherStart) && DimensionValues.isSame(this.top, other.top) && DimensionValues.isSame(this.end, other.end) && DimensionValues.isSame(this.bottom, other.bottom)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Folds start, top, end and then bottom with multiplier 31. Start's hash is multiplied
      // first, and bottom's hash is added last with no multiply after it.
      return Float.hashCode(this.bottom) + PathFactory.hashFloat(this.end, PathFactory.hashFloat(this.top, Float.hashCode(this.start) * 31, 31), 31);
   }

   @Override
   public final String toString() {
      String startText = DimensionValues.format(this.start);
      String topText = DimensionValues.format(this.top);
      String endText = DimensionValues.format(this.end);
      String bottomText = DimensionValues.format(this.bottom);
      return PathFactory.builderOf("PaddingValues(start=", startText, ", top=", topText, ", end=").append(endText).append(", bottom=").append(bottomText).append(")").toString();
   }
}
