/*
 * Rows belong to a file only by matching name to Tab2FileModel's filename, so renaming a file
 * means renaming these rows too.
 */
package rallaren.ewrgt.shenchengqi.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A code scanned into a batch-scan file; name is the file's name.
 */
public class PiLiangModel extends LitePalSupport {
    private String name;
    private String codeMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }
}
