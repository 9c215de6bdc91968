/*
 * A LitePal row holding only the name, which its PiLiangModel rows also carry as their link.
 */
package rallaren.ewrgt.shenchengqi.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A batch-scan file; its codes are the PiLiangModel rows of the same name.
 */
public class Tab2FileModel extends LitePalSupport {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
