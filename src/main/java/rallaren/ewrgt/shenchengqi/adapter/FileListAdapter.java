/*
 * Lists batch-scan files by name and sends taps on each row's rename and delete buttons to two
 * separate position callbacks.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.entity.Tab2FileModel;

/**
 * A row per batch-scan file: its name, with rename and delete buttons.
 */
public class FileListAdapter extends BaseQuickAdapter<Tab2FileModel, BaseViewHolder> {

    private OnPositionClick renameClick;
    private OnPositionClick deleteClick;

    public FileListAdapter(List<Tab2FileModel> files) {
        super(R.layout.item_file, files);
        // Only these two child views report clicks, so a tap elsewhere on the row does nothing
        // here.
        addChildClickViewIds(R.id.rename, R.id.delete);
        setOnItemChildClickListener((adapter, view, position) -> {
            // Any child click whose id is not rename goes to deleteClick. Only the two ids above
            // are registered, so that is the delete button.
            OnPositionClick click = view.getId() == R.id.rename ? renameClick : deleteClick;
            if (click != null) {
                // The callback gets only the position and must look the file up itself.
                click.onClick(position);
            }
        });
    }

    public void setOnRenameClick(OnPositionClick click) {
        renameClick = click;
    }

    public void setOnDeleteClick(OnPositionClick click) {
        deleteClick = click;
    }

    @Override
    protected void convert(BaseViewHolder holder, Tab2FileModel file) {
        holder.setText(R.id.filename, file.getFilename());
    }

    public interface OnPositionClick {
        void onClick(int position);
    }
}
