/*
 * The constructor builds a fixed set of TemplateRes for a given image count, and each is shown as
 * a generated thumbnail in a RecyclerView. One image gets a single full cell, and two images add a
 * rows layout. Three or more add a grid and two layouts in which the first image takes one half
 * and the rest stack in the other. Taps are reported through the listener with the template and
 * its position.
 */
package com.zenritec.collage.template.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenritec.collage.template.TemplateRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;

/**
 * The layouts offered for a number of images, shown as a row of small drawings; a tap hands the
 * layout to the listener.
 */
public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTemplateSelectListener {
        void onTemplateSelected(TemplateRes template, int position);
    }

    private final Context context;
    private final List<TemplateRes> templates = new ArrayList<TemplateRes>();
    private OnTemplateSelectListener listener;

    public TemplateAdapter(Context context, int count) {
        // A width and height of 1 give ratio 1 when there is a single image.
        this(context, count, 1, 1);
    }

    /** With one image, its single layout takes the image's width and height as its ratio. */
    public TemplateAdapter(Context context, int count, int width, int height) {
        this.context = context;
        // With more than one image, every layout is square, with ratio 1.
        float ratio = count == 1 ? (float) width / height : 1f;
        List<RectF> columns = new ArrayList<RectF>();
        List<RectF> rows = new ArrayList<RectF>();
        for (int i = 0; i < count; i++) {
            // Column i spans i/count to (i+1)/count of the width; with 3 images that is 0 to 1/3,
            // 1/3 to 2/3, and 2/3 to 1.
            columns.add(new RectF((float) i / count, 0, (float) (i + 1) / count, 1));
            rows.add(new RectF(0, (float) i / count, 1, (float) (i + 1) / count));
        }
        templates.add(new TemplateRes("columns", columns, ratio));
        if (count == 1) {
            return;
        }
        templates.add(new TemplateRes("rows", rows, ratio));
        if (count < 3) {
            return;
        }
        // A near-square grid. For 5 images, perRow is ceil(sqrt 5) = 3 and rowCount is (5 + 2) / 3
        // = 2, so three cells sit on top and two below, each half the width.
        int perRow = (int) Math.ceil(Math.sqrt(count));
        int rowCount = (count + perRow - 1) / perRow;
        List<RectF> grid = new ArrayList<RectF>();
        List<RectF> bigLeft = new ArrayList<RectF>();
        List<RectF> bigTop = new ArrayList<RectF>();
        // In both big layouts the first image takes half of the collage, the left half or the top
        // half.
        bigLeft.add(new RectF(0, 0, 0.5f, 1));
        bigTop.add(new RectF(0, 0, 1, 0.5f));
        for (int i = 0; i < count; i++) {
            int row = i / perRow;
            // The last row's cells share its whole width.
            int inRow = row == rowCount - 1 ? count - row * perRow : perRow;
            int col = i - row * perRow;
            grid.add(new RectF((float) col / inRow, (float) row / rowCount, (float) (col + 1) / inRow, (float) (row + 1) / rowCount));
            if (i > 0) {
                // The other count - 1 images split the remaining half evenly; for 5 images each
                // takes a quarter, from (i - 1)/4 to i/4.
                float start = (float) (i - 1) / (count - 1);
                float end = (float) i / (count - 1);
                bigLeft.add(new RectF(0.5f, start, 1, end));
                bigTop.add(new RectF(start, 0.5f, end, 1));
            }
        }
        templates.add(new TemplateRes("grid", grid, ratio));
        templates.add(new TemplateRes("big_left", bigLeft, ratio));
        templates.add(new TemplateRes("big_top", bigTop, ratio));
    }

    /**
     * Null turns tap reporting off; onClick checks for it.
     */
    public void setOnTemplateSelectListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    public TemplateRes getItem(int position) {
        return templates.get(position);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is a 48 dp square with a 6 dp margin on every side.
        int size = ScreenUtil.dip2px(context, 48);
        ImageView view = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        // An anonymous holder is enough, because the ImageView is reached through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateRes template = templates.get(position);
        // Captured at bind time. The list never changes after construction, so the position stays
        // correct.
        final int index = position;
        // The drawing: light cells with a dark gap on a dark square.
        int size = 48;
        // 48 pixels, not dp; the ImageView scales the drawing to its own size.
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        for (RectF cell : template.cells) {
            // Each cell is inset 2 pixels on every side, so neighbouring cells show a 4 pixel line
            // between them and a 2 pixel line at the outer edge.
            canvas.drawRect(cell.left * size + 2, cell.top * size + 2, cell.right * size - 2, cell.bottom * size - 2, paint);
        }
        ((ImageView) holder.itemView).setImageBitmap(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTemplateSelected(template, index);
                }
            }
        });
    }
}
