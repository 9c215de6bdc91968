/*
 * Shows the list of batch-scan files stored with LitePal, newest id first, and lets the user
 * create, open, rename or delete them. Each change writes to the database, re-queries the list in
 * the same order and hands it to the adapter, so adapter positions stay aligned with the query
 * order. Renaming and deleting also carry over to PiLiangModel rows whose name matches the file
 * name. Creating or opening a file starts Tab2PLActivity. The empty image is toggled from the
 * adapter's item count.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.activty.Tab2PLActivity;
import rallaren.ewrgt.shenchengqi.ad.AdConfig;
import rallaren.ewrgt.shenchengqi.ad.AdFragment;
import rallaren.ewrgt.shenchengqi.adapter.FileListAdapter;
import rallaren.ewrgt.shenchengqi.entity.PiLiangModel;
import rallaren.ewrgt.shenchengqi.entity.Tab2FileModel;

@SuppressLint("NonConstantResourceId")
public class Tab2Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    private List<Tab2FileModel> files;
    private FileListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("批量扫描");
        // Ordering by "id desc" puts the newest file at position 0; deleteFile relies on the same
        // ordering to map a position to a row.
        files = LitePal.order("id desc").find(Tab2FileModel.class);
        adapter = new FileListAdapter(files);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        updateEmptyView();

        adapter.setOnDeleteClick(this::showDeleteDialog);

        adapter.setOnRenameClick(this::showRenameDialog);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // An existing file is sent under "oldname", while createFile sends a new one under "name";
        // both pass the current item count.
        String filename = adapter.getItem(position).getFilename();
        Log.d("TAG", "onItemClick: " + filename);
        Intent intent = new Intent(getContext(), Tab2PLActivity.class);
        intent.putExtra("count", adapter.getItemCount());
        intent.putExtra("oldname", filename);
        startActivity(intent);
    }

    @OnClick({R.id.start})
    public void onClick(View view) {
        if (view.getId() == R.id.start) {
            // With ads skipped the create dialog opens directly; otherwise showAd runs instead,
            // and showCreateDialog is the AdFragment method this class overrides.
            if (AdConfig.skipAd) {
                showCreateDialog();
            } else {
                showAd();
            }
        }
    }

    @Override
    protected void showCreateDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("创建新文件");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> createFile(builder, dialog, index));
        builder.show();
    }

    private void createFile(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        // Empty input only shows a toast and leaves the dialog open.
        if (text != null && text.length() > 0) {
            List<Tab2FileModel> data = LitePal.findAll(Tab2FileModel.class);
            if (data != null && data.size() > 0) {
                // Names must be unique across all stored files because delete and rename match
                // rows by name; a match shows a message and keeps the dialog open.
                for (int i = 0; i < data.size(); i++) {
                    String filename = data.get(i).getFilename();
                    if (text.toString().equals(filename)) {
                        showMessage(topbar, "名字重复，请重新输入!");
                        return;
                    }
                }
            }

            Toast.makeText(getActivity(), "创建了文件: " + text, Toast.LENGTH_SHORT).show();
            Tab2FileModel tab2FileModel = new Tab2FileModel();
            tab2FileModel.setFilename(text.toString());
            tab2FileModel.save();

            // Re-queried so the new row, with the highest id, appears first.
            files = LitePal.order("id desc").find(Tab2FileModel.class);
            adapter.setList(files);

            // The count is read after setList, so it includes the file just created; for example,
            // two stored files give 3.
            int count = adapter.getItemCount();
            Intent intent = new Intent(getContext(), Tab2PLActivity.class);
            intent.putExtra("name", text.toString());
            intent.putExtra("count", count);
            startActivity(intent);

            updateEmptyView();
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
        }
    }

    private void showRenameDialog(int position) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("重命名");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> renameFile(builder, position, dialog, index));
        builder.show();
    }

    private void showDeleteDialog(int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("确定要删除吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // The delete action is styled as negative so it stands apart from cancel.
        builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> deleteFile(position, dialog, index));
        builder.show();
    }

    private void deleteFile(int position, QMUIDialog dialog, int index) {
        // A fresh query in the same order as the adapter, so removing this position gives the list
        // the adapter should show after the delete; for example, deleting position 0 drops the
        // newest file.
        List<Tab2FileModel> models = LitePal.order("id desc").find(Tab2FileModel.class);
        models.remove(position);
        // The name is read from the adapter before setList replaces its data, so it still refers to the
        // tapped item.
        LitePal.deleteAll(Tab2FileModel.class, "filename=?", adapter.getItem(position).getFilename());
        // Batch records linked by name are removed together with the file, so none remain under a
        // name that no longer exists.
        LitePal.deleteAll(PiLiangModel.class, "name=?", adapter.getItem(position).getFilename());
        adapter.setList(models);
        // Runs after the adapter gets the shorter list, so it sees the count after the delete.
        updateEmptyView();
        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private void renameFile(QMUIDialog.EditTextDialogBuilder builder, int position, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text != null && text.length() > 0) {
            // The check includes the file being renamed, so entering its current name is rejected
            // as a duplicate.
            List<Tab2FileModel> models = LitePal.findAll(Tab2FileModel.class);
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    String filename = models.get(i).getFilename();
                    if (text.toString().equals(filename)) {
                        showMessage(topbar, "名字重复，请重新输入!");
                        return;
                    }
                }
            }
            // Read before the update so both tables can be matched on the name as it was.
            String oldName = adapter.getItem(position).getFilename();

            ContentValues nameValues = new ContentValues();
            nameValues.put("name", text.toString());

            ContentValues filenameValues = new ContentValues();
            filenameValues.put("filename", text.toString());

            // PiLiangModel rows are renamed in the name column and the file row in filename, both
            // keyed by the old name, which keeps the link between them.
            LitePal.updateAll(PiLiangModel.class, nameValues, "name = ?", oldName);
            LitePal.updateAll(Tab2FileModel.class, filenameValues, "filename = ?", oldName);

            files = LitePal.order("id desc").find(Tab2FileModel.class);
            adapter.setList(files);

            // The item count does not change here, so the empty view is left as it is.
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the empty image once the list has items and shows it again when none are left.
     */
    private void updateEmptyView() {
        // Skips the update if it is called before initViews has created the adapter.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                iv_empty.setVisibility(View.GONE);
            } else {
                iv_empty.setVisibility(View.VISIBLE);
            }
        }
    }

}
