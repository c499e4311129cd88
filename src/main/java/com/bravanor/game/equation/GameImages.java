/*
 * Holds the shared bitmap tables for drawing numbers, operators, timer digits and blanks, each
 * indexed so that a digit value picks its own image. Every array is public static and built once
 * when the class is initialised. Callers read entries by index, and because no array is final any
 * caller can replace an entry or a whole table for everyone.
 */
package com.bravanor.game.equation;

import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.makeone.R;

public final class GameImages
{

    public GameImages()
    {
    }

    /**
     * Digits 0 to 9 sit at their own index, index 10 is null so there is no small plus sign, and
     * index 11 is the minus sign. A caller that indexes 10 gets null and must not draw it.
     */
    public static ResourceBitmap smallDigits[] = {
        new ResourceBitmap(R.drawable.s0_30), new ResourceBitmap(R.drawable.s1_30), new ResourceBitmap(R.drawable.s2_30), new ResourceBitmap(R.drawable.s3_30), new ResourceBitmap(R.drawable.s4_30), new ResourceBitmap(R.drawable.s5_30), new ResourceBitmap(R.drawable.s6_30), new ResourceBitmap(R.drawable.s7_30), new ResourceBitmap(R.drawable.s8_30), new ResourceBitmap(R.drawable.s9_30), null, new ResourceBitmap(R.drawable.sminus_30)
    };
    /**
     * Same layout as smallDigits except that index 10 holds a plus sign, so 10 is plus and 11 is
     * minus; for example the value 7 draws entry 7.
     */
    public static ResourceBitmap bigDigits[] = {
        new ResourceBitmap(R.drawable.b0_60), new ResourceBitmap(R.drawable.b1_60), new ResourceBitmap(R.drawable.b2_60), new ResourceBitmap(R.drawable.b3_60), new ResourceBitmap(R.drawable.b4_60), new ResourceBitmap(R.drawable.b5_60), new ResourceBitmap(R.drawable.b6_60), new ResourceBitmap(R.drawable.b7_60), new ResourceBitmap(R.drawable.b8_60), new ResourceBitmap(R.drawable.b9_60), new ResourceBitmap(R.drawable.bplus_60), new ResourceBitmap(R.drawable.bminus_60)
    };
    /**
     * Red counterpart of bigDigits with identical indices, so a caller can switch colour by
     * swapping the array and keeping the index.
     */
    public static ResourceBitmap redBigDigits[] = {
        new ResourceBitmap(R.drawable.r0_60), new ResourceBitmap(R.drawable.r1_60), new ResourceBitmap(R.drawable.r2_60), new ResourceBitmap(R.drawable.r3_60), new ResourceBitmap(R.drawable.r4_60), new ResourceBitmap(R.drawable.r5_60), new ResourceBitmap(R.drawable.r6_60), new ResourceBitmap(R.drawable.r7_60), new ResourceBitmap(R.drawable.r8_60), new ResourceBitmap(R.drawable.r9_60), new ResourceBitmap(R.drawable.rplus_60), new ResourceBitmap(R.drawable.rminus_60)
    };
    /**
     * Only the ten digits, indices 0 to 9; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static ResourceBitmap gameNumbers[] = {
        new ResourceBitmap(R.drawable.game_num0), new ResourceBitmap(R.drawable.game_num1), new ResourceBitmap(R.drawable.game_num2), new ResourceBitmap(R.drawable.game_num3), new ResourceBitmap(R.drawable.game_num4), new ResourceBitmap(R.drawable.game_num5), new ResourceBitmap(R.drawable.game_num6), new ResourceBitmap(R.drawable.game_num7), new ResourceBitmap(R.drawable.game_num8), new ResourceBitmap(R.drawable.game_num9)
    };
    /**
     * Operator images in the order addition, minus, multiplication, division, so indices 0 to 3
     * pick the operator.
     */
    public static ResourceBitmap symbols[] = {
        new ResourceBitmap(R.drawable.game_symbol_addition), new ResourceBitmap(R.drawable.game_symbol_minus), new ResourceBitmap(R.drawable.game_symbol_multiplication), new ResourceBitmap(R.drawable.game_symbol_division)
    };
    /**
     * Twenty entries: 0 to 9 are the plain digits and 10 to 19 the red ones, so the red form of
     * digit d is at d + 10; for example red 4 is entry 14.
     */
    public static ResourceBitmap timeDigits[] = {
        new ResourceBitmap(R.drawable.game_time0), new ResourceBitmap(R.drawable.game_time1), new ResourceBitmap(R.drawable.game_time2), new ResourceBitmap(R.drawable.game_time3), new ResourceBitmap(R.drawable.game_time4), new ResourceBitmap(R.drawable.game_time5), new ResourceBitmap(R.drawable.game_time6), new ResourceBitmap(R.drawable.game_time7), new ResourceBitmap(R.drawable.game_time8), new ResourceBitmap(R.drawable.game_time9), new ResourceBitmap(R.drawable.game_time0_red), new ResourceBitmap(R.drawable.game_time1_red), new ResourceBitmap(R.drawable.game_time2_red), new ResourceBitmap(R.drawable.game_time3_red), new ResourceBitmap(R.drawable.game_time4_red), new ResourceBitmap(R.drawable.game_time5_red), new ResourceBitmap(R.drawable.game_time6_red), new ResourceBitmap(R.drawable.game_time7_red), new ResourceBitmap(R.drawable.game_time8_red), new ResourceBitmap(R.drawable.game_time9_red)
    };
    /**
     * Index 0 is the blank, 1 its over form, 2 the left bracket and 3 the right bracket.
     */
    public static ResourceBitmap blanks[] = {
        new ResourceBitmap(R.drawable.game_blank), new ResourceBitmap(R.drawable.game_blank_over), new ResourceBitmap(R.drawable.game_bracket_left), new ResourceBitmap(R.drawable.game_bracket_right)
    };

}
