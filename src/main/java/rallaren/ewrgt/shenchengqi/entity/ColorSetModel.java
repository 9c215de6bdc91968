/*
 * Plain holder that pairs a colorback color and a colorbefore color with an int type, with no
 * logic beyond its getters and setters.
 */
package rallaren.ewrgt.shenchengqi.entity;

public class ColorSetModel {
    /**
     * Integer rather than int, so either color may be null when unset.
     */
    private Integer colorback;
    private Integer colorbefore;
    private int type;

    public ColorSetModel(Integer colorback,int type, Integer colorbefore) {
        this.colorback = colorback;
        this.type = type;
        this.colorbefore = colorbefore;

    }

    public Integer getColorback() {
        return colorback;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }

    public int getType() {
        return type;
    }

    public void setColorback(Integer colorback) {
        this.colorback = colorback;
    }

    public void setColorbefore(Integer colorbefore) {
        this.colorbefore = colorbefore;
    }

    public void setType(int type) {
        this.type = type;
    }
}
