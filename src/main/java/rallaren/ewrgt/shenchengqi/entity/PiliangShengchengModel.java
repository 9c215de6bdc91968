/*
 * Record persisted through LitePal that keeps one generated code's settings: its content and code
 * type, name, image path, logo, display flags and the colors used to draw it. The fields are read
 * and written only through plain accessors. The initializers give each new record black-on-white
 * defaults before any setter runs.
 */
package rallaren.ewrgt.shenchengqi.entity;

import android.graphics.Color;

import org.litepal.crud.LitePalSupport;

public class PiliangShengchengModel extends LitePalSupport {
    private int id;

    private String imgUrl;
    private String type;

    private String name;

    private int codeType;

    private String codeMsg;

    private String logo;

    private int totype;

    /**
     * Starts at 1 on every new record until setIsshowtext changes it.
     */
    private int isshowtext = 1;

    /**
     * Hex text form of a color, kept apart from the two int color fields below; setting one does
     * not update the others.
     */
    private String color = "#000000";

    /**
     * Color.parseColor yields the packed ARGB int, here 0xFF000000 (-16777216 as a signed int) for
     * opaque black.
     */
    private Integer colorbefore = Color.parseColor("#000000");

    /**
     * Opaque white parses to 0xFFFFFFFF, which is -1 as a signed int, so a stored -1 here means
     * white and not a missing value.
     */
    private Integer colorback = Color.parseColor("#ffffff");

    public String getCodeMsg() {
        return codeMsg;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getColor() {
        return color;
    }

    public Integer getColorback() {
        return colorback;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsshowtext() {
        return isshowtext;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getTotype() {
        return totype;
    }

    public String getType() {
        return type;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorback(Integer colorback) {
        this.colorback = colorback;
    }

    public void setColorbefore(Integer colorbefore) {
        this.colorbefore = colorbefore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsshowtext(int isshowtext) {
        this.isshowtext = isshowtext;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotype(int totype) {
        this.totype = totype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
