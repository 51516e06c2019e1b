/*
 * Shows a bar of eleven editing buttons and turns a tap on any of them into a single EditBtnType
 * value passed to one MainEditBarListener. initView inflates the layout, gives every button the
 * same click handler and the same width, and sizes the container to hold all eleven side by side.
 * The fitBg and addRes buttons can be shown or hidden at run time.
 */
package com.calnovio.videoeditor.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.util.ScreenUtil;

public class MainEditBarView extends FrameLayout{

    /**
     * One value per button. BarClickListener maps each button id to its value.
     */
    public enum EditBtnType{
        Edit,
        Text,
        Filter,
        Sticker,
        MovieSticker,
        MutiMusic,
        RecordAudio,
        Trans,
        SpecialEffect,
        FitBg,
        AddRes
    }

    /**
     * Receives the tapped button's type. While no listener is set, taps are ignored.
     */
    public interface MainEditBarListener{
        void onBtnClick(EditBtnType type);
    }

    private MainEditBarListener listener;

    public MainEditBarView(Context context) {
        super(context);
        this.initView(context);
    }

    public MainEditBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public MainEditBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * GONE removes the button from the layout, but the container width set in initView still
     * counts all eleven buttons.
     */
    public void setFitBgVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.fitBg).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.fitBg).setVisibility(GONE);
        }
    }

    /**
     * Works the same way as setFitBgVisible, for the addRes button.
     */
    public void setAddResVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.addRes).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.addRes).setVisibility(GONE);
        }
    }

    public void reset(){

    }

    /**
     * One shared instance handles every button and tells them apart by view id.
     */
    private BarClickListener clickListener = new BarClickListener();

    public void setMainEditBarListener(MainEditBarListener listener) {
        this.listener = listener;
    }
    class BarClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

            // Checked first, so taps made before setMainEditBarListener do nothing.
            if (listener == null)
                return;

            if(v!=null){
                // Any id not listed in this switch produces no callback.
                switch (v.getId()){
                    case R.id.edit:
                        listener.onBtnClick(EditBtnType.Edit);
                        break;
                    case R.id.text:
                        listener.onBtnClick(EditBtnType.Text);
                        break;
                    case R.id.filter:
                        listener.onBtnClick(EditBtnType.Filter);
                        break;
                    case R.id.sticker:
                        listener.onBtnClick(EditBtnType.Sticker);
                        break;
                    case R.id.movieSticker:
                        listener.onBtnClick(EditBtnType.MovieSticker);
                        break;
                    case R.id.music:
                        listener.onBtnClick(EditBtnType.MutiMusic);
                        break;
                    case R.id.record:
                        listener.onBtnClick(EditBtnType.RecordAudio);
                        break;
                    case R.id.trans:
                        listener.onBtnClick(EditBtnType.Trans);
                        break;
                    case R.id.specialEffect:
                        listener.onBtnClick(EditBtnType.SpecialEffect);
                        break;
                    case R.id.fitBg:
                        listener.onBtnClick(EditBtnType.FitBg);
                        break;
                    case R.id.addRes:
                        listener.onBtnClick(EditBtnType.AddRes);
                        break;
                }
            }


        }
    }
    /**
     * Inflates into this frame, then attaches the shared click handler and sets the widths.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_main_edit_bar, this, true);

        this.findViewById(R.id.edit).setOnClickListener(clickListener);
        this.findViewById(R.id.text).setOnClickListener(clickListener);
        this.findViewById(R.id.filter).setOnClickListener(clickListener);
        this.findViewById(R.id.sticker).setOnClickListener(clickListener);
        this.findViewById(R.id.movieSticker).setOnClickListener(clickListener);
        this.findViewById(R.id.music).setOnClickListener(clickListener);
        this.findViewById(R.id.record).setOnClickListener(clickListener);
        this.findViewById(R.id.trans).setOnClickListener(clickListener);
        this.findViewById(R.id.specialEffect).setOnClickListener(clickListener);
        this.findViewById(R.id.fitBg).setOnClickListener(clickListener);
        this.findViewById(R.id.addRes).setOnClickListener(clickListener);

        // 4.5 items fit across the screen width
        int itemWidth = (int) (ScreenUtil.getScreenWidth(context)*1.0f/4.5f);

        // Every button gets the same width, e.g. 1080/4.5 = 240 pixels on a 1080-pixel-wide
        // screen.
        findViewById(R.id.edit).getLayoutParams().width = itemWidth;
        findViewById(R.id.text).getLayoutParams().width = itemWidth;
        findViewById(R.id.filter).getLayoutParams().width = itemWidth;
        findViewById(R.id.sticker).getLayoutParams().width = itemWidth;
        findViewById(R.id.specialEffect).getLayoutParams().width = itemWidth;
        findViewById(R.id.movieSticker).getLayoutParams().width = itemWidth;
        findViewById(R.id.music).getLayoutParams().width = itemWidth;
        findViewById(R.id.record).getLayoutParams().width = itemWidth;
        findViewById(R.id.trans).getLayoutParams().width = itemWidth;
        findViewById(R.id.fitBg).getLayoutParams().width = itemWidth;
        findViewById(R.id.addRes).getLayoutParams().width = itemWidth;

        // The container width is fixed at eleven button widths, e.g. 240 × 11 = 2640 pixels on a
        // 1080-pixel screen, so only about four and a half buttons fit on screen at once.
        findViewById(R.id.edit_item_container).getLayoutParams().width=itemWidth*11;
    }
}
