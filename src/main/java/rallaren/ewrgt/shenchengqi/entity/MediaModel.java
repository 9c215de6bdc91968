/*
 * The path cannot change after posting; PiliangMoreActivity sends the picker's first path.
 */
package rallaren.ewrgt.shenchengqi.entity;

/**
 * EventBus event carrying a picked image's path.
 */
public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
