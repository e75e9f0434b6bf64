/*
 * Holds the three cell texts of one condition row; left and right start empty, and centerText
 * stays null until set.
 */
package com.tordalia.v360.adapter;

import android.text.Spanned;

public class ConditionItem {

    public String leftText;
    public Spanned centerText;
    public String rightText;
    final RealTimeConditionAdapter owner;

    public ConditionItem(RealTimeConditionAdapter realTimeConditionAdapter) {
        owner = realTimeConditionAdapter;
        leftText = "";
        rightText = "";
    }
}
