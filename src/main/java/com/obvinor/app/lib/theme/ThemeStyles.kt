/*
 * Enumerates thirty builder blocks; invoking one casts the receiver to the builder type its index
 * expects and sets fixed corner, shape, size, padding, offset, image or float values on it.
 * Dispatch goes by styleIndex, not by entry name, so an entry's effect is whatever its index
 * branch does. Several shape branches hand another entry to corner, chaining one block to another.
 */
package com.obvinor.app.lib.theme

import androidx.compose.ui.unit.Dp
import shapes.cornerSize

// Style builder blocks; styleIndex selects which builder is applied to the receiver.
enum class ThemeStyles(
   val styleIndex: Int
) : Function1<Any?, Unit> {
   EmptyStyle(styleIndex = 0),
   Corner10(styleIndex = 1),
   ShapeCorner10(styleIndex = 2),
   Corner10Alt(styleIndex = 3),
   ShapeCorner10Alt(styleIndex = 4),
   Corner10Beta(styleIndex = 5),
   ShapeCorner10Beta(styleIndex = 6),
   Corner50(styleIndex = 7),
   Corner50Variant(styleIndex = 8),
   ShapeCorner50(styleIndex = 9),
   ShapeVariant(styleIndex = 10),
   Padding0(styleIndex = 11),
   Padding10(styleIndex = 12),
   Margin10(styleIndex = 13),
   MarginEnd5(styleIndex = 14),
   Margin5(styleIndex = 15),
   Margin2(styleIndex = 16),
   Margin20(styleIndex = 17),
   Margin8(styleIndex = 18),
   MarginComposite(styleIndex = 19),
   Scale085(styleIndex = 20),
   RotateMinus30(styleIndex = 21),
   TranslateMinus15(styleIndex = 22),
   ConstraintWidth36(styleIndex = 23),
   Constraint20Square(styleIndex = 24),
   Constraint25Square(styleIndex = 25),
   Constraint36Square(styleIndex = 26),
   ConstraintWidth40(styleIndex = 27),
   ConstraintRectangle(styleIndex = 28),
   ImageLunarDecor(styleIndex = 29)
   ;

   /**
    * Each cast fails when the receiver is null or of another type, so callers must pass the
    * builder that matches the index.
    */
   override fun invoke(p1: Any?) {
      when (this.styleIndex) {
         0 -> {
            p1 as CornerBuilder
            p1.percent(50)
         }
         1 -> {
            p1 as ShapeBuilder
            // Passes entry 0, whose block sets a 50 percent corner, as the corner block.
            p1.corner(EmptyStyle)
         }
         2 -> {
            p1 as RawInsets
            // Sets a 36 dp minimum width together with a fixed 36 dp height.
            p1.minWidth = Dp(36f)
            p1.height = Dp(36f)
         }
         3 -> {
            p1 as PaddingBuilder
            p1.horizontal = Dp(10f)
         }
         4 -> {
            p1 as CornerBuilder
            p1.percent(50)
         }
         5 -> {
            p1 as ShapeBuilder
            // Uses entry 4, which also sets 50 percent, as the corner block.
            p1.corner(ShapeCorner10Alt)
         }
         6 -> {
            p1 as RawInsets
            p1.height = Dp(36f)
         }
         // Index 7 casts and sets nothing, so any receiver, null included, passes through
         // untouched.
         7 -> {

         }
         8 -> {
            p1 as PaddingBuilder
            p1.top = Dp(10f)
         }
         9 -> {
            p1 as CornerBuilder
            p1.size(cornerSize(10))
         }
         10 -> {
            p1 as ShapeBuilder
            // Corner block is entry 9, which sizes the corner with cornerSize(10).
            p1.corner(ShapeCorner50)
         }
         11 -> {
            p1 as PaddingBuilder
            p1.start = Dp(5f)
         }
         12 -> {
            p1 as RawInsets
            p1.width = Dp(20f)
            p1.height = Dp(20f)
         }
         13 -> {
            p1 as PaddingBuilder
            // Zeroes every side at once through all.
            p1.all = Dp(0f)
         }
         14 -> {
            p1 as PaddingBuilder
            // Sides are set separately: 65 dp top, 38 dp bottom and 10 dp horizontal.
            p1.top = Dp(65f)
            p1.bottom = Dp(38f)
            p1.horizontal = Dp(10f)
         }
         15 -> {
            p1 as CornerBuilder
            p1.size(cornerSize(10))
         }
         16 -> {
            p1 as ShapeBuilder
            // Corner block is entry 15, another cornerSize(10) block.
            p1.corner(Margin5)
         }
         17 -> {
            p1 as RawInsets
            p1.height = Dp(40f)
         }
         18 -> {
            p1 as PaddingBuilder
            p1.vertical = Dp(5f)
         }
         19 -> {
            p1 as PaddingBuilder
            p1.bottom = Dp(2f)
         }
         20 -> {
            p1 as RawInsets
            p1.width = Dp(25f)
            p1.height = Dp(6f)
         }
         21 -> {
            p1 as CornerBuilder
            p1.size(cornerSize(10))
         }
         22 -> {
            p1 as ShapeBuilder
            // Corner block is entry 21, the third cornerSize(10) block in the list.
            p1.corner(RotateMinus30)
         }
         23 -> {
            p1 as DpRange
            // Only y is set, to -15 dp; x keeps whatever the receiver already holds.
            p1.y = Dp(-15f)
         }
         24 -> {
            p1 as PaddingBuilder
            p1.end = Dp(20f)
         }
         25 -> {
            p1 as RawInsets
            p1.width = Dp(25f)
            p1.height = Dp(25f)
         }
         26 -> {
            p1 as ImageScope
            p1.resourceId = com.obvinor.mimikkoui.R.drawable.lunar_decorate_icon
         }
         27 -> {
            p1 as NullableFloats
            // Only z is assigned, -30f; other components stay as they are.
            p1.z = -30f
         }
         28 -> {
            p1 as PaddingBuilder
            p1.start = Dp(8f)
            p1.bottom = Dp(8f)
         }
         else -> {
            p1 as FloatRange
            p1.x = 0.85f
            p1.y = 0.85f
         }
      }
   }
}
