/*
 * Applies a stored integer offset later. Kind 0 passes it to ColorUtils.applyOffset, and any other
 * kind treats target as a SideSheetBehavior.
 */
package app.ui;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDispatcher implements Runnable {
   public final int kind;
   public final int offset;
   public final Object target;

   public SideSheetDispatcher(Object target, int offset, int kind) {
      this.kind = kind;
      this.target = target;
      this.offset = offset;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((ColorUtils)this.target).applyOffset(this.offset);
            return;
         default:
            SideSheetBehavior behavior = (SideSheetBehavior)this.target;
            View view = (View)behavior.p.get();
            // Does nothing once p.get() returns null.
            if (view != null) {
               behavior.t(view, this.offset, false);
            }
      }
   }
}
