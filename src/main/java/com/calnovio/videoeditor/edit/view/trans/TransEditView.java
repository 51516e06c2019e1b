/*
 * Adapts the slideshow's TransEditView2 to the editor's clips and listener. setInputOperator gives
 * the panel a new list of the operator's clips. setEditViewListener turns the panel's confirm into
 * one onTransitionChanged call per selected clip. A null transition type means random, and each
 * clip then draws its own transition from TransManager.
 */
package com.calnovio.videoeditor.edit.view.trans;

import android.content.Context;
import android.view.View;

import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.ixvoro.slideshow.edit.view.TransEditView2;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * The editor's transition panel: the slideshow's transition panel over the editor's clips. The
 * picked transition, or a random one each, follows each selected clip.
 */
public class TransEditView extends TransEditView2 {
    /**
     * A single Random is shared by every confirm on this view.
     */
    private final Random random = new Random();

    public TransEditView(Context context) {
        super(context, 0, null);
    }

    public void setInputOperator(InputOperator operator) {
        setSrcList(new ArrayList<VideoImageRes>(operator.getResList()));
    }

    public void setEditViewListener(final BaseEditView.EditViewListener listener) {
        setImageListViewRandomListener(new TransEditListener() {
            public void onConfirm(List<VideoImageRes> selectList, TransRes transType) {
                TransManager manager = TransManager.getInstance(getContext());
                for (VideoImageRes clip : selectList) {
                    // The manager must hold at least one transition, because nextInt throws for a
                    // count of 0. With 12 transitions, each clip gets nextInt(12), which is 0 to
                    // 11, so clips may differ or repeat.
                    TransRes trans = transType != null ? transType : manager.getRes(random.nextInt(manager.getCount()));
                    // Each clip is given trans.copy(), not the shared trans object.
                    clip.setTransRes(trans.copy());
                    // Called once per clip, in selection order, with a list holding only that clip
                    // and the id of the transition it got. The cast requires every selected item
                    // to be an InputRes.
                    listener.onTransitionChanged(Collections.singletonList((InputRes) clip), trans.getId());
                }
            }

            public void onClose() {
                listener.onConfirm();
            }

            public void onCancel() {
                listener.onCancel();
            }

            // The random choice is made in onConfirm when transType is null.
            public void onRandom() {
            }
        });
    }

    public void showTransControls() {
        findViewById(R.id.tb_trans).setVisibility(View.VISIBLE);
    }

    public void hideTransControls() {
        findViewById(R.id.tb_trans).setVisibility(View.GONE);
    }
}
