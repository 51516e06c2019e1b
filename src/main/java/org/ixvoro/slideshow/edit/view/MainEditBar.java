/*
 * A horizontal bar of nine editing buttons that turns each click into an EditBtnType and passes it
 * to one MainEditBarListener. init inflates the layout, attaches one shared click listener to
 * every button and sizes the buttons from the screen width. Clicks that arrive before a listener
 * is set are dropped.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.sys.util.ScreenUtil;

public class MainEditBar extends FrameLayout implements IEditView {

    private MainEditBarListener listener;
    /**
     * A single instance serves all nine buttons and tells them apart by view id.
     */
    private MainEditBar.EditBarClickListener clickListener = new MainEditBar.EditBarClickListener();

    public MainEditBar(Context context) {
        super(context);
        this.init(context);
    }

    public void setMainEditBarListener(MainEditBar.MainEditBarListener listener) {
        this.listener = listener;
    }

    public void reset() {

    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.view_main_edit, this, true);
        this.findViewById(R.id.edit).setOnClickListener(this.clickListener);
        // The text button is found by the support library's text id, and the click switch matches
        // that same id.
        this.findViewById(android.support.v4.R.id.text).setOnClickListener(this.clickListener);
        this.findViewById(R.id.filter).setOnClickListener(this.clickListener);
        this.findViewById(R.id.sticker).setOnClickListener(this.clickListener);
        this.findViewById(R.id.movieSticker).setOnClickListener(this.clickListener);
        this.findViewById(R.id.music).setOnClickListener(this.clickListener);
        this.findViewById(R.id.record).setOnClickListener(this.clickListener);
        this.findViewById(R.id.trans).setOnClickListener(this.clickListener);
        this.findViewById(R.id.specialEffect).setOnClickListener(this.clickListener);
        // 4.5 buttons fit across the screen; the container holds all 9
        int itemWidth = (int)((float)ScreenUtil.getScreenWidth(context) * 1.0F / 4.5F);
        this.findViewById(R.id.edit).getLayoutParams().width = itemWidth;
        this.findViewById(android.support.v4.R.id.text).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.filter).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.sticker).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.specialEffect).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.movieSticker).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.music).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.record).getLayoutParams().width = itemWidth;
        this.findViewById(R.id.trans).getLayoutParams().width = itemWidth;
        // The container width must equal itemWidth times the number of buttons, so adding a button
        // means changing this 9, the wiring above and the enum together.
        this.findViewById(R.id.edit_item_container).getLayoutParams().width = itemWidth * 9;
    }

    public MainEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public MainEditBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public interface MainEditBarListener {
        void onButtonClick(MainEditBar.EditBtnType type);
    }

    class EditBarClickListener implements View.OnClickListener {

        EditBarClickListener() {
        }

        @Override
        public void onClick(View clicked) {
            // With no listener yet, the click is ignored before the id is examined.
            if(MainEditBar.this.listener == null) {
                return;
            }
            if(clicked != null) {
                // A clicked view whose id is not listed here produces no callback.
                switch(clicked.getId()) {
                    case R.id.edit:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.Edit);
                        break;
                    case R.id.filter:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.Filter);
                        break;
                    case R.id.movieSticker:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.MovieSticker);
                        break;
                    case R.id.music:
                        // The music button maps to MutiMusic and the record button to RecordAudio.
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.MutiMusic);
                        break;
                    case R.id.record:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.RecordAudio);
                        break;
                    case R.id.specialEffect:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.SpecialEffect);
                        break;

                    case R.id.sticker:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.Sticker);
                        break;
                    case android.support.v4.R.id.text:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.Text);
                        break;

                    case R.id.trans:
                        MainEditBar.this.listener.onButtonClick(MainEditBar.EditBtnType.Trans);
                }

            }

        }
    }

    /**
     * One constant for each of the nine buttons that EditBarClickListener maps.
     */
    public static enum EditBtnType {

        Edit,
        Text,
        Filter,
        Sticker,
        MovieSticker,
        MutiMusic,
        RecordAudio,
        Trans,
        SpecialEffect

    }
}
