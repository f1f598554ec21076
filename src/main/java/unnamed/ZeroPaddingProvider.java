/*
 * Intrinsic-size provider that reports zero for every measure except the maximum intrinsic width,
 * which it takes from the float held in stateHolder's current state. Equality and hash depend on
 * stateHolder alone.
 */
package unnamed;

public final class ZeroPaddingProvider implements IntrinsicSizes {
   public final StateHolder stateHolder;

   public ZeroPaddingProvider(StateHolder stateHolder) {
      this.stateHolder = stateHolder;
   }

   @Override
   public final int minIntrinsicWidth(MeasureContext measureScope) {
      return 0;
   }

   @Override
   public final int maxIntrinsicWidth(MeasureContext measureScope) {
      // The cast assumes state.current holds a FloatHolder, and anything else throws
      // ClassCastException. The value is read on every call, so the width follows later changes to
      // the state.
      float offset = ((FloatHolder) this.stateHolder.state.current).floatValue();
      boolean isNaN = Float.isNaN(offset);
      int fallback = 0;
      int result = 0;
      // NaN keeps the result at 0. Otherwise the cast truncates toward zero, for example 12.9
      // gives 12 and -3.5 gives -3, and values beyond int range saturate to Integer.MAX_VALUE or
      // Integer.MIN_VALUE.
      if (!isNaN) {
         result = (int)offset;
      }

      // Negative results are clamped to 0, so -3 becomes 0 and the width is never below zero.
      if (result < 0) {
         result = fallback;
      }

      return result;
   }

   @Override
   public final int minIntrinsicHeight(MeasureContext measureScope, LayoutDir layoutDirection) {
      return 0;
   }

   @Override
   public final int maxIntrinsicHeight(MeasureContext measureScope, LayoutDir layoutDirection) {
      return 0;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result;
      if (this == o) {
         result = true;
      } else {
         if (!(o instanceof ZeroPaddingProvider)) {
            return false;
         }

         result = ModifierHelper.isEqual(this.stateHolder, ((ZeroPaddingProvider)o).stateHolder);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // hashCode is called on stateHolder directly, so it must be non-null here.
      return this.stateHolder.hashCode();
   }
}
