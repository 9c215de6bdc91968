/*
 * Fields shared by the scan and make history records, which LitePal stores through those
 * subclasses. RecordAdapter reads these three values to draw each history row.
 */
package rallaren.ewrgt.shenchengqi.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A code kept in a history: img is the saved image's path, type 条形码 or 二维码, codeMsg the text.
 */
public class CodeRecord extends LitePalSupport {
    private String img;
    private String type;
    private String codeMsg;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }
}
