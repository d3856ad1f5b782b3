/*
 * Groups the fourteen views of one settings screen, including nine check boxes, a ViewPager and a
 * BubbleSeekBar from the com.xw.repo library, under final public fields set once by the
 * constructor.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import com.xw.repo.BubbleSeekBar;

/**
 * Settings view binding.
 */
public final class SettingsBinding {


    public final RelativeLayout root;
    public final AppCompatButton actionButton;
    public final AppCompatCheckBox optionBox;
    /**
     * firstBox to fourthBox are plain CheckBox while optionBox and fifthBox to eighthBox are
     * AppCompatCheckBox; an AppCompatCheckBox fits either kind of parameter, a plain CheckBox only
     * the first four box parameters.
     */
    public final CheckBox firstBox;
    public final CheckBox secondBox;
    public final CheckBox thirdBox;
    public final CheckBox fourthBox;
    public final AppCompatCheckBox fifthBox;
    public final AppCompatCheckBox sixthBox;
    public final AppCompatCheckBox seventhBox;
    public final AppCompatCheckBox eighthBox;
    public final LinearLayout panel;
    public final ViewPager pager;
    public final BubbleSeekBar seekBar;

    public SettingsBinding(RelativeLayout root, AppCompatButton actionButton, AppCompatCheckBox optionBox,
                            CheckBox firstBox, CheckBox secondBox, CheckBox thirdBox, CheckBox fourthBox,
                            AppCompatCheckBox fifthBox, AppCompatCheckBox sixthBox, AppCompatCheckBox seventhBox,
                            AppCompatCheckBox eighthBox, LinearLayout panel, ViewPager pager, BubbleSeekBar seekBar) {
        // Fields are assigned in a different order from the parameters, which has no effect: each
        // final field is set exactly once from the argument of the same name.
        this.root = root;

        this.actionButton = actionButton;
        this.optionBox = optionBox;
        this.panel = panel;
        this.pager = pager;

        this.seekBar = seekBar;

        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.fourthBox = fourthBox;
        this.fifthBox = fifthBox;
        this.sixthBox = sixthBox;
        this.seventhBox = seventhBox;
        this.eighthBox = eighthBox;
    }

}
