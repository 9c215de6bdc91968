/*
 * Draws each batch record's code image while the row is bound, using the model's colours, logo
 * path and text flag.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.entity.PiliangShengchengModel;
import rallaren.ewrgt.shenchengqi.util.QrEncoder;

/**
 * A row per batch record: codetype 3 draws a CODE_128 barcode, any other a QR code with the logo
 * when one is set, both in colorbefore on colorback; the text goes under it when isshowtext is 1.
 */
public class ResultAdapter extends BaseQuickAdapter<PiliangShengchengModel, BaseViewHolder> {

    public ResultAdapter(List<PiliangShengchengModel> models) {
        super(R.layout.item_result, models);
    }

    @Override
    protected void convert(BaseViewHolder holder, PiliangShengchengModel model) {
        // A null colour falls back to black on white.
        int foreground = model.getColorbefore() == null ? Color.BLACK : model.getColorbefore();
        int background = model.getColorback() == null ? Color.WHITE : model.getColorback();
        Bitmap code;
        // Barcodes are 600×150 with no hints, no text drawn into the bitmap and no logo. Only the
        // foreground colour is used.
        if (model.getCodeType() == 3) {
            code = CodeUtils.createBarCode(model.getCodeMsg(), BarcodeFormat.CODE_128, 600, 150, null, false, foreground);
        } else {
            // A null or empty path means no logo. decodeFile returns null for an unreadable file,
            // which also leaves the code without one.
            Bitmap logo = TextUtils.isEmpty(model.getLogo()) ? null : BitmapFactory.decodeFile(model.getLogo());
            // QR codes are built at 400×400 in UTF-8 with the record's two colours and the decoded
            // logo.
            code = QrEncoder.createQrCode(model.getCodeMsg(), 400, 400, "UTF-8", "H", "1", foreground, background,
                    logo, 0.2f, null);
        }
        // The view's background is set too, so any space around the bitmap matches. The text is
        // hidden for any isshowtext other than 1, including 0.
        holder.setImageBitmap(R.id.code, code)
                .setBackgroundColor(R.id.code, background)
                .setText(R.id.text, model.getCodeMsg())
                .setGone(R.id.text, model.getIsshowtext() != 1);
    }
}
