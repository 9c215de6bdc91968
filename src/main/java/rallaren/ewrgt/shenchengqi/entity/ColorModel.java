/*
 * Supplies the fixed palette that the color-picker grids show: a list of eight opaque ARGB ints,
 * in the order the grid cells appear.
 */
package rallaren.ewrgt.shenchengqi.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorModel {
    /**
     * Builds a new list on each call, so a caller may change its list without affecting the next
     * caller.
     */
    public static List<Integer> getColor() {
        List<Integer> colorModels = new ArrayList<>();
        colorModels.add(Color.parseColor("#000000"));
        colorModels.add(Color.parseColor("#FFFFFF"));
        colorModels.add(Color.parseColor("#FA2323"));
        colorModels.add(Color.parseColor("#40F5E7"));
        colorModels.add(Color.parseColor("#E53BA2"));
        colorModels.add(Color.parseColor("#FFB800"));
        colorModels.add(Color.parseColor("#2E20F2"));
        colorModels.add(Color.parseColor("#48FE69"));
        return colorModels;
    }
}
