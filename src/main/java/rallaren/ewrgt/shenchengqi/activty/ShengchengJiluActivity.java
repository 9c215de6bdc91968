/*
 * Loads ShengchengModel records from LitePal, newest id first, into a GenerateHistoryAdapter once
 * the MANAGE_EXTERNAL_STORAGE request's callback runs, and shows or hides iv_empty by count. A
 * delete, confirmed in a dialog, removes every stored record with the row's img path and one row
 * from the list. Share passes the row's image path to ShareUtils.shareImage.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.adapter.GenerateHistoryAdapter;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;
import rallaren.ewrgt.shenchengqi.util.ShareUtils;

/**
 * Generation history screen. It follows the same flow as SaomiaojiluActivity, but for
 * ShengchengModel records, under the title "历史生成".
 */
@SuppressLint("NonConstantResourceId")
public class ShengchengJiluActivity extends AdBaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Starts empty for the adapter. loadHistory replaces it with LitePal's list, and deleteItem
     * removes from it by adapter position.
     */
    private List<ShengchengModel> models = new ArrayList<>();
    private GenerateHistoryAdapter adapter;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shengchengjilu;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topbar.setTitle("历史生成");
        adapter = new GenerateHistoryAdapter(models);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        // Both listeners receive the adapter position and that row's model.
        adapter.setOnDeleteListener((position, model) -> showDeleteDialog(position, model));
        adapter.setOnShareListener((position, model) -> onShareClick(position, model));

        // The list is loaded only through this callback, so it stays empty until the callback
        // fires.
        PermissionHelper.requestPermissions(ShengchengJiluActivity.this, () -> {
            loadHistory();
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog(int position, ShengchengModel model) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage("确定要删除吗？");
        builder.addAction("取消", (dialog, which) -> dialog.dismiss());
        builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog1, which) -> {
            deleteItem(position, dialog1, which);
        });
        builder.show();
    }

    private void onShareClick(int position, ShengchengModel model) {
        ShareUtils.shareImage(context, model.getImg());
    }

    /**
     * 加载历史记录
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadHistory() {
        // Ordered by id descending, so the newest record is first. The same list goes to the
        // adapter, keeping positions in models and the adapter aligned for deleteItem.
        models = LitePal.order("id desc").find(ShengchengModel.class);
        adapter.setNewInstance(models);
        if (models.size() > 0) {
            iv_empty.setVisibility(View.GONE);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 删除单个条目
     */
    @SuppressLint("NotifyDataSetChanged")
    private void deleteItem(int position, QMUIDialog dialog1, int index) {
        // There is no adapter null check here, so this relies on init() having created the
        // adapter. Every record with this img value leaves the database, while only one row leaves
        // the list.
        LitePal.deleteAll(ShengchengModel.class, "img=?", adapter.getItem(position).getImg());
        models.remove(position);
        adapter.notifyDataSetChanged();

        // Re-queries the database to decide on the empty view. This step can show iv_empty but
        // never hides it.
        List<ShengchengModel> modelList = LitePal.order("id desc").find(ShengchengModel.class);
        if (modelList == null || modelList.size() < 1) {
            iv_empty.setVisibility(View.VISIBLE);
        }
        // The confirmation toast shows before the dialog is dismissed, and neither depends on
        // whether any record matched.
        showToast("删除成功");
        dialog1.dismiss();
    }

}
