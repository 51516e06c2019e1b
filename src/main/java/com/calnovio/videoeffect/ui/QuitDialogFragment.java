/*
 * Adds only a factory; the title, message and buttons are set through the EffectDialogFragment
 * setters.
 */
package com.calnovio.videoeffect.ui;

/**
 * The effects screen's "leave the editor?" dialog.
 */
public class QuitDialogFragment extends EffectDialogFragment {
    public static QuitDialogFragment newInstance() {
        return new QuitDialogFragment();
    }
}
