/*
 * Stacks a ShowTextStickerView under a bottom bar holding an EditText and a done button. addText
 * or showEditor opens the bar and tells the state listener. Done runs finishText, which closes the
 * bar, renders the trimmed text with drawText into a StickerBase and reports it as added or
 * edited. The map texts remembers each sticker's text by its key, which is how showEditor tells a
 * text sticker apart and refills the field. The fonts in tfList and the size in InstaTextConfig
 * are static, so every instance shares them.
 */
package com.calnovio.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.sticker.core.StickerBase;

/**
 * The text sticker editor: a field and a done button over the player. Done turns the text into a
 * sticker picture and hands it on, as a new text or as the edit of the selected one.
 */
public class InstaTextView3 extends FrameLayout {

    public interface OnTextStickerListener {
        void onTextEdited(StickerBase sticker);

        void onTextAdded(StickerBase sticker);
    }

    /** Told when the text editor opens and when it closes. */
    public interface TextStateListener {
        void onEditStart();

        void onEditFinish();
    }

    /**
     * Static, so it is set once through setTfList for all editors; drawText uses only the first
     * entry.
     */
    private static List<Typeface> tfList = new ArrayList<Typeface>();

    private final ShowTextStickerView showTextView;
    private final LinearLayout editor;
    private final EditText input;
    /**
     * Text per sticker key, filled in finishText; only stickers made here can be reopened as text.
     */
    private final Map<String, String> texts = new HashMap<String, String>();
    private OnTextStickerListener listener;
    private TextStateListener stateListener;
    /**
     * The key of the sticker being edited, or null for a new text; it decides which listener
     * method finishText calls.
     */
    private String editingKey;

    public static void setTfList(List<Typeface> list) {
        // Null becomes an empty list, so drawText can test isEmpty without a null check.
        tfList = list != null ? list : new ArrayList<Typeface>();
    }

    public InstaTextView3(Context context) {
        this(context, null);
    }

    public InstaTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTextView = new ShowTextStickerView(context);
        addView(showTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editor = new LinearLayout(context);
        editor.setBackgroundColor(0xCC000000);
        editor.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setTextColor(Color.WHITE);
        editor.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button done = new Button(context);
        done.setText(R.string.insta_text_done);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishText();
            }
        });
        editor.addView(done, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until addText or showEditor opens it.
        editor.setVisibility(GONE);
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    /**
     * This listener receives both added and edited stickers; setFinishEditTextCall sets the state
     * listener instead.
     */
    public void setFinishAddTextCall(OnTextStickerListener listener) {
        this.listener = listener;
    }

    public void setFinishEditTextCall(TextStateListener listener) {
        stateListener = listener;
    }

    /** Opens the editor for a new text. */
    public void addText() {
        // Clearing the key makes the next done report onTextAdded.
        editingKey = null;
        input.setText("");
        editor.setVisibility(VISIBLE);
        input.requestFocus();
        if (stateListener != null) {
            stateListener.onEditStart();
        }
    }

    /** Opens the editor on the selected text sticker, or for a new text when none is selected. */
    public void showEditor() {
        StickerBase selected = showTextView.getSelectedSticker();
        // Only stickers whose key is in texts count; a selected picture sticker opens an empty
        // editor for a new text instead.
        if (selected == null || !texts.containsKey(selected.key)) {
            addText();
            return;
        }
        editingKey = selected.key;
        // Unlike addText, this does not request focus for the field.
        input.setText(texts.get(editingKey));
        editor.setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onEditStart();
        }
    }

    void finishText() {
        // The editor closes and onEditFinish fires even when the text is blank and nothing is
        // made.
        editor.setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onEditFinish();
        }
        String text = input.getText().toString().trim();
        // Blank text or no listener means no sticker is made and texts is unchanged.
        if (text.isEmpty() || listener == null) {
            return;
        }
        StickerBase sticker = new StickerBase(drawText(text));
        sticker.name = text;
        if (editingKey != null) {
            // Reusing the old key makes the put below overwrite the old text instead of adding a
            // second entry.
            sticker.key = editingKey;
        }
        // For a new text, the key is whatever StickerBase assigned.
        texts.put(sticker.key, text);
        if (editingKey != null) {
            listener.onTextEdited(sticker);
        } else {
            listener.onTextAdded(sticker);
        }
    }

    /** The text in white with a dark shadow, in the first font of the list. */
    public static Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(InstaTextConfig.textSize);
        paint.setShadowLayer(4, 2, 2, Color.DKGRAY);
        if (!tfList.isEmpty()) {
            paint.setTypeface(tfList.get(0));
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int pad = 8;
        // The bitmap is the tight text bounds plus 8 px on each side, e.g. bounds of 200 x 40 give
        // 216 x 56; the shadow, offset 2 px with radius 4, stays within that margin.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * pad, bounds.height() + 2 * pad, Bitmap.Config.ARGB_8888);
        // bounds.top is negative above the baseline, so drawing at pad - left, pad - top puts the
        // bounds' corner at (8, 8).
        new Canvas(bitmap).drawText(text, pad - bounds.left, pad - bounds.top, paint);
        return bitmap;
    }

    /**
     * Forgets all texts, so earlier stickers can no longer be reopened for editing; the state
     * listener is kept, and onEditFinish is not called.
     */
    public void release() {
        editor.setVisibility(GONE);
        listener = null;
        texts.clear();
    }
}
